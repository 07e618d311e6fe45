// Stand-in for ExoPlayer's DynamicConcatenatingMediaSource (decodes nothing), written for this app's calls.
package com.google.android.exoplayer2.source;

import java.util.ArrayList;
import java.util.List;

/** An ordered list of sources; the prepared player shows one window per source and follows additions. */
public final class DynamicConcatenatingMediaSource implements MediaSource {
    private final List<MediaSource> mediaSources = new ArrayList<>();
    private Runnable onChange;

    public synchronized void addMediaSource(int index, MediaSource mediaSource) {
        mediaSources.add(index, mediaSource);
        if (onChange != null) {
            onChange.run();
        }
    }

    @Override
    public synchronized void releaseSource() {
        onChange = null;
    }

    /** For the player: the sources in order. */
    public synchronized List<MediaSource> getMediaSources() {
        return new ArrayList<>(mediaSources);
    }

    /** For the player: run on every change until releaseSource; null to stop. */
    public synchronized void setOnChange(Runnable onChange) {
        this.onChange = onChange;
    }
}
