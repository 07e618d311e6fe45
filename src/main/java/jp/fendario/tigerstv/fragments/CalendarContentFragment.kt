/*
 * Shows one month of a schedule as a grid of day cells and opens a scoreboard, a video or an info
 * dialog when a day with entries is tapped. onViewCreated reads year, 0-based month and mode from
 * the arguments, draws an empty grid, asks CalendarViewModel for that month's entries and rebuilds
 * the grid with fillAdapter on each emission from schedules. fillAdapter makes one CellData per
 * day, starting on the Monday on or before the 1st, and the inner Adapter draws each cell. Paging
 * and month jumps go through the parent CalendarPageFragment. The binding exists only between
 * onCreateView and onDestroyView, so it is reached through null-safe calls.
 */
package jp.fendario.tigerstv.fragments

import android.content.Context
import android.content.Intent
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.squareup.picasso.Picasso
import com.whiteelephant.monthpicker.MonthPickerDialog

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.activities.MiniVideoPlayerActivity
import jp.fendario.tigerstv.activities.SingleScoreboardActivity
import jp.fendario.tigerstv.adapters.PagerAdapterBuilder
import jp.fendario.tigerstv.coroutines.LifecycleScope
import jp.fendario.tigerstv.coroutines.LifecycleScopeSupport
import jp.fendario.tigerstv.coroutines.bindLaunch
import jp.fendario.tigerstv.databinding.FragmentCalendarContentBinding
import jp.fendario.tigerstv.databinding.ViewCalendarCellBinding
import jp.fendario.tigerstv.helpers.abbreviationToResId
import jp.fendario.tigerstv.helpers.bindTo
import jp.fendario.tigerstv.helpers.formatDateString
import jp.fendario.tigerstv.helpers.getDeliveryResId
import jp.fendario.tigerstv.helpers.toVisibility
import jp.fendario.tigerstv.models.data.Schedule
import jp.fendario.tigerstv.viewmodels.CalendarViewModel
import jp.fendario.tigerstv.viewmodels.MainViewModel

import kotlinx.coroutines.Job

class CalendarContentFragment : Fragment(), LifecycleScopeSupport {
    override val scope: LifecycleScope = LifecycleScope(this)

    private var viewBinding: FragmentCalendarContentBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = FragmentCalendarContentBinding.inflate(inflater, container, false)

        return viewBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding?.header?.buttonBackward?.setOnClickListener {
            (parentFragment as? CalendarPageFragment)?.goBack()
        }

        viewBinding?.header?.buttonForward?.setOnClickListener {
            (parentFragment as? CalendarPageFragment)?.goNext()
        }

        viewBinding?.header?.buttonBackward?.visibility =
            (!PagerAdapterBuilder.isHead(this)).toVisibility(View.INVISIBLE)

        viewBinding?.header?.buttonForward?.visibility =
            (!PagerAdapterBuilder.isTail(this)).toVisibility(View.INVISIBLE)


        val calendarViewModel =
            ViewModelProvider(
                this,
                ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
            ).get(CalendarViewModel::class.java)

        // These defaults apply only when there is no arguments bundle; a bundle without the key
        // gives 0 from getInt.
        val year = arguments?.getInt("year") ?: 2018
        val month = arguments?.getInt("month") ?: 0
        val mode = arguments?.getInt("mode") ?: 0

        // Draws the grid with no entries at once, so the days show before any schedule data
        // arrives.
        fillAdapter(null)

        viewBinding?.grid?.setOnItemClickListener { _, _, position, _ ->
            val cell = (viewBinding?.grid?.adapter?.getItem(position)) as CellData
            // Days with no entries do nothing when tapped.
            if (cell.schedule.isEmpty()) return@setOnItemClickListener

            openSchedule(cell, mode)
        }

        // The month is stored 0-based as Calendar uses it, so 11 is shown as 12月.
        viewBinding?.header?.textHeader?.text = String.format("%d年 %d月", year, month + 1)

        val viewModel =
            ViewModelProvider(
                requireActivity(),
                ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
            ).get(MainViewModel::class.java)

        // Requires MainViewModel.gameStatus to already hold a value, because the !! throws
        // otherwise.
        val gameStatus = viewModel.gameStatus.value!!

        calendarViewModel.gameYear = gameStatus.gameYear

        // Each emission rebuilds the whole adapter, including the empty-list case.
        calendarViewModel.schedules.bindTo(this) { fillAdapter(it) }

        // The view model gets a 1-based month; a mode other than 0, 1 or 2 requests nothing and
        // leaves the grid empty.
        when (mode) {
            0 -> calendarViewModel.updateSchedule(year, month + 1)
            1 -> calendarViewModel.updateFarmSchedule(year, month + 1)
            2 -> calendarViewModel.updateEventSchedule(year, month + 1)
        }

