/*
 * Immutable data holding recommended items with count and max_id; only item_thumb is nullable.
 */
package jp.fendario.tigerstv.models.data

data class TweetRecomend(
	val count: Int,
	val max_id: Long,
	val recommended: List<Recomend>
) {
	data class Recomend(
		val item: String,
		val item_id: Long,
		val item_snappytv: String,
		val item_thumb: String?
	)
}
