/*
 * Shows one month's scene ranking as a list. The fragment reads a month index from its arguments
 * and takes that month's scenes from a SceneRankingViewModel shared with the activity. It passes
 * them to ItemsAdapter, which binds each row, sends up or down votes through ExcitingViewModel and
 * opens MiniVideoPlayerActivity when a row is tapped. Swiping a row toggles that scene as a
 * favorite, keyed by its tagid, and a snackbar reports whether it was added or removed. The view
 * binding exists only between onCreateView and onDestroyView.
 */
package jp.fendario.tigerstv.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.activities.MiniVideoPlayerActivity
import jp.fendario.tigerstv.adapters.RecyclerViewFixedArrayAdapter
import jp.fendario.tigerstv.databinding.ViewMeterItemBinding
import jp.fendario.tigerstv.databinding.ViewRecyclerViewBinding
import jp.fendario.tigerstv.helpers.addDivider
import jp.fendario.tigerstv.helpers.formatDateString
import jp.fendario.tigerstv.helpers.showSnackbar
import jp.fendario.tigerstv.helpers.SwipeToFavoriteHandler
import jp.fendario.tigerstv.models.Excited
import jp.fendario.tigerstv.models.FavoriteKind
import jp.fendario.tigerstv.models.Service
import jp.fendario.tigerstv.models.data.EnthusiasmRanking
import jp.fendario.tigerstv.viewmodels.ExcitingViewModel
import jp.fendario.tigerstv.viewmodels.SceneRankingViewModel

class SceneRankingPageFragment : Fragment() {

    /**
     * The fragment gives the context for inflation and strings and is the owner of the voting
     * ViewModel. The item list is fixed when the adapter is built.
     */
    class ItemsAdapter(private val fragment: Fragment, items: List<EnthusiasmRanking.Month.Scene>) : RecyclerViewFixedArrayAdapter<EnthusiasmRanking.Month.Scene, ViewMeterItemBinding>(fragment.requireContext(), items, R.layout.view_meter_item) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(ViewMeterItemBinding.inflate(inflater, parent, false))
        }

        override fun onBindItem(
            holder: ViewHolder,
            position: Int,
            item: EnthusiasmRanking.Month.Scene
        ) {
            holder.binding.itemRank.text = item.rankingNum.toString()
            // The colour depends on the adapter position, not on rankingNum. Only the first row
            // turns yellow, even if another item has the same rank number.
            val color =
                if (position == 0) ContextCompat.getColor(context, R.color.colorYellow) else Color.WHITE
            holder.binding.iconRanking.setColorFilter(color)
            holder.binding.itemRank.setTextColor(color)
            holder.binding.itemTextPlace.setTextColor(color)
            holder.binding.itemTitle.text = item.rankingLabel
            holder.binding.itemSubtitle.text = context.getString(
                R.string.placeholder_date_title,
                item.gameDate.formatDateString(),
                item.gameTitle
            )
            holder.binding.buttonUpvote.setOnClickListener {
                // The ViewModel is looked up on each click but scoped to the fragment, so repeated
                // votes within the same fragment reuse one ExcitingViewModel instance.
                val model = ViewModelProvider(
                    fragment,
                    ViewModelProvider.AndroidViewModelFactory(fragment.requireActivity().application)
                ).get(ExcitingViewModel::class.java)
                // The vote is identified by game date, game id and tagid as a string. Only the
                // Excited value differs from the downvote handler.
                model.exciting(
                    item.gameDate,
                    item.gameid,
                    item.tagid.toString(),
                    Excited.Good
                )
            }
            holder.binding.buttonDownvote.setOnClickListener {
                val model = ViewModelProvider(
                    fragment,
                    ViewModelProvider.AndroidViewModelFactory(fragment.requireActivity().application)
                ).get(ExcitingViewModel::class.java)
                model.exciting(
                    item.gameDate,
                    item.gameid,
                    item.tagid.toString(),
                    Excited.Bad
                )
            }
            holder.binding.root.setOnClickListener {
                // The search URL and the scene id both come from tagid. The Npaw label joins the
                // formatted date, the game title and tagOrg with single spaces.
                MiniVideoPlayerActivity.play(
                    null,
                    context,
                    item.gameTitle,
                    item.gameDate,
                    item.rankingLabel,
                    item.gameid,
                    item.tagid.toString(),
                    Service.generateSceneSearchUrl(item.tagid.toString()),
                    MiniVideoPlayerActivity.Npaw(
                        "%s %s %s".format(
                            item.gameDate.formatDateString(),
                            item.gameTitle,
                            item.tagOrg
                        ),
                        false
                    ),
                    "",
                    "",
                    false
                )
            }
        }
    }

    /**
     * The binding is nullable because it is cleared in onDestroyView. This stops the fragment from
     * holding on to a destroyed view.
     */
    private var viewBinding: ViewRecyclerViewBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = ViewRecyclerViewBinding.inflate(inflater, container, false)
        // The !! cannot fail here, because viewBinding was assigned on the line above.
        return viewBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If there are no arguments, the index falls back to 0, which is the first month.
        val index = arguments?.getInt("month") ?: 0
        // This ViewModel is scoped to the activity, so every month page reads the same months
        // data.
        val viewModel = ViewModelProvider(
            requireActivity(),
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        ).get(SceneRankingViewModel::class.java)
        // The months are read once and not observed. If there is no value yet, the page shows an
        // empty list, and later updates do not reach it.
        val scene = viewModel.months.value?.get(index)?.scene ?: emptyList()
        val adapter = ItemsAdapter(this, scene)
        viewBinding?.listview?.adapter = adapter
        viewBinding?.listview?.addDivider()
        viewBinding?.listview?.let { listview ->
            SwipeToFavoriteHandler.attachToRecyclerView(this, listview, FavoriteKind.Scene)
                .tag { _, viewHolder ->
                    val item = adapter.getItemFromAdapterPosition(viewHolder.adapterPosition)
                    // The favorite key is the swiped row's tagid, the same id used for voting and
                    // playback.
                    item.tagid.toString()
                }
                .done { _, isAdded ->
                    this@SceneRankingPageFragment.showSnackbar(
                        isAdded,
                        R.string.text_favorite_added,
                        R.string.text_favorite_removed
                    )
                }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is dropped so the fragment, which can outlive its view, no longer keeps the
        // old view alive.
        viewBinding = null
    }
}
