// Stand-in for ExoPlayer's DefaultBandwidthMeter (decodes nothing), written for this app's calls.
package com.google.android.exoplayer2.upstream;

/** Measures nothing: the stand-in downloads only playlists. */
public final class DefaultBandwidthMeter {
}
