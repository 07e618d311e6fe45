/*
 * Holds one search response as immutable values: top-level status, dates and totals, plus two
 * lists whose element types are nested classes.
 */
package jp.fendario.tigerstv.models.data

/**
 * The String? fields may be null and lists may be empty; data-class equality and copy cover all
 * fourteen fields.
 */
data class SearchResult(
    val code: String,
    val count: Int,
    val detail: String?,
    val enddate: String,
    val level: String,
    val message: String,
    val playLinkedlist: String?,
    val playLinkedlists: List<PlayLinkedlist>,
    val result: List<Result>,
    val searchResultUrl: String?,
    val startdate: String,
    val status: String,
    val title: String?,
    val totalDuration: Int
) {
    data class PlayLinkedlist(
        val playlist: String,
        val intime: Int
    )

    /**
     * The in field needs backticks because in is a Kotlin keyword.
     */
    data class Result(
        val duration: String,
        val gameDate: String?,
        val importance: Int,
        val `in`: String,
        val inning: String,
        val keyword: String,
        val out: String,
        val sceneId: Int,
        val tag: List<String>,
        val tagid: Int,
        val teamImage: String,
        val teamName: String?
    )
}
