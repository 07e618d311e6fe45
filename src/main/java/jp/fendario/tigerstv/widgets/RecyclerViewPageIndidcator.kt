/*
 * A dot indicator for a RecyclerView whose adapter holds one extra item at the head and one at the
 * tail. It shows one non-clickable RadioButton dot per real item and checks the dot for the first
 * visible position. attachToRecyclerView must be called first, after the adapter is set. It stores
 * the view, adds a scroll listener and observes the current adapter. Data changes rebuild the
 * dots, and settled scrolling updates which dot is checked.
 */
package jp.fendario.tigerstv.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.RadioButton

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import jp.fendario.tigerstv.R

/**
 * RecyclerView用ページインジケータ
 */
class RecyclerViewPageIndidcator(context: Context, attributes: AttributeSet?) : LinearLayout(context, attributes) {

    companion object {
        private const val DOT_WIDTH_DP = 8
        private const val DOT_MARGIN_DP = 8
        private const val DOT_ACTIVE_ALPHA = 1f
        private const val DOT_INACTIVE_ALPHA = 0.5f
        private const val OFFSET_HEAD = 1
        private const val OFFSET_TAIL = 1
    }

    /**
     * Truncates toward zero; for example, 8dp at density 2.75 becomes 22px.
     */
    private fun dp(dp: Int): Int {
        val scale = context.resources.displayMetrics.density
        return (dp * scale).toInt()
    }

    /**
     * Reading adapter, layoutManager or the dot state before attachToRecyclerView throws, because
     * this is lateinit.
     */
    private lateinit var recyclerView: RecyclerView

    private val adapter: RecyclerView.Adapter<*>?
        get() = recyclerView.adapter

    /**
     * The cast fails if the RecyclerView uses any other kind of layout manager.
     */
    private val layoutManager: LinearLayoutManager
        get() = recyclerView.layoutManager as LinearLayoutManager

    private val currentIndex: Int
        get() = layoutManager.findFirstVisibleItemPosition().let {
            // -1 (nothing visible) is mapped to OFFSET_HEAD, so the first real dot is selected.
            if (it < 0) OFFSET_HEAD else it
        }

    /**
     * アダプター全体の数からheader, footerを引いた数
     * （実数）
     */
    private val adjustedItemCount: Int
        get() = adapter?.let { it.itemCount - OFFSET_HEAD - OFFSET_TAIL } ?: 0

    /**
     * Maps an adapter position to a dot index with wraparound. With 7 items, adjusted is 5:
     * position 1 gives 0, position 0 (head) gives (0-1+5)%5=4, the last dot, and position 6 (tail)
     * gives 10%5=0, the first dot.
     */
    private val selectedIndex: Int
        get() = when {
            // Avoids a modulo by zero when there are no real items.
            adjustedItemCount == 0 -> 0
            else -> (currentIndex - OFFSET_HEAD + adjustedItemCount) % adjustedItemCount
        }

    /**
     * RecyclerViewに追加
     */
    fun attachToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        recyclerView.addOnScrollListener(ScrollListener(this))
        // Only the adapter present at this moment is observed; a later adapter swap is not
        // tracked.
        adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                populateDots()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                populateDots()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                populateDots()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                populateDots()
            }
        })
        // Builds the dots once up front, since the observer only fires on later changes.
        populateDots()
    }

    private fun populateDots() {
        removeAllViews()
        // repeat does nothing for a count of zero or less, so an adapter with fewer than two items
        // yields no dots.
        repeat(adjustedItemCount) {
            val radioButton = RadioButton(context)
            radioButton.background = ContextCompat.getDrawable(radioButton.context, R.drawable.page_indicator_dot)
            // Removes the radio circle so only the dot background drawable shows.
            radioButton.buttonDrawable = null
            val layoutParams = LayoutParams(dp(DOT_WIDTH_DP), dp(DOT_WIDTH_DP))
            layoutParams.leftMargin = dp(DOT_MARGIN_DP)
            layoutParams.rightMargin = dp(DOT_MARGIN_DP)
            radioButton.layoutParams = layoutParams
            // The dots only reflect the scroll position and cannot be tapped.
            radioButton.isClickable = false
            this.addView(radioButton)
        }
        updateDots()
    }

    private fun updateDots() {
        val selected = selectedIndex
        repeat(childCount) {
            val dot = getChildAt(it) as RadioButton
            dot.isChecked = (it == selected)
        }
    }

    private class ScrollListener(private val parent: RecyclerViewPageIndidcator) : RecyclerView.OnScrollListener() {
        private var isIdle = true
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Tracks whether scrolling has stopped; updates during dragging or settling are
            // skipped, so the checked dot changes once the list comes to rest.
            isIdle = (newState == RecyclerView.SCROLL_STATE_IDLE)
            if (isIdle) {
                parent.updateDots()
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (isIdle) {
                parent.updateDots()
            }
        }
    }
}
