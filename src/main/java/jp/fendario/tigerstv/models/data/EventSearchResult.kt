/*
 * Holds an event search response: status and message fields, plus a count and a list of Event
 * entries that are declared var so they can be replaced after construction.
 */
package jp.fendario.tigerstv.models.data

data class EventSearchResult(
    val code: String,
    var count: Int,
    val detail: String?,
    val level: String,
    val message: String,
    var events: List<Event>,
    val status: String,
    val title: String?
) {
    /**
     * Each entry keeps its dates, times and duration as unparsed strings, and its flags as Int
     * values.
     */
    data class Event(
        val eventId: Int,
        val categoryName: String?,
        val title: String?,
        val comment: String,
        val categoryId: String,
        val pubStartDate: String,
        val pubEndDate: String?,
        val memberLimitedFlg: Int,
        val dulation: String,
        val playlist: String,
        val freeFlg: Int,
        val date: String,
        val time: String
    )
}
