package jp.fendario.tigerstv.fragments

import jp.fendario.tigerstv.adapters.MultiCameraViewAdapter

/**
 * Steps the multi-camera adapter forward; Part4 steps it back.
 */
internal class MultiCameraNext(private val adapter: MultiCameraViewAdapter) : Function0<Unit> {
    override fun invoke() {
        adapter.next()
    }
}
