/*
 * Fetches a DecoderAndDeviceList through HttpWrapper on a background thread and reports the
 * outcome on the main thread. execute submits an AsyncRunnable. The runnable records any exception
 * in the shared field and posts onPostExecute to a main-looper Handler. The listener is read only
 * at delivery time, so it may be set after execute, as long as it is set before the result posts;
 * if it is null, the result is dropped.
 */
package jp.fendario.tigerstv.media.net;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.fendario.tigerstv.media.net.listener.DecoderAndDeviceListTaskListener;
import jp.fendario.tigerstv.models.data.DecoderAndDeviceList;

public class DecoderAndDeviceListTask {
    private Exception exception = null;
    private DecoderAndDeviceListTaskListener listener = null;

    /**
     * Runs on the main thread. A recorded exception takes precedence, so onComplete is called only
     * when the fetch did not throw.
     */
    private void onPostExecute(DecoderAndDeviceList decoderAndDeviceList) {
        if (listener != null) {
            if (exception != null) {
                listener.onError(exception);
            } else {
                listener.onComplete(decoderAndDeviceList);
            }
        }
    }

    public void execute() {
        // Each execute creates a new single-thread executor for one fetch; shut down once the
        // fetch is submitted, its thread ends when the fetch does.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new AsyncRunnable());
        executor.shutdown();
    }

    private class AsyncRunnable implements Runnable {
        Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void run() {
            DecoderAndDeviceList decoderAndDeviceList = null;
            HttpWrapper wrapper = new HttpWrapper();
            try {
                decoderAndDeviceList = wrapper.decoderAndDeviceList();
            } catch (Exception e) {
                // Written on the worker thread and read on the main thread after the post.
                exception = e;
            }
            // Copied into a final local so the posted lambda can capture it.
            final DecoderAndDeviceList list = decoderAndDeviceList;
            handler.post(() -> {
                onPostExecute(list);
            });
        }
    }

    public DecoderAndDeviceListTaskListener getListener() {
        return listener;
    }

    public void setListener(DecoderAndDeviceListTaskListener listener) {
        this.listener = listener;
    }
}
