/*
 * Runs a video player screen: it connects the on-screen controls, the settings panels, the
 * scoreboard and the reaction-meter overlays to a Player. During live games it also plays Good or
 * Bad effect animations for reactions that arrive over a socket. One of three bindings supplies
 * the views, and initVideoPlayer attaches the listeners. This object is the player's listener, so
 * onReadyToPlay, onProgressChange, onFinishPlay and onError feed playback back into the controls.
 * Two pieces of state are shared by most methods: playerState (Stop, Play, Pause) and viewState,
 * which decides which overlay shows while an inactivity timer hides idle controls. The host must
 * forward its lifecycle calls (onStart, onStop, onConfigurationChanged, save and restore,
 * onBackPressed, onDestroy) and fill the callback properties.
 */
package jp.fendario.tigerstv.widgets

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.AlertDialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.SeekBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorCompat
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator

import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastSession

import java.util.Timer

import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.activities.MiniVideoPlayerActivity
import jp.fendario.tigerstv.databinding.ActivityVideoPlayerMiniBinding
import jp.fendario.tigerstv.databinding.FragmentScoreboardPageBinding
import jp.fendario.tigerstv.databinding.FragmentVideoPlayerBinding
import jp.fendario.tigerstv.databinding.ViewMulticameraBinding
import jp.fendario.tigerstv.databinding.ViewPlayerConfigBinding
import jp.fendario.tigerstv.databinding.ViewPlayerControllerBinding
import jp.fendario.tigerstv.databinding.ViewPlayerMeterAnimationBadBinding
import jp.fendario.tigerstv.databinding.ViewPlayerMeterAnimationGoodBinding
import jp.fendario.tigerstv.databinding.ViewPlayerMeterButtonsBinding
import jp.fendario.tigerstv.databinding.ViewPlayerScoreboardBinding
import jp.fendario.tigerstv.helpers.alpha
import jp.fendario.tigerstv.helpers.await
import jp.fendario.tigerstv.helpers.children
import jp.fendario.tigerstv.helpers.or
import jp.fendario.tigerstv.helpers.scheduleOn
import jp.fendario.tigerstv.helpers.showSnackbar
import jp.fendario.tigerstv.helpers.SocketIOHelper
import jp.fendario.tigerstv.helpers.toVisibility
import jp.fendario.tigerstv.helpers.translationX
import jp.fendario.tigerstv.media.Player
import jp.fendario.tigerstv.media.PlayerListener
import jp.fendario.tigerstv.media.cast.CastListener
import jp.fendario.tigerstv.media.custom.CustomDefaultTrackSelector
import jp.fendario.tigerstv.media.util.NetworkUtility
import jp.fendario.tigerstv.models.App
import jp.fendario.tigerstv.models.AppPreference
import jp.fendario.tigerstv.models.Excited
import jp.fendario.tigerstv.models.Repository
import jp.fendario.tigerstv.viewmodels.ExcitingViewModel

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Each constructor stores its views and creates the Player before calling initVideoPlayer, because
 * the listeners attached there use both the player and the views.
 */
class VideoPlayer : PlayerListener, CastListener {
    /**
     * Playback state as this class tracks it. The playerState setter turns each change into the
     * keep-screen-on callback and the play/pause icon.
     */
    enum class PlayerState {
        Stop,
        Play,
        Pause,
    }

    /**
     * Selects which overlay the controls show. updateState animates every value except
     * InteractionOngoing, which is only assigned directly during a seekbar drag. Because the hide
     * timer acts only in Active, InteractionOngoing keeps the controls up while the user drags.
     */
    private enum class ViewState {
        Inactive,
        Active,
        Config,
        Scoreboard,
        EnthusiasmButton,
        InteractionOngoing,
    }

    /**
     * Length of one pass of every effect animator started by setGoodAnimation and setBadAnimation.
     */
    val constDuration = 1500L

    /**
     * These hold the effect animators started most recently, so isAnimationRunning can refuse a
     * new effect while one still plays. Each view animated overwrites them, so only the last
     * view's animators are checked.
     */
    var goodRiseAnimator: ObjectAnimator? = null
    var goodFadeAnimator: ObjectAnimator? = null
    var goodSwingAnimator: ObjectAnimator? = null
    var badRiseAnimator: ObjectAnimator? = null
    var badFadeAnimator: ObjectAnimator? = null
    var badSwingAnimator: ObjectAnimator? = null
    var angerTiltAnimator: ObjectAnimator? = null
    var angerFadeAnimator: ObjectAnimator? = null

    /**
     * Reaction stream for the current live game. onReadyToPlay creates it and disconnects the
     * previous one first; onStop also disconnects it.
     */
    var socket: SocketIOHelper? = null

    /**
     * Runs the server look-ups of taps on the main thread without blocking it; cancelled when the
     * player is destroyed.
     */
    val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * Snapshot of playlist, position and state. onSaveInstanceState takes it or
     * onRestoreInstanceState rebuilds it, and onStart then uses it to put playback back where it
     * was.
     */
    private class InstanceState(val playlist: String, val current: Long, val state: PlayerState)

    private val context: Context
    /**
     * onDestroy clears the nullable view references, and most uses go through ?. so later
     * callbacks touch nothing. The two layout updaters cast their roots and so need them present.
     */
    private var rootView: View?
    private var surfaceView: SurfaceView?
    private var imageCastOverlay: ImageView?
    private var videoLoadingProgressBar: ProgressBar?
    private var viewPlayerControllerBinding: ViewPlayerControllerBinding?
    private var viewPlayerConfigBinding: ViewPlayerConfigBinding?
    private var viewPlayerMeterButtonsBinding: ViewPlayerMeterButtonsBinding?
    private var viewPlayerScoreboardBinding: ViewPlayerScoreboardBinding? = null
    /**
     * Only the FragmentScoreboardPageBinding constructor sets the scoreboard binding. With the
     * other bindings, opening or closing the scoreboard animates nothing.
     */
    private var viewMultiCameraBinding: ViewMulticameraBinding? = null
    private var viewPlayerMeterAnimationGoodBinding: ViewPlayerMeterAnimationGoodBinding? = null
    private var viewPlayerMeterAnimationBadBinding: ViewPlayerMeterAnimationBadBinding? = null

    private val player: Player
    /**
     * Handler on the main looper, given to scheduleOn for the controls' hide timer.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Starts as Active, so the controls are visible until the first timer fires during playback.
     */
    private var viewState = ViewState.Active
    private var timer: Timer? = null
    /**
     * tryEnlarge sets this and tryShrink clears it. It decides whether the shrink button shows in
     * landscape and whether onBackPressed consumes the back press.
     */
    private var isEnlarged: Boolean = false
    private var instanceState: InstanceState? = null
    /**
     * Hooks the host fills. ofViewModel supplies the view model for reaction posts. keepScreenOn
     * follows playerState. requestEnterPip receives playlist and position. requestOrientation
     * takes ActivityInfo orientation constants. requestStopPip runs before every new stream.
     * onTouchStateChanged reports true while the seekbar or a settings scroll area is being
     * touched.
     */
    var ofViewModel: (() -> ExcitingViewModel)? = null
    var keepScreenOn: ((Boolean) -> Unit)? = null
    var requestEnterPip: ((String, Long) -> Unit)? = null
    var requestOrientation: ((Int) -> Unit)? = null
    var requestStopPip: (() -> Unit)? = null
    var onTouchStateChanged: ((Boolean) -> Unit)? = null
    /**
     * Writing this keeps the screen on only in Play and shows the stop icon in Play and the play
     * icon in Stop and Pause.
     */
    var playerState: PlayerState = PlayerState.Stop
        private set(value) {
            field = value
            keepScreenOn?.invoke(value == PlayerState.Play)
            viewPlayerControllerBinding?.playerButtons?.buttonPlayPause?.setImageResource(
                when (value) {
                    PlayerState.Play -> R.drawable.icon_player_landscape_stop
                    else -> R.drawable.icon_player_landscape_play
                }
            )
        }
    /**
     * Playlist last requested through playInternal, or taken from the snapshot by onStart. The
     * Stop branch of the play/pause button and onStart compare against it, and empty means nothing
     * was requested.
     */
    var playlist: String = ""
        private set
    /**
     * Low-bitrate stream URL. When it is null, the quality panel leaves the low option out.
     * playInternal plays it only when it is non-empty.
     */
    var liveLowUrl: String? = ""
    /**
     * Stream that playDefault starts and that the quality panel's auto and low switches restart.
     * The play/pause button falls back to it from Stop.
     */
    var defaultPlaylist: String = ""
    /**
     * playDefault sets this true after its play call, and every successful play clears it. The
     * Stop branch of the play/pause button reads it to decide whether to refetch the default
     * stream.
     */
    var isPlayDefault: Boolean = false
    /**
     * These identify the game for reaction posts. A non-empty gameid also enables the reaction
     * socket and the meter button for live streams, and playDefault sends it to getCurrentTime.
     */
    var gamedate: String = ""
    var gameid: String = ""
    var tagid: String = ""
    /**
     * playInternal copies these metadata fields to the player before each stream starts, so they
     * must be set before play is called.
     */
    var mediaTitle: String = ""
    var mediaSubtitle: String = ""
    var mediaThumbnail: String = ""
    var npawTitle: String = ""
    var npawIsLive: Boolean = false
    var npawCustomerId: Int? = null
    /**
     * The setter shows or hides the enlarge button at once, whatever the orientation.
     * onConfigurationChanged combines the flag with orientation at the next change.
     */
    var hasEnlarge = true
        set(value) {
            field = value
            viewPlayerControllerBinding?.playerButtons?.buttonEnlarge?.visibility = value.toVisibility()
        }
    /**
     * Shows or hides the scoreboard button as soon as the flag is set.
     */
    var hasScoreboard = true
        set(value) {
            field = value
            viewPlayerControllerBinding?.buttonScoreboard?.visibility = value.toVisibility()
        }
    /**
     * Shows or hides the meter button at once. changeMode also turns this on for live games that
     * have a gameid.
     */
    var hasEnthusiasmMeter = true
        set(value) {
            field = value
            viewPlayerControllerBinding?.buttonMeter?.visibility = value.toVisibility()
        }

