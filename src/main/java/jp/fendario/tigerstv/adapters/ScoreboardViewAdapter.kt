/*
 * Fills a scoreboard strip with one row per inning, padded to at least nine rows, showing each
 * inning's number, its top and bottom scores, and a tappable frame for each half that has a
 * playlist. Binding reads Scoreboard items from the base class list. It reads the game's date,
 * title and id from the shared gameInfo LiveData, whose current value is read again at tap time. A
 * tap stops the player, asks the service for the saved resume time for that half-inning inside the
 * player's coroutine scope, and then plays the playlist with a position record built from the
 * reply.
 */
package jp.fendario.tigerstv.adapters

import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.databinding.ViewScoreboardCellBinding
import jp.fendario.tigerstv.helpers.await
import jp.fendario.tigerstv.helpers.toVisibility
import jp.fendario.tigerstv.helpers.formatDateString
import jp.fendario.tigerstv.models.App
import jp.fendario.tigerstv.models.Repository
import jp.fendario.tigerstv.models.data.GameInfo
import jp.fendario.tigerstv.activities.MiniVideoPlayerActivity
import jp.fendario.tigerstv.widgets.VideoPlayer
import kotlinx.coroutines.launch
import android.content.Context

class ScoreboardViewAdapter(
        context: Context,
        private val player: VideoPlayer,
        private val gameInfo: MutableLiveData<GameInfo>
) : RecyclerViewArrayListAdapterBase<GameInfo.Scoreboard, ViewScoreboardCellBinding>(context, R.layout.view_scoreboard_cell) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ViewScoreboardCellBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun getCollectionItemCount(): Int {
        // Real list size, floored at nine rows: five innings give 9 rows, and twelve innings give
        // 12.
        return Math.max(super.getCollectionItemCount(), 9)
    }

    /**
     * Left empty; all binding happens in the two-argument overload, which also covers the padding
     * rows.
     */
    override fun onBindItem(holder: ViewHolder, position: Int, item: GameInfo.Scoreboard) {}

    override fun onBindItem(holder: ViewHolder, position: Int) {
        holder.binding.run {
            textHeader.text = (position + 1).toString()
            // Compares against the unpadded size from super, because rows past it are padding with
            // no item behind them.
            if (position < super.getCollectionItemCount()) {
                val item = getItem(position)
                // A null top score shows as blank.
                cellTextTop.text = item.topScore?.toString() ?: ""
                cellTextLast.text = item.lastScore
                val inning = position + 1
                // Flag 0 marks the top half and 1 the bottom; the title joins the date, the game
                // title and the inning, so the top of inning 3 ends in "3表".
                makeClickable(frameTop, "${gameInfo.value?.date.formatDateString()} ${gameInfo.value?.title} ${inning}表", item.topPlaylist, inning, 0)
                clickableTop.visibility = (item.topPlaylist != null).toVisibility()
                makeClickable(frameLast, "${gameInfo.value?.date.formatDateString()} ${gameInfo.value?.title} ${inning}裏", item.lastPlaylist, inning, 1)
                clickableLast.visibility = (item.lastPlaylist != null).toVisibility()
            } else {
                cellTextTop.text = ""
                cellTextLast.text = ""
                // Passing a null playlist clears any listener left on a recycled holder from a
                // real row.
                makeClickable(frameTop, "", null, position + 1, 0)
                clickableTop.visibility = View.GONE
                makeClickable(frameLast, "", null, position + 1, 1)
                clickableLast.visibility = View.GONE
            }
        }
    }

    private fun makeClickable(view: View, npawTitle: String, playlist: String?, inning: Int, inningFlg: Int) {
        view.isClickable = (playlist != null)
        view.isFocusable = (playlist != null)
        if (playlist != null) {
            view.setOnClickListener {
                // The player is stopped before the resume time is fetched, and playback starts
                // only after the response arrives, awaited without blocking the main thread. When
                // the request fails, the inning plays from the start.
                player.stop()
                player.npawTitle = npawTitle
                player.scope.launch {
                    Log.d("getCurrentTime - req", "%s %d %d %d %d".format(gameInfo.value?.gameid, inning, inningFlg, null, null))
                    val time = Repository
                            .from(App.instance)
                            .service
                            .getCurrentTime(gameInfo.value?.gameid, inning, inningFlg, null, null)
                            .await { null }
                    Log.d("getCurrentTime - res", "status:%s code:%s currentTime:%d viewHistoryId:%d".format(time?.status, time?.code, time?.currentTime, time?.viewHistoryId))
                    // Gathers the game id, inning and half flag with the server's currentTime and
                    // viewHistoryId, keeping the same two null slots that were sent in the
                    // request.
                    val position = MiniVideoPlayerActivity.PlayPosition(gameInfo.value?.gameid, inning, inningFlg, null,
                            null, time?.currentTime, time?.viewHistoryId)
                    player.play(playlist, 0L, true, null, false, position)
                }
            }
        } else {
            // An empty listener replaces one set when this view was bound to an inning with a
            // playlist.
            view.setOnClickListener {}
        }
    }
}
