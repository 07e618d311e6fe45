// Stand-in for ExoPlayer's MediaCodecVideoRenderer (decodes nothing), written for this app's calls.
package com.google.android.exoplayer2.video;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Only the two statics of the app's patched renderer; nothing here renders. */
public final class MediaCodecVideoRenderer {
    /** Decoder name to the device names on which MediaCodec#setOutputSurface fails. Kept; no codec reads it. */
    public static Map<String, List<String>> setOutputSurfaceWorkaroundMap = new HashMap<>();

    private MediaCodecVideoRenderer() {
    }

    /**
     * [decoder name, device name] of a setOutputSurface failure message, or null. The stand-in
     * opens no codec, so no such failure occurs and every message gives null.
     */
    public static String[] getSetOutputSurfaceErrorParam(String errorMessage) {
        return null;
    }
}
