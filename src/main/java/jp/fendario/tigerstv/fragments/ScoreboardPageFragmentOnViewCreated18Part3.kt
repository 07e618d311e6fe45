package jp.fendario.tigerstv.fragments

import jp.fendario.tigerstv.adapters.MultiCameraViewAdapter

/**
 * Steps the multi-camera adapter forward; Part4 steps it back.
 */
private class ScoreboardPageFragmentOnViewCreated18Part3(private val adapter: MultiCameraViewAdapter) : Function0<Unit> {
    override fun invoke() {
        adapter.next()
    }
}
