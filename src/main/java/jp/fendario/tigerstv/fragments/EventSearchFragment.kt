/*
 * Shows an event search screen with free text, a date range, a year and a two-level category
 * filter, and lists the results in a RecyclerView whose rows open a mini video player. The
 * category pickers and the search button are wired only after the view model delivers a game
 * status and then its categories. Each search copies its criteria into the adapter and hands them
 * to the activity-scoped view model, whose result LiveData refills the list. Category choice runs
 * through a number picker dialog targeting this fragment. The dialog calls back into this fragment
 * to fill its choices and to return the pick, and a remembered target field tells those callbacks
 * which field the dialog is for.
 */
package jp.fendario.tigerstv.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.whiteelephant.monthpicker.MonthPickerDialog

import java.util.Calendar
import java.util.GregorianCalendar

import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.activities.MiniVideoPlayerActivity
import jp.fendario.tigerstv.adapters.RecyclerViewAdapterBase
import jp.fendario.tigerstv.adapters.RecyclerViewArrayListAdapterBase
import jp.fendario.tigerstv.coroutines.LifecycleScope
import jp.fendario.tigerstv.coroutines.LifecycleScopeSupport
import jp.fendario.tigerstv.databinding.FragmentEventSearchBinding
import jp.fendario.tigerstv.databinding.ViewSearchResultBinding
import jp.fendario.tigerstv.helpers.addDivider
import jp.fendario.tigerstv.helpers.bindTo
import jp.fendario.tigerstv.helpers.formatDateString
import jp.fendario.tigerstv.helpers.set
import jp.fendario.tigerstv.helpers.setEmptyView
import jp.fendario.tigerstv.helpers.showSnackbar
import jp.fendario.tigerstv.helpers.SwipeToFavoriteHandler
import jp.fendario.tigerstv.models.FavoriteKind
import jp.fendario.tigerstv.models.data.Category
import jp.fendario.tigerstv.viewmodels.EventSearchViewModel
import jp.fendario.tigerstv.viewmodels.MainViewModel

class EventSearchFragment : Fragment(), LifecycleScopeSupport, NumberPickerFragmentDialogFragment.NoticeDialogListener {

    override val scope = LifecycleScope(this)

    lateinit var viewModel: EventSearchViewModel
    /**
     * Non-null only between onCreateView and onDestroyView; the callbacks reach views through it
     * with safe calls, so they do nothing once the view is gone.
     */
    private var viewBinding: FragmentEventSearchBinding? = null
    /**
     * Local copy of the view model's categories, read by postCreateDialog and by the search
     * button; stays null until categories are delivered.
     */
    private var category: Category? = null

    /**
     * The category field the open picker belongs to. Both dialog callbacks compare it by identity,
     * and neither branch runs while it is null.
     */
    private var targetEditText: EditText? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false because the fragment manager attaches the returned root
        // itself.
        viewBinding = FragmentEventSearchBinding.inflate(inflater, container, false)
        return viewBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adapter = Adapter(view.context)
        // The error text serves as the empty view, and the list's visibility follows the value
        // setEmptyView passes to the callback.
        viewBinding?.recyclerView?.textError?.let {
            adapter.setEmptyView(it) { _, visibility ->
                viewBinding?.recyclerView?.listview?.visibility = visibility
            }
        }
        viewBinding?.recyclerView?.listview?.adapter = adapter
        viewBinding?.recyclerView?.listview?.addDivider(false)
        // A category picker the system recreated with this screen fills itself from this field.
        targetEditText = savedInstanceState?.getInt("picker_target")?.let { view.findViewById(it) }

        viewBinding?.textCalendarStart?.setOnClickListener {
            pickDate(viewBinding?.textCalendarStart?: return@setOnClickListener)
        }
        viewBinding?.textCalendarEnd?.setOnClickListener {
            pickDate(viewBinding?.textCalendarEnd?: return@setOnClickListener)
        }
        // A date picked in a dialog the system recreated comes back as a result under its tag.
        DatePickerDialogFragment.receiveDates(this, "event_date", viewBinding?.textCalendarStart, viewBinding?.textCalendarEnd)
        viewBinding?.textYear?.setOnClickListener {
            // Year-only picker ranging from 2012 to the current year, starting on the current
            // year; the picked year is written into textYear.
            MonthPickerDialog.Builder(activity, { _, year ->
                viewBinding?.textYear?.text?.set(year.toString())
            }, GregorianCalendar.getInstance().get(Calendar.YEAR), 4)
                    .showYearOnly()
                    .setMinYear(2012)
                    .setMaxYear(GregorianCalendar.getInstance().get(Calendar.YEAR))
                    .build()
                    .show()
        }
        // Scoped to the activity, so this is the same MainViewModel instance other fragments of
        // the activity get.
        ViewModelProvider(requireActivity(), ViewModelProvider.AndroidViewModelFactory(requireActivity().application))
                .get(MainViewModel::class.java)
                .loadFavorite()

