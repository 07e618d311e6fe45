/*
 * Shows the home and visitor starting lineups side by side on a page inside
 * ScoreboardPageFragment. The binding is created in onCreateView, cleared in onDestroyView, and
 * read through safe calls in between. onViewCreated sets up the header arrows and then observes
 * the order from a ScoreboardViewModel scoped to the parent fragment. Each new value rebuilds the
 * table, and a null value shows the no-data text instead.
 */
package jp.fendario.tigerstv.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.adapters.PagerAdapterBuilder
import jp.fendario.tigerstv.databinding.FragmentScoreboardStartingMemberBinding
import jp.fendario.tigerstv.databinding.ViewStartingMemberTableRowBinding
import jp.fendario.tigerstv.helpers.bindTo
import jp.fendario.tigerstv.helpers.toVisibility
import jp.fendario.tigerstv.viewmodels.ScoreboardViewModel

class ScoreboardStartingMemberFragment : Fragment() {
    private var viewBinding: FragmentScoreboardStartingMemberBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = FragmentScoreboardStartingMemberBinding.inflate(inflater, container, false)
        return viewBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding?.pagerHeader?.textHeader?.text = getString(R.string.text_starting_member)
        // Each arrow's visibility comes from whether this fragment is not the head or tail page,
        // with INVISIBLE passed as the hidden state.
        viewBinding?.pagerHeader?.buttonBackward?.visibility = (!PagerAdapterBuilder.isHead(this)).toVisibility(View.INVISIBLE)
        viewBinding?.pagerHeader?.buttonForward?.visibility = (!PagerAdapterBuilder.isTail(this)).toVisibility(View.INVISIBLE)

        // A true no_arrows argument overrides the lines above with GONE, so the arrows take no
        // space. A missing argument counts as false.
        if (arguments?.getBoolean("no_arrows", false) == true) {
            viewBinding?.pagerHeader?.buttonBackward?.visibility = View.GONE
            viewBinding?.pagerHeader?.buttonForward?.visibility = View.GONE
        }

        // The cast requires the parent to be a ScoreboardPageFragment, or the click throws
        // ClassCastException.
        viewBinding?.pagerHeader?.buttonBackward?.setOnClickListener {
            (parentFragment as ScoreboardPageFragment).goBack()
        }

        viewBinding?.pagerHeader?.buttonForward?.setOnClickListener {
            (parentFragment as ScoreboardPageFragment).goNext()
        }

        val fragment = requireParentFragment()
        // Scoping the provider to the parent fragment lets sibling pages share one
        // ScoreboardViewModel instance.
        val viewModel = ViewModelProvider(fragment, ViewModelProvider.AndroidViewModelFactory(fragment.requireActivity().application))[ScoreboardViewModel::class.java]
        viewModel.order.bindTo(this) {
            if (it == null) {
                viewBinding?.orderTable?.visibility = View.GONE
                viewBinding?.textNoData?.visibility = View.VISIBLE
                return@bindTo
            }

            viewBinding?.orderTable?.visibility = View.VISIBLE
            viewBinding?.textNoData?.visibility = View.GONE

            // Removing the old rows first keeps a repeated emission from duplicating the table.
            viewBinding?.orderLayout?.removeAllViews()
            // zip stops at the shorter list, so with 9 home and 8 visitor players only 8 rows
            // appear.
            for ((home, visitor) in it.homeOrder.order.zip(it.visitorOrder.order)) {
                val rowViewBinding = ViewStartingMemberTableRowBinding.inflate(layoutInflater, viewBinding?.orderLayout, false)
                rowViewBinding.homePlayer.text = getString(R.string.placeholder_order, home.number, home.position, home.name)
                rowViewBinding.visitorPlayer.text = getString(R.string.placeholder_order, visitor.number, visitor.position, visitor.name)
                viewBinding?.orderLayout?.addView(rowViewBinding.root)
            }
            viewBinding?.homeTeam?.text = it.homeOrder.team
            viewBinding?.visitorTeam?.text = it.visitorOrder.team
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from holding the destroyed views, and the safe
        // calls above then skip any later update.
        viewBinding = null
    }
}
