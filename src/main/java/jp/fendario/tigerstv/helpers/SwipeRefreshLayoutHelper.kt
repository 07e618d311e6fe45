/*
 * Extension functions that let several scrolling or touch-driven views share one
 * SwipeRefreshLayout and block its pull-to-refresh while they are busy. Each setRefreshLocker
 * registers a listener that calls updateRefreshEnabled with its own bit, setting that bit while
 * its view is active and clearing it when idle. Every source needs a distinct bit from 0 to 63, or
 * two sources overwrite each other's lock.
 */
package jp.fendario.tigerstv.helpers

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import jp.fendario.tigerstv.widgets.VideoPlayer

// The tag holds a bit mask of active locks; refreshing is enabled only while no bit is set.
fun SwipeRefreshLayout.updateRefreshEnabled(bit: Int, flag: Boolean) {
    // A null tag counts as no locks; a tag of any other type makes the cast throw.
    var refreshLock = (tag as Long?) ?: 0L
    // Clear this caller's bit first so the next line sets it from scratch, whatever it held
    // before.
    refreshLock = refreshLock and (1L shl bit).inv()
    // The bit is set only when flag is false; for example bit 2 with flag false ORs in 4,
    // disabling refresh until bit 2 is cleared again.
    refreshLock = refreshLock or ((!flag).toInt().toLong() shl bit)
    isEnabled = refreshLock == 0L
    tag = refreshLock
}

fun TabLayout.setRefreshLocker(refresh_layout: SwipeRefreshLayout, bit: Int) {
    // The low bit of the action is 1 for ACTION_UP and ACTION_CANCEL, so those unlock, while DOWN
    // and MOVE lock; returning false leaves the touch to the tabs.
    this.setOnTouchListener { _, event ->
        refresh_layout.updateRefreshEnabled(bit, event.action.and(1) == 1)
        false
    }
}

/**
 * Refresh is unlocked only at offset 0, when the app bar is fully expanded.
 */
fun AppBarLayout.setRefreshLocker(refresh_layout: SwipeRefreshLayout, bit: Int) {
    addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
        refresh_layout.updateRefreshEnabled(bit, verticalOffset == 0)
    })
}

fun ViewPager2.setRefreshLocker(refresh_layout: SwipeRefreshLayout, bit: Int)
    = onScrollStateChanged { state ->
        refresh_layout.updateRefreshEnabled(bit, state == ViewPager2.SCROLL_STATE_IDLE)
    }

fun RecyclerView.setRefreshLocker(refresh_layout: SwipeRefreshLayout, bit: Int) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            refresh_layout.updateRefreshEnabled(bit, newState == RecyclerView.SCROLL_STATE_IDLE)
        }
    })
}

/**
 * Refresh stays locked while the player reports a true touch state.
 */
fun VideoPlayer.setRefreshLocker(refresh_layout: SwipeRefreshLayout, bit: Int) {
    onTouchStateChanged = { flag ->
        refresh_layout.updateRefreshEnabled(bit, !flag)
    }
}
