/*
 * Callback that forwards each invocation to the multi-camera adapter's prev method.
 */
package jp.fendario.tigerstv.fragments

import jp.fendario.tigerstv.adapters.MultiCameraViewAdapter

internal class MultiCameraPrev(private val adapter: MultiCameraViewAdapter) : Function0<Unit> {
    override fun invoke() {
        adapter.prev()
    }
}
