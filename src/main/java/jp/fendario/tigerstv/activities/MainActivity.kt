/*
 * Runs the app's main screen: a toolbar with a drawer, a bottom tab bar, and a content container
 * whose fragment is swapped either by replaceWith, which clears the back stack, or by navigateTo,
 * which pushes onto it. onCreate checks Google Play services, syncs Firebase topic subscriptions,
 * registers the device token, and binds MainViewModel's season and live data to rebuild the tabs
 * and the live badge. It then shows the walkthrough or splash screen with navigation hidden;
 * navigation is re-enabled when a HomeFragment is placed. Drawer and tab taps both go through
 * onOptionsItemSelected. A picture-in-picture player is started from a queued request in onResume
 * and stopped by the overridden startActivity.
 */
package jp.fendario.tigerstv.activities

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.google.firebase.messaging.FirebaseMessaging
import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.databinding.ActivityMainBinding
import jp.fendario.tigerstv.fragments.CalendarFragment
import jp.fendario.tigerstv.fragments.EventVideoDetailedListFragment
import jp.fendario.tigerstv.fragments.GamesFragment
import jp.fendario.tigerstv.fragments.HomeFragment
import jp.fendario.tigerstv.fragments.LoginFragment
import jp.fendario.tigerstv.fragments.MeterFragment
import jp.fendario.tigerstv.fragments.MyPageFragment
import jp.fendario.tigerstv.fragments.NewsDetailedListFragment
import jp.fendario.tigerstv.fragments.PdDetailedListFragment
import jp.fendario.tigerstv.fragments.RecordFragment
import jp.fendario.tigerstv.fragments.ScoreboardFragment
import jp.fendario.tigerstv.fragments.SplashFragment
import jp.fendario.tigerstv.fragments.VideoPlayerFragment
import jp.fendario.tigerstv.fragments.WalkthroughFragment
import jp.fendario.tigerstv.helpers.bindNullableTo
import jp.fendario.tigerstv.helpers.bindTo
import jp.fendario.tigerstv.helpers.checkPipRequested
import jp.fendario.tigerstv.helpers.dequeuePipRequest
import jp.fendario.tigerstv.helpers.isPhone
import jp.fendario.tigerstv.helpers.isTablet
import jp.fendario.tigerstv.helpers.setOnChildViewAdded
import jp.fendario.tigerstv.helpers.toSystemUiVisibility
import jp.fendario.tigerstv.models.App
import jp.fendario.tigerstv.models.AppPreference
import jp.fendario.tigerstv.models.Config
import jp.fendario.tigerstv.viewmodels.MainViewModel
import jp.fendario.tigerstv.widgets.FragmentWithTitle
import jp.fendario.tigerstv.widgets.MiniControllerFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * switchOrientationMode and backgroundEnabled below are the implementations of
 * IOrientationSwitcher and IBackgrounder.
 */
class MainActivity : PictureInPictureActivityBase(), IOrientationSwitcher, IBackgrounder {
	/**
	 * Nullable because it is built late in onCreate; the safe calls in onPostCreate,
	 * onConfigurationChanged and the home item do nothing when onCreate finished early.
	 */
	private var mDrawerToggle: ActionBarDrawerToggle? = null

	/**
	 * Set by onUserLeaveHint on phones, cleared in onResume, and reported by backgroundEnabled.
	 */
	private var backgroundmode: Boolean = false

