/*
 * Receives loading-state values and ignores each one, null included.
 */
package jp.fendario.tigerstv.fragments

internal class LoadingObserver : Function1<Boolean?, Unit> {
    override fun invoke(it: Boolean?) {
    }
}
