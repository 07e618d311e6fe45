/*
 * Shows the playlists tab of My Page as a list whose rows open a playlist in the mini player when
 * tapped and open an editor when swiped. Rows come from the playlist data in the parent fragment's
 * shared MyPageViewModel and are replaced as a whole on each update. Edits are launched through
 * the parent fragment, whose result handling reloads the playlists and so refreshes this list.
 */
package jp.fendario.tigerstv.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.activities.EditPlaylistActivity
import jp.fendario.tigerstv.activities.MiniVideoPlayerActivity
import jp.fendario.tigerstv.adapters.RecyclerViewArrayListAdapterBase
import jp.fendario.tigerstv.databinding.ViewRecyclerViewBinding
import jp.fendario.tigerstv.databinding.ViewSearchResultBinding
import jp.fendario.tigerstv.helpers.addDivider
import jp.fendario.tigerstv.helpers.bindNullableTo
import jp.fendario.tigerstv.helpers.formatDateString
import jp.fendario.tigerstv.helpers.setEmptyView
import jp.fendario.tigerstv.helpers.SwipeToActionHandler
import jp.fendario.tigerstv.models.Config
import jp.fendario.tigerstv.models.data.Playlist
import jp.fendario.tigerstv.viewmodels.MyPageViewModel

class MyPagePlaylistsFragment : Fragment() {
    private var viewBinding: ViewRecyclerViewBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = ViewRecyclerViewBinding.inflate(inflater, container, false)
        return viewBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adapter = Adapter(requireActivity())
        // When the adapter has no entries, the error text shows the no-playlists message, and the
        // callback applies the given visibility to the list itself.
        viewBinding?.textError?.let { textError ->
            adapter.setEmptyView(textError, R.string.text_no_playlists) { _, visibility ->
                viewBinding?.listview?.visibility = visibility
            }
        }
        viewBinding?.listview?.adapter = adapter
        viewBinding?.listview?.addDivider()

        val handler = SwipeToActionHandler(requireContext()).apply {
            backgroundColor = ContextCompat.getColor(requireContext(), R.color.colorGray3)
            iconDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.icon_edit)
            // A swipe does not remove the row: notifying a change rebinds it so it returns to its
            // place, and then the editor opens with that row's playlist id under the playlist_id
            // extra. Starting it from parentFragment routes the result to
            // MyPageFragment.onActivityResult; if there is no parent, nothing starts.
            onSwipedListener = { viewHolder, direction ->
                adapter.notifyItemChanged(viewHolder.adapterPosition)

                val intent = Intent(requireContext(), EditPlaylistActivity::class.java)
                intent.putExtra("playlist_id", adapter.getItemFromAdapterPosition(viewHolder.adapterPosition).playlistid)
                parentFragment?.startActivityForResult(intent, EDIT_PLAYLIST)
            }
        }
        val helper = ItemTouchHelper(handler)
        helper.attachToRecyclerView(viewBinding?.listview)

        // Getting the view model through requireParentFragment shares the parent's instance; a
        // null playlist value empties the list instead of leaving stale rows.
        ViewModelProvider(requireParentFragment(), ViewModelProvider.AndroidViewModelFactory(requireParentFragment().requireActivity().application)).get(MyPageViewModel::class.java).playlist.bindNullableTo(this) { playlist ->
            adapter.replaceAll(playlist?.playlist ?: listOf())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        viewBinding = null
    }

    /**
     * Binds Playlist.Entry items into the search-result row layout; each row shows the name, the
     * registration date and the update date.
     */
    private class Adapter(context: Context) : RecyclerViewArrayListAdapterBase<Playlist.Entry, ViewSearchResultBinding>(
        context,
        R.layout.view_search_result
    ) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(ViewSearchResultBinding.inflate(inflater, parent, false))
        }

        override fun onBindItem(holder: ViewHolder, position: Int, item: Playlist.Entry) {
            val binding = holder.binding
            binding.text1.text = item.playlistname

            // An entry that was never updated shows the no-date text in place of its update date.
            val updDate = item.updDate?.formatDateString() ?: context.getString(R.string.text_no_date)
            binding.text2.text = context.getString(R.string.placeholder_playlist_info, item.regDate.formatDateString(), updDate)

            binding.root.setOnClickListener {
                val name = item.playlistname
                // The player receives the raw registration date, while the description below uses
                // the formatted form.
                val published_at = item.regDate
                // The item's URL loses its first character before being appended to the service
                // URL; a playlist without one has nothing to play.
                val url = "${Config.serviceUrl}${item.searchResultUrl?.substring(1) ?: return@setOnClickListener}"
                val desc = "${item.regDate.formatDateString()} Mypage Playlist ${item.playlistname}"
                val npaw = MiniVideoPlayerActivity.Npaw(desc, false)
                MiniVideoPlayerActivity.play(null, context, name, published_at, "", url, npaw, null)
            }
        }
    }

    companion object {
        /**
         * Request code for the edit activity; the parent's result handler does not check it.
         */
        const val EDIT_PLAYLIST = 1
    }
}
