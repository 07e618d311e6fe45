/*
 * Nested immutable records describe one game's innings, each Inning holding its Player entries.
 */
package jp.fendario.tigerstv.models.data

data class InningSceneList(
    val date: String,
    val gameid: String,
    val inningCount: Int,
    val inningList: List<Inning>,
    val lastupdate: String
) {
    data class Inning(
        val count: Int,
        val inning: String,
        val player: List<Player>
    ) {
        /**
         * The keyword and tagid lists are independent, and nothing enforces that they match in
         * length.
         */
        data class Player(
            val keyword: List<String>,
            val name: String,
            val tagid: List<String>
        )
    }
}
