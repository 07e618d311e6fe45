/*
 * Hosts one game's scoreboard page. It builds a VideoPlayer over the inflated binding and routes
 * the player's requests for orientation, picture-in-picture and keep-screen-on to the host
 * activity. It ties the ScoreboardViewModel's LiveData to the views through the view lifecycle
 * owner, then starts the model loads. Playback requests go through queue: they play at once only
 * when isActive and isVisibleHint are both true; otherwise they wait in queuedPlaylist until
 * onResume runs onStartPart. Orientation changes re-constrain the surface view and resize the
 * Tshop CM strip from heights measured on the first switch to landscape.
 */
package jp.fendario.tigerstv.fragments

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.squareup.picasso.Picasso
import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.activities.IBackgrounder
import jp.fendario.tigerstv.activities.IOrientationSwitcher
import jp.fendario.tigerstv.activities.MatchResultsActivity
import jp.fendario.tigerstv.activities.MiniVideoPlayerActivity
import jp.fendario.tigerstv.adapters.MultiCameraInterface
import jp.fendario.tigerstv.adapters.MultiCameraViewAdapter
import jp.fendario.tigerstv.adapters.PagerAdapterBuilder
import jp.fendario.tigerstv.adapters.ScoreboardViewAdapter
import jp.fendario.tigerstv.adapters.TshopCmViewAdapter
import jp.fendario.tigerstv.coroutines.LifecycleScope
import jp.fendario.tigerstv.coroutines.LifecycleScopeSupport
import jp.fendario.tigerstv.coroutines.bindLaunch
import jp.fendario.tigerstv.databinding.FragmentScoreboardPageBinding
import jp.fendario.tigerstv.databinding.ViewScoreboardBinding
import jp.fendario.tigerstv.helpers.LiveTimer
import jp.fendario.tigerstv.helpers.bindNullableTo
import jp.fendario.tigerstv.helpers.bindTo
import jp.fendario.tigerstv.helpers.combineWith
import jp.fendario.tigerstv.helpers.goNextPage
import jp.fendario.tigerstv.helpers.goPrevPage
import jp.fendario.tigerstv.helpers.getHomeResId
import jp.fendario.tigerstv.helpers.getTeam
import jp.fendario.tigerstv.helpers.getVisitorResId
import jp.fendario.tigerstv.helpers.alpha
import jp.fendario.tigerstv.helpers.translationY
import jp.fendario.tigerstv.helpers.requestPip
import jp.fendario.tigerstv.helpers.requestStopPip
import jp.fendario.tigerstv.helpers.toInt
import jp.fendario.tigerstv.helpers.toVisibility
import jp.fendario.tigerstv.media.util.NetworkUtility
import jp.fendario.tigerstv.models.App
import jp.fendario.tigerstv.models.AppPreference
import jp.fendario.tigerstv.models.ScoreboardMode
import jp.fendario.tigerstv.models.data.GameInfo
import jp.fendario.tigerstv.viewmodels.ExcitingViewModel
import jp.fendario.tigerstv.viewmodels.ScoreboardViewModel
import jp.fendario.tigerstv.widgets.VideoPlayer

/**
 * スコアボードのビューツリー
 */
@Suppress("UNCHECKED_CAST")
class ScoreboardPageFragment : Fragment(), LifecycleScopeSupport, MultiCameraInterface {

	companion object {
		private const val BIT_SCOREBOARD = 0
		private const val BIT_GAMEDETAIL = 1
		private const val BIT_APPBAR     = 2
		private const val BIT_SEEK       = 3
		private const val BIT_FULLSCREEN = 4
	}

	override val scope: LifecycleScope = LifecycleScope(this)

	/**
	 * Set in onCreateView and nulled in onDestroyView; every later access goes through ?. so that
	 * listeners and observers firing without a view do nothing.
	 */
	internal var viewBinding: FragmentScoreboardPageBinding? = null
	private var player: VideoPlayer? = null

	/**
	 * Read from the "is_western" argument; when true it turns off the player's scoreboard overlay
	 * and keeps the play-all button hidden.
	 */
	internal var isWestern = false
	/**
	 * True from onStart until an onStop made without background playback; together with
	 * isVisibleHint it decides whether queue plays now or defers.
	 */
	private var isActive = false
	private var isVisibleHint = false

