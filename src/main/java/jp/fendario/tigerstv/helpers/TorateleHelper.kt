package jp.fendario.tigerstv.helpers

import jp.fendario.tigerstv.models.data.GameInfo

/**
 * With no abbreviation, game 1 counts as a home game.
 */
internal fun GameInfo.isHomeGame() =
    if (homeAbbreviation == null) game == 1 else homeAbbreviation == "T"
/**
 * This is the opponent: the visitor at home, otherwise the home team.
 */
val GameInfo.team get() = if (isHomeGame()) visitorTeam else homeTeam
val GameInfo.teamResId: Int get() = if (isHomeGame()) visitorResId else homeResId
val GameInfo.homeResId: Int get() = urlToResId(homeTeamImage)
val GameInfo.visitorResId: Int get() = urlToResId(visitorTeamImage)
