/*
 * Immutable data classes for a shop listing: top-level sponsor, count, update and category fields,
 * a nested display window, and a list of items, with equality and copy supplied by the data
 * classes.
 */
package jp.fendario.tigerstv.models.data

data class TshopCm(
	val sponsor: Boolean,
	val count: Int,
	val lastupdate: String,
    val displayperiod: DisplayPeriod,
	val category: String,
	val list: List<TshopItem>
) {
	data class DisplayPeriod(
		val starttime: String,
		val endtime: String,
        val duration: Int
	)

	/**
	 * Only the two image fields may be null; every other item field must be present.
	 */
	data class TshopItem(
		val bigImage: String?,
        val category1: String,
        val category2: String,
        val category3: String,
		val description: String,
		val name: String,
		val price: Int,
		val productUrl: String,
		val shopGoodsId: String,
		val smallImage: String?,
		val duration: Int,
		val position: Int
	)
}