	/**
	 * Holds null rather than an empty string, so later checks only need to test for null.
	 */
	internal var liveLowUrl: String? = null

	/**
	 * Recreated for every view in onViewCreated; reading them before the first onViewCreated
	 * throws UninitializedPropertyAccessException.
	 */
	internal lateinit var updateTimer: LiveTimer
	internal lateinit var updateCmTimer: LiveTimer
	internal lateinit var displayCmTimer: LiveTimer

	// 再生リクエストがactive前に来たときに相当の値が入る
	private var queuedPlaylist = ""

	/**
	 * attachToRoot is false because the fragment manager adds the returned root to the container
	 * itself.
	 */
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		viewBinding = FragmentScoreboardPageBinding.inflate(inflater, container, false)
		return viewBinding!!.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The !! throws when there are no arguments at all; a missing "gameid" also throws, while
		// a missing "year" reads as 0.
		val year = arguments?.getInt("year")!!
		val gameid = arguments?.getString("gameid")!!
		isWestern = arguments?.getBoolean("is_western") ?: false

		// With this fragment as owner, the same ScoreboardViewModel instance comes back here, in
		// onStart and in onStartPart.
		val model = ViewModelProvider(this,
				ViewModelProvider.AndroidViewModelFactory(requireActivity().application))[ScoreboardViewModel::class.java]

		// Listen player events & setup player view
		val playlist = arguments?.getString("playlist")

		liveLowUrl = arguments?.getString("live_low_url")
		// An empty "live_low_url" is turned into null.
		if(liveLowUrl.isNullOrEmpty()) liveLowUrl = null

		val binding = viewBinding ?: return
		val player = VideoPlayer(binding)
		this.player = player
		// Western games get no scoreboard overlay on the video.
		player.hasScoreboard = !isWestern
		player.hasEnthusiasmMeter = false
		player.requestOrientation = { requireActivity().requestedOrientation = it }
		// The URL and position go to the activity's picture-in-picture player, and this player is
		// stopped so that only one of them plays.
		player.requestEnterPip = { url, position ->
			activity?.let { it.requestPip(url, position) }
			player.stop()
		}
		player.requestStopPip = {
			activity?.let { it.requestStopPip() }
		}
		// Resolved only when the player asks for it, and scoped to this fragment like the
		// scoreboard model.
		player.ofViewModel = {
			ViewModelProvider(this@ScoreboardPageFragment,
					ViewModelProvider.AndroidViewModelFactory(requireActivity().application))[ExcitingViewModel::class.java]
		}
		// Adds or clears the window flag, so the screen stays on only while the player asks for
		// it.
		player.keepScreenOn = {
			if (it) {
				activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
			} else if (!it) {
				activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
			}
		}

		// Configure NPAW title & isLive
		arguments?.getString("npaw_title")?.let{
			player.npawTitle = it
			// npawIsLive is set only when an "npaw_title" argument exists; otherwise the player
			// keeps its own value.
			player.npawIsLive = arguments?.getBoolean("npaw_is_live", false) ?: false
		}

		// Runs after the callbacks are wired and before any observer is bound, so the restored
		// state is in place before model data arrives.
		player.onRestoreInstanceState(savedInstanceState)

		viewBinding?.playAll?.setOnClickListener {
			// The values are read when the button is clicked, so they reflect the latest game
			// info; a null date or title becomes "".
			val mediaTitle = model.gameInfo.value?.getTeam()
			val mediaSubtitle = model.gameInfo.value?.date
			val npawTitle = model.gameInfo.value?.title
			// The resume position is fetched from the server first, then the play-all playlist is
			// queued with it.
			bindLaunch {
				queueCurrentTime(model, mediaTitle, mediaSubtitle ?: "", npawTitle ?: "")
			}
		}

		// Setup scoreboard view
		val scoreboardAdapter = ScoreboardViewAdapter(view.context, player, model.gameInfo)
		// One adapter feeds both the in-video scoreboard and the page scoreboard, so both show the
		// same data.
		viewBinding?.videoScoreboard?.scoreboard?.scoreboardView?.adapter = scoreboardAdapter
		viewBinding?.scoreboardLayout?.scoreboardView?.adapter = scoreboardAdapter

