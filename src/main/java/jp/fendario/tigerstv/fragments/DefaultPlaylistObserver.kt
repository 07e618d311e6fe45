/*
 * Sets up the video player from each emitted pair of a game and its playlist URL, and may start
 * playback once. The player first gets its playlist, titles and the analytics fields. The customer
 * id comes from the activity-scoped MainViewModel, whose cache is loaded first when it is not
 * initialized. The screen ViewModel's isAutoPlayProcessed flag means the autoplay argument is
 * acted on at most once per ViewModel, and only while the player is stopped.
 */
package jp.fendario.tigerstv.fragments

import jp.fendario.tigerstv.helpers.format
import jp.fendario.tigerstv.helpers.formatDateString
import jp.fendario.tigerstv.helpers.getTeam
import jp.fendario.tigerstv.models.data.GameInfo
import jp.fendario.tigerstv.viewmodels.MainViewModel
import jp.fendario.tigerstv.viewmodels.ScoreboardViewModel
import jp.fendario.tigerstv.widgets.VideoPlayer
import androidx.lifecycle.ViewModelProvider

internal class DefaultPlaylistObserver(private val player: VideoPlayer, private val fragment: ScoreboardPageFragment, private val viewModel: ScoreboardViewModel) : Function1<Pair<GameInfo, String?>, Unit> {
    override fun invoke(it: Pair<GameInfo, String?>) {
        // A null playlist becomes the empty string.
        player.defaultPlaylist = it.second.orEmpty()
        player.liveLowUrl = fragment.liveLowUrl
        player.mediaTitle = it.first.getTeam().format("VS %s")
        player.mediaSubtitle = it.first.date.formatDateString()
        player.mediaThumbnail = ""
        // Filled only while empty, so the title and live flag set by an earlier emission are kept;
        // western pages get the Farm form.
        if (player.npawTitle.isNullOrEmpty()) {
            player.npawIsLive = false
            if (!fragment.isWestern) {
                player.npawTitle =
                    "${it.first.date.formatDateString()} ${it.first.title} fullInning"
            } else {
                player.npawTitle =
                    "${it.first.date.formatDateString()} ${it.first.title} VS ${it.first.getTeam()} Farm"
            }
        }
        val mainViewModel = ViewModelProvider(
            fragment.requireActivity(),
            ViewModelProvider.AndroidViewModelFactory(fragment.requireActivity().application)
        )[MainViewModel::class.java]
        // loadCacheFromFile runs before contractStatus is read when the model is not initialized.
        if (!mainViewModel.isInitialized) {
            mainViewModel.loadCacheFromFile()
        }
        player.npawCustomerId = mainViewModel.contractStatus.value?.customerId

        // The flag is set before the argument and player-state checks, so a first emission that
        // does not autoplay means no later emission autoplays either.
        if (!viewModel.isAutoPlayProcessed) {
            viewModel.isAutoPlayProcessed = true
            // 自動再生
            if (fragment.arguments?.getBoolean("autoplay", false) == true && player.playerState == VideoPlayer.PlayerState.Stop) {
                // Queues with the same title and date texts just set on the player, and an empty
                // thumbnail.
                fragment.queue(
                    player.defaultPlaylist,
                    it.first.getTeam().format("VS %s"),
                    player.npawTitle,
                    it.first.date.formatDateString(),
                    "",
                    fragment.liveLowUrl
                )
            }
        }
    }
}
