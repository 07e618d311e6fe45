/*
 * Holds a game record as immutable values: teams and their images, total scores, inning counters,
 * pitcher names, flags and a list of per-inning Scoreboard entries nested inside GameInfo.
 */
package jp.fendario.tigerstv.models.data

/**
 * Every property is a constructor val, so equality, hashCode and copy cover all of them. Fields
 * typed Any accept any non-null value without a shape check, and the String? fields are the only
 * ones that may be null.
 */
data class GameInfo(
    val currentInning: Int,
    val currentInningFlg: Int,
    val date: String,
    val deliveryFlg: String,
    val enthusiasmMeter: Any,
    val fullInning: String?,
    val game: Int,
    val gameid: String,
    val highlight: Any,
    val homeRelay: String?,
    val homeTeam: String,
    val homeTeamImage: String,
    val homeTotalScore: Int,
    val homeAbbreviation: String?,
    val homerun: String?,
    val lastupdate: String,
    val live: String?,
    val liveFlg: String?,
    val location: String,
    val losePitcher: String?,
    val recommended: Any,
    val review: String?,
    val savePitcher: String?,
    val sceneList: Any,
    val scoreboard: List<Scoreboard>,
    val scoreboardCount: Int,
    val situation: Int,
    val situationBackground: String,
    val state: String,
    val time: String,
    val title: String,
    val viewlimit: Any,
    val visitorRelay: String?,
    val visitorTeam: String,
    val visitorTeamImage: String,
    val visitorTotalScore: Int,
    val visitorAbbreviation: String?,
    val vodFlg: Int,
    val winPitcher: String?,
    val nogame: String?,
    val nogametitle: String?
)
{
    /**
     * Each entry holds an inning number plus playlist, report and score strings for its top and
     * last halves, where lastScore alone cannot be null. scoreboardCount in GameInfo is a separate
     * Int, not derived from this list's size.
     */
    data class Scoreboard(
        val inning: Int,
        val lastPlaylist: String?,
        val lastReport: String?,
        val lastScore: String,
        val topPlaylist: String?,
        val topReport: String?,
        val topScore: String?
    )
}
