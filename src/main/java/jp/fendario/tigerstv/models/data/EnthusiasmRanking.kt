/*
 * Holds a ranking as immutable values nested three deep: the ranking has a list of months, and
 * each month has a list of scenes. The classes add no behavior beyond what data classes generate.
 */
package jp.fendario.tigerstv.models.data

data class EnthusiasmRanking(
    val lastupdate: String,
    val monthCount: Int,
    val monthList: List<Month>
) {
    data class Month(
        val count: Int,
        val month: Int,
        val scene: List<Scene>
    ) {
        data class Scene(
            val bad: Int,
            val gameDate: String,
            val gameTitle: String,
            val gameid: String,
            val good: Int,
            val homeTeam: String,
            val homeTeamImage: String,
            val importance: Int,
            val inning: Int,
            val inningflg: String,
            val keyword: Any,
            val ranking: String,
            val rankingLabel: String,
            val rankingNum: Int,
            val tag: List<String>,
            val tagOrg: String,
            val tagid: Int,
            val visitorTeam: String,
            val visitorTeamImage: String
        )
    }
}
