/*
 * Drives the game page and the video features end to end in Robolectric against the local server.
 * Each G test logs in, reaches a screen through the app's own navigation and taps, then runs the
 * main looper until view-model data, views, started intents or player state are ready, and checks
 * them, often against a second request made straight through TorateleService. The later tests each
 * pin one rule, several of them on a Player built directly with a Listener that records what it
 * reports. Private fields are read by reflection through the base class's field helper, and time
 * moves on by idling the main looper.
 */
package jp.fendario.tigerstv

import android.app.Activity
import android.content.Intent
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import android.os.Looper
import android.os.SystemClock
import android.view.*
import android.widget.*
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.google.android.material.tabs.TabLayout
import com.npaw.youbora.lib6.plugin.Plugin
import io.socket.thread.EventThread
import jp.fendario.tigerstv.activities.*
import jp.fendario.tigerstv.fragments.*
import jp.fendario.tigerstv.helpers.await
import jp.fendario.tigerstv.helpers.formatDateString
import jp.fendario.tigerstv.helpers.getTeam
import jp.fendario.tigerstv.helpers.SocketIOHelper
import jp.fendario.tigerstv.media.*
import jp.fendario.tigerstv.media.net.HttpWrapper
import jp.fendario.tigerstv.models.*
import jp.fendario.tigerstv.models.data.EnthusiasmMeter
import jp.fendario.tigerstv.models.data.Order
import jp.fendario.tigerstv.viewmodels.*
import jp.fendario.tigerstv.widgets.VideoPlayer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask
import org.robolectric.annotation.Config as RobolectricConfig

/** The game page and video jobs (G1–G12), then the rules they rest on; on a phone-sized screen. */
@RobolectricConfig(qualifiers = "w411dp-h891dp")
class GamePageVideoTest : AppTestBase() {

