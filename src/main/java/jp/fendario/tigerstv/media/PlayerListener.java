package jp.fendario.tigerstv.media;

/**
 * Player callbacks for readiness, progress, buffering, completion and errors.
 */
public interface PlayerListener {
    void onReadyToPlay(boolean isLive, long duration, float gameDateTime, boolean hasSubtitle);
    void onProgressChange(boolean isLive, long currentPosition, long bufferedPosition);
    void onFinishPlay();
    void onError(String errorMsg);
    void onBuffering();
    void onBufferCompleted();
}
