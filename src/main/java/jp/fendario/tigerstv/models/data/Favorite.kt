/*
 * Immutable response record: code, message, status and count fields, plus an optional list of
 * nested entries, each describing one game item.
 */
package jp.fendario.tigerstv.models.data

data class Favorite(
    val code: String,
    val count: Int,
    val detail: Any,
    val favorite: List<Favorite>?,
    val level: Any,
    val message: String,
    val status: String,
    val title: Any
) {
    /**
     * Because this class is nested, the outer constructor's List<Favorite> refers to this entry
     * type, not the outer class. Callers must handle a null list.
     */
    data class Favorite(
        val deleteFlg: String,
        val eventId: Int,
        val favoriteid: String,
        val game: Int,
        val gameDate: String,
        val gameTitle: String,
        val gameid: String,
        val homeTeam: Any,
        val homeTeamImage: Any,
        val importance: Int,
        val keyword: String,
        val kind: Int,
        val playlist: String?,
        val recommendSeq: Int,
        val tag: List<String>,
        val tagid: List<String>,
        val visitorTeam: String,
        val visitorTeamImage: String
    )
}