    /**
     * Read again at each use, since every test gets its own application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Each use asks Repository.from again instead of keeping a service from earlier, so it follows
     * a reset of the shared repository.
     */
    private val service get() = Repository.from(app).service
    /**
     * The current year, which the game and meter calls here send as year.
     */
    private val year get() = Calendar.getInstance().get(Calendar.YEAR)
    private val ScoreboardPageFragment.player get() = field("player") as VideoPlayer
    /**
     * Asked of the fragment's own store, so it returns the very model the page filled rather than
     * a fresh, empty one.
     */
    private val ScoreboardPageFragment.model get() = ViewModelProvider(this)[ScoreboardViewModel::class.java]
    private val Activity.player get() = field("player") as VideoPlayer
    /**
     * VideoPlayer keeps its Player in a private field that is also named player.
     */
    private val VideoPlayer.media get() = field("player") as Player
    /**
     * Throws once the player has been stopped and its ExoPlayer released.
     */
    private val Player.exo get() = simpleExoPlayer!!
    private val Player.npaw get() = field("npaw") as Plugin
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.click(id: Int) = findViewById<View>(id).performClick()
    /**
     * Walks depth-first and lazily, a view before its children, so firstOrNull stops at the first
     * match.
     */
    private fun View.views(): Sequence<View> = sequenceOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { g.getChildAt(it).views() } } ?: emptySequence())
    /**
     * isShown also needs every ancestor to be visible, so text inside a hidden layout is not
     * found.
     */
    private fun byText(root: View, text: (String) -> Boolean) = root.views().firstOrNull { it is TextView && it.isShown && text(it.text.toString()) }
    /**
     * Defaults to R.id.listview, the list id most of these pages use.
     */
    private fun list(f: Fragment, id: Int = R.id.listview) = f.requireView().findViewById<RecyclerView>(id)
    /**
     * Only the main looper's clock moves, so only work posted there advances.
     */
    private fun clock(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
    /**
     * Formats today shifted by offset days as year, month and day digits; %<t reuses the one
     * Calendar argument, and the tests pass these strings as game ids.
     */
    private fun ymd(offset: Int) = String.format("%tY%<tm%<td", Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, offset) })
    /**
     * 3725 s gives 1:02:05; hours are not padded, so substring(2) can drop them for times under an
     * hour.
     */
    private fun hms(s: Long) = String.format("%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
    /**
     * Flattens the tag ids of every favourite the server returns.
     */
    private fun favorites() = runBlocking { service.getFavorite().await().favorite.orEmpty().flatMap { it.tagid } }


    /** The activity of [type] that [from] started, created and shown. */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T =
        Robolectric.buildActivity(type, started(from) { it.component?.className == type.name }).setup().get()


    /**
     * Polls until a fragment of type T is resumed, has a view and passes ready; the list is read
     * again each round because the pager adds and drops fragments while it settles. It is inline
     * and reified so that filterIsInstance and the wait's label can use T at run time.
     */
    private inline fun <reified T : Fragment> child(crossinline fragments: () -> List<Fragment>?, crossinline ready: (T) -> Boolean = { true }): T {
        var found: T? = null
        waitFor(T::class.java.simpleName) { found = fragments()?.filterIsInstance<T>()?.firstOrNull { it.isResumed && it.view != null && ready(it) }; found != null }
        return found!!
    }

    /** The shown game page once its game is loaded. */
    private fun shownPage(fragments: () -> List<Fragment>?) = child<ScoreboardPageFragment>(fragments) { it.model.gameInfo.value != null }

    /** The scores tab on today's game, or on the game [back] tabs before it. */
    private fun openScores(activity: MainActivity, back: Int = 0): ScoreboardPageFragment {
        activity.binding.navigation.selectedItemId = R.id.action_menu_scores_nb
        // Null until the scores screen is the one shown, which the wait in shownPage tolerates.
        val pages = { (activity.current() as? ScoreboardFragment)?.childFragmentManager?.fragments }
        val today = shownPage(pages)
        if (back == 0) return today
        // The last tab is today's game, so the tab back places before it is at tabCount - 1 -
        // back; with five tabs and back = 1 that is tab 3, and deliveredList[3] holds its game.
        val tabs = activity.findViewById<TabLayout>(R.id.tabs)
        tabs.getTabAt(tabs.tabCount - 1 - back)!!.select()
        val id = ViewModelProvider(activity)[MainViewModel::class.java].deliveredList.value!![tabs.tabCount - 1 - back].gameid
        // The pager may still hold other pages, so it waits for the one whose model carries that
        // game id.
        return child(pages) { it.model.gameInfo.value?.gameid == id }
    }

    private fun row(list: RecyclerView, position: Int): View {
        // Scrolling first lays the row out; findViewHolderForAdapterPosition returns null for rows
        // that are not laid out.
        list.scrollToPosition(position)
        var view: View? = null
        waitFor("row $position") { view = list.findViewHolderForAdapterPosition(position)?.itemView; view != null }
        return view!!
    }

    /**
     * Inning n is row n - 1 of the scoreboard list.
     */
    private fun cell(page: ScoreboardPageFragment, inning: Int, id: Int): View = row(page.viewBinding!!.scoreboardLayout.scoreboardView, inning - 1).findViewById(id)

    /** A swipe as ItemTouchHelper makes it. */
    private fun swipe(list: RecyclerView, position: Int) {
        val holder = list.findViewHolderForAdapterPosition(position)!!
        // Attaching an ItemTouchHelper adds it as an item decoration, so it is found there, and
        // its callback is a private field.
        val callback = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().first().field("mCallback") as ItemTouchHelper.Callback
        // dx of -500 is a leftward drag, matching the LEFT direction handed to onSwiped next.
        callback.onChildDraw(Canvas(), list, holder, -500f, 0f, ItemTouchHelper.ACTION_STATE_SWIPE, true)
        callback.onSwiped(holder, ItemTouchHelper.LEFT)
    }

    private fun fling(activity: Activity, dx: Float) {
        val t = SystemClock.uptimeMillis()
        // Three events 10 ms apart at y 300: down at x 100, move at 100 + dx / 2, up at 100 + dx;
        // a dx of 300 ends at 400, left to right, and a negative dx goes the other way.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).forEachIndexed { i, action ->
            activity.onTouchEvent(MotionEvent.obtain(t, t + i * 10, action, 100f + dx * i / 2, 300f, 0))
        }
    }

    /** The live list, with its entry of [title] tapped. */
    private fun liveEntry(activity: MainActivity, title: (String) -> Boolean): LiveListActivity {
        activity.open(R.id.action_menu_live)
        // Returns the live list itself so later steps can tap another entry on it.
        return next(activity, LiveListActivity::class.java).also { tapLive(it, title) }
    }

    private fun tapLive(list: LiveListActivity, title: (String) -> Boolean) {
        // The entries come from the server, so the tap waits for the matching text to be shown.
        waitFor("the live entry") { byText(list.window.decorView, title) != null }
        byText(list.window.decorView, title)!!.performClick()
    }

    /**
     * The official game's entry is found by its VS prefix and the fixed camera's by its exact
     * title.
     */
    private val officialGame = { t: String -> t.startsWith("VS ") }
    private val fixedCamera = { t: String -> t == "甲子園 定点カメラ" }

    /** The meter's shown page, on its last inning with scenes. */
    private fun meterInning(activity: MainActivity): Triple<MeterPageFragment, EnthusiasmMeter, EnthusiasmMeter.Inning> {
        activity.open(R.id.action_menu_meter)
        val page = child<MeterPageFragment>({ (activity.current() as? MeterFragment)?.childFragmentManager?.fragments })
        val model = ViewModelProvider(page)[EnthusiasmMeterViewModel::class.java]
        waitFor("the innings") { model.enthusiasmMeter.value != null }
        // The last inning with at least one scene is picked, so row 0 below is a real scene.
        val inning = model.enthusiasmMeter.value!!.inningList.last { it.scene.isNotEmpty() }
        byText(page.requireView()) { it == inning.inning }!!.performClick()
        // Waits until the heading names that inning and the list holds exactly its scenes, which
        // shows the tap was handled.
        waitFor("the inning's scenes") { page.requireView().text(R.id.text_inning) == inning.inning && list(page).adapter?.itemCount == inning.scene.size }
        return Triple(page, model.enthusiasmMeter.value!!, inning)
    }

    /** Plays the finished game's recommended "タイムリー集", a playlist of its scenes; gives its length. */
    private fun playRecommended(page: ScoreboardPageFragment): Long {
        val items = page.model.recommended.value!!.recommended
        // Fails at once if the finished game has no recommended item with this title.
        val item = items.first { it.title == "タイムリー集" }
        row(list(child<ScoreboardRecommendFragment>({ page.childFragmentManager.fragments })), items.indexOf(item)).click(R.id.image)
        // The expected length comes from fetching the same playlist through HttpWrapper,
        // independent of the player.
        val total = HttpWrapper().searchResult(item.playlist)!!.totalDuration.toLong()
        // More than one movie URL tells the playlist apart from the single game movie that may
        // have been loaded before.
        waitFor("the playlist") { page.player.duration == total && page.player.media.movieUrlList.size > 1 }
        return total
    }

    private fun adSlot(page: ScoreboardPageFragment, view: String, position: Int) =
        page.viewBinding!!.videoThsop.root.findViewById<View>(app.resources.getIdentifier("player_tshop_$view$position", "id", app.packageName))

    @Test
    fun g1ScoresTabAndGamePages() {
        val activity = launchLoggedIn()
        val page = openScores(activity)
        val tabs = activity.findViewById<TabLayout>(R.id.tabs)
        // One page per delivered game, then today's game, not delivered yet, shown first
        assertEquals(ViewModelProvider(activity)[MainViewModel::class.java].deliveredList.value!!.size + 1, tabs.tabCount)
        assertEquals(tabs.tabCount - 1, tabs.selectedTabPosition)
        val info = page.model.gameInfo.value!!
        val b = page.viewBinding!!
        // The header shows the visitor's score then the home score; they are compared as one
        // string so a mismatch prints both.
        assertEquals("${info.visitorTotalScore}-${info.homeTotalScore}", "${b.scoreboardLayout.textTop.text}-${b.scoreboardLayout.textLast.text}")
        // Nine innings at least, blank until played; those with scenes are marked to play
        val innings = (0 until 9).map { info.scoreboard!!.getOrNull(it) }
        // getOrNull turns innings not yet in the scoreboard into null, and only the top half of
        // each of the nine innings is checked.
        assertEquals(innings.map { it?.topScore ?: "" }, (1..9).map { (cell(page, it, R.id.cell_text_top) as TextView).text.toString() })
        assertEquals(innings.map { it?.topPlaylist != null }, (1..9).map { cell(page, it, R.id.clickable_top).visibility == View.VISIBLE })
        // The match results arrive by their own request, so the header is waited for.
        waitFor("the match results header") { b.headerMatchResult.isShown }
        // A home game: starting members, details, recommended, search
        assertEquals(4, b.gameDetailLayout.adapter!!.itemCount)
        // The starting members load after the page appears, so it waits until the home team's name
        // is shown.
        val members = child<ScoreboardStartingMemberFragment>({ page.childFragmentManager.fragments }) { visibleTexts(it.requireView()).any { t -> t.contains(info.homeTeam) } }
        // Each row's players stand under their own team: the visitor's on the left, as in the header
        val (visitor, home) = page.model.order.value!!.let { it.visitorOrder to it.homeOrder }
        // Built with the app's own placeholder string, so the check does not hang on its format.
        fun player(p: Order.Order) = app.getString(R.string.placeholder_order, p.number, p.position, p.name)
        // dropWhile skips any text before the visitor's name; the next four are both team names
        // and then each side's first batter, the order the rows read left to right.
        assertEquals(listOf(visitor.team, home.team, player(visitor.order[0]), player(home.order[0])),
            visibleTexts(members.requireView()).dropWhile { it != visitor.team }.take(4))

        // A farm game, from the live list: its starting members only
        val single = next(liveEntry(activity) { it.startsWith("ファーム") }, SingleScoreboardActivity::class.java)
        val farm = shownPage { single.supportFragmentManager.fragments }
        // A farm game is Western and gets a single detail page, against four on the home game
        // above.
        assertEquals(ScoreboardMode.Western to 1, farm.model.scoreboardMode.value to farm.viewBinding!!.gameDetailLayout.adapter!!.itemCount)
        child<ScoreboardStartingMemberFragment>({ farm.childFragmentManager.fragments })
    }

    @Test
    fun g2PlayingAGameKeepsItsPosition() {
        val activity = launchLoggedIn()
        val page = openScores(activity, back = 1)
        val view = page.requireView()
        val player = page.player
        val gameid = page.model.gameInfo.value!!.gameid
        // Reads a position back from the server; null inning and flag ask for the whole game's
        // position.
        fun stored(inning: Int?, flag: Int?) = runBlocking { service.getCurrentTime(gameid, inning, flag, null, null).await().currentTime }
        view.click(R.id.button_play_pause)
        // The durations here are in seconds: three hours is the full game.
        waitFor("the game playing") { player.duration == 3L * 3600 }
        // Moves the looper clock two minutes on, which the player's progress follows.
        clock(120)
        waitFor("two minutes on") { player.current >= 120 }
        val at = player.current
        // An inning cell stops the game, whose position goes to the server, and plays the inning
        cell(page, 1, R.id.frame_top).performClick()
        // An inning's playlist carries inning= in its URL and lasts between 1 and 600 seconds.
        waitFor("the inning playing") { player.playlist.contains("inning=") && player.duration in 1..600 }
        // Read from the server rather than the player, so this checks what was actually posted.
        assertEquals(at, stored(null, null))
        val start = player.current
        clock(5)
        waitFor("five seconds on") { player.current == start + 5 }
        // Play-all stops the inning, keeping its position too, and resumes the game where it was left
        view.click(R.id.play_all)
        waitFor("the game again") { player.duration == 3L * 3600 && player.media.exo.currentPosition > 0 }
        // The time label shows the game resuming at the stored position out of its three hours.
        assertEquals("${hms(at)} / 3:00:00", view.text(R.id.text_timecount))
        // The first inning's top cell was tapped, and its position is kept under inning 1 and
        // inningFlg 0.
        assertEquals(start + 5, stored(1, 0))
        player.stop()
    }

    @Test
    fun g3MatchResults() {
        val activity = launchLoggedIn()
        val page = openScores(activity, back = 1)
        waitFor("the match results header") { page.viewBinding!!.headerMatchResult.isShown }
        page.viewBinding!!.headerMatchResult.performClick()
        val results = next(activity, MatchResultsActivity::class.java)
        // Curried: filled(min) gives a check that both teams' lists hold at least min rows;
        // batting waits for a full order of nine, pitching for one.
        val filled = { min: Int -> { f: Fragment -> listOf(R.id.list_visitor, R.id.list_home).all { (list(f, it).adapter?.itemCount ?: 0) >= min } } }
        val batting = child<MatchResultsBattingFragment>({ results.supportFragmentManager.fragments }, filled(9))
        val info = page.model.gameInfo.value!!
        assertTrue(visibleTexts(batting.requireView()).containsAll(listOf(info.visitorTeam, info.homeTeam)))
        // The first home batter's row shows the same name the results model holds.
        assertEquals(ViewModelProvider(results)[MatchResultsViewModel::class.java].homeBatting.value!![0].player, row(list(batting, R.id.list_home), 0).text(R.id.player))
        // Tab 1 is pitching; its page is a separate fragment, waited for below.
        results.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        val pitching = child<MatchResultsPitchingFragment>({ results.supportFragmentManager.fragments }, filled(1))
        assertEquals(ViewModelProvider(results)[MatchResultsViewModel::class.java].visitorPitching.value!![0].player, row(list(pitching, R.id.list_visitor), 0).text(R.id.player))
    }

    @Test
    fun g4MultiCameraSwitchesOnTheGamePageAndTheMiniPlayer() {
        val activity = launchLoggedIn()
        val list = liveEntry(activity, officialGame)
        val single = next(list, SingleScoreboardActivity::class.java)
        val page = shownPage { single.supportFragmentManager.fragments }
        val b = page.viewBinding!!
        val cameras = b.videoMulticamera.multicamera
        val button = b.videoController.playerButtons.buttonMulticamera
        // Waits for all three cameras and the switch button before tapping.
        waitFor("the cameras") { cameras.adapter?.itemCount == 3 && button.visibility == View.VISIBLE }
        button.performClick()
        waitFor("the camera list") { b.videoMulticamera.root.visibility == View.VISIBLE }
        // A tap on a camera plays it and marks it
        row(cameras, 1).click(R.id.frame_multicamera)
        // The second row plays camera-2, still as a live stream.
        waitFor("the second camera") { page.player.playlist.endsWith("/camera-2.m3u8") && page.player.isLive }
        // The row is read again inside the wait, since the list may rebind it when the mark
        // changes.
        waitFor("the mark") { row(cameras, 1).findViewById<TextView>(R.id.text_multicamera).currentTextColor == app.getColor(R.color.colorYellow) }
        // A fling from left to right goes back to the main camera
        fling(single, 300f)
        // live.m3u8 is the main camera's stream.
        waitFor("the main camera") { page.player.playlist.endsWith("/live.m3u8") }

        // The mini player of a fixed camera: a fling from right to left goes to the next camera
        tapLive(list, fixedCamera)
        val mini = next(list, MiniVideoPlayerActivity::class.java)
        waitFor("the mini player's cameras") { mini.findViewById<View>(R.id.button_multicamera).visibility == View.VISIBLE }
        fling(mini, -300f)
        waitFor("the second camera") { mini.player.playlist.endsWith("/camera-2.m3u8") && mini.player.isLive }
        // The title follows the chosen camera.
        assertEquals("バックネット裏", mini.supportActionBar!!.title)
    }

    @Test
    fun g5ShopStripAndAdOverTheLiveGame() {
        val activity = launchLoggedIn()
        val page = openScores(activity)
        val b = page.viewBinding!!
        // The product strip under the game opens the product's page
        waitFor("the products") { b.tshopLayout.isShown && (b.scoreboardTshop.tshopList.adapter?.itemCount ?: 0) > 0 }
        row(b.scoreboardTshop.tshopList, 0).click(R.id.tshop_image)
        // browsed waits for the ACTION_VIEW intent and returns its data, the product's address.
        assertEquals(page.model.tshop.value!!.list[0].productUrl, browsed(activity))
        // Live, the ad of the moment comes over the video at its position, and opens its product
        b.videoController.playerButtons.buttonPlayPause.performClick()
        // Collects which of the four slots are visible at this moment.
        val shown = { (1..4).filter { adSlot(page, "layout", it).visibility == View.VISIBLE } }
        waitFor("the ad") { shown().isNotEmpty() }
        val ad = page.model.tshopCm.value!!.list[0]
        // Exactly one slot shows, the ad's own position.
        assertEquals(listOf(ad.position), shown())
        adSlot(page, "image", ad.position).performClick()
        assertEquals(ad.productUrl, browsed(activity))
        // Closed, it stays closed at the next refreshes of the same ad
        adSlot(page, "button", ad.position).performClick()
        // The model's lastupdate as it stands once the ad was closed.
        val closed = page.model.lastupdate
        var refreshes = 0
        // A LiveData observer gets the current value at once, so two deliveries mean at least one
        // refresh after closing.
        page.model.tshopCm.observe(page) { refreshes++ }
        waitFor("a refresh") { refreshes >= 2 }
        // The ad may show again only if a refresh brought a different lastupdate.
        assertTrue(shown().isEmpty() || page.model.lastupdate != closed)
        page.player.stop()
    }

    @Test
    fun g6MeterInningsScenesAndSingleMeter() {
        val activity = launchLoggedIn()
        // The meter data itself is not needed here, only the page and the picked inning.
        val (page, _, inning) = meterInning(activity)
        // One tab per delivered game, and today's game being delivered, shown
        val tabs = activity.current()!!.requireView().findViewById<TabLayout>(R.id.tabs)
        assertEquals(ViewModelProvider(activity)[MainViewModel::class.java].deliveredList.value!!.size + 1, tabs.tabCount)
        assertEquals(tabs.tabCount - 1, tabs.selectedTabPosition)
        val scene = inning.scene[0]
        // The first row shows the first scene's keyword.
        assertEquals(scene.keyword, row(list(page), 0).text(R.id.text1))
        // A scene plays in the mini player; a swipe makes it a favourite
        row(list(page), 0).performClick()
        val mini = next(activity, MiniVideoPlayerActivity::class.java)
        waitFor("the scene playing") { mini.player.duration > 0 }
        // The mini player's content text is that scene's keyword.
        assertEquals(scene.keyword, mini.window.decorView.text(R.id.content))
        mini.player.stop()
        // The swipe goes to the meter's list, still there under the stopped player.
        swipe(list(page), 0)
        // Adding the favourite goes to the server in the background, so the server's list is
        // polled.
        waitFor("the favourite") { scene.tagid in favorites() }

        // The game page's search page opens the meter of that game alone
        val game = openScores(activity)
        // Detail page 3 is the search page of a home game's four.
        game.viewBinding!!.gameDetailLayout.setCurrentItem(3, false)
        child<ScoreboardSearchFragment>({ game.childFragmentManager.fragments }).requireView().click(R.id.button_more)
        val single = next(activity, SingleMeterActivity::class.java)
        // The single meter's one tab carries the game page's title argument.
        assertEquals(game.requireArguments().getString("title"), single.findViewById<TabLayout>(R.id.tabs).getTabAt(0)!!.text)
        child<MeterPageFragment>({ single.supportFragmentManager.fragments }) {
            // The page is accepted only when its meter data is for that same game.
            ViewModelProvider(it)[EnthusiasmMeterViewModel::class.java].enthusiasmMeter.value?.gameid == game.model.gameInfo.value!!.gameid
        }
    }

    @Test
    fun g7SceneRankingVotesPlaysAndFavourites() {
        val activity = launchLoggedIn()
        activity.open(R.id.action_menu_meter)
        // The more button is part of the meter screen, so its view must exist first.
        waitFor("the meter") { (activity.current() as? MeterFragment)?.view != null }
        activity.findViewById<View>(R.id.button_more).performClick()
        val ranking = next(activity, SceneRankingActivity::class.java)
        val months = ViewModelProvider(ranking)[SceneRankingViewModel::class.java].months
        waitFor("the months") { months.value != null }
        val tabs = ranking.findViewById<TabLayout>(R.id.tabs)
        // Each tab's text is the month number followed by 月, in the order the model lists the
        // months.
        assertEquals(months.value!!.map { "${it.month}月" }, (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        val page = child<SceneRankingPageFragment>({ ranking.supportFragmentManager.fragments })
        // The page's month argument is an index into the model's month list.
        val scene = months.value!![page.requireArguments().getInt("month")].scene[0]
        val first = row(list(page), 0)
        assertEquals(scene.rankingLabel, first.text(R.id.item_title))
        // A bad vote, then a good one: the server keeps this user's last vote
        fun votes() = runBlocking { service.enthusiasmRanking(year).await() }.monthList.flatMap { it.scene }.first { it.tagid == scene.tagid }.let { it.good to it.bad }
        first.click(R.id.button_downvote)
        // The bad count reaches 1 once the downvote is stored.
        waitFor("the bad vote") { votes().second == 1 }
        val good = votes().first
        first.click(R.id.button_upvote)
        // good was read after the bad vote, so the pair must move from good and 1 to good + 1 and
        // 0.
        waitFor("the good vote") { votes() == (good + 1 to 0) }
        // A row plays its scene; a swipe makes it a favourite
        first.performClick()
        val mini = next(activity, MiniVideoPlayerActivity::class.java)
        waitFor("the scene playing") { mini.player.duration > 0 }
        assertEquals(scene.rankingLabel, mini.window.decorView.text(R.id.content))
        // Stopped before the swipe, so the ranking list is worked on alone.
        mini.player.stop()
        swipe(list(page), 0)
        // The favourites are read from the server, as in g6.
        waitFor("the favourite") { scene.tagid.toString() in favorites() }
    }

    @Test
    fun g8VideoPlayerPlaylistControlsAndLowStream() {
        val activity = launchLoggedIn()
        val page = openScores(activity, back = 1)
        val view = page.requireView()
        val player = page.player
        val total = playRecommended(page)
        // hms(45) is 0:00:45, and substring(2) leaves 00:45, so the label is expected as minutes
        // and seconds over the total in the same form.
        fun shows(s: Long) = waitFor("${hms(s)} shown") { view.text(R.id.text_timecount) == "${hms(s).substring(2)} / ${hms(total).substring(2)}" }
        // The recommended playlist is already playing, so this tap pauses it.
        view.click(R.id.button_play_pause)
        // Checks the screen's state and ExoPlayer's own flag together.
        assertEquals(VideoPlayer.PlayerState.Pause to false, player.playerState to player.media.exo.playWhenReady)
        // Paused, so that the position holds while the looper runs (its frames move the clock on):
        // +10 s, a drag of the seek bar into the second scene, -10 s
        view.click(R.id.button_player_forwad)
        shows(10)
        val bar = view.findViewById<SeekBar>(R.id.seekbar_value)
        (bar.field("mOnSeekBarChangeListener") as SeekBar.OnSeekBarChangeListener).run { onStartTrackingTouch(bar); onProgressChanged(bar, 45, true); onStopTrackingTouch(bar) }
        // A progress of 45 on the bar is taken as 45 seconds into the playlist.
        shows(45)
        view.click(R.id.button_player_rewind)
        // Rewind takes 10 s off: 45 - 10 = 35.
        shows(35)
        // Then twice the speed: 5 s of play, paused again, move 10 s on
        view.click(R.id.button_setting)
        view.click(R.id.config_speed_2x)
        // The setting panel's label follows the chosen speed.
        assertEquals("2x", view.text(R.id.text_speed))
        view.click(R.id.button_play_pause)
        assertEquals(VideoPlayer.PlayerState.Play to true, player.playerState to player.media.exo.playWhenReady)
        // Five seconds of looper clock at 2x plays 10 s of video, so the label goes from 35 to 45.
        clock(5)
        view.click(R.id.button_play_pause)
        shows(45)
        player.stop()

        // Data saving without Wi-Fi: the live game from the live list plays its low stream; "auto" the main one
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("datasave2023", true).commit()
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // The active network now reports only cellular transport, no Wi-Fi.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(TRANSPORT_CELLULAR) })
        val single = next(liveEntry(activity, officialGame), SingleScoreboardActivity::class.java)
        val live = shownPage { single.supportFragmentManager.fragments }.player
        waitFor("the low stream") { live.isLive && live.playingLiveLow && live.media.movieUrlList[0].endsWith("/live-low.m3u8") }
        val quality = single.findViewById<ViewGroup>(R.id.config_quality).views().filterIsInstance<RadioButton>()
        // Two quality options, with the low one checked because of data saving.
        assertEquals(listOf("auto" to false, "低減" to true), quality.map { it.text.toString() to it.isChecked }.toList())
        // The first option is auto, which goes back to the main stream.
        quality.first().performClick()
        waitFor("the main stream") { live.isLive && !live.playingLiveLow && live.media.movieUrlList[0].endsWith("/live.m3u8") }
        live.stop()
    }

    @Test
    fun g9EnthusiasmVotesReactionsAndFever() {
        val activity = launchLoggedIn()
        val (meter, info, inning) = meterInning(activity)
        row(list(meter), 0).performClick()
        val mini = next(activity, MiniVideoPlayerActivity::class.java)
        // In a scene's player, a good vote goes to the server for that scene
        fun sum() = runBlocking { service.enthusiasmMeter(year, info.gameid).await() }.inningList.first { it.inning == inning.inning }.importanceSummay
        // Read straight from the server before voting.
        val before = sum()
        // The meter button opens the vote buttons, then good is tapped.
        mini.window.decorView.run { click(R.id.button_meter); click(R.id.button_good) }
        // The inning's total goes up by exactly one.
        waitFor("the vote") { sum() == before + 1 }
        mini.player.stop()

        // Live, the player's reactions go through the socket and come back as fever animations
        val page = openScores(activity)
        val b = page.viewBinding!!
        b.videoController.playerButtons.buttonPlayPause.performClick()
        // Reactions travel through the socket, so it must be connected before the taps.
        waitFor("the reaction socket") { page.player.socket?.socket?.connected() == true }
        b.videoController.buttonMeter.performClick()
        b.videoMeterButtons.buttonGood.performClick()
        waitFor("the good fever") { b.videoMeterAnimationGood.nekkyoYossya.visibility == View.VISIBLE }
        // Four seconds of looper time pass between the two reactions.
        clock(4)
        b.videoController.buttonMeter.performClick()
        b.videoMeterButtons.buttonBad.performClick()
        // The bad reaction shows its own animation view, different from the good one.
        waitFor("the bad fever") { b.videoMeterAnimationBad.nekkyoSoryanaide.visibility == View.VISIBLE }
        page.player.stop()
    }

    @Test
    fun g10PipRequestBackgroundPlaybackAndTabletPip() {
        val activity = launchLoggedIn()
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        // A phone left with Home plays on in the background, under PlayerService's notification
        val list = liveEntry(activity, fixedCamera)
        val mini = next(list, MiniVideoPlayerActivity::class.java)
        waitFor("the camera playing") { mini.player.isLive }
        // User leaving, then pause, then stop is the order Android uses when Home is pressed;
        // playWhenReady staying true means the video plays on.
        instrumentation.run { callActivityOnUserLeaving(mini); callActivityOnPause(mini); callActivityOnStop(mini) }
        assertTrue(mini.player.media.exo.playWhenReady)
        // The last start aimed at PlayerService is taken, in case other services were started
        // before it.
        val started = generateSequence { shadowOf(app).nextStartedService }.last { it.component?.className == PlayerService::class.java.name }
        val service = Robolectric.buildService(PlayerService::class.java, started).create().get()
        // Robolectric only records the start, so the service is built and its start command run by
        // hand.
        service.onStartCommand(started, 0, 1)
        val notification = shadowOf(service).lastForegroundNotification
        // Robolectric's shadow keeps the last notification passed to startForeground.
        assertEquals("再生中...", shadowOf(notification).contentText)
        // A tap on it brings the app back
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(shadowOf(notification.contentIntent).savedIntent, 0)!!.activityInfo.name)
        mini.player.stop()

        // A player screen's PiP request closes the screens above MainActivity, which plays it in its corner
        tapLive(list, fixedCamera)
        val second = next(list, MiniVideoPlayerActivity::class.java)
        // Kept so the picture-in-picture player can be checked against the same stream.
        val url = second.player.playlist
        second.window.decorView.click(R.id.button_pip)
        // The PiP request finishes the player screen at once.
        assertTrue(second.isFinishing)
        instrumentation.callActivityOnResume(list)
        // Resumed after that, the live list finishes itself too.
        assertTrue(list.isFinishing)
        instrumentation.callActivityOnResume(activity)
        val pip = (activity.supportFragmentManager.findFragmentById(R.id.pip_container) as VideoPlayerFragment).field("player") as VideoPlayer
        // MainActivity's corner player plays the same URL live.
        waitFor("the PiP video") { pip.playlist == url && pip.isLive }
        assertTrue(activity.binding.pipHolder.isShown)
        activity.binding.closePip.performClick()
        // Closing stops the corner player and hides its holder.
        assertEquals(VideoPlayer.PlayerState.Stop to View.GONE, pip.playerState to activity.binding.pipHolder.visibility)

        // A tablet goes into the system's PiP instead
        RuntimeEnvironment.setQualifiers("+sw800dp-w800dp-h1280dp")
        // The same intent on tablet qualifiers; leaving it enters the system's picture-in-picture.
        val tablet = Robolectric.buildActivity(MiniVideoPlayerActivity::class.java, second.intent).setup().get()
        instrumentation.callActivityOnUserLeaving(tablet)
        assertTrue(tablet.isInPictureInPictureMode)
        tablet.player.stop()
    }

    @Test
    fun g11CastButtonWithoutADevice() {
        val activity = launchLoggedIn()
        val page = openScores(activity, back = 1)
        val view = page.requireView()
        val player = page.player
        view.click(R.id.button_play_pause)
        waitFor("the game playing") { player.duration > 0 }
        // A single movie offers the cast button; no device gives no session, so it plays here
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.button_chromecast).visibility)
        // A single movie sets up a cast context.
        assertNotNull(player.media.field("mCastContext"))
        // No session, no cast state and no overlay, so the video stays on this device.
        assertEquals(listOf(null, false, View.GONE), listOf(player.media.field("mCastSession"), player.castState, view.findViewById<View>(R.id.imageCastOverlay).visibility))
        // A playlist cannot be cast
        playRecommended(page)
        assertEquals(View.INVISIBLE, view.findViewById<View>(R.id.button_chromecast).visibility)
        player.stop()
        // Stopping the player also drops its cast context.
        assertNull(player.media.field("mCastContext"))
    }

    @Test
    fun g12AnalyticsToldOfPlayback() {
        val activity = launchLoggedIn()
        val page = openScores(activity, back = 1)
        val player = page.player
        val info = page.model.gameInfo.value!!
        page.requireView().click(R.id.button_play_pause)
        waitFor("the game playing") { player.duration > 0 }
        val game = player.media.npaw
        // The options give the account values, a title of the formatted game date, the game's
        // title and fullInning, the full-inning playlist as the resource, and not live.
        assertEquals(listOf("1001", "toratele", "${info.date.formatDateString()} ${info.title} fullInning", info.fullInning, false),
            game.options.run { listOf(username, accountCode, contentTitle, contentResource, contentIsLive) })
        // The analytics adapter wraps the very ExoPlayer that plays.
        assertEquals(player.media.exo, game.adapter.player)
        // The next playback ends the game's session and starts its own, with the playlist's length
        val total = playRecommended(page)
        // The game's plugin fired a single stop event and nothing else.
        assertEquals(listOf("stop"), game.firedEvents)
        // The new plugin is read again from the player, and its duration is the playlist's total.
        assertEquals(total.toDouble(), player.media.npaw.options.contentDuration, 0.0)
        player.stop()
    }

    private class Listener : PlayerListener {
        /**
         * -1 means nothing was reported yet; errors keeps every message in order.
         */
        var ready = -1L; var at = -1L; val errors = mutableListOf<String>()
        override fun onReadyToPlay(isLive: Boolean, totalDuration: Long, playSpeed: Float, isSingleMovie: Boolean) { ready = totalDuration }
        override fun onProgressChange(isLive: Boolean, current: Long, duration: Long) { at = current }
        override fun onError(errorMsg: String) { errors += errorMsg }
        override fun onFinishPlay() {}
        override fun onBuffering() {}
        override fun onBufferCompleted() {}
    }

    /**
     * A bare Player on a detached SurfaceView, for tests that need no screen.
     */
    private fun player(listener: Listener) = Player(app, SurfaceView(app)).also { it.listener = listener }

    @Test
    fun playlistDurationsAndSeeksAcrossItems() {
        // Logs in through the service directly, with no screen.
        runBlocking { service.login("paid@example.jp", "tora2026").await() }
        // Every scene of yesterday's game: each lasts until the next one starts, the last until the total
        val url = Service.generateSceneSearchUrl(ymd(-1), ymd(-1), "")
        val result = HttpWrapper().searchResult(url)!!
        // Each scene's start in seconds from the playlist's beginning.
        val starts = result.playLinkedlists.map { it.intime.toLong() }
        val listener = Listener()
        val player = player(listener)
        player.playSearchResultMovie(url)
        waitFor("ready") { listener.ready >= 0 }
        assertEquals(result.totalDuration.toLong(), listener.ready)
        // The player holds the scene URLs in the search result's order.
        assertEquals(result.playLinkedlists.map { it.playlist }, player.movieUrlList)
        // Seconds into the playlist go to the item they fall in, at the offset within it (an item's end stays in it).
        // Items are added to the player in the order they load, so an item's window is the one the player mapped it to.
        for ((target, item) in listOf(starts.last() + 7 to starts.size - 1, starts[1] + 5 to 1, starts[2] to 1, starts[3] + 12 to 3)) {
            player.seekTo(target)
            waitFor("$target s") { listener.at == target }
            // addedMSIndexMap maps a list index to the window the player gave that item.
            val window = (player.field("addedMSIndexMap") as IntArray)[item]
            // The boundary seek is checked only through the reported position, not the window.
            if (target != starts[2]) assertEquals(window to target - starts[item], player.exo.currentWindowIndex to player.exo.currentPosition / 1000)
        }
        player.stop()
    }

    @Test
    fun playerErrorMessagesByCause() {
        val listener = Listener()
        fun play(url: String): String {
            // A fresh player each time, all reporting to the same listener.
            val player = player(listener)
            val n = listener.errors.size
            player.playSingleMovie(url)
            // Waits for one more error than before, then returns the newest.
            waitFor(url) { listener.errors.size > n }
            player.stop()
            return listener.errors.last()
        }
        val game = Config.serviceUrl + "media/game.m3u8"
        // The same movie is refused twice, first with no session and then with an unpaid one; the
        // two messages differ only in their bracketed code.
        assertEquals("有料会員が視聴できる動画です(1002)", play(game))
        runBlocking { service.login("unpaid@example.jp", "tora2026").await() }
        assertEquals("有料会員が視聴できる動画です(1001)", play(game))
        // Other refusals show the server's message; a movie out of reach, the network's
        assertEquals("動画が見つかりません。", play(Config.serviceUrl + "media/none.m3u8"))
        // An address where nothing listens gives the network message.
        assertEquals("ご利用環境のネットワーク接続に問題が発生したため、動画を再生することができませんでした。", play("http://127.0.0.1:1/media/fixed-1.m3u8"))
    }

    @Test
    fun scoreboardModeAndVideoByGame() {
        fun load(id: String, western: Boolean = false) = ScoreboardViewModel(app).also { m ->
            m.update(year, id, western)
            // isLoading false and hasError set together mean update has finished.
            waitFor(id) { m.isLoading.value == false && m.hasError.value != null }
        }
        // The file name after the last slash, or empty when there is no slash.
        val file = { url: String? -> url!!.substringAfterLast('/', "") }
        // Today's game is live; then yesterday's home game, last week's away game, a farm game, tomorrow's game
        for ((m, expected) in listOf(load(ymd(0)) to listOf(ScoreboardMode.Home, "live.m3u8", "live.m3u8"),
            load(ymd(-1)) to listOf(ScoreboardMode.Home, "game.m3u8", "game.m3u8"),
            load(ymd(-6)) to listOf(ScoreboardMode.Visitor, "", ""),
            load(ymd(-2), western = true) to listOf(ScoreboardMode.Western, "farm.m3u8", "farm.m3u8"),
            load(ymd(1)) to listOf(ScoreboardMode.Home, "", ""))) {
            // Mode, default file and play-all file are compared as one list, so a mismatch prints
            // all three.
            assertEquals(expected, listOf(m.scoreboardMode.value, file(m.defaultPlaylist.value), file(m.playAllPlaylist.value)))
            // hasVideo is true exactly when a default file is expected.
            assertEquals(expected[1] != "", m.hasVideo.value)
        }
        // An unknown game id gives hasError true.
        assertEquals(true, load("19990101").hasError.value)
    }

    @Test
    fun shopAdShowsForItsPeriodOrItsOwnLength() {
        val activity = launchLoggedIn()
        val page = openScores(activity)
        val b = page.viewBinding!!
        b.videoController.playerButtons.buttonPlayPause.performClick()
        // The ad data is polled only once the live stream plays.
        waitFor("the live game's ad") { page.player.isLive && page.model.tshopCm.value != null }
        val cm = page.model.tshopCm.value!!
        val layout = adSlot(page, "layout", cm.list[0].position)
        // The timer the page uses to hide the ad.
        val timer = page.displayCmTimer
        // Makes each lastupdate different, so each call counts as a new ad.
        var n = 0
        fun show(endInSeconds: Int?, duration: Int = 30) {
            // The end time in year, month, day, hour, minute and second digits, endInSeconds from
            // now; with no end, the empty string.
            val end = endInSeconds?.let { String.format("%tY%<tm%<td%<tH%<tM%<tS", System.currentTimeMillis() + it * 1000L) } ?: ""
            // value is set on the main thread, so the page's observer runs before the next line.
            page.model.tshopCm.value = cm.copy(lastupdate = "3000010100000${n++}", displayperiod = cm.displayperiod.copy(endtime = end), list = listOf(cm.list[0].copy(duration = duration)))
        }
        // Shown until its period ends when that is later than its own length, else for its length
        show(100)
        assertEquals(View.VISIBLE, layout.visibility)
        // 100 s until the period ends beats the 30 s length, so the interval is about 100000 ms,
        // less the time already gone.
        assertTrue(timer.field("interval") as Long in 98000L..100000L)
        show(10)
        // 10 s until the end is shorter than the 30 s length, which wins.
        assertEquals(30000L, timer.field("interval"))
        show(null, duration = 20)
        // No end at all leaves the ad's own 20 s.
        assertEquals(20000L, timer.field("interval"))
        // The end of its time hides it, and the same ad is not shown again
        @Suppress("UNCHECKED_CAST") (timer.field("taskBody") as () -> Unit)()
        // Hidden, and the model remembers the third ad's lastupdate, the one ending in 2.
        assertEquals(View.GONE to "30000101000002", layout.visibility to page.model.lastupdate)
        // A copy keeps that lastupdate, so it counts as the same ad.
        page.model.tshopCm.value = page.model.tshopCm.value!!.copy()
        assertEquals(View.GONE, layout.visibility)
        // A period already over hides it at once, with no timer
        show(-10)
        // An end already past hides the ad with nothing scheduled.
        assertEquals(View.GONE to false, layout.visibility to timer.field("scheduled"))
        page.player.stop()
    }

    /** Background playback holds only while the user is away: back from Home, a screen turned off pauses the game. */
    @Test
    fun backgroundModeEndsOnReturn() {
        val activity = launchLoggedIn()
        val page = openScores(activity, back = 1)
        page.requireView().click(R.id.button_play_pause)
        waitFor("the game playing") { page.player.duration == 3L * 3600 }
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        // Leaving with Home lets the game play on.
        instrumentation.run { callActivityOnUserLeaving(activity); callActivityOnPause(activity); callActivityOnStop(activity) }
        assertTrue(page.player.media.exo.playWhenReady)
        instrumentation.run { callActivityOnRestart(activity); callActivityOnStart(activity); callActivityOnResume(activity) }
        // As a device's resume goes on, onPostResume resumes the fragments
        FragmentActivity::class.java.getDeclaredMethod("onPostResume").apply { isAccessible = true }.invoke(activity)
        // Paused and stopped without user leaving, as a screen turned off does, the game pauses.
        instrumentation.run { callActivityOnPause(activity); callActivityOnStop(activity) }
        assertFalse(page.player.media.exo.playWhenReady)
        // The live list, left and reopened the same way, no longer reports it either
        activity.open(R.id.action_menu_live)
        val list = next(activity, LiveListActivity::class.java)
        instrumentation.run { callActivityOnUserLeaving(list); callActivityOnPause(list); callActivityOnStop(list) }
        // Left with Home, the live list reports background playback on.
        assertTrue(list.backgroundEnabled())
        instrumentation.run { callActivityOnRestart(list); callActivityOnStart(list); callActivityOnResume(list) }
        // Back in front, it reports it off again.
        assertFalse(list.backgroundEnabled())
        page.player.stop()
    }

    @Test
    fun aNewPlayRequestReleasesTheOldPlayerAndKeepsTheSpeed() {
        runBlocking { service.login("paid@example.jp", "tora2026").await() }
        val listener = Listener()
        val player = player(listener)
        val game = Config.serviceUrl + "media/game.m3u8"
        player.playSingleMovie(game)
        waitFor("ready") { listener.ready >= 0 }
        // Kept to check that it was released.
        val old = player.exo
        player.changePlaySpeed(2f)
        // Played again without a stop, as the end of a cast session does
        listener.ready = -1
        player.playSingleMovie(game)
        waitFor("ready again") { listener.ready >= 0 }
        // A new ExoPlayer was made for the second request.
        assertNotSame(old, player.exo)
        // The old ExoPlayer's state is idle, which release leaves.
        assertEquals(com.google.android.exoplayer2.Player.STATE_IDLE, old.field("state"))
        // The 2x speed carries over to the new ExoPlayer.
        assertEquals(2f to 2f, player.playSpeed to player.exo.playbackParameters.speed)
        player.stop()
    }

    @Test
    fun stopEndsPlaybackWhenThePositionCannotBeSent() {
        val listener = Listener()
        val player = player(listener)
        // A play position is set, so stop has a position to send.
        player.playPosition = MiniVideoPlayerActivity.PlayPosition(ymd(0), null, null, null, null, 0, null)
        player.playSingleMovie(Config.serviceUrl + "media/fixed-1.m3u8")
        waitFor("ready") { listener.ready >= 0 }
        // Offline: the position cannot reach the server
        System.setProperty(Config.SERVER_PROPERTY, "http://127.0.0.1:1/")
        // Cleared so that the next request builds a repository for the unreachable address.
        Repository::class.java.getDeclaredField("staticRepository").apply { isAccessible = true }.set(null, null)
        player.stop()
        // Both the ExoPlayer and the cast context are gone even though sending failed.
        assertEquals(listOf(null, null), listOf(player.simpleExoPlayer, player.field("mCastContext")))
    }

    @Test
    fun searchesWithoutScenesOrWithAnErrorStatusShowAnError() {
        runBlocking { service.login("paid@example.jp", "tora2026").await() }
        val listener = Listener()
        val player = player(listener)
        // A real search plays first, so a previous list exists.
        player.playSearchResultMovie(Service.generateSceneSearchUrl(ymd(-1), ymd(-1), ""))
        waitFor("ready") { listener.ready >= 0 }
        player.stop()
        // A search without scenes plays nothing (not the previous list); an error status is no result
        fun play(url: String): String {
            val n = listener.errors.size
            player.playSearchResultMovie(url)
            waitFor(url) { listener.errors.size > n }
            return listener.errors.last()
        }
        // A keyword with no scenes gives an error instead of replaying the earlier list.
        assertEquals("動画を再生することができませんでした。再生URLを取得できませんでした。", play(Service.generateSceneSearchUrl(ymd(-1), ymd(-1), "no-such-scene")))
        // A path the server does not know gives the data error.
        assertEquals("動画を再生することができませんでした。データを取得できませんでした。", play(Config.serviceUrl + "tm/noSuchList?_=.json"))
        player.stop()
    }

    /** The meter keeps one tab mediator however often the delivered games arrive. */
    @Test
    fun meterKeepsOneTabMediator() {
        val activity = launchLoggedIn()
        activity.open(R.id.action_menu_meter)
        child<MeterPageFragment>({ (activity.current() as? MeterFragment)?.childFragmentManager?.fragments })
        val tabs = activity.current()!!.requireView().findViewById<TabLayout>(R.id.tabs)
        // The tab layout's listener count before the repeats.
        val n = (tabs.field("selectedListeners") as List<*>).size
        val main = ViewModelProvider(activity)[MainViewModel::class.java]
        repeat(2) { main.deliveredList.value = main.deliveredList.value; shadowOf(Looper.getMainLooper()).idle() } // as a refresh sets it
        // Two more deliveries leave the count unchanged.
        assertEquals(n, (tabs.field("selectedListeners") as List<*>).size)
    }

    /** A farm game's analytics title has its date and its title, as an official game's has. */
    @Test
    fun farmGameAnalyticsTitle() {
        // The extras a farm game's screen is started with; autoplay is off.
        val intent = Intent(app, SingleScoreboardActivity::class.java).putExtra("year", year).putExtra("gameid", ymd(-2))
            .putExtra("is_western", true).putExtra("title", "farm").putExtra("autoplay", false)
        val activity = Robolectric.buildActivity(SingleScoreboardActivity::class.java, intent).setup().get()
        val page = shownPage { activity.supportFragmentManager.fragments }
        // The analytics title is built after the game loads, so it is waited for.
        waitFor("the title") { page.player.npawTitle.isNotEmpty() }
        val info = page.model.gameInfo.value!!
        // The date and title, then the opposing team and Farm.
        assertEquals("${info.date.formatDateString()} ${info.title} VS ${info.getTeam()} Farm", page.player.npawTitle)
    }

    /** Without the server the scene ranking ends its wait with the preparing message. */
    @Test
    fun sceneRankingWithoutTheServer() {
        // Set before the activity is built, so its first requests already use the changed base
        // URL.
        System.setProperty(Config.SERVER_PROPERTY, serverUrl + "down/")
        val ranking = Robolectric.buildActivity(SceneRankingActivity::class.java).setup().get()
        // The progress view gone marks the end of the wait.
        waitFor("the end of the wait") { ranking.findViewById<View>(R.id.progress).visibility == View.GONE }
        // The error text is the preparing message.
        assertEquals(ranking.getString(R.string.text_preparing_ranking), ranking.findViewById<TextView>(R.id.text_error).text.toString())
    }

    @Test
    fun playAndInningTapsReturnAtOnceAndPlayFromTheStartWhenThePositionFails() {
        val activity = launchLoggedIn()
        val page = openScores(activity, back = 1)
        val player = page.player
        // The shared repository's static field, opened for reading and writing.
        val repository = Repository::class.java.getDeclaredField("staticRepository").apply { isAccessible = true }
        // Kept to put back after each tap.
        val reachable = repository.get(null)
        // The tap returns at once; its position look-up then goes to an address where no server is
        fun withoutServer(tap: () -> Unit) {
            // The tap runs first, against the working server.
            tap()
            System.setProperty(Config.SERVER_PROPERTY, "http://127.0.0.1:1/")
            repository.set(null, null)
            // Idling here runs the position look-up against the unreachable repository.
            shadowOf(Looper.getMainLooper()).idle()
            System.setProperty(Config.SERVER_PROPERTY, serverUrl)
            // The working repository and address are put back for the rest of the test.
            repository.set(null, reachable)
        }
        // Still stopped right after the tap, so the tap returned before the look-up.
        withoutServer { page.requireView().click(R.id.button_play_pause); assertEquals(VideoPlayer.PlayerState.Stop, player.playerState) }
        waitFor("the game playing from the start") { player.duration == 3L * 3600 && player.playerState == VideoPlayer.PlayerState.Play }
        // A failed look-up plays from the start.
        assertEquals(0L, player.current)
        // Right after the tap the inning is not playing yet.
        withoutServer { cell(page, 1, R.id.frame_top).performClick(); assertFalse(player.playlist.contains("inning=")) }
        waitFor("the inning playing from the start") { player.playlist.contains("inning=") && player.duration in 1..600 }
        assertEquals(0L, player.current)
        withoutServer { page.requireView().click(R.id.play_all) }
        waitFor("play-all from the start") { player.duration == 3L * 3600 && player.playerState == VideoPlayer.PlayerState.Play }
        assertEquals(0L, player.current)
        player.stop()
    }

    @Test
    fun reactionSocketsAndTheHideTimerEndWithTheirStreamOrScreen() {
        val activity = launchLoggedIn()
        val list = liveEntry(activity, officialGame)
        // The controller is kept so the screen can be destroyed at the end.
        val screen = Robolectric.buildActivity(SingleScoreboardActivity::class.java, started(list) { it.component?.className == SingleScoreboardActivity::class.java.name }).setup()
        val live = shownPage { screen.get().supportFragmentManager.fragments }.player
        waitFor("the reaction socket") { live.isLive && live.socket?.socket?.connected() == true }
        // Kept to check that it gets closed.
        val first = live.socket!!
        // The low stream replays the game: its socket replaces the first one, which is closed
        screen.get().findViewById<ViewGroup>(R.id.config_quality).views().filterIsInstance<RadioButton>().first { it.text == "低減" }.performClick()
        // A new socket, connected, replaces the first.
        waitFor("the low stream's socket") { live.playingLiveLow && live.socket !== first && live.socket?.socket?.connected() == true }
        // The first socket is no longer active.
        waitFor("the first socket closed") { first.socket?.isActive == false }
        // A socket left while it is still connecting is closed too (its connection's thread runs the steps in turn)
        val early = SocketIOHelper().apply { connect { }; disconnect() }
        var active: Boolean? = null
        // Read on the socket's own thread, after the queued connect and disconnect.
        EventThread.exec { active = early.socket!!.isActive }
        waitFor("the early socket's steps") { active != null }
        assertEquals(false, active)
        // Leaving the screen ends the player's hide timer
        screen.pause().stop().destroy()
        val timer = live.field("timer") as Timer
        // A cancelled java.util.Timer throws IllegalStateException on schedule, which shows it was
        // ended.
        assertThrows(IllegalStateException::class.java) { timer.schedule(object : TimerTask() { override fun run() {} }, 60000) }
    }

    @Test
    fun backPressReachesTheShownGamePage() {
        val activity = launchLoggedIn()
        // Today's page first, then the previous game's.
        val first = openScores(activity)
        val page = openScores(activity, back = 1)
        // Today's page is still the first page the fragment manager holds.
        assertSame(first, (activity.current() as ScoreboardFragment).childFragmentManager.fragments.first { it is ScoreboardPageFragment })
        // Enlarges the shown page's player before the back press.
        page.requireView().click(R.id.button_enlarge)
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // The shown page's player shrinks; the scores stay
        assertTrue(activity.current() is ScoreboardFragment)
        // Back shrinks the player instead of leaving the scores.
        assertEquals(false, page.player.field("isEnlarged"))
    }

    @Test
    fun gamePageAcrossRotationViewRecreationAndAReturn() {
        val activity = launchLoggedIn()
        val page = openScores(activity, back = 1)
        val holder = page.viewBinding!!.controllerHolder
        // Both sizes must be real, or the quarters below mean nothing.
        val (width, height) = holder.width to holder.height
        assertTrue(width > 0 && height > 0)
        fun rotate(orientation: Int): Int {
            // A copy of the current configuration with only the orientation changed is passed
            // straight to the page.
            page.onConfigurationChanged(android.content.res.Configuration(page.resources.configuration).also { it.orientation = orientation })
            return page.viewBinding!!.videoThsopcm.root.layoutParams.height
        }
        // The shop ad strip takes a quarter of the player: its height in each orientation
        assertEquals(width / 4, rotate(android.content.res.Configuration.ORIENTATION_LANDSCAPE))
        assertEquals(height / 4, rotate(android.content.res.Configuration.ORIENTATION_PORTRAIT))

        // A return to the foreground starts the player once: one seek back to where it was
        page.requireView().click(R.id.button_play_pause)
        waitFor("the game playing") { page.player.duration > 0 }
        var seeks = 0
        // Each position discontinuity, such as a seek, adds one.
        page.player.media.exo.addListener(object : com.google.android.exoplayer2.Player.EventListener {
            override fun onPositionDiscontinuity(reason: Int) { seeks++ }
        })
        // A full pause-to-resume cycle without user leaving.
        with(InstrumentationRegistry.getInstrumentation()) {
            callActivityOnPause(activity)
            callActivityOnStop(activity)
            callActivityOnRestart(activity)
            callActivityOnStart(activity)
            callActivityOnResume(activity)
        }
        // Called by hand, as a device's resume would.
        androidx.fragment.app.FragmentActivity::class.java.getDeclaredMethod("onPostResume").apply { isAccessible = true }.invoke(activity)
        assertTrue(page.isResumed)
        // Exactly one seek back.
        assertEquals(1, seeks)

        // A recreated view leaves no observers of the old one on the page's data
        fun observers() = listOf(page.model.scoreboardMode, page.model.hasError, page.model.tshopCm, page.model.matchResults)
            .map { (it.field("mObservers") as androidx.arch.core.internal.SafeIterableMap<*, *>).size() }
        // Observer counts of four LiveData fields before the view is recreated.
        val before = observers()
        val manager = page.parentFragmentManager
        // Detach and attach destroy the page's view and make a new one.
        manager.beginTransaction().detach(page).commitNow()
        manager.beginTransaction().attach(page).commitNow()
        waitFor("the game again") { page.model.gameInfo.value != null && page.view != null }
        // The counts are unchanged, so the old view's observers were removed.
        assertEquals(before, observers())
        page.player.stop()
    }
}
