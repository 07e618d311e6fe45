/*
 * A ConstraintHelper that makes the RadioButtons in its parent ConstraintLayout mutually exclusive
 * without a framework RadioGroup. Before layout, it registers itself as the checked-change
 * listener on each RadioButton child. When one becomes checked, it records that button, unchecks
 * the rest and calls checkedChanged.
 */
package jp.fendario.tigerstv.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import android.widget.RadioButton

import androidx.constraintlayout.widget.ConstraintHelper
import androidx.constraintlayout.widget.ConstraintLayout

class RadioGroup : ConstraintHelper, CompoundButton.OnCheckedChangeListener {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    var checkedChanged: ((button: RadioButton) -> Unit)? = null

    override fun updatePreLayout(container: ConstraintLayout?) {
        super.updatePreLayout(container)

        if (container == null) return

        // Covers every RadioButton child of the parent, not only the views this helper references.
        getButtons().forEach { it.setOnCheckedChangeListener(this) }
    }

    var checkedButton: RadioButton? = null

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // The unchecks made below call back here with isChecked false and return early, which
        // prevents recursion.
        if (!isChecked) {
            return
        }
        checkedButton = buttonView as RadioButton
        getButtons()
                .forEach { if (it != buttonView) it.isChecked = false }
        checkedChanged?.invoke(buttonView)
    }

    private fun getButtons(): Iterable<RadioButton> {
        // Returns an empty list when there is no parent yet.
        return (parent as ConstraintLayout?)?.run {
            (0 until childCount).map { getChildAt(it) }.filterIsInstance<RadioButton>()
        } ?: emptyList()
    }
}
