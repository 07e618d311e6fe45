/*
 * Shows event videos for one year as category tabs over a ViewPager2, with a header for changing
 * the year. The selected year in currentYear is combined with mainViewModel.event, and each
 * combined value rebuilds the pager Adapter and the TabLayoutMediator. Each page is an
 * EventVideoDetailedListPageFragment that receives its year and category through arguments and
 * filters the shared event data itself. An optional "category_id" argument picks the starting year
 * and the first tab shown.
 */
package jp.fendario.tigerstv.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.whiteelephant.monthpicker.MonthPickerDialog
import java.util.GregorianCalendar
import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.adapters.EventVideoViewAdapter
import jp.fendario.tigerstv.adapters.PagerAdapterBuilder
import jp.fendario.tigerstv.databinding.FragmentEventVideoDetailedListBinding
import jp.fendario.tigerstv.databinding.ViewRecyclerViewBinding
import jp.fendario.tigerstv.helpers.SwipeToFavoriteHandler
import jp.fendario.tigerstv.helpers.addDivider
import jp.fendario.tigerstv.helpers.bindTo
import jp.fendario.tigerstv.helpers.combineWith
import jp.fendario.tigerstv.helpers.liveData
import jp.fendario.tigerstv.helpers.setEmptyView
import jp.fendario.tigerstv.helpers.showSnackbar
import jp.fendario.tigerstv.helpers.toVisibility
import jp.fendario.tigerstv.helpers.transform
import jp.fendario.tigerstv.models.App
import jp.fendario.tigerstv.models.FavoriteKind
import jp.fendario.tigerstv.models.Service
import jp.fendario.tigerstv.models.data.Event
import jp.fendario.tigerstv.viewmodels.MainViewModel
import jp.fendario.tigerstv.widgets.FragmentWithTitle

/**
 * The year can change through the backward and forward buttons, the year picker, or the category
 * search in onViewCreated; every change goes through currentYear.
 */
class EventVideoDetailedListFragment : FragmentWithTitle() {

    // region FragmentWithTitle Members
    override val title = App.instance.getString(R.string.title_event_video)
    // endregion

    private val currentYear: MutableLiveData<Int> by liveData()

    init {
        // postValue applies the value later on the main thread, so currentYear.value stays unset
        // until that task runs.
        currentYear.postValue(GregorianCalendar.getInstance().get(GregorianCalendar.YEAR))
    }

    private lateinit var currentEvents: MutableLiveData<Pair<Int, Event>>
    private var eventVideoDetailedListBinding: FragmentEventVideoDetailedListBinding? = null
    private var mediator: TabLayoutMediator? = null

    // region Fragment Members
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        eventVideoDetailedListBinding = FragmentEventVideoDetailedListBinding.inflate(inflater, container, false)

        return eventVideoDetailedListBinding!!.root
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each tap moves the year by exactly one, for example 2021 to 2020, and the pager is
        // rebuilt through currentEvents.
        eventVideoDetailedListBinding?.header?.buttonBackward?.setOnClickListener { currentYear.postValue(currentYear.value!! - 1) }
        eventVideoDetailedListBinding?.header?.buttonForward?.setOnClickListener { currentYear.postValue(currentYear.value!! + 1) }
        // The backward and forward buttons depend on PagerAdapterBuilder.isHead and isTail for
        // this fragment; the negated result picks visible or View.INVISIBLE, so the header layout
        // keeps its space.
        eventVideoDetailedListBinding?.header?.buttonBackward?.visibility = (!PagerAdapterBuilder.isHead(this)).toVisibility(View.INVISIBLE)
        eventVideoDetailedListBinding?.header?.buttonForward?.visibility = (!PagerAdapterBuilder.isTail(this)).toVisibility(View.INVISIBLE)

        eventVideoDetailedListBinding?.tabLayout?.tabs?.tabMode = TabLayout.MODE_SCROLLABLE
        eventVideoDetailedListBinding?.tabLayout?.textError?.setText(R.string.text_no_event_video)

