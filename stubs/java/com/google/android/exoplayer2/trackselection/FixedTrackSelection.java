// Stand-in for ExoPlayer's FixedTrackSelection (decodes nothing), written for this app's calls.
package com.google.android.exoplayer2.trackselection;

public final class FixedTrackSelection {
    private FixedTrackSelection() {
    }

    public static final class Factory implements TrackSelection.Factory {
    }
}
