/*
 * Holds a schedule response read with Gson: the current date, last update, an optional live flag
 * and a list of game entries. The list is filled from either a "schedule" or a "farmSchedule" key,
 * so both payloads share one type.
 */
package jp.fendario.tigerstv.models.data

import com.google.gson.annotations.SerializedName

/**
 * liveFlg is a nullable Int, so a response without that key gives null.
 */
data class Schedule(val currentdate: String, val lastupdate: String,
    @SerializedName(value = "schedule", alternate = ["farmSchedule"])
    val schedule: List<Entry>, val liveFlg: Int?
) {
    /**
     * Entry is one game row; its playlist is filled from either "playist" or "playList".
     */
    data class Entry(
        val date: String,
        val delivery: Int,
        val deliveryImage: String?,
        val game: Int,
        val gameid: String,
        val location: String,
        val result: String,
        val state: String,
        val team: String,
        val teamImage: String,
        val abbreviation: String?,
        val time: String,
        val comment: String?,
        @SerializedName(value = "playist", alternate = ["playList"])
        val playlist: String?,
        val gameType: Int?
    ) {
        // Entries print under the "Schedule" name rather than the class name.
        override fun toString(): String =
            "Schedule(date=" + date + ", delivery=" + delivery + ", deliveryImage=" + deliveryImage +
                ", game=" + game + ", gameid=" + gameid + ", location=" + location + ", result=" + result +
                ", state=" + state + ", team=" + team + ", teamImage=" + teamImage +
                ", abbreviation=" + abbreviation + ", time=" + time + ", comment=" + comment +
                ", playlist=" + playlist + ", gameType=" + gameType + ")"
    }
}