		// Update scoreboard UI
		viewBinding?.toggleScore?.setOnCheckedChangeListener { _, isChecked ->
			viewBinding?.scoreLayout?.visibility = (isChecked).toVisibility()
		}

		// Toggle game detail
		viewBinding?.toggleGameDetail?.setOnCheckedChangeListener { _, isChecked ->
			viewBinding?.gameDetailLayout?.alpha = isChecked.toInt().toFloat() // fade
			// Showing game detail always hides the Tshop strip; hiding game detail shows the strip
			// again only when model.isShowTshop is true.
			if (isChecked) {
				viewBinding?.tshopLayout?.visibility = View.GONE
			}
			else if (!isChecked) {
				val isShow = model.isShowTshop
				if (isShow) {
					viewBinding?.tshopLayout?.apply {
						visibility = View.VISIBLE
					}
				}
				else  {
					viewBinding?.tshopLayout?.visibility = View.GONE
				}
			}
		}

		// Launch match results
		viewBinding?.headerMatchResult?.setOnClickListener {
			val intent = Intent(activity, MatchResultsActivity::class.java)
			// Year and gameid are read from the arguments again at click time.
			intent.putExtra("year", arguments?.getInt("year")!!)
			intent.putExtra("gameid", arguments?.getString("gameid"))
			startActivity(intent)
		}

		// Bound to the view, so the observers and timers of a destroyed view end with it.
		val owner: LifecycleOwner = viewLifecycleOwner
		// Each timer is tied to the view's lifecycle owner, like the observers below.
		updateTimer = LiveTimer(owner)
		updateCmTimer = LiveTimer(owner)
		displayCmTimer = LiveTimer(owner)

		model.isLoading.bindTo(owner, LoadingObserver())
		// The pager is rebuilt on every mode change. Home gets four pages with HomeArguments;
		// Visitor gets only the detail page; Western gets only the starting-member page. A null
		// mode builds an adapter from an empty builder.
		model.scoreboardMode.bindTo(owner) {
			with (PagerAdapterBuilder(this)) {
				when (it) {
					ScoreboardMode.Home -> {
						page(ScoreboardStartingMemberFragment::class)
							.page(ScoreboardDetailFragment::class)
							.page(ScoreboardRecommendFragment::class)
							.page(ScoreboardSearchFragment::class)
							.onArguments(HomeArguments(this@ScoreboardPageFragment, year, gameid))
					}
					ScoreboardMode.Visitor -> page(ScoreboardDetailFragment::class).onArguments(DetailArguments)
					ScoreboardMode.Western -> page(ScoreboardStartingMemberFragment::class).onArguments(StartingArguments)
					null -> {}
				}

				viewBinding?.gameDetailLayout?.adapter = build()
			}
		}
		model.hideMultiCamera.bindTo(owner, HideMultiCameraObserver(player))
		// The controls follow hasVideo. The activity is asked to switch orientation mode only
		// while the fragment is resumed, because onStartPart makes the same call when it becomes
		// visible.
		model.hasVideo.bindTo(owner) {
			viewBinding?.playerControls?.visibility = it.toVisibility()
			if(isVisibleHint) {
				val orientationSwitcher = activity as? IOrientationSwitcher
				orientationSwitcher?.switchOrientationMode(it)
			}
		}
		// Shown only for a non-Western game when hasVideo is true and the play-all playlist is
		// non-empty. For example, (true, "") or (true, null) keeps the button hidden.
		model.hasVideo.combineWith(owner, model.playAllPlaylist).bindNullableTo(owner) {
			viewBinding?.playAll?.apply {
				this.visibility = (!isWestern && it?.first == true && !it.second.isNullOrEmpty()).toVisibility()
			}
		}
		// The error text and the scoreboard content are always shown exclusively of each other.
		model.hasError.bindTo(owner) {
			viewBinding?.textError?.visibility = it.toVisibility()
			viewBinding?.scoreboardContent?.visibility = (!it).toVisibility()
		}
		model.gameInfo.bindTo(owner, GameInfoObserver(player, scoreboardAdapter, this, model, year, gameid))
		model.gameInfo.combineWith(owner, model.defaultPlaylist).bindTo(owner, DefaultPlaylistObserver(player, this, model))
		// onStart calls model.update again, so the first time the page appears, update runs twice.
		model.update(year, gameid, isWestern)

