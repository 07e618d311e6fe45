/*
 * Shows one page of the player ranking table, where the integer "mode" argument (0 to 5) picks the
 * header title, the value column label, which ranking list is shown and how values are formatted.
 * The parent RecordViewPagerFragment supplies the performance data and handles paging through its
 * goBack and goNext methods. Each time that data changes, the chosen list is filtered, sorted by
 * rank and handed to RecordAdapter, which fills one row per player. The binding lives only between
 * onCreateView and onDestroyView.
 */
package jp.fendario.tigerstv.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.adapters.PagerAdapterBuilder
import jp.fendario.tigerstv.adapters.RecyclerViewAdapterBase
import jp.fendario.tigerstv.adapters.RecyclerViewArrayListAdapterBase
import jp.fendario.tigerstv.databinding.FragmentPlayerRecordBinding
import jp.fendario.tigerstv.databinding.ViewPlayerRecordRowBinding
import jp.fendario.tigerstv.helpers.abbreviationToResId
import jp.fendario.tigerstv.helpers.addDivider
import jp.fendario.tigerstv.helpers.bindTo
import jp.fendario.tigerstv.helpers.format
import jp.fendario.tigerstv.helpers.setEmptyView
import jp.fendario.tigerstv.helpers.toVisibility
import jp.fendario.tigerstv.models.data.Performance

class PlayerRecordFragment : Fragment() {
    /**
     * Null while no view exists, so every use goes through safe calls.
     */
    private var viewBinding: FragmentPlayerRecordBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        FragmentPlayerRecordBinding.inflate(inflater, container, false).also { viewBinding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null when the fragment has no arguments; 0 when arguments exist without the key.
        val mode = arguments?.getInt("mode")

        viewBinding?.header?.buttonBackward?.setOnClickListener {
            (parentFragment as RecordFragment.RecordViewPagerFragment).goBack()
        }
        viewBinding?.header?.buttonForward?.setOnClickListener {
            (parentFragment as RecordFragment.RecordViewPagerFragment).goNext()
        }
        // INVISIBLE keeps each arrow's layout space, so the header does not shift on the first or
        // last page.
        viewBinding?.header?.buttonBackward?.visibility = (!PagerAdapterBuilder.isHead(this)).toVisibility(View.INVISIBLE)
        viewBinding?.header?.buttonForward?.visibility = (!PagerAdapterBuilder.isTail(this)).toVisibility(View.INVISIBLE)

        viewBinding?.header?.textHeader?.text = when (mode) {
            0 -> getString(R.string.text_ranking_batting_average)
            1 -> getString(R.string.text_ranking_rbi)
            2 -> getString(R.string.text_ranking_home_run)
            3 -> getString(R.string.text_ranking_win)
            4 -> getString(R.string.text_ranking_save)
            5 -> getString(R.string.text_ranking_err)
            else -> throw IndexOutOfBoundsException()
        }
        viewBinding?.points?.text = when (mode!!) {
            0 -> getString(R.string.text_batting_average)
            1 -> getString(R.string.text_rbi)
            2 -> getString(R.string.text_home_run)
            3 -> getString(R.string.text_win_short)
            4 -> getString(R.string.text_save)
            5 -> getString(R.string.text_earned_run_average)
            else -> throw IndexOutOfBoundsException()
        }

        // Modes 1 to 4 are counts shown as whole numbers; mode 0 (average) and mode 5 (earned run
        // average) keep their decimals.
        val adapter =
            RecordAdapter(requireContext(), mode!! != 0 && mode != 5)

        viewBinding?.recyclerView?.textError?.let {
            // While the list is empty, the preparing-score text is shown and the callback passes a
            // visibility value to the table.
            adapter.setEmptyView(it, R.string.text_prepareing_score) { _, i -> viewBinding?.table?.visibility = i }
        }
        viewBinding?.recyclerView?.listview?.adapter = adapter
        viewBinding?.recyclerView?.listview?.addDivider()

        (parentFragment as RecordFragment.RecordViewPagerFragment).performance.bindTo(this) {
            val ranking = it?.ranking
            // Any mode outside 0 to 5 throws, matching the header lookups above.
            val list = when (mode) {
                0 -> ranking?.batter?.battingAverage
                1 -> ranking?.batter?.rbi
                2 -> ranking?.batter?.homeRun
                3 -> ranking?.pitcher?.victory
                4 -> ranking?.pitcher?.save
                5 -> ranking?.pitcher?.earnedRunRverage
                else -> throw IndexOutOfBoundsException()
            } ?: emptyList()

            ((viewBinding?.recyclerView?.listview?.adapter) as RecordAdapter).replaceAll((if (mode in 0..4) list.filterNot { it.value == 0.0 } else list).sortedBy { it.rank })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the destroyed view is not kept alive.
        viewBinding = null
    }

    /**
     * isInt selects whole-number output instead of three-decimal output for the value column.
     */
    class RecordAdapter(context: Context, val isInt: Boolean) :
        RecyclerViewArrayListAdapterBase<Performance.Ranking.RankingData, ViewPlayerRecordRowBinding>(
            context, R.layout.view_player_record_row
        ) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewAdapterBase<ViewPlayerRecordRowBinding>.ViewHolder {
            val binding = ViewPlayerRecordRowBinding.inflate(inflater, parent, false)
            return ViewHolder(binding)
        }

        override fun onBindItem(holder: RecyclerViewAdapterBase<ViewPlayerRecordRowBinding>.ViewHolder, position: Int, item: Performance.Ranking.RankingData) {
            holder.binding.place.text = item.rank.toString()
            holder.binding.player.text = item.player
            holder.binding.teamLogo.setImageResource(item.abbreviation.orEmpty().abbreviationToResId())
            holder.binding.textTeam.text = item.team
            // Decimals are rounded to three digits: 0.3125 gives 312.5 + 0.5 = 313, shown as
            // ".313" with no leading zero; 2.456 gives integer part 2 and fraction 456, shown as
            // "2.456".
            holder.binding.points.text = if(isInt) item.value.toInt().toString() else if(item.value < 1) ".${(item.value * 1000 + 0.5).toInt().format("%03d")}" else "${item.value.toInt()}.${(item.value % 1 * 1000 + 0.5).toInt().format("%03d")}"
        }
    }
}
