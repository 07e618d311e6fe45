/*
 * Immutable records group live streams into four categories, and each LiveCategory holds a list of
 * Live entries alongside a separate count.
 */
package jp.fendario.tigerstv.models.data

data class LiveInfo(
    val status: String,
    val level: String,
    val code: String,
    val detail: String,
    val title: String,
    val message: String,
    val officialGame: LiveCategory,
    val farmGame: LiveCategory?,
    val fixedCamera: LiveCategory,
    val eventCamera: LiveCategory
) {
    data class LiveCategory(
        val category: String,
        val liveInfo: List<Live>,
        val count: Int
    ) {
        data class Live(
            val liveFlg: String,
            val liveUrl: String,
            val liveLowUrl: String,
            val title: String,
            val freeFlg: Int,
            val gameid: String?,
            val date: String?
        )
    }
}
