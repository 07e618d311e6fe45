/*
 * Wraps one call to the view model's updateTshopCm, with a fixed year and game id, as a
 * no-argument callable.
 */
package jp.fendario.tigerstv.fragments

import jp.fendario.tigerstv.viewmodels.ScoreboardViewModel

internal class TshopCmUpdateTask(private val viewModel: ScoreboardViewModel, private val year: Int, private val gameid: String, private val fragment: ScoreboardPageFragment) : Function0<Unit> {
    override fun invoke() {
        // The fragment's isWestern flag is read fresh on every invocation.
        viewModel.updateTshopCm(year, gameid, fragment.isWestern)
    }
}
