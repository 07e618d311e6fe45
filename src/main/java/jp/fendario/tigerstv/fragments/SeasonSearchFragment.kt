/*
 * Searches season scenes by a text query and an optional date range, then lists and plays the
 * results. When the search button is tapped, the fragment hides the keyboard, stores the query and
 * dates on the adapter, and asks the activity-scoped SearchViewModel to search. Results and error
 * text come back through fields bound to this fragment and fill the list. Each date field opens a
 * picker dialog that writes the chosen date back into that field. Rows can be swiped to toggle a
 * favorite through MainViewModel. Tapping a row plays that result, and the header row plays every
 * result of the last search.
 */
package jp.fendario.tigerstv.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.activities.MiniVideoPlayerActivity
import jp.fendario.tigerstv.adapters.RecyclerViewAdapterBase
import jp.fendario.tigerstv.adapters.RecyclerViewArrayListAdapterBase
import jp.fendario.tigerstv.coroutines.LifecycleScope
import jp.fendario.tigerstv.coroutines.LifecycleScopeSupport
import jp.fendario.tigerstv.databinding.FragmentSeasonSearchBinding
import jp.fendario.tigerstv.databinding.ViewSearchResultBinding
import jp.fendario.tigerstv.databinding.ViewSearchResultPlayallBinding
import jp.fendario.tigerstv.helpers.addDivider
import jp.fendario.tigerstv.helpers.bindTo
import jp.fendario.tigerstv.helpers.formatDateString
import jp.fendario.tigerstv.helpers.setEmptyView
import jp.fendario.tigerstv.helpers.showSnackbar
import jp.fendario.tigerstv.helpers.SwipeToFavoriteHandler
import jp.fendario.tigerstv.models.FavoriteKind
import jp.fendario.tigerstv.models.Service
import jp.fendario.tigerstv.viewmodels.MainViewModel
import jp.fendario.tigerstv.viewmodels.SearchViewModel

class SeasonSearchFragment : Fragment(), LifecycleScopeSupport {
    override val scope = LifecycleScope(this)

