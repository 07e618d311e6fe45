package jp.fendario.tigerstv.fragments

import android.util.Log

import jp.fendario.tigerstv.activities.MiniVideoPlayerActivity
import jp.fendario.tigerstv.helpers.await
import jp.fendario.tigerstv.helpers.format
import jp.fendario.tigerstv.helpers.formatDateString
import jp.fendario.tigerstv.models.App
import jp.fendario.tigerstv.models.Repository
import jp.fendario.tigerstv.viewmodels.ScoreboardViewModel

internal suspend fun ScoreboardPageFragment.queueCurrentTime(
    viewModel: ScoreboardViewModel, team: String?, date: String,
    title: String
) {
    val req = String.format("%s %d %d %d %d", viewModel.gameInfo.value?.gameid, null, null, null, null)
    Log.d("getCurrentTime - req", req)
    // The server's current time and view-history id must be fetched before queueing, because both
    // go into the play position handed to the player. When the request fails, the game plays from
    // the start.
    val res =
        Repository.from(App.instance).service.getCurrentTime(viewModel.gameInfo.value?.gameid, null, null, null, null)
            .await { null }
    Log.d(
        "getCurrentTime - res",
        String.format(
            "status:%s code:%s currentTime:%d viewHistoryId:%d",
            res?.status, res?.code, res?.currentTime, res?.viewHistoryId
        )
    )
    // Only gameid and the two values from the response are set; the other position fields stay
    // null.
    val position = MiniVideoPlayerActivity.PlayPosition(
        viewModel.gameInfo.value?.gameid,
        null,
        null, null, null, res?.currentTime, res?.viewHistoryId
    )
    queue(
        viewModel.playAllPlaylist.value ?: "",
        if (team == null) "虎テレ" else team.format("VS %s"),
        date.formatDateString() + " " + title + " fullInning",
        viewModel.gameInfo.value?.date.formatDateString(),
        "",
        liveLowUrl,
        position
    )
}
