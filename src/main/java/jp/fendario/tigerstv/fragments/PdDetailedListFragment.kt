/*
 * Shows one year of items as tabbed pages, one page for each month that has items, with backward
 * and forward buttons that change the year. The fragment copies the activity-scoped list into its
 * own PdDetailedListViewModel and combines that list with the current year, rebuilding the pager
 * whenever either changes. Each page fragment reads the same view model through its parent
 * fragment and filters items by a year-and-month prefix of gameDate built from its month argument.
 * Pages therefore rely on currentYear already being set when they are created.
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
import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.adapters.PagerAdapterBuilder
import jp.fendario.tigerstv.adapters.PdViewAdapter
import jp.fendario.tigerstv.databinding.FragmentDetailedItemsListWithYearBinding
import jp.fendario.tigerstv.databinding.ViewRecyclerViewBinding
import jp.fendario.tigerstv.helpers.addDivider
import jp.fendario.tigerstv.helpers.bindTo
import jp.fendario.tigerstv.helpers.combineWith
import jp.fendario.tigerstv.helpers.toVisibility
import jp.fendario.tigerstv.helpers.transform
import jp.fendario.tigerstv.models.App
import jp.fendario.tigerstv.viewmodels.MainViewModel
import jp.fendario.tigerstv.viewmodels.PdDetailedListViewModel
import jp.fendario.tigerstv.widgets.FragmentWithTitle
import java.util.Calendar
import java.util.GregorianCalendar

class PdDetailedListFragment : FragmentWithTitle() {
	private var viewBinding: FragmentDetailedItemsListWithYearBinding? = null
	private var pagerAdapterBuilder: PagerAdapterBuilder? = null

	override val title = App.instance.getString(R.string.title_pd)

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		FragmentDetailedItemsListWithYearBinding.inflate(inflater, container, false).also {
			viewBinding = it
			return it.root
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Each click fetches the same fragment-scoped view model that the observers below use, so
		// the year change reaches them.
		viewBinding?.header?.buttonBackward?.setOnClickListener {
			ViewModelProvider(
				this,
				ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
			)[PdDetailedListViewModel::class.java].updateYear(-1)
		}

		viewBinding?.header?.buttonForward?.setOnClickListener {
			ViewModelProvider(
				this,
				ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
			)[PdDetailedListViewModel::class.java].updateYear(1)
		}

		viewBinding?.tabs?.tabMode = TabLayout.MODE_SCROLLABLE
		viewBinding?.textError?.setText(R.string.text_no_pd_items)

		val model = ViewModelProvider(
			this,
			ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
		)[PdDetailedListViewModel::class.java]

		// Follows the list of the activity-scoped MainViewModel, so items that load after this
		// screen opens still reach it.
		ViewModelProvider(
			requireActivity(),
			ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
		)[MainViewModel::class.java].pd.bindTo(viewLifecycleOwner) {
			model.currentItems.postValue(it)
		}

		model.currentYear.bindTo(this) { year ->
			viewBinding?.header?.buttonBackward?.setVisibility((year!! > 2018).toVisibility(View.INVISIBLE))
			viewBinding?.header?.textHeader?.text = getString(R.string.placeholder_year, year)
		}

		model.currentItems.combineWith(this, model.currentYear).bindTo(this) {
			val calendar = GregorianCalendar.getInstance()
			val year = it.second!!
			// The prefix is only the four-digit year, so this keeps a whole year; characters 4 to
			// 6 of gameDate then give the month, so "20230715" falls under 7.
			val yearMonthPrefix = "%04d".format(year)
			val pdItems = (it.first?.pd ?: listOf()).filter { it.gameDate.startsWith(yearMonthPrefix) }
				.groupBy { it.gameDate.substring(4, 6).toInt() }
				.toList().sortedBy { it.first }
			// Page indices line up with pdItems indices because groupBy never yields an empty
			// group, so every entry gets a page.
			PagerAdapterBuilder(this)
				.onArguments { putInt("month", pdItems[it].first) }
				.also { builder ->
					pdItems.forEach {
						if (it.second.isNotEmpty()) {
							builder.page(getString(R.string.placeholder_month, it.first), PdDetailedListPageFragment::class)
						}
					}
				}
				.also { pagerAdapterBuilder = it }
				.let {
					// State saving is off so the pager does not try to restore pages from a
					// previous adapter when it is rebuilt.
					viewBinding?.pager?.isSaveEnabled = false
					viewBinding?.pager?.adapter = it.build()

					// Past years open at the last month, future years at the first, the current year at the
					// current month, or the latest one before it; pages exist only for months with items
					when {
						// Calendar.MONTH is zero-based, hence the +1 below; in June with pages for
						// months 3, 5 and 8, the last month up to 6 is 5, at index 1.
						year < calendar.get(Calendar.YEAR) -> 11
						year > calendar.get(Calendar.YEAR) -> 0
						else -> pdItems.indexOfLast { it.first <= calendar.get(Calendar.MONTH) + 1 }
					}.let { viewBinding?.pager?.setCurrentItem(it, false) }
				}

			// The pager is empty when the year has no items, and the tabs then give way to the
			// no-items text set earlier.
			val isEmpty = viewBinding?.pager?.adapter?.itemCount == 0
			viewBinding?.tabs?.setVisibility((!isEmpty).toVisibility())
			viewBinding?.textError?.setVisibility(isEmpty.toVisibility())

			// A new mediator is attached on every rebuild, and it reads tab titles from the
			// builder stored in pagerAdapterBuilder.
			viewBinding?.let {
				TabLayoutMediator(it.tabs, it.pager) { tab, position ->
					tab.text = pagerAdapterBuilder?.getPageTitle(position)
				}.attach()
			}
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Dropping the binding means the callbacks above, which use safe calls, do nothing once
		// the view is gone.
		viewBinding = null
	}

	/**
	 * Lists one month; the month comes from the "month" argument set through onArguments, and is 0
	 * if that argument is missing.
	 */
	class PdDetailedListPageFragment : Fragment() {
		private var recyclerViewBinding: ViewRecyclerViewBinding? = null

		override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
			ViewRecyclerViewBinding.inflate(inflater, container, false).also {
				recyclerViewBinding = it
				return it.root
			}
		}

		override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
			super.onViewCreated(view, savedInstanceState)

			// The parent is the owner so this page gets the parent's view model instance; without
			// a parent fragment the list stays empty.
			parentFragment?.also { container ->
				val model = ViewModelProvider(
					container,
					ViewModelProvider.AndroidViewModelFactory(container.requireActivity().application)
				)[PdDetailedListViewModel::class.java]

				val year = model.currentYear.value!!
				val month = arguments?.getInt("month") ?: 0
				// Year 2023 and month 7 give "202307", which matches only that month's dates.
				val yearMonthPrefix = "%04d%02d".format(year, month)

				recyclerViewBinding?.listview?.adapter = PdViewAdapter(
					this,
					model.currentItems.transform(this) {
						it.pd.filter { it.gameDate.startsWith(yearMonthPrefix) }.toList()
					},
					false
				)
				recyclerViewBinding?.listview?.addDivider()
			}
		}

		override fun onDestroyView() {
			super.onDestroyView()
			recyclerViewBinding = null
		}
	}
}
