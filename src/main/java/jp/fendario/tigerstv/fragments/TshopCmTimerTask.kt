/*
 * Runs as a function object that hides the player shop view, cancels the display timer and stores
 * the CM's lastupdate.
 */
package jp.fendario.tigerstv.fragments

import jp.fendario.tigerstv.viewmodels.ScoreboardViewModel

class TshopCmTimerTask(private val fragment: ScoreboardPageFragment,
                       private val viewModel: ScoreboardViewModel): () -> Unit {

    override fun invoke() {
        fragment.hidePlayerTshop()
        fragment.displayCmTimer.cancel()
        // With no tshopCm value, the null result's toString stores the text "null".
        viewModel.lastupdate = viewModel.tshopCm.value?.lastupdate.toString()
    }
}
