/*
 * Work run on a worker thread, with its result or failure handed back on the main thread.
 */
package jp.fendario.tigerstv.media.core;

public interface ThreadListener {
    void onThreadException(Exception exception);
    Object run() throws Exception;
    void finishSyncMainThread(Object userData) throws Exception;
}
