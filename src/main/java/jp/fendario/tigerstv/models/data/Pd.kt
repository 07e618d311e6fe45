/*
 * Holds a list of game video entries, with a count and a last-update string. Each GameVideo names
 * its home and visitor teams with their images, a playlist and an optional Banner whose three
 * image strings may each be null.
 */
package jp.fendario.tigerstv.models.data

data class Pd(
    val count: Int,
    val lastupdate: String,
    val pd: List<GameVideo>
) {
    /**
     * Equality, hashCode and copy come from the data class; only toString is overridden.
     */
    data class GameVideo(
        val banner: Banner?,
        val comment: String,
        val game: Int,
        val gameDate: String,
        val gameTitle: String,
        val gameid: String,
        val homeTeam: String,
        val homeTeamImage: String,
        val playlist: String,
        val title: String,
        val visitorTeam: String,
        val visitorTeamImage: String,
    ) {
        // Printed under the label "Pd", like the list entries it describes
        override fun toString(): String =
            "Pd(banner=$banner, comment=$comment, game=$game, gameDate=$gameDate, gameTitle=$gameTitle, " +
                "gameid=$gameid, homeTeam=$homeTeam, homeTeamImage=$homeTeamImage, playlist=$playlist, " +
                "title=$title, visitorTeam=$visitorTeam, visitorTeamImage=$visitorTeamImage)"

        data class Banner(
            val pcImage: String?,
            val spImage: String?,
            val tbImage: String?
        )
    }
}