        // A swipe on a row resolves that row's eventid by adapter position and toggles it as an
        // event favorite, then shows the added or removed message.
        viewBinding?.recyclerView?.listview?.let { listView ->
            SwipeToFavoriteHandler.attachToRecyclerView(this, listView, FavoriteKind.Event)
                    .id { _, vh ->
                        adapter.getItemFromAdapterPosition(vh.adapterPosition).eventid
                    }
                    .done { _, added ->
                        this@EventSearchFragment.showSnackbar(added, R.string.text_favorite_added, R.string.text_favorite_removed)
                    }
        }

        // Scoped to the activity, so the view model and its LiveData outlive this fragment's view.
        with(ViewModelProvider(requireActivity(), ViewModelProvider.AndroidViewModelFactory(requireActivity().application))
                .get(EventSearchViewModel::class.java)) {
            // Categories the view model kept across a recreation are at hand at once for that picker.
            this@EventSearchFragment.category = category.value
            // Bound to the view, so a recreated view does not add to the observers of the old one.
            errorText.bindTo(viewLifecycleOwner) {
                viewBinding?.recyclerView?.textError?.text = it
            }
            // A null result list is shown as an empty list.
            searchResult.bindTo(viewLifecycleOwner) { items ->
                adapter.replaceAll(items?: listOf())
            }
            gameStatus.bindTo(viewLifecycleOwner) {
                // The category observer is registered only after a game status arrives, so the
                // category pickers and the search button are wired only once the categories are
                // loaded. A later game status replaces it rather than adding another.
                category.removeObservers(viewLifecycleOwner)
                // Assumes every delivered category value is non-null.
                category.bindTo(viewLifecycleOwner) { _ ->
                    this@EventSearchFragment.category = category.value!!
                    viewBinding?.textCategoryGroup?.setOnClickListener {
                        // Set before the dialog is shown, so postCreateDialog fills the picker
                        // with category groups.
                        targetEditText = viewBinding?.textCategoryGroup
                        NumberPickerFragmentDialogFragment().let { dialogFragment ->
                            dialogFragment.setTargetFragment(this@EventSearchFragment, 0)
                            requireActivity().supportFragmentManager.let {
                                it.beginTransaction()
                                dialogFragment.show(it, "カテゴリー（大）")
                            }
                        }
                    }
                    // The name field stays disabled until a group other than the first entry is
                    // picked.
                    viewBinding?.textCategoryGroupName?.setEnabled(false)
                    viewBinding?.textCategoryGroupName?.setOnClickListener {
                        targetEditText = viewBinding?.textCategoryGroupName
                        NumberPickerFragmentDialogFragment().let {dialogFragment ->
                            dialogFragment.setTargetFragment(this@EventSearchFragment, 0);
                            requireActivity().supportFragmentManager.let {
                                it.beginTransaction()
                                dialogFragment.show(it, "カテゴリー（小）")
                            }
                        }
                    }
                    viewBinding?.buttonSearch?.setOnClickListener { _ ->
                        viewBinding?.let { viewBinding ->
                            val query = viewBinding.searchText.text.toString()
                            viewBinding.searchText.clearFocus()

                            // The keyboard is hidden after focus leaves the search text.
                            val imm = activity?.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(viewBinding.searchText.windowToken, 0)

                            var startdate = viewBinding.textCalendarStart.text.toString()
                            var enddate = viewBinding.textCalendarEnd.text.toString()
                            // A selected year fills in whichever end of the date range is left empty
                            viewBinding.textYear.text?.takeIf { it.isNotEmpty() }?.let { year ->
                                if (startdate.isEmpty()) {
                                    // For example, a year of 2020 with both dates empty gives
                                    // 20200101 to 20201231; with the start already 20200301, only
                                    // the end becomes 20201231.
                                    startdate = "${year}0101"
                                }
                                if (enddate.isEmpty()) {
                                    enddate = "${year}1231"
                                }
                            }
                            val categoryGroup = viewBinding.textCategoryGroup.text.toString()
                            val categoryGroupName = viewBinding.textCategoryGroupName.text.toString()
                            // When several categories match both group and name, the last one
                            // wins. With no match, for example an empty group, the id is null and
                            // the search runs without one.
                            val categoryId = this@EventSearchFragment.category?.categorys?.findLast { it.categoryGroup == categoryGroup && it.name == categoryGroupName }?.categoryId

                            // The adapter keeps the criteria of the latest search.
                            adapter.query = query
                            adapter.startdate = startdate
                            adapter.enddate = enddate
                            adapter.categoryGroup = categoryGroup
                            adapter.categoryGroupName = categoryGroupName
                            adapter.categoryGroupId = categoryId
                            // Results come back through the searchResult observer above, not
                            // through a return value.
                            ViewModelProvider(requireActivity(), ViewModelProvider.AndroidViewModelFactory(requireActivity().application))
                                    .get(EventSearchViewModel::class.java)
                                    .eventSearch(query, startdate, enddate, categoryId, categoryGroup)
                        }
                    }
                }
                // Runs on every game status, after the category observer has been replaced.
                updateEventSearch()
            }
            // The game status observer above is already registered when this is called.
            updateGameStatus()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved only once a category picker has been opened; onViewCreated turns the id back into
        // the view.
        targetEditText?.let { outState.putInt("picker_target", it.id) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    /**
     * The initial date comes from the field's current text, and the picked date is written back
     * into the same field. The tag is "event_date" followed by the view id, so start and end
     * dialogs have distinct tags under the prefix that receiveDates uses.
     */
    private fun pickDate(targetView: TextView) {
        DatePickerDialogFragment().apply {
            initialDate = targetView.text.toString()
            callback = { targetView.text = it }
        }.show(parentFragmentManager, "event_date${targetView.id}")
    }

    /**
     * Fills the picker for whichever field opened it. For groups, "選択しない" is put in front, so
     * groups [A, B] become [選択しない, A, B] with values 0 to 2, and 0 means no group. For names, only
     * the categories whose group equals the group field's text are listed, with no leading entry.
     */
    override fun postCreateDialog(picker: NumberPicker?, data: MutableList<String>) {
        if (targetEditText == viewBinding?.textCategoryGroup) {
            data.clear()
            category?.categoryGroups!!.forEach {
                data.add(it)
            }
            data.add(0, "選択しない")
            picker?.minValue = 0
            picker?.maxValue = data.size - 1
            picker?.displayedValues = data.toTypedArray()
        }
        if (targetEditText == viewBinding?.textCategoryGroupName) {
            data.clear()
            val categoryGroup = viewBinding?.textCategoryGroup?.text.toString()
            category?.categorys?.filter { it.categoryGroup == categoryGroup }?.map { it.name }!!.forEach {
                data.add(it)
            }
            picker?.minValue = 0
            picker?.maxValue = data.size - 1
            picker?.displayedValues = data.toTypedArray()
        }
    }

    /**
     * Writes the picked entry into the field the dialog was opened for.
     */
    override fun onNumberPickerDialogPositiveClick(dialog: DialogFragment, selectedItem: Int, selectedItemString: String) {
        if (targetEditText == viewBinding?.textCategoryGroup) {
            // Selecting index 0 disables the name field and clears the group, so no group is searched.
            if (selectedItem != 0) {
                viewBinding?.textCategoryGroupName?.setEnabled(true)
                viewBinding?.textCategoryGroup?.setText(selectedItemString)
            }
            else {
                viewBinding?.textCategoryGroupName?.setEnabled(false)
                viewBinding?.textCategoryGroup?.setText("")
            }
            // The name is cleared on every group pick, since the previous name belonged to the
            // previous group.
            viewBinding?.textCategoryGroupName?.setText("")
        }
        if (targetEditText == viewBinding?.textCategoryGroupName) {
            viewBinding?.textCategoryGroupName?.setText(selectedItemString)
        }
    }

    /**
     * Cancelling leaves both category fields as they were.
     */
    override fun onNumberPickerDialogNegativeClick(dialog: DialogFragment) {
    }

    /**
     * Binds each search result to a row showing the formatted date and the title.
     */
    class Adapter(context: Context) : RecyclerViewArrayListAdapterBase<EventSearchViewModel.ResultTag, ViewSearchResultBinding>(context, R.layout.view_search_result) {

        var query: String? = null
        var startdate: String? = null
        var enddate: String? = null
        var categoryGroup: String? = null
        var categoryGroupName: String? = null
        var categoryGroupId: Int? = null

        init {
            isShowHeaderIfEmpty = false
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewAdapterBase<ViewSearchResultBinding>.ViewHolder {
            val binding = ViewSearchResultBinding.inflate(inflater, parent, false)
            // Wraps the inflated row binding in the base adapter's ViewHolder.
            return ViewHolder(binding)
        }

        override fun onBindItem(holder: RecyclerViewAdapterBase<ViewSearchResultBinding>.ViewHolder, position: Int, item: EventSearchViewModel.ResultTag) {
            holder.binding.text1.text = item.date.formatDateString()
            holder.binding.text2.text = item.title
            holder.binding.root.setOnClickListener {
                // Plays the event with only the eventid set in the play position; the label passed
                // to Npaw uses the date, falling back to pubStartDate and then an empty string,
                // followed by the comment. The playlist is required to be non-null.
                MiniVideoPlayerActivity.play(MiniVideoPlayerActivity.PlayPosition(null, null, null, null, item.eventid, null, null), context, item.comment, item.date, item.title, item.playlist!!, MiniVideoPlayerActivity.Npaw("${(item.date?: item.pubStartDate?: "").formatDateString()} ${item.comment}", false))
            }
        }
    }
}