        // Declared as var so that only the first emission jumps to this category; it is set to
        // null afterwards, and later year changes open at the default page.
        var scrollCategoryID: String? = arguments?.getString("category_id")
        val mainViewModel = ViewModelProvider(requireActivity(), ViewModelProvider.AndroidViewModelFactory(requireActivity().application)).get(MainViewModel::class.java)
        currentEvents = currentYear.combineWith(this, mainViewModel.event)

        // The pager saves no state and ignores swipes, because its adapter is replaced on every
        // emission; pages change only through the tabs or setCurrentItem.
        eventVideoDetailedListBinding?.tabLayout?.pager?.isSaveEnabled = false
        eventVideoDetailedListBinding?.tabLayout?.pager?.isUserInputEnabled = false
        currentEvents.bindTo(this@EventVideoDetailedListFragment) {
            eventVideoDetailedListBinding?.header?.textHeader?.text = getString(R.string.placeholder_year, it?.first)

            // Each emission of year plus events builds a new adapter and attaches a new mediator in
            // place of the previous one. Tab titles are read from whichever adapter the pager holds
            // at that moment.
            val pagerAdapter = Adapter(this@EventVideoDetailedListFragment, it)
            eventVideoDetailedListBinding?.tabLayout?.pager?.adapter = pagerAdapter
            scrollCategoryID?.let {
                // getCategoryIndex gives -1 when the category has no videos in the shown year.
                eventVideoDetailedListBinding?.tabLayout?.pager?.setCurrentItem(pagerAdapter.getCategoryIndex(it), false)
                scrollCategoryID = null
            }

            // An empty adapter hides the tabs and shows the "no event video" text instead.
            eventVideoDetailedListBinding?.tabLayout?.tabs?.visibility = (pagerAdapter.itemCount != 0).toVisibility()
            eventVideoDetailedListBinding?.tabLayout?.textError?.visibility = (pagerAdapter.itemCount == 0).toVisibility()
            // The old mediator is detached before the new one is attached, so only one mediator
            // links the tabs to the pager.
            mediator?.detach()
            mediator = eventVideoDetailedListBinding?.let { bind ->
                TabLayoutMediator(bind.tabLayout.tabs, bind.tabLayout.pager, TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                    tab.text = (eventVideoDetailedListBinding?.tabLayout?.pager?.adapter as? Adapter)?.getPageTitle(position)
                }).apply { attach() }
            }
        }

        // Runs only if scrollCategoryID is still non-null here. It moves to the latest year that
        // has an event in that category; pubStartDate must start with a four-digit year.
        scrollCategoryID?.let {
            // For example, dates starting 2019, 2021 and 2019 give the sorted set {2019, 2021},
            // reversed to [2021, 2019], so 2021 is posted. With no match, firstOrNull is null and
            // the year stays unchanged.
            val mainViewModel = ViewModelProvider(requireActivity(), ViewModelProvider.AndroidViewModelFactory(requireActivity().application)).get(MainViewModel::class.java)
            // region search year from defined categoryID
            mainViewModel.event.value!!.events
                .filter { event -> event.categoryId == it }
                .map { event -> event.pubStartDate.substring(0, 4).toInt() }
                .toSortedSet()
                .toList()
                .reversed()
                .firstOrNull()
                ?.also { year -> currentYear.postValue(year) }
            // endregion
        }

        // A tap on the header opens a year-only picker limited to 2012 through the current
        // calendar year, and the picked year is posted to currentYear.
        eventVideoDetailedListBinding?.header?.textHeader?.setOnClickListener {
            MonthPickerDialog.Builder(activity, MonthPickerDialog.OnDateSetListener { _, year ->
                currentYear.postValue(year)
            }, currentYear.value!!, 4)
                .showYearOnly()
                .setMinYear(2012)
                .setMaxYear(GregorianCalendar.getInstance().get(GregorianCalendar.YEAR))
                .build()
                .show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The binding is released with the view; the null-safe calls above then skip work while no
        // view exists.
        eventVideoDetailedListBinding = null
    }
    // endregion

    class EventVideoDetailedListPageFragment : Fragment() {
        private var recyclerViewBinding: ViewRecyclerViewBinding? = null

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            recyclerViewBinding = ViewRecyclerViewBinding.inflate(inflater, container, false)

            return recyclerViewBinding!!.root
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            val mainViewModel = ViewModelProvider(requireActivity(), ViewModelProvider.AndroidViewModelFactory(requireActivity().application)).get(MainViewModel::class.java)

            // Keeps only events whose categoryId equals this page's category, whose pubStartDate
            // starts with the year argument (2021 matches "2021-04-01"), and for which
            // Service.isDelivery(date, time) returns true. A missing event value gives an empty
            // list.
            val vodList = mainViewModel.event.transform(this) {
                it?.events
                    ?.filter { vod -> vod.categoryId == arguments?.getString("category_id") }
                    ?.filter { vod -> vod.pubStartDate.startsWith(arguments?.getInt("year").toString()) }
                    ?.filter { vod -> Service.isDelivery(vod.date, vod.time) }
                    ?.toList()
                        ?: emptyList()
            }
            val adapter = EventVideoViewAdapter(this, vodList, false)

            // When the list is empty, textError shows the "no event video" text and the visibility
            // passed back is applied to the list view.
            recyclerViewBinding?.textError?.let { adapter.setEmptyView(it, R.string.text_no_event_video) { _, visibility -> recyclerViewBinding?.listview?.visibility = visibility } }
            recyclerViewBinding?.listview?.adapter = adapter
            recyclerViewBinding?.listview?.addDivider()
            // A swipe toggles the row's event as a favorite. The event id comes from the adapter
            // position of the swiped holder, and a snackbar reports whether it was added or
            // removed.
            recyclerViewBinding?.listview?.let { recyclerView ->
                SwipeToFavoriteHandler.attachToRecyclerView(this, recyclerView, FavoriteKind.Event)
                    .id { _, vh -> adapter.getItemFromAdapterPosition(vh.adapterPosition).eventId }
                    .done { _, added -> showSnackbar(added, R.string.text_favorite_added, R.string.text_favorite_removed) }
            }
        }

        override fun onDestroyView() {
            super.onDestroyView()

            recyclerViewBinding = null
        }
    }

    /**
     * Holds one year and one Event snapshot; each page index maps to one entry of categories.
     */
    private class Adapter(fragment: Fragment, private val dataSet: Pair<Int, Event>) : FragmentStateAdapter(fragment) {

        /**
         * Category keys from dataSet.second.categorys that have at least one event in the year,
         * kept in the map's own key order. For example, with year 2020, events in A (2020) and B
         * (2019), and the map {A, B, C}, the result is [A]. Ids that are missing from the map are
         * dropped.
         */
        private val categories: List<String> =
            dataSet.second.events
                .filter { event -> event.pubStartDate.startsWith(dataSet.first.toString()) }
                .map { event -> event.categoryId }
                .toSet()
                .let { validCategoryIDs ->
                    dataSet.second.categorys.filterKeys { categoryID -> validCategoryIDs.contains(categoryID) }
                }
                .keys
                .toList()

        /**
         * Each page gets a new fragment; the year and category_id arguments are what its event
         * filter reads.
         */
        override fun createFragment(position: Int): Fragment {
            return EventVideoDetailedListPageFragment().apply {
                arguments = Bundle().apply {
                    putInt("year", dataSet.first)
                    putString("category_id", categories[position])
                }
            }
        }

        override fun getItemCount() = categories.size

        fun getPageTitle(position: Int): CharSequence? {
            // The key always comes from categorys itself, so the lookup finds the entry; the
            // returned title is that entry's name.
            val category = dataSet.second.categorys[categories[position]]

            return category?.name
        }

        fun getCategoryIndex(categoryId: String) = categories.indexOf(categoryId)
    }
}
