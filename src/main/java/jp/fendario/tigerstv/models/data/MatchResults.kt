/*
 * Data model for one game's results: MatchResults ties a game id to a visitor side and a home
 * side, each with batting and pitching lists of per-player rows plus an optional team and
 * teamImage.
 */
package jp.fendario.tigerstv.models.data

data class MatchResults(
    val gameid: Int,
    val visitorresults: VisitorResults,
    val homeresults: HomeResults
) {
    /**
     * Same fields as HomeResults but a separate type, so visitor and home values cannot be swapped
     * without copying into the other class.
     */
    data class VisitorResults(
        val batting: List<VisitorBatting>,
        val pitching: List<VisitorPitching>,
        val team: String?,
        val teamImage: String?
    )

    data class HomeResults(
        val batting: List<HomeBatting>,
        val pitching: List<HomePitching>,
        val team: String?,
        val teamImage: String?
    )

    /**
     * Every field is nullable, so callers must handle null for any of them; AVG is a String, not a
     * number.
     */
    data class VisitorBatting(
        val AB: Int?,
        val AVG: String?,
        val BB: Int?,
        val BR: Int?,
        val H: Int?,
        val HBP: Int?,
        val HR: Int?,
        val RBI: Int?,
        val SO: Int?,
        val player: String?,
        val position: String?
    )

    data class HomeBatting(
        val AB: Int?,
        val AVG: String?,
        val BB: Int?,
        val BR: Int?,
        val H: Int?,
        val HBP: Int?,
        val HR: Int?,
        val RBI: Int?,
        val SO: Int?,
        val player: String?,
        val position: String?
    )

    /**
     * IP is a Float, the only fractional value here; mark and player may be null.
     */
    data class VisitorPitching(
        val BB: Int?,
        val ER: Int?,
        val H: Int?,
        val HBP: Int?,
        val IP: Float?,
        val NP: Int?,
        val SO: Int?,
        val mark: String?,
        val player: String?
    )

    data class HomePitching(
        val BB: Int?,
        val ER: Int?,
        val H: Int?,
        val HBP: Int?,
        val IP: Float?,
        val NP: Int?,
        val SO: Int?,
        val mark: String?,
        val player: String?
    )
}
