/*
 * Lists only the events whose video Service.isDelivery reports as being delivered, from the
 * activity-wide MainViewModel, in a RecyclerView with dividers. The event LiveData is turned into
 * a filtered list tied to this fragment, and the adapter is built on that list. When it is empty,
 * textError shows a no-video message. Swiping a row toggles the event as a favorite, by the
 * eventId at the swiped position, and a snackbar then reports whether it was added or removed.
 */
package jp.fendario.tigerstv.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.adapters.EventVideoViewAdapter
import jp.fendario.tigerstv.databinding.ViewRecyclerViewBinding
import jp.fendario.tigerstv.helpers.addDivider
import jp.fendario.tigerstv.helpers.setEmptyView
import jp.fendario.tigerstv.helpers.showSnackbar
import jp.fendario.tigerstv.helpers.SwipeToFavoriteHandler
import jp.fendario.tigerstv.helpers.transform
import jp.fendario.tigerstv.models.FavoriteKind
import jp.fendario.tigerstv.models.Service
import jp.fendario.tigerstv.models.data.Event
import jp.fendario.tigerstv.viewmodels.MainViewModel

class EventVideoFragment : Fragment() {
    private var viewBinding: ViewRecyclerViewBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = ViewRecyclerViewBinding.inflate(inflater, container, false)
        viewBinding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = ViewModelProvider(requireActivity(), ViewModelProvider.AndroidViewModelFactory(requireActivity().application))[MainViewModel::class.java]

        // Only events whose video is already being delivered
        val cachedEvent = viewModel.event.transform(this) { value: Event? ->
            return@transform value?.events.orEmpty().filter { Service.isDelivery(it.date, it.time) }.toList()
        }

        // The transform maps a null event value to an empty list before filtering.
        val adapter = EventVideoViewAdapter(this, cachedEvent  , true)
        viewBinding?.textError?.run { adapter.setEmptyView(this, getString(R.string.text_no_event_video),1) { _, _ -> } }
        viewBinding?.listview?.adapter = adapter
        viewBinding?.listview?.addDivider()
        // The id is read at swipe time from the view holder's current adapter position, so it
        // follows list changes made after binding.
        viewBinding?.listview?.let { listview ->
            SwipeToFavoriteHandler.attachToRecyclerView(this, listview, FavoriteKind.Event)
                .id { _, vh -> adapter.getItemFromAdapterPosition(vh.adapterPosition).eventId }
                .done { _, added: Boolean -> this@EventVideoFragment.showSnackbar(added, R.string.text_favorite_added, R.string.text_favorite_removed) }
        }
    }

    /**
     * Dropping the binding lets the views be freed; the null-safe calls above do nothing once it
     * is null.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }
}
