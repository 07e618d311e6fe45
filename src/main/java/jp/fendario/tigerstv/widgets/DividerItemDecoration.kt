/*
 * getItemOffsets reserves a gap after each item, below it when the list is vertical and to its
 * right otherwise, as large as the divider's intrinsic size, and onDraw paints the divider into
 * that gap. Both ask hasDivider, so the gaps and the lines always match. Until setDrawable is
 * called, nothing is reserved or drawn.
 */
package jp.fendario.tigerstv.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.fendario.tigerstv.adapters.RecyclerViewAdapterBase

/**
 * 行の区切り線。[checkHeader] のときはヘッダー行の下に線を引かない。
 */
class DividerItemDecoration(context: Context, private val orientation: Int, private val checkHeader: Boolean) : RecyclerView.ItemDecoration() {
    private var divider: Drawable? = null

    fun setDrawable(drawable: Drawable) {
        divider = drawable
    }

    private fun hasDivider(view: View, parent: RecyclerView): Boolean {
        // A view that is being removed has NO_POSITION; it keeps its divider, since the header
        // check needs a real position.
        val position = parent.getChildAdapterPosition(view)
        return !(checkHeader && position != RecyclerView.NO_POSITION &&
                parent.adapter?.getItemViewType(position) == RecyclerViewAdapterBase.ViewType.HEADER.int)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Vertical lists take the drawable's height and horizontal ones its width; a 2 px high
        // divider gives a vertical row a bottom offset of 2.
        val size = if (hasDivider(view, parent)) divider?.let {
            if (orientation == LinearLayoutManager.VERTICAL) it.intrinsicHeight else it.intrinsicWidth
        } ?: 0 else 0
        if (orientation == LinearLayoutManager.VERTICAL) outRect.set(0, 0, 0, size) else outRect.set(0, 0, size, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(child, parent)) continue
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Adding the translation keeps the line with its row while item animations move
                // it.
                val top = child.bottom + child.translationY.toInt()
                drawable.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + drawable.intrinsicHeight)
            } else {
                val left = child.right + child.translationX.toInt()
                drawable.setBounds(left, parent.paddingTop, left + drawable.intrinsicWidth, parent.height - parent.paddingBottom)
            }
            drawable.draw(c)
        }
    }
}