	private lateinit var regSettings: ActivityResultLauncher<Intent>
	/**
	 * Registered as a property initializer so it exists before the activity reaches STARTED, as
	 * the Activity Result API requires. On denial it shows a snackbar while the system still
	 * allows a rationale; otherwise it shows the settings hint dialog.
	 */
	private val requestPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
		if (!isGranted) {
			if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
				Snackbar.make(binding.root, "通知を受け取るには許可が必要です", Snackbar.LENGTH_LONG).show()
			} else if (!AppPreference.App(this).notifyPermissionDeniedFirst) {
				// 1度目の拒否の場合のみ表示
				AlertDialog.Builder(this)
						.setMessage("端末のアプリ情報の通知設定画面から通知を許可してください.")
						.setPositiveButton("OK") { _, _ -> }
						.show()
				// Once set, later permanent denials produce no dialog.
				AppPreference.App(this).notifyPermissionDeniedFirst = true
			}
		}
	}

	/**
	 * Runs at construction, before onCreate. Whatever result Settings returns, the handler goes to
	 * Home without animation and rebuilds the tabs, because switchSeasonMode rereads the
	 * show_scoreboard and show_gamedetail preferences.
	 */
	init {
		regSettings=registerForActivityResult(
				ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
			// Homeに戻しタブのメニューを作り直す
			replaceWith(HomeFragment(),false)
			binding.navigation.menu.clear()
			val model = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(this.application))
					.get(MainViewModel::class.java)
			// The non-null assertion requires seasonSwitch to already hold a value; a null here
			// throws.
			switchSeasonMode(model.seasonSwitch.value!!)
		}
	}

	/**
	 * Assigned first thing in onCreate; every method that touches views depends on that.
	 */
	lateinit var binding: ActivityMainBinding
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Inflated before the Play services check, so binding is set even on the early-finish
		// path.
		binding = ActivityMainBinding.inflate(layoutInflater)

		// On failure, checkGooglePlayDeveloperService has already started PlayErrorActivity, and
		// this activity ends without setting content.
		if (!checkGooglePlayDeveloperService()) {
			finish()
			return
		}
		// Starts locked to portrait with picture-in-picture off; only switchOrientationMode(true)
		// allows landscape.
		switchOrientationMode(false)

		setContentView(binding.root)
		setSupportActionBar(binding.toolbar)

		// Each topic follows its boolean preference: true subscribes, false unsubscribes. A
		// preference change therefore takes effect at the next onCreate.
		AppPreference.App(this).run {
			val instance = FirebaseMessaging.getInstance()
			subscribeToTopic(instance, "news", news)
			subscribeToTopic(instance, "b_notice", b_notice)
			subscribeToTopic(instance, "video", video)
		}

		// The token is saved first. Device registration then runs on a main-thread coroutine, and
		// checkNotificationPermission follows it there.
		FirebaseInstanceId.getInstance().instanceId
				.addOnSuccessListener { instanceIdResult: InstanceIdResult ->
					AppPreference.App(this).token = instanceIdResult.token
					GlobalScope.launch(Dispatchers.Main) {
						// The same owner yields the same activity-scoped MainViewModel instance
						// that onCreate uses.
						val model = ViewModelProvider(
								this@MainActivity, ViewModelProvider.AndroidViewModelFactory(application)
						)[MainViewModel::class.java]
						model.registerDevice(instanceIdResult.token)
						checkNotificationPermission()
					}

				}

		val model = ViewModelProvider(
				this, ViewModelProvider.AndroidViewModelFactory(application)
		).get(MainViewModel::class.java)
		// With saved state but a model that is not initialized, the cache written by onPause is
		// reloaded from file.
		if (savedInstanceState != null && !model.isInitialized) {
			model.loadCacheFromFile()
		}

		// Rebuilding the tab menu loses its checked item, so the selection is restored from the
		// fragment on screen.
		model.seasonSwitch.bindTo(this) {
			switchSeasonMode(it)
			restoreSelectionFromActiveFragment()
		}

		model.liveInfo.bindNullableTo(this) { live ->
			if (live == null) return@bindNullableTo
			// The badge shows if any count is above zero, with a null farm game counted as 0. For
			// example, counts 0, null and 2 make it visible.
			val available = live.officialGame.count > 0 ||
					(live.farmGame?.count ?: 0) > 0 ||
					live.eventCamera.count > 0
			updateLiveBadge(available)
		}

		// With slide animation off, the drawer icon does not morph while the drawer is dragged.
		mDrawerToggle = ActionBarDrawerToggle(this, binding.drawerLayout, binding.toolbar, R.string.drawer_open, R.string.drawer_close).apply {
			isDrawerIndicatorEnabled = true
		}.also {
			it.isDrawerSlideAnimationEnabled = false
		}

		binding.drawerLayout.addDrawerListener(mDrawerToggle!!)

		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		supportActionBar?.setDisplayShowHomeEnabled(true)
		// The built-in title is hidden because updateTitle writes fragment titles into
		// toolbarTitle.
		supportActionBar?.setDisplayShowTitleEnabled(false)

		binding.navigation.run {
			// The tab takes on the selection only when onOptionsItemSelected returns true; the
			// live item returns false.
			setOnNavigationItemSelectedListener { onOptionsItemSelected(it) }
		}

		binding.navigationView.run {
			setNavigationItemSelectedListener {
				// The drawer is closed before the item is handled, so a replaced fragment appears
				// with the drawer shut.
				binding.drawerLayout.closeDrawer(GravityCompat.START)
				onOptionsItemSelected(it)
			}
		}
		binding.closePip.setOnClickListener { endPipVideo() }
		val packageInfo = packageManager.getPackageInfo(packageName, 0)
		val appName = getString(R.string.app_name)
		val version = packageInfo.versionName
		// Produces "<app name> Version <versionName>" for the drawer's version item.
		val title = String.format("%s Version %s", appName, version)
		binding.navigationView.menu.findItem(R.id.action_menu_version).title = title

		// The first screen is set only on a fresh start or when gameStatus is missing; otherwise
		// the restored fragment stays. WalkthroughFragment is shown on first run, SplashFragment
		// after that.
		if (savedInstanceState == null || model.gameStatus.value == null) {
			disableNavigationUI()
			if (AppPreference.App(this).firstTime) replaceWith(WalkthroughFragment())
			else replaceWith(SplashFragment())
		}

		// タブのラベルの余白を消す
		binding.navigation.getChildAt(0).also {
			it as ViewGroup
			// Tab label views are attached after menu inflation, so padding is cleared as each
			// child is added, including after later menu rebuilds.
			it.setOnChildViewAdded<View> { parent, child ->
				if (child == null) {
					return@setOnChildViewAdded
				}
				val labelView = child.findViewById<TextView>(R.id.largeLabel)
				labelView?.setPadding(0, 0, 0, 0)
			}
		}
	}

	override fun onResume() {
		super.onResume()
		// Returning to the screen ends the background mode set when the user left it.
		backgroundmode = false
		// The availability check repeats on every resume, not just at creation.
		if (!checkGooglePlayDeveloperService()) {
			finish()
			return
		}
		// A queued picture-in-picture request is dequeued once; a null url leaves the player
		// hidden.
		if (checkPipRequested()) {
			dequeuePipRequest().also { (url, position) ->
				if (url != null) beginPipVideo(url, position)
			}
		}
	}

	override fun onPause() {
		super.onPause()

		val model = ViewModelProvider(
				this, ViewModelProvider.AndroidViewModelFactory(application)
		)[MainViewModel::class.java]
		// Saved on every pause; loadCacheFromFile in onCreate reads it back after recreation.
		model.saveCacheToFile()
	}

	/**
	 * Used for splash, walkthrough, logout and landscape fullscreen. The drawer is locked closed
	 * so it cannot be swiped open.
	 */
	private fun disableNavigationUI() {
		binding.toolbar.visibility = View.GONE
		binding.navigation.visibility = View.GONE
		binding.castMiniController.visibility = View.GONE
		binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
	}

	/**
	 * Called by replaceWith for a HomeFragment and when leaving fullscreen.
	 */
	private fun enableNavigationUI() {
		binding.toolbar.visibility = View.VISIBLE
		binding.navigation.visibility = View.VISIBLE
		binding.castMiniController.visibility = View.VISIBLE
		binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
	}

	override fun onPostCreate(savedInstanceState: Bundle?) {
		super.onPostCreate(savedInstanceState)
		// Aligns the drawer icon with the drawer state restored during onCreate.
		mDrawerToggle?.syncState()
	}

	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)
		mDrawerToggle?.also { it.onConfigurationChanged(newConfig) }
		// Landscape is treated as fullscreen: system bars and navigation UI are hidden. Portrait
		// shows them again.
		updateViewMode(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
	}

	/**
	 * Returns true for handled items, which keeps a tab selected. Items ending in _nb replace
	 * without animation; the other fragment items animate.
	 */
	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		when (item.itemId) {
			// The home button is delegated to the drawer toggle; it yields false if the toggle was
			// never built.
			android.R.id.home -> return mDrawerToggle?.onOptionsItemSelected(item) ?: false
			R.id.action_search -> {
				startActivity(Intent(this, SearchActivity::class.java))
				return true
			}
			R.id.action_menu_about -> openBrowser(Config.serviceUrl + "index.html#about")
			R.id.action_menu_account -> openWebView(Config.serviceUrl + "tm/accountAP",true)
			R.id.action_menu_agreement -> openBrowser(Config.serviceUrl + "index.html#info/service")
			R.id.action_menu_calendar -> {
				replaceWith(CalendarFragment())
				// Opening the calendar from the drawer also checks the matching tab, so the tab
				// bar stays consistent.
				binding.navigation.menu.findItem(R.id.action_menu_calendar_nb).isChecked = true
			}
			R.id.action_menu_calendar_nb -> replaceWith(CalendarFragment(), false)
			R.id.action_menu_home -> replaceWith(HomeFragment())
			R.id.action_menu_home_nb -> replaceWith(HomeFragment(), false)
			R.id.action_menu_live -> {
				startActivity(Intent(this, LiveListActivity::class.java))
				// Returning false keeps the live tab from being left selected while
				// LiveListActivity is open.
				return false
			}
			R.id.action_menu_guchi ->  replaceWith(PdDetailedListFragment())
			R.id.action_menu_inquiry -> openBrowser(Config.serviceUrl + "index.html#faq")
			R.id.action_menu_logout -> {
				// Clearing the cookie ends the session. Navigation stays hidden until a later
				// replaceWith(HomeFragment).
				AppPreference.Account(this).cookie = null
				disableNavigationUI()
				replaceWith(LoginFragment())
			}
			R.id.action_menu_meter -> replaceWith(MeterFragment())
			R.id.action_menu_mypage -> replaceWith(MyPageFragment())
			R.id.action_menu_news -> replaceWith(NewsDetailedListFragment())
			R.id.action_menu_policy -> openBrowser(Config.serviceUrl + "index.html#info/privacy")
			R.id.action_menu_ranking -> replaceWith(RecordFragment())
			R.id.action_menu_reports_nb -> replaceWith(GamesFragment(), false)
			R.id.action_menu_scores_nb -> replaceWith(ScoreboardFragment(), false)
			// Launched through regSettings so that returning runs the reset handler registered in
			// init.
			R.id.action_menu_settings -> regSettings.launch(Intent(this, SettingsActivity::class.java))
			R.id.action_menu_version -> startActivity(Intent(this, OssLicensesMenuActivity::class.java))
			R.id.action_menu_videos -> replaceWith(EventVideoDetailedListFragment())
			else -> return super.onOptionsItemSelected(item)
		}
		return true
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		menuInflater.inflate(R.menu.menu_main, menu)
		return true
	}

	/**
	 * Checks run in order: an open drawer is closed first, then a back-stack entry is popped and
	 * the title updated. A root home or entry screen finishes through the default behaviour.
	 * ScoreboardFragment may consume the press itself; any other root screen goes to Home and
	 * checks the home tab.
	 */
	override fun onBackPressed() {
		if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
			binding.drawerLayout.closeDrawer(GravityCompat.START)
			return
		}

		if (supportFragmentManager.backStackEntryCount > 0) {
			super.onBackPressed()
			updateTitle(latestFragment())
		} else {
			when(latestFragment()) {
				null, is HomeFragment,
				is SplashFragment, is LoginFragment,
				is WalkthroughFragment -> {
					super.onBackPressed()
					return
				}
				is ScoreboardFragment -> {
					if ((latestFragment() as ScoreboardFragment).onBackPressed()) {
						binding.navigation.menu.findItem(R.id.action_menu_home_nb).isChecked = true
						return
					}
				}
			}
			replaceWith(HomeFragment())
			binding.navigation.menu.findItem(R.id.action_menu_home_nb).isChecked = true
		}
	}

	/**
	 * Runs on the main thread and returns the Job. When a session is required, any status code
	 * other than "0000", including a null response, calls resetActivities instead of opening the
	 * page.
	 */
	fun openWebView(uri: String, requiredSession : Boolean = false) = GlobalScope.launch(Dispatchers.Main) {
		if (requiredSession) {
			val model = ViewModelProvider(
					this@MainActivity, ViewModelProvider.AndroidViewModelFactory(application)
			)[MainViewModel::class.java]

			model.updateSessionStatus().run {
				if (this?.code != "0000") {
					App.instance.resetActivities()
					return@launch
				}
			}
		}

		val intent = Intent(this@MainActivity, WebViewActivity::class.java)
		intent.putExtra("uri", uri)
		startActivity(intent)
	}

	fun openBrowser(uri: String) {
		// Goes through the overridden startActivity, so a playing picture-in-picture video is
		// stopped first.
		startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
	}

	/**
	 * Replaces any existing arguments with a bundle holding one boolean under argsParam, then
	 * replaces like replaceWith.
	 */
	fun replaceFromLoginFragmentWith(fragment: Fragment, animate: Boolean = true, argsParam: String, isLoginFragment: Boolean) {
		val bundle = Bundle()
		bundle.putBoolean(argsParam, isLoginFragment)
		fragment.arguments = bundle
		replaceWith(fragment, animate)
	}

	/**
	 * Does nothing when the shown fragment has the same class, so tapping Home on Home is ignored
	 * even if the arguments differ. Otherwise the new fragment becomes the root, and a
	 * HomeFragment also re-enables the navigation UI.
	 */
	fun replaceWith(fragment: Fragment, animate: Boolean = true) {
		if (fragment::class.java == latestFragment()?.let { it::class.java }) return

		when (fragment) {
			is HomeFragment -> enableNavigationUI()
		}

		// A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry.
		supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
		supportFragmentManager.beginTransaction().apply {
			if (animate) setCustomAnimations(R.anim.zoom_in, R.anim.zoom_out)
			replace(R.id.content, fragment)
		}.commit()
		updateTitle(fragment)
	}

	/**
	 * Pushes a back-stack entry with enter, exit, pop-enter and pop-exit slides; onBackPressed's
	 * back-stack branch later pops it.
	 */
	fun navigateTo(fragment: Fragment) {
		supportFragmentManager.beginTransaction().setCustomAnimations(
				R.anim.slide_in_right, R.anim.slide_out_left,
				R.anim.slide_in_left, R.anim.slide_out_right
		).replace(R.id.content, fragment).addToBackStack(null).commit()
		updateTitle(fragment)
	}

	private fun launchMailer() {
		val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto","contact@app.example", null)).apply {
			putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_subject))
			putExtra(Intent.EXTRA_TEXT, buildMailBody())
		}

		startActivity(Intent.createChooser(intent, getString(R.string.title_send_email)))
	}

	private fun buildMailBody(): String {
		return "お名前：　\n内容：　\n----\nModel：${buildModelString()}"
	}

	private fun buildModelString(): String {
		return "Mobile/Android/${App.instance.packageInfo.versionName}/${App.instance.versionCode}/${Build.MANUFACTURER}/${Build.MODEL}/${Build.VERSION.RELEASE}/${Build.VERSION.SDK_INT}"
	}

	/**
	 * Only the four tab-backed fragments map to tabs; other fragments leave the selection as is.
	 * Setting selectedItemId calls the tab listener, and replaceWith then returns early because
	 * the same class is already shown.
	 */
	private fun restoreSelectionFromActiveFragment() {
		val navigation = binding.navigation
		val fragment = latestFragment() ?: return
		val menuId = when (fragment) {
			is HomeFragment -> R.id.action_menu_home_nb
			is CalendarFragment -> R.id.action_menu_calendar_nb
			is ScoreboardFragment -> R.id.action_menu_scores_nb
			is GamesFragment -> R.id.action_menu_reports_nb
			else -> return
		}
		navigation.selectedItemId = menuId
	}

	fun switchSeasonMode(onSeason : Boolean) {
		// inflateMenu adds to the existing menu, so it is cleared first to avoid duplicate items.
		binding.navigation.menu.clear()
		// Off season, or with neither preference set, the offseason menu is used; each preference
		// alone drops the other tab.
		if (onSeason) {
			val pref = AppPreference.App(this)
			if (pref.show_scoreboard && pref.show_gamedetail) {
				// スコアボード・試合詳細両方あり
				binding.navigation.inflateMenu(R.menu.onseason_navigation)
			}else if (pref.show_scoreboard && !pref.show_gamedetail) {
				// スコアボードのみ
				binding.navigation.inflateMenu(R.menu.onseason_navigation_drop_gamedetail)
			}else if (!pref.show_scoreboard && pref.show_gamedetail) {
				// 試合詳細のみ
				binding.navigation.inflateMenu(R.menu.onseason_navigation_drop_scoreboard)
			}
			else{
				// どちらも無い
				binding.navigation.inflateMenu(R.menu.offseason_navigation)
			}
		} else binding.navigation.inflateMenu(R.menu.offseason_navigation)
	}

	/**
	 * Allowing landscape also enables picture-in-picture; the portrait lock disables it.
	 */
	override fun switchOrientationMode(acceptLandscape: Boolean) {
		requestedOrientation = if (acceptLandscape) ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
		isPictureInPictureModeEnabled = acceptLandscape
	}

	private fun updateTitle(fragment: Fragment?) {
		// A null fragment, or one that does not implement FragmentWithTitle, blanks the title.
		binding.toolbarTitle.text = (fragment as? FragmentWithTitle)?.title ?: ""
	}

	private fun updateViewMode(fullscreen: Boolean) {
		// API 30 and above use WindowInsetsController. Older versions pass !fullscreen to the
		// toSystemUiVisibility helper.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			if (fullscreen) {
				window.decorView.windowInsetsController?.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
			} else {
				window.decorView.windowInsetsController?.show(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
			}
		}else{
			window.decorView.systemUiVisibility = (!fullscreen).toSystemUiVisibility()
		}

		if (fullscreen) disableNavigationUI() else enableNavigationUI()
	}

	/**
	 * Returns the first fragment in the manager's list that is neither the mini controller nor a
	 * video player, which is the content fragment; it returns null when none is present.
	 */
	private fun latestFragment(): Fragment? {
		return supportFragmentManager.fragments.firstOrNull {
			it !is MiniControllerFragment && it !is VideoPlayerFragment
		}
	}

	private fun subscribeToTopic(firebase: FirebaseMessaging, topic: String, subscribe: Boolean) {
		if (subscribe) firebase.subscribeToTopic(topic)
		else firebase.unsubscribeFromTopic(topic)
	}

	/**
	 * Any status other than SUCCESS starts PlayErrorActivity with the status under "code" and
	 * returns false; both callers then finish.
	 */
	private fun checkGooglePlayDeveloperService(): Boolean {
		val status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)
		if (status == ConnectionResult.SUCCESS) return true
		val intent = Intent(this, PlayErrorActivity::class.java)
		intent.putExtra("code", status)
		startActivity(intent)
		return false
	}

	private fun updateLiveBadge(isVisible: Boolean) {
		// getOrCreateBadge reuses an existing badge, so repeated live updates only toggle its
		// visibility.
		val badge = binding.navigation.getOrCreateBadge(R.id.action_menu_live)
		badge.isVisible = isVisible
	}

	/**
	 * Plays only if pip_container holds a VideoPlayerFragment, but the holder is shown either way.
	 */
	fun beginPipVideo(url: String, current: Long) {
		(supportFragmentManager.findFragmentById(R.id.pip_container) as? VideoPlayerFragment)?.play(url, current)
		binding.pipHolder.visibility = View.VISIBLE
	}

	fun endPipVideo() {
		(supportFragmentManager.findFragmentById(R.id.pip_container) as? VideoPlayerFragment)?.stop()
		binding.pipHolder.visibility = View.GONE
	}

	/**
	 * Every startActivity(Intent) call made through this activity ends picture-in-picture playback
	 * first.
	 */
	override fun startActivity(intent: Intent?) {
		endPipVideo()
		super.startActivity(intent)
	}

	/**
	 * On tablets, leaving enters picture-in-picture. On phones it sets background mode until the
	 * next onResume.
	 */
	override fun onUserLeaveHint() {
		super.onUserLeaveHint()
		if (isTablet()) enterPictureInPictureModeChecked()
		else if (isPhone()) {
			backgroundmode = !isTablet()
		}
	}

	override fun backgroundEnabled(): Boolean {
		return backgroundmode
	}

	/**
	 * Acts only on API 33 and above and returns early if permission is already granted. When a
	 * rationale is due, a dialog's allow button triggers the request; otherwise the request is
	 * made directly. The outcome goes to requestPermissionLauncher.
	 */
	internal fun checkNotificationPermission() {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
				return
			}

			if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
				// The dialog is posted to the UI thread.
				runOnUiThread {
					AlertDialog.Builder(this).setMessage("各種通知を受信するには通知を許可してください。")
						.setPositiveButton("許可") { _, _ -> requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS) }
						.setNegativeButton("拒否") { _, _ -> }
						.show()
				}
			} else {
				requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
			}
		}
	}
}
