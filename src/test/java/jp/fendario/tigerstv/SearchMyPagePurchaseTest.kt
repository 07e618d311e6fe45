/*
 * Robolectric tests drive the search screens, My Page and the purchase screen through their real
 * views, then check the outcome on screen and against the service, which they also call directly
 * through call. Small helpers lay a RecyclerView out, click its rows, or swipe and drag them
 * through the attached ItemTouchHelper callbacks. Other helpers pick values in date and number
 * dialogs and catch activities the app starts from the shadow application's queue. A typical test
 * logs in, clears the account's favourites and playlists, opens a screen, acts, and then polls
 * with until before asserting. Started activities are built by hand from their intents, and their
 * results are handed back with receiveResult in that order. The remaining tests check view models,
 * the list adapter base and dialog restoration after an activity is recreated.
 */
package jp.fendario.tigerstv

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Canvas
import android.os.Looper
import android.view.*
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.*
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import jp.fendario.tigerstv.activities.*
import jp.fendario.tigerstv.adapters.RecyclerViewArrayListAdapterBase
import jp.fendario.tigerstv.databinding.ViewSearchResultBinding
import jp.fendario.tigerstv.fragments.*
import jp.fendario.tigerstv.helpers.formatDateString
import jp.fendario.tigerstv.models.*
import jp.fendario.tigerstv.models.FavoriteKind.*
import jp.fendario.tigerstv.models.data.EventSearchResult
import jp.fendario.tigerstv.models.data.Favorite
import jp.fendario.tigerstv.models.data.SearchResult
import jp.fendario.tigerstv.viewmodels.*
import jp.fendario.tigerstv.widgets.VideoPlayer
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import java.net.URL
import java.time.Duration
import java.util.Calendar

/** The search, my page and purchase jobs (S1–S3, M1–M2, P1) and the rules they rest on. */
class SearchMyPagePurchaseTest : AppTestBase() {
    private val fan = "fan@example.jp"
    private val monthly = "tigerstv_subscription_monthly"
    private val oneGame = "tigerstv_item_1game"
    /**
     * Product type constants from the billing library; they go with the two product ids above when
     * the test store is filled.
     */
    private val SUBS = BillingClient.ProductType.SUBS
    private val INAPP = BillingClient.ProductType.INAPP
    /**
     * A getter rather than a stored value, so each use reads the application Robolectric has set
     * up for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val looper get() = shadowOf(Looper.getMainLooper())

    /**
     * Builds a fresh Repository on every call and blocks until the Deferred completes, so any
     * failure from the service surfaces as an exception in the test itself.
     */
    private fun <T> call(block: TorateleService.() -> Deferred<T>): T = runBlocking { Repository(app).service.block().await() }

    /** waitFor that also lets the main looper's clock run (layout passes, pager scrolls). */
    private fun until(what: String, cond: () -> Boolean) = waitFor(what) { looper.idleFor(Duration.ofMillis(16)); cond() }

