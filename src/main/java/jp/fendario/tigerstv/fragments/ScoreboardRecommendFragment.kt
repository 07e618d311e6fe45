/*
 * Shows the recommended videos for one game as a page inside a pager owned by
 * ScoreboardPageFragment. The view binding is created in onCreateView, wired in onViewCreated and
 * cleared in onDestroyView. The list comes from the parent's ScoreboardViewModel, so this fragment
 * reads the same instance the parent fills, and each new recommended value replaces every row.
 * Tapping a banner hands its playlist to the parent's queue, and the favorite toggle reads and
 * writes through the activity-scoped MainViewModel.
 */
package jp.fendario.tigerstv.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.squareup.picasso.Picasso

import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.adapters.PagerAdapterBuilder
import jp.fendario.tigerstv.adapters.RecyclerViewAdapterBase
import jp.fendario.tigerstv.adapters.RecyclerViewArrayListAdapterBase
import jp.fendario.tigerstv.coroutines.LifecycleScope
import jp.fendario.tigerstv.coroutines.LifecycleScopeSupport
import jp.fendario.tigerstv.coroutines.bindLaunch
import jp.fendario.tigerstv.databinding.FragmentScoreboardRecomendBinding
import jp.fendario.tigerstv.databinding.ViewScoreboardRecomendItemBinding
import jp.fendario.tigerstv.helpers.bindTo
import jp.fendario.tigerstv.helpers.formatDateString
import jp.fendario.tigerstv.helpers.toVisibility
import jp.fendario.tigerstv.models.FavoriteKind
import jp.fendario.tigerstv.models.data.Recommended
import jp.fendario.tigerstv.viewmodels.MainViewModel
import jp.fendario.tigerstv.viewmodels.ScoreboardViewModel

class ScoreboardRecommendFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through ?. so a
     * callback that arrives after the view is gone does nothing.
     */
    var viewBinding: FragmentScoreboardRecomendBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentScoreboardRecomendBinding.inflate(inflater, container, false).also {
            viewBinding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding?.run {
            pagerHeader.textHeader.text = getString(R.string.text_recommend)
            // The header buttons only forward to the parent; if the parent is not a
            // ScoreboardPageFragment, the safe cast yields null and a click does nothing.
            pagerHeader.buttonBackward.setOnClickListener {
                (parentFragment as? ScoreboardPageFragment)?.goBack()
            }
            pagerHeader.buttonForward.setOnClickListener {
                (parentFragment as? ScoreboardPageFragment)?.goNext()
            }
            // Backward is shown except on the first pager page and forward except on the last.
            pagerHeader.buttonBackward.visibility = (!PagerAdapterBuilder.isHead(this@ScoreboardRecommendFragment)).toVisibility(View.INVISIBLE)
            pagerHeader.buttonForward.visibility = (!PagerAdapterBuilder.isTail(this@ScoreboardRecommendFragment)).toVisibility(View.INVISIBLE)
        }

        (parentFragment as? ScoreboardPageFragment)?.let { parent ->
            val gameid: String = arguments?.getString("gameid")!!     // arguments has gameid for sure

            // The same gameid feeds both the date text of a queued item and the favorite key of
            // each row.
            val adapter = Adapter(gameid, parent)
            viewBinding?.listview?.adapter = adapter

            // The provider is scoped to the parent fragment, not this one, so it returns the
            // ScoreboardViewModel the parent already loads; scoping it to this fragment would give
            // a separate, empty instance.
            val scoreboardViewModelProvider = ViewModelProvider(parent, ViewModelProvider.AndroidViewModelFactory(parent.requireActivity().application))
            ScoreboardViewModel::class.java.let { viewModelClass ->
                scoreboardViewModelProvider[viewModelClass].run {
                    // A null value or a null list clears the adapter, and the placeholder view
                    // depends only on the row count, so zero rows show it and one or more rows do
                    // not.
                    recommended.bindTo(this@ScoreboardRecommendFragment) { recommended ->
                        adapter.replaceAll(recommended?.recommended ?: listOf())
                        viewBinding?.prepareing?.visibility = (adapter.itemCount == 0).toVisibility()
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        viewBinding = null
    }

    private class Adapter(val gameid: String, private val parent: ScoreboardPageFragment) : RecyclerViewArrayListAdapterBase<Recommended.RecommendedItem, ViewScoreboardRecomendItemBinding>(parent.requireContext(), R.layout.view_scoreboard_recomend_item), LifecycleScopeSupport {
        /**
         * The coroutine scope is built from the parent fragment; bindLaunch in onBindItem launches
         * through this LifecycleScopeSupport.
         */
        override val scope = LifecycleScope(parent)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewAdapterBase<ViewScoreboardRecomendItemBinding>.ViewHolder =
            ViewHolder(ViewScoreboardRecomendItemBinding.inflate(inflater, parent, false))

        override fun onBindItem(
            holder: RecyclerViewAdapterBase<ViewScoreboardRecomendItemBinding>.ViewHolder,
            position: Int,
            item: Recommended.RecommendedItem
        ) {
            // On a failed load the logo drawable is shown; fit and centerInside scale the banner
            // to the image view without cropping.
            Picasso.with(context).load(item.banner.pcImage).error(R.drawable.logo).fit().centerInside().into(holder.binding.image)
            holder.binding.textTitle.text = item.title
            holder.binding.image.setOnClickListener {
                // No play position is passed, unlike queueCurrentTime, which first asks the server
                // for the current time and view-history id.
                parent.queue(item.playlist, item.title, gameid.formatDateString() + " " + item.title, "", item.banner.pcImage, null)
            }

            // MainViewModel is scoped to the activity, so favorite state read here is the same
            // instance other fragments of that activity use.
            ViewModelProvider(parent.requireActivity(), ViewModelProvider.AndroidViewModelFactory(parent.requireActivity().application)).let { mainViewModelProvider ->
                mainViewModelProvider[MainViewModel::class.java].let { viewModel ->
                    holder.binding.buttonFavorite.isChecked = viewModel.isFavorite(FavoriteKind.Recommend, gameId = gameid, recommendSeq = item.recommendSeq)
                    holder.binding.buttonFavorite.onCheckedChanged = { _ ->
                        bindLaunch {
                            viewModel.updateFavorite(FavoriteKind.Recommend, gameId = gameid, recommendSeq = item.recommendSeq)
                            // Rebinding the row reruns isFavorite, so the toggle shows the stored
                            // state after the update rather than only the tapped state.
                            notifyItemChanged(position)
                        }
                    }
                }
            }
        }
    }
}
