/*
 * Swipe handler for RecyclerView rows that paints a colored strip, with an optional tinted icon,
 * over the area a swiped row uncovers, then hands the finished swipe to a callback.
 * ItemTouchHelper asks getSwipeDirs whether a row may move, calls onChildDraw every frame during
 * the swipe, and onSwiped once it completes. onPrepare runs before each frame's drawing, so it can
 * change the color or icon per holder.
 */
package jp.fendario.tigerstv.helpers

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.absoluteValue

/**
 * Drag directions are 0, so rows can't be reordered, which matches onMove returning false.
 */
open class SwipeToActionHandler(protected val context: Context): ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT.or(ItemTouchHelper.RIGHT)) {
    /**
     * One drawable is reused for every frame and gets new bounds and a new color on each fill.
     */
    private val background = ColorDrawable()
    var iconDrawable: Drawable? = null
    /**
     * Color int 0 is fully transparent, so no strip shows until this is set.
     */
    var backgroundColor: Int = 0
    var iconColor: Int = Color.WHITE
    var onPrepare: ((RecyclerView.ViewHolder) -> Unit)? = null
    var onSwipedListener: ((RecyclerView.ViewHolder, Int) -> Unit)? = null

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        onSwipedListener?.invoke(viewHolder, direction)
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        val v = viewHolder.itemView
        // With a row spanning 0 to 1080, dX -300 gives a strip from 780 to 1080, and dX 200 gives
        // 0 to 200.
        val left = if (dX > 0) v.left else v.right + dX.toInt()
        val rect = Rect(left, v.top, left + dX.toInt().absoluteValue, v.bottom)

        onPrepare?.invoke(viewHolder)

        // save and restore keep the clip from also cutting off the item view that super draws
        // afterwards.
        c.save()
        c.clipRect(rect)
        c.fillRect(rect, backgroundColor)
        c.drawIcon(rect, iconColor, if (dX > 0) Gravity.START else Gravity.END)
        c.restore()

        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    /**
     * Only view type 0 can be swiped; every other type gets no swipe directions.
     */
    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int = when (viewHolder.itemViewType) {
        0 -> super.getSwipeDirs(recyclerView, viewHolder)
        else -> 0
    }

    private fun Canvas.fillRect(bounds: Rect, color: Int) {
        background.bounds = bounds
        background.color = color

        background.draw(this)
    }

    private fun Canvas.drawIcon(bounds: Rect, color: Int, gravity: Int) {
        val d = iconDrawable ?: return
        val left = when(gravity) {
            // START places the icon 24dp from the canvas edge rather than from bounds.left; END
            // leaves 24dp on the right after the 24dp icon.
            Gravity.START -> context.dp(24)
            Gravity.END -> bounds.right - context.dp(48)
            else -> 0
        }
        // Centers the icon vertically: a 72dp-high row gives top = bounds.top + 24dp.
        val top = bounds.top + (bounds.height() - context.dp(24)) / 2

        d.setBounds(left, top, left + context.dp(24), top + context.dp(24))
        d.setTint(color)

        d.draw(this)
    }

    /**
     * The result is truncated, so 24dp at density 2.625 gives 63 pixels.
     */
    private fun Context.dp(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()
}
