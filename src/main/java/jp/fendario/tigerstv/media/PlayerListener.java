/*
 * Callbacks a player uses to report readiness, playback progress, the end of play, errors and
 * buffering start and end to its listener.
 */
package jp.fendario.tigerstv.media;

public interface PlayerListener {
    void onReadyToPlay(boolean isLive, long totalDuration, float playSpeed, boolean isSingleMovie);
    void onProgressChange(boolean isLive, long current, long duration);
    void onFinishPlay();
    void onError(String errorMsg);
    void onBuffering();
    void onBufferCompleted();
}
