// Stand-in for ExoPlayer's TrackSelection (decodes nothing), written for this app's calls.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {
    /** Names how tracks are chosen in a selection override; nothing is decoded, so none is built. */
    interface Factory {
    }
}
