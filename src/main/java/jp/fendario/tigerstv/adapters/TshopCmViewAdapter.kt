/*
 * Shows shop items as image cells whose size depends on two values set from outside. In sponsor
 * mode each cell is widened to 16:9 of its layout height; otherwise it becomes a square of the
 * given pixel size. The setters only store the values, so they take effect only on cells bound
 * afterwards. Tapping a cell with a non-empty product URL opens it through a view intent.
 */
package jp.fendario.tigerstv.adapters

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.squareup.picasso.Picasso
import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.databinding.ViewTshopcmCellBinding
import jp.fendario.tigerstv.models.data.TshopCm

class TshopCmViewAdapter(
        context: Context
) : RecyclerViewArrayListAdapterBase<TshopCm.TshopItem, ViewTshopcmCellBinding>(context, R.layout.view_tshopcm_cell) {

    private var sponsor = false

    /**
     * Side length in pixels for non-sponsor cells; it stays 0 until setCellWidthAndHeight is
     * called and is applied as is.
     */
    private var widthAndHeight = 0

    fun setSponsor(sponsor: Boolean) {
        this.sponsor = sponsor
    }

    fun setCellWidthAndHeight(widthAndHeight: Int) {
        this.widthAndHeight = widthAndHeight
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ViewTshopcmCellBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindItem(holder: ViewHolder, position: Int, item: TshopCm.TshopItem) {}

    override fun onBindItem(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        if (item.bigImage == null) {
            holder.binding.iconTshopcm.setImageResource(R.drawable.no_image)
        } else {
            // Skips Picasso's memory cache lookup for the large image; null or failed images show
            // the placeholder.
            Picasso
                    .with(context)
                    .load(item.bigImage)
                    .skipMemoryCache()
                    .error(R.drawable.no_image)
                    .into(holder.binding.iconTshopcm)
        }
        if (sponsor) {
            // A height of 180 gives a width of 320, a 16:9 cell; the image view gets the same
            // width.
            val width = (holder.itemView.layoutParams.height * 1.77777778).toInt()
            holder.itemView.layoutParams.width = width
            holder.binding.iconTshopcm.layoutParams.width = width
        } else {
            holder.itemView.layoutParams.width = widthAndHeight
            holder.itemView.layoutParams.height = widthAndHeight
        }
        makeClickable(holder.binding.frameTshopcm, item.productUrl)
    }

    // ビューをクリッカブルにする
    private fun makeClickable(view: View, productUrl: String?) {
        view.isClickable = productUrl != null && productUrl != ""
        view.isFocusable = productUrl != null && productUrl != ""
        if (productUrl != null && productUrl != "") {
            view.setOnClickListener { openBrowser(productUrl) }
        } else {
            view.setOnClickListener {}
        }
    }

    // 連携ブラウザを開く
    fun openBrowser(uri: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        context.startActivity(intent)
    }
}
