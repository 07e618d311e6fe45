/*
 * Shows the user's favorites as a list where a tap plays an item and a long press starts a
 * multi-select that feeds the playlist editor. The fragment wires an Adapter whose selection
 * callbacks show and enable the action buttons, and it refills the adapter whenever
 * MainViewModel's activity-scoped favorite data changes; onResume asks for a reload. Swiping a row
 * away removes it locally and deletes it through MainViewModel, but only outside selection mode.
 * Existing playlists for "add to" come from the parent fragment's MyPageViewModel, and the editor
 * is started from the parent fragment with the selected favorites packed as parallel string
 * arrays.
 */
package jp.fendario.tigerstv.fragments

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.activities.EditPlaylistActivity
import jp.fendario.tigerstv.activities.MiniVideoPlayerActivity
import jp.fendario.tigerstv.adapters.RecyclerViewAdapterBase
import jp.fendario.tigerstv.adapters.RecyclerViewArrayListAdapterBase
import jp.fendario.tigerstv.coroutines.LifecycleScope
import jp.fendario.tigerstv.coroutines.LifecycleScopeSupport
import jp.fendario.tigerstv.coroutines.bindLaunch
import jp.fendario.tigerstv.databinding.FragmentMypageFavoritesBinding
import jp.fendario.tigerstv.databinding.ViewSearchResultBinding
import jp.fendario.tigerstv.helpers.SwipeToDeleteHandler
import jp.fendario.tigerstv.helpers.addDivider
import jp.fendario.tigerstv.helpers.bindNullableTo
import jp.fendario.tigerstv.helpers.formatDateString
import jp.fendario.tigerstv.helpers.setEmptyView
import jp.fendario.tigerstv.helpers.toVisibility
import jp.fendario.tigerstv.models.Service
import jp.fendario.tigerstv.models.data.Favorite
import jp.fendario.tigerstv.models.data.Playlist
import jp.fendario.tigerstv.viewmodels.MainViewModel
import jp.fendario.tigerstv.viewmodels.MyPageViewModel
import kotlinx.coroutines.Job
import java.text.SimpleDateFormat
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

class MyPageFavoritesFragment : Fragment() {
	/**
	 * Set in onCreateView and nulled in onDestroyView; the safe calls below make late callbacks do
	 * nothing once the view is gone.
	 */
	private var viewBinding: FragmentMypageFavoritesBinding? = null

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		viewBinding = FragmentMypageFavoritesBinding.inflate(inflater, container, false)
		return viewBinding!!.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		val adapter = Adapter(this)
		adapter.onModeChanged { selectionMode -> viewBinding?.buttons?.visibility = selectionMode.toVisibility() }
		adapter.onSelectedItemsChanged { selected ->
			val any = selected.any()
			// "Add to" needs a selection and at least one existing playlist; "new" needs only a
			// selection.
			viewBinding?.buttonAddto?.isEnabled = any && !playlist?.playlist.isNullOrEmpty()
			viewBinding?.buttonNew?.isEnabled = any
		}

		// The empty-state text and the list swap visibility, so an empty adapter shows the
		// no-favorites message instead of a blank list.
		viewBinding?.recyclerView?.textError?.let { textError ->
			adapter.setEmptyView(
				textError,
				R.string.text_no_favorites
			) { _, visibility ->
				viewBinding?.recyclerView?.listview?.visibility = visibility
			}
		}

		viewBinding?.recyclerView?.listview?.adapter = adapter
		viewBinding?.recyclerView?.listview?.addDivider()
		viewBinding?.recyclerView?.listview?.let { rv ->
			SwipeToDeleteHandler.attachToRecyclerView(this, rv)
				.check { !adapter.selectionMode }
				.launch { viewHolder ->
					val item = adapter.getItemFromAdapterPosition(viewHolder.adapterPosition)
					adapter.removeAt(viewHolder.adapterPosition)
					ViewModelProvider(
						requireActivity(),
						ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
					)
						.get(MainViewModel::class.java)
						.deleteFavorite(item.favoriteid)
				}
		}

		// The root view must be focusable and focused to receive the back key, which leaves
		// selection mode on key-up instead of leaving the screen.
		view.isFocusableInTouchMode = true
		view.setOnKeyListener { _, keyCode, event ->
			if (adapter.selectionMode && keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
				adapter.selectionMode = false
				true
			} else {
				false
			}
		}
		view.requestFocus()

		viewBinding?.buttonAddto?.setOnClickListener {
			// Ids and names come from the same list in the same order, so dialog index i maps to
			// playlistIds[i].
			val playlistIds =
				playlist?.playlist?.map { it.playlistid } ?: emptyList()
			val playlistNames =
				playlist?.playlist?.map { it.playlistname } ?: emptyList()
			AlertDialog.Builder(requireContext())
				.setTitle(getString(R.string.text_add_to))
				.setItems(playlistNames.toTypedArray()) { _, i-> openEditor(playlistId = playlistIds[i]) }
				.show()
		}

