// Stand-in for ExoPlayer's Format (decodes nothing), written for this app's calls.
package com.google.android.exoplayer2;

/** A track's format as a playlist describes it; pixels are taken as square and no sample type is read. */
public final class Format {
    public static final int NO_VALUE = -1;

    public final String id;
    public final String sampleMimeType = null;
    public final int bitrate;
    public final int width;
    public final int height;
    public final float pixelWidthHeightRatio = 1f;

    public Format(String id, int bitrate, int width, int height) {
        this.id = id;
        this.bitrate = bitrate;
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return "Format(" + id + ", " + bitrate + ", " + width + "x" + height + ")";
    }
}