    /**
     * Pops the shadow application's started-activity queue until an intent for cls turns up.
     * Intents for other activities popped along the way are dropped, so a later lookup cannot find
     * them. The sequence ends when the queue returns null, and the search is then retried on the
     * next poll.
     */
    private fun started(cls: Class<*>): Intent {
        var found: Intent? = null
        until(cls.simpleName) { found = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == cls.name }; found != null }
        return found!!
    }

    /**
     * The playlist extra of the next player start, which is how the tests see what a tap chose to
     * play.
     */
    private fun playlistPlayed() = started(MiniVideoPlayerActivity::class.java).getStringExtra("playlist")
    /**
     * Returns the intent with the activity, because tests that expect a result need the same
     * intent later for receiveResult. The activity is built from that intent and taken through
     * setup.
     */
    private fun <T : Activity> open(cls: Class<T>) = started(cls).let { it to Robolectric.buildActivity(cls, it).setup().get() }
    /**
     * Fragments that have no view yet are skipped, so a match is a page that is actually on
     * screen.
     */
    private inline fun <reified T : Fragment> FragmentActivity.page(): T? = supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.view != null }
    private inline fun <reified T : Fragment> Fragment.child(): T? = childFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.view != null }
    private fun Fragment.list(): RecyclerView = requireView().findViewById(R.id.listview)
    private fun Activity.list(): RecyclerView = findViewById(R.id.listview)
    /**
     * Counts adapter rows, including a play-all header row where the list has one.
     */
    private val RecyclerView.count get() = adapter!!.itemCount
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The row at [pos], the list laid out tall enough to hold every row. */
    private fun RecyclerView.holder(pos: Int): RecyclerView.ViewHolder {
        // An exact 1080 by 8000 measure and layout makes every row of these short lists bound and
        // attached. Without it findViewHolderForAdapterPosition returns null and the !! throws.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 8000)
        return findViewHolderForAdapterPosition(pos)!!
    }

    /**
     * Clicks the row's whole item view, which runs whatever listener the adapter attached to it.
     */
    private fun RecyclerView.click(pos: Int) = holder(pos).itemView.performClick()
    /**
     * Reads one TextView from every adapter position, a header row included if the list has one.
     * The list is laid out again for each row.
     */
    private fun RecyclerView.texts(id: Int) = (0 until count).map { holder(it).itemView.text(id) }

    /** What an ItemTouchHelper does: the attached callback that allows the gesture (swipe 8, drag 16) gets it. */
    private fun RecyclerView.callback(vh: RecyclerView.ViewHolder, shift: Int) = (0 until itemDecorationCount).map { getItemDecorationAt(it) }
        .filterIsInstance<ItemTouchHelper>().map { ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(it) as ItemTouchHelper.Callback }
        .first { ((it.getMovementFlags(this, vh) shr shift) and 0xff) != 0 }

    /**
     * Draws one frame at -500 px in swipe state before calling onSwiped with LEFT directly.
     * Callbacks that paint behind the row therefore run their drawing path, and the animation
     * ItemTouchHelper would run is skipped.
     */
    private fun RecyclerView.swipe(pos: Int) = holder(pos).let { vh ->
        callback(vh, 8).run { onChildDraw(Canvas(), this@swipe, vh, -500f, 0f, ItemTouchHelper.ACTION_STATE_SWIPE, true); onSwiped(vh, ItemTouchHelper.LEFT) }
    }

    /**
     * onMoved is reported only when onMove accepts the move, as ItemTouchHelper does, with the two
     * adapter positions passed unchanged.
     */
    private fun RecyclerView.drag(from: Int, to: Int) {
        val (a, b) = holder(from) to holder(to)
        callback(a, 16).run { if (onMove(this@drag, a, b)) onMoved(this@drag, a, from, b, to, 0, 0) }
    }

    /**
     * An empty list when the response carries no favourites.
     */
    private fun favorites() = call { getFavorite() }.favorite.orEmpty()
    private fun playlists() = call { playlist }.playlist.orEmpty()
    /**
     * Both lists are read once and every entry is deleted by id, so each test starts the logged-in
     * account with no favourites and no playlists.
     */
    private fun clearMyPage() {
        favorites().forEach { call<Any> { deleteFavorite(it.favoriteid) } }
        playlists().forEach { call<Any> { deletePlaylist(it.playlistid) } }
    }
    /**
     * Null when no dialog has shown yet or the latest one is not an appcompat AlertDialog.
     */
    private fun dialogMessage() = (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text?.toString()
    /**
     * Today shifted by offset days. Calendar.add carries the shift across month and year ends.
     */
    private fun day(offset: Int) = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, offset) }
    /**
     * Four-digit year, then two-digit month and day with no separators. This is the form the date
     * fields show and the form the search calls take.
     */
    private fun Calendar.ymd() = "%tY%<tm%<td".format(this)

    /**
     * Clicks the field, then waits for a fragment of type T whose dialog is showing. A fragment
     * that is only added is not enough, because its dialog may not exist yet.
     */
    private inline fun <reified T : DialogFragment> FragmentActivity.dialog(field: View): T {
        field.performClick()
        until("dialog") { supportFragmentManager.fragments.any { it is T && it.dialog?.isShowing == true } }
        return supportFragmentManager.fragments.first { it is T && it.dialog?.isShowing == true } as T
    }

    /**
     * Calendar.MONTH is zero-based, as updateDate expects. Waiting until the fragment leaves the
     * manager makes sure the OK handler has run before the caller reads the field.
     */
    private fun FragmentActivity.pickDate(field: View, c: Calendar) = (dialog<DatePickerDialogFragment>(field).dialog as DatePickerDialog).run {
        updateDate(c[Calendar.YEAR], c[Calendar.MONTH], c[Calendar.DAY_OF_MONTH])
        getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until("date picked") { supportFragmentManager.fragments.none { it is DatePickerDialogFragment } }
    }

    /**
     * index is a position in the picker's list; position 0 is the first entry, which the group
     * field treats as no selection.
     */
    private fun FragmentActivity.pickNumber(field: View, index: Int) = dialog<NumberPickerFragmentDialogFragment>(field).let { f ->
        val d = f.dialog as AlertDialog
        val picker = d.findViewById<NumberPicker>(R.id.numberPicker).apply { value = index }
        f.onValueChange(picker, 0, index) // what the picker reports when the user turns it
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        until("number picked") { supportFragmentManager.fragments.none { it is NumberPickerFragmentDialogFragment } }
    }

    /**
     * Goes through onOptionsItemSelected with the drawer's own menu item, so the same handling as
     * a drawer tap decides the page.
     */
    private fun openMyPage(main: MainActivity): MyPageFragment {
        main.onOptionsItemSelected(main.findViewById<NavigationView>(R.id.navigation_view).menu.findItem(R.id.action_menu_mypage))
        until("my page") { main.current() is MyPageFragment && main.current()!!.view != null }
        return main.current() as MyPageFragment
    }

    /**
     * The search screen is opened fresh after My Page is cleared, so favourites stored by a swipe
     * can be looked for without old entries matching.
     */
    private fun openSearch(): SearchActivity {
        val main = launchLoggedIn(fan)
        clearMyPage()
        main.onOptionsItemSelected(RoboMenuItem(R.id.action_search))
        return open(SearchActivity::class.java).second
    }

    @Test
    fun s1SeasonSearchPlaysOneOrAllAndFavourites() {
        // Season search: an empty search, a keyword with a date range, one scene played, all
        // played, and one stored as a favourite.
        val search = openSearch()
        until("season page") { search.page<SeasonSearchFragment>() != null }
        val page = search.page<SeasonSearchFragment>()!!.requireView()
        val list = search.page<SeasonSearchFragment>()!!.list()
        page.findViewById<View>(R.id.button_search).performClick() // no keyword yet: nothing is searched
        // The adapter's query stays null because a search with no keyword is not run.
        assertNull((list.adapter as SeasonSearchFragment.Adapter).query)
        // Both bounds are formatted before the dialogs are used, from the same offsets, so the
        // expected texts match what the pickers set.
        val (start, end) = day(-30).ymd() to day(0).ymd()
        page.findViewById<EditText>(R.id.search_text).setText("ホームラン")
        search.pickDate(page.findViewById(R.id.text_calendar_start), day(-30))
        search.pickDate(page.findViewById(R.id.text_calendar_end), day(0))
        assertEquals(listOf(start, end), listOf(page.text(R.id.text_calendar_start), page.text(R.id.text_calendar_end)))
        page.findViewById<View>(R.id.button_search).performClick()
        // The same query sent straight to the service gives the expected rows and playlists.
        val expected = call { seasonSearch("ホームラン", start, end) }
        // count + 1 because row 0 is the play-all header.
        until("results") { list.count == expected.count + 1 }

        val first = expected.result[0]
        // Row 1 is the first result, which pairs with index 0 of both result and playLinkedlists.
        list.click(1)
        val one = started(MiniVideoPlayerActivity::class.java)
        // The content extra joins the formatted game date and the team name with " vs ".
        assertEquals(listOf(expected.playLinkedlists[0].playlist, first.keyword, first.gameDate, "${first.gameDate.formatDateString()} vs ${first.teamName}"),
            listOf("playlist", "title", "date", "content").map { one.getStringExtra(it) })
        list.click(0) // play all
        // Play all plays a URL built from the keyword and both dates, not one of the result
        // playlists.
        assertEquals(Service.generateSeasonSearchUrl("ホームラン", start, end), playlistPlayed())
        list.swipe(1)
        // A scene favourite has kind 1 and holds the swiped scene's tag id as a one-element list.
        until("favourite stored") { favorites().any { it.kind == 1 && it.tagid == listOf("${first.tagid}") } }
    }

    @Test
    fun s2EventSearchByCategoryAndYearPlaysAndFavourites() {
        val search = openSearch()
        // The second tab is the event search page.
        search.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        // The page is taken as ready only once its category field has a click listener; before
        // that a click opens nothing.
        until("event page ready") { search.page<EventSearchFragment>()?.view?.findViewById<View>(R.id.text_category_group)?.hasOnClickListeners() == true }
        val page = search.page<EventSearchFragment>()!!.requireView()
        // Position 1 in the group picker, then position 1 in the name picker; the asserted texts
        // are the service's category names at those positions.
        search.pickNumber(page.findViewById(R.id.text_category_group), 1)
        search.pickNumber(page.findViewById(R.id.text_category_group_name), 1)
        assertEquals(listOf("トークショー", "OBトーク"), listOf(page.text(R.id.text_category_group), page.text(R.id.text_category_group_name)))
        page.findViewById<View>(R.id.text_year).performClick()
        // The year field opens a plain android.app.AlertDialog rather than a DialogFragment, so it
        // is found as the latest shown dialog.
        val yearDialog = ShadowDialog.getLatestDialog() as AlertDialog
        val year = day(-7)[Calendar.YEAR] // the talk event was a week ago
        // Walks the dialog's view tree depth-first and collects every NumberPicker; the first
        // visible one is the year.
        fun pickers(v: View): List<NumberPicker> = if (v is NumberPicker) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { pickers(g.getChildAt(it)) } }.orEmpty()
        pickers(yearDialog.window!!.decorView).first { it.visibility == View.VISIBLE }.value = year
        yearDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling runs the button's handler so the year field is updated before it is read.
        looper.idle()
        assertEquals("$year", page.text(R.id.text_year))
        page.findViewById<View>(R.id.button_search).performClick()
        val list = search.page<EventSearchFragment>()!!.list()
        // Event results have no header row, so a count of 1 means exactly one event.
        until("results") { list.count == 1 }
        assertEquals("OBトーク 甲子園の記憶", list.holder(0).itemView.text(R.id.text2))

        list.click(0)
        val play = started(MiniVideoPlayerActivity::class.java)
        // The event id reaches the player twice: in the playlist URL query and as the
        // playposition_eventId extra.
        assertTrue(play.getStringExtra("playlist")!!.endsWith("?eventId=102"))
        assertEquals(102, play.getIntExtra("playposition_eventId", 0))
        list.swipe(0)
        // An event favourite has kind 4 and keeps the event id rather than a tag list.
        until("favourite stored") { favorites().any { it.kind == 4 && it.eventId == 102 } }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp") // a phone tall enough to show the game page's detail tabs
    fun s3SceneSearchReturnsTheChoiceToTheGamePlayer() {
        // Scene search from a game page: by keyword, then by an inning tag, with each choice
        // coming back to the game's player.
        val main = launchLoggedIn(fan)
        main.onOptionsItemSelected(main.findViewById<BottomNavigationView>(R.id.navigation).menu.findItem(R.id.action_menu_scores_nb))
        var game: ScoreboardPageFragment? = null
        // Looks among the scoreboard's child fragments for a page that is resumed and has a view,
        // which is the page on screen.
        until("game page") { game = (main.current() as? ScoreboardFragment)?.childFragmentManager?.fragments?.filterIsInstance<ScoreboardPageFragment>()?.firstOrNull { it.isResumed && it.view != null }; game != null }
        // The scene lists come from the view model scoped to that game page.
        val model = ViewModelProvider(game!!)[ScoreboardViewModel::class.java]
        until("scene lists") { model.inningSceneList.value != null }
        game!!.requireView().findViewById<ViewPager2>(R.id.game_detail_layout).setCurrentItem(3, false) // the search page
        until("search tab") { game!!.child<ScoreboardSearchFragment>() != null }
        val tab = game!!.child<ScoreboardSearchFragment>()!!.requireView()
        val info = model.gameInfo.value!!
        // Reads a private field of the game page by reflection, because the player and its queue
        // are not exposed.
        fun field(name: String) = ScoreboardPageFragment::class.java.getDeclaredField(name).apply { isAccessible = true }.get(game)
        // Clicking a row sets the scene screen's result. That result is then delivered to the main
        // activity with the request intent that started the screen. The choice counts as taken
        // once the player's title changes and the playlist is either playing or queued.
        fun choose(request: Intent, scenes: Activity, row: Int, playlist: String, title: String) {
            scenes.list().click(row)
            assertEquals(playlist, shadowOf(scenes).resultIntent.getStringExtra("playlist"))
            shadowOf(main).receiveResult(request, shadowOf(scenes).resultCode, shadowOf(scenes).resultIntent)
            val player = field("player") as VideoPlayer
            until("queued on the game player") { player.mediaTitle == title }
            assertTrue(playlist in listOf(player.playlist, field("queuedPlaylist")))
        }

        tab.findViewById<View>(R.id.edit_query).performClick() // a keyword
        val (byWord, scenes) = open(SceneSearchActivity::class.java)
        // The IME search action runs the search, as the keyboard's search key does.
        scenes.findViewById<EditText>(R.id.search_text).apply { setText("ホームラン") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val expected = call { sceneSearch(info.gameid, "ホームラン", date = info.date) }
        // count + 1 because this list also starts with a play-all row.
        until("results") { scenes.list().count == expected.count + 1 }
        choose(byWord, scenes, 1, expected.playLinkedlists[0].playlist, expected.result[0].keyword)
        // After the choice the tab shows the keyword that was searched.
        assertEquals("ホームラン", tab.text(R.id.text_query_holder))

        val inning = model.inningSceneList.value!!.inningList[0] // an inning tag
        // Clicking the first inning row opens scene search filtered by that inning's tag.
        tab.findViewById<RecyclerView>(R.id.inning_list).click(0)
        val (byTag, tagged) = open(SceneSearchActivity::class.java)
        // The tagged list has no header and shows every player's keywords in that inning, in
        // order.
        assertEquals(inning.player.flatMap { it.keyword }, tagged.list().texts(R.id.text1))
        val keyword = inning.player[0].keyword[0]
        // Row 0's playlist is the scene search URL built from the game date, game id, keyword and
        // inning.
        choose(byTag, tagged, 0, Service.generateSceneSearchUrl(info.date, info.gameid, keyword, inning.inning), keyword)
    }

    @Test
    fun m1FavouritesPlayByKindDeleteAndFillPlaylists() {
        // Favourites of three kinds are shown, played by kind and deleted; scenes are then put
        // into a new playlist and added to it.
        val main = launchLoggedIn(fan)
        clearMyPage()
        // Two results with different keywords, each kept as its tag id string and game date; the
        // !! fails the test if a date is missing.
        val scenes = call { seasonSearch("ホームラン", "", "") }.result.distinctBy { it.keyword }.take(2).map { "${it.tagid}" to it.gameDate!! }
        // The first recommendation for the current year and the first scene's game date.
        val rec = call { recommended(day(0)[Calendar.YEAR], scenes[0].second) }.recommended.first()
        // Kind 1 is a scene, 3 a recommendation with its sequence number and 4 an event.
        scenes.forEach { call<Any> { addFavorite(1, tagId = it.first) } }
        call { addFavorite(3, gameId = scenes[0].second, recommendSeq = "${rec.recommendSeq}") }
        call { addFavorite(4, eventId = "102") }
        // The event favourite is expected to be last in the service's list, and its playlist is
        // what a tap on it should play.
        val eventPlaylist = favorites().last().playlist

        val myPage = openMyPage(main)
        // Four rows with no header: two scenes, then the recommendation, then the event.
        until("favourites") { myPage.child<MyPageFavoritesFragment>()?.list()?.count == 4 }
        val page = myPage.child<MyPageFavoritesFragment>()!!
        val list = page.list()
        // A scene row plays a scene search URL made from its tag id, a recommendation row plays
        // its own playlist, and an event row plays the playlist the service stored.
        for ((row, url) in listOf(0 to Service.generateSceneSearchUrl(scenes[0].first), 2 to rec.playlist, 3 to eventPlaylist)) {
            list.click(row)
            assertEquals(url, playlistPlayed())
        }
        list.swipe(3)
        // Swiping row 3 deletes the event favourite on the service, leaving kinds 1, 1 and 3 in
        // that order.
        until("deleted") { favorites().map { it.kind } == listOf(1, 1, 3) }

        list.holder(0).itemView.performLongClick() // the first scene → a new playlist
        // The long click selects the row, and the new button opens the editor with that selection.
        page.requireView().findViewById<View>(R.id.button_new).performClick()
        val (made, editor) = open(EditPlaylistActivity::class.java)
        editor.onOptionsItemSelected(RoboMenuItem(R.id.action_save))
        until("saved") { editor.isFinishing }
        // single fails unless saving created exactly one playlist.
        val created = playlists().single()
        // Handing the editor's result back makes My Page load its playlists again, which the next
        // poll waits for.
        shadowOf(main).receiveResult(made, Activity.RESULT_OK, null)
        until("playlists reloaded") { ViewModelProvider(myPage)[MyPageViewModel::class.java].playlist.value?.playlist?.size == 1 }

        list.holder(1).itemView.performLongClick() // the second scene → added to it
        page.requireView().findViewById<View>(R.id.button_addto).performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, 0, 0)
        // Choosing the first playlist opens the editor with its stored scene plus the newly
        // selected one, hence two rows.
        val adder = open(EditPlaylistActivity::class.java).second
        until("loaded") { adder.list().count == 2 }
        adder.onOptionsItemSelected(RoboMenuItem(R.id.action_save))
        until("saved") { adder.isFinishing }
        // The saved playlist holds both scenes' tag ids in the order they were added.
        assertEquals(scenes.map { it.first }, call { getPlaylistDetail(created.playlistid) }.playlistDetail.map { it.tagid })
    }

    @Test
    fun m2PlaylistsPlayAndEditorReordersRemovesSavesDeletes() {
        // A stored playlist is played, reordered, shortened, saved and then deleted through the
        // editor.
        val main = launchLoggedIn(fan)
        clearMyPage()
        val scenes = call { seasonSearch("ホームラン", "", "") }.result.distinctBy { it.keyword }.take(3)
        // A null id stores a new playlist; the scenes are given as tag ids joined with commas.
        val id = call { storePlaylist(null, "ホームラン集", scenes.joinToString(",") { "${it.tagid}" }) }.playlistid

        val myPage = openMyPage(main)
        myPage.requireView().findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        until("playlists") { myPage.child<MyPagePlaylistsFragment>()?.list()?.count == 1 }
        val list = myPage.child<MyPagePlaylistsFragment>()!!.list()
        list.click(0)
        // The played URL is the service's scene search in form mode for this playlist id.
        assertEquals("${Config.serviceUrl}tm/sceneSearch?formmode=true&playlistid=$id&_=.json", playlistPlayed())

        // On the playlists tab a swipe opens the editor instead of deleting.
        list.swipe(0)
        val (editing, editor) = open(EditPlaylistActivity::class.java)
        val rows = editor.list()
        until("scenes") { rows.count == 3 }
        rows.drag(0, 1) // the first scene one place down
        rows.swipe(2) // the last one removed
        // Dragging row 0 down one place and then removing the last row leaves the second scene
        // before the first.
        assertEquals(listOf(scenes[1], scenes[0]).map { it.keyword }, rows.texts(R.id.text1))
        // The index labels are renumbered from 1 after both changes.
        assertEquals(listOf("1", "2"), rows.texts(R.id.index_label))
        editor.onOptionsItemSelected(RoboMenuItem(R.id.action_save))
        until("saved") { editor.isFinishing }
        assertEquals(listOf(scenes[1], scenes[0]).map { "${it.tagid}" }, call { getPlaylistDetail(id) }.playlistDetail.map { it.tagid })
        // The result goes back to the main activity before the next swipe, so My Page has reloaded
        // the edited playlist.
        shadowOf(main).receiveResult(editing, Activity.RESULT_OK, null)

        list.swipe(0)
        val deleting = open(EditPlaylistActivity::class.java).second
        until("loaded") { deleting.list().count == 2 }
        // The editor's delete action removes the playlist on the service and closes the editor.
        deleting.onOptionsItemSelected(RoboMenuItem(R.id.action_delete))
        until("deleted") { deleting.isFinishing }
        assertTrue(playlists().isEmpty())
    }

    @Suppress("DEPRECATION")
    private fun WebView.tap(link: String) = shadowOf(this).webViewClient.shouldOverrideUrlLoading(this, "native://purchase-$link")
    /**
     * Compares by prefix, so page can carry the start of a query, such as the type parameter of
     * the end page.
     */
    private fun WebView.waitForPage(page: String) = until(page) { shadowOf(this).lastLoadedUrl?.startsWith(Config.getServiceUrl() + page) == true }

    @Test
    fun p1PurchasesAreAcknowledgedReportedAndEnded() {
        // Each test fills the billing test store itself, so products from earlier tests cannot
        // change what the page lists.
        BillingClient.TestStore.clear()
        BillingClient.TestStore.addProduct(ProductDetails(monthly, SUBS, "虎テレ月額", "¥500"))
        BillingClient.TestStore.addProduct(ProductDetails(oneGame, INAPP, "虎テレ1試合", "¥300"))
        // The login form is expected straight away once this preference is false.
        AppPreference.App(app).firstTime = false
        // A user who is not logged in yet: the test signs in through the form and follows the
        // app's own routing to the purchase screen.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        until("login") { main.findViewById<View>(R.id.login) != null }
        main.findViewById<EditText>(R.id.edit_id).setText("buyer@example.jp")
        main.findViewById<EditText>(R.id.edit_password).setText("tora2026")
        main.findViewById<View>(R.id.login).performClick()
        val (intent, buy) = open(PurchaseActivity::class.java) // an unpaid user's splash routing
        val web = buy.findViewById<WebView>(R.id.webview)
        web.waitForPage("tm/selectAP?")
        // Reads the selection page at the loaded URL and checks that both products' titles and
        // prices appear; the page text is the failure message.
        val select = URL(shadowOf(web).lastLoadedUrl).readText()
        assertTrue(select, "虎テレ月額 ¥500" in select && "虎テレ1試合 ¥300" in select)

        val handled = mutableListOf<Boolean>()
        // Each link must end on the end page for its own type. The contract status then shows the
        // pay type: 21 for the monthly and restore links, 31 for the one-game link.
        for ((link, payType) in listOf("monthly" to "21", "today" to "31", "restore" to "21")) {
            handled += web.tap(link)
            web.waitForPage("tm/selectAP/end?type=$link")
            assertEquals(payType, call { contractStatus() }.payType) // the server recorded it
        }
        // The fan-club link is handled by the client too and is expected to close the purchase
        // screen.
        handled += web.tap("fcincentive")
        // A true from shouldOverrideUrlLoading means the client took the link itself instead of
        // letting the WebView load it.
        assertEquals("native:// links are the app's own", listOf(true, true, true, true), handled)
        assertTrue(buy.isFinishing)
        // Returning the purchase screen's result sends the main activity to Home.
        shadowOf(main).receiveResult(intent, shadowOf(buy).resultCode, shadowOf(buy).resultIntent)
        until("Home after the fan-club link") { main.current() is HomeFragment }
    }

    @Test
    fun purchaseBranchesWithoutAProductOrWithAnOwnedOneOrAKeptReceipt() {
        BillingClient.TestStore.clear()
        // Logged in through the service only, so the purchase screen is built directly rather than
        // reached through routing.
        call { login(fan, "tora2026") }
        Robolectric.buildActivity(PurchaseActivity::class.java).setup()
        // With an empty store the screen cannot load product details and shows this error dialog.
        until("no product") { dialogMessage() == "Unexpected Error: Could not retrieve product info" }

        BillingClient.TestStore.addProduct(ProductDetails(monthly, SUBS, "月額", "¥500"))
        BillingClient.TestStore.addProduct(ProductDetails(oneGame, INAPP, "1試合", "¥300"))
        // A fresh screen is built after the products are added, since the first one already
        // failed.
        val web = Robolectric.buildActivity(PurchaseActivity::class.java).setup().get().findViewById<WebView>(R.id.webview)
        web.waitForPage("tm/selectAP?")
        web.tap("restore")
        // Restoring with no purchases in the store shows this message.
        until("nothing to restore") { dialogMessage() == "復元できませんでした" }
        // An acknowledged subscription already in the store makes a new monthly purchase report
        // ITEM_ALREADY_OWNED.
        BillingClient.TestStore.addPurchase(SUBS, Purchase("""{"productId":"$monthly","purchaseToken":"owned-1","acknowledged":true}""", ""))
        web.tap("monthly")
        until("already owned") { dialogMessage() == "復元をお試しください (ITEM_ALREADY_OWNED)" }
        // a one-game receipt kept from an unreported purchase is reported before any new purchase
        AppPreference.Account(app).receipt = """{"packageName":"${app.packageName}","productId":"$oneGame","purchaseToken":"kept-1"}"""
        // The kept receipt is reported before the one-game purchase reaches the end page, and it
        // is then cleared from the account preferences.
        web.tap("today")
        web.waitForPage("tm/selectAP/end?type=today")
        assertNull(AppPreference.Account(app).receipt)
    }

    @Test
    fun searchCodesChooseTheMessage() {
        // Invokes the first declared method whose name starts with process, passing r as its only
        // argument. Spreading a one-element array keeps a null r as one null argument rather than
        // a null varargs array. cls only fixes T for the compiler. The looper is idled afterwards
        // so posted LiveData updates land.
        fun <T> process(vm: Any, cls: Class<T>, r: T?) {
            vm.javaClass.declaredMethods.first { it.name.startsWith("process") }.apply { isAccessible = true }.invoke(vm, *arrayOf<Any?>(r))
            looper.idle()
        }
        val (none, failed) = app.getString(R.string.text_no_search_result) to app.getString(R.string.message_server_connection_failed)
        // Season search results go through SearchViewModel; event search results are checked
        // further down.
        val season = SearchViewModel(app)
        // A result with n rows and n playlist entries: row i has keyword k<i> and tag id 100 + i,
        // and playlist i is m<i>.m3u8.
        fun result(code: String, n: Int = 0) = SearchResult(code, n, null, "", "0", "", null, List(n) { SearchResult.PlayLinkedlist("m$it.m3u8", 0) },
            List(n) { SearchResult.Result("10", null, 0, "", "", "k$it", "", it, emptyList(), 100 + it, "", null) }, null, "", "0", null, 0)
        // 9000 and 9002 show the no-result text, 9001 the too-many text, and any other code or a
        // null result the connection-failed text. Every failure also clears the results to an
        // empty list.
        for ((r, text) in listOf(result("9000") to none, result("9002") to none, result("9001") to app.getString(R.string.text_too_many_results),
                result("9999") to failed, null to failed)) {
            process(season, SearchResult::class.java, r)
            assertEquals(listOf(text, emptyList<Any>()), listOf(season.errorText.value, season.searchResult.value))
        }
        // On code 0000 the error text is empty, and each row is paired with the playlist entry of
        // the same index.
        process(season, SearchResult::class.java, result("0000", 2))
        assertEquals("", season.errorText.value)
        assertEquals(listOf(listOf("k0", "100", "m0.m3u8", ""), listOf("k1", "101", "m1.m3u8", "")),
            season.searchResult.value!!.map { listOf(it.keyword, it.tagid, it.playlist, it.gameDate) })

        val events = EventSearchViewModel(app)
        fun event(code: String, message: String = "") = EventSearchResult(code, 0, null, "1", message, emptyList(), "1", null)
        // 9003 has a fixed text, another code shows the service's message, and 0000 with no rows
        // shows the no-result text. A null result leaves the error text null.
        for ((r, text) in listOf(event("9003") to "該当する検索結果はありませんでした。他の条件で検索してください。", event("1234", "サーバーの文言") to "サーバーの文言",
                event("0000") to none, null to null)) {
            process(events, EventSearchResult::class.java, r)
            assertEquals(text, events.errorText.value)
        }
    }

    @Test
    fun favouritesMatchByKind() {
        // isFavorite is checked against one favourite of each kind, set straight on the view
        // model.
        val vm = MainViewModel(app)
        fun fav(kind: Int, tagid: List<String> = emptyList(), gameid: String = "", seq: Int = 0, event: Int = 0) =
            Favorite.Favorite("0", event, "f$kind", 0, "", "", gameid, "", "", 0, "", kind, null, seq, emptyList(), tagid, "", "")
        // The scene favourite holds two tag ids, so a match means membership in its list.
        vm.favorite.value = Favorite("0000", 4, "", listOf(fav(1, tagid = listOf("11", "12")), fav(2, gameid = "20260401"),
            fav(3, gameid = "20260402", seq = 2), fav(4, event = 102)), "", "", "0", "")
        // Each kind is matched on its own key: a scene by tag id, a PD entry by game id, a
        // recommendation by game id and sequence together, and an event by event id.
        val found = listOf(vm.isFavorite(Scene, tagId = "12"), vm.isFavorite(Pd, gameId = "20260401"),
            vm.isFavorite(Recommend, gameId = "20260402", recommendSeq = 2), vm.isFavorite(Event, eventId = 102))
        // A missing key never matches. A game id matches only under the kind its entry was stored
        // with.
        val notFound = listOf(vm.isFavorite(Scene, tagId = "13"), vm.isFavorite(Scene, tagId = null),
            vm.isFavorite(Pd, gameId = "20260402"), // that game's entry is a recommendation
            vm.isFavorite(Recommend, gameId = "20260402", recommendSeq = null), vm.isFavorite(Recommend, gameId = "20260401", recommendSeq = 2),
            vm.isFavorite(Event, eventId = null), vm.isFavorite(Event, eventId = 101))
        assertEquals(listOf(true, true, true, true), found)
        // Seven lookups, all expected to miss.
        assertEquals(List(7) { false }, notFound)
    }

    @Test
    fun adapterMovesItemsAndMapsPositionsPastTheHeader() {
        // A minimal adapter over Strings with a header layout, for checking the base class's list
        // and position handling.
        val adapter = object : RecyclerViewArrayListAdapterBase<String, ViewSearchResultBinding>(app, R.layout.view_search_result, R.layout.view_search_result_playall) {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(ViewSearchResultBinding.inflate(inflater, parent, false))
            override fun onBindItem(holder: ViewHolder, position: Int, item: String) {}
        }
        // With the header hidden while empty, an empty adapter has no rows at all.
        adapter.isShowHeaderIfEmpty = false
        assertEquals(0, adapter.itemCount)
        adapter.addAll(listOf("a", "b", "c", "d"))
        // move takes the item out at the first index and inserts it at the second. On bacd, moving
        // 1 to 3 removes a, leaving bcd, then gives bcda. Moving 3 to 0 on bcda gives abcd, and
        // equal indexes change nothing.
        val moves = listOf((0 to 1) to "bacd", (1 to 3) to "bcda", (3 to 0) to "abcd", (2 to 2) to "abcd")
        assertEquals(moves.map { it.second }, moves.map { (m, _) -> adapter.move(m.first, m.second); adapter.items.joinToString("") })
        // Four items plus the header make five rows. Row 0 has view type 1 for the header, and
        // item rows have 0.
        assertEquals(listOf(5, 1, 0), listOf(adapter.itemCount, adapter.getItemViewType(0), adapter.getItemViewType(1)))
        // With the header shown, adapter position 1 is item 0.
        assertEquals("a", adapter.getItemFromAdapterPosition(1))
        adapter.isHeaderVisible = false
        // With the header hidden, positions and item indexes are the same.
        assertEquals("a", adapter.getItemFromAdapterPosition(0))
    }

    /** A swipe in the editor renumbers just the rows after the removed one, all of them in the list. */
    @Test
    fun editorSwipeRenumbersTheRowsAfterIt() {
        // Removing the first of three scenes in the editor sends one change notice for the two
        // rows that follow it.
        val main = launchLoggedIn(fan)
        clearMyPage()
        val scenes = call { seasonSearch("ホームラン", "", "") }.result.distinctBy { it.keyword }.take(3)
        call { storePlaylist(null, "ホームラン集", scenes.joinToString(",") { "${it.tagid}" }) }
        val myPage = openMyPage(main)
        myPage.requireView().findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        until("playlists") { myPage.child<MyPagePlaylistsFragment>()?.list()?.count == 1 }
        myPage.child<MyPagePlaylistsFragment>()!!.list().swipe(0)
        val rows = open(EditPlaylistActivity::class.java).second.list()
        until("scenes") { rows.count == 3 }
        val changed = mutableListOf<Pair<Int, Int>>()
        // Both onItemRangeChanged overloads are recorded, so a notice with or without a payload is
        // counted.
        rows.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) { changed += positionStart to itemCount }
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) { changed += positionStart to itemCount }
        })
        rows.swipe(0)
        // One notice starting at row 0 and covering two rows: the rows that followed the removed
        // one, now at positions 0 and 1.
        assertEquals(listOf(0 to 2), changed)
        assertEquals(listOf("1", "2"), rows.texts(R.id.index_label))
    }

    /** A playlist without a search-result address has nothing to play: a tap starts no player. */
    @Test
    fun playlistWithoutAnAddressIsNotPlayed() {
        // A tap on a playlist whose search-result URL is null must not start the player.
        val main = launchLoggedIn(fan)
        clearMyPage()
        val scene = call { seasonSearch("ホームラン", "", "") }.result.first()
        call { storePlaylist(null, "ホームラン集", "${scene.tagid}") }
        val myPage = openMyPage(main)
        myPage.requireView().findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        until("playlists") { myPage.child<MyPagePlaylistsFragment>()?.list()?.count == 1 }
        val stored = call { playlist }
        // Replaces the view model's playlists with copies whose searchResultUrl is null, leaving
        // the service's data as it was.
        ViewModelProvider(myPage)[MyPageViewModel::class.java].playlist.value = stored.copy(playlist = stored.playlist!!.map { it.copy(searchResultUrl = null) })
        myPage.child<MyPagePlaylistsFragment>()!!.list().click(0)
        // The whole started-activity queue is drained, and no player start may be in it.
        assertNull(generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == MiniVideoPlayerActivity::class.java.name })
    }

    @Test
    fun adapterTellsTheRowsPastTheHeader() {
        // The same minimal adapter, here with its header shown, to record the positions its change
        // notices use.
        val adapter = object : RecyclerViewArrayListAdapterBase<String, ViewSearchResultBinding>(app, R.layout.view_search_result, R.layout.view_search_result_playall) {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(ViewSearchResultBinding.inflate(inflater, parent, false))
            override fun onBindItem(holder: ViewHolder, position: Int, item: String) {}
        }
        adapter.addAll(listOf("a", "b"))
        val told = mutableListOf<String>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { told += "+$positionStart" }
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { told += "-$positionStart" }
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) { told += "~$positionStart" }
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) { told += "$fromPosition>$toPosition" }
        })
        // After a, b and c, the stored notices read: c inserted at row 3, item 0 removed at row 1,
        // moved from row 1 to row 2, and item 0 changed at row 1. The last call's notices show a
        // change at row 2 and an insert at row 3.
        adapter.add("c")
        adapter.removeAt(0)
        adapter.move(0, 1)
        adapter.replace("d", 0)
        adapter.replaceWith(listOf("e", "f"), 1)
        // The header holds row 0, so item i is row i + 1
        assertEquals(listOf("+3", "-1", "1>2", "~1", "~2", "+3"), told)
    }

    @Test
    fun eventSearchGroupCanBeDeselectedAndStatusRepeatsAddNoObservers() {
        // Choosing no group after a group clears the filter; a repeated game status then swaps the
        // category observer instead of adding one.
        val search = openSearch()
        search.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        until("event page ready") { search.page<EventSearchFragment>()?.view?.findViewById<View>(R.id.text_category_group)?.hasOnClickListeners() == true }
        val fragment = search.page<EventSearchFragment>()!!
        val page = fragment.requireView()
        // "No selection" after a group searches every group again
        search.pickNumber(page.findViewById(R.id.text_category_group), 1)
        // Position 0 is the no-selection entry, which leaves the group field empty.
        search.pickNumber(page.findViewById(R.id.text_category_group), 0)
        assertEquals("", page.text(R.id.text_category_group))
        page.findViewById<View>(R.id.button_search).performClick()
        // An empty filter returns every event, which must be more than the events of the one
        // group.
        val all = call { eventSearch("", "", "", null, "") }.count
        assertTrue(all > call { eventSearch("", "", "", null, "トークショー") }.count)
        // Event lists have no header, so the row count equals the service's count.
        until("results of every group") { fragment.list().count == all }

        // A game status that comes again replaces the category observer rather than adding one
        val model = ViewModelProvider(search)[EventSearchViewModel::class.java]
        // Sums the observers registered on the fragment's lifecycle and on its view lifecycle.
        fun observers() = listOf(fragment, fragment.viewLifecycleOwner).sumOf { (it.lifecycle as androidx.lifecycle.LifecycleRegistry).observerCount }
        // Keeps the observer count and the current category object, to compare by identity after
        // the status repeats.
        val before = observers() to model.category.value
        // Setting the same value again still notifies observers, which reloads the categories.
        model.gameStatus.value = model.gameStatus.value
        until("the categories again") { model.category.value !== before.second }
        // An unchanged count means the old category observer was replaced, not joined by a second
        // one.
        assertEquals(before.first, observers())
    }

    @Test
    fun searchDialogsOpenAcrossARotation() {
        val main = launchLoggedIn(fan)
        main.onOptionsItemSelected(RoboMenuItem(R.id.action_search))
        // Built through a controller so the same activity can be recreated, as on a rotation.
        val controller = Robolectric.buildActivity(SearchActivity::class.java, started(SearchActivity::class.java)).setup()
        // The season page the system restored with its date dialog takes the picked date
        until("season page") { controller.get().page<SeasonSearchFragment>() != null }
        // Opens the season page's end date dialog before the activity is recreated.
        controller.get().dialog<DatePickerDialogFragment>(controller.get().page<SeasonSearchFragment>()!!.requireView().findViewById(R.id.text_calendar_end))
        controller.recreate()
        // The fragments of the recreated activity, read once and used for both the dialog and the
        // restored season page.
        val season = controller.get().supportFragmentManager.fragments
        (season.filterIsInstance<DatePickerDialogFragment>().single().dialog as DatePickerDialog).run {
            // Calendar.APRIL is zero-based, as updateDate expects; the field then shows the date
            // in eight-digit form.
            updateDate(2024, Calendar.APRIL, 2)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        until("the season page's date") { season.filterIsInstance<SeasonSearchFragment>().any { it.view?.text(R.id.text_calendar_end) == "20240402" } }
        controller.get().findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        until("event page") { controller.get().page<EventSearchFragment>() != null }
        // The start field's text is set directly, so the dialog opened from it starts on that
        // date.
        val field = controller.get().page<EventSearchFragment>()!!.requireView().findViewById<TextView>(R.id.text_calendar_start).apply { text = "20240301" }
        controller.get().dialog<DatePickerDialogFragment>(field)
        controller.recreate() // a rotation
        val restored = controller.get().supportFragmentManager.fragments
        val recreated = restored.filterIsInstance<DatePickerDialogFragment>().single()
        // The recreated dialog fragment still holds the date it was opened with.
        assertEquals("20240301", recreated.initialDate)
        (recreated.dialog as DatePickerDialog).run {
            updateDate(2024, Calendar.MAY, 5)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // The event page the system restored with the dialog takes the date
        val page = restored.filterIsInstance<EventSearchFragment>().single().requireView()
        until("the picked date") { page.text(R.id.text_calendar_start) == "20240505" }

        // A category picker comes back listing the groups, and its choice is taken
        controller.get().dialog<NumberPickerFragmentDialogFragment>(page.findViewById(R.id.text_category_group))
        controller.recreate()
        val again = controller.get().supportFragmentManager.fragments
        val picker = again.filterIsInstance<NumberPickerFragmentDialogFragment>().single()
        (picker.dialog as AlertDialog).run {
            // onValueChange is called by hand because setting value does not notify the fragment;
            // position 1 is the first group.
            picker.onValueChange(findViewById<NumberPicker>(R.id.numberPicker).apply { value = 1 }, 0, 1)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // The restored event page shows the group chosen in the restored picker.
        until("the chosen group") { again.filterIsInstance<EventSearchFragment>().single().requireView().text(R.id.text_category_group) == "トークショー" }
    }
}
