// Stand-in for ExoPlayer's DefaultTrackSelector (decodes nothing), written for this app's calls.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends MappingTrackSelector {
    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
    }
}
