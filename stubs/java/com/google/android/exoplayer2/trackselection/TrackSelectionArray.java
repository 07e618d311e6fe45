// Stand-in for ExoPlayer's TrackSelectionArray (decodes nothing), written for this app's calls.
package com.google.android.exoplayer2.trackselection;

/** The tracks being played: none, as nothing is decoded. */
public final class TrackSelectionArray {
}
