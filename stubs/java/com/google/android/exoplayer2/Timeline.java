// Stand-in for ExoPlayer's Timeline (decodes nothing), written for this app's calls.
package com.google.android.exoplayer2;

import java.util.ArrayList;
import java.util.List;

/** The windows of the prepared sources, one per source, in order. */
public final class Timeline {
    private final List<Window> windows;

    Timeline(List<Window> windows) {
        this.windows = new ArrayList<>(windows);
    }

    public int getWindowCount() {
        return windows.size();
    }

    public Window getWindow(int windowIndex, Window window) {
        Window source = windows.get(windowIndex);
        window.durationUs = source.durationUs;
        window.isDynamic = source.isDynamic;
        return window;
    }

    public static final class Window {
        /** C.TIME_UNSET while unknown. */
        public long durationUs = C.TIME_UNSET;
        /** True for a live source, and for a source whose playlist is not read yet. */
        public boolean isDynamic;

        public long getDurationMs() {
            return durationUs == C.TIME_UNSET ? C.TIME_UNSET : durationUs / 1000;
        }
    }
}
