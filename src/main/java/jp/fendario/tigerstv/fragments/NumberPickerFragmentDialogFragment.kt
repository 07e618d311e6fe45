package jp.fendario.tigerstv.fragments

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.NumberPicker
import androidx.fragment.app.DialogFragment
import jp.fendario.tigerstv.R

class NumberPickerFragmentDialogFragment : DialogFragment(), NumberPicker.OnValueChangeListener {
    private var selectedItem = 0
    private var selectedItemString: String = ""
    private lateinit var data: MutableList<String>

    interface NoticeDialogListener {
        fun onNumberPickerDialogPositiveClick(dialog: DialogFragment, selectedItem: Int, selectedItemString: String)
        fun onNumberPickerDialogNegativeClick(dialog: DialogFragment)
        fun postCreateDialog(picker: NumberPicker?, data: MutableList<String>)
    }

    // Use this instance of the interface to deliver action events
    private lateinit var listener: NoticeDialogListener
    private var picker: NumberPicker? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The target fragment receives the dialog events
            listener = targetFragment as NoticeDialogListener
        } catch (e: ClassCastException) {
            // The target fragment doesn't implement the interface, throw exception
            throw ClassCastException("$context must implement NoticeDialogListener")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A fresh list on every dialog creation keeps the listener from appending to entries left
        // by an earlier dialog.
        data = ArrayList()
        val layoutInflater = requireActivity().layoutInflater
        val dialogView: View = layoutInflater.inflate(R.layout.view_number_picker, null)
        // Use the Builder class for convenient dialog construction
        val builder = AlertDialog.Builder(context)
        builder.setView(dialogView)
        builder.setTitle("")
        builder.setPositiveButton("OK") { dialog, id ->      // Send the positive button event back to the target fragment
            listener.onNumberPickerDialogPositiveClick(this@NumberPickerFragmentDialogFragment, selectedItem, selectedItemString)
        }
        builder.setNegativeButton("CANCEL") { dialog, id -> listener.onNumberPickerDialogNegativeClick(this@NumberPickerFragmentDialogFragment) }
        picker = dialogView.findViewById(R.id.numberPicker)
        picker?.setOnValueChangedListener(this)
        // The listener configures the picker and fills the data list
        listener.postCreateDialog(picker, data)
        selectedItem = 0
        // Throws if the listener left the list empty, so at least one entry is required. The
        // selection starts at index 0 until the picker moves.
        selectedItemString = data[0]
        // Create the AlertDialog object and return it
        return builder.create()
    }

    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        selectedItem = newVal
        // newVal is used directly as a list index, so the picker's values must run from 0 to
        // data.size - 1.
        selectedItemString = data[newVal]
    }
}
