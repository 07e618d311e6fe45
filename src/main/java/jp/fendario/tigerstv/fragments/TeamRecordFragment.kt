/*
 * Shows a rank-ordered standings table for one of two leagues, chosen by the "mode" argument, as a
 * page inside the parent RecordFragment.RecordViewPagerFragment. The binding is created in
 * onCreateView, wired up in onViewCreated and cleared in onDestroyView, so listeners and the
 * observer reach views only through the nullable binding. The parent's performance value flows
 * through bindTo into RecordAdapter, which replaces all rows on each update. Header arrows send
 * paging back to the parent.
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
import jp.fendario.tigerstv.adapters.RecyclerViewArrayListAdapterBase
import jp.fendario.tigerstv.databinding.FragmentTeamRecordBinding
import jp.fendario.tigerstv.databinding.ViewTeamRecordRowBinding
import jp.fendario.tigerstv.helpers.abbreviationToResId
import jp.fendario.tigerstv.helpers.addDivider
import jp.fendario.tigerstv.helpers.bindTo
import jp.fendario.tigerstv.helpers.format
import jp.fendario.tigerstv.helpers.or
import jp.fendario.tigerstv.helpers.setEmptyView
import jp.fendario.tigerstv.helpers.toVisibility
import jp.fendario.tigerstv.models.data.Performance

class TeamRecordFragment : Fragment() {
    private var viewBinding: FragmentTeamRecordBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = FragmentTeamRecordBinding.inflate(inflater, container, false)
        return viewBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewBinding?.header?.buttonBackward?.setOnClickListener {
            (parentFragment as RecordFragment.RecordViewPagerFragment).goBack()
        }
        viewBinding?.header?.buttonForward?.setOnClickListener {
            (parentFragment as RecordFragment.RecordViewPagerFragment).goNext()
        }
        // The first page hides its backward arrow and the last page its forward arrow, as decided
        // by PagerAdapterBuilder's head and tail checks; INVISIBLE keeps the arrow's space so the
        // header text stays put.
        viewBinding?.header?.buttonBackward?.visibility = (!PagerAdapterBuilder.isHead(this)).toVisibility(View.INVISIBLE)
        viewBinding?.header?.buttonForward?.visibility = (!PagerAdapterBuilder.isTail(this)).toVisibility(View.INVISIBLE)

        // "mode" selects the league shown: 0 = Central League, 1 = exhibition games
        viewBinding?.header?.textHeader?.also {
            // Null arguments give null here and throw, while arguments lacking the key read as 0
            // and show Central League; any other number also throws.
            it.text = when (arguments?.getInt("mode")) {
                0 -> getString(R.string.text_central_league)
                1 -> getString(R.string.text_exhibition)
                else -> throw IndexOutOfBoundsException()
            }
        }

        viewBinding?.recyclerView?.textError?.text = getString(R.string.text_preparing_record)

        val adapter = RecordAdapter(requireContext())
        // The preparing text doubles as the empty view, and the callback applies the same
        // visibility to the table so headers and empty message switch together.
        viewBinding?.recyclerView?.textError?.let { textError ->
            adapter.setEmptyView(textError, R.string.text_preparing_record) { _, visibility ->
                viewBinding?.table?.visibility = visibility
            }
        }
        viewBinding?.recyclerView?.listview?.adapter = adapter

        viewBinding?.recyclerView?.listview?.addDivider()

        (parentFragment as RecordFragment.RecordViewPagerFragment).performance.bindTo(this) { performance: Performance? ->
            val teams = (when (arguments?.getInt("mode")) {
                // A null performance or a null league list becomes an empty list, so the adapter
                // is cleared rather than left with the previous rows.
                0 -> performance?.centralLeague
                1 -> performance?.exchangeLeague
                else -> throw IndexOutOfBoundsException()
            }).orEmpty()
            (viewBinding?.recyclerView?.listview?.adapter as RecordAdapter).replaceAll(teams.sortedBy { it.rank })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy once it is gone; later safe calls on the binding then do
        // nothing.
        viewBinding = null
    }

    /**
     * Binds one Performance.Team per row, reading the record from the defense figures and the game
     * count from the offense figures.
     */
    private class RecordAdapter(context: Context) : RecyclerViewArrayListAdapterBase<Performance.Team, ViewTeamRecordRowBinding>(context, R.layout.view_team_record_row) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(ViewTeamRecordRowBinding.inflate(inflater, parent, false))

        override fun onBindItem(holder: ViewHolder, position: Int, item: Performance.Team) {
            val winningPercentage = item.defense.winningPercentage
            holder.binding.apply {
                place.text = item.rank.toString()
                // A null abbreviation is looked up as an empty string.
                teamLogo.setImageResource(item.abbreviation.orEmpty().abbreviationToResId())
                textTeam.text = item.team
                game.text = item.offense.games.toString()
                win.text = item.defense.victory.toString()
                lose.text = item.defense.defeat.toString()
                draw.text = item.defense.draw.toString()
                // Winning percentage in baseball notation, e.g. ".583"
                rate.text = when {
                    // Rounds to three decimals: 0.5833 gives 583.3 + 0.5 = 583.8, truncated to
                    // 583, shown as ".583"; 1.0 takes the other branch and shows "1.000".
                    winningPercentage < 1.0 -> "." + ((winningPercentage * 1000) + 0.5).toInt().format("%03d")
                    else -> "${winningPercentage.toInt()}.${((winningPercentage % 1 * 1000) + 0.5).toInt().format("%03d")}"
                }
                diff.text = item.gamesBehind.or("-")
            }
        }
    }
}
