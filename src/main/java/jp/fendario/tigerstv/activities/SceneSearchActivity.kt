/*
 * Shows a scene search screen for one game and date, then returns the chosen playlist to the
 * caller as an activity result. onCreate reads the launch extras and picks one of two modes. When
 * both the tag and keyword arrays are present, it lists them directly as fixed results with the
 * header hidden. Otherwise it runs a free-text search through SearchViewModel, whose results and
 * error text are bound into the list. Taps on a row or on the play-all header go through the
 * adapter's onRequest callback, which fills the result Intent and finishes with the shared-element
 * transition.
 */
package jp.fendario.tigerstv.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.transition.ChangeBounds
import android.transition.Transition
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.adapters.RecyclerViewAdapterBase
import jp.fendario.tigerstv.adapters.RecyclerViewArrayListAdapterBase
import jp.fendario.tigerstv.coroutines.LifecycleScope
import jp.fendario.tigerstv.coroutines.LifecycleScopeSupport
import jp.fendario.tigerstv.databinding.ActivitySearchBinding
import jp.fendario.tigerstv.databinding.ViewMeterSceneItemBinding
import jp.fendario.tigerstv.databinding.ViewSearchResultPlayallBinding
import jp.fendario.tigerstv.helpers.addDivider
import jp.fendario.tigerstv.helpers.bindTo
import jp.fendario.tigerstv.helpers.isTablet
import jp.fendario.tigerstv.helpers.setEmptyView
import jp.fendario.tigerstv.helpers.showSnackbar
import jp.fendario.tigerstv.helpers.SwipeToFavoriteHandler
import jp.fendario.tigerstv.models.FavoriteKind
import jp.fendario.tigerstv.models.Service
import jp.fendario.tigerstv.viewmodels.MainViewModel
import jp.fendario.tigerstv.viewmodels.SearchViewModel

class SceneSearchActivity : AppCompatActivity(), LifecycleScopeSupport, IBackgrounder {
    override val scope =
        LifecycleScope(
            this
        )


    private lateinit var search: ActivitySearchBinding
    /**
     * Set to true in onUserLeaveHint on non-tablets and cleared in onResume; backgroundEnabled
     * reports it.
     */
    private var backgroundmode = false
    /**
     * Filled from required extras in onCreate; the !! there throws if gameid or date is missing
     * from the Intent.
     */
    lateinit var gameid: String
    lateinit var date: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        search = ActivitySearchBinding.inflate(layoutInflater)

        // Default enter transition with no end action; the empty-query branch below replaces it
        // with one that focuses the search box.
        window.sharedElementEnterTransition = enterTransition { }

        window.sharedElementExitTransition = returnTransition()

        setContentView(search.root)
        val keywords = intent.getStringArrayExtra("keyword_list")
        val gameid: String = intent.getStringExtra("gameid")!!
        this.gameid = gameid
        this.date = intent.getStringExtra("date")!!
        val tagids = intent.getStringArrayExtra("tagid_LIST")
        val firstquery: String = intent.getStringExtra("query") ?: ""
        val inning = intent.getStringArrayExtra("inning_list")

        val adapter = Adapter(this).apply {
            date = this@SceneSearchActivity.date
            this.gameid = gameid
            // Because this lambda is set inside apply, query and isHeaderVisible refer to the
            // adapter's current values at click time. Only the header passes an empty title, so
            // with query "ホームラン" the title becomes "ホームラン / 検索結果を全部再生".
            onRequest = { playlist, _title ->
                val intent = Intent()
                intent.putExtra("playlist", playlist)
                intent.putExtra(
                    "title",
                    if (_title == "") {
                        "${query} / 検索結果を全部再生"
                    } else _title
                )
                intent.putExtra("gameid", gameid)
                if (isHeaderVisible) {
                    // The typed text is returned only when the header is visible, which means the
                    // list came from a free-text search rather than the fixed tag list.
                    intent.putExtra("query", search.searchText.text.toString())
                }
                setResult(Activity.RESULT_OK, intent)
                supportFinishAfterTransition()
            }
            // Seeds the adapter so header taps and direct-search row titles have a query before
            // anything is typed.
            query = firstquery
        }


