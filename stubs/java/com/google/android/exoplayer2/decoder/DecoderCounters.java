// Stand-in for ExoPlayer's DecoderCounters (decodes nothing), written for this app's calls.
package com.google.android.exoplayer2.decoder;

public final class DecoderCounters {
    public int skippedInputBufferCount;
    public int skippedOutputBufferCount;
    public int renderedOutputBufferCount;
    public int droppedBufferCount;
    public int maxConsecutiveDroppedBufferCount;
    public int droppedToKeyframeCount;

    public synchronized void ensureUpdated() {
    }
}
