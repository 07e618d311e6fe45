/*
 * Sets no_arrows to true in the bundle; the position is ignored.
 */
package jp.fendario.tigerstv.fragments

import android.os.Bundle

internal object DetailArguments: Function2<Bundle, Int, Unit> {
    override fun invoke(bundle: Bundle, position: Int) {
        bundle.putBoolean("no_arrows", true)
    }
}
