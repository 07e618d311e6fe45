/*
 * Fills scoreboard shop cells with an item's image, name and yen price, and makes the image open
 * the item's product page. The position-based onBindItem does the binding and passes the URL to
 * makeClickable, which wires taps to openBrowser.
 */
package jp.fendario.tigerstv.adapters

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.squareup.picasso.Picasso
import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.databinding.ViewScoreboardTshopCellBinding
import jp.fendario.tigerstv.models.data.Tshop

/**
 * タイガースショップ ビューアダプタ
 */
class TshopScoreboardViewAdapter(context: Context) : RecyclerViewArrayListAdapterBase<Tshop.TshopItem, ViewScoreboardTshopCellBinding>(
        context, R.layout.view_scoreboard_tshop_cell) {

    private var widthAndHeight = 0

    fun setCellWidthAndHeight(widthAndHeight: Int) {
        this.widthAndHeight = widthAndHeight
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewAdapterBase<ViewScoreboardTshopCellBinding>.ViewHolder {
        val cellBinding = ViewScoreboardTshopCellBinding.inflate(inflater, parent, false)
        return ViewHolder(cellBinding)
    }

    override fun onBindItem(holder: RecyclerViewAdapterBase<ViewScoreboardTshopCellBinding>.ViewHolder, position: Int) {
        val lItem = getItem(position)

        // A null URL shows the placeholder directly; otherwise Picasso loads the image
        // asynchronously and shows the same placeholder if loading fails.
        if (lItem.smallImage==null) holder.binding.tshopImage.setImageResource(R.drawable.no_image)
        else Picasso.with(context).load(lItem.smallImage).error(R.drawable.no_image).into(holder.binding.tshopImage)

        holder.binding.tshopName.text = lItem.name
        // For example, 1500 gives ¥1,500 and 80 gives ¥ 80, padded to a width of three; the
        // grouping separator follows the default locale.
        holder.binding.tshopPrice.text = String.format("\u00a5%,3d", lItem.price)
        makeClickable(holder.binding.tshopImage, lItem.productUrl)
    }

    override fun onBindItem(holder: RecyclerViewAdapterBase<ViewScoreboardTshopCellBinding>.ViewHolder, position: Int, item: Tshop.TshopItem) {
        // 描画は position 指定の onBindItem で行う
    }

    private fun makeClickable(view: View, productUrl: String?) {
        view.isClickable = "" != productUrl && null != productUrl
        view.isFocusable = "" != productUrl && null != productUrl
        if ("" != productUrl && null != productUrl) {
            view.setOnClickListener {
                openBrowser(productUrl)
            }
        } else {
            // Replaces any listener left on a recycled cell, so an item without a URL never opens
            // the previous item's page.
            view.setOnClickListener {
            }
        }
    }

    fun openBrowser(uri: String) {
        // startActivity throws if no app handles the intent, and nothing here catches it.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        context.startActivity(intent)
    }

}
