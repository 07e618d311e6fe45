/*
 * Shows a swipeable calendar with one CalendarContentFragment page per month, built by
 * PagerAdapterBuilder. The "mode" argument sets which year page 0 starts in (2014 for mode 1, 2018
 * for modes 0 and 2) and is passed on to every page. goBack, goNext, go and yearAndMonth convert
 * between page index and year/month using that same base year. The binding exists only from
 * onCreateView to onDestroyView, so the navigation calls do nothing without a view, while
 * yearAndMonth throws.
 */
package jp.fendario.tigerstv.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import java.util.Calendar
import java.util.GregorianCalendar
import jp.fendario.tigerstv.adapters.PagerAdapterBuilder
import jp.fendario.tigerstv.databinding.FragmentCalendarPageBinding
import jp.fendario.tigerstv.helpers.goNextPage
import jp.fendario.tigerstv.helpers.goPage
import jp.fendario.tigerstv.helpers.goPrevPage
import jp.fendario.tigerstv.viewmodels.MainViewModel

class CalendarPageFragment : Fragment() {
    private var viewBinding: FragmentCalendarPageBinding? = null
    private var pagerAdapterBuilder: PagerAdapterBuilder? = null

    /**
     * Holds the score toggle's checked state; the listener assigns it before calling update() on
     * the pages.
     */
    var isScoreVisible: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentCalendarPageBinding.inflate(inflater, container, false)
        viewBinding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val mode = requireArguments().getInt("mode")

        val viewModel = ViewModelProvider(requireActivity(), ViewModelProvider.AndroidViewModelFactory(requireActivity().application))[MainViewModel::class.java]
        // The activity's MainViewModel must already hold a gameStatus when the view is created, or
        // the !! throws.
        val gameStatus = viewModel.gameStatus.value!!
        val gameYear = gameStatus.gameYear
        when (mode) {
            // Page count is (gameYear - 2016) * 12, running from January 2018 to December of
            // gameYear + 1; e.g. gameYear 2020 gives 48 pages, and position 25 maps to year 2020,
            // month 1 (zero-based, as Calendar.MONTH).
            0, 2 -> {
                pagerAdapterBuilder = PagerAdapterBuilder(this)
                        .pages((gameYear - 2017) * 12 + 12, CalendarContentFragment::class)
                        .onArguments { position: Int ->
                            putInt("year", 2018 + position / 12)
                            putInt("month", position % 12)
                            putInt("mode", mode)
                        }
            }
            // Same layout with 2014 as the first year; gameYear 2020 gives 96 pages.
            1 -> {
                pagerAdapterBuilder = PagerAdapterBuilder(this)
                        .pages((gameYear - 2013) * 12 + 12, CalendarContentFragment::class)
                        .onArguments { position: Int ->
                            putInt("year", 2014 + position / 12)
                            putInt("month", position % 12)
                            putInt("mode", mode)
                        }
            }
        }

        // The pager keeps no saved position of its own, so after recreation the start page always
        // comes from the current date below.
        viewBinding?.pager?.setSaveEnabled(false)
        viewBinding?.pager?.setAdapter(pagerAdapterBuilder?.build())

        val c = GregorianCalendar.getInstance()
        // Today's page: March 2024 in mode 0 gives (2024 - 2018) * 12 + 2 = 74, or 122 in mode 1.
        var pos = (c[Calendar.YEAR] - 2018) * 12 + c[Calendar.MONTH]
        if (mode == 1) {
            pos = (c[Calendar.YEAR] - 2014) * 12 + c[Calendar.MONTH]
        }
        viewBinding?.pager?.setCurrentItem(pos, false)
        viewBinding?.buttonShowScore?.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            isScoreVisible = isChecked
            // Only pages the child fragment manager currently holds are refreshed.
            val fragments = childFragmentManager.fragments.filterIsInstance<CalendarContentFragment>()
            for (f in fragments) {
                f.update()
            }
        }
        // Mode 2 only hides the toggle; isScoreVisible keeps its last value.
        if (mode == 2) {
            viewBinding?.buttonShowScore?.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    fun goBack(): Unit? {
        return viewBinding?.pager?.goPrevPage(false)
    }

    fun goNext(): Unit? {
        return viewBinding?.pager?.goNextPage(false)
    }

    /**
     * y is the full year and m the zero-based month, using the same base as the pages; e.g.
     * go(2015, 0) in mode 1 opens page 12.
     */
    fun go(y: Int, m: Int) {
        val mode = requireArguments().getInt("mode")
        if (mode == 1) {
            viewBinding?.pager?.goPage((y - 2014) * 12 + m)
        } else {
            viewBinding?.pager?.goPage((y - 2018) * 12 + m)
        }
    }

    /**
     * Inverse of go: page 74 in mode 0 gives (2024, 2).
     */
    fun yearAndMonth(): Pair<Int, Int> {
        val position = viewBinding!!.pager.currentItem
        val mode = requireArguments().getInt("mode")
        return if (mode == 1) {
            Pair(2014 + position / 12, position % 12)
        } else {
            Pair(2018 + position / 12, position % 12)
        }
    }
}