        // Opens a year-only picker first and, when a year is chosen, a month-only picker seeded
        // with that year; only the second choice calls the parent's go. The first picker starts at
        // the parent's current page, or at this page's arguments if there is no such parent.
        viewBinding?.header?.textHeader?.setOnClickListener {
            val minYear = when (mode) {
                // Mode 1 allows years back to 2014, every other mode to 2018; the upper bound is
                // always the current year.
                1 -> 2014
                else -> 2018
            }

            val builder = MonthPickerDialog.Builder(
                activity,
                MonthPickerDialog.OnDateSetListener { selectedMonth, selectedYear ->
                    MonthPickerDialog.Builder(
                        activity,
                        MonthPickerDialog.OnDateSetListener { selectedMonth, selectedYear ->
                            (parentFragment as? CalendarPageFragment)?.go(
                                selectedYear,
                                selectedMonth
                            )
                        },
                        selectedYear,
                        selectedMonth
                    )
                        .showMonthOnly().build().show()
                },
                (parentFragment as? CalendarPageFragment)?.yearAndMonth()?.first ?: year,
                (parentFragment as? CalendarPageFragment)?.yearAndMonth()?.second ?: month
            )

            builder.setMinYear(minYear)
                .setMaxYear(GregorianCalendar.getInstance().get(Calendar.YEAR))
                .showYearOnly().build().show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the binding so the destroyed view hierarchy is not kept alive while the fragment
        // remains.
        viewBinding = null
    }

    /**
     * Rebuilds the grid from the arguments' year and month, placing each entry on the cell whose
     * yyyyMMdd key equals its date; a null list gives cells with no entries.
     */
    private fun fillAdapter(schedules: List<Schedule.Entry>?) {
        val year = arguments?.getInt("year") ?: 2018
        val month = arguments?.getInt("month") ?: 0

        val calendar =
            GregorianCalendar.getInstance()
        calendar.set(year, month, 1)

        val lastDayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        // Offset of the first day from Monday
        val dayOfWeek = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7

        // Rounds up to a multiple of seven minus one, then to at least 41, so the loop always
        // makes 42 cells (six weeks). Example: a month starting on Wednesday has offset 2; with 31
        // days that is 33, plus 1 is 34, plus 7 is 41.
        var total = dayOfWeek + lastDayOfMonth
        total += (6 - total % 7)
        while (total < 41) total += 7

        // Steps back to the Monday of the first row, so leading cells belong to the previous
        // month.
        calendar.add(Calendar.DATE, -dayOfWeek)

        val adapter =
            Adapter(requireContext())

        // The range is inclusive, so total 41 gives 42 iterations.
        for (i in 0..total) {
            // The month is made 1-based here so the key matches the yyyyMMdd form of
            // Schedule.Entry.date compared below.
            val date = String.format(
                "%04d%02d%02d",
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)
            )

            val scheduleArray =
                (schedules ?: emptyList()).filter {
                    it.date == date
                }.toTypedArray()

            val data = CellData()
            data.year = calendar.get(Calendar.YEAR)
            data.month = calendar.get(Calendar.MONTH)
            data.day = calendar.get(Calendar.DAY_OF_MONTH)
            // Compares with the 0-based argument month, so days from the previous and next months
            // are marked.
            data.outOfMonth = data.month != month
            data.schedule = scheduleArray

            adapter.add(data)

            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        viewBinding?.grid?.adapter = adapter
    }

    /**
     * Runs in a coroutine from bindLaunch. Mode 2 goes to event handling; other modes look only at
     * the first entry of the day.
     */
    private fun openSchedule(cell: CellData, mode: Int): Job =
        bindLaunch {
            when (mode) {
                2 -> {
                    // One event opens directly; several are offered as a list labelled by
                    // location, and the chosen index is opened.
                    if (cell.schedule.size == 1) {
                        openEventSchedule(cell, 0)
                    } else {
                        val builder = AlertDialog.Builder(requireContext())
                        val items = cell.schedule.map {
                            it.location
                        }.toTypedArray()

                        builder
                            .setItems(items) { _, i ->
                                openEventSchedule(cell, i)
                            }
                            .create()
                            .show()
                    }

                    return@bindLaunch
                }
            }

            val calendarViewModel =
                ViewModelProvider(
                    this@CalendarContentFragment,
                    ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
                ).get(CalendarViewModel::class.java)

            val schedule = cell.schedule[0]

            // Only entries with delivery 1 or state "1" or "2" try the scoreboard; for example
            // delivery 0 with state "0" just shows the info dialog.
            if ((schedule.delivery != 1) && (schedule.state != "1") && (schedule.state != "2")) {
                showInfo(schedule, cell)
                return@bindLaunch
            } else {
                // The second argument is true for the farm and other non-regular modes. The
                // triple's first value becomes the year, its second the entry and its third the
                // is_western flag.
                val resolver =
                    calendarViewModel.resolveScoreboard(
                        schedule,
                        mode != 0
                    )

                if (null != resolver.second) {
                    launchScoreboardActivity(resolver.first, resolver.second!!, resolver.third)
                } else {
                    // A null entry from the resolver falls back to the plain info dialog.
                    showInfo(schedule, cell)
                }
            }
        }

