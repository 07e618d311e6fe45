package jp.fendario.tigerstv.fragments

import jp.fendario.tigerstv.adapters.MultiCameraViewAdapter

private class ScoreboardPageFragmentOnViewCreated18Part4(private val adapter: MultiCameraViewAdapter) : Function0<Unit> {
    override fun invoke() {
        adapter.prev()
    }
}
