package jp.fendario.tigerstv.helpers

import android.content.Context

/**
 * Smallest width ignores rotation, so a device keeps one classification.
 */
private val Context.isSw600dp get() = resources.configuration.smallestScreenWidthDp >= 600

val Context.isTablet: Boolean get() = isSw600dp
val Context.isPhone: Boolean get() = !isSw600dp
