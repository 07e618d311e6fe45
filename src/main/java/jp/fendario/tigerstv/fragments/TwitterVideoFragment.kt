/*
 * Shows a list of recommended tweet videos, each with its thumbnail, and opens
 * WebVideoPlayerActivity with the item's video address when a row is tapped. The list is read from
 * the activity's MainViewModel when the view is created and fed to a ViewAdapter as LiveData. The
 * view binding lives from onCreateView until onDestroyView.
 */
package jp.fendario.tigerstv.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.squareup.picasso.Picasso
import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.activities.WebVideoPlayerActivity
import jp.fendario.tigerstv.adapters.RecyclerViewObservableArrayAdapter
import jp.fendario.tigerstv.databinding.ViewRecyclerViewBinding
import jp.fendario.tigerstv.databinding.ViewTwitterVideoBinding
import jp.fendario.tigerstv.helpers.setEmptyView
import jp.fendario.tigerstv.helpers.transformNullable
import jp.fendario.tigerstv.models.data.TweetRecomend
import jp.fendario.tigerstv.viewmodels.MainViewModel

class TwitterVideoFragment : Fragment() {

    private class ViewAdapter(fragment: Fragment, data: MutableLiveData<List<TweetRecomend.Recomend>>)
        : RecyclerViewObservableArrayAdapter<TweetRecomend.Recomend, ViewTwitterVideoBinding>(fragment, fragment.requireContext(), data, R.layout.view_twitter_video) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = ViewTwitterVideoBinding.inflate(inflater, parent, false)
            return ViewHolder(binding)
        }

        override fun onBindItem(holder: ViewHolder, position: Int, item: TweetRecomend.Recomend) {
            // A null or empty thumbnail shows the no_image drawable without a network load, and
            // Picasso's error() shows the same drawable if a load fails.
            if (item.item_thumb.isNullOrEmpty()) holder.binding.image.setImageResource(R.drawable.no_image)
            else Picasso.with(context).load(item.item_thumb).error(R.drawable.no_image).into(holder.binding.image)
            holder.itemView.setOnClickListener { v ->
                Intent(context, WebVideoPlayerActivity::class.java).run {
                    // The receiving activity reads the video address under the "uri" key.
                    putExtra("uri", item.item_snappytv)
                    context.startActivity(this)
                }
            }
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so code that runs between those calls
     * reaches it through safe calls.
     */
    private var viewBinding: ViewRecyclerViewBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = ViewRecyclerViewBinding.inflate(inflater, container, false)
        return viewBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The ViewModel is scoped to the activity, so any other code that asks for it with the
        // same activity as owner gets the same instance.
        val viewModel = ViewModelProvider(
            requireActivity(),
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
            ).get(MainViewModel::class.java)

        // If either the LiveData value or its recommended list is null, the mapping yields an
        // empty list, so the adapter always receives a non-null list.
        val data = viewModel.topTweetRecommend.transformNullable(this) { it?.recommended ?: emptyList() }

        viewBinding?.textError?.let {
            ViewAdapter(this, data).setEmptyView(it, R.string.text_no_twitter_video) { _, _ -> }
        }

        viewBinding?.listview?.adapter = ViewAdapter(this, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }
}
