/*
 * Plays a video screen started through the companion's play overloads, which pack title, date,
 * playlist, tracking and resume data into Intent extras. onCreate unpacks the extras, wires a
 * VideoPlayer with callbacks for orientation, picture-in-picture, view models and the screen-on
 * flag, and then starts playback. When an event id is present, it first asks
 * MiniVideoPlayerViewModel for a saved position, and falls back to playing from the start on
 * error. A one-minute LiveTimer refreshes the multi-camera list, whose adapter backs the next/prev
 * lambdas that horizontal flings invoke. The backgroundmode flag, set in onUserLeaveHint on
 * phones, makes onStop skip stopping the player, and onStart clears it.
 */
package jp.fendario.tigerstv.activities

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.GestureDetectorCompat
import androidx.lifecycle.ViewModelProvider
import jp.fendario.tigerstv.adapters.MultiCameraInterface
import jp.fendario.tigerstv.adapters.MultiCameraViewAdapter
import jp.fendario.tigerstv.adapters.TitleChangeInterface
import jp.fendario.tigerstv.databinding.ActivityVideoPlayerMiniBinding
import jp.fendario.tigerstv.helpers.LiveTimer
import jp.fendario.tigerstv.helpers.bindTo
import jp.fendario.tigerstv.helpers.formatDateString
import jp.fendario.tigerstv.helpers.isPhone
import jp.fendario.tigerstv.helpers.isTablet
import jp.fendario.tigerstv.helpers.requestPip
import jp.fendario.tigerstv.helpers.toSystemUiVisibility
import jp.fendario.tigerstv.helpers.toVisibility
import jp.fendario.tigerstv.media.util.NetworkUtility
import jp.fendario.tigerstv.models.App
import jp.fendario.tigerstv.models.AppPreference
import jp.fendario.tigerstv.models.data.MultiCamera
import jp.fendario.tigerstv.viewmodels.ExcitingViewModel
import jp.fendario.tigerstv.viewmodels.MainViewModel
import jp.fendario.tigerstv.viewmodels.MiniVideoPlayerViewModel
import jp.fendario.tigerstv.widgets.VideoPlayer

class MiniVideoPlayerActivity : PictureInPictureActivityBase(), IBackgrounder, TitleChangeInterface, MultiCameraInterface {

    /**
     * Invoked by MyGestureListener on a horizontal fling. They are assigned only in the
     * multi-camera observer in onCreate, either to step the adapter or to do nothing, so they stay
     * null and flings do nothing until that observer has run.
     */
    var next: (() -> Unit)? = null
    var prev: (() -> Unit)? = null

    /**
     * Resume point handed to player.play. The launcher only forwards eventId as an extra, and
     * onCreate builds one from eventId plus the fetched currentTime and viewHistoryId, leaving the
     * other fields null.
     */
    data class PlayPosition(
        val gameId: String?,
        val inning: Int?,
        val inningFlg: Int?,
        val farmId: String?,
        val eventId: Int?,
        var currentTime: Long?,
        var viewHistoryId: Int?,
    )

    /**
     * Title and live flag that are copied into the npaw_title and npaw_is_live extras and then set
     * on the player.
     */
    data class Npaw (val title: String, val isLive:Boolean)

    companion object {
        /**
         * Launch used for multi-camera playback: date, content, gameid and tagid are sent as empty
         * strings and multicamera is true.
         */
        fun play(
            pp: PlayPosition?, context: Context,
            title: String, playlist: String, npaw: Npaw,
            liveLowUrl: String? = null,
            thumbnail: String? = null,
        ) {
            play(
                pp, context,
                title, "", "",
                "", "",
                playlist,npaw,liveLowUrl,thumbnail,true
            )
        }

        /**
         * Same as the overload above but keeps date and content, sends gameid and tagid empty, and
         * sets multicamera to false.
         */
        fun play(
            pp: PlayPosition?, context: Context,
            title: String, date: String, content: String,
            playlist: String, npaw: Npaw,
            liveLowUrl: String? = null,
            thumbnail: String? = null,
        ) {
            play(
                pp, context,
                title, date, content,
                "", "",
                playlist,npaw,liveLowUrl,thumbnail,false
            )
        }

        /**
         * Builds the launch Intent. A null liveLowUrl or thumbnail becomes "", and onCreate maps
         * an empty low URL back to null. Of PlayPosition only eventId is sent, and only when it is
         * non-null. No "current" extra is put here.
         */
        fun play(
            pp: PlayPosition?, context: Context,
            title: String, date: String, content: String,
            gameid: String, tagid: String,
            playlist: String, npaw: Npaw,
            liveLowUrl: String? = null,
            thumbnail: String?,
            multicamera: Boolean
        ) {
            val intent = Intent(
                context,
                MiniVideoPlayerActivity::class.java)
                .putExtra("playlist", playlist)
                .putExtra("title", title)
                .putExtra("date", date)
                .putExtra("content", content)
                .putExtra("gameid", gameid)
                .putExtra("tagid", tagid)
                .putExtra("live_low_url", liveLowUrl ?: "")
                .putExtra("thumbnail", thumbnail ?: "")
                .putExtra("multicamera", multicamera)
                .putExtra("npaw_title", npaw.title)
                .putExtra("npaw_is_live", npaw.isLive)
            if(pp?.eventId != null) intent.putExtra("playposition_eventId", pp.eventId)

            context.startActivity(
                intent
            )
        }
    }

