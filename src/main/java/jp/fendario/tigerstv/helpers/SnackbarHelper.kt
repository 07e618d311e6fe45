/*
 * Shows short snackbars with the navigation colour as background, called from a View, Fragment or
 * Activity. The text can be given directly, as a string resource, or chosen by a Boolean from two
 * texts or two resources. Every overload ends in View.showSnackbar(String), which builds and shows
 * the snackbar. Fragments hosted in MainActivity anchor to its snackbarLocation view, and
 * activities anchor to their content root.
 */
package jp.fendario.tigerstv.helpers

import android.app.Activity
import android.view.View

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.material.snackbar.Snackbar

import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.activities.MainActivity

fun View.showSnackbar(text: String) {
    val snackbar = Snackbar.make(this, text, Snackbar.LENGTH_SHORT)
    // The default snackbar background is replaced on every call, so all overloads share the same
    // colour.
    snackbar.view.setBackgroundColor(ContextCompat.getColor(context, R.color.colorNavigation))
    snackbar.show()
}

fun Fragment.showSnackbar(text: String){
    // Copying the activity property into a local val lets the `is MainActivity` check smart-cast
    // it.
    val activity = activity
    if (activity is MainActivity) {
        activity.binding.snackbarLocation.showSnackbar(text)
    } else {
        // A fragment that has no view at this point shows nothing, because the safe call skips it.
        this.view?.showSnackbar(text)
    }
}

fun Activity.showSnackbar(text: String){
    findViewById<View>(android.R.id.content).showSnackbar(text)
}

fun View.showSnackbar(@StringRes resId: Int) {
    // The resource is resolved through the view's own context before it reaches the String
    // overload.
    val text = context.getString(resId)
    showSnackbar(text)
}

fun Fragment.showSnackbar(@StringRes resId: Int){
    showSnackbar(getString(resId))
}

fun Activity.showSnackbar(@StringRes resId: Int){
    showSnackbar(getString(resId))
}

fun View.showSnackbar(r: Boolean, textTrue: String, textFalse: String) {
    showSnackbar(r.ifelse(textTrue, textFalse))
}

fun Fragment.showSnackbar(r: Boolean, textTrue: String, textFalse: String) {
    showSnackbar(r.ifelse(textTrue, textFalse))
}

fun Activity.showSnackbar(r: Boolean, textTrue: String, textFalse: String) {
    showSnackbar(r.ifelse(textTrue, textFalse))
}

fun View.showSnackbar(r: Boolean, @StringRes resIdTrue: Int, @StringRes resIdFalse: Int) {
    // The resource ID is chosen first, and the Int overload then resolves it to text.
    showSnackbar(r.ifelse(resIdTrue, resIdFalse))
}

fun Fragment.showSnackbar(r: Boolean, @StringRes resIdTrue: Int, @StringRes resIdFalse: Int) {
    showSnackbar(r.ifelse(resIdTrue, resIdFalse))
}

fun Activity.showSnackbar(r: Boolean, @StringRes resIdTrue: Int, @StringRes resIdFalse: Int) {
    showSnackbar(r.ifelse(resIdTrue, resIdFalse))
}

/**
 * Returns trueValue when the receiver is true. For example, false.ifelse("a", "b") gives "b".
 */
private fun <T> Boolean.ifelse(trueValue: T, falseValue: T): T = if (this.not()) falseValue else trueValue
