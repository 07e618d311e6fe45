/*
 * Holds a list of scheduled events, where an entry's date and time are nullable and may be absent.
 */
package jp.fendario.tigerstv.models.data

data class EventSchedule(
    val count: Int,
    val schedule: List<Schedule>
) {
    data class Schedule(
        val comment: String,
        val date: String?,
        val eventId: Int,
        val time: String?,
        val title: String,
        val playlist: String
    )
}
