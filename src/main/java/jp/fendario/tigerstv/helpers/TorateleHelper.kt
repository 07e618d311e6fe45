/*
 * Picks the opposing team and its image resource, based on whether GameInfo counts as a home game.
 */
package jp.fendario.tigerstv.helpers

import jp.fendario.tigerstv.models.data.GameInfo

internal fun GameInfo.isHomeGame() =
    if (homeAbbreviation == null) game == 1 else homeAbbreviation == "T"
fun GameInfo.getTeam() = if (isHomeGame()) visitorTeam else homeTeam
fun GameInfo.getTeamResId(): Int = if (isHomeGame()) getVisitorResId() else getHomeResId()
fun GameInfo.getHomeResId(): Int = urlToResId(homeTeamImage)
fun GameInfo.getVisitorResId(): Int = urlToResId(visitorTeamImage)
