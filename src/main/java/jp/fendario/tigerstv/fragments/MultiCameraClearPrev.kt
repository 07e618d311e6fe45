/*
 * A prev action that does nothing, set on the activity when there are too few cameras.
 */
package jp.fendario.tigerstv.fragments

internal object MultiCameraClearPrev: Function0<Unit> {
    override fun invoke() {
    }
}
