/*
 * Holds the players for one game id and date, each giving a name plus keyword and tagid string
 * lists.
 */
package jp.fendario.tigerstv.models.data

data class PlayerSceneList(
    val count: Int,
    val date: String,
    val gameid: String,
    val lastupdate: String,
    val player: List<Player>,
) {
    data class Player(
        val keyword: List<String>,
        val name: String,
        val tagid: List<String>
    )
}