        // The callback receives a visibility value that is applied to the list itself.
        adapter.setEmptyView(search.recycler.textError) { _, visible ->
            this@SceneSearchActivity.search.recycler.listview.visibility = visible        }

        search.recycler.listview.adapter = adapter
        search.recycler.listview.addDivider(false)
        search.groupDate.visibility = View.GONE




        val model =
            ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application))
                .get(MainViewModel::class.java)
        model.loadFavorite()
        // Type-0 rows can be swiped only when their item has a non-empty tagid, because that tagid
        // is the favorite key given by tag(). Rows of any other view type pass the check without
        // consulting the item.
        SwipeToFavoriteHandler.attachToRecyclerView(
            this,
            search.recycler.listview,
            FavoriteKind.Scene
        ).check { holder: RecyclerView.ViewHolder -> holder.itemViewType != 0 || adapter.getItemFromAdapterPosition(holder.adapterPosition).tagid != "" }
            .tag { _, holder: RecyclerView.ViewHolder -> adapter.getItemFromAdapterPosition(holder.adapterPosition).tagid }
            .done { _, added: Boolean ->
                this@SceneSearchActivity.showSnackbar(
                    added,
                    R.string.text_favorite_added,
                    R.string.text_favorite_removed
                )
            }

        val searchModel =
            ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application))
                .get(SearchViewModel::class.java)
        searchModel.errorText.bindTo(this) {
            search.recycler.textError.text = it
        }
        // Each result set replaces the whole list, with null treated as empty, and turns on the
        // play-all header.
        searchModel.searchResult.bindTo(this) {
            adapter.replaceAll(it ?: emptyList())
            adapter.isHeaderVisible = true
        }
        // The keyboard is hidden and focus dropped before the empty check. An empty query still
        // consumes the action but starts no search.
        search.searchText.setOnEditorActionListener { _: TextView, _: Int, _: KeyEvent? ->
            val query = search.searchText.text.toString()
            search.searchText.clearFocus()
            hideImm()
            if (query == "") {
                return@setOnEditorActionListener true
            }
            adapter.query = query
            // The provider returns the same SearchViewModel instance as searchModel, so results
            // arrive through the binding above.
            ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application))
                .get(SearchViewModel::class.java)
                .sceneSearch(gameid, query, date)
            true
        }

        if (firstquery.isNotEmpty()) {
            adapter.isHeaderVisible = true
        }
        // Free-search mode is chosen when either array extra is missing. The search box is then
        // prefilled with the initial query.
        if (tagids == null || keywords == null) {
            search.searchText.text.clear()
            search.searchText.text.insert(0, firstquery)
            if (firstquery.isNotEmpty()) {
                ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application))
                    .get(SearchViewModel::class.java)
                    .sceneSearch(gameid, firstquery, date)
                search.searchText.clearFocus()
            } else {
                // The enter transition replaces itself with a no-op when it ends, so the focus
                // step belongs to this one entry. The 100 ms delay comes before focus is requested
                // and the keyboard is shown.
                window.sharedElementEnterTransition = enterTransition {
                    window.sharedElementEnterTransition = enterTransition { }
                    Handler(Looper.getMainLooper()).postDelayed({
                        search.searchText.requestFocus()
                        showImm()
                    }, 100)
                }
            }
        } else {
            adapter.isHeaderVisible = false
            // The arrays are paired by index, using tagids for the count. The inning extra is
            // optional, so a missing array gives null per row.
            adapter.replaceAll(tagids.indices.map {
                SearchViewModel.ResultTag(
                    date,
                    keywords[it],
                    date,
                    "",
                    tagids[it],
                    null,
                    inning?.get(it)
                )
            })
            // The empty-view callback is bypassed here, so the list and error views are set
            // directly.
            search.recycler.textError.visibility = View.GONE
            search.recycler.listview.visibility = View.VISIBLE
            search.searchText.clearFocus()
        }
    }

    /**
     * Builds a 200 ms decelerating ChangeBounds transition. onEnd runs only from onTransitionEnd,
     * not on cancel.
     */
    private fun enterTransition(onEnd: () -> Unit): Transition {
        val transition = ChangeBounds()
        transition.interpolator = DecelerateInterpolator()
        transition.duration = 200
        transition.addListener(object : Transition.TransitionListener {
            override fun onTransitionStart(transition: Transition) {}
            override fun onTransitionPause(transition: Transition) {}
            override fun onTransitionCancel(transition: Transition) {}
            override fun onTransitionEnd(transition: Transition) {
                onEnd()
            }

            override fun onTransitionResume(transition: Transition) {}
        })
        return transition
    }

    /**
     * Same motion as enterTransition but with no listener; used as the shared-element exit
     * transition.
     */
    private fun returnTransition(): Transition {
        val transition = ChangeBounds()
        transition.interpolator = DecelerateInterpolator()
        transition.duration = 200
        return transition
    }

    private fun hideImm() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(search.searchText.windowToken, 0)
    }

    private fun showImm() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(search.searchText, 0)
    }


    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // Tablets never enter background mode when the user leaves.
        backgroundmode = !isTablet()
    }

    override fun onResume() {
        super.onResume()
        // Returning to the screen ends the background mode set when the user left it.
        backgroundmode = false
    }

    override fun backgroundEnabled(): Boolean {
        return backgroundmode
    }

    /**
     * The header uses the play-all layout and items use the scene-item layout. onCreateViewHolder
     * treats view type 1 as the header and every other type as an item.
     */
    private class Adapter(context: Context) :
        RecyclerViewArrayListAdapterBase<SearchViewModel.ResultTag, ViewBinding>(
            context,
            R.layout.view_meter_scene_item,
            R.layout.view_search_result_playall
        ) {
        init {
            // The play-all header is not shown when there are no results.
            isShowHeaderIfEmpty = false
        }

        var onRequest: ((playlist: String, _title: String) -> Unit)? = null
        var query: String? = null
        var gameid: String? = null
        var date: String? = null
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerViewAdapterBase<ViewBinding>.ViewHolder {
            val binding = when (viewType) {
                1 -> {
                    ViewSearchResultPlayallBinding.inflate(inflater, parent, false)

                }
                else -> {
                    ViewMeterSceneItemBinding.inflate(inflater, parent, false)
                }
            }
            return ViewHolder(binding)
        }

        override fun onBindItem(
            holder: RecyclerViewAdapterBase<ViewBinding>.ViewHolder,
            position: Int,
            item: SearchViewModel.ResultTag
        ) {
            // The cast relies on item rows having been inflated through the else branch of
            // onCreateViewHolder.
            val binding = holder.binding as ViewMeterSceneItemBinding
            binding.text1.text = item.keyword
            holder.itemView.setOnClickListener {
                // A row that already carries a playlist is played as-is. Otherwise a scene-search
                // URL is built from the row's date and inning, the adapter's gameid, and the
                // title.
                if (item.playlist != null) {
                    onRequest?.invoke(item.playlist, item.keyword)
                } else {
                    var title = item.keyword
                    if (item.tagid == "") { //直接検索の場合はタイトルを「検索語 キーワード」にする
                        title = "${query} ${item.keyword}"
                    }
                    onRequest?.invoke(
                        Service.generateSceneSearchUrl(
                            item.date,
                            gameid ?: return@setOnClickListener,
                            title,
                            item.inning ?: ""
                        ), title
                    )
                }
            }

        }

        /**
         * The header plays every result for the current query. If date, gameid or query is null,
         * the click is silently ignored. The empty title makes onRequest build the "all results"
         * title.
         */
        override fun onBindHeader(holder: RecyclerViewAdapterBase<ViewBinding>.ViewHolder) {
            holder.itemView.setOnClickListener {
                onRequest?.invoke(
                    Service.generateSceneSearchUrl(
                        date ?: return@setOnClickListener,
                        gameid ?: return@setOnClickListener,
                        query ?: return@setOnClickListener
                    ), ""
                )
            }
        }
    }
}