    /**
     * Plays the event's playlist when its state is not "0" and a playlist exists, and otherwise
     * shows the event dialog.
     */
    fun openEventSchedule(cell: CellData, index: Int) {
        val schedule = cell.schedule[index]

        if ((schedule.state != "0") && (null != schedule.playlist)) {
            val npaw = MiniVideoPlayerActivity.Npaw(
                String.format(
                    "%s %s",
                    schedule.date.formatDateString(),
                    schedule.location
                ), false
            )

            // gameid must parse as an Int, because toInt throws NumberFormatException otherwise.
            val position = MiniVideoPlayerActivity.PlayPosition(
                null, null, null, null,
                schedule.gameid.toInt(),
                null, null
            )

            MiniVideoPlayerActivity.play(
                position,
                requireContext(),
                schedule.location,
                schedule.playlist,
                npaw,
                null,
                null
            )
        } else {
            showEventInfo(schedule, cell)
        }
    }

    /**
     * Opens the single-scoreboard screen with autoplay off and a two-line title of date and
     * opponent.
     */
    fun launchScoreboardActivity(year: Int, schedule: Schedule.Entry, isWestern: Boolean) {
        val intent =
            Intent(
                requireContext(),
                SingleScoreboardActivity::class.java
            )

        intent.putExtra("year", year)
        intent.putExtra("gameid", schedule.gameid)
        intent.putExtra("is_western", isWestern)
        intent.putExtra("title", "${schedule.date.formatDateString()}\nVS ${schedule.team}")
        intent.putExtra("autoplay", false)

        startActivity(intent)
    }

    /**
     * Game type 6 gets its own title. A comment, if present, is used with its br tags turned into
     * newlines; otherwise the message is built from team, date, time and location.
     */
    fun showInfo(schedule: Schedule.Entry, cell: CellData) {
        val title = when (schedule.gameType) {
            6 -> R.string.text_game_schedule_cs
            else -> R.string.text_game_schedule
        }

        // The pattern matches <br>, <br/> and <br /> with any number of spaces before the slash.
        val message = schedule.comment?.replace(Regex("<br */?>"), "\n") ?: getString(
            R.string.placeholder_game_info,
            schedule.team,
            formatDate(cell),
            formatTime(schedule.time),
            schedule.location
        )

        val dialog =
            AlertDialog.Builder(requireContext())

        dialog
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton("OK") { _, _ ->
                // no op
            }
            .create()
            .show()
    }

    /**
     * Works like showInfo, but its placeholder has no team and the title is fixed.
     */
    private fun showEventInfo(schedule: Schedule.Entry, cell: CellData) {
        val message = schedule.comment?.replace(Regex("<br */?>"), "\n") ?: getString(
            R.string.placeholder_event_info,
            schedule.location,
            formatDate(cell),
            formatTime(schedule.time)
        )

        val dialog =
            AlertDialog.Builder(requireContext())

        dialog
            .setTitle(getString(R.string.text_event_schedule))
            .setMessage(message)
            .setPositiveButton("OK") { _, _ ->
                // no op
            }
            .create()
            .show()
    }

    private fun formatDate(cell: CellData): String {
        val calendar =
            GregorianCalendar.getInstance()
        // CellData.month is 0-based like Calendar's, so year 2018, month 11, day 1 becomes
        // 2018年12月1日.
        calendar.set(cell.year, cell.month, cell.day)

        val df = SimpleDateFormat("yyyy年M月d日", Locale.JAPAN)

        return df.format(calendar.time)
    }

    private fun formatTime(timeString: String): String {
        // Expects at least four characters in HHmm form; "0905" gives "9:05", and a shorter string
        // throws StringIndexOutOfBoundsException.
        val hour = timeString.substring(0, 2).toInt()
        val minute = timeString.substring(2, 4)

        return String.format("%d:%s", hour, minute)
    }

    /**
     * Redraws the current cells without rebuilding them, so values read in getView, such as the
     * parent's isScoreVisible, take effect.
     */
    fun update() {
        (viewBinding?.grid?.adapter as? Adapter)?.notifyDataSetChanged()
    }

