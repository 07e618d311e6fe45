/*
 * Models delivered games grouped by month, plus a last-update string; Delivered holds Months, and
 * each Month holds its Game entries.
 */
package jp.fendario.tigerstv.models.data

data class Delivered(
    val delivered: List<Month>,
    val lastupdate: String
) {
    data class Month(
        val count: Int,
        val games: List<Game>,
        val month: String
    ) {
        // Reported under the name "Delivered" rather than the class name
        override fun toString(): String =
            "Delivered(count=$count, games=$games, month=$month)"

        /**
         * Because highlight is typed Any, readers must check its runtime type before using it.
         */
        data class Game(
            val date: String,
            val deliveryFlg: String,
            val game: Int,
            val gameid: String,
            val gameinfo: String,
            val highlight: Any,
            val team: String,
            val teamImage: String
        )
    }
}
