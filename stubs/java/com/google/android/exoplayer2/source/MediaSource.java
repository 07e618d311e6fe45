// Stand-in for ExoPlayer's MediaSource (decodes nothing), written for this app's calls.
package com.google.android.exoplayer2.source;

/** An HlsMediaSource, or a DynamicConcatenatingMediaSource of them. */
public interface MediaSource {
    void releaseSource();
}
