/*
 * A DefaultTrackSelector that finds the player's video renderer and switches its video between
 * adaptive and fixed selection through selection overrides. init must run first, since it records
 * the video renderer index that every other method uses. getBitrateInfoList reads the currently
 * mapped video groups to offer one entry per distinct bitrate. setTrackSelectorFixed then pins one
 * of those tracks, and setTrackSelectorAdaptive restores adaptive switching over the first group.
 */
package jp.fendario.tigerstv.media.custom;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.FixedTrackSelection;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;

import java.util.ArrayList;
import java.util.List;

public class CustomDefaultTrackSelector extends DefaultTrackSelector {
    /**
     * Stays -1 until init finds a video renderer. It is used as the renderer index for mapped
     * track info and overrides.
     */
    private int videoRenderIndex = -1;
    private SimpleExoPlayer simpleExoPlayer = null;

    /**
     * The same factory given to the superclass, reused to build the adaptive override.
     */
    private TrackSelection.Factory baseAdaptiveTrackSelectionFactory = null;

    public CustomDefaultTrackSelector(TrackSelection.Factory trackSelectionFactory) {
        super(trackSelectionFactory);
        baseAdaptiveTrackSelectionFactory = trackSelectionFactory;
    }

    public void init(SimpleExoPlayer player) {
        simpleExoPlayer = player;
        // The first renderer of type video wins, and the scan stops there.
        for (int i = 0, n = simpleExoPlayer.getRendererCount(); i < n; i++) {
            if (simpleExoPlayer.getRendererType(i) == C.TRACK_TYPE_VIDEO) {
                videoRenderIndex = i;
                break;
            }
        }
        // Starts in adaptive mode; this does nothing if no tracks are mapped yet.
        setVideoTrackMode(null);
    }

    /**
     * Each bitrate is listed once across all video groups, with the first format carrying it kept.
     * For example, group bitrates 800k, 1500k, 800k give two entries with indices 0 and 1. The
     * index is the track's position within its own group.
     */
    public List<BitrateInfo> getBitrateInfoList() {
        List<BitrateInfo> list = new ArrayList<>();
        List<Integer> bitrateList = new ArrayList<>();
        TrackGroupArray trackGroupArray = getVideoTrackGroups();
        for (int i = 0; i < trackGroupArray.length; i++) {
            TrackGroup trackGroup = trackGroupArray.get(i);
            for (int j = 0; j < trackGroup.length; j++) {
                // The int bitrate is boxed, and contains compares the boxed values by equals.
                if (bitrateList.contains(trackGroup.getFormat(j).bitrate) == false) {
                    bitrateList.add(trackGroup.getFormat(j).bitrate);
                    list.add(new BitrateInfo(trackGroup.getFormat(j), j));
                }
            }
        }
        return list;
    }

    private TrackGroupArray getVideoTrackGroups() {
        MappingTrackSelector.MappedTrackInfo trackInfo = getCurrentMappedTrackInfo();
        return trackInfo.getTrackGroups(videoRenderIndex);
    }

    public void setTrackSelectorAdaptive() {
        setVideoTrackMode(null);
    }

    public void setTrackSelectorFixed(BitrateInfo info) {
        setVideoTrackMode(info.getIndex());
    }

    /**
     * A null index means adaptive over every track of group 0. Any other value pins that single
     * track of group 0.
     */
    private void setVideoTrackMode(Integer index) {
        MappingTrackSelector.MappedTrackInfo trackInfo = getCurrentMappedTrackInfo();
        // Null until the selector has mapped tracks, so an early call is a no-op.
        if (trackInfo == null) {
            return;
        }

        TrackGroupArray trackGroups = trackInfo.getTrackGroups(videoRenderIndex);
        // Content with no video group has no track to override either.
        if (trackGroups.length == 0) {
            return;
        }
        MappingTrackSelector.SelectionOverride selectionOverride;
        int[] tracks = null;
        if (index == null) {
            TrackGroup trackGroup = trackGroups.get(0);
            // Lists every track of the first group; a group of 3 gives {0, 1, 2}.
            tracks = new int[trackGroup.length];
            int maxBitrate = 0;
            for (int i = 0; i < trackGroup.length; i++) {
                tracks[i] = i;
                if (maxBitrate < trackGroup.getFormat(i).bitrate) {
                    maxBitrate = trackGroup.getFormat(i).bitrate;
                }
            }
            // The factory given to the constructor provides adaptive switching. The override names
            // the group its tracks come from, the first video group.
            TrackSelection.Factory factory = baseAdaptiveTrackSelectionFactory;
            selectionOverride = new MappingTrackSelector.SelectionOverride(factory, 0, tracks);
        } else {
            tracks = new int[]{index};
            // A fixed selection plays only the one named track, with no switching.
            FixedTrackSelection.Factory factory = new FixedTrackSelection.Factory();
            selectionOverride = new MappingTrackSelector.SelectionOverride(factory, 0, tracks);
        }
        // The override is keyed by renderer and by this exact group array, so it applies while
        // those groups stay mapped.
        setSelectionOverride(videoRenderIndex, trackGroups, selectionOverride);
    }

    /**
     * Pairs a video Format with its track index inside its group; getIndex is what
     * setTrackSelectorFixed passes on.
     */
    public class BitrateInfo {
        private int index;
        private Format format;

        public int getBitrate() {
            return format.bitrate;
        }
        public int getIndex() {
            return index;
        }

        public BitrateInfo(Format format, int index) {
            this.format = format;
            this.index = index;
        }
    }
}
