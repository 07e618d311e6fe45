/*
 * Returns the window at index, allocating a new Timeline.Window on each call; valid indexes are 0
 * until windowCount.
 */
package jp.fendario.tigerstv.media

import com.google.android.exoplayer2.Timeline

object WindowAt : (Timeline, Int) -> Timeline.Window {

    override fun invoke(timeline: Timeline, index: Int): Timeline.Window {
        return timeline.getWindow(index, Timeline.Window())
    }

}
