package jp.fendario.tigerstv.fragments

import jp.fendario.tigerstv.adapters.MultiCameraViewAdapter

/**
 * Steps the multi-camera adapter forward; MultiCameraPrev steps it back.
 */
internal class MultiCameraNext(private val adapter: MultiCameraViewAdapter) : Function0<Unit> {
    override fun invoke() {
        adapter.next()
    }
}
