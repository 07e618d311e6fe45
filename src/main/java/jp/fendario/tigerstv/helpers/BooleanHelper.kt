/*
 * Extension functions that turn Booleans, and nullable Booleans where null counts as false, into
 * ints, view visibility flags and system UI flags.
 */
package jp.fendario.tigerstv.helpers

import android.view.View

fun Boolean.toInt(): Int = if (this) 1 else 0

fun Boolean.toVisibility(invisibleInt: Int): Int = if (this) View.VISIBLE else invisibleInt

fun Boolean.toVisibility(): Int = toVisibility(View.GONE)

fun Boolean?.toVisibility(invisibleInt: Int): Int = (this ?: false).toVisibility(invisibleInt)

fun Boolean?.toVisibility(): Int = toVisibility(View.GONE)

/**
 * Returns true for null as well as for false.
 */
fun Boolean?.not(): Boolean = this == null || !this

fun Boolean.toSystemUiVisibility(): Int = when (this) {
  true -> View.SYSTEM_UI_FLAG_VISIBLE
  false -> View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
}
