/*
 * Drives MainActivity and its related activities under Robolectric through first start, login,
 * terms agreement, session loss, settings, push messages, menus and state restore. Each test
 * checks the screens shown, the intents started, the stored preferences and what the test server
 * logged. The helpers fit together: start builds a fresh MainActivity that is already on screen,
 * login fills and submits the form once the login fragment is showing, and started pops the
 * application's queue of started intents. Because started consumes what it reads, each test reads
 * intents in the order the app fired them. Most tests clear the first-time flag so start goes to
 * login instead of the walkthrough.
 */
package jp.fendario.tigerstv

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreferenceCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import jp.fendario.tigerstv.activities.LiveListActivity
import jp.fendario.tigerstv.activities.MainActivity
import jp.fendario.tigerstv.activities.PurchaseActivity
import jp.fendario.tigerstv.activities.SearchActivity
import jp.fendario.tigerstv.activities.SettingsActivity
import jp.fendario.tigerstv.activities.WebViewActivity
import jp.fendario.tigerstv.content.getSecureSharedPreferences
import jp.fendario.tigerstv.fragments.CalendarFragment
import jp.fendario.tigerstv.fragments.EventVideoDetailedListFragment
import jp.fendario.tigerstv.fragments.HomeFragment
import jp.fendario.tigerstv.fragments.LoginFragment
import jp.fendario.tigerstv.fragments.MeterFragment
import jp.fendario.tigerstv.fragments.MyPageFragment
import jp.fendario.tigerstv.fragments.NewsDetailedListFragment
import jp.fendario.tigerstv.fragments.PdDetailedListFragment
import jp.fendario.tigerstv.fragments.RecordFragment
import jp.fendario.tigerstv.fragments.SplashFragment
import jp.fendario.tigerstv.fragments.WalkthroughFragment
import jp.fendario.tigerstv.helpers.await
import jp.fendario.tigerstv.models.AppPreference
import jp.fendario.tigerstv.models.Config
import jp.fendario.tigerstv.models.Repository
import jp.fendario.tigerstv.services.MessagingService
import jp.fendario.tigerstv.viewmodels.MainViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The start and account jobs (A1–A9), then the rules they rest on. */
class StartAndAccountTest : AppTestBase() {
    /**
     * A getter rather than a stored value, so every use reads the application Robolectric has set
     * up for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Both flags together mark an app restart. Checks mask intent.flags with this value, so extra
     * flags do not fail them. For example, CLEAR_TASK|NEW_TASK|SINGLE_TOP masked with this value
     * still equals this value.
     */
    private val restart = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK

    /**
     * setup() runs create, start, resume and visible, so the returned activity is on screen and
     * has already run its first screen routing.
     */
    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * The wait needs both the LoginFragment and its login button, so that the fields below exist
     * before they are filled. Clicking the button submits the form, and the result arrives later,
     * so callers wait for the next screen themselves.
     */
    private fun login(activity: MainActivity, user: String, password: String = "tora2026") {
        waitFor("the login screen") { activity.current() is LoginFragment && activity.findViewById<View>(R.id.login) != null }
        activity.findViewById<EditText>(R.id.edit_id).setText(user)
        activity.findViewById<EditText>(R.id.edit_password).setText(password)
        activity.findViewById<View>(R.id.login).performClick()
    }

    /**
     * Clearing firstTime before the activity is built makes the start skip the walkthrough and
     * route to login, the reverse of what a1 checks.
     */
    private fun startAndLogin(user: String): MainActivity {
        AppPreference.App(app).firstTime = false
        return start().also { login(it, user) }
    }

    /**
     * Calls onOptionsItemSelected with the drawer's own menu item, so the same handler as a tap
     * runs without the drawer being opened.
     */
    private fun select(activity: MainActivity, id: Int) =
        activity.onOptionsItemSelected(activity.findViewById<NavigationView>(R.id.navigation_view).menu.findItem(id))

    /**
     * With the activity as owner, ViewModelProvider returns the same MainViewModel instance the
     * activity uses, so tests read its live data directly.
     */
    private fun model(activity: MainActivity) = ViewModelProvider(activity)[MainViewModel::class.java]

