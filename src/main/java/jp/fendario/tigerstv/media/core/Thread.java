/*
 * Runs one ThreadListener job on a worker thread and delivers its outcome on the main thread.
 * start(listener) stores the listener and starts the thread. run calls listener.run() and sends a
 * message to a main-looper Handler: an empty message on success, or one carrying the exception.
 * The handler then calls onThreadException or finishSyncMainThread, and always clears the running
 * flag.
 */
package jp.fendario.tigerstv.media.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class Thread extends java.lang.Thread {
    private ThreadListener threadListener = null;
    /**
     * The result of listener.run(), written on the worker thread and read on the main thread.
     */
    private Object userData = null;
    private boolean running = false;

    public void start(ThreadListener listener) {
        // Set before the thread starts, so isRunning is already true when this call returns.
        running = true;
        this.threadListener = listener;
        super.start();
    }

    @Deprecated
    @Override
    public void start() {
        super.start();
    }

    public void run() {
        try {
            userData = threadListener.run();
            // A message with a null obj marks success, which the handler tells apart from the
            // exception case.
            mThreadHandler.sendEmptyMessage(0);
        } catch (Exception e) {
            Message message = mThreadHandler.obtainMessage();
            message.obj = e;
            mThreadHandler.sendMessage(message);
        }
    }

    public boolean isRunning() {
        return this.running;
    }

    private final Handler mThreadHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            try {
                if (msg.obj instanceof Exception) {
                    threadListener.onThreadException((Exception) msg.obj);
                    return;
                }
                try {
                    threadListener.finishSyncMainThread(userData);
                } catch (Exception e) {
                    // failures of the finish callback are ignored
                }
            } finally {
                // In finally, so the flag is cleared even when onThreadException throws.
                running = false;
            }
        }
    };
}
