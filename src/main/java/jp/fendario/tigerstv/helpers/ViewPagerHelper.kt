/*
 * `ViewPager2` extensions that forward scroll-state changes and move pages without smooth
 * scrolling, wired to prev/next buttons. With `loop` true, stepping past either end wraps around.
 */
package jp.fendario.tigerstv.helpers

import android.widget.Button
import androidx.viewpager2.widget.ViewPager2

fun ViewPager2.onScrollStateChanged(block: (Int) -> Unit) {
    registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            block(state)
        }
    })
}

fun ViewPager2.addPagingHandler(prevButton: Button, nextButton: Button) {
    prevButton.setOnClickListener {
        goPrevPage()
    }
    nextButton.setOnClickListener {
        goNextPage()
    }
}
fun ViewPager2.goNextPage(loop: Boolean = true) {
    var nextItem = this.currentItem + 1
    // With 5 items and current item 4, `nextItem` is 5, which equals the count, so it wraps to 0
    // or returns when `loop` is false.
    if (nextItem == this.adapter?.itemCount) {
        if (!loop) return
        nextItem = 0
    }
    this.setCurrentItem(nextItem, false)
}

fun ViewPager2.goPrevPage(loop: Boolean = true) {
    val prevItem = this.currentItem - 1
    if (prevItem >= 0) {
        this.setCurrentItem(prevItem, false)
    } else if (loop) {
        // With 5 items and current item 0, this jumps to item 4.
        this.setCurrentItem((this.adapter?.itemCount ?: 0) - 1, false)
    }
}

fun ViewPager2.goPage(item: Int) {
    this.setCurrentItem(item, false)
}