    /**
     * changeMode sets this from onReadyToPlay, so it describes a stream only once that stream is
     * ready. fireFeverAnimation ignores reactions while it is false.
     */
    var isLive = false
        private set
    var isSingleMovie = false
        private set
    /**
     * True only when the low stream was requested and its URL is non-empty. The quality panel uses
     * it to pick which option to check and which switch to make.
     */
    var playingLiveLow = false
        private set
    /**
     * Playback position in the units that Player.seekTo takes. It is set by playInternal, by
     * seekTo and, for non-live streams, by onProgressChange. onReadyToPlay seeks to it when it is
     * non-zero.
     */
    var current: Long = 0
        private set
    /**
     * Length reported by onProgressChange. The forward button clamps to it, so it is 0 until the
     * first progress arrives.
     */
    var duration: Long = 0
        private set
    private var quality = 0
    /**
     * Resource id of the chosen speed radio button, not the rate itself. resetConfig checks it
     * again after each stream becomes ready.
     */
    private var speed = R.id.config_speed_1x
    /**
     * True while a cast session runs or cast playback has started. onStop then keeps playing, and
     * onStart skips seeking the local player.
     */
    var castState = false
        private set(value) {
            field = value
            imageCastOverlay?.visibility = value.toVisibility()
        }

    /**
     * The fragment binding has no scoreboard panel, so that reference stays null.
     */
    constructor(binding: FragmentVideoPlayerBinding) {
        context = binding.root.context
        rootView = binding.root
        surfaceView = binding.surfaceView
        imageCastOverlay = binding.imageCastOverlay
        videoLoadingProgressBar = binding.videoLoading
        viewPlayerControllerBinding = binding.videoController
        viewPlayerConfigBinding = binding.videoConfig
        viewPlayerMeterButtonsBinding = binding.videoMeterButtons
        viewMultiCameraBinding = binding.videoMulticamera
        viewPlayerMeterAnimationGoodBinding = binding.videoMeterAnimationGood
        viewPlayerMeterAnimationBadBinding = binding.videoMeterAnimationBad
        // Player must exist before initVideoPlayer, whose listeners and cast setup use it.
        player = Player(context, binding.surfaceView)

        initVideoPlayer()
    }

    /**
     * The only constructor that wires a scoreboard panel, so only here does the scoreboard button
     * open something.
     */
    constructor(binding: FragmentScoreboardPageBinding) {
        context = binding.root.context
        rootView = binding.root
        surfaceView = binding.surfaceView
        imageCastOverlay = binding.imageCastOverlay
        videoLoadingProgressBar = binding.videoLoading
        viewPlayerControllerBinding = binding.videoController
        viewPlayerConfigBinding = binding.videoConfig
        viewPlayerMeterButtonsBinding = binding.videoMeterButtons
        viewPlayerScoreboardBinding = binding.videoScoreboard
        viewMultiCameraBinding = binding.videoMulticamera
        viewPlayerMeterAnimationGoodBinding = binding.videoMeterAnimationGood
        viewPlayerMeterAnimationBadBinding = binding.videoMeterAnimationBad
        player = Player(context, binding.surfaceView)

        initVideoPlayer()
    }

    /**
     * The mini player activity binding has no scoreboard panel either.
     */
    constructor(binding: ActivityVideoPlayerMiniBinding) {
        context = binding.root.context
        rootView = binding.root
        surfaceView = binding.surfaceView
        imageCastOverlay = binding.imageCastOverlay
        videoLoadingProgressBar = binding.videoLoading
        viewPlayerControllerBinding = binding.videoController
        viewPlayerConfigBinding = binding.videoConfig
        viewPlayerMeterButtonsBinding = binding.videoMeterButtons
        viewMultiCameraBinding = binding.videoMulticamera
        viewPlayerMeterAnimationGoodBinding = binding.videoMeterAnimationGood
        viewPlayerMeterAnimationBadBinding = binding.videoMeterAnimationBad
        player = Player(context, binding.surfaceView)

        initVideoPlayer()
    }

    /**
     * Registers this object as the player's listener and cast listener, then attaches every
     * control listener. The last steps run in a fixed order: onConfigurationChanged first lays out
     * the controls for the current screen, then updateState shows them, then the hide timer
     * starts.
     */
    private fun initVideoPlayer() {
        player.listener = this
        player.castListener = this

        surfaceView?.apply {
            // setSecure(true) keeps the surface's content out of screenshots and non-secure
            // displays.
            setSecure(true)
            // Any touch on the video wakes Inactive controls and restarts the hide timer.
            // Returning false leaves the event unconsumed.
            setOnTouchListener { v, event ->
                if (viewState == ViewState.Inactive) {
                    updateState(ViewState.Active)
                }
                resetTimer()
                false
            }
        }
        viewPlayerControllerBinding?.playerButtons?.buttonPlayPause?.setOnClickListener {
            // From Stop there are three cases. If nothing was requested but a default stream is
            // set, or the default flag holds while another playlist is loaded, the default stream
            // is fetched again with its server position. Otherwise a loaded playlist restarts from
            // 0. With neither, the press only restarts the timer.
            when (playerState) {
                PlayerState.Stop -> {
                    if(playlist == "" && defaultPlaylist != ""){
                        playDefault()
                    } else if(isPlayDefault && playlist!=defaultPlaylist){
                        playDefault()
                    } else if (playlist != "") {
                        playerState = PlayerState.Play
                        player.seekTo(0)
                        player.resume()
                    }
                }
                PlayerState.Play -> {
                    player.pause()
                    playerState = PlayerState.Pause
                }
                PlayerState.Pause -> {
                    player.resume()
                    playerState = PlayerState.Play
                }
            }
            resetTimer()
        }
        viewPlayerControllerBinding?.playerButtons?.buttonPlayerRewind?.setOnClickListener {
            // Steps back 10 in the units of current, clamped at 0; for example, current 4 seeks to
            // 0. current itself is refreshed by onProgressChange, not by this press.
            player.seekTo(max(current - 10, 0))
            resetTimer()
        }
        viewPlayerControllerBinding?.playerButtons?.buttonPlayerForwad?.setOnClickListener {
            // Steps forward 10, clamped at duration. While duration is still 0 before any progress
            // arrives, this seeks to 0.
            player.seekTo(min(current + 10, duration))
            resetTimer()
        }
        viewPlayerControllerBinding?.viewStatus?.buttonPip?.setOnClickListener {
            tryEnterPip()
        }
        viewPlayerControllerBinding?.playerButtons?.buttonEnlarge?.setOnClickListener {
            tryEnlarge()
        }
        viewPlayerControllerBinding?.playerButtons?.buttonShrink?.setOnClickListener {
            tryShrink()
        }
        viewPlayerControllerBinding?.viewStatus?.buttonSetting?.setOnClickListener {
            // The settings panel opens only when the speed or quality section is visible.
            // changeMode makes exactly one of them visible for each ready stream, so before that
            // the button depends on the layout's initial visibility.
            if (viewPlayerConfigBinding?.videoConfigQuality?.visibility == View.VISIBLE ||
                viewPlayerConfigBinding?.videoConfigSpeed?.visibility == View.VISIBLE) {
                updateState(ViewState.Config)
            }
        }
        viewPlayerControllerBinding?.buttonScoreboard?.setOnClickListener {
            updateState(ViewState.Scoreboard)
        }
        viewPlayerControllerBinding?.buttonMeter?.setOnClickListener {
            updateState(ViewState.EnthusiasmButton)
        }
        viewPlayerScoreboardBinding?.buttonClose?.setOnClickListener {
            updateState(ViewState.Active)
            resetTimer()
        }
        viewPlayerMeterButtonsBinding?.buttonClose?.setOnClickListener {
            updateState(ViewState.Active)
            resetTimer()
        }
        // Posts Good through the view model and emits code 1 on the socket when one is connected.
        // It then clicks close, which returns to Active and restarts the timer.
        viewPlayerMeterButtonsBinding?.buttonGood?.setOnClickListener {
            ofViewModel?.invoke()?.exciting(gamedate, gameid, tagid, Excited.Good)
            socket?.emitReaction(gameid, 1)

            viewPlayerMeterButtonsBinding?.buttonClose?.callOnClick()
        }
        // Same flow for Bad, emitting code 2, the code fireFeverAnimation treats as Bad when
        // reactions come back.
        viewPlayerMeterButtonsBinding?.buttonBad?.setOnClickListener {
            ofViewModel?.invoke()?.exciting(gamedate, gameid, tagid, Excited.Bad)
            socket?.emitReaction(gameid, 2)

            viewPlayerMeterButtonsBinding?.buttonClose?.callOnClick()
        }
        // Clicking any speed option closes the panel. The rate is applied by the checked-change
        // listener below, which runs when the selection changes.
        viewPlayerConfigBinding?.configSpeed?.children?.forEach {
            it.setOnClickListener {
                updateState(ViewState.Active)
                resetTimer()
            }
        }
        // Maps the checked id to the player rate and to the label in the status bar. An unknown id
        // returns before speed is written, so speed only ever holds one of the six ids that
        // speedToId produces.
        viewPlayerConfigBinding?.configSpeed?.setOnCheckedChangeListener { _, checkedId ->
            val pair = when (checkedId) {
                R.id.config_speed_0_25x -> 0.25f to "0.25x"
                R.id.config_speed_0_5x -> 0.5f to "0.5x"
                R.id.config_speed_1x -> 1f to "1x"
                R.id.config_speed_1_25x -> 1.25f to "1.25x"
                R.id.config_speed_1_5x -> 1.5f to "1.5x"
                R.id.config_speed_2x -> 2f to "2x"
                else -> return@setOnCheckedChangeListener
            }
            speed = checkedId
            player.changePlaySpeed(pair.first)
            viewPlayerControllerBinding?.viewStatus?.textSpeed?.text = pair.second
        }
        // Reports a touch while the masked action differs from ACTION_UP. So ACTION_DOWN (0) and
        // ACTION_MOVE (2) give true, while ACTION_UP (1) and ACTION_CANCEL (3) give false.
        // Returning false lets the scroll view still scroll.
        viewPlayerConfigBinding?.scrollConfigQuality?.setOnTouchListener { _, event ->
            onTouchStateChanged?.invoke(event.action and MotionEvent.ACTION_UP != MotionEvent.ACTION_UP)
            false
        }
        viewPlayerConfigBinding?.scrollConfigSpeed?.setOnTouchListener { _, event ->
            onTouchStateChanged?.invoke(event.action and MotionEvent.ACTION_UP != MotionEvent.ACTION_UP)
            false
        }
        viewPlayerControllerBinding?.viewStatus?.seekbarValue?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only drags seek. onProgressChange sets progress in code, which arrives here with
                // fromUser false and must not seek back.
                if (!fromUser) return

                player.seekTo(progress.toLong())
            }