    /**
     * Set only between onCreateView and onDestroyView. Callbacks read it with safe calls or return
     * early, because they can run after the view is gone.
     */
    private var viewBinding: FragmentSeasonSearchBinding? = null

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View = FragmentSeasonSearchBinding.inflate(inflater, container, false).also {
        viewBinding = it
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adapter = Adapter(view.context)

        // The empty-view helper's callback passes a visibility, which is applied to the list view
        // so the list and the error text can switch places.
        viewBinding?.recyclerView?.textError?.let { textError -> adapter.setEmptyView(textError) { _, visibility ->
            viewBinding?.recyclerView?.listview?.visibility = visibility
        } }
        viewBinding?.recyclerView?.listview?.adapter = adapter
        viewBinding?.recyclerView?.listview?.let { it.addDivider(false) }

        viewBinding?.textCalendarStart?.setOnClickListener {
            // The binding is read again at click time, so a click after onDestroyView does
            // nothing.
            val binding = viewBinding ?: return@setOnClickListener
            this.pickDate(binding.textCalendarStart)
        }
        viewBinding?.textCalendarEnd?.setOnClickListener {
            val binding = viewBinding ?: return@setOnClickListener
            this.pickDate(binding.textCalendarEnd)
        }
        // A date picked in a dialog the system recreated comes back as a result under its tag.
        DatePickerDialogFragment.receiveDates(this, "season_date", viewBinding?.textCalendarStart, viewBinding?.textCalendarEnd)

        // mainviewmodelを作成
        ViewModelProvider(requireActivity(), ViewModelProvider.AndroidViewModelFactory(requireActivity().application))[MainViewModel::class.java].also { mainModel ->
            mainModel.loadFavorite()
            // The tag lambda turns the swiped holder's adapter position into that item's tagid.
            // The done lambda shows the added or removed message depending on the new favorite
            // state. Favorites are loaded just before the handler is attached.
            viewBinding?.recyclerView?.listview?.let { listView -> SwipeToFavoriteHandler.attachToRecyclerView(this, listView, FavoriteKind.Scene).tag { _, viewHolder ->
                adapter.getItemFromAdapterPosition(viewHolder.adapterPosition).tagid
            }.done { _, isFavorite ->
                this@SeasonSearchFragment.showSnackbar(isFavorite, R.string.text_favorite_added, R.string.text_favorite_removed)
            } }
        }

        // 共有ViewModelを作成
        ViewModelProvider(requireActivity(), ViewModelProvider.AndroidViewModelFactory(requireActivity().application))[SearchViewModel::class.java].also {
            // Both observers are bound to this fragment. A null search result becomes an empty
            // list, which clears the rows and lets the empty view take over.
            it.errorText.bindTo(this) { viewBinding?.recyclerView?.textError?.text = it }
            it.searchResult.bindTo(this) { adapter.replaceAll(it ?: emptyList()) }
        }

        viewBinding?.buttonSearch?.setOnClickListener {
            val binding = viewBinding ?: return@setOnClickListener

            val query = binding.searchText.text.toString()
            binding.searchText.clearFocus()
            val inputMethodManager = activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(binding.searchText.windowToken, 0)

            // 文字が何も入力されていない場合は処理を中断
            if (query == "") return@setOnClickListener

            // These values are stored only after the empty-query check passes, so the header's
            // play-all action always uses the last non-empty search.
            adapter.query = query
            adapter.startdate = binding.textCalendarStart.text.toString()
            adapter.enddate = binding.textCalendarEnd.text.toString()

            // 検索を実行
            ViewModelProvider(requireActivity(), ViewModelProvider.AndroidViewModelFactory(requireActivity().application))[SearchViewModel::class.java].also {
                // The dates are passed as the fields' displayed text and may be empty strings when
                // no date was picked.
                it.seasonSearch(query, binding.textCalendarStart.text.toString() , binding.textCalendarEnd.text.toString())
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so that no view reference outlives the view.
        viewBinding = null
    }

    /**
     * Each call creates a new dialog. Its tag joins "season_date" with the target view's id, so
     * the start and end pickers get different tags.
     */
    private fun pickDate(targetView: TextView) {
        DatePickerDialogFragment().apply {
            // The picker opens at the date currently shown in the field. The callback writes the
            // chosen date straight into that same field.
            initialDate = targetView.text.toString()
            callback = { date -> targetView.text = date }

            show(this@SeasonSearchFragment.parentFragmentManager, "season_date${targetView.id}")
        }
    }

    /**
     * The adapter uses two layouts. View type 1 inflates the play-all header, and every other type
     * inflates a result row. Because isShowHeaderIfEmpty is false, the header is not shown when
     * there are no results.
     */
    class Adapter(context: Context): RecyclerViewArrayListAdapterBase<SearchViewModel.ResultTag, ViewBinding>(context, R.layout.view_search_result, R.layout.view_search_result_playall) {
        init {
            this.isShowHeaderIfEmpty = false
        }

        var query: String? = null
        var startdate: String? = null
        var enddate: String? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewAdapterBase<ViewBinding>.ViewHolder
            = ViewHolder(if (viewType == 1) ViewSearchResultPlayallBinding.inflate(inflater, parent, false) else ViewSearchResultBinding.inflate(inflater, parent, false))

        override fun onBindItem(holder: RecyclerViewAdapterBase<ViewBinding>.ViewHolder, position: Int, item: SearchViewModel.ResultTag) {
            val positionItem = getItem(position)
            // Builds the subtitle as the formatted game date, then " vs ", then the team name. It
            // is used both as the row's second line and as a player argument.
            val text2 = "${positionItem.gameDate.formatDateString()} vs ${positionItem.teamName}"

            // Only result rows are bound here. The header's binding is handled in onBindHeader.
            when (val binding = holder.binding) {
                is ViewSearchResultBinding -> {
                    binding.text1.text = positionItem.keyword
                    binding.text2.text = text2

                    binding.root.setOnClickListener {
                        // Plays this result's playlist, which must be non-null. The label passed
                        // to the player joins the formatted game date and the keyword.
                        MiniVideoPlayerActivity.play(null, context, item.keyword, item.gameDate, text2, item.playlist!!, MiniVideoPlayerActivity.Npaw(
                            "%s %s".format(item.gameDate.formatDateString(), item.keyword), false
                        ))
                    }
                }
            }
        }

        override fun onBindHeader(holder: RecyclerViewAdapterBase<ViewBinding>.ViewHolder) {
            holder.binding.root.setOnClickListener {
                // A header tap does nothing until a search has stored a query. Missing dates
                // become empty strings for both the URL and the label.
                val query = this.query ?: return@setOnClickListener
                val startdate = this.startdate ?: ""
                val enddate = this.enddate ?: ""

                // Plays a URL generated from the query and date range with an empty title. The
                // label shows the query and the formatted start and end dates.
                MiniVideoPlayerActivity.play(null, context, "", Service.generateSeasonSearchUrl(query, startdate, enddate), MiniVideoPlayerActivity.Npaw(
                    "検索結果を全部再生 / %s / %s 〜 %s".format(query, startdate.formatDateString(), enddate.formatDateString()), false
                ))
            }
        }
    }
}
