/*
 * Shows the shop item list from the activity-scoped MainViewModel in a RecyclerView, with an
 * optional swipeable banner row near the top. onViewCreated copies the view model's Tshop and,
 * when banner data exists, inserts a placeholder item flagged as a banner at index 0. It then
 * passes the list through a local LiveData into ViewAdapter. ViewAdapter maps each adapter
 * position to a header, banner or product row, and the banner row builds its own paged
 * RecyclerView. The view binding is held only between onCreateView and onDestroyView.
 */
package jp.fendario.tigerstv.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.squareup.picasso.Picasso
import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.adapters.RecyclerViewAdapterBase
import jp.fendario.tigerstv.adapters.RecyclerViewObservableArrayAdapter
import jp.fendario.tigerstv.adapters.TshopBannerViewAdapter
import jp.fendario.tigerstv.databinding.ViewRecyclerViewBinding
import jp.fendario.tigerstv.databinding.ViewTshopBinding
import jp.fendario.tigerstv.databinding.ViewTshopHeaderBinding
import jp.fendario.tigerstv.databinding.ViewTshopbannerBinding
import jp.fendario.tigerstv.helpers.CircularScrollHelper
import jp.fendario.tigerstv.helpers.addDivider
import jp.fendario.tigerstv.helpers.liveData
import jp.fendario.tigerstv.helpers.setEmptyView
import jp.fendario.tigerstv.helpers.setRefreshLocker
import jp.fendario.tigerstv.helpers.transformNullable
import jp.fendario.tigerstv.models.data.Tshop
import jp.fendario.tigerstv.models.data.Tshop.TshopItem
import jp.fendario.tigerstv.models.data.TshopBanner
import jp.fendario.tigerstv.viewmodels.MainViewModel

class TshopFragment : Fragment() {
    companion object {
        private const val BIT_PAGER = 0
        private const val BIT_TAB = 1
    }

    /**
     * Non-null only while the fragment's view exists; onDestroyView clears it so the fragment does
     * not keep the destroyed view hierarchy.
     */
    private var viewBinding: ViewRecyclerViewBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = ViewRecyclerViewBinding.inflate(inflater, container, false)
        return viewBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Adapterの用意
        val viewModel = ViewModelProvider(
            requireActivity(),
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        ).get(MainViewModel::class.java)

        // copy() gives a separate Tshop object, and toMutableList gives a new list, so inserting
        // the banner row below leaves the view model's own list unchanged.
        val tshop = viewModel.tshop.value?.copy()
        val tshopItems = tshop?.list?.toMutableList()

        // 広告パラメータを取得
        val tshopBanner = viewModel.tshopBanner.value

        // The banner row is added only when at least one banner exists. This is also what keeps
        // tshopBannerItems non-null whenever a BANNER row is bound.
        if ((tshopBanner?.list?.size ?: 0) > 0) {
            // バナー表示用のダミー行を先頭に追加
            tshopItems?.add( 0, TshopItem("", "", "", "", "", 0, "", "", "", true))

            // count is reset so it includes the placeholder row, e.g. 5 products plus the banner
            // give 6.
            tshop?.list = tshopItems!!
            tshop?.count = tshop?.list!!.size
        }

        val tshopLiveData by liveData<Tshop>()
        tshopLiveData.value = tshop

        // This is null when the parent is not a HomeFragment or its binding is gone; the banner
        // pager then skips the refresh lock.
        val refreshLayout = (parentFragment as? HomeFragment)?.viewBinding?.refreshLayout

        val adapter = ViewAdapter(
            this,
            tshopLiveData.transformNullable(this) { it?.list ?: emptyList() },
            tshopBanner,
            refreshLayout
        )

        viewBinding?.textError?.let {
            adapter.setEmptyView(it, getString(R.string.text_no_tshop_items), 1) { _, _ -> }
        }

