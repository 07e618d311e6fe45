// Stand-in for ExoPlayer's ExoPlaybackException (decodes nothing), written for this app's calls.
package com.google.android.exoplayer2;

import java.io.IOException;

public final class ExoPlaybackException extends Exception {
    private ExoPlaybackException(Throwable cause) {
        super(cause);
    }

    /** An error of the media source, e.g. its playlist could not be read. The cause is the error. */
    public static ExoPlaybackException createForSource(IOException cause) {
        return new ExoPlaybackException(cause);
    }
}
