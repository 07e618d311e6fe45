/*
 * Lists the currently listed live streams as buttons and opens the matching viewer when one is
 * tapped. onCreate turns the view model's liveInfo into typed (ButtonType, Live) pairs and hands
 * that LiveData to Adapter, which binds one button per pair. Game buttons go through
 * launchScoreboard, which fetches game info before starting SingleScoreboardActivity. Event and
 * camera buttons play directly in MiniVideoPlayerActivity. onUserLeaveHint sets a background-mode
 * flag on non-tablets, onResume clears it, and backgroundEnabled reports it.
 */
package jp.fendario.tigerstv.activities

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory
import java.text.SimpleDateFormat
import java.util.Date
import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.adapters.RecyclerViewAdapterBase
import jp.fendario.tigerstv.adapters.RecyclerViewObservableArrayAdapter
import jp.fendario.tigerstv.coroutines.LifecycleScope
import jp.fendario.tigerstv.coroutines.LifecycleScopeSupport
import jp.fendario.tigerstv.coroutines.bindLaunch
import jp.fendario.tigerstv.databinding.ActivityLiveBinding
import jp.fendario.tigerstv.databinding.ViewLiveButtonBinding
import jp.fendario.tigerstv.helpers.checkPipRequested
import jp.fendario.tigerstv.helpers.formatDateString
import jp.fendario.tigerstv.helpers.isTablet
import jp.fendario.tigerstv.helpers.setEmptyView
import jp.fendario.tigerstv.helpers.transformNullable
import jp.fendario.tigerstv.models.data.LiveInfo
import jp.fendario.tigerstv.viewmodels.LiveListViewModel
import kotlinx.coroutines.Job

class LiveListActivity : AppCompatActivity(), LifecycleScopeSupport, IBackgrounder {

    private lateinit var activityLiveBinding: ActivityLiveBinding
    override val scope: LifecycleScope = LifecycleScope(this)
    /**
     * Starts false; onUserLeaveHint sets it and onResume clears it, so it holds only while the
     * user is away.
     */
    private var backgroundmode = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activityLiveBinding = ActivityLiveBinding.inflate(layoutInflater)
        setContentView(activityLiveBinding.root)

        // With the same owner, ViewModelProvider returns the stored instance, so launchScoreboard
        // and onResume reach this same model.
        val model = ViewModelProvider(this, AndroidViewModelFactory(application)).get(LiveListViewModel::class.java)

        // Only entries whose liveFlg is "0" are listed
        val data = model.liveInfo.transformNullable(this) { it: LiveInfo? ->
            val list = mutableListOf<Pair<ButtonType, LiveInfo.LiveCategory.Live>>()
            // A null liveInfo, as before any load, still yields an empty list, so the adapter
            // always receives a list.
            if (it == null)
                return@transformNullable list.toList()
            // Categories are appended as official, farm, event, then fixed camera, and farmGame
            // may be null, in which case it adds nothing. For example, official flags "0","1", no
            // farm data, one event "0" and no cameras give two buttons: one official, then one
            // event.
            list.addAll(it.officialGame.liveInfo.filter { it.liveFlg == "0" }.map { Pair(ButtonType.OfficialGame, it) })
            list.addAll((it.farmGame?.liveInfo?: listOf()).filter { it.liveFlg == "0" }.map { Pair(ButtonType.FarmGame, it) })
            list.addAll(it.eventCamera.liveInfo.filter { it.liveFlg == "0" }.map { Pair(ButtonType.Event, it) })
            list.addAll(it.fixedCamera.liveInfo.filter { it.liveFlg == "0" }.map { Pair(ButtonType.Camera, it) })
            list.toList()
        }
        val adapter = Adapter(this, data)
        // The empty view uses textError with the no_active_live text, and its callback does
        // nothing.
        activityLiveBinding.recycler.listview.adapter = adapter.setEmptyView(activityLiveBinding.recycler.textError, R.string.no_active_live, false) { _, _ -> }

