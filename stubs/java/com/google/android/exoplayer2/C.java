// Stand-in for ExoPlayer's C (decodes nothing), written for this app's calls.
package com.google.android.exoplayer2;

public final class C {
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;
    public static final int TRACK_TYPE_UNKNOWN = -1;
    public static final int TRACK_TYPE_VIDEO = 2;
    public static final int DATA_TYPE_MANIFEST = 4;
    public static final int SELECTION_REASON_UNKNOWN = 0;

    private C() {
    }
}
