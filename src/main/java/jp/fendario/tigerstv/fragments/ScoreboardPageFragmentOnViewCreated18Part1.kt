package jp.fendario.tigerstv.fragments

/**
 * Callback that does nothing.
 */
private object ScoreboardPageFragmentOnViewCreated18Part1: Function0<Unit> {
    override fun invoke() {
    }
}
