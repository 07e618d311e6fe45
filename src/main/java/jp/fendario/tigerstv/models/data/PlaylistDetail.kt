/*
 * Holds a playlist response as immutable data: status fields, the playlist's id, name and dates,
 * its scene count, and a list of entries, each tied to one game.
 */
package jp.fendario.tigerstv.models.data

data class PlaylistDetail(
        val code: String,
        val detail: Any,
        val level: Any,
        val message: String,
        val playlistDetail: List<PlaylistDetail>,
        val playlistid: String,
        val playlistname: String,
        val regDate: String,
        val sceneCount: Int,
        val status: String,
        val title: Any,
        val updDate: Any
) {
    /**
     * Each entry pairs a game's id, date, title and teams with tags, keyword, importance, order
     * and a delete flag.
     */
    data class PlaylistDetail(
            val deleteFlg: String,
            val game: Int,
            val gameDate: String,
            val gameTitle: String,
            val gameid: String,
            val homeTeam: String,
            val homeTeamImage: String,
            val importance: Int,
            val keyword: String,
            val order: Int,
            val tag: List<String>,
            val tagid: String,
            val visitorTeam: String,
            val visitorTeamImage: String
    )
}
