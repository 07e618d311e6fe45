// Stand-in for ExoPlayer's MappingTrackSelector (decodes nothing), written for this app's calls.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroupArray;

public abstract class MappingTrackSelector {
    private volatile MappedTrackInfo currentMappedTrackInfo;

    /** Null until the player has read the playlist of the window it plays. */
    public final MappedTrackInfo getCurrentMappedTrackInfo() {
        return currentMappedTrackInfo;
    }

    /** Accepted; the stand-in decodes nothing, so the choice changes nothing. */
    public final void setSelectionOverride(int rendererIndex, TrackGroupArray groups, SelectionOverride override) {
    }

    /** For the player: the track groups offered to each renderer, in renderer order. */
    public final void onTracksMapped(TrackGroupArray... rendererTrackGroups) {
        currentMappedTrackInfo = new MappedTrackInfo(rendererTrackGroups);
    }

    public static final class MappedTrackInfo {
        private final TrackGroupArray[] trackGroups;

        private MappedTrackInfo(TrackGroupArray[] trackGroups) {
            this.trackGroups = trackGroups;
        }

        public TrackGroupArray getTrackGroups(int rendererIndex) {
            return trackGroups[rendererIndex];
        }
    }

    /** Which tracks of a group to play and how; only passed to setSelectionOverride. */
    public static final class SelectionOverride {
        public SelectionOverride(TrackSelection.Factory factory, int groupIndex, int... tracks) {
        }
    }
}
