/*
 * Immutable data holding notices, each a title and content, with count and date fields.
 */
package jp.fendario.tigerstv.models.data

data class TvNotice(
	val count: Int,
	val date: String,
	val gameid: String,
	val lastupdate: String,
	val notice: List<Notice>
) {
	data class Notice(
		val content: String,
		val title: String
	)
}
