/*
 * Drives the home screen and the content screens under Robolectric: each job launches the activity
 * through launchLoggedIn and then taps rows, tabs, pickers and dialogs the way a user would. Most
 * jobs read the expected data from MainViewModel's LiveData, reach the shown fragment or row by
 * polling with until, waitFor, shown, child and row, and then check either the views' text or the
 * Intent that a click started. The later tests check single rules on their own: date windows, the
 * calendar grid, carousel wraparound, LiveTimer across a stop, adapter notices and tab listener
 * counts. Because the helpers wait until a view or fragment exists, assertions run only after the
 * asynchronous loads have landed.
 */
package jp.fendario.tigerstv

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.*
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import jp.fendario.tigerstv.activities.*
import jp.fendario.tigerstv.adapters.PagerAdapterBuilder
import jp.fendario.tigerstv.adapters.RecyclerViewArrayListAdapterBase
import jp.fendario.tigerstv.adapters.TshopBannerViewAdapter
import jp.fendario.tigerstv.databinding.ViewPickupBinding
import jp.fendario.tigerstv.fragments.*
import jp.fendario.tigerstv.helpers.LiveTimer
import jp.fendario.tigerstv.models.Config
import jp.fendario.tigerstv.models.FavoriteKind
import jp.fendario.tigerstv.models.Service
import jp.fendario.tigerstv.models.data.*
import jp.fendario.tigerstv.viewmodels.*
import jp.fendario.tigerstv.widgets.RecyclerViewPageIndidcator
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** The home and content jobs (H1–H10), then the rules they rest on. */
class HomeContentTest : AppTestBase() {

    /**
     * ViewModelProvider keys the model on the activity, so every call for the same activity
     * returns the same MainViewModel, and values set on it here are the ones that activity's
     * screens observe.
     */
    private fun main(activity: MainActivity) = ViewModelProvider(activity)[MainViewModel::class.java]


    /**
     * Polls get through waitFor and keeps the last value it read; the non-null assertion on return
     * relies on waitFor coming back only after the predicate reported true, which means value was
     * non-null at that moment.
     */
    private fun <T> until(what: String, get: () -> T?): T {
        var value: T? = null
        waitFor(what) { value = get(); value != null }
        return value!!
    }

    /**
     * Waits until the activity's current fragment is a T that is resumed; a fragment of another
     * type, or one still being added, gives null and keeps the poll going, and the simple class
     * name labels the wait.
     */
    private inline fun <reified T : Fragment> MainActivity.shown() = until(T::class.java.simpleName) { (current() as? T)?.takeIf { it.isResumed } }