		// MultiCamera
		val multiCameraAdapter = MultiCameraViewAdapter(view.context, player)
		viewBinding?.videoMulticamera?.multicamera?.adapter = multiCameraAdapter
		// Choosing a camera calls multiCameraSelected, which closes the camera list.
		multiCameraAdapter.selectedListener = this
		model.multiCamera.bindTo(owner, MultiCameraObserver(player, this, multiCameraAdapter, playlist))
		model.updateMultiCamera()

		// TshopCM
		viewBinding?.videoThsopcm?.tshopcmIconClose?.setOnClickListener {
			val view = viewBinding?.videoThsopcm?.root
			startHideAnimation(view)
			// When tshopCm has no value, toString on the null gives the string "null".
			model.lastupdate = model.tshopCm.value?.lastupdate.toString()
		}
		// The CM strip starts hidden: it fades out over 250 ms and is then set to GONE.
		startHideAnimation(viewBinding?.videoThsopcm?.root)

		val tshopcmAdapter = TshopCmViewAdapter(view.context)
		viewBinding?.videoThsopcm?.tshopcm?.adapter = tshopcmAdapter
		model.tshopCm.bindTo(owner, TshopCmObserver(player, this, model))

		// 試合結果
		model.matchResults.bindTo(owner) {
			// Any emission of match results reveals the header; nothing hides it again.
			viewBinding?.headerMatchResult?.setVisibility(View.VISIBLE)
		}
		model.updateMatchResults(year, gameid)