        viewBinding?.listview?.adapter = adapter
        viewBinding?.listview?.addDivider()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    /**
     * The header layout is passed to the base adapter along with the item layout, which is why
     * getItemViewType can report a header row at position 0.
     */
    private class ViewAdapter(fragment: Fragment, items: MutableLiveData<List<TshopItem>>, bItems: TshopBanner?, refreshLayout: SwipeRefreshLayout?)
        : RecyclerViewObservableArrayAdapter<TshopItem, ViewBinding>(
            fragment, fragment.requireContext(), items,
            R.layout.view_tshop,
            R.layout.view_tshop_header
        )
    {
        var refreshLayout: SwipeRefreshLayout? = null
        var tshopBannerItems: TshopBanner? = null

        init {
            this.refreshLayout = refreshLayout
            this.tshopBannerItems = bItems
        }

        /**
         * getItemViewType returns the base class's HEADER and BODY ints, which are decoded here.
         * Those ints must equal 1 and 0, and BANNER must stay distinct from them, or fromInt finds
         * no match.
         */
        enum class ViewType(val int: Int) {
            HEADER(1),
            BODY(0),
            BANNER(3);

            companion object {
                fun fromInt(value: Int): ViewType {
                    // first throws NoSuchElementException when no entry has the given int.
                    return values().first{ it.int == value }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewAdapterBase<ViewBinding>.ViewHolder {
            return when {
                viewType == ViewType.HEADER.int -> ViewHolder(ViewTshopHeaderBinding.inflate(inflater, parent, false))
                viewType == ViewType.BODY.int -> ViewHolder(ViewTshopBinding.inflate(inflater, parent, false))
                else -> ViewHolder(ViewTshopbannerBinding.inflate(inflater, parent, false))
            }
        }

        override fun onBindViewHolder(holder: RecyclerViewAdapterBase<ViewBinding>.ViewHolder, position: Int) {
            when (ViewType.fromInt(holder.itemViewType)) {
                ViewType.HEADER -> onBindHeader(holder)
                ViewType.BODY -> onBindItem(holder, getCollectionIndex(position))
                ViewType.BANNER -> onBindTshopBanner(holder, position, tshopBannerItems!!)
            }
        }

        override fun getItemViewType(position: Int): Int {
            return when {
                isHeaderVisible && position <= 0 -> RecyclerViewAdapterBase.ViewType.HEADER.int
                // The adapter position is shifted down by one to skip the header row, e.g.
                // position 1 is list item 0, which is the banner placeholder when banners exist.
                getItem(position - 1).isTshopBanner -> ViewType.BANNER.int
                else -> RecyclerViewAdapterBase.ViewType.BODY.int
            }
        }

        override fun onBindItem(holder: RecyclerViewAdapterBase<ViewBinding>.ViewHolder, position: Int, item: TshopItem) {
            val holderImpl = holder.binding as? ViewTshopBinding ?: return
            if (item.smallImage.isNullOrEmpty()) {
                holderImpl.image.setImageResource(R.drawable.no_image)
            } else {
                Picasso.with(context)
                    .load(item.smallImage)
                    .error(R.drawable.no_image)
                    .into(holderImpl.image)
            }
            holderImpl.text1.text = item.name
            // Adds thousands separators with a minimum width of 3, e.g. 12800 gives "¥12,800" and
            // 5 gives "¥  5".
            holderImpl.text2.text = String.format("¥%,3d", item.price)

            // The listener is replaced on every bind, so a recycled view always opens the URL of
            // the item it currently shows.
            holder.itemView.setOnClickListener {
                val uri = Uri.parse(item.productUrl)
                context.startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
        }

        fun onBindTshopBanner(holder: RecyclerViewAdapterBase<ViewBinding>.ViewHolder, position: Int, item: TshopBanner) {
            val holderImpl = holder.binding as? ViewTshopbannerBinding ?: return

            // A new pager adapter is created on every bind, sized to the current banner count.
            val adapter = TshopBannerViewAdapter(context, item.list.size)

            holderImpl.bannerPager.adapter = adapter
            adapter.replaceAll(item.list)

            // SnapHelper.attachToRecyclerView throws IllegalStateException if the RecyclerView
            // already has a fling listener, which can happen when a recycled banner holder is
            // bound again. Any exception here is discarded, so binding still reaches the
            // refresh-lock step.
            try {
                val snapHelper = PagerSnapHelper()
                // Makes the pager settle on one banner at a time after a swipe.
                snapHelper.attachToRecyclerView(holderImpl.bannerPager)

                val circularScrollHelper = CircularScrollHelper()
                circularScrollHelper.attachToRecyclerView(holderImpl.bannerPager)

                val pageIndItem = holderImpl.bannerIndicator
                pageIndItem.attachToRecyclerView(holderImpl.bannerPager)
            } catch (ex: Exception) {
            }

            if (refreshLayout != null) {
                // Links the inner pager to the parent HomeFragment's SwipeRefreshLayout, passing 0
                // as the helper's second argument.
                holderImpl.bannerPager.setRefreshLocker(refreshLayout!!, 0)
            }
        }
    }
}