    /**
     * Called through TitleChangeInterface, which the multi-camera adapter's listener is set to.
     * The toolbar is registered as the action bar again after its title changes.
     */
    override fun setTitle(title: String) {
        binding.toolbar.title = title
        setSupportActionBar(binding.toolbar)
    }

    /**
     * True while playback should go on after the activity leaves the foreground; set in
     * onUserLeaveHint, read in onStop and backgroundEnabled, and reset in onStart.
     */
    private var backgroundmode = false

    private lateinit var binding: ActivityVideoPlayerMiniBinding
    private lateinit var player: VideoPlayer

    private lateinit var detector: GestureDetectorCompat

    private lateinit var updateTimer: LiveTimer

    private var gamedate = ""
    private var gameid = ""
    private var tagid = ""
    private var liveLowUrl: String? = null
    private var multicameraicon = false
    /**
     * Read with a default of 0, so after onCreate it is never null; 0 means there is no position
     * to resume.
     */
    private var pp_eventId: Int? = null
    private var pp_viewHistoryId: Int? = null

    override fun onCreate(
            savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityVideoPlayerMiniBinding.inflate(
                layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        isPictureInPictureModeEnabled = true

        // The playlist extra is mandatory; !! throws if the activity is started without it.
        val playlist = intent.getStringExtra("playlist")!!
        gamedate = intent.getStringExtra("date") ?: ""
        gameid = intent.getStringExtra("gameid") ?: ""
        tagid = intent.getStringExtra("tagid") ?: ""
        title = intent.getStringExtra("title") ?: ""
        liveLowUrl = intent.getStringExtra("live_low_url")
        // The launcher turns a missing low URL into "", so both cases become null here, and
        // player.play then gets no low-bitrate URL.
        if (liveLowUrl.isNullOrEmpty()) {
            // disable datasave
            liveLowUrl = null
        }
        multicameraicon = intent.getBooleanExtra("multicamera", false)

        // The date is formatted only when it is non-empty, so an empty extra leaves the field
        // blank instead of formatting "".
        binding.date.text = if (gamedate != "") gamedate.formatDateString() else ""
        binding.content.text = intent.getStringExtra("content") ?: ""

        player = VideoPlayer(binding)
        player.requestOrientation = {
            requestedOrientation = it
        }
        // The player supplies the URL and position, requestPip receives them, and then this
        // screen's playback is stopped.
        player.requestEnterPip = { url, position ->
            this.requestPip(url, position)
            player.stop()
        }
        player.ofViewModel = {
            ViewModelProvider(this,
                ViewModelProvider.AndroidViewModelFactory(application)).get(
                ExcitingViewModel::class.java)
        }
        player.keepScreenOn = {
            if (it) {
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }
        // The enthusiasm meter is enabled only when a tag id was passed.
        player.hasEnthusiasmMeter = tagid != ""
        player.hasScoreboard = false
        player.gamedate = gamedate
        player.gameid = gameid
        player.tagid = tagid
        player.mediaTitle = title.toString()
        player.mediaSubtitle = ""
        player.mediaThumbnail = intent.getStringExtra("thumbnail") ?: ""
        player.npawIsLive = intent.getBooleanExtra("npaw_is_live", false)
        player.npawTitle = intent.getStringExtra("npaw_title") ?: ""
        pp_eventId = intent.getIntExtra("playposition_eventId", 0)

        val mainViewModel = ViewModelProvider(this,
                ViewModelProvider.AndroidViewModelFactory(application)).get(
                MainViewModel::class.java)
        // Cached data is loaded only when the view model is not yet initialized, so the customer
        // id read below may come from that cache or be null.
        if (!mainViewModel.isInitialized) {
            mainViewModel.loadCacheFromFile()
        }
        player.npawCustomerId =
                mainViewModel.contractStatus.value?.customerId

        // Receives every touch that reaches onTouchEvent, which lets MyGestureListener detect
        // flings.
        detector = GestureDetectorCompat(this, MyGestureListener(this))

        // ライブリロード(1分)
        updateTimer = LiveTimer(this)
        // Every 60 000 ms it asks the activity-scoped MiniVideoPlayerViewModel for new
        // multi-camera data, and the observer below picks up the result. It is scheduled even when
        // the multi-camera icon is off.
        updateTimer.schedule(60_000) {
            ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application)).get(
                MiniVideoPlayerViewModel::class.java).updateMultiCamera()
        }

        if (multicameraicon) {
            val adapter = MultiCameraViewAdapter(this, player)
            binding.videoMulticamera.multicamera.setAdapter(adapter)
            adapter.listener = this
            adapter.selectedListener = this
            val multiCameraViewModel = ViewModelProvider(this,
                    ViewModelProvider.AndroidViewModelFactory(application)).get(
                MiniVideoPlayerViewModel::class.java)
            // Null data and live playback are ignored. Otherwise only cameras with liveFlg 0 are
            // kept: with flags 0, 1, 0 two remain, so the button is shown and the adapter gets
            // both.
            multiCameraViewModel.multiCamera.bindTo(this) { multiCamera ->
                if (multiCamera == null) {
                    return@bindTo
                }
                if (player.isLive) {
                    // NOP
                } else {
                    val cameras = ArrayList<MultiCamera.Camera>()
                    for (camera in multiCamera.cameras) {
                        if (camera.liveFlg == 0) {
                            cameras.add(camera)
                        }
                    }
                    // With zero or one usable camera, the button is hidden and next/prev become
                    // no-ops, so flings no longer switch cameras.
                    if (cameras.size <= 1) {
                        // 1つ以下ならマルチカメラボタンを隠す
                        binding.videoController.playerButtons.buttonMulticamera?.visibility = View.GONE
                        next = {}
                        prev = {}
                    } else {
                        binding.videoController.playerButtons.buttonMulticamera?.visibility = View.VISIBLE
                        adapter.replaceAll(cameras)
                        next = { adapter.next() }
                        prev = { adapter.prev() }
                    }
                    // Re-selects the playing playlist after each refresh, since replaceAll swaps
                    // the list; before anything has loaded, that is the launched one.
                    adapter.setSelected(player.playlist.ifEmpty { intent.getStringExtra("playlist")!! })
                }
            }
            // Fetches once right away instead of waiting for the first timer tick.
            ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application)).get(
                MiniVideoPlayerViewModel::class.java).updateMultiCamera()
        }

        // Set before either restore or play, so both paths have the launched playlist.
        player.defaultPlaylist = playlist
        // On recreation the player restores its own saved state, and none of the launch-time play
        // logic below runs.
        if (savedInstanceState != null) {
            player.onRestoreInstanceState(savedInstanceState)
        } else {
            // The launchers never put "current", so this is 0 unless some other caller sets it.
            val current = intent.getLongExtra("current", 0)
            var playingLowUrl = false

            val context: Context = App.instance.applicationContext
            val utility = NetworkUtility()
            val isWifi = utility.isWIFIConnected(context)
            val app = AppPreference.App(context)

            // The low-bitrate URL is chosen only when the data-save preference is on and the
            // device is not on Wi-Fi.
            if(app.datasave && !isWifi){
                playingLowUrl = true
            }

            //途中再生の場合、現在時間を取得する
            if(pp_eventId != null && pp_eventId != 0) {

                val currentTimeViewModel = ViewModelProvider(this,
                    ViewModelProvider.AndroidViewModelFactory(application)).get(
                    MiniVideoPlayerViewModel::class.java)

                // Each emission starts playback at the fetched time with the fetched history id.
                // If play returns false, the activity finishes.
                currentTimeViewModel.currentTime.bindTo(this) { currentTime ->

                    pp_viewHistoryId = currentTime?.viewHistoryId

                    val playPosition = PlayPosition(null,null,null,null,pp_eventId,currentTime?.currentTime,currentTime?.viewHistoryId)

                    if (!player.play(playlist, current, true, liveLowUrl, playingLowUrl,playPosition)) {
                        finish()
                    }

                }

                // When fetching the start time fails, playback starts from the beginning with no
                // PlayPosition.
                currentTimeViewModel.currentTimeHasError.bindTo(this) {
                        // 開始時刻の取得に失敗した場合は、ニューの先頭から再生
                        if (!player.play(playlist, current, true, liveLowUrl, playingLowUrl)) {
                            finish()
                        }
                }

                // Starts the fetch, and its outcome arrives through one of the two observers
                // above.
                currentTimeViewModel.updateCurrentTime(pp_eventId!!)

            } else{

                if (!player.play(playlist, current, true, liveLowUrl, playingLowUrl)) {
                    finish()
                }

            }

        }
    }

    /**
     * Tells the player whether it is returning from background play, then clears the flag for the
     * next cycle.
     */
    override fun onStart() {
        super.onStart()
        player.onStart(backgroundmode)
        backgroundmode = false
    }

    override fun onStop() {
        super.onStop()
        // While in background mode the player is not stopped, so audio or video continues after
        // the screen is left.
        if (!backgroundmode) {
            player.onStop()
        }
    }

    override fun onSaveInstanceState(
            outState: Bundle) {
        super.onSaveInstanceState(outState)
        player.onSaveInstanceState(outState)
    }

    /**
     * The detector sees every event first; its result is ignored and the superclass result is
     * returned.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        this.detector.onTouchEvent(event)
        return super.onTouchEvent(event)
    }

    /**
     * Casts the stored activity to MiniVideoPlayerActivity to reach next and prev, so it only
     * works when attached to that activity.
     */
    private class MyGestureListener(val activity: AppCompatActivity) : GestureDetector.SimpleOnGestureListener() {

        // 検知する移動距離・移動スピードの設定
        private val SWIPE_MIN_DISTANCE = 50
        private val SWIPE_THRESHOLD_VELOCITY = 200
        private val SWIPE_MAX_OFF_PATH = 200

        // 画面をタッチしたことの検知
        override fun onDown(event: MotionEvent): Boolean {
            Log.d("MyGestureListener", "onDown")
            return true
        }

        // シングルタッチの場合の検知動作
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            Log.d("MyGestureListener", "onSingleTapUp")
            return true
        }

        // フリックを検知した場合の動作
        override fun onFling(e1: MotionEvent?, event2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // Without a start event the distance cannot be measured, so the fling is ignored.
            val event1 = e1 ?: return false
            Log.d("MyGestureListener", "onFling")
            Log.d("onFling", "横の移動距離:${Math.abs(event1.x - event2.x)} 横の移動スピード:${Math.abs(velocityX)}")

            // A rightward move over 50 px at over 200 px/s calls next. For example, x going from
            // 100 to 180 at 300 px/s gives 80 > 50, so next runs. The mirrored case calls prev,
            // and vertical movement is not checked.
            if (event2.x - event1.x > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                Log.d("onFling", "左から右")
                (activity as MiniVideoPlayerActivity).next?.let {
                    it()
                }
            } else if (event1.x - event2.x > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                Log.d("onFling", "右から左")
                (activity as MiniVideoPlayerActivity).prev?.let {
                    it()
                }
            }
            // Reports the fling as handled even when neither direction matched.
            return true
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        player.onDestroy()
        // Playback is stopped only when not casting, so an active cast session outlives this
        // screen.
        if (!player.castState) {
            player.stop()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Landscape is treated as fullscreen, and portrait restores the normal layout.
        updateViewMode(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        player.onConfigurationChanged(newConfig)
    }

    override fun onBackPressed() {
        // The player gets the first chance to consume back; the activity closes only if the player
        // does not handle it.
        if (!player.onBackPressed()) {
            super.onBackPressed()
        }
    }

    /**
     * Hides the scroll area and toolbar in fullscreen. On API 30 and above the status and
     * navigation bars are toggled through the insets controller, and older versions use
     * systemUiVisibility.
     */
    private fun updateViewMode(fullscreen: Boolean) {
        binding.scrollView.visibility = (!fullscreen).toVisibility()
        binding.toolbar.visibility = (!fullscreen).toVisibility()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (fullscreen) {
                window.decorView.windowInsetsController?.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
            } else {
                window.decorView.windowInsetsController?.show(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
            }
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (!fullscreen).toSystemUiVisibility()
        }
        updateConstraint(fullscreen)
    }

    /**
     * Clones the current constraints so only the surface's bottom edge changes. In fullscreen it
     * is pinned to the parent's bottom to fill the height; otherwise that constraint is removed.
     */
    private fun updateConstraint(fullscreen: Boolean) {
        val set = ConstraintSet()
        set.clone(binding.rootLayout)
        if (fullscreen) {
            set.connect(binding.surfaceView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
        } else {
            set.clear(binding.surfaceView.id, ConstraintSet.BOTTOM)
        }
        set.applyTo(binding.rootLayout)
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // Tablets enter picture-in-picture. Phones instead turn on background mode, so onStop
        // keeps the player running.
        if (this.isTablet()) {
            this.enterPictureInPictureModeChecked()
        } else if (this.isPhone()) {
            backgroundmode = !this.isTablet()
        }
    }

    /**
     * Exposes backgroundmode through IBackgrounder.
     */
    override fun backgroundEnabled(): Boolean {
        return backgroundmode
    }

    // MultiCameraInterface
    override fun multiCameraSelected() {
        // Closes the camera list once the adapter reports a selection.
        player.hideMultiCameraList()
    }

}
