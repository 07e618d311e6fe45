/*
 * Shows news for one selected year in two tabs: team news filtered by that year, and a block of TV
 * notices. The outer fragment keeps the year in a LiveData. Each change rebuilds the pager
 * adapter, passes the year and a per-page mode to the pages as arguments, and links the tab strip
 * to the new adapter again. Both page fragments get MainViewModel scoped to the activity, so they
 * read the same instance the activity's other fragments get. View bindings are set to null in
 * onDestroyView so no views are held once the view is gone.
 */
package jp.fendario.tigerstv.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import java.util.Calendar
import java.util.GregorianCalendar
import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.adapters.NewsViewAdapter
import jp.fendario.tigerstv.adapters.PagerAdapterBuilder
import jp.fendario.tigerstv.databinding.FragmentBNoticeBinding
import jp.fendario.tigerstv.databinding.FragmentDetailedItemsListWithYearBinding
import jp.fendario.tigerstv.databinding.ViewRecyclerViewBinding
import jp.fendario.tigerstv.helpers.addDivider
import jp.fendario.tigerstv.helpers.bindTo
import jp.fendario.tigerstv.helpers.liveData
import jp.fendario.tigerstv.helpers.setEmptyView
import jp.fendario.tigerstv.helpers.transformNullable
import jp.fendario.tigerstv.models.App
import jp.fendario.tigerstv.viewmodels.MainViewModel
import jp.fendario.tigerstv.widgets.FragmentWithTitle

class NewsDetailedListFragment : FragmentWithTitle() {
    override val title = App.instance.getString(R.string.title_news_notification)

    private var viewBinding: FragmentDetailedItemsListWithYearBinding? = null
    private var pagerAdapterBuilder: PagerAdapterBuilder? = null
    private var mediator: TabLayoutMediator? = null

    private val currentYear by liveData<Int>()

    init {
        // postValue applies the year later on the main thread, not at once, so the first bindTo
        // callback runs with it after it lands.
        currentYear.postValue(GregorianCalendar.getInstance().get(Calendar.YEAR))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = FragmentDetailedItemsListWithYearBinding.inflate(inflater, container, false)
        return viewBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The year has no bounds: each click posts the stored value minus or plus one, so 2024
        // becomes 2023 or 2025.
        viewBinding?.header?.buttonBackward?.setOnClickListener { currentYear.postValue(currentYear.value!! - 1) }
        viewBinding?.header?.buttonForward?.setOnClickListener { currentYear.postValue(currentYear.value!! + 1) }
        viewBinding?.tabs?.tabMode = TabLayout.MODE_FIXED
        // With saving off, the pager restores no page state of its own after recreation and shows
        // only what the latest year callback builds.
        viewBinding?.pager?.isSaveEnabled = false

        currentYear.bindTo(this) {
            viewBinding?.header?.textHeader?.text = getString(R.string.placeholder_year, it)

            // A new builder is made on each year change so that every page gets fresh arguments.
            // The order of the page calls sets the tab positions: team news at 0, TV news at 1.
            pagerAdapterBuilder = PagerAdapterBuilder(this)
                .page(getString(R.string.text_team_news), NewsDetailedListPageFragment::class)
                .page(getString(R.string.text_tv_news), TvNoticeFragment::class)
                .onArguments { mode ->
                    putInt("year", it!!)
                    // The year comes from the LiveData value. The mode is whatever the builder
                    // hands to this block for each page.
                    putInt("mode", mode)
                }

            viewBinding?.pager?.adapter = pagerAdapterBuilder?.build()
            // The previous mediator is detached and a new one attached after each rebuild, and tab
            // titles come from the newest builder.
            mediator?.detach()
            // The title lambda reads the pagerAdapterBuilder field when a tab is set up, so it
            // uses the builder assigned just above.
            mediator = viewBinding?.let { TabLayoutMediator(it.tabs, it.pager) { tab, pos -> tab.text = pagerAdapterBuilder?.getPageTitle(pos) }.apply { attach() } }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, every viewBinding?. call, including those in a late year callback, does
        // nothing.
        viewBinding = null
    }

    class TvNoticeFragment : Fragment() {
        private var bNoticeViewBinding: FragmentBNoticeBinding? = null

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            bNoticeViewBinding = FragmentBNoticeBinding.inflate(inflater, container, false)
            return bNoticeViewBinding?.root
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            val viewModel = ViewModelProvider(requireActivity(), ViewModelProvider.AndroidViewModelFactory(requireActivity().application))[MainViewModel::class.java]
            // The value is read once, with no observer, so the text reflects the notices loaded
            // when the view was created. The year argument is not used.
            val notice = viewModel.tvNotice.value?.notice
            if (!notice.isNullOrEmpty()) {
                bNoticeViewBinding?.textNoNotice?.visibility = View.GONE
                bNoticeViewBinding?.textNoticeBody?.visibility = View.VISIBLE
                // Each notice becomes a title line and a content line. Two notices (A, a) and (B,
                // b) give "A\na\nB\nb".
                bNoticeViewBinding?.textNoticeBody?.text = notice.joinToString("\n") { "${it.title}\n${it.content}" }
            } else {
                bNoticeViewBinding?.textNoNotice?.visibility = View.VISIBLE
                bNoticeViewBinding?.textNoticeBody?.visibility = View.GONE
            }
        }

        override fun onDestroyView() {
            super.onDestroyView()
            bNoticeViewBinding = null
        }
    }

    class NewsDetailedListPageFragment : Fragment() {
        private var recyclerViewBinding: ViewRecyclerViewBinding? = null

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            recyclerViewBinding = ViewRecyclerViewBinding.inflate(inflater, container, false)
            return recyclerViewBinding?.root
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            val viewModel = ViewModelProvider(requireActivity(), ViewModelProvider.AndroidViewModelFactory(requireActivity().application))[MainViewModel::class.java]
            // A null notice holder gives an empty list, so the list shows the no-news text.
            val data = viewModel.teamNotice.transformNullable(this) {
                val list = it?.notice ?: emptyList()
                // Items are kept by string prefix. For year 2023, a noticedate starting with
                // "2023" stays. With no "year" key, getInt returns 0 and the prefix becomes "0".
                // With no arguments, it becomes "null".
                list.filter { news -> news.noticedate.startsWith(arguments?.getInt("year").toString()) }.toList()
            }
            // This gets the same activity-scoped MainViewModel again, only to read form.
            val form = ViewModelProvider(requireActivity(), ViewModelProvider.AndroidViewModelFactory(requireActivity().application))[MainViewModel::class.java].form
            val adapter = NewsViewAdapter(this, data, false, form)
            recyclerViewBinding?.textError?.let {
                // Errors need no extra handling here
                adapter.setEmptyView(it, R.string.text_no_news) { _, _ -> }
            }
            recyclerViewBinding?.listview?.adapter = adapter
            recyclerViewBinding?.listview?.addDivider()
        }

        override fun onDestroyView() {
            super.onDestroyView()
            recyclerViewBinding = null
        }
    }
}