            // During a drag viewState leaves Active, so the hide timer cannot hide the controls.
            // viewState is assigned directly rather than through updateState, so no panel
            // animates.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                onTouchStateChanged?.invoke(true)
                viewState = ViewState.InteractionOngoing
            }

            // Ends the drag: Active is restored and the timer restarts, so the controls hide a
            // full interval after release.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                onTouchStateChanged?.invoke(false)
                viewState = ViewState.Active
                resetTimer()
            }
        })
        viewPlayerControllerBinding?.playerButtons?.buttonMulticamera?.setOnClickListener {
            // Toggles the camera list: a GONE list fades in, and any other visibility fades out.
            viewMultiCameraBinding?.root?.let { multiCamera ->
                when (multiCamera.visibility) {
                    View.GONE -> makeShowAnimation(multiCamera).start()
                    else -> makeHideAnimation(multiCamera).start()
                }
            }
        }

        // Lays out the controls for the configuration at creation time, exactly as a later change
        // would.
        rootView?.resources?.configuration?.let { onConfigurationChanged(it) }

        viewPlayerControllerBinding?.playerButtons?.buttonChromecast?.let {
            // Binds the Chromecast button to the cast framework's media route chooser.
            CastButtonFactory.setUpMediaRouteButton(context, it)
        }
        updateState(ViewState.Active)
        resetTimer()
    }

    /**
     * The button is hidden outright, with no animation, and nothing here shows it again.
     */
    fun hideMultiCameraButton() {
        viewPlayerControllerBinding?.playerButtons?.buttonMulticamera?.visibility = View.GONE
    }

    /**
     * Fades the camera list out only when it is fully VISIBLE; INVISIBLE and GONE are left as they
     * are.
     */
    fun hideMultiCameraList() {
        viewMultiCameraBinding?.root?.let { multiCamera ->
            when (multiCamera.visibility) {
                View.VISIBLE -> makeHideAnimation(multiCamera).start()
            }
        }
    }

    /**
     * Reverse of the speed listener's table: turns a player rate into its radio id. The floats are
     * compared exactly, and any other rate such as 0.75f throws, so onReadyToPlay needs the player
     * to report one of the six.
     */
    private fun speedToId(s: Float): Int {
        return when (s) {
            0.25f -> R.id.config_speed_0_25x
            0.5f -> R.id.config_speed_0_5x
            1f -> R.id.config_speed_1x
            1.25f -> R.id.config_speed_1_25x
            1.5f -> R.id.config_speed_1_5x
            2f -> R.id.config_speed_2x
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Replaces any pending hide with a new one, given 3500 through scheduleOn. The hide happens
     * only if the controls are still Active and the player is not stopped. Open panels, drags and
     * stopped playback therefore keep the controls up.
     */
    private fun resetTimer() {
        timer?.cancel()
        timer = Timer().scheduleOn(handler, 3500) {
            if (viewState == ViewState.Active && playerState != PlayerState.Stop) {
                updateState(ViewState.Inactive)
            }
        }
    }

    /**
     * Records the state, then animates the overlays for it. Active shows the controls and fades
     * and slides every panel out. Config, Scoreboard and EnthusiasmButton swap the controls for
     * their panel, and Inactive only hides the controls. The scoreboard slides from the left
     * (-width) and the meter buttons from the right (+width). With no rootView the slides are
     * skipped.
     */
    private fun updateState(state: ViewState) {
        viewState = state
        when (state) {
            ViewState.Active -> {
                startShowAnimation(viewPlayerControllerBinding?.root)
                startHideAnimation(viewPlayerConfigBinding?.root)
                startHideAnimation(viewMultiCameraBinding?.root)
                startSlideOutAnimation(viewPlayerScoreboardBinding?.root, rootView?.let { -it.width })
                startSlideOutAnimation(viewPlayerMeterButtonsBinding?.root, rootView?.width)
            }
            ViewState.Config -> {
                startHideAnimation(viewPlayerControllerBinding?.root)
                startHideAnimation(viewMultiCameraBinding?.root)
                startShowAnimation(viewPlayerConfigBinding?.root)
            }
            ViewState.Inactive -> {
                startHideAnimation(viewPlayerControllerBinding?.root)
                startHideAnimation(viewMultiCameraBinding?.root)
            }
            ViewState.Scoreboard ->
            {
                startHideAnimation(viewPlayerControllerBinding?.root)
                startHideAnimation(viewMultiCameraBinding?.root)
                startSlideInAnimation(viewPlayerScoreboardBinding?.root, rootView?.let { -it.width })
            }
            ViewState.EnthusiasmButton ->
            {
                startHideAnimation(viewPlayerControllerBinding?.root)
                startHideAnimation(viewMultiCameraBinding?.root)
                startSlideInAnimation(viewPlayerMeterButtonsBinding?.root, rootView?.width)
            }

            else -> {}
        }
    }

    /**
     * 200 ms base duration for every overlay fade and slide.
     */
    private fun makeViewAnimation(view: View): ViewPropertyAnimatorCompat {
        return ViewCompat.animate(view)
            .setDuration(200)
    }

    /**
     * The view becomes VISIBLE when the animation starts, so the rise in alpha is seen.
     */
    private fun makeShowAnimation(view: View): ViewPropertyAnimatorCompat {
        return makeViewAnimation(view).alpha(0f, 1f)
            .setInterpolator(LinearOutSlowInInterpolator())
            .withStartAction {
                view.visibility = View.VISIBLE
            }
    }

    /**
     * GONE is set only when the fade ends, so the view stays laid out while it fades.
     */
    private fun makeHideAnimation(view: View): ViewPropertyAnimatorCompat {
        return makeViewAnimation(view).alpha(1f, 0f)
            .setInterpolator(FastOutLinearInInterpolator())
            .withEndAction {
                view.visibility = View.GONE
            }
    }

    /**
     * Lets callers pass possibly-cleared binding roots; null does nothing.
     */
    private fun startShowAnimation(view: View?) {
        val v = view ?: return
        makeShowAnimation(v).start()
    }

    private fun startHideAnimation(view: View?) {
        val v = view ?: return
        makeHideAnimation(v).start()
    }

    /**
     * Combines the fade-in with a horizontal move from offset f to 0. A null offset (no rootView)
     * or a null view skips the whole animation.
     */
    private fun startSlideInAnimation(view: View?, from: Int?) {
        val f = from ?: return
        val v = view ?: return
        makeShowAnimation(v).translationX(
            f.toFloat(),
            0f
        ).start()
    }

    /**
     * Fade-out with a move from 0 to offset t. The view ends GONE at that offset, and
     * startSlideInAnimation moves it back from there.
     */
    private fun startSlideOutAnimation(view: View?, to: Int?) {
        val t = to ?: return
        val v = view ?: return
        makeHideAnimation(v).translationX(
            0f,
            t.toFloat()
        ).start()
    }

    /**
     * Treats t as seconds and pads minutes and seconds to two digits. The hour part is added only
     * when m exceeds 3600, so passing the duration as m keeps current and duration in the same
     * shape. For example, t=65 with m=4000 gives "0:01:05", and t=3725 gives "1:02:05".
     */
    private fun formatTime(t: Long, m: Long = t): String {
        return "${(t / 60 % 60).toString(2, '0')}:${(t % 60).toString(2, '0')}"
            .let { if (m > 60 * 60) "${t / 3600}:$it" else it }
    }

    private fun formatBitrate(b: Int): String {
        val i = b / 1000
        return if (i < 1000) {
            "$i" + "k"
        } else {
            i
                .let { (it / 1000.0) }
                .let { String.format("%.1fM", it).replace(".0", "") }
        }
    }

    /**
     * Switches the controls between live and on-demand. Live hides the seekbar and speed label,
     * passes INVISIBLE for rewind and forward, shows the quality section instead of speed, writes
     * LIVE as the time and turns on the meter for a known game. The Chromecast button follows
     * isSingleMovie.
     */
    private fun changeMode(isLive: Boolean, isSingleMovie: Boolean) {
        viewPlayerControllerBinding?.viewStatus?.seekbarValue?.visibility = (!isLive).toVisibility()
        viewPlayerControllerBinding?.viewStatus?.textSpeed?.visibility = (!isLive).toVisibility()
        viewPlayerControllerBinding?.playerButtons?.buttonPlayerRewind?.visibility = (!isLive).toVisibility(View.INVISIBLE)
        viewPlayerControllerBinding?.playerButtons?.buttonPlayerForwad?.visibility = (!isLive).toVisibility(View.INVISIBLE)
        viewPlayerControllerBinding?.playerButtons?.buttonChromecast?.visibility = isSingleMovie.toVisibility(View.INVISIBLE)
        viewPlayerConfigBinding?.videoConfigSpeed?.visibility = View.GONE
        viewPlayerConfigBinding?.videoConfigQuality?.visibility = View.GONE
        viewPlayerConfigBinding?.videoConfigSpeed?.visibility = (!isLive).toVisibility(View.INVISIBLE)
        viewPlayerConfigBinding?.videoConfigQuality?.visibility = isLive.toVisibility(View.INVISIBLE)

        if (isLive) {
            viewPlayerControllerBinding?.viewStatus?.textTimecount?.text = "LIVE"
            if (gameid != ""){
                hasEnthusiasmMeter =true
            }
        }
        // The fields are written after the views, and fireFeverAnimation reads isLive from here
        // on.
        this.isLive = isLive
        this.isSingleMovie = isSingleMovie
    }

    /**
     * Radio button for one quality option. Its tag carries its BitrateInfo (null for auto), which
     * the quality listener passes to setBitrateFixed, and a click returns the controls to Active.
     */
    private fun populateButton(text: String, bi: CustomDefaultTrackSelector.BitrateInfo?, isChecked: Boolean = false): RadioButton {
        return RadioButton(context, null, 0, R.style.AppTheme_Button_Player_Config_Item)
            .apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                this.text = text
                this.isChecked = isChecked
                this.tag = bi
                setOnClickListener {
                    updateState(ViewState.Active)
                }
            }
    }

    /**
     * Low-stream option. Its text and tag both hold the same label, and the quality listener
     * recognises the option by that text.
     */
    private fun populateUltraLowButton(isChecked: Boolean = false): RadioButton {
        return RadioButton(context, null, 0, R.style.AppTheme_Button_Player_Config_Item)
            .apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                this.text = "低減"
                this.isChecked = isChecked
                this.tag = "低減"
                setOnClickListener {
                    updateState(ViewState.Active)
                }
            }
    }

    /**
     * Rebuilds the quality section from the player's bitrate list. A null list returns before
     * anything is removed, so the old buttons stay.
     */
    private fun populateQualityButtons(bitrates: List<CustomDefaultTrackSelector.BitrateInfo>?) {
        val bi = bitrates ?: return
        viewPlayerConfigBinding?.configQuality?.removeAllViews()

        // Auto is checked unless the low stream is playing.
        val autoButton = populateButton("auto", null, !playingLiveLow)
        viewPlayerConfigBinding?.configQuality?.addView(autoButton)

        // Ordered with BitrateInfoComparator. The buttons below take index 0 as Low and the last
        // index as High.
        val sortedBitrates = bi.sortedWith(BitrateInfoComparator())

        // While the low stream plays, the section offers only auto and the low option, which is
        // checked.
        if (playingLiveLow && !liveLowUrl.isNullOrEmpty()) {
            autoButton.isChecked = false
            viewPlayerConfigBinding?.configQuality?.addView(populateUltraLowButton(true))
        } else {
            // Two bitrates give High and Low. Three or more add Mid at index size/2; for example,
            // five bitrates give Mid index 2. Zero or one bitrate give no fixed options.
            if (sortedBitrates.size == 2) {
                viewPlayerConfigBinding?.configQuality?.addView(
                    populateButton("High", sortedBitrates[bitrates.size - 1])
                )
                viewPlayerConfigBinding?.configQuality?.addView(
                    populateButton("Low", sortedBitrates[0])
                )
            }
            if (sortedBitrates.size >= 3) {
                viewPlayerConfigBinding?.configQuality?.addView(
                    populateButton("High", sortedBitrates[bitrates.size - 1])
                )
                viewPlayerConfigBinding?.configQuality?.addView(
                    populateButton("Mid", sortedBitrates[bi.size / 2])
                )
                viewPlayerConfigBinding?.configQuality?.addView(
                    populateButton("Low", sortedBitrates[0])
                )
            }
            // The low option is added whenever liveLowUrl is not null, unchecked.
            if (liveLowUrl != null) viewPlayerConfigBinding?.configQuality?.addView(populateUltraLowButton(false))
        }

        // When a button becomes checked, it unchecks every sibling itself and then acts on its own
        // text.
        viewPlayerConfigBinding?.configQuality?.children?.apply {
            forEach {
                (it as RadioButton).setOnCheckedChangeListener { button, isChecked ->
                    if (!isChecked) return@setOnCheckedChangeListener

                    viewPlayerConfigBinding?.configQuality?.children?.forEach {
                        if (it != button) {
                            (it as RadioButton).isChecked = false
                        }
                    }

                    when {
                        // Auto while the low stream plays, or low while it does not, restarts the
                        // default playlist from 0 with the low flag flipped. The resulting
                        // onReadyToPlay rebuilds these buttons. Auto otherwise returns the player
                        // to adaptive bitrate, and High, Mid and Low fix the bitrate from their
                        // tag.
                        button.text == "auto" && playingLiveLow ->
                            play(defaultPlaylist, 0, true, liveLowUrl, false)
                        button.text == "低減" && !playingLiveLow ->
                            play(defaultPlaylist, 0, true, liveLowUrl, true)
                        button.text == "auto" ->
                            player.setBitrateAdaptive()
                        else ->
                            player.setBitrateFixed(button.tag as CustomDefaultTrackSelector.BitrateInfo)
                    }

                    quality = viewPlayerConfigBinding?.configQuality?.children?.indexOf(button) ?: 0
                }
            }
        }
    }

    /**
     * Checks the saved speed id again. The speed listener applies the rate and label when this
     * changes the selection.
     */
    private fun resetConfig(){
        viewPlayerConfigBinding?.configSpeed?.check(speed)
    }

    /**
     * The host receives playlist and position so it can continue there in picture-in-picture.
     */
    private fun tryEnterPip() {
        requestEnterPip?.invoke(playlist, current)
    }

    /**
     * Sensor landscape lets the device turn between the two landscape sides while enlarged.
     */
    private fun tryEnlarge() {
        isEnlarged = true
        requestOrientation?.invoke(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
    }

    /**
     * Forces portrait, then clears the request so the orientation is free again.
     */
    private fun tryShrink() {
        isEnlarged = false
        requestOrientation?.invoke(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)
        requestOrientation?.invoke(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
    }

    /**
     * The snapshot is also kept in memory, so onStart uses it even when no restore follows.
     */
    fun onSaveInstanceState(outState: Bundle) {
        InstanceState(playlist, current, playerState).let {
            instanceState = it

            outState.putLong("current", it.current)
            outState.putString("playlist", it.playlist)
            outState.putString("state", it.state.name)
        }
    }

    /**
     * A missing position falls back to the present current and a missing state to Stop.
     * PlayerState.valueOf throws on a name that is not one of the enum's names.
     */
    fun onRestoreInstanceState(state: Bundle?) {
        val s = state ?: return

        instanceState = InstanceState(
            s.getString("playlist") ?: "",
            s.getLong("current", current),
            PlayerState.valueOf(s.getString("state") ?: PlayerState.Stop.name)
        )
    }

    /**
     * 480dp of screen width chooses the wide layouts. The scoreboard button shows only in
     * landscape, enlarge only in portrait, and shrink only in landscape after tryEnlarge. Turning
     * to portrait closes an open scoreboard.
     */
    fun onConfigurationChanged(newConfig: Configuration) {
        updateMeterAnimationLayout(newConfig.screenWidthDp >= 480)
        updateMeterButtonLayout(newConfig.screenWidthDp >= 480)
        updatePlayerControllerLayout(newConfig.screenWidthDp >= 480)

        viewPlayerControllerBinding?.buttonScoreboardOuter?.visibility = (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE).toVisibility()
        viewPlayerControllerBinding?.playerButtons?.buttonEnlarge?.visibility = (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && hasEnlarge).toVisibility()
        viewPlayerControllerBinding?.playerButtons?.buttonShrink?.visibility = (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && hasEnlarge && isEnlarged).toVisibility()

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && viewState == ViewState.Scoreboard)
        {
            updateState(ViewState.Active)
        }
    }

    /**
     * Returns true when back was consumed by leaving enlarged mode; false lets the host handle it.
     */
    fun onBackPressed(): Boolean {
        return when {
            isEnlarged -> {
                tryShrink()
                true
            }
            else -> false
        }
    }

    private fun updateMeterAnimationLayout(sw480dp: Boolean) {
    }

    /**
     * The root must be a ConstraintLayout and still present, so this must run before onDestroy.
     * Wide screens chain good, space and bad in one row after close, each spanning the full
     * height. Narrow screens stack them vertically, each spanning from close's end to the parent's
     * end.
     */
    private fun updateMeterButtonLayout(sw480dp: Boolean) {
        val set = ConstraintSet()
        set.clone(viewPlayerMeterButtonsBinding?.root as ConstraintLayout)

        if (sw480dp) {
            set.connect(R.id.button_good, ConstraintSet.START, R.id.button_close, ConstraintSet.END)
            set.connect(R.id.button_good, ConstraintSet.END, R.id.button_bad, ConstraintSet.START)

            set.connect(R.id.button_space, ConstraintSet.START, R.id.button_good, ConstraintSet.END)
            set.connect(R.id.button_space, ConstraintSet.END, R.id.button_bad, ConstraintSet.START)

            set.connect(R.id.button_bad, ConstraintSet.START, R.id.button_good, ConstraintSet.END)
            set.connect(R.id.button_bad, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

            set.connect(R.id.button_good, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            set.connect(R.id.button_good, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

            set.connect(R.id.button_space, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            set.connect(R.id.button_space, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

            set.connect(R.id.button_bad, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            set.connect(R.id.button_bad, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

        } else {
            set.connect(R.id.button_good, ConstraintSet.START, R.id.button_close, ConstraintSet.END)
            set.connect(R.id.button_good, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

            set.connect(R.id.button_space, ConstraintSet.START, R.id.button_close, ConstraintSet.END)
            set.connect(R.id.button_space, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

            set.connect(R.id.button_bad, ConstraintSet.START, R.id.button_close, ConstraintSet.END)
            set.connect(R.id.button_bad, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

            set.connect(R.id.button_good, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            set.connect(R.id.button_good, ConstraintSet.BOTTOM, R.id.button_space, ConstraintSet.TOP)

            set.connect(R.id.button_space, ConstraintSet.TOP, R.id.button_good, ConstraintSet.BOTTOM)
            set.connect(R.id.button_space, ConstraintSet.BOTTOM, R.id.button_bad, ConstraintSet.TOP)

            set.connect(R.id.button_bad, ConstraintSet.TOP, R.id.button_space, ConstraintSet.BOTTOM)
            set.connect(R.id.button_bad, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        }

        set.applyTo(viewPlayerMeterButtonsBinding?.root as ConstraintLayout)
    }

    /**
     * Same precondition on the controller root. Wide screens anchor the scoreboard and meter
     * buttons above view_status and give them text labels with half their end or start padding as
     * icon gap. Narrow screens centre them vertically as bare icons with no gap.
     */
    private fun updatePlayerControllerLayout(sw480dp: Boolean) {
        val set = ConstraintSet()
        set.clone(viewPlayerControllerBinding?.root as ConstraintLayout)

        if (sw480dp) {
            set.clear(R.id.button_scoreboard_outer, ConstraintSet.TOP)
            set.connect(R.id.button_scoreboard_outer, ConstraintSet.BOTTOM, R.id.view_status, ConstraintSet.TOP)

            set.clear(R.id.button_meter, ConstraintSet.TOP)
            set.connect(R.id.button_meter, ConstraintSet.BOTTOM, R.id.view_status, ConstraintSet.TOP)

            viewPlayerControllerBinding?.buttonScoreboard?.apply {
                setCompoundDrawablePadding(paddingEnd / 2)
            }
            viewPlayerControllerBinding?.buttonScoreboard?.setText(R.string.text_player_scoreboard)
            viewPlayerControllerBinding?.buttonMeter?.apply {
                setCompoundDrawablePadding(paddingStart / 2)
            }
            viewPlayerControllerBinding?.buttonMeter?.setText(R.string.text_player_enthusiasm_buttons)

        } else {
            set.connect(R.id.button_scoreboard_outer, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            set.connect(R.id.button_scoreboard_outer, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

            set.connect(R.id.button_meter, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            set.connect(R.id.button_meter, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

            viewPlayerControllerBinding?.buttonScoreboard?.setCompoundDrawablePadding(0)
            viewPlayerControllerBinding?.buttonScoreboard?.setText("")
            viewPlayerControllerBinding?.buttonMeter?.setCompoundDrawablePadding(0)
            viewPlayerControllerBinding?.buttonMeter?.setText("")
        }

        set.applyTo(viewPlayerControllerBinding?.root as ConstraintLayout)
    }

    /**
     * While casting, playback is left running. The player is marked unloaded until onStart, and
     * the reaction socket closes.
     */
    fun onStop() {
        if (!castState) {
            player.pause()
        }
        player.unloaded = true
        socket?.disconnect()
    }

    /**
     * Uses the saved snapshot, or the present values if there is none. Stop only records the
     * playlist. Play resumes when the same playlist is loaded and otherwise plays it from the
     * saved position. Pause plays without autoplay when nothing is loaded. The seek back runs only
     * when fromBackground is exactly false and nothing is casting. Finally playerState is set to
     * the snapshot's state.
     */
    fun onStart(fromBackground: Boolean?) {
        (instanceState ?: InstanceState(playlist, current, playerState)).let {
            when (it.state) {
                PlayerState.Stop -> {
                    playlist = it.playlist
                }
                PlayerState.Play -> {
                    if (playlist or "" != "" && playlist == it.playlist) {
                        if (!castState && fromBackground != null && !fromBackground) {
                            player.seekTo(it.current)
                        }
                        player.resume()
                    } else {
                        play(it.playlist, it.current)
                    }
                }
                PlayerState.Pause -> {
                    if (playlist or "" == "") {
                        play(it.playlist, it.current, false)
                    } else {
                        if (!castState && fromBackground != null && !fromBackground) {
                            player.seekTo(it.current)
                        }
                    }
                }
            }
            playerState = it.state
        }

        player.unloaded = false
    }

    /**
     * The hide timer and pending look-ups are cancelled and the player is released first, and the
     * views are dropped so later callbacks reach nothing through the null checks.
     */
    fun onDestroy() {
        timer?.cancel()
        scope.cancel()
        player.destroy()
        rootView = null
        surfaceView = null
        imageCastOverlay = null
        videoLoadingProgressBar = null
        viewPlayerControllerBinding = null
        viewPlayerConfigBinding = null
        viewPlayerMeterButtonsBinding = null
        viewPlayerScoreboardBinding = null
        viewMultiCameraBinding = null
        viewPlayerMeterAnimationGoodBinding = null
        viewPlayerMeterAnimationBadBinding = null
    }

    /**
     * In picture-in-picture mode it only shows an alert and returns true without playing.
     * Otherwise it returns false for a playlist playInternal does not recognise, and clears
     * isPlayDefault on success.
     */
    fun play(playlist: String, newCurrent: Long = 0, isAutoPlay: Boolean = true, liveLowUrl: String? = null, playLiveLow: Boolean = false, playPosition: MiniVideoPlayerActivity.PlayPosition? = null): Boolean {
        if (App.instance.isInPictureInPictureMode) {
            AlertDialog.Builder(context)
                .setTitle(R.string.error_exit_pip_required_title)
                .setMessage(R.string.error_exit_pip_required_message)
                .setPositiveButton(android.R.string.ok) { _, _ -> }
                .create().show()
            return true
        }
        if(!playInternal(playlist, newCurrent, isAutoPlay, liveLowUrl, playLiveLow, playPosition))
            return false
        isPlayDefault = false
        return true
    }

    /**
     * Data-save applies only when the preference is on and Wi-Fi is not connected, and it then
     * asks play for the low stream.
     */
    fun playDefault() {
        val applicationContext = App.instance.applicationContext
        val isWifiConnected = NetworkUtility().isWIFIConnected(applicationContext)
        val isDataSave = AppPreference.App(applicationContext).datasave && !isWifiConnected

        // The position is awaited without blocking the main thread; when the request fails, the
        // game plays from the start.
        scope.launch {
        Log.d(
            "getCurrentTime - req",
            String.format("%s %d %d %d %d", gameid, null, null, null, null)
        )
        // Only gameid is sent; the other four slots are null here and in the PlayPosition built
        // from the reply.
        val response = Repository.from(App.instance).service.getCurrentTime(
            gameid, null, null, null, null
        ).await { null }
        Log.d(
            "getCurrentTime - res", String.format(
                "status:%s code:%s currentTime:%d viewHistoryId:%d",
                response?.status, response?.code, response?.currentTime, response?.viewHistoryId
            )
        )
            val playPosition = MiniVideoPlayerActivity.PlayPosition(
                gameid, null, null, null, null,
               response?.currentTime, response?.viewHistoryId
        )
        play(defaultPlaylist, 0, true, liveLowUrl, isDataSave, playPosition)
        // play clears isPlayDefault, so it has to be set again after the call.
        isPlayDefault = true
        }
    }

    /**
     * Any running playback is stopped first, and metadata and play position go to the player
     * before the stream starts. The low stream takes priority over newPlaylist whenever it is
     * requested and its URL is non-empty. An unrecognised newPlaylist returns false before any
     * state below is recorded.
     */
    private fun playInternal(newPlaylist: String, newCurrent: Long, isAutoPlay: Boolean, liveLowUrl: String?, playLiveLow: Boolean, playPosition: MiniVideoPlayerActivity.PlayPosition?): Boolean {
        // Any picture-in-picture session is asked to stop before the new stream.
        requestStopPip?.invoke()
        // Stops the previous stream only when one is loaded, so playerState is Stop before the new
        // state is set.
        if (playerState != PlayerState.Stop) stop()
        player.mediaTitle = mediaTitle
        player.mediaSubtitle = mediaSubtitle
        player.mediaThumbnail = mediaThumbnail
        player.playPosition = playPosition
        player.npawTitle = npawTitle
        player.npawIsLive = npawIsLive
        player.npawCustomerId = npawCustomerId

        when {
            playLiveLow && !liveLowUrl.isNullOrEmpty() -> {
                player.playSingleMovie(liveLowUrl, isAutoPlay)
            }
            newPlaylist.contains(".m3u8") -> {
                player.playSingleMovie(newPlaylist, isAutoPlay)
            }
            newPlaylist.contains(".json") -> {
                player.playSearchResultMovie(newPlaylist, isAutoPlay)
            }
            else -> return false
        }

        playerState = when (isAutoPlay) {
            true -> PlayerState.Play
            false -> PlayerState.Pause
        }
        // newPlaylist is recorded even when the low stream is what plays, so switching back to
        // "auto" and the Stop-button checks compare against the requested playlist.
        playlist = newPlaylist
        this.liveLowUrl = liveLowUrl
        playingLiveLow = playLiveLow && !liveLowUrl.isNullOrEmpty()
        current = newCurrent
        // A server-supplied position overrides newCurrent. onReadyToPlay then seeks to it when it
        // is non-zero.
        playPosition?.currentTime?.let { current = it }

        videoLoadingProgressBar?.visibility = View.VISIBLE

        resetTimer()
        return true
    }

    /**
     * Does nothing unless playing, so pausing twice is harmless.
     */
    fun pause() {
        if (playerState == PlayerState.Play) {
            player.pause()
            playerState = PlayerState.Pause
        }
    }

    /**
     * Does nothing unless paused; a stopped player is restarted through play or the play/pause
     * button.
     */
    fun resume() {
        if (playerState == PlayerState.Pause) {
            player.resume()
            playerState = PlayerState.Play
        }
    }

    /**
     * Does nothing when already stopped.
     */
    fun stop() {
        if (playerState != PlayerState.Stop) {
            player.stop()
            playerState = PlayerState.Stop
        }
    }

    /**
     * current is updated at once, without waiting for the next progress report.
     */
    fun seekTo(t: Long) {
        player.seekTo(t)
        current = t
    }

    /**
     * Order matters here: speed is mapped first so resetConfig can check it, changeMode sets the
     * sections before the quality buttons are rebuilt, and the spinner and picture-in-picture
     * button are then hidden.
     */
    override fun onReadyToPlay(isLive: Boolean, totalDuration: Long, playSpeed: Float, isSingleMovie: Boolean) {
        speed = speedToId(playSpeed)
        changeMode(isLive, isSingleMovie)
        populateQualityButtons(player.bitrateList)
        resetConfig()
        videoLoadingProgressBar?.visibility = View.GONE
        viewPlayerControllerBinding?.viewStatus?.buttonPip?.visibility = View.GONE
        // Seeks to the position recorded by playInternal, or by a server reply, once the stream
        // can seek.
        current.let { if (it != 0L) player.seekTo(it) }

            // Reactions are streamed only for live games with an id; the previous stream's socket
            // is closed first.
            socket?.disconnect()
            if (isLive && gameid != "") {
                socket = SocketIOHelper()
                socket?.run {
                    connect { data ->
                        fireFeverAnimation(data)
                    }
                }
            }

    }

    /**
     * Turns one socket message into a Good or Bad effect. Messages are dropped when the stream is
     * not live, when they have no actions, or while an earlier effect is still animating.
     */
    private fun fireFeverAnimation(data: SocketIOHelper.ReleaseReactionData) {
        if (!this.isLive) {
            return
        }

        if (data.actions.count() <= 0) {
            return
        }

        if (isAnimationRunning()) {
            return
        }

        // The last action with a non-zero count wins. For example, actions (1, 4) then (2, 9) give
        // type 2 with count 9.
        var type = -1
        var count = -1
        data.actions.forEach {
            if (it.count != 0) {
                type = it.type
                count = it.count
            }
        }

        // Both stay -1 only when every count is zero.
        if (type == -1 && count == -1) {
            println("Realtime Nekkyo reaction release data is empty")
            return
        }

        // Effects are posted to the main looper so the views are changed on the UI thread. Type 1
        // is Good, and any other type runs the Bad effect.
        if (type == 1) { // 1:Good, 2:Bad
            Handler(Looper.getMainLooper()).post(Runnable {
                startNekkyoGoodEffectAnimation(count)
            })
        } else {
            Handler(Looper.getMainLooper()).post(Runnable {
                startNekkyoBadEffectAnimation(count)
            })
        }
    }

    /**
     * Returns true if any of the eight stored animators is running. The scale animator in
     * setBadAnimation is not stored, so it is not counted.
     */
    private fun isAnimationRunning():Boolean
    {
        var isRunning = false
        val animators = arrayOf(goodRiseAnimator, goodFadeAnimator, goodSwingAnimator, badRiseAnimator, badFadeAnimator, badSwingAnimator, angerTiltAnimator, angerFadeAnimator)
        for (animator in animators) {
            if (animator?.isRunning == true) {
                isRunning = true
                break
            }
        }

        return isRunning
    }

    /**
     * VISIBLE or GONE; a null view is skipped.
     */
    private fun setVisible(v: ImageView?, isVisible: Boolean) {
        v?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Scatters a view by random right margin 20..400 and bottom margin 0..400 pixels, both
     * inclusive.
     */
    private fun setMargin(v: ImageView?) {
        val lp = v?.layoutParams as ViewGroup.MarginLayoutParams
        lp.rightMargin = (20..400).random()
        lp.bottomMargin = (0..400).random()
        v?.layoutParams = lp
    }

    /**
     * Maps the count to a level: 31 or more gives 3, 16 to 30 gives 2, 6 to 15 gives 1, and 5 or
     * less gives 0. For example, a count of 20 gives level 2.
     */
    private fun startNekkyoGoodEffectAnimation(count: Int) {
        when {
            count > 30 -> setGoodAnimation(3)
            count > 15 -> setGoodAnimation(2)
            count > 5 -> setGoodAnimation(1)
            else -> setGoodAnimation(0)
        }
    }

    /**
     * Animates translationY to -600 and back, one pass of constDuration each way, while
     * translationX goes from its current value to 0. Alpha fades from 1 to 0 within the first
     * pass, so the view is transparent before it drops back. isRotate also swings the view from
     * -30 to 30 degrees.
     */
    private fun setGoodAnimation(v: ImageView?, isRotate: Boolean = false) {
        goodRiseAnimator = ObjectAnimator.ofPropertyValuesHolder(
            v,
            PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0f),
            PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -600f)
        )
        goodRiseAnimator?.run {
            duration = constDuration
            repeatMode = ObjectAnimator.REVERSE
            repeatCount = 1
            interpolator = LinearInterpolator()
            start()
        }

        goodFadeAnimator = ObjectAnimator.ofPropertyValuesHolder(
            v,
            PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f)
        )
        goodFadeAnimator?.run {
            duration = constDuration
            interpolator = AccelerateInterpolator()
            start()
        }

        if (isRotate) {
            goodSwingAnimator = ObjectAnimator.ofFloat(v, View.ROTATION, -30f, 30f)
            goodSwingAnimator?.run {
                duration = constDuration
                start()
            }
        }
    }

    /**
     * Levels 0 to 2 show nekkyoYossya and level 3 shows nekkyoEegana, each with the swing.
     */
    private fun setGoodAnimation(type: Int) {
        val v = viewPlayerMeterAnimationGoodBinding
        if (type < 3) {
            setVisible(v?.nekkyoYossya, true)
            setVisible(v?.nekkyoEegana, false)
            setGoodAnimation(v?.nekkyoYossya, true)
        } else {
            setVisible(v?.nekkyoYossya, false)
            setVisible(v?.nekkyoEegana, true)
            setGoodAnimation(v?.nekkyoEegana, true)
        }

        // Confetti is scattered and animated at every level except 0.
        if (type != 0) {
            listOf(
                v?.nekkyoConfetti01,
                v?.nekkyoConfetti02,
                v?.nekkyoConfetti03,
                v?.nekkyoConfetti04,
                v?.nekkyoConfetti05,
                v?.nekkyoConfetti06,
                v?.nekkyoConfetti07,
                v?.nekkyoConfetti08,
                v?.nekkyoConfetti09,
                v?.nekkyoConfetti10,
                v?.nekkyoConfetti11
            ).forEach {
                setVisible(it, true)
                setMargin(it)
                setGoodAnimation(it)
            }
        }


        // Every balloon is hidden first, so the random subsets below are never mixed with balloons
        // left over from an earlier effect.
        listOf(
            v?.nekkyoYellowBalloon1,
            v?.nekkyoYellowBalloon2,
            v?.nekkyoYellowBalloon3,
            v?.nekkyoYellowBalloon4,
        ).forEach { setVisible(it, false) }

        listOf(
            v?.nekkyoOrangeBalloon1,
            v?.nekkyoOrangeBalloon2,
            v?.nekkyoOrangeBalloon3,
        ).forEach { setVisible(it, false) }

        listOf(
            v?.nekkyoOrangeBalloon021,
            v?.nekkyoOrangeBalloon022,
            v?.nekkyoOrangeBalloon023,
        ).forEach { setVisible(it, false) }

        listOf(
            v?.nekkyoGreenBalloon1,
            v?.nekkyoGreenBalloon2,
            v?.nekkyoGreenBalloon3,
            v?.nekkyoGreenBalloon4,
        ).forEach { setVisible(it, false) }

        listOf(
            v?.nekkyoPinkBalloon1,
            v?.nekkyoPinkBalloon2,
            v?.nekkyoPinkBalloon3,
            v?.nekkyoPinkBalloon4,
        ).forEach { setVisible(it, false) }

        listOf(
            v?.nekkyoRedBalloon1,
            v?.nekkyoRedBalloon2,
            v?.nekkyoRedBalloon3,
        ).forEach { setVisible(it, false) }

        // Level 1 shows 2 or 3 yellow, orange and green balloons each, always the first ones in
        // their list.
        if (type == 1) {
            val yellowCount = (2..3).random()
            val orangeCount = (2..3).random()
            val greenCount = (2..3).random()

            var yellowList = listOf(
                v?.nekkyoYellowBalloon1,
                v?.nekkyoYellowBalloon2,
                v?.nekkyoYellowBalloon3,
                v?.nekkyoYellowBalloon4,
            )
            var orangeList = listOf(
                v?.nekkyoOrangeBalloon1,
                v?.nekkyoOrangeBalloon2,
                v?.nekkyoOrangeBalloon3,
            )
            var greenList = listOf(
                v?.nekkyoGreenBalloon1,
                v?.nekkyoGreenBalloon2,
                v?.nekkyoGreenBalloon3,
                v?.nekkyoGreenBalloon4,
            )

            // With yellowCount 3, indices 0 to 2 are shown, scattered and animated.
            for (i in 0..yellowCount-1) {
                setVisible(yellowList[i], true)
                setMargin(yellowList[i])
                setGoodAnimation(yellowList[i])
            }

            for (i in 0..orangeCount-1) {
                setVisible(orangeList[i], true)
                setMargin(orangeList[i])
                setGoodAnimation(orangeList[i])
            }

            for (i in 0..greenCount-1) {
                setVisible(greenList[i], true)
                setMargin(greenList[i])
                setGoodAnimation(greenList[i])
            }
        }

        // Level 2 adds 0 to 2 red, 1 to 3 of the second orange set and 1 to 3 pink. Every range
        // fits within its list's size.
        if (type == 2) {
            val yellowCount = (2..3).random()
            val orangeCount = (2..3).random()
            val greenCount = (2..3).random()
            val redCount = (0..2).random()
            val orangeListCount = (1..3).random()
            val pinkCount = (1..3).random()

            var yellowList = listOf(
                v?.nekkyoYellowBalloon1,
                v?.nekkyoYellowBalloon2,
                v?.nekkyoYellowBalloon3,
                v?.nekkyoYellowBalloon4,
            )
            var orangeList = listOf(
                v?.nekkyoOrangeBalloon1,
                v?.nekkyoOrangeBalloon2,
                v?.nekkyoOrangeBalloon3,
            )
            var greenList = listOf(
                v?.nekkyoGreenBalloon1,
                v?.nekkyoGreenBalloon2,
                v?.nekkyoGreenBalloon3,
                v?.nekkyoGreenBalloon4,
            )

            var redList = listOf(
                v?.nekkyoRedBalloon1,
                v?.nekkyoRedBalloon2,
                v?.nekkyoRedBalloon3,
            )

            var orangeList021 = listOf(
                v?.nekkyoOrangeBalloon021,
                v?.nekkyoOrangeBalloon022,
                v?.nekkyoOrangeBalloon023,
            )

            var pinkList = listOf(
                v?.nekkyoPinkBalloon1,
                v?.nekkyoPinkBalloon2,
                v?.nekkyoPinkBalloon3,
                v?.nekkyoPinkBalloon4,
            )



            for (i in 0..yellowCount-1) {
                setVisible(yellowList[i], true)
                setMargin(yellowList[i])
                setGoodAnimation(yellowList[i])
            }

            for (i in 0..orangeCount-1) {
                setVisible(orangeList[i], true)
                setMargin(orangeList[i])
                setGoodAnimation(orangeList[i])
            }

            for (i in 0..greenCount-1) {
                setVisible(greenList[i], true)
                setMargin(greenList[i])
                setGoodAnimation(greenList[i])
            }

            // When redCount is 0, the range 0..-1 is empty and no red balloon shows.
            for (i in 0..redCount-1) {
                setVisible(redList[i], true)
                setMargin(redList[i])
                setGoodAnimation(redList[i])
            }

            for (i in 0..orangeListCount-1) {
                setVisible(orangeList021[i], true)
                setMargin(orangeList021[i])
                setGoodAnimation(orangeList021[i])
            }

            for (i in 0..pinkCount-1) {
                setVisible(pinkList[i], true)
                setMargin(pinkList[i])
                setGoodAnimation(pinkList[i])
            }
        }

        // Level 3 raises the counts: up to all 4 yellow, green and pink, and 2 to 3 red and of the
        // second orange set.
        if (type == 3) {

            val yellowCount = (3..4).random()
            val orangeCount = (2..3).random()
            val greenCount = (3..4).random()
            val redCount = (2..3).random()
            val orangeListCount = (2..3).random()
            val pinkCount = (2..4).random()

            var yellowList = listOf(
                v?.nekkyoYellowBalloon1,
                v?.nekkyoYellowBalloon2,
                v?.nekkyoYellowBalloon3,
                v?.nekkyoYellowBalloon4,
            )
            var orangeList = listOf(
                v?.nekkyoOrangeBalloon1,
                v?.nekkyoOrangeBalloon2,
                v?.nekkyoOrangeBalloon3,
            )
            var greenList = listOf(
                v?.nekkyoGreenBalloon1,
                v?.nekkyoGreenBalloon2,
                v?.nekkyoGreenBalloon3,
                v?.nekkyoGreenBalloon4,
            )

            var redList = listOf(
                v?.nekkyoRedBalloon1,
                v?.nekkyoRedBalloon2,
                v?.nekkyoRedBalloon3,
            )

            var orangeList021 = listOf(
                v?.nekkyoOrangeBalloon021,
                v?.nekkyoOrangeBalloon022,
                v?.nekkyoOrangeBalloon023,
            )

            var pinkList = listOf(
                v?.nekkyoPinkBalloon1,
                v?.nekkyoPinkBalloon2,
                v?.nekkyoPinkBalloon3,
                v?.nekkyoPinkBalloon4,
            )

            for (i in 0..yellowCount-1) {
                setVisible(yellowList[i], true)
                setMargin(yellowList[i])
                setGoodAnimation(yellowList[i])
            }

            for (i in 0..orangeCount-1) {
                setVisible(orangeList[i], true)
                setMargin(orangeList[i])
                setGoodAnimation(orangeList[i])
            }

            for (i in 0..greenCount-1) {
                setVisible(greenList[i], true)
                setMargin(greenList[i])
                setGoodAnimation(greenList[i])
            }

            for (i in 0..redCount-1) {
                setVisible(redList[i], true)
                setMargin(redList[i])
                setGoodAnimation(redList[i])
            }

            for (i in 0..orangeListCount-1) {
                setVisible(orangeList021[i], true)
                setMargin(orangeList021[i])
                setGoodAnimation(orangeList021[i])
            }

            for (i in 0..pinkCount-1) {
                setVisible(pinkList[i], true)
                setMargin(pinkList[i])
                setGoodAnimation(pinkList[i])
            }
        }
    }

    /**
     * Uses the same thresholds as the Good effect: above 30, above 15, above 5, and otherwise
     * level 0.
     */
    private fun startNekkyoBadEffectAnimation(count: Int) {
        when {
            count > 30 -> setBadAnimation(3)
            count > 15 -> setBadAnimation(2)
            count > 5 -> setBadAnimation(1)
            else -> setBadAnimation(0)
        }
    }

    /**
     * isAkan runs the same rise, fade and swing as the Good effect. isAnger tilts the view at once
     * to a random angle, fades it over one pass, and scales it to 1.2.
     */
    private fun setBadAnimation(v: ImageView?, isAkan: Boolean = false, isAnger: Boolean = false) {
        if (isAkan) {
            badRiseAnimator = ObjectAnimator.ofPropertyValuesHolder(
                v,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0f),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -600f)
            )
            badRiseAnimator?.run {
                duration = constDuration
                repeatMode = ObjectAnimator.REVERSE
                repeatCount = 1
                interpolator = LinearInterpolator()
                start()
            }

            badFadeAnimator = ObjectAnimator.ofPropertyValuesHolder(
                v,
                PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f)
            )
            badFadeAnimator?.run {
                duration = constDuration
                interpolator = AccelerateInterpolator()
                start()
            }

            badSwingAnimator = ObjectAnimator.ofFloat(v, View.ROTATION, -30f, 30f)
            badSwingAnimator?.run {
                duration = constDuration
                start()
            }
        }

        if (isAnger) {

            // The angle is a whole number of degrees from -10 to 10 inclusive. With duration 0,
            // the view jumps to it.
            var rand = (-10..10).random().toFloat()
            angerTiltAnimator = ObjectAnimator.ofFloat(v, View.ROTATION, rand)
            angerTiltAnimator?.run {
                duration = 0
                start()
            }

            angerFadeAnimator = ObjectAnimator.ofPropertyValuesHolder(
                v,
                PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f)
            )
            angerFadeAnimator?.run {
                duration = constDuration
                interpolator = AccelerateInterpolator()
                start()
            }

            // This animator is not stored. With repeatCount 2 and REVERSE it runs three passes
            // (up, down, up) and ends at 1.2, long after the fade has finished.
            ObjectAnimator.ofPropertyValuesHolder(
                v,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1.2f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.2f)

            ).apply {
                duration = constDuration
                repeatCount = 2
                repeatMode = ObjectAnimator.REVERSE
            }.start()
        }
    }

    /**
     * Level 3 shows nekkyoAkan and the lower levels show nekkyoSoryanaide, both through the isAkan
     * path.
     */
    private fun setBadAnimation(type:Int) {
        val v = viewPlayerMeterAnimationBadBinding
        if (type == 3) {
            setVisible(v?.nekkyoAkan, true)
            setVisible(v?.nekkyoSoryanaide, false)
            setBadAnimation(v?.nekkyoAkan, true, false)
        } else {
            setVisible(v?.nekkyoAkan, false)
            setVisible(v?.nekkyoSoryanaide, true)
            setBadAnimation(v?.nekkyoSoryanaide, true, false)
        }

        var angerList = listOf(
            v?.nekkyoAnger011,
            v?.nekkyoAnger012,
            v?.nekkyoAnger013,
            v?.nekkyoAnger014,
            v?.nekkyoAnger015,
            v?.nekkyoAnger016,
            v?.nekkyoAnger017,
            v?.nekkyoAnger018,
            v?.nekkyoAnger019,
            v?.nekkyoAnger0110,
        )

        // Level 1 animates the first 6 anger marks, level 2 the first 8, and level 3 all 10 plus
        // nekkyoAnger02. Level 0 adds none.
        if (type == 1) {
            for (i in 0..5) {
                setVisible(angerList[i], true)
                setBadAnimation(angerList[i], false, true)
            }
        }

        if (type == 2) {
            for (i in 0..7) {
                setVisible(angerList[i], true)
                setBadAnimation(angerList[i], false, true)
            }
        }

        if (type == 3) {
            for (i in 0..9) {
                setVisible(angerList[i], true)
                setBadAnimation(angerList[i], false, true)
            }

            listOf(
                v?.nekkyoAnger02,
            ).forEach {
                setVisible(it, true)
                setBadAnimation(it, false, true)
            }
        }
    }

    /**
     * The hide timer skips stopped playback, so hidden controls are brought back here and stay up.
     */
    override fun onFinishPlay() {
        playerState = PlayerState.Stop
        if (viewState == ViewState.Inactive) {
            updateState(ViewState.Active)
        }
    }

    /**
     * Live progress is ignored, so the LIVE label and current stay as they are. The seekbar uses
     * the same units as current and duration; for example, 65 of 4000 shows "0:01:05 / 1:06:40".
     */
    override fun onProgressChange(isLive: Boolean, current: Long, duration: Long) {
        if (!isLive) {
            viewPlayerControllerBinding?.viewStatus?.textTimecount?.text = "${formatTime(current, duration)} / ${formatTime(duration)}"
            viewPlayerControllerBinding?.viewStatus?.seekbarValue?.max = duration.toInt()
            viewPlayerControllerBinding?.viewStatus?.seekbarValue?.progress = current.toInt()
            this.current = current
            this.duration = duration
        }
    }

    /**
     * Stops playback and hides the spinner. The snackbar shows only when both the root view and
     * the message are present.
     */
    override fun onError(errorMessage: String?) {
        stop()
        videoLoadingProgressBar?.visibility = View.GONE
        errorMessage.let {
            (rootView ?: return).showSnackbar(it ?: return)
        }
    }

    /**
     * A cast that cannot play falls back to local behaviour in onStop and onStart.
     */
    override fun onCastCanNotPlay(reason: CastListener.Reason) {
        castState = false
    }

    /**
     * A started session marks casting so the local player is neither paused on stop nor seeked on
     * start.
     */
    override fun onCastSessionStarted(castSession: CastSession, s: String) {
        castState = true
    }

    override fun onCastSessionEnding(castSession: CastSession) {
    }

    /**
     * An ended session clears casting, which hides the cast overlay.
     */
    override fun onCastSessionEnded(castSession: CastSession, i: Int) {
        castState = false
    }

    override fun onCastSessionResuming(castSession: CastSession, s: String) {
    }

    /**
     * A resumed session counts as casting, as a started one does.
     */
    override fun onCastSessionResumed(castSession: CastSession, b: Boolean) {
        castState = true
    }

    override fun onCastSessionSuspended(castSession: CastSession, i: Int) {
    }

    override fun onCastSessionStartFailed(castSession: CastSession, i: Int) {
    }

    override fun onCastSessionResumeFailed(castSession: CastSession, i: Int) {
    }

    override fun onCastSessionStarting(castSession: CastSession) {
    }

    /**
     * Cast playback starting also sets casting, whether or not a session callback came first.
     */
    override fun onCastStartPlay() {
        castState = true
    }

    override fun onBuffering() {
        // do nothing
    }

    override fun onBufferCompleted() {
        // do nothing
    }

    // Pads the decimal form of the number to the given length
    private fun Long.toString(length: Int, padChar: Char): String {
        // For example, 5 with length 2 becomes "05", while 123 stays "123" because padStart never
        // truncates.
        return this.toString().padStart(length, padChar)
    }
}
