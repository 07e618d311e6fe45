package jp.fendario.tigerstv.fragments

import android.os.Bundle

/**
 * Same hook as DetailArguments; the position is not used either.
 */
internal object StartingArguments: Function2<Bundle, Int, Unit> {
    override fun invoke(bundle: Bundle, position: Int) {
        bundle.putBoolean("no_arrows", true)
    }
}
