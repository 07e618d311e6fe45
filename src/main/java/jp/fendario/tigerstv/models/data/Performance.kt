/*
 * Groups league standings and player statistics into one tree: Performance holds three lists of
 * Team, a Ranking and a String-to-String map. Each Team carries one Defense and one Offense
 * record. Ranking splits into Batter and Pitcher, whose lists all share the RankingData shape. The
 * classes have no behavior beyond what data classes generate, so equality, hashing and copy work
 * field by field. Because copy is shallow, a copied Performance shares its lists and its teamImage
 * map with the original.
 */
package jp.fendario.tigerstv.models.data

data class Performance(
    val centralLeague: List<Team>,
    val exchangeLeague: List<Team>,
    val pacificlLeague: List<Team>,
    val ranking: Ranking,
    val teamImage: HashMap<String, String>
) {
    /**
     * gamesBehind is kept as text while rank is an Int, so sorting or arithmetic on games behind
     * needs parsing first. abbreviation may be null, so display code has to handle its absence.
     */
    data class Team(
        val abbreviation: String?,
        val defense: Defense,
        val gamesBehind: String,
        val offense: Offense,
        val rank: Int,
        val savings: Int,
        val team: String
    ) {
        /**
         * Holds a single record per team rather than a list. side is typed Any, so reading it
         * needs a cast or type check.
         */
        data class Defense(
            val atBats: Int,
            val balk: Int,
            val baseOnBalls: Int,
            val batter: Int,
            val changeIsComplete: Int,
            val completeGames: Int,
            val concedingVictory: Int,
            val deadBall: Int,
            val defeat: Int,
            val draw: Int,
            val earnedRunRverage: Double,
            val earnedRuns: Int,
            val gameInitially: Int,
            val goalsAgainst: Int,
            val hokaiGame: Int,
            val hold: Int,
            val holdPoint: Int,
            val intentionalBaseOnBalls: Int,
            val mound: Int,
            val noWalksTrial: Int,
            val number: Int,
            val onBaseDisturbance: Int,
            val pitchingTimeCountOut: Int,
            val pitchingTimes: Int,
            val pitchingTimes03: Int,
            val player: String,
            val sacrificeBunt: Int,
            val sacrificeFly: Int,
            val save: Int,
            val savePoint: Int,
            val side: Any,
            val strikeouts: Int,
            val theHits: Int,
            val theHomeRun: Int,
            val victory: Int,
            val wildPitch: Int,
            val winningPercentage: Double
        )

        /**
         * Like Defense, this is one record per team, and both pitcher and side are typed Any with
         * no type guarantee.
         */
        data class Offense(
            val atBats: Int,
            val baseOnBalls: Int,
            val battingAverage: Double,
            val deadBall: Int,
            val fauxPas: Int,
            val gameWinningRunsBattedIn: Int,
            val games: Int,
            val groundedIntoDoublePlay: Int,
            val hit: Int,
            val homeRun: Int,
            val intentionalBaseOnBalls: Int,
            val number: Int,
            val numberOfAtBats: Int,
            val onBaseDisturbance: Int,
            val onBasePercentage: Double,
            val pitcher: Any,
            val player: String,
            val rbi: Int,
            val runnersLeftOnTheBase: Int,
            val sacrificeBunt: Int,
            val sacrificeFly: Int,
            val score: Int,
            val side: Any,
            val sluggingPercentage: Double,
            val stolenBase: Int,
            val stolenBaseThorn: Int,
            val struckOut: Int,
            val threeBaseHit: Int,
            val totalBases: Int,
            val twoBaseHit: Int
        )
    }

    data class Ranking(
        val batter: Batter,
        val pitcher: Pitcher
    ) {
        /**
         * Each category is its own list, so the three lists may differ in length and in which
         * players they hold.
         */
        data class Batter(
            val battingAverage: List<RankingData>,
            val homeRun: List<RankingData>,
            val rbi: List<RankingData>
        )

        data class Pitcher(
            val earnedRunRverage: List<RankingData>,
            val save: List<RankingData>,
            val victory: List<RankingData>
        )

        /**
         * value is one Double for every category, so whole-number counts and averages share this
         * field and formatting must choose decimals per category. abbreviation is nullable here as
         * in Team.
         */
        data class RankingData(
            val number: Int,
            val player: String,
            val rank: Int,
            val team: String,
            val abbreviation: String?,
            val value: Double
        )
    }
}
