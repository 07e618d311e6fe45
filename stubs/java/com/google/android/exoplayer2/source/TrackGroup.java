// Stand-in for ExoPlayer's TrackGroup (decodes nothing), written for this app's calls.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Format;

/** Formats of one content, e.g. the variants of a master playlist. */
public final class TrackGroup {
    public final int length;
    private final Format[] formats;

    public TrackGroup(Format... formats) {
        this.formats = formats;
        this.length = formats.length;
    }

    public Format getFormat(int index) {
        return formats[index];
    }
}
