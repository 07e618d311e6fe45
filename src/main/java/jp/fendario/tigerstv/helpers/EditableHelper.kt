/*
 * Replaces an Editable's whole content by clearing it and then inserting the string.
 */
package jp.fendario.tigerstv.helpers

import android.text.Editable

fun Editable.set(string: String) {
  this.clear()
  this.insert(0, string)
}