    /** The next activity the app started, past the notice permission request. */
    private fun started(): Intent? {
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: return null
            if (intent.action != "android.content.pm.action.REQUEST_PERMISSIONS") return intent
        }
    }

    /**
     * The lambda keeps the intent as a side effect because started() consumes it. The !! relies on
     * waitFor returning only after the lambda has been true.
     */
    private fun waitForStarted(what: String): Intent {
        var intent: Intent? = null
        waitFor(what) { started()?.also { intent = it } != null }
        return intent!!
    }

    /**
     * Null when no dialog has been shown or the dialog has no standard message view, so
     * comparisons against it stay false and waits keep polling.
     */
    private fun dialogMessage() = ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** The device registrations the replacement server has logged. */
    private fun registrations() = File("target/server.log").readLines().filter { it.startsWith("pushNotificationSettingDevice ") }

    @Test
    fun a1FirstStartShowsTheWalkthroughThenLogin() {
        val activity = start()
        assertFalse(activity.isFinishing)
        assertTrue(activity.current() is WalkthroughFragment)
        val pager = activity.findViewById<ViewPager2>(R.id.pager)
        assertEquals(5, pager.adapter!!.itemCount)
        // Steps through index 3 to index 4, the last of the five pages, where the start button is
        // expected to appear.
        pager.setCurrentItem(3, false)
        pager.setCurrentItem(4, false)
        waitFor("the start button") { activity.findViewById<View>(R.id.button_start).isShown }
        activity.findViewById<View>(R.id.button_start).performClick()
        waitFor("the login screen") { activity.current() is LoginFragment }
        assertFalse(AppPreference.App(app).firstTime)
    }

    @Test
    fun a2SplashTakesAStoredSessionHome() {
        // launchLoggedIn leaves a stored session. The second activity is only created at first, so
        // the splash can be seen before start and resume let it go on to Home.
        launchLoggedIn()
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        waitFor("the splash") { controller.get().current() is SplashFragment }
        val activity = controller.start().resume().visible().get()
        waitFor("Home") { activity.current() is HomeFragment }
        val model = model(activity)
        // The session code and customer id come from the server's replies. isInitialized together
        // with a non-null game status shows the state was loaded before Home appeared.
        assertEquals("0000", model.sessionStatus.value?.code)
        assertEquals(1001, model.contractStatus.value?.customerId)
        assertTrue(model.isInitialized)
        assertNotNull(model.gameStatus.value)
    }

    @Test
    fun a3Login() {
        AppPreference.App(app).firstTime = false
        val activity = start()
        waitFor("the login screen") { activity.current() is LoginFragment }
        // The password reminder leaves the app as a browser view intent, while registration below
        // stays inside the app in WebViewActivity.
        activity.findViewById<View>(R.id.password_reminder).performClick()
        val reminder = started()!!
        assertEquals(Intent.ACTION_VIEW, reminder.action)
        assertEquals(Config.serviceUrl + "tm/ml/remind/init", reminder.dataString)

        // The new-user path shows the notes and needs the agreement switch on before register
        // starts the registration page.
        activity.findViewById<View>(R.id.new_user).performClick()
        assertTrue(activity.findViewById<View>(R.id.notes_view).isShown)
        assertTrue(activity.findViewById<View>(R.id.notes_header).isShown)
        activity.findViewById<SwitchCompat>(R.id.agree_switch).isChecked = true
        activity.findViewById<View>(R.id.register_button).performClick()
        val register = waitForStarted("the register page")
        assertEquals(WebViewActivity::class.java.name, register.component?.className)
        assertEquals(Config.serviceUrl + "tm/entryAP", register.getStringExtra("uri"))

        // A wrong password must bring the server's own message up in a dialog and leave the user
        // on login. The correct password then leads Home.
        login(activity, "paid@example.jp", "wrong")
        waitFor("the server's message") { dialogMessage() == "ログインIDまたはパスワードが正しくありません。" }
        login(activity, "paid@example.jp")
        waitFor("Home") { activity.current() is HomeFragment }
        // After a successful login the credentials sit in the encrypted preferences, and the
        // session cookie sits in the account preferences.
        val secure = app.getSecureSharedPreferences("account", "toratele")
        assertEquals("paid@example.jp", secure.getString("email", null))
        assertEquals("tora2026", secure.getString("password", null))
        assertTrue(AppPreference.Account(app).cookie!!.startsWith("TORAKITI_ID="))
    }

    @Test
    fun a4TermsAgreementLeadsHome() {
        // For this account the terms revision screen appears after login, and Home follows only
        // after agreeing.
        val activity = startAndLogin("agree@example.jp")
        waitFor("the terms update") { activity.findViewById<View>(R.id.term_revision)?.isShown == true }
        activity.findViewById<SwitchCompat>(R.id.agree_switch).isChecked = true
        activity.findViewById<View>(R.id.register_button).performClick()
        waitFor("Home") { activity.current() is HomeFragment }
        val repository = Repository(app)
        // Polls the contract from the server until its agreement date is no earlier than the terms
        // date, so the agreement is confirmed at the server as well as in the UI.
        waitFor("the agreement at the server") {
            runBlocking { repository.service.contractStatus().await() }.let { it.tosagreedate >= it.tosdate }
        }
    }

    @Test
    fun a5SessionLossRestartsAndLogoutShowsLogin() {
        val activity = launchLoggedIn()
        // Replaces the cookie with one the server does not accept. The next request, made for My
        // Page, must then restart the app at MainActivity with a cleared task.
        AppPreference.Account(app).cookie = "TORAKITI_ID=expired"
        // Drops intents queued during launch, so the restart is the first intent read.
        shadowOf(app).clearNextStartedActivities()
        select(activity, R.id.action_menu_mypage)
        val intent = waitForStarted("the restart")
        assertEquals(MainActivity::class.java.name, intent.component?.className)
        assertEquals(restart, intent.flags and restart)

        // Besides showing login, logout must clear the cookie and hide the bottom navigation.
        select(activity, R.id.action_menu_logout)
        waitFor("the login screen") { activity.current() is LoginFragment }
        assertNull(AppPreference.Account(app).cookie)
        assertFalse(activity.findViewById<View>(R.id.navigation).isShown)
    }

    @Test
    fun a6SettingsAreRegisteredAndRebuildTheTabs() {
        // The settings screen is built from the very intent MainActivity started. Its switches are
        // flipped, and the registration is expected at the server after the screen is torn down.
        val activity = launchLoggedIn()
        select(activity, R.id.action_menu_settings)
        val request = started()!!
        assertEquals(SettingsActivity::class.java.name, request.component?.className)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, request).setup()
        val screen = settings.get().supportFragmentManager.fragments.single() as PreferenceFragmentCompat
        screen.findPreference<SwitchPreferenceCompat>("video")!!.isChecked = false
        screen.findPreference<SwitchPreferenceCompat>("show_scoreboard")!!.isChecked = false
        val token = AppPreference.App(app).token
        settings.pause().stop().destroy()
        // A matching log line must carry this device's token, video turned off, and the logged-in
        // account.
        waitFor("the registration") { registrations().any { it.contains("\"$token\"") && it.contains("\"video\":0") && it.contains("paid@") } }
        // Handing a cancelled result back to MainActivity makes it rebuild the bottom tabs. With
        // the scoreboard off, the scores tab is gone and the reports tab stays.
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null)
        waitFor("the tabs") { activity.findViewById<BottomNavigationView>(R.id.navigation).menu.size() > 0 }
        val tabs = activity.findViewById<BottomNavigationView>(R.id.navigation).menu
        assertNull(tabs.findItem(R.id.action_menu_scores_nb))
        assertNotNull(tabs.findItem(R.id.action_menu_reports_nb))
        assertTrue(activity.current() is HomeFragment)
    }

    @Test
    fun a7PushTopicsTokenAndNotification() {
        // commit() writes synchronously, so news is already off when the app starts and reads it.
        // That is why news is missing from the expected topics and shows as 0 in the registration.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("news", false).commit()
        val activity = startAndLogin("paid@example.jp")
        waitFor("Home") { activity.current() is HomeFragment }
        // A successful login must not queue a restart.
        assertNull("no restart", started())
        assertEquals(setOf("b_notice", "video"), FirebaseMessaging.getSubscribedTopics())
        val token = AppPreference.App(app).token
        assertTrue(token.isNotEmpty())
        waitFor("the registration") { registrations().any { it.contains("\"$token\"") && it.contains("\"customerId\":\"1001\"") && it.contains("\"news\":0") } }

        // Builds the messaging service directly and feeds it a topic message. It must post
        // notification id 0 with the message title, and the notification's tap intent must open
        // MainActivity.
        val service = Robolectric.buildService(MessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage("/topics/news", "試合速報", "試合が始まりました"))
        val notice = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(0)
        assertEquals("試合速報", notice.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(MainActivity::class.java.name, shadowOf(notice.contentIntent).savedIntent.component?.className)
    }

    @Test
    fun a8DrawerAndMenus() {
        val activity = launchLoggedIn()
        // Each drawer item here swaps the fragment shown inside MainActivity. Items are checked in
        // map order, ending on Home.
        mapOf(R.id.action_menu_calendar to CalendarFragment::class, R.id.action_menu_news to NewsDetailedListFragment::class,
            R.id.action_menu_videos to EventVideoDetailedListFragment::class, R.id.action_menu_guchi to PdDetailedListFragment::class,
            R.id.action_menu_meter to MeterFragment::class, R.id.action_menu_ranking to RecordFragment::class,
            R.id.action_menu_mypage to MyPageFragment::class, R.id.action_menu_home to HomeFragment::class).forEach { (id, screen) ->
            select(activity, id)
            // The fragment's simple name is the description passed to the wait.
            waitFor(screen.simpleName!!) { screen.isInstance(activity.current()) }
        }
        // These items open pages under the service URL in a browser. Each must start a view intent
        // with the matching path.
        mapOf(R.id.action_menu_about to "index.html#about", R.id.action_menu_agreement to "index.html#info/service",
            R.id.action_menu_policy to "index.html#info/privacy", R.id.action_menu_inquiry to "index.html#faq").forEach { (id, page) ->
            select(activity, id)
            val browser = started()!!
            assertEquals(Intent.ACTION_VIEW, browser.action)
            assertEquals(Config.serviceUrl + page, browser.dataString)
        }
        // Version, live and search each start one activity, read straight away with started().
        select(activity, R.id.action_menu_version)
        assertEquals(OssLicensesMenuActivity::class.java.name, started()?.component?.className)
        select(activity, R.id.action_menu_live)
        assertEquals(LiveListActivity::class.java.name, started()?.component?.className)
        activity.onOptionsItemSelected(activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search))
        assertEquals(SearchActivity::class.java.name, started()?.component?.className)

        select(activity, R.id.action_menu_account)
        val account = waitForStarted("the account page")
        assertEquals(WebViewActivity::class.java.name, account.component?.className)
        // The account page is a WebViewActivity, built here from the started intent, whose WebView
        // loads the account path.
        val page = Robolectric.buildActivity(WebViewActivity::class.java, account).setup().get()
        assertEquals(Config.serviceUrl + "tm/accountAP", shadowOf(page.findViewById<WebView>(R.id.webview)).lastLoadedUrl)

        val live = model(activity).liveInfo.value!!
        // Counts the live entries, with no farm games counting as 0. For example, 0 official + no
        // farm + 2 camera gives 2, so the badge must be visible; a total of 0 means no badge or a
        // hidden one.
        val entries = live.officialGame.count + (live.farmGame?.count ?: 0) + live.eventCamera.count
        val badge = activity.findViewById<BottomNavigationView>(R.id.navigation).getBadge(R.id.action_menu_live)
        assertEquals(entries > 0, badge?.isVisible == true)
    }

    @Test
    fun a9StateCacheSurvivesRecreation() {
        // Logs in, saves the instance state into a Bundle, destroys the activity and sets up a new
        // one from that Bundle. The new one must arrive at Home with the same game and contract
        // state, without logging in again.
        AppPreference.App(app).firstTime = false
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        login(first.get(), "paid@example.jp")
        waitFor("Home") { first.get().current() is HomeFragment }
        val gameid = model(first.get()).gameStatus.value!!.currentGameid
        val state = Bundle()
        first.pause().saveInstanceState(state).stop().destroy()
        val second = Robolectric.buildActivity(MainActivity::class.java).setup(state).get()
        val model = model(second)
        assertTrue(model.isInitialized)
        assertEquals(gameid, model.gameStatus.value?.currentGameid)
        assertEquals(1001, model.contractStatus.value?.customerId)
        assertTrue(second.current() is HomeFragment)
        // The notice permission asked before is still pending: asking again is answered at once, and the hint shows.
        waitFor("the permission hint") { dialogMessage() == "端末のアプリ情報の通知設定画面から通知を許可してください." }
    }

    /** Contract codes after login or on a later start: purchase, login, toast for a cancelled contract. */
    @Test
    fun splashRoutesByContract() {
        // After login, a trial contract must start the purchase screen.
        val trial = startAndLogin("trial@example.jp")
        assertEquals(PurchaseActivity::class.java.name, waitForStarted("the purchase screen").component?.className)
        // A later start must show login and start nothing. A cancelled contract then shows a toast
        // and returns to login.
        val later = start()
        waitFor("the login screen") { later.current() is LoginFragment }
        assertNull(started())
        login(later, "cancelled@example.jp")
        waitFor("the cancelled notice") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.error_contract_invalid_purchase_status) }
        waitFor("the login screen") { later.current() is LoginFragment }
    }

    /** The session check: an older installed version is sent to the store; a failing check is retried, then reported. */
    @Test
    fun sessionCheckGatesTheStart() {
        // Sets the installed version code lower, so the session check shows the update dialog
        // naming the required version. Its positive button must start an intent for the store
        // package and finish the activity.
        AppPreference.App(app).firstTime = false
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
        val installed = info.longVersionCode
        info.longVersionCode = 2024040100
        val old = start()
        waitFor("the update dialog") { dialogMessage() == app.getString(R.string.message_bootstrap_require_versionup, "5.4.7") }
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val store = waitForStarted("the store")
        assertEquals("com.android.vending", store.`package`)
        assertTrue(old.isFinishing)

        // Restores the version and points the server at the down/ path, so every check fails. The
        // longer limit passed to waitFor leaves room for the retries before the failure dialog
        // appears.
        info.longVersionCode = installed
        System.setProperty(Config.SERVER_PROPERTY, serverUrl + "down/")
        start()
        waitFor("the connection-failed dialog", 20000) { dialogMessage() == app.getString(R.string.message_server_connection_failed) }
    }

    /** X-Toratele-Result 0001 restarts the app at MainActivity, except on /sessionStatus. */
    @Test
    fun sessionHeaderRestartsExceptOnSessionStatus() {
        // The repository runs without a login, so sessionStatus answers 0001 and, being exempt,
        // starts nothing. getFavorite gets the same header and must queue a restart.
        val repository = Repository(app)
        shadowOf(app).clearNextStartedActivities()
        assertEquals("0001", runBlocking { repository.service.sessionStatus().await() }.code)
        assertNull(shadowOf(app).nextStartedActivity)
        runBlocking { repository.service.getFavorite().await { null } }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component?.className)
        assertEquals(restart, intent.flags and restart)
    }

    /** The account page's purchase link opens the purchase screen in its place; the page does not load the link. */
    @Test
    fun accountPagePurchaseLinkOpensThePurchaseScreen() {
        // The override returning true means the WebView does not load the link itself. Instead the
        // purchase screen starts and the account page finishes.
        val activity = launchLoggedIn()
        select(activity, R.id.action_menu_account)
        val page = Robolectric.buildActivity(WebViewActivity::class.java, waitForStarted("the account page")).setup().get()
        val web = page.findViewById<WebView>(R.id.webview)
        // Suppresses the warning for the deprecated String form of shouldOverrideUrlLoading used
        // on the next line.
        @Suppress("DEPRECATION")
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "native://purchase-select"))
        assertEquals(PurchaseActivity::class.java.name, waitForStarted("the purchase screen").component?.className)
        assertTrue(page.isFinishing)
    }

    /** The walkthrough recreated on its last page (a configuration change) still offers Start. */
    @Test
    fun walkthroughRecreatedOnItsLastPageOffersStart() {
        // firstTime is left as is, so this fresh start shows the walkthrough. After recreate(),
        // the pager must still be on page 4 with Start showing.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val pager = controller.get().findViewById<ViewPager2>(R.id.pager)
        pager.setCurrentItem(3, false)
        pager.setCurrentItem(4, false)
        waitFor("the start button") { controller.get().findViewById<View>(R.id.button_start).isShown }
        val activity = controller.recreate().get()
        waitFor("the start button after the change") { activity.findViewById<View>(R.id.button_start).isShown }
        assertEquals(4, activity.findViewById<ViewPager2>(R.id.pager).currentItem)
    }

    /** A cache file of an older form no longer parses: it is restored as missing and the app starts over. */
    @Test
    fun stateCacheThatNoLongerParsesIsDropped() {
        // gameStatus.json holds a gameYear of a type that fails to parse. Setting up with an empty
        // Bundle still takes the restore path, which must leave the model initialized without a
        // game status and send the app to login.
        AppPreference.App(app).firstTime = false
        File(app.cacheDir, "gameStatus.json").writeText("""{"gameYear":"this year"}""")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup(Bundle()).get()
        assertTrue(model(activity).isInitialized)
        assertNull(model(activity).gameStatus.value)
        waitFor("the login screen") { activity.current() is LoginFragment }
    }
}