        // onResume also calls updateLiveInfo, so on first launch the refresh is requested twice.
        model.updateLiveInfo()
    }

    /**
     * Runs in bindLaunch, and callers ignore the returned Job. A null game info shows a
     * server-error toast and opens nothing. For farm games, gameid is the live's date and
     * isWestern is true.
     */
    private fun launchScoreboard(gameid: String, isWestern: Boolean, liveUrl: String?, liveLowUrl: String?, npawTitle: String?): Job {
        return bindLaunch {
            val model = ViewModelProvider(this@LiveListActivity, AndroidViewModelFactory(application)).get(LiveListViewModel::class.java)
            val gameinfo = model.getGameInfo(gameid, isWestern)
            if (gameinfo == null) {
                Toast.makeText(this@LiveListActivity, R.string.error_server_error, Toast.LENGTH_SHORT).show()
                return@bindLaunch
            }

            // When gameinfo.game is 0 the visiting team is named as the opponent, otherwise the
            // home team.
            val opponent = (if (gameinfo.game == 0) gameinfo.visitorTeam else gameinfo.homeTeam)
            val intent = Intent(this@LiveListActivity, SingleScoreboardActivity::class.java)
            // getGameInfo has set gameStatus before it returns a game.
            intent.putExtra("year", model.gameStatus.value!!.gameYear)
            // The title has two lines: the formatted date, then "VS" and the opponent.
            intent.putExtra("title", "${gameinfo.date.formatDateString()}\nVS $opponent")
            intent.putExtra("gameid", gameid)
            intent.putExtra("is_western", isWestern)
            // The stream URLs and the npaw title pass through unchanged, and npaw_is_live is
            // always true on this path.
            intent.putExtra("playlist", liveUrl)
            intent.putExtra("live_low_url", liveLowUrl)
            intent.putExtra("npaw_title", npawTitle)
            intent.putExtra("npaw_is_live", true)
            startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        // Returning to the screen ends the background mode set when the user left it.
        backgroundmode = false
        ViewModelProvider(this, AndroidViewModelFactory(application)).get(LiveListViewModel::class.java).updateLiveInfo()
        // The list is refreshed first; if checkPipRequested returns true the activity then
        // finishes.
        if (checkPipRequested())
            finish()
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // On tablets the flag stays false, so backgroundEnabled never reports background mode
        // there.
        backgroundmode = !isTablet()
    }

    override fun backgroundEnabled(): Boolean {
        return backgroundmode
    }

    enum class ButtonType {
        OfficialGame, FarmGame, Event, Camera
    }

    /**
     * Observes the LiveData built in onCreate and binds each pair to a ViewLiveButtonBinding
     * button.
     */
    class Adapter(private val activity: LiveListActivity, data: MutableLiveData<List<Pair<ButtonType, LiveInfo.LiveCategory.Live>>>): RecyclerViewObservableArrayAdapter<Pair<ButtonType, LiveInfo.LiveCategory.Live>, ViewLiveButtonBinding>(activity, activity, data, R.layout.view_live_button) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewAdapterBase<ViewLiveButtonBinding>.ViewHolder {
            return ViewHolder(ViewLiveButtonBinding.inflate(inflater, parent, false))
        }

        override fun onBindItem(holder: ViewHolder, position: Int, item: Pair<ButtonType, LiveInfo.LiveCategory.Live>) {
            val button = holder.binding.button
            // Only the start drawable is set, and official and farm games share the game icon.
            button.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(activity,
                    when(item.first) {
                        ButtonType.OfficialGame, ButtonType.FarmGame -> R.drawable.icon_live_game_tint
                        ButtonType.Event -> R.drawable.icon_live_event_tint
                        ButtonType.Camera -> R.drawable.icon_live_camera_tint
                    }), null, null, null)
            button.setText(item.second.title)
            button.setOnClickListener {
                val live = item.second
                when(item.first) {
                    ButtonType.OfficialGame -> {
                        // An official entry without gameid ignores the tap. Otherwise gameid is
                        // both the game key and the source of the date in the npaw title
                        // "<formatted gameid> <title>".
                        live.gameid ?: return@setOnClickListener
                        activity.launchScoreboard(live.gameid, false, live.liveUrl, live.liveLowUrl, "${live.gameid.formatDateString()} ${live.title}")
                    }
                    ButtonType.FarmGame -> {
                        // A farm entry without a date ignores the tap, because its date serves as
                        // the game key.
                        live.date ?: return@setOnClickListener
                        activity.launchScoreboard(live.date, true, live.liveUrl, live.liveLowUrl, "${live.date.formatDateString()} ${live.title}")
                    }
                    ButtonType.Event, ButtonType.Camera -> {
                        // Event and camera streams skip the game lookup. The Npaw title is today's
                        // date as year.month.day, a space, then the title, flagged as live.
                        MiniVideoPlayerActivity.play(null, activity, live.title, live.liveUrl,
                            MiniVideoPlayerActivity.Npaw(String.format("%s %s",
                                SimpleDateFormat("yyyy.MM.dd").format(Date()), live.title), true), live.liveLowUrl)
                    }
                }
            }
        }
    }
}
