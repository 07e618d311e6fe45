package jp.fendario.tigerstv.fragments

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import java.util.Calendar
import jp.fendario.tigerstv.models.Service

class DatePickerDialogFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {
    /**
     * Lost when the system recreates this dialog; the date then goes to the fragment result under
     * this dialog's tag, with the key "date".
     */
    var callback: ((yyyyMMdd: String) -> Unit)? = null
    // Kept in the arguments, so a recreated dialog still opens on it.
    var initialDate: String
        get() = arguments?.getString("initialDate") ?: ""
        set(value) { arguments = bundleOf("initialDate" to value) }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val c: Calendar
        // Anything shorter than eight characters falls back to today.
        if (initialDate.length >= 8) {
            c = Service.parseDateString(initialDate)
        } else {
            c = Calendar.getInstance()
        }
        val year = c[Calendar.YEAR]
        val month = c[Calendar.MONTH]
        val dayOfMonth = c[Calendar.DAY_OF_MONTH]
        return DatePickerDialog(requireActivity(), this, year, month, dayOfMonth)
    }

    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        // DatePicker months are zero-based, so month 0 is written as 01 in the yyyyMMdd result.
        val date = String.format("%04d%02d%02d", year, month + 1, dayOfMonth)
        callback?.let { it(date) } ?: parentFragmentManager.setFragmentResult(tag ?: "", bundleOf("date" to date))
    }

    companion object {
        /**
         * Hands each field the date picked in a dialog that the system recreated, one shown under
         * tagPrefix followed by the field's id.
         */
        fun receiveDates(fragment: Fragment, tagPrefix: String, vararg fields: TextView?) {
            fields.filterNotNull().forEach { field ->
                fragment.parentFragmentManager.setFragmentResultListener("$tagPrefix${field.id}", fragment.viewLifecycleOwner) { _, result -> field.setText(result.getString("date")) }
            }
        }
    }
}