		// Tshop
		model.tshop.bindTo(owner, TshopObserver(view, this))
		model.updateTshop()
	}
	/**
	 * Clickable and focusable only when the URL is non-null and non-empty. Otherwise an empty
	 * listener replaces any earlier one, so a reused view cannot open an old URL.
	 */
	internal fun makeClickable( anchor: View?, productUrl: String?){
		anchor?.setClickable( (productUrl != null && productUrl !="") )
		anchor?.setFocusable((productUrl != null && productUrl !="") )
		if (productUrl != null && productUrl !=""){
			anchor?.setOnClickListener {openBrowser(productUrl)}
		}else{
			anchor?.setOnClickListener {}
		}
	}

	/**
	 * Does nothing once the fragment has no context.
	 */
	private fun openBrowser(uri: String){
		val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
		context?.startActivity(intent)
	}

	/**
	 * All four player Tshop slots are hidden together.
	 */
	internal fun hidePlayerTshop(){
		viewBinding?.videoThsop?.playerTshopLayout1?.visibility = View.GONE
		viewBinding?.videoThsop?.playerTshopLayout2?.visibility = View.GONE
		viewBinding?.videoThsop?.playerTshopLayout3?.visibility = View.GONE
		viewBinding?.videoThsop?.playerTshopLayout4?.visibility = View.GONE
	}

	private fun startShowAnimation(view: View) {
		ViewCompat.animate(view).setDuration(500).alpha(0f, 1f).translationY(view.height.toFloat(), 0f)
			.setInterpolator(LinearOutSlowInInterpolator())
			.withStartAction { view.visibility = View.VISIBLE }
			.start()
	}

	/**
	 * A null view is ignored. The view fades out and slides down by its own height over 250 ms,
	 * and becomes GONE only when the animation ends.
	 */
	internal fun startHideAnimation(view: View?) {
		if (view == null) return
		ViewCompat.animate(view).setDuration(250).alpha(1f, 0f).translationY(0.0f, view.height.toFloat())
			.setInterpolator(FastOutLinearInInterpolator())
			.withEndAction { view.visibility = View.GONE }
			.start()
	}

	//TshopCMのレイアウト保持
	private var tshopPortraitHeight = -1
	/**
	 * Both heights stay -1 until the first switch to landscape measures them; the ratio 4 divides
	 * the controller holder's size.
	 */
	private var tshopLandscapeHeight = -1
	private val TSHOPCMRATIO = 4

	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)
		player?.onConfigurationChanged(newConfig)
		// The coordinator and the play-all button are shown only in portrait. This overrides the
		// play-all rule above until its LiveData emits again.
		viewBinding?.coordinator?.visibility = (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT).toVisibility()
		viewBinding?.playAll?.visibility = (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT).toVisibility()
		// In landscape the surface view's bottom is pinned to the parent's bottom; in portrait
		// that constraint is removed.
		changeView(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)

		//縦画面時のtshopcmの大きさ対応
		(viewBinding?.videoThsopcm?.tshopcm?.adapter as? TshopCmViewAdapter)?.let{
			if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				var portHeight = tshopPortraitHeight
				// A measured portrait height of 0 is replaced by one derived from the landscape
				// height, for example 270 / 1.776315789 = 152.
				if (portHeight == 0) {
					portHeight = (tshopLandscapeHeight / 1.776315789).toInt()
				}
				viewBinding?.videoThsopcm?.root?.layoutParams?.height = portHeight
				it.setCellWidthAndHeight(portHeight)
			} else {
				// -1 means the heights have not been measured yet. They are taken once, while
				// controllerHolder still has its portrait size: the portrait height as a quarter of
				// its height, for example 600 / 4 = 150, and the landscape height as a quarter of its
				// width, which becomes the height in landscape, for example 1080 / 4 = 270.
				if (tshopPortraitHeight == -1) {
					tshopPortraitHeight = viewBinding?.let{ it.controllerHolder.height / TSHOPCMRATIO } ?: -1
					tshopLandscapeHeight = viewBinding?.let{ it.controllerHolder.width / TSHOPCMRATIO } ?: -1
				}
				viewBinding?.videoThsopcm?.root?.layoutParams?.height = tshopLandscapeHeight
				it.setCellWidthAndHeight(tshopLandscapeHeight)
			}
			// Rebinds the cells so that they pick up the new cell size.
			it.notifyDataSetChanged()
		}
	}

	/**
	 * ピクチャーインピクチャー変化
	 */
	override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
		super.onPictureInPictureModeChanged(isInPictureInPictureMode)
		// The controller area is hidden while in picture-in-picture and shown again on leaving it.
		viewBinding?.controllerHolderOuter?.visibility = (!isInPictureInPictureMode).toVisibility()
	}

	// Fill scoreboard cell formatted view_scoreboard
	internal fun fillScoreboard(view: ViewScoreboardBinding?, gameInfo: GameInfo) {
		// A blank-logo resource means there is no bundled logo for the team, so Picasso loads the
		// remote image, bypassing the memory cache and falling back to the blank logo on error.
		// The top row is the visitor and the last row is the home team.
		if(gameInfo.getVisitorResId() == R.drawable.icon_logo_blank) {
			Picasso.with(context)
					.load(gameInfo.visitorTeamImage)
					.skipMemoryCache()
					.error(R.drawable.icon_logo_blank)
					.into(view?.iconTop)
		}
		else view?.iconTop?.setImageResource(gameInfo.getVisitorResId())

		if(gameInfo.getHomeResId() == R.drawable.icon_logo_blank) {
			Picasso.with(context)
					.load(gameInfo.homeTeamImage)
					.skipMemoryCache()
					.error(R.drawable.icon_logo_blank)
					.into(view?.iconLast)
		}
		else view?.iconLast?.setImageResource(gameInfo.getHomeResId())
		// Totals are shown as plain integer text.
		view?.textTop?.text = gameInfo.visitorTotalScore.toString()
		view?.textLast?.text = gameInfo.homeTotalScore.toString()
	}
	private fun changeView(isFullScreen: Boolean) {
		// The current constraints are cloned, only the surface view's bottom constraint is
		// changed, and the result is applied back.
		val constraintSet = ConstraintSet()
		constraintSet.clone(viewBinding?.scoreboardContent)
		if (isFullScreen) {
			viewBinding?.surfaceView?.let{
				constraintSet.connect(it.id,ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
			}
		} else {
			viewBinding?.surfaceView?.let{
				constraintSet.clear(it.id, ConstraintSet.BOTTOM)
			}
		}
		constraintSet.applyTo(viewBinding?.scoreboardContent)
	}

	override fun onStart() {
		super.onStart()
		isActive = true
		if (isVisibleHint) {
			onStartPart()
		}

		val year = arguments?.getInt("year")!!
		val gameid = arguments?.getString("gameid")!!

		val isWestern = arguments?.getBoolean("is_western") ?: false

		val model = ViewModelProvider(this,
			ViewModelProvider.AndroidViewModelFactory(requireActivity().application))[ScoreboardViewModel::class.java]

		// The model is refreshed on every start, not only on the first one.
		model.update(year, gameid, isWestern)
	}

	private fun onStartPart() {
		// A deferred request wins over resuming the previous stream; it is played once and then
		// cleared.
		if(queuedPlaylist != "") {
			player?.stop()
			player?.play(queuedPlaylist)
			queuedPlaylist = ""
		}
		else {
			val backgrounder = activity as? IBackgrounder
			// Passes null when the activity does not implement IBackgrounder.
			player?.onStart(backgrounder?.backgroundEnabled())
		}

		// The isAdded check keeps requireActivity from throwing when the fragment is not attached.
		if(isAdded) {
			val model = ViewModelProvider(this,
					ViewModelProvider.AndroidViewModelFactory(requireActivity().application))[ScoreboardViewModel::class.java]
			val orientationSwitcher = activity as? IOrientationSwitcher
			orientationSwitcher?.switchOrientationMode(model.hasVideo.value ?: false)
		}

	}

	override fun onStop() {
		super.onStop()
		val backgrounder = activity as? IBackgrounder
		// With background playback on, isActive stays true and player.onStop is skipped, so
		// playback continues; only the visible flag is cleared.
		if(backgrounder?.backgroundEnabled() == true) {
			isVisibleHint = false
			return
		}

		isActive = false
		if (isVisibleHint) {
			onStopPart()
		}
		// Cleared on every stop, so on return onResume alone runs onStartPart, not onStart too.
		isVisibleHint = false
	}
	private fun onStopPart() {
		player?.onStop()
	}
	/**
	 * State written here is read back by player.onRestoreInstanceState in onViewCreated.
	 */
	override fun onSaveInstanceState(outState: Bundle) {
		player?.onSaveInstanceState(outState)
	}
	override fun onResume() {
		super.onResume()
		// isVisibleHint is set only here and cleared in onStop, so onStart defers playback until
		// onResume calls onStartPart.
		isVisibleHint = true
		onStartPart()
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// The player is told about the destruction, but it is stopped only when it is not casting,
		// so an ongoing cast session is left running.
		player?.onDestroy()

		if(player?.castState != true)
			player?.stop()

		viewBinding = null
	}
	/**
	 * 動画の再生をリクエストする
	 */
	fun queue(playlist: String, title: String, npawTitle: String, subTitle: String?,
		thumbnail: String?, liveLowUrl: String?, pp: MiniVideoPlayerActivity.PlayPosition? = null) {
		// Uses the application context, so the network and preference checks work even when the
		// fragment is detached.
		val applicationContext = App.instance.applicationContext

		// ネットワーク接続確認
		val networkUtility = NetworkUtility()
		val isConnectWIFI = networkUtility.isWIFIConnected(applicationContext)
		// 設定確認
		val isDatasave = AppPreference.App(applicationContext).datasave
		// Low output is chosen only when data saving is on, Wi-Fi is off and a low URL exists. For
		// example, data saving on mobile data with a low URL gives true; the same case on Wi-Fi
		// gives false.
		val isOutputLowOnSimple = isDatasave && !isConnectWIFI && !liveLowUrl.isNullOrEmpty()
		player?.mediaTitle = title
		player?.mediaSubtitle = subTitle ?: ""
		player?.mediaThumbnail = thumbnail ?: ""
		player?.npawTitle = npawTitle
		// Only when started and resumed does it restart the player from position 0. Otherwise only
		// the playlist is stored, and onStartPart later plays it with play(queuedPlaylist) alone.
		if (isActive && isVisibleHint)
			player?.run {
				stop()
				play(playlist, 0, true, liveLowUrl, isOutputLowOnSimple, pp)
			}
		else
			queuedPlaylist = playlist
	}

	//region Back Actions

	fun onBackPressed() = player?.onBackPressed() ?: false

	/**
	 * Returns null when there is no view; otherwise it moves the game detail pager back one page.
	 */
	fun goBack() = viewBinding?.gameDetailLayout?.goPrevPage()

	fun goNext() = viewBinding?.gameDetailLayout?.goNextPage()

	/**
	 * Called by the multi-camera adapter after a selection.
	 */
	override fun multiCameraSelected() {
		player?.hideMultiCameraList()
	}

	//endregion

} /* class ScoreboardPageFragment */
