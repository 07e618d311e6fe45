/*
 * Shows a list of Pd.GameVideo items in a RecyclerView in one of two layouts, chosen by hasHeader.
 * With a header, rows are compact topic cards and a header row opens PdDetailedListFragment;
 * without one, rows are full cards with a description and a favorite toggle. The constructor
 * passes the layout ids to the base adapter, onCreateViewHolder inflates the matching binding, and
 * onBindItem casts the holder's binding back to that same type, so these three must stay in step.
 * Taps start MiniVideoPlayerActivity.play with the item's playlist. Favorite state is read from
 * and written to the activity-scoped MainViewModel.
 */
package jp.fendario.tigerstv.adapters

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.squareup.picasso.Picasso
import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.activities.MainActivity
import jp.fendario.tigerstv.activities.MiniVideoPlayerActivity
import jp.fendario.tigerstv.coroutines.LifecycleScope
import jp.fendario.tigerstv.coroutines.LifecycleScopeSupport
import jp.fendario.tigerstv.coroutines.bindLaunch
import jp.fendario.tigerstv.databinding.ViewPdItemBinding
import jp.fendario.tigerstv.databinding.ViewTopicBinding
import jp.fendario.tigerstv.databinding.ViewTopicHeaderBinding
import jp.fendario.tigerstv.fragments.PdDetailedListFragment
import jp.fendario.tigerstv.helpers.formatDateString
import jp.fendario.tigerstv.helpers.toVisibility
import jp.fendario.tigerstv.models.Config
import jp.fendario.tigerstv.models.FavoriteKind
import jp.fendario.tigerstv.models.data.Pd
import jp.fendario.tigerstv.viewmodels.MainViewModel

/**
 * hasHeader is fixed for the adapter's lifetime and picks the item layout, the header layout and
 * the binding class together.
 */
class PdViewAdapter(
    val fragment: Fragment,
    items: MutableLiveData<List<Pd.GameVideo>>,
    private val hasHeader: Boolean
) : RecyclerViewObservableArrayAdapter<Pd.GameVideo, ViewBinding>(
    fragment,
    fragment.requireContext(),
    items,
    item_layout = if (hasHeader) R.layout.view_topic else R.layout.view_pd_item,
    header_layout = if (hasHeader) R.layout.view_topic_header else 0
), LifecycleScopeSupport {
    /**
     * Scope tied to the fragment's lifecycle; bindLaunch in the favorite callback launches its
     * coroutine here.
     */
    override val scope = LifecycleScope(fragment)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: ViewBinding = when (viewType) {
            // view type 1 is the header row
            1 -> {
                ViewTopicHeaderBinding.inflate(inflater, parent, false)
            }

            else -> {
                // Non-header rows use the binding class that onBindItem later casts to, decided by
                // the same hasHeader flag.
                if (hasHeader) {
                    ViewTopicBinding.inflate(inflater, parent, false)
                } else {
                    ViewPdItemBinding.inflate(inflater, parent, false)
                }
            }
        }
        return ViewHolder(binding)
    }

    override fun onBindHeader(holder: ViewHolder) {
        val binding = holder.binding as ViewTopicHeaderBinding
        binding.buttonMore.setText(R.string.text_pd_list)
        // The cast requires the hosting activity to be MainActivity, or the click throws
        // ClassCastException.
        binding.buttonMore.setOnClickListener {
            (fragment.activity as MainActivity).navigateTo(PdDetailedListFragment())
        }
    }

    override fun onBindItem(holder: ViewHolder, position: Int, item: Pd.GameVideo) {
        val bindingTopic: ViewTopicBinding?
        val bindingPd: ViewPdItemBinding?
        if (hasHeader) {
            bindingTopic = holder.binding as ViewTopicBinding
            bindingPd = null
        } else {
            bindingTopic = null
            bindingPd = holder.binding as ViewPdItemBinding
        }
        // Picks the opponent name from game: 0 takes homeTeam and 1 takes visitorTeam, so game=1
        // with visitorTeam "X" gives a subtitle ending "vs X"; any other value shows the error
        // marker.
        val vsTeam = when (item.game) {
            0 -> item.homeTeam
            1 -> item.visitorTeam
            else -> "**ERROR**"
        }
        // The non-breaking space keeps "vs" and the team name on the same line when the text
        // wraps.
        val subtitle = "${item.gameDate.formatDateString()} vs\u00A0${vsTeam}"

        val bannerImage = item.banner?.pcImage
        // A missing banner sets the placeholder directly; a banner URL that fails to load gets the
        // same placeholder through Picasso's error().
        if (bannerImage == null) {
            bindingTopic?.image?.setImageResource(R.drawable.no_image)
            bindingPd?.image?.setImageResource(R.drawable.no_image)
        } else {
            Picasso.with(context)
                .load(bannerImage)
                .error(R.drawable.no_image)
                .into(if (hasHeader) bindingTopic?.image else bindingPd?.image)
        }
        // Exactly one of the two bindings is non-null for a row, so one of these two lines does
        // nothing.
        bindingTopic?.newLabel?.visibility = Config.isNew(item.gameDate).toVisibility()
        bindingPd?.newLabel?.visibility = Config.isNew(item.gameDate).toVisibility()

        // Scoped to the activity, so every fragment gets the same MainViewModel and the same
        // favorite state.
        val mainViewModel = ViewModelProvider(
            fragment.requireActivity(),
            ViewModelProvider.AndroidViewModelFactory(fragment.requireActivity().application)
        ).get(MainViewModel::class.java)

        if (hasHeader) {
            bindingTopic?.iconFavorited?.visibility =
                mainViewModel.isFavorite(FavoriteKind.Pd, gameId = item.gameid).toVisibility()
            bindingTopic?.text1?.text = subtitle
            bindingTopic?.text2?.text = item.title
            // In the header variant the whole row is clickable; in the plain variant only the
            // image is, and that call also passes the banner URL.
            holder.itemView.setOnClickListener {
                MiniVideoPlayerActivity.play(
                    null,
                    context,
                    item.title,
                    item.gameDate,
                    item.comment,
                    item.playlist,
                    MiniVideoPlayerActivity.Npaw(
                        "%s %s".format(
                            item.gameDate.formatDateString(),
                            item.title
                        ),
                        false
                    )
                )
            }
        } else {
            bindingPd?.itemSubtitle?.text = subtitle
            bindingPd?.itemTitle?.text = item.title
            bindingPd?.itemContent?.text = item.comment
            bindingPd?.image?.setOnClickListener {
                MiniVideoPlayerActivity.play(
                    null,
                    context,
                    item.title,
                    item.gameDate,
                    item.comment,
                    item.playlist,
                    MiniVideoPlayerActivity.Npaw(
                        "%s %s".format(
                            item.gameDate.formatDateString(),
                            item.title
                        ),
                        false
                    ),
                    null,
                    item.banner?.pcImage
                )
            }
            // The callback is reassigned on every bind, so a recycled row always acts on the
            // gameid of the item it currently shows.
            bindingPd?.buttonFavorite?.isChecked =
                mainViewModel.isFavorite(FavoriteKind.Pd, gameId = item.gameid)
            bindingPd?.buttonFavorite?.onCheckedChanged = {
                bindLaunch {
                    // Only the kind and gameid are passed, not the button's checked state.
                    mainViewModel.updateFavorite(
                        FavoriteKind.Pd,
                        gameId = item.gameid
                    )
                }
            }

        }
    }
}
