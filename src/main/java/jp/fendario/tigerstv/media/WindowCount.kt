/*
 * Returns the timeline's window count, the upper bound for WindowAt indexes.
 */
package jp.fendario.tigerstv.media

import com.google.android.exoplayer2.Timeline

object WindowCount : (Timeline) -> Int {
    override fun invoke(timeline: Timeline): Int {
        return timeline.windowCount
    }
}
