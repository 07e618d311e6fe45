/*
 * Because today's mark is the selected flag, a parent's setSelected call, which passes on to its
 * children, changes it too.
 */
package jp.fendario.tigerstv.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * カレンダーのセル。今日のセルは state_selected の描画状態になる。
 */
class CalendarCellLinearLayout(context: Context, attributes: AttributeSet?) : LinearLayout(context, attributes) {
    fun setToday(today: Boolean) {
        isSelected = today
    }
}
