/*
 * Shows one game's details page inside a pager hosted by a ScoreboardPageFragment: a header title,
 * arrow buttons that move the parent pager, and text rows filled from game info. The binding is
 * created in onCreateView, used in onViewCreated and cleared in onDestroyView, so every view
 * access goes through a nullable reference. Game info comes from a ScoreboardViewModel owned by
 * the parent fragment, so pages under the same parent get the same view model instance.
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
import jp.fendario.tigerstv.databinding.FragmentScoreboardGamedtailBinding
import jp.fendario.tigerstv.helpers.bindTo
import jp.fendario.tigerstv.helpers.toVisibility
import jp.fendario.tigerstv.viewmodels.ScoreboardViewModel

class ScoreboardDetailFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var viewBinding: FragmentScoreboardGamedtailBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return FragmentScoreboardGamedtailBinding.inflate(inflater, container, false).also {
            this.viewBinding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding?.pagerHeader?.textHeader?.text = getString(R.string.text_game_details)
        // The backward arrow is hidden on the first page and the forward arrow on the last, as
        // PagerAdapterBuilder reports for this fragment, using INVISIBLE as the hidden state.
        viewBinding?.pagerHeader?.buttonBackward?.visibility =
            (!PagerAdapterBuilder.isHead(this)).toVisibility(View.INVISIBLE)
        viewBinding?.pagerHeader?.buttonForward?.visibility =
            (!PagerAdapterBuilder.isTail(this)).toVisibility(View.INVISIBLE)

        // Runs after the head and tail checks, so the "no_arrows" argument overrides them and
        // removes both arrows with GONE.
        if (this.arguments?.getBoolean("no_arrows", false) == true) {
            viewBinding?.pagerHeader?.buttonBackward?.visibility = View.GONE
            viewBinding?.pagerHeader?.buttonForward?.visibility = View.GONE
        }

        // The click handlers cast the parent, so a click throws if this fragment is not hosted by
        // a ScoreboardPageFragment.
        viewBinding?.pagerHeader?.buttonBackward?.setOnClickListener {
            (parentFragment as ScoreboardPageFragment).goBack()
        }

        viewBinding?.pagerHeader?.buttonForward?.setOnClickListener {
            (parentFragment as ScoreboardPageFragment).goNext()
        }

        // Without a parent fragment nothing is bound and the rows keep their layout text.
        parentFragment?.run {
            ViewModelProvider(
                this,
                ViewModelProvider.AndroidViewModelFactory(this.requireActivity().application)
            )[ScoreboardViewModel::class.java]
        }?.gameInfo?.let { gameInfo ->
            gameInfo.bindTo(this) { info ->
                info ?: return@bindTo

                // Null info is skipped. Only the first element of homeTeam and visitorTeam is
                // used, so both must be non-empty.
                viewBinding?.homeRelay?.text = getString(
                    R.string.placeholder_order_relay,
                    info.homeTeam[0], info.homeRelay ?: ""
                )
                viewBinding?.visitorRelay?.text = getString(
                    R.string.placeholder_order_relay,
                    info.visitorTeam[0], info.visitorRelay ?: ""
                )

                viewBinding?.winPitcher?.text = getString(
                    R.string.placeholder_order_win_pitcher,
                    info.winPitcher ?: ""
                )

                viewBinding?.savePitcher?.text = getString(
                    R.string.placeholder_order_save_pitcher,
                    info.savePitcher ?: ""
                )
                // Only the save and home run rows are hidden when their value is null or empty.
                // The win and lose rows stay visible with blank names.
                viewBinding?.savePitcher?.visibility =
                    (!info.savePitcher.isNullOrEmpty()).toVisibility()

                viewBinding?.losePitcher?.text = getString(
                    R.string.placeholder_order_lose_pitcher,
                    info.losePitcher ?: ""
                )

                viewBinding?.homerunPlayer?.text = getString(
                    R.string.placeholder_order_homerun_player,
                    info.homerun ?: ""
                )
                viewBinding?.homerunPlayer?.visibility =
                    (!info.homerun.isNullOrEmpty()).toVisibility()

                viewBinding?.review?.text =
                    info.review ?: ""
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Callbacks that arrive after this point do nothing, because every view access is
        // null-safe.
        this.viewBinding = null
    }

}
