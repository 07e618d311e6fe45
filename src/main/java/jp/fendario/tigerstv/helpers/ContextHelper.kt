/*
 * Treats a device as a tablet when its smallest screen width is 600dp or more.
 */
package jp.fendario.tigerstv.helpers

import android.content.Context

private val Context.isSw600dp get() = resources.configuration.smallestScreenWidthDp >= 600

fun Context.isTablet(): Boolean = isSw600dp
fun Context.isPhone(): Boolean = !isSw600dp