		viewBinding?.buttonNew?.setOnClickListener {
			openEditor(playlistId = null)
		}

		val mainViewModel = ViewModelProvider(
			requireActivity(),
			ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
		).get(MainViewModel::class.java)
		mainViewModel.favorite.bindNullableTo(this) { fav ->
			adapter.replaceAll(fav?.favorite ?: emptyList())
		}
	}

	/**
	 * Reloads on every resume, so returning from the editor or another screen shows current
	 * favorites.
	 */
	override fun onResume() {
		super.onResume()

		ViewModelProvider(
			requireActivity(),
			ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
		).get(MainViewModel::class.java).loadFavorite()
	}

	override fun onDestroyView() {
		super.onDestroyView()
		viewBinding = null
	}
	/**
	 * Looked up on each read; null when there is no parent fragment or the parent's view model has
	 * no playlist value yet.
	 */
	private val playlist: Playlist?
		get() {
			return parentFragment?.let { myPage ->
				ViewModelProvider(
					myPage,
					ViewModelProvider.AndroidViewModelFactory(myPage.requireActivity().application)
				).get(MyPageViewModel::class.java).playlist?.value
			}
		}

	/**
	 * With a null id a new playlist is requested, named from the current local time as
	 * yyyyMMddHHmm, so 14:05 gives a name ending in 1405.
	 */
	private fun openEditor(playlistId: String?) {
		val intent = Intent(requireContext(), EditPlaylistActivity::class.java)
		if (playlistId == null) {
			val time = GregorianCalendar.getInstance(TimeZone.getDefault())
			val name = SimpleDateFormat("yyyyMMddHHmm", Locale.JAPAN).format(time.time)
			intent.putExtra("is_new", true)
			intent.putExtra("name", name)
		} else {
			intent.putExtra("playlist_id", playlistId)
		}

		// The four arrays are parallel: index k in each describes the k-th selected favorite, and
		// tag ids are comma-joined, so ["a","b"] becomes "a,b".
		val favs = (viewBinding?.recyclerView?.listview?.adapter as Adapter).selectedItems
		intent.putExtra("keyword_list", favs.map { it.keyword }.toTypedArray())
		intent.putExtra("gamedate_list", favs.map { it.gameDate }.toTypedArray())
		intent.putExtra("gametitle_list", favs.map { it.gameTitle }.toTypedArray())
		intent.putExtra("tagid_LIST", favs.map { it.tagid.joinToString(",") }.toTypedArray())
		// Request code 1 is delivered to the parent fragment, not to this one; selection mode is
		// then dropped, which clears the selection.
		parentFragment?.startActivityForResult(intent, 1)

		(viewBinding?.recyclerView?.listview?.adapter as Adapter).selectionMode = false
	}

	class Adapter(private val fragment: Fragment) : RecyclerViewArrayListAdapterBase<Favorite.Favorite, ViewSearchResultBinding>(
		fragment.requireContext(),
		R.layout.view_search_result
	), LifecycleScopeSupport {
		override val scope = LifecycleScope(fragment)

		private var selectionModeChanged: ((Boolean) -> Unit)? = null
		private var selectedItemsChanged: ((Iterable<Favorite.Favorite>) -> Unit)? = null

		/**
		 * Holds adapter positions in the order they were picked, not items; selectedItems turns
		 * them into favorites only when read.
		 */
		private val selectedItemIndex = ArrayList<Int>()
		var selectionMode: Boolean = false
			set(value) {
				field = value
				selectedItemIndex.clear()
				notifyDataSetChanged()
				selectionModeChanged?.invoke(selectionMode)
			}

		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
			val binding = ViewSearchResultBinding.inflate(inflater, parent, false)
			return ViewHolder(binding)
		}

		@SuppressLint("SetTextI18n")
		override fun onBindItem(
			viewHolder: ViewHolder,
			position: Int,
			item: Favorite.Favorite
		) {
			viewHolder.binding.text1.text = item.keyword
			// The game title is shown only when it differs from the keyword, so the same text is
			// not repeated on both lines.
			viewHolder.binding.text2.text = context.getString(
				R.string.placeholder_date_title,
				item.gameDate.formatDateString(),
				if (item.gameTitle != item.keyword) item.gameTitle else ""
			)

			// In selection mode, only kind 1 favorites with at least one tag id can be picked;
			// others are disabled and drawn at half alpha.
			if (selectionMode) {
				if (selectedItemIndex.contains(position)) {
					viewHolder.binding.iconPlay.setImageResource(R.drawable.icon_checked)
				} else {
					viewHolder.binding.iconPlay.setImageResource(R.drawable.icon_unchecked)
				}
				viewHolder.itemView.setOnLongClickListener(null)
				// Each click toggles the row's position in or out of the selection, redraws just
				// that row and reports the new selection.
				viewHolder.itemView.setOnClickListener {
					if (selectedItemIndex.contains(position)) {
						selectedItemIndex.remove(position)
					} else {
						selectedItemIndex.add(position)
					}
					notifyItemChanged(position)
					selectedItemsChanged?.invoke(selectedItems)
				}

				if (item.kind != 1 || item.tagid.isEmpty()) {
					viewHolder.itemView.isEnabled = false
					viewHolder.itemView.alpha = 0.5F
				} else {
					viewHolder.itemView.isEnabled = true
					viewHolder.itemView.alpha = 1F
				}
			} else {
				viewHolder.binding.iconPlay.setImageResource(R.drawable.icon_list_play_tint)
				// A long press enters selection mode, which clears any old selection, and
				// preselects the pressed row only if it is selectable. The listener is called even
				// when nothing was selected, so the buttons are updated either way.
				viewHolder.itemView.setOnLongClickListener {
					selectionMode = true
					if (item.kind == 1 && item.tagid.isNotEmpty()) {
						selectedItemIndex.add(position)
						notifyItemChanged(position)
					}
					selectedItemsChanged?.invoke(selectedItems)
					true
				}
				viewHolder.itemView.setOnClickListener { playVideo(item) }
				viewHolder.itemView.isEnabled = true
				viewHolder.itemView.alpha = 1F
			}
		}

		private fun playVideo(item: Favorite.Favorite) {
			// Kinds 1 and 2 play a scene search built from the first tag id, 3 looks up a
			// recommendation, and 4 plays the stored playlist. Any other kind does nothing.
			when (item.kind) {
				1 -> playSceneSearch(item)
				2 -> playSceneSearch(item)
				3 -> playRecommended(item)
				4 -> playPlaylist(
					title = item.gameTitle,
					date = item.gameDate,
					content = "",
					playlist = item.playlist
				)
			}
		}

		private fun playSceneSearch(item: Favorite.Favorite) {
			playPlaylist(
				title = item.keyword,
				date = item.gameDate,
				content = if (item.gameTitle != item.keyword) item.gameTitle else "",
				playlist = Service.generateSceneSearchUrl(item.tagid.first())
			)
		}

		/**
		 * Runs as a coroutine in the adapter's lifecycle scope. It needs gameStatus to already
		 * hold a value. When no recommendation matches the favorite's recommendSeq, the playlist
		 * is null and nothing plays.
		 */
		private fun playRecommended(item: Favorite.Favorite): Job = bindLaunch {
			val myPageViewModel = ViewModelProvider(
				fragment.requireParentFragment(),
				ViewModelProvider.AndroidViewModelFactory(fragment.requireParentFragment().requireActivity().application)
			).get(MyPageViewModel::class.java)
			val mainViewModel = ViewModelProvider(
				fragment.requireActivity(),
				ViewModelProvider.AndroidViewModelFactory(fragment.requireActivity().application)
			).get(MainViewModel::class.java)

			val recommended = myPageViewModel.recommended(mainViewModel.gameStatus.value!!.gameYear, item.gameid)
			playPlaylist(
				title = item.keyword,
				date = item.gameDate,
				content = if (item.gameTitle != item.keyword) item.gameTitle else "",
				playlist = recommended.recommended.find { it.recommendSeq == item.recommendSeq }?.playlist
			)
		}

		/**
		 * A null playlist skips playback. The tracking title is "date content title", so an empty
		 * content leaves two spaces between date and title.
		 */
		private fun playPlaylist(title: String, date: String, content: String, playlist: String?, gameid: String = "", tagid: String = "") {
			if (playlist != null) {
				val npawTitle =
					String.format("%s %s %s", date.formatDateString(), content, title)
				MiniVideoPlayerActivity.play(
					null,
					context,
					title,
					date,
					content,
					gameid,
					tagid,
					playlist,
					MiniVideoPlayerActivity.Npaw(npawTitle, false),
					"",
					"",
					false
				)
			}
		}

		fun onModeChanged(block: (Boolean) -> Unit) {
			selectionModeChanged = block
		}

		fun onSelectedItemsChanged(block: (Iterable<Favorite.Favorite>) -> Unit) {
			selectedItemsChanged = block
		}

		/**
		 * Selected favorites in the order they were picked, resolved through getItem from the
		 * stored positions.
		 */
		val selectedItems: Iterable<Favorite.Favorite>
			get() = selectedItemIndex.map { getItem(it) }
	}
}