    /** The shown (resumed) child page of [parent]. */
    private inline fun <reified T : Fragment> child(parent: Fragment, crossinline which: (T) -> Boolean = { true }) =
        until(T::class.java.simpleName) { parent.childFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.isResumed && it.view != null && which(it) } }

    private inline fun <reified T : Fragment> homeTab(activity: MainActivity, index: Int): T {
        // The cast expects the home screen to be the current fragment, so callers must be on home,
        // or go back to it, before picking a tab.
        val home = activity.current() as HomeFragment
        // Selecting the tab is what makes the pager show that page; child then polls for the
        // resumed page of type T, so a wrong index times out instead of returning some other page.
        home.viewBinding!!.tabs.getTabAt(index)!!.select()
        return child(home)
    }

    /**
     * These lookups go through requireView, so they throw if the fragment has no view; the
     * fragments passed in come from child or shown, which wait for a resumed fragment.
     */
    private fun Fragment.list(): RecyclerView = requireView().findViewById(R.id.listview)
    private fun Fragment.tabs(): TabLayout = requireView().findViewById(R.id.tabs)
    private fun Fragment.grid(): GridView = requireView().findViewById(R.id.grid)
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Tab titles in strip order, so that a whole strip can be compared in one assertion.
     */
    private fun tabTexts(tabs: TabLayout) = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }

    /**
     * RecyclerView binds holders only for rows near the screen, so the list is scrolled first;
     * without that, findViewHolderForAdapterPosition gives null for a far row and the wait would
     * time out.
     */
    private fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        return until("row $position") { list.findViewHolderForAdapterPosition(position)?.itemView }
    }

    /**
     * Matches the recorded Intent by the class name of its component, so the match does not depend
     * on how the Intent was built.
     */
    private fun started(activity: Activity, type: Class<*>): Intent = started(activity) { it.component?.className == type.name }

    /**
     * Event, PD and calendar video taps are all checked through the Intent that starts the mini
     * video player.
     */
    private fun played(activity: Activity) = started(activity, MiniVideoPlayerActivity::class.java)
    /**
     * Calendar.add on DAY_OF_YEAR also rolls the month and year, so an offset of -1 on the first
     * of a month gives the last day of the previous month.
     */
    private fun day(offset: Int) = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, offset) }
    /**
     * The %< flag reuses the same argument for month and day, so 5 March 2024 formats as 20240305.
     */
    private fun ymd(c: Calendar) = String.format("%tY%<tm%<td", c)

    /**
     * Home pickup: the wrapped carousel, the live banner leading to the scoreboard, the PD badge,
     * pull-to-refresh reloading the shop, and a category item opening the event archive on that
     * category's tab.
     */
    @Test
    fun h1HomePickupRefreshAndBadges() {
        val activity = launchLoggedIn()
        val main = main(activity)
        // The binding is read once and reused; the later refresh acts on the same views.
        val b = (activity.current() as HomeFragment).viewBinding!!
        // head (the last item again), the forced category, today's game, two more categories, tail
        waitFor("the pickup") { b.pickupPager.adapter!!.itemCount == 6 }
        assertEquals("春季キャンプ", row(b.pickupPager, 0).text(R.id.text1))
        // Position 2 is the game banner, after the head copy and the forced category, and it is
        // labelled with the live-broadcasting text.
        val banner = row(b.pickupPager, 2)
        assertEquals(activity.getString(R.string.text_live_broadcasting), banner.text(R.id.text1))

        // The PD tab's badge: PD videos of the last week
        val badge = (b.tabs.getChildAt(0) as ViewGroup).getChildAt(3)
        // The badge's text is read only once the badge is visible, so a count that has not loaded
        // yet is not taken for the value.
        waitFor("the badge") { badge.findViewById<View>(R.id.badge_text)?.visibility == View.VISIBLE }
        assertEquals("2", badge.text(R.id.badge_text))

        // Clearing tshop first means the assertNotNull below proves that the refresh loaded the
        // shop again, rather than seeing the value left from launch.
        main.tshop.value = null
        // The listener is called directly, without a swipe, so isRefreshing is set by hand; the
        // wait then depends on the refresh turning it off when it finishes.
        b.refreshLayout.isRefreshing = true
        (b.refreshLayout.field("mListener") as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitFor("the refresh") { !b.refreshLayout.isRefreshing }
        assertNotNull(main.tshop.value)

        // Tapping the live banner must open the scoreboard for the game that the status names as
        // current.
        banner.performClick()
        assertEquals(main.gameStatus.value!!.currentGameid, started(activity, SingleScoreboardActivity::class.java).getStringExtra("gameid"))
        // Position 1 is the forced category; the archive selects that category's tab once its tabs
        // are built, which is why the check waits instead of asserting at once.
        row(b.pickupPager, 1).performClick()
        val tabs = activity.shown<EventVideoDetailedListFragment>().tabs()
        waitFor("the category's tab") { tabs.getTabAt(tabs.selectedTabPosition)?.text == "ファン感謝デー" }
    }

    /**
     * News: the header's form link, a notice's detail screen, and the yearly archive with its two
     * tabs and one step back a year.
     */
    @Test
    fun h2NewsDetailFormAndArchive() {
        val activity = launchLoggedIn()
        // The home list, the detail screen and the archive page are all checked against these
        // notices from the model.
        val notices = main(activity).teamNotice.value!!.notice
        val list = homeTab<NewsFragment>(activity, 0).list()
        // The extra row is the header, which carries the form and more buttons.
        waitFor("the news") { list.adapter!!.itemCount == notices.size + 1 }
        val header = row(list, 0)
        header.findViewById<View>(R.id.form).apply { assertEquals(View.VISIBLE, visibility) }.performClick()
        assertEquals(Config.serviceUrl + "index.html#form", browsed(activity))
        if (notices.isNotEmpty()) { // none only on New Year's Day
            row(list, 1).performClick()
            // Robolectric only records started activities, so the detail screen is built from the
            // captured Intent to read the content it shows.
            val news = Robolectric.buildActivity(NewsActivity::class.java, started(activity, NewsActivity::class.java)).setup().get()
            assertEquals(notices[0].content, news.window.decorView.text(R.id.content))
        }

        header.findViewById<View>(R.id.button_more).performClick()
        val archive = activity.shown<NewsDetailedListFragment>()
        val year = Calendar.getInstance()[Calendar.YEAR]
        // The archive opens on the current year, and its header is filled in after the load, so
        // the formatted year is awaited.
        waitFor("the year") { archive.requireView().text(R.id.text_header) == activity.getString(R.string.placeholder_year, year) }
        assertEquals(listOf(activity.getString(R.string.text_team_news), activity.getString(R.string.text_tv_news)), tabTexts(archive.tabs()))
        val team = child<NewsDetailedListFragment.NewsDetailedListPageFragment>(archive).list()
        // There is no header row on the archive page, so its count equals the notices exactly.
        waitFor("the year's news") { team.adapter!!.itemCount == notices.size }
        archive.tabs().getTabAt(1)!!.select()
        assertTrue(child<NewsDetailedListFragment.TvNoticeFragment>(archive).requireView().text(R.id.text_notice_body).startsWith("配信予定\n"))
        archive.requireView().findViewById<View>(R.id.button_backward).performClick()
        // One backward click should redraw the header with year minus one.
        waitFor("the year before") { archive.requireView().text(R.id.text_header) == activity.getString(R.string.placeholder_year, year - 1) }
    }

    /**
     * Shop tab: an item row opens its product page, and the banner carousel in the second row
     * opens the banner's URL.
     */
    @Test
    fun h3ShopBannersAndItems() {
        val activity = launchLoggedIn()
        val items = main(activity).tshop.value!!.list
        val banners = main(activity).tshopBanner.value!!.list
        val list = homeTab<TshopFragment>(activity, 1).list()
        waitFor("the shop") { list.adapter!!.itemCount == items.size + 2 } // header, banner carousel, items
        // Items start at position 2, after the header and the carousel row.
        row(list, 2).apply { assertEquals(items[0].name, text(R.id.text1)) }.performClick()
        assertEquals(items[0].productUrl, browsed(activity))
        val carousel = row(list, 1).findViewById<RecyclerView>(R.id.banner_pager)
        // The carousel adds a head copy and a tail copy, so it holds two cells more than there are
        // banners.
        waitFor("the banners") { carousel.adapter?.itemCount == banners.size + 2 }
        // Cell 1 is the first real banner because cell 0 is the head copy of the last one.
        row(carousel, 1).findViewById<View>(R.id.image).performClick()
        assertEquals(banners[0].url, browsed(activity))
    }

    /**
     * Event videos: only delivered events are listed, a tap plays the event, a left swipe
     * favourites it, and an archive row plays its own playlist.
     */
    @Test
    fun h4EventVideosPlayFavouriteAndArchive() {
        val activity = launchLoggedIn()
        val main = main(activity)
        // Events whose date and time have not come yet are dropped from the expectation, so
        // events[0] lines up with the first row after the header.
        val events = main.event.value!!.events.filter { Service.isDelivery(it.date, it.time) }
        val list = homeTab<EventVideoFragment>(activity, 2).list()
        waitFor("the events") { list.adapter!!.itemCount == events.size + 1 }
        row(list, 1).performClick()
        val play = played(activity)
        // The event id defaults to 0 when the extra is missing, so an Intent without it fails the
        // comparison.
        assertEquals(listOf(events[0].playlist, events[0].eventId), listOf(play.getStringExtra("playlist"), play.getIntExtra("playposition_eventId", 0)))

        // A swipe as ItemTouchHelper makes it
        val callback = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>()[0].field("mCallback") as ItemTouchHelper.Callback
        val holder = list.findViewHolderForAdapterPosition(1)!!
        // A 200 px drag to the left is drawn before onSwiped, in the order ItemTouchHelper uses,
        // so any state the callback keeps while drawing is already set when the swipe is reported.
        callback.onChildDraw(Canvas(), list, holder, -200f, 0f, ItemTouchHelper.ACTION_STATE_SWIPE, true)
        callback.onSwiped(holder, ItemTouchHelper.LEFT)
        // The favourite is added through the model, and the star shows only when the row rebinds,
        // so each is awaited in turn.
        waitFor("the favourite") { main.isFavorite(FavoriteKind.Event, eventId = events[0].eventId) }
        waitFor("the star") { row(list, 1).findViewById<View>(R.id.icon_favorited).visibility == View.VISIBLE }

        // The header row's more button opens the event archive.
        row(list, 0).findViewById<View>(R.id.button_more).performClick()
        val archive = activity.shown<EventVideoDetailedListFragment>()
        // The archive's tabs are built from the event categories, so the test waits until the
        // known category appears.
        waitFor("the categories") { tabTexts(archive.tabs()).contains("ファン感謝デー") }
        val page = child<EventVideoDetailedListFragment.EventVideoDetailedListPageFragment>(archive).list()
        // The archive's order may differ from the home list's, so the expected playlist is looked
        // up by the row's title rather than by position.
        val title = row(page, 0).apply { performClick() }.text(R.id.text2)
        assertEquals(events.first { it.title == title }.playlist, played(activity).getStringExtra("playlist"))
    }

    /**
     * PD videos: a tap plays with playlist and title, and in the archive the newest video's month
     * page plays and favourites its first row.
     */
    @Test
    fun h5PdPlaysFavouriteAndArchive() {
        val activity = launchLoggedIn()
        val main = main(activity)
        val pd = main.pd.value!!.pd
        val list = homeTab<PdFragment>(activity, 3).list()
        waitFor("the PD videos") { list.adapter!!.itemCount == pd.size + 1 }
        row(list, 1).performClick()
        val play = played(activity)
        assertEquals(listOf(pd[0].playlist, pd[0].title), listOf(play.getStringExtra("playlist"), play.getStringExtra("title")))

        row(list, 0).findViewById<View>(R.id.button_more).performClick()
        val archive = activity.shown<PdDetailedListFragment>()
        // The archive opens on the current year, so when the newest video is from an earlier year,
        // one step back shows that year.
        if (!pd[0].gameDate.startsWith("${Calendar.getInstance()[Calendar.YEAR]}")) archive.requireView().findViewById<View>(R.id.button_backward).performClick()
        // gameDate is yyyyMMdd, so characters 4 and 5 are the 1-based month, for example 20240305
        // gives 3, and the month pages are matched on that value.
        val month = pd[0].gameDate.substring(4, 6).toInt()
        val first = row(child<PdDetailedListFragment.PdDetailedListPageFragment>(archive) { it.requireArguments().getInt("month") == month }.list(), 0)
        // The row is matched back to its data by title, since the order of the page is not
        // assumed.
        val item = pd.first { it.title == first.text(R.id.item_title) }
        first.findViewById<View>(R.id.image).performClick()
        assertEquals(item.playlist, played(activity).getStringExtra("playlist"))
        first.findViewById<View>(R.id.button_favorite).performClick()
        // PD favourites are keyed by the game id, not by the playlist.
        waitFor("the favourite") { main.isFavorite(FavoriteKind.Pd, gameId = item.gameid) }
    }

    /**
     * Recommended clips: no error text is shown, and a tap opens the web player with the clip
     * embedded and playback started by script.
     */
    @Test
    fun h6TwitterVideoPlays() {
        val activity = launchLoggedIn()
        val tweets = main(activity).topTweetRecommend.value!!.recommended
        val page = homeTab<TwitterVideoFragment>(activity, 4)
        // This list has no header row, so its count equals the number of clips.
        waitFor("the clips") { page.list().adapter!!.itemCount == tweets.size }
        assertEquals(View.GONE, page.requireView().findViewById<View>(R.id.text_error).visibility)
        row(page.list(), 0).performClick()
        val intent = started(activity, WebVideoPlayerActivity::class.java)
        // Setting up the built player loads the page data into its WebView, which the shadow then
        // records.
        val web = Robolectric.buildActivity(WebVideoPlayerActivity::class.java, intent).setup().get().findViewById<WebView>(R.id.webview)
        assertTrue(shadowOf(web).lastLoadData.data.contains("src='${tweets[0].item_snappytv}'")) // from the "uri" extra
        assertTrue(web.settings.javaScriptEnabled) // the page's play() and pause() are script
        // The last script evaluated being play() shows that the player starts playback once it is
        // set up.
        assertEquals("play()", shadowOf(web).lastEvaluatedJavascript)
    }

    /**
     * Walks a view tree lazily, depth first, with each view before its children; it finds the
     * NumberPicker inside an AlertDialog whose layout has no id to look it up by.
     */
    private fun descendants(view: View): Sequence<View> =
        sequenceOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { descendants(g.getChildAt(it)) } }.orEmpty())

    /** Moves the calendar page to [date]'s month with the header's year and month pickers. */
    private fun pickMonth(page: CalendarPageFragment, date: Calendar): CalendarContentFragment {
        // Tapping the month header opens the picker dialogs: one for the year, then one for the
        // month.
        child<CalendarContentFragment>(page).requireView().findViewById<View>(R.id.text_header).performClick()
        // The month picker takes the 0-based Calendar.MONTH as it is, so no adjustment is made.
        for (value in listOf(date[Calendar.YEAR], date[Calendar.MONTH])) {
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            // Only one picker is expected to be visible in each dialog, and that is the one set.
            descendants(dialog.window!!.decorView).filterIsInstance<NumberPicker>().first { it.visibility == View.VISIBLE }.value = value
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // Idling the main looper lets the OK handler run and the next dialog appear; without
            // it the loop would read the same dialog twice.
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
        // Waits for the content page keyed by both arguments, for example year 2024 and month 1
        // for February, so a page left over from the previous month is not taken.
        return child(page) { it.requireArguments().getInt("month") == date[Calendar.MONTH] && it.requireArguments().getInt("year") == date[Calendar.YEAR] }
    }

    /** The grid index of [day] in [content] once its schedule has loaded. */
    private fun cell(content: CalendarContentFragment, day: Int) = until("the day's schedule") {
        (0 until content.grid().adapter.count).firstOrNull { i ->
            (content.grid().adapter.getItem(i) as CalendarContentFragment.CellData).let { !it.outOfMonth && it.day == day && it.schedule.isNotEmpty() }
        }
    }

    /**
     * Calendar: the three tabs, yesterday's finished game with its score and home mark opening the
     * scoreboard, tomorrow's game showing its start time, and today's event playing.
     */
    @Test
    fun h7CalendarMonthsCellsPickersAndDays() {
        val activity = launchLoggedIn()
        activity.open(R.id.action_menu_calendar)
        val calendar = activity.shown<CalendarFragment>()
        assertEquals(listOf(R.string.text_offical_game, R.string.text_western_league, R.string.text_event).map { activity.getString(it) }, tabTexts(calendar.tabs()))
        val official = child<CalendarPageFragment>(calendar)

        // Yesterday's game is over: the result shows with the scores, and the day opens the game page
        var content = pickMonth(official, day(-1))
        // The score button makes the cell's note carry the result, which is checked below.
        official.requireView().findViewById<View>(R.id.button_show_score).performClick()
        var index = cell(content, day(-1)[Calendar.DAY_OF_MONTH])
        val schedule = (content.grid().adapter.getItem(index) as CalendarContentFragment.CellData).schedule[0]
        // Calling getView with a null convertView builds a fresh cell from the adapter, so the
        // check does not depend on which GridView children exist.
        val view = content.grid().adapter.getView(index, null, content.grid())
        // A result is one mark from the set followed by two scores joined by a dash, such as a
        // mark then 3-2.
        assertTrue(schedule.result.matches(Regex("[○●△]\\d+-\\d+")))
        assertEquals(listOf(schedule.result, "H"), listOf(view.text(R.id.note), view.text(R.id.home_or_visitor)))
        content.grid().performItemClick(null, index, 0)
        assertEquals(schedule.gameid, started(activity, SingleScoreboardActivity::class.java).getStringExtra("gameid"))

        // Tomorrow's game shows its info
        content = pickMonth(official, day(1))
        // Tapping a future game opens a dialog with its info, and the start time in the fixture
        // data is 18:00.
        content.grid().performItemClick(null, cell(content, day(1)[Calendar.DAY_OF_MONTH]), 0)
        waitFor("the info") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.contains("18:00") == true }

        // Today's event plays
        calendar.tabs().getTabAt(2)!!.select()
        // The event page is picked by its mode argument 2, which matches the third tab selected
        // above.
        content = child(child<CalendarPageFragment>(calendar) { it.requireArguments().getInt("mode") == 2 })
        index = cell(content, day(0)[Calendar.DAY_OF_MONTH])
        // Today's cell is drawn selected.
        assertTrue(content.grid().adapter.getView(index, null, content.grid()).isSelected) // today
        content.grid().performItemClick(null, index, 0)
        assertEquals(104, played(activity).getIntExtra("playposition_eventId", 0))
    }

    /**
     * News flash: one tab for each inning with a report, the latest inning selected, and its page
     * showing that inning's top report.
     */
    @Test
    fun h8GamesNewsFlash() {
        val activity = launchLoggedIn()
        activity.open(R.id.action_menu_reports_nb)
        val games = activity.shown<GamesFragment>()
        // The model is scoped to the GamesFragment rather than the activity.
        val model = ViewModelProvider(games)[GameInfoViewModel::class.java]
        // The tabs are built after gameInfo arrives, so both are awaited together.
        waitFor("the innings") { model.gameInfo.value != null && games.tabs().tabCount > 0 }
        // Innings with neither report get no tab, so three reported innings give three tabs.
        val innings = model.gameInfo.value!!.scoreboard.filter { it.topReport != null || it.lastReport != null }
        assertEquals(innings.size, games.tabs().tabCount)
        waitFor("the latest inning") { games.tabs().selectedTabPosition == innings.size - 1 }
        assertEquals(activity.getString(R.string.placeholder_inning, innings.size), games.tabs().getTabAt(innings.size - 1)!!.text)
        // Inning arguments are 1-based, so the last tab, at index size - 1, holds inning size.
        val details = child<GameDetailsFragment>(games) { it.requireArguments().getInt("inning") == innings.size }.requireView()
        waitFor("the report") { details.text(R.id.details_top) == innings.last().topReport }
    }

    /**
     * Rankings: the Central League table's first row, a step to the exhibition table, and a walk
     * through six player rankings from batting average to ERA.
     */
    @Test
    fun h9Rankings() {
        val activity = launchLoggedIn()
        activity.open(R.id.action_menu_ranking)
        val record = activity.shown<RecordFragment>()
        val teams = child<RecordFragment.RecordViewPagerFragment>(record)
        val central = child<TeamRecordFragment>(teams).requireView()
        assertEquals(activity.getString(R.string.text_central_league), central.text(R.id.text_header))
        val first = row(central.findViewById(R.id.listview), 0)
        assertEquals(listOf("1", "阪神", ".603"), listOf(first.text(R.id.place), first.text(R.id.text_team), first.text(R.id.rate)))
        central.findViewById<View>(R.id.button_forward).performClick()
        // The forward button swaps the page, so the new page is found by its header text.
        child<TeamRecordFragment>(teams) { it.requireView().text(R.id.text_header) == activity.getString(R.string.text_exhibition) }

        record.tabs().getTabAt(1)!!.select()
        val players = child<RecordFragment.RecordViewPagerFragment>(record) { it.requireArguments().getInt("mode") == 1 }
        var page = child<PlayerRecordFragment>(players).requireView()
        assertEquals(activity.getString(R.string.text_ranking_batting_average), page.text(R.id.text_header))
        assertTrue(row(page.findViewById(R.id.listview), 0).text(R.id.points).matches(Regex("\\.\\d{3}")))
        for (mode in 1..5) { // RBI, home runs, wins, saves, ERA
            page.findViewById<View>(R.id.button_forward).performClick()
            // Each forward click moves on one mode, so after five clicks the page found is mode 5.
            page = child<PlayerRecordFragment>(players) { it.requireArguments().getInt("mode") == mode }.requireView()
        }
        assertEquals(activity.getString(R.string.text_ranking_err), page.text(R.id.text_header))
        // The ERA value has a digit before the point, unlike the batting average's three decimals
        // without one.
        assertTrue(row(page.findViewById(R.id.listview), 0).text(R.id.points).matches(Regex("\\d\\.\\d{3}")))
    }

    /**
     * Live list: five entries, the two game rows opening today's scoreboard with the right western
     * flag, and a fixed camera playing a live stream.
     */
    @Test
    fun h10LiveList() {
        val activity = launchLoggedIn()
        activity.open(R.id.action_menu_live)
        // The menu action starts LiveListActivity, which is then built from that Intent so that it
        // can be driven.
        val live = Robolectric.buildActivity(LiveListActivity::class.java, started(activity, LiveListActivity::class.java)).setup().get()
        val list = live.findViewById<RecyclerView>(R.id.listview)
        waitFor("the lives") { list.adapter!!.itemCount == 5 } // official game, farm game, event camera, two fixed cameras
        assertEquals("ファン感謝デー会場カメラ", row(list, 2).text(R.id.button))
        // Row 0 is the official game and row 1 the farm game; the default passed to
        // getBooleanExtra is the opposite of the expected flag, so a missing extra fails.
        for ((position, western) in listOf(0 to false, 1 to true)) {
            row(list, position).findViewById<View>(R.id.button).performClick()
            val game = started(live, SingleScoreboardActivity::class.java)
            assertEquals(listOf(ymd(day(0)), western), listOf(game.getStringExtra("gameid"), game.getBooleanExtra("is_western", !western)))
        }
        row(list, 3).findViewById<View>(R.id.button).performClick()
        val camera = started(live, MiniVideoPlayerActivity::class.java)
        assertTrue(camera.getStringExtra("playlist")!!.endsWith("media/fixed-1.m3u8") && camera.getBooleanExtra("npaw_is_live", false))
    }

    // ---- the rules

    @Test
    fun liveGameLookupKnowsTheStatusWhenItReturns() {
        // The live list reads the status's year as soon as the lookup returns, with no looper turn between
        val model = LiveListViewModel(RuntimeEnvironment.getApplication())
        // runBlocking waits for the suspend lookup, and the status is read straight after it with
        // no idle in between.
        val game = runBlocking { model.getGameInfo(ymd(day(0)), false) }
        assertEquals(listOf(ymd(day(0)), day(0)[Calendar.YEAR]), listOf(game?.date, model.gameStatus.value?.gameYear))
    }

    /**
     * Date rules on yyyyMMdd strings: the new window, the past-14 and past-1 windows, delivery by
     * date and time, and parsing into a Calendar.
     */
    @Test
    fun newPastAndDeliveredWindows() {
        // A negative argument gives a future date, so ago(-3) is three days ahead.
        fun ago(days: Int) = ymd(day(-days))
        // Three days ahead and six days ago count as new, eight days ago does not, and null and
        // the seven-character string are not new either.
        assertEquals(listOf(true, true, false, false, false), listOf(ago(-3), ago(6), ago(8), null, "2024010").map { Config.isNew(it) })
        // The past-14 boundary lies between 13 and 15 days ago.
        assertEquals(listOf(true, false), listOf(13, 15).map { Config.isPast14(ago(it)) })
        // isPast1 is true for today and false for two days ago.
        assertEquals(listOf(true, false), listOf(0, 2).map { Config.isPast1(ago(it)) })
        // Delivered once the date and time have come; without either it counts as delivered
        assertEquals(listOf(true, true, true, false), listOf(null to "120000", ago(0) to null, ago(1) to "235959", ago(-1) to "000000").map { Service.isDelivery(it.first, it.second) })
        // Calendar months are 0-based, so the 03 in the string comes back as Calendar.MARCH.
        val c = Service.parseDateTimeString("20240305", "093005")
        assertEquals(listOf(2024, Calendar.MARCH, 5, 9, 30, 5), listOf(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND).map { c[it] })
    }

    /**
     * Builds a Schedule.Entry that varies only the fields these tests need; the id defaults to the
     * date string.
     */
    private fun game(date: String, state: String, game: Int, delivery: Int, result: String = "", type: Int? = null, id: String = date, playlist: String? = null) =
        Schedule.Entry(date, delivery, null, game, id, "甲子園", result, state, "巨人", "", "G", "180000", null, playlist, type)

    /** Shows [schedules] in [content] once its own load has come back. */
    private fun show(content: CalendarContentFragment, schedules: List<Schedule.Entry>) {
        val model = ViewModelProvider(content)[CalendarViewModel::class.java]
        // Waiting for the fragment's own load first keeps that load from landing later and
        // overwriting the schedules set here.
        waitFor("the month's load") { model.schedules.value != null }
        model.schedules.value = schedules
    }

    /**
     * The month grid runs in whole weeks from Monday, and each cell's note, home mark and delivery
     * icon follow the entry's state, game flag, result and delivery value.
     */
    @Test
    fun calendarMonthGridAndCellStates() {
        val activity = launchLoggedIn()
        activity.open(R.id.action_menu_calendar)
        val page = child<CalendarPageFragment>(activity.shown<CalendarFragment>())
        // go takes a 0-based month, so 1 is February.
        page.go(2024, 1)
        val content = child<CalendarContentFragment>(page) { it.requireArguments().getInt("year") == 2024 && it.requireArguments().getInt("month") == 1 }
        // February 2024 starts on a Thursday: six weeks from Monday 29 January to Sunday 10 March
        val cells = (0 until 42).map { content.grid().adapter.getItem(it) as CalendarContentFragment.CellData }
        assertEquals(42, content.grid().adapter.count)
        // The cells hold 0-based months: 0/29 is 29 January outside the month, index 3 is 1
        // February after three January days, and index 41 is 10 March, the last of 42 cells.
        assertEquals(listOf("0/29 true", "1/1 false", "1/29 false", "2/1 true", "2/10 true"),
            listOf(0, 3, 31, 32, 41).map { cells[it].run { "$month/$day $outOfMonth" } })

        // 5 February 2024 is a Monday, so these four entries land at indices 7 to 10.
        show(content, listOf(game("20240205", "0", 1, 0), game("20240206", "1", 0, 1), game("20240207", "2", 1, 1, "○3-2"), game("20240208", "3", 0, -1, "中止", 6)))
        page.requireView().findViewById<View>(R.id.button_show_score).performClick()
        val views = (7..10).map { content.grid().adapter.getView(it, null, content.grid()) }
        // State 0 shows a blank note, state 1 a fixed note, and states 2 and 3 show the result
        // text.
        assertEquals(listOf(" ", "試合中", "○3-2", "中止"), views.map { it.text(R.id.note) })
        // Game flag 1 gives H and 0 gives V; the entry with type 6 shows no mark.
        assertEquals(listOf("H", "V", "H", ""), views.map { it.text(R.id.home_or_visitor) })
        // Delivery 0 and 1 map to two different icons and -1 to none, which the lambda reports as
        // -1.
        assertEquals(listOf(R.drawable.icon_yotei, R.drawable.icon_sumi, R.drawable.icon_sumi, -1), views.map { v -> v.findViewById<ImageView>(R.id.icon_delivered).drawable?.let { shadowOf(it).createdFromResId } ?: -1 })
    }

    /**
     * A day with two events asks which one to play and plays the one picked.
     */
    @Test
    fun calendarDayWithSeveralEventsPlaysTheChosenOne() {
        val activity = launchLoggedIn()
        activity.open(R.id.action_menu_calendar)
        val calendar = activity.shown<CalendarFragment>()
        calendar.tabs().getTabAt(2)!!.select()
        val content = child<CalendarContentFragment>(child<CalendarPageFragment>(calendar) { it.requireArguments().getInt("mode") == 2 })
        // The month argument is 0-based, so adding 1 gives the yyyyMM of a date on the 15th of the
        // shown month.
        val date = String.format("%04d%02d15", content.requireArguments().getInt("year"), content.requireArguments().getInt("month") + 1)
        show(content, listOf(game(date, "2", -1, -1, id = "101", playlist = "first.m3u8"), game(date, "2", -1, -1, id = "102", playlist = "second.m3u8")))
        content.grid().performItemClick(null, cell(content, 15), 0)
        waitFor("the choice") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.let { it.performItemClick(it, 1, 1) }
        val play = played(activity)
        // The second choice carries its own playlist and an event id of 102, taken from its id
        // string.
        assertEquals(listOf("second.m3u8", 102), listOf(play.getStringExtra("playlist"), play.getIntExtra("playposition_eventId", 0)))
    }

    /**
     * Today's farm game comes back with state 1.
     */
    @Test
    fun farmGameOfTodayIsLive() {
        val model = CalendarViewModel(RuntimeEnvironment.getApplication())
        val today = day(0)
        model.gameYear = today[Calendar.YEAR]
        // updateFarmSchedule takes a 1-based month, unlike Calendar.MONTH.
        model.updateFarmSchedule(today[Calendar.YEAR], today[Calendar.MONTH] + 1)
        waitFor("the farm month") { model.schedules.value != null }
        assertEquals("1", model.schedules.value!!.first { it.date == ymd(today) }.state)
    }

    @Test
    fun shopBannerCarouselWrapsAtBothEnds() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = TshopBannerViewAdapter(activity, 3)
        // Each banner URL ends in its index, so the last character of the opened URL names the
        // banner.
        adapter.replaceAll((0..2).map { TshopBanner.TshopBannerItem(null, null, null, "https://shop.example/$it") })
        val opened = (0..4).map { position ->
            adapter.createViewHolder(FrameLayout(activity), 0).also { adapter.bindViewHolder(it, position) }.binding.image.performClick()
            shadowOf(activity).nextStartedActivity.dataString!!.last()
        }
        assertEquals("20120".toList(), opened) // the head cell shows the last banner, the tail cell the first
    }

    @Test
    fun liveTimerRepeatsOnTheMainThreadAndResumesAfterAStop() { // Home's 60 s refresh, the news flash's update
        val screen = Robolectric.buildActivity(androidx.activity.ComponentActivity::class.java).setup()
        var ticks = 0
        // The interval is 20 ms, and each tick also asserts that it runs on the main looper.
        LiveTimer(screen.get()).schedule(20) { assertTrue(android.os.Looper.getMainLooper().isCurrentThread); ticks++ }
        waitFor("two ticks") { ticks >= 2 }
        // Stopping the screen should halt the timer; the 100 ms sleep spans five intervals before
        // the count is taken.
        screen.pause().stop()
        Thread.sleep(100)
        val stopped = ticks
        screen.start().resume()
        // After the screen resumes, ticks must carry on beyond the count taken at the stop.
        waitFor("ticks after the return", 3000) { ticks > stopped + 1 } // past one that may have been on its way
    }

    /** A recommended clip or a shop item without a picture shows the fallback picture. */
    @Test
    fun missingPicturesShowTheFallback() {
        val activity = launchLoggedIn()
        val main = main(activity)
        val tweets = main.topTweetRecommend.value!!
        // One clip has a null thumbnail and one an empty one, covering both missing cases.
        main.topTweetRecommend.value = tweets.copy(recommended = listOf(null, "").map { tweets.recommended[0].copy(item_thumb = it) })
        val shop = main.tshop.value!!
        // A single shop item with an empty small image.
        main.tshop.value = shop.copy(list = listOf(shop.list[0].copy(smallImage = "")))
        // createdFromResId gives the resource a drawable was made from; a row with no drawable
        // maps to -1.
        fun picture(row: View) = row.findViewById<ImageView>(R.id.image).drawable?.let { shadowOf(it).createdFromResId } ?: -1
        val clips = homeTab<TwitterVideoFragment>(activity, 4).list()
        waitFor("the clips") { clips.adapter!!.itemCount == 2 }
        assertEquals(listOf(R.drawable.no_image, R.drawable.no_image), (0..1).map { picture(row(clips, it)) })
        val items = homeTab<TshopFragment>(activity, 1).list()
        // Three rows: the header, the carousel and the one item.
        waitFor("the item") { items.adapter!!.itemCount == 3 }
        assertEquals(R.drawable.no_image, picture(row(items, 2)))
    }

    /** The news and event archives keep one tab mediator however often their pages are rebuilt. */
    @Test
    fun archivesKeepOneTabMediator() {
        val activity = launchLoggedIn()
        // Reads TabLayout's private listener list by reflection; a new mediator for each rebuild
        // would add a listener each time and raise this count.
        fun listeners(f: Fragment) = (f.tabs().field("selectedListeners") as List<*>).size
        val news = homeTab<NewsFragment>(activity, 0).list()
        row(news, 0).findViewById<View>(R.id.button_more).performClick()
        val archive = activity.shown<NewsDetailedListFragment>()
        val year = Calendar.getInstance()[Calendar.YEAR]
        waitFor("the year") { archive.requireView().text(R.id.text_header) == activity.getString(R.string.placeholder_year, year) }
        val n = listeners(archive)
        // Two steps back rebuild the archive's pages twice.
        for (back in 1..2) {
            archive.requireView().findViewById<View>(R.id.button_backward).performClick()
            waitFor("the year before") { archive.requireView().text(R.id.text_header) == activity.getString(R.string.placeholder_year, year - back) }
        }
        assertEquals(n, listeners(archive))

        // Going back returns to home, so the event archive can be opened from its tab.
        activity.onBackPressed()
        activity.shown<HomeFragment>()
        val events = homeTab<EventVideoFragment>(activity, 2).list()
        row(events, 0).findViewById<View>(R.id.button_more).performClick()
        val eventArchive = activity.shown<EventVideoDetailedListFragment>()
        waitFor("the categories") { tabTexts(eventArchive.tabs()).contains("ファン感謝デー") }
        val m = listeners(eventArchive)
        // LiveData's setValue notifies observers even when the value is the same object, so the
        // event pages are rebuilt each time.
        repeat(2) { main(activity).event.value = main(activity).event.value; shadowOf(android.os.Looper.getMainLooper()).idle() } // as a refresh sets them
        assertEquals(m, listeners(eventArchive))
    }

    @Test
    fun pickupAndPageDotsFollowItemsThatComeOrGo() {
        val activity = launchLoggedIn()
        val main = main(activity)
        val adapter = (activity.current() as HomeFragment).viewBinding!!.pickupPager.adapter!!
        waitFor("the pickup") { adapter.itemCount == 6 }
        // The count the list knows of, kept from the adapter's notices as RecyclerView keeps it
        var known = adapter.itemCount
        // The observer keeps the count the way RecyclerView does: a full change resets it and
        // range notices adjust it, so a wrong or missing notice shows up as a differing count.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { known = adapter.itemCount }
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { known += itemCount }
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { known -= itemCount }
        })
        // Off season the game banner goes; back in season it comes again
        val status = main.gameStatus.value!!
        // The home screen's refresh on resume may still land and bring the season back: the test's value is set again then
        val offSeason = status.copy(seasonStatus = "0")
        // Going off season must remove the game banner with a notice, taking the known count from
        // 6 to 5.
        waitFor("the list told of the banner gone") { if (main.gameStatus.value !== offSeason) main.gameStatus.value = offSeason; known == 5 }
        main.gameStatus.value = status
        // Back in season, both the notified count and the real count must return to 6.
        waitFor("the list told of the banner back") { known == 6 && adapter.itemCount == 6 }

        // The page dots follow items an adapter inserts (one before and one after the pages)
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false) }
        // A bare adapter with empty binding, enough to give the indicator items to count.
        val items = object : RecyclerViewArrayListAdapterBase<String, ViewPickupBinding>(activity, R.layout.view_pickup) {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(ViewPickupBinding.inflate(inflater, parent, false))
            override fun onBindItem(holder: ViewHolder, position: Int, item: String) {}
        }
        list.adapter = items
        val dots = RecyclerViewPageIndidcator(activity, null).apply { attachToRecyclerView(list) }
        items.addAll(listOf("c", "a", "b", "c", "a"))
        // Five items with a head copy and a tail copy leave three real pages, so three dots.
        assertEquals(3, dots.childCount)
    }

    @Test
    fun pagerPagesFromTheDataOfAStartedScreenComeOnce() { // the news flash's inning pages
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The pages come from data already present in the LiveData when the screen has started,
        // and each datum is also used as its page's title.
        val builder = PagerAdapterBuilder(screen).pagesi(screen, MutableLiveData(listOf("1回", "2回")), Fragment::class) { d, _ -> d }
        // Each index yields its own title in order, so a page added twice would show up as an
        // extra title.
        assertEquals(listOf("1回", "2回"), (0 until builder.build()!!.itemCount).map { builder.getPageTitle(it) })
    }

    @Test
    fun pdArchiveTakesTwoQuickYearStepsAndItemsThatComeLater() {
        val activity = launchLoggedIn()
        val main = main(activity)
        val year = Calendar.getInstance()[Calendar.YEAR]
        // An item dated 5 January two years back, so the page that should show it is January.
        val item = main.pd.value!!.pd[0].copy(gameDate = "${year - 2}0105")
        main.pd.value = null // the archive opens before its items have come
        activity.navigateTo(PdDetailedListFragment())
        // Running pending transactions gives the archive its view now, before any items arrive.
        activity.supportFragmentManager.executePendingTransactions()
        val archive = (activity.current() as PdDetailedListFragment).requireView()
        // Two steps back at once, before the opening year is shown
        archive.findViewById<View>(R.id.button_backward).run { performClick(); performClick() }
        // Idling runs both steps, and the header must show year minus two, so neither step is
        // lost.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.placeholder_year, year - 2), archive.text(R.id.text_header))
        // Items that arrive after the year steps must still fill the year already shown, so
        // January becomes that year's only page.
        main.pd.value = Pd(1, "", listOf(item))
        waitFor("January's page") { archive.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.pager).adapter?.itemCount == 1 }
    }
}
