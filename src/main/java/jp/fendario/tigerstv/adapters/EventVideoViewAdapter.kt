/*
 * Binds a LiveData list of events to topic rows through RecyclerViewObservableArrayAdapter, with
 * an optional header row. The header's button moves the host MainActivity to the detailed event
 * list. Each row shows the banner image, a new label, a favorite icon from the activity-scoped
 * MainViewModel, the formatted date and the title. Tapping a row starts MiniVideoPlayerActivity
 * with the event's id, text, playlist and banner.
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
import jp.fendario.tigerstv.databinding.ViewTopicBinding
import jp.fendario.tigerstv.databinding.ViewTopicHeaderBinding
import jp.fendario.tigerstv.fragments.EventVideoDetailedListFragment
import jp.fendario.tigerstv.helpers.formatDateString
import jp.fendario.tigerstv.helpers.toVisibility
import jp.fendario.tigerstv.models.Config
import jp.fendario.tigerstv.models.FavoriteKind
import jp.fendario.tigerstv.models.data.Event
import jp.fendario.tigerstv.viewmodels.MainViewModel

/**
 * Lists Event.Event items as topic rows. When hasHeader is false, 0 is passed as the header layout.
 */
class EventVideoViewAdapter(
    val fragment: Fragment,
    items: MutableLiveData<List<Event.Event>>,
    hasHeader: Boolean
) :
    RecyclerViewObservableArrayAdapter<Event.Event, ViewBinding>(
        fragment,
        fragment.requireContext(),
        items,
        R.layout.view_topic,
        if (hasHeader) R.layout.view_topic_header else 0
    ) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            RecyclerViewAdapterBase<ViewBinding>.ViewHolder {
        // viewType 1 is treated as the header; every other type gets a topic row.
        val binding = if (viewType == 1) {
            ViewTopicHeaderBinding.inflate(inflater, parent, false)
        } else {
            ViewTopicBinding.inflate(inflater, parent, false)
        }
        return ViewHolder(binding)
    }

    override fun onBindHeader(holder: RecyclerViewAdapterBase<ViewBinding>.ViewHolder) {
        val binding = holder.binding as ViewTopicHeaderBinding
        binding.buttonMore.setText(R.string.text_event_video_list)
        binding.buttonMore.setOnClickListener {
            (fragment.activity as MainActivity).navigateTo(EventVideoDetailedListFragment())
        }
    }

    override fun onBindItem(
        holder: RecyclerViewAdapterBase<ViewBinding>.ViewHolder,
        position: Int,
        item: Event.Event
    ) {
        val binding = holder.binding as ViewTopicBinding
        // A null banner or a null pcImage both show the placeholder without a network load.
        if (item.banner?.pcImage == null) {
            binding.image.setImageResource(R.drawable.no_image)
        } else {
            // If the image fails to load, Picasso shows the same placeholder.
            Picasso.with(this.context)
                .load(item.banner.pcImage)
                .error(R.drawable.no_image)
                .into(binding.image)
        }

        binding.newLabel.visibility = (Config.isNew(item.date)).toVisibility()
        // The provider is scoped to the activity, so each bind reads the same MainViewModel
        // instance that the activity's other fragments share.
        binding.iconFavorited.visibility = (ViewModelProvider(fragment.requireActivity(),  ViewModelProvider.AndroidViewModelFactory(fragment.requireActivity().application))[MainViewModel::class.java].isFavorite(
                FavoriteKind.Event, eventId = item.eventId
            )).toVisibility()
        binding.text1.text = item.date.formatDateString()
        binding.text2.text = item.title
        holder.itemView.setOnClickListener {
            // In PlayPosition, only the fifth argument, eventId, is set. The date falls back from
            // date to pubStartDate to an empty string. The same fallback builds the Npaw label as
            // the formatted date, a space, then the title.
            MiniVideoPlayerActivity.play(
                MiniVideoPlayerActivity.PlayPosition(null, null, null, null, item.eventId, null, null),
                this.context,
                item.title,
                item.date ?: item.pubStartDate ?: "",
                item.comment,
                item.playlist,
                MiniVideoPlayerActivity.Npaw(
                    String.format(
                        "%s %s", (item.date ?: item.pubStartDate ?: "").formatDateString(),
                        item.title
                    ),
                    false
                ),
                null,
                item.banner?.pcImage
            )
        }
    }

}
