/*
 * Shows shop banners as image cells, with one extra cell before and after the real items so the
 * first and last banners also appear at the edges. Every position is shifted back by one and
 * wrapped modulo the constructor's count. That count sets both the cell total and the wrap, so the
 * backing list needs at least count items and count must not be zero. A cell whose item has a
 * non-empty URL opens it in an external app when tapped.
 */
package jp.fendario.tigerstv.adapters

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.squareup.picasso.Picasso
import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.databinding.ViewTshopbannerCellBinding
import jp.fendario.tigerstv.models.data.TshopBanner

class TshopBannerViewAdapter(
        context: Context,
        val count: Int
) : RecyclerViewArrayListAdapterBase<TshopBanner.TshopBannerItem, ViewTshopbannerCellBinding>(context, R.layout.view_tshopbanner_cell) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ViewTshopbannerCellBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindItem(holder: ViewHolder, position: Int, item: TshopBanner.TshopBannerItem) {}

    override fun onBindItem(holder: ViewHolder, position: Int) {
        val item = getItem(adjustPosition(position) % count)
        // A null image shows the placeholder directly; a failed load falls back to the same
        // placeholder.
        if (item.image == null) {
            holder.binding.image.setImageResource(R.drawable.no_image)
        } else {
            Picasso
                    .with(context)
                    .load(item.image)
                    .error(R.drawable.no_image)
                    .into(holder.binding.image)
        }
        makeClickable(holder.binding.image, item.url)
    }

    override fun getCollectionItemCount(): Int {
        // The two extra cells surround the real items. With count 3, positions 0..4 show items
        // 2,0,1,2,0.
        return count + 2
    }

    // ビューをクリッカブルにする
    private fun makeClickable(view: View, productUrl: String?) {
        view.isClickable = productUrl != null && productUrl != ""
        view.isFocusable = productUrl != null && productUrl != ""
        if (productUrl != null && productUrl != "") {
            view.setOnClickListener { openBrowser(productUrl) }
        } else {
            // Replaces any click action left from a previous binding of this recycled view.
            view.setOnClickListener {}
        }
    }

    // 連携ブラウザを開く
    private fun openBrowser(uri: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        context.startActivity(intent)
    }

    // 先頭の表示の都合でひとつ前にずらす
    private fun adjustPosition(position: Int): Int {
        val shifted = position - 1
        // Position 0 wraps to the last item.
        return if (shifted < 0) count - 1 else shifted
    }
}
