/*
 * Fetches a Finger through HttpWrapper on a background thread and reports it on the main thread.
 * The five constructor strings are passed unchanged, in order, to HttpWrapper.finger. Any
 * exception is stored in a shared field, and onPostExecute is posted to a main-looper Handler.
 * There the listener gets onError if an exception was stored, or onComplete otherwise; a null
 * listener means the result is dropped.
 */
package jp.fendario.tigerstv.media.net;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.fendario.tigerstv.media.net.listener.FingerTaskListener;
import jp.fendario.tigerstv.models.data.Finger;

public class FingerTask {
    private Exception exception = null;
    private FingerTaskListener listener = null;

    private final String date;
    private final String gameid;
    private final String playLinkedlist;
    private final String free;
    private final String conversion;

    /**
     * Each argument is stored as is, with no checks, and used only at fetch time.
     */
    public FingerTask(String date, String gameid, String playLinkedlist, String free, String conversion) {
        this.date = date;
        this.gameid = gameid;
        this.playLinkedlist = playLinkedlist;
        this.free = free;
        this.conversion = conversion;
    }

    /**
     * Runs on the main thread after the fetch; the exception check comes first, so a failed fetch
     * never reaches onComplete.
     */
    private void onPostExecute(Finger finger) {
        if (listener != null) {
            if (exception != null) {
                listener.onError(exception);
            } else {
                listener.onComplete(finger);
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
            Finger finger = null;
            HttpWrapper wrapper = new HttpWrapper();
            try {
                finger = wrapper.finger(date, gameid, playLinkedlist, free, conversion);
            } catch (Exception e) {
                // Stored for onPostExecute, which the post below still runs with a null result.
                exception = e;
            }
            // A final copy, because the lambda cannot capture the reassigned local.
            final Finger result = finger;
            handler.post(() -> {
                onPostExecute(result);
            });
        }
    }

    public FingerTaskListener getListener() {
        return listener;
    }

    public void setListener(FingerTaskListener listener) {
        this.listener = listener;
    }
}
