/*
 * A click calls toggle, which flips the state and then tells the listener, while setChecked alone
 * changes the state without the callback, so code can set it quietly.
 */
package jp.fendario.tigerstv.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageButton

/**
 * タップでオン・オフが切り替わる画像ボタン。状態は state_checked で描画され、変わると
 * [onCheckedChanged] に新しい状態を渡す。
 */
class ImageToggleButton(context: Context, attributes: AttributeSet?) : AppCompatImageButton(context, attributes), Checkable {
    private var checked = false

    var onCheckedChanged: ((Boolean) -> Unit)? = null

    init {
        setOnClickListener { toggle() }
    }

    override fun isChecked() = checked

    override fun setChecked(checked: Boolean) {
        // An unchanged value returns early, so no redraw is asked for.
        if (this.checked == checked) return
        this.checked = checked
        refreshDrawableState()
    }

    override fun toggle() {
        isChecked = !checked
        onCheckedChanged?.invoke(checked)
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is asked for so that state_checked can be merged into the array without
        // overflowing it.
        val state = super.onCreateDrawableState(extraSpace + 1)
        if (checked) View.mergeDrawableStates(state, intArrayOf(android.R.attr.state_checked))
        return state
    }
}
