/*
 * Maps a timeline window to its duration in milliseconds, which ExoPlayer reports as C.TIME_UNSET
 * when it is unknown.
 */
package jp.fendario.tigerstv.media

import com.google.android.exoplayer2.Timeline

object SetTotalDurationIterator : (Timeline.Window) -> Long {
    override fun invoke(window: Timeline.Window): Long {
        return window.durationMs
    }
}
