/*
 * Applies each non-null game info to the scoreboard screen and re-arms its two polling timers. It
 * stores the game id on the player and fills the adapter and both scoreboard views. It then
 * cancels both timers and schedules a scoreboard refresh in 60 s unless the state is "2", and a
 * shop ad refresh in 3 s when the state is "1" or the player is live.
 */
package jp.fendario.tigerstv.fragments

import jp.fendario.tigerstv.adapters.ScoreboardViewAdapter
import jp.fendario.tigerstv.helpers.toVisibility
import jp.fendario.tigerstv.models.data.GameInfo
import jp.fendario.tigerstv.viewmodels.ScoreboardViewModel
import jp.fendario.tigerstv.widgets.VideoPlayer

internal class GameInfoObserver(private val player: VideoPlayer, private val adapter: ScoreboardViewAdapter, private val fragment: ScoreboardPageFragment, private val viewModel: ScoreboardViewModel, private val year: Int, private val gameid: String) : Function1<GameInfo?, Unit> {
    override fun invoke(it: GameInfo?) {
        if (it == null) return

        player.gameid = it.gameid.orEmpty()

        adapter.replaceAll(it.scoreboard)

        fragment.fillScoreboard(fragment.viewBinding?.videoScoreboard?.scoreboard, it)
        fragment.fillScoreboard(fragment.viewBinding?.scoreboardLayout, it)

        // On a western page the header shows only when there are scoreboard rows; otherwise it
        // always shows.
        fragment.viewBinding?.header2?.visibility =
            (if (fragment.isWestern) !it.scoreboard.isNullOrEmpty() else true).toVisibility()

        fragment.updateTimer.cancel()
        fragment.updateCmTimer.cancel()

        // The state is read from the ViewModel's current value, not from the argument.
        if (viewModel.gameInfo.value?.state != "2") {
            fragment.updateTimer.schedule(60000L, ScoreboardUpdateTask(viewModel, year, gameid, fragment))
        }
        if (viewModel.gameInfo.value?.state == "1" || player.isLive) {
            fragment.updateCmTimer.schedule(3000L, TshopCmUpdateTask(viewModel, year, gameid, fragment))
        }

        // State "2" with deliveryFlg "1" moves the pager to its third page, index 2, without
        // animation.
        if (viewModel.gameInfo.value?.state == "2" && viewModel.gameInfo.value?.deliveryFlg == "1") {
            fragment.viewBinding?.gameDetailLayout?.setCurrentItem(2, false)
        }
    }
}
