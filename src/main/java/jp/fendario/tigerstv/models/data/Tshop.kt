/*
 * Shop product listing in which count and list are both vars, so they can be replaced after
 * creation.
 */
package jp.fendario.tigerstv.models.data

data class Tshop(
    var count: Int,
    val lastupdate: String,
    var list: List<TshopItem>
) {
    /**
     * isTshopBanner defaults to false, so it can be left out when building an ordinary item.
     */
    data class TshopItem(
        val category1: String,
        val category2: String,
        val category3: String,
        val description: String,
        val name: String,
        val price: Int,
        val productUrl: String,
        val shopGoodsId: String,
        val smallImage: String?,
        val isTshopBanner: Boolean = false,
    )
}