    /**
     * The layout id 0 is never used because getView inflates its own binding.
     */
    private inner class Adapter(ctx: Context) : ArrayAdapter<CellData>(ctx, 0) {
        private val mInflater: LayoutInflater

        init {
            mInflater = LayoutInflater.from(ctx)
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A recycled view is rebound instead of inflated, so every property set below must be
            // set on each call to clear the previous cell's state.
            val binding = if (convertView == null) {
                ViewCalendarCellBinding.inflate(mInflater, parent, false)
            } else {
                ViewCalendarCellBinding.bind(convertView)
            }

            val cellData = getItem(position)
            // A cell shows only the first entry of its day, even when there are several.
            val schedule = cellData?.schedule?.getOrNull(0)

            binding.date.text = cellData?.day.toString()
            binding.homeOrVisitor.text = when (schedule?.game ?: -1) {
                0 -> "V"
                1 -> "H"
                else -> ""
            }

            when (schedule?.gameType) {
                // Game types 3 and 6 show no home or visitor mark.
                3 -> binding.homeOrVisitor.text = ""
                6 -> binding.homeOrVisitor.text = ""
            }

            val resId = (schedule?.abbreviation ?: "").abbreviationToResId()

            // When the abbreviation maps to no bundled logo, the entry's teamImage is loaded, with
            // the blank logo on error, and the home or visitor mark is cleared.
            if (resId == R.drawable.icon_logo_blank) {
                Picasso.with(context).load(schedule?.teamImage).skipMemoryCache()
                    .error(R.drawable.icon_logo_blank).into(binding.iconTeamLogo)
                binding.homeOrVisitor.text = ""
            } else {
                binding.iconTeamLogo.setImageResource(resId)
            }

            binding.iconDelivered.setImageResource(
                getDeliveryResId(
                    schedule?.delivery ?: -1
                )
            )

            val note = binding.note
            // State "2" shows the entry's result; a missing entry or an unknown state shows a
            // single space.
            note.text =
                when (schedule?.state ?: "") {
                    "0" -> " "
                    "1" -> getString(R.string.text_game_ongoing)
                    "2" -> schedule!!.result
                    "3" -> getString(R.string.text_canceled)
                    else -> " "
            }

            val visible = (parentFragment as? CalendarPageFragment)?.isScoreVisible ?: false
            // INVISIBLE keeps the note's space, so cells keep their layout when scores are hidden.
            note.visibility = if (visible) View.VISIBLE else View.INVISIBLE

            // Days outside the current month are faded and desaturated
            if (cellData?.outOfMonth == true) {
                binding.date.alpha = 0.4f
                binding.homeOrVisitor.alpha = 0.4f

                val iconTeamLogoColorMatrix = ColorMatrix()
                iconTeamLogoColorMatrix.setSaturation(0f)
                val iconTeamLogoColorMatrixFilter = ColorMatrixColorFilter(iconTeamLogoColorMatrix)

                binding.iconTeamLogo.colorFilter = iconTeamLogoColorMatrixFilter

                val iconDeliveredColorMatrix = ColorMatrix()
                iconDeliveredColorMatrix.setSaturation(0f)
                val iconDeliveredColorMatrixFilter = ColorMatrixColorFilter(iconDeliveredColorMatrix)

                binding.iconDelivered.colorFilter = iconDeliveredColorMatrixFilter
            } else {
                // The in-month branch must reset alpha and saturation, because a recycled view may
                // carry the faded look of an out-of-month cell.
                binding.date.alpha = 1f
                binding.homeOrVisitor.alpha = 1f

                val iconTeamLogoColorMatrix = ColorMatrix()
                iconTeamLogoColorMatrix.setSaturation(1f)
                val iconTeamLogoColorMatrixFilter = ColorMatrixColorFilter(iconTeamLogoColorMatrix)

                binding.iconTeamLogo.colorFilter = iconTeamLogoColorMatrixFilter

                val iconDeliveredColorMatrix = ColorMatrix()
                iconDeliveredColorMatrix.setSaturation(1f)
                val iconDeliveredColorMatrixFilter = ColorMatrixColorFilter(iconDeliveredColorMatrix)

                binding.iconDelivered.colorFilter = iconDeliveredColorMatrixFilter
            }

            val calendar =
                GregorianCalendar.getInstance()

            // Marks the cell whose year, month and day match the device's current date.
            binding.rootLayout.setToday(
                null != cellData && (cellData.year == calendar.get(Calendar.YEAR)
                        && cellData.month == calendar.get(Calendar.MONTH)
                        && cellData.day == calendar.get(Calendar.DAY_OF_MONTH))
            )

            return binding.root
        }
    }

    /**
     * Holds one grid day; month is 0-based like Calendar's, and schedule holds all entries for
     * that date in list order.
     */
    class CellData {
        var outOfMonth: Boolean = false
        var year: Int = 2018
        var month: Int = 11
        var day: Int = 1
        var schedule: Array<Schedule.Entry> = emptyArray()
    }
}
