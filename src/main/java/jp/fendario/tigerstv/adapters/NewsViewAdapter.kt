/*
 * Shows team notices from LiveData, with an optional header row; observation goes through the base
 * class with the given fragment. The header opens the full notice list in MainActivity. When the
 * form LiveData holds a non-private form whose time window contains now, the header also shows
 * that form's banner, which opens the service's form page. Each notice row shows an image, the
 * formatted date, a new label and the title, and a tap passes those fields to NewsActivity as
 * extras.
 */
package jp.fendario.tigerstv.adapters

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup

import androidx.annotation.IntRange
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.viewbinding.ViewBinding

import com.squareup.picasso.Picasso

import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.activities.MainActivity
import jp.fendario.tigerstv.activities.NewsActivity
import jp.fendario.tigerstv.databinding.ViewTopicBinding
import jp.fendario.tigerstv.databinding.ViewTopicHeaderBinding
import jp.fendario.tigerstv.fragments.NewsDetailedListFragment
import jp.fendario.tigerstv.helpers.toVisibility
import jp.fendario.tigerstv.helpers.formatDateString
import jp.fendario.tigerstv.models.Config
import jp.fendario.tigerstv.models.data.Form
import jp.fendario.tigerstv.models.data.TeamNotice

/**
 * When hasHeader is false, 0 is passed in place of the header layout.
 */
class NewsViewAdapter(
    private val fragment: Fragment,
    items: MutableLiveData<List<TeamNotice.Notice>>,
    hasHeader: Boolean,
    private val form: MutableLiveData<out Form?>
) : RecyclerViewObservableArrayAdapter<TeamNotice.Notice, ViewBinding>(fragment, fragment.requireContext(), items, R.layout.view_topic, if (hasHeader) R.layout.view_topic_header else 0) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewAdapterBase<ViewBinding>.ViewHolder {
        val binding = when (viewType) {
            // view type 1 is the header row
            1 -> ViewTopicHeaderBinding.inflate(inflater, parent, false)
            else -> ViewTopicBinding.inflate(inflater, parent, false)
        }

        return ViewHolder(binding)
    }

    override fun onBindHeader(holder: RecyclerViewAdapterBase<ViewBinding>.ViewHolder) {
        // This cast only works for a holder inflated with view type 1.
        val binding = holder.binding as ViewTopicHeaderBinding
        binding.buttonMore.setText(R.string.text_news_notification_list)
        // The cast requires the fragment to be hosted by MainActivity.
        binding.buttonMore.setOnClickListener {
            (fragment.activity as MainActivity).navigateTo(NewsDetailedListFragment())
        }

        // The form is read once at bind time; if it is null, the banner view is left as it is.
        form.value?.let { f ->
            if(!f.privateCheck) {
                val current = System.currentTimeMillis()
                // Both bounds are exclusive and compared in epoch milliseconds. For example, with
                // start 1000 and end 2000, a time of exactly 1000 or 2000 does not show the
                // banner.
                if(current > f.startDateTime && current < f.endDateTime){
                    binding.form.visibility = View.VISIBLE

                    // If the banner fails to load, the no_image drawable is shown.
                    Picasso.with(context).load(Config.formUrl + "image/banner/" + f.banner.sp)
                        .error(R.drawable.no_image).into(binding.form)

                    binding.form.setOnClickListener {
                        val i = Intent(Intent.ACTION_VIEW, Uri.parse(Config.serviceUrl + "index.html#form"))
                        (fragment.activity as MainActivity).startActivity(i)
                    }
                }
            }
        }
    }

    override fun onBindItem(holder: RecyclerViewAdapterBase<ViewBinding>.ViewHolder, @IntRange(from = 0) position: Int, item: TeamNotice.Notice) {
        val binding = holder.binding as ViewTopicBinding
        // A null image skips Picasso and shows the placeholder directly; a non-null image that
        // fails to load falls back to the same drawable through error().
        if (item.pcImage == null) {
            binding.image.setImageResource(R.drawable.no_image)
        } else {
            Picasso.with(context).load(item.pcImage).error(R.drawable.no_image).into(binding.image)
        }
        // The date is formatted once, so the row and NewsActivity show the same text.
        val date = item.noticedate.formatDateString()
        // Newness is judged from the raw noticedate, not from the formatted string.
        binding.newLabel.visibility = Config.isNew(item.noticedate).toVisibility()
        binding.text1.text = date
        binding.text2.text = item.title
        // The listener is set on every bind, replacing the listener a recycled row had for its
        // previous item.
        holder.itemView.setOnClickListener {
            val intent = Intent(context, NewsActivity::class.java)
            intent.putExtra("date", date)
            intent.putExtra("title", item.title)
            intent.putExtra("pc_image", item.pcImage)
            intent.putExtra("content", item.content)
            context.startActivity(intent)
        }
    }
}
