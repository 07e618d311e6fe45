/*
 * Packages a fixed year and game id into a no-argument callable that refreshes the view model,
 * then its multi-camera data, each time it runs.
 */
package jp.fendario.tigerstv.fragments

import jp.fendario.tigerstv.viewmodels.ScoreboardViewModel

internal class ScoreboardUpdateTask(private val viewModel: ScoreboardViewModel, private val year: Int, private val gameid: String, private val fragment: ScoreboardPageFragment) : Function0<Unit> {
    override fun invoke() {
        // The fragment's isWestern is read at each call, not stored at construction.
        viewModel.update(year, gameid, fragment.isWestern)
        viewModel.updateMultiCamera()
    }
}
