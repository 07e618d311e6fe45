/*
 * Holds one game-status record as an immutable data class, with banner details in a nested data
 * class, and gives both value equality and copy.
 */
package jp.fendario.tigerstv.models.data

/**
 * Any-typed fields accept any non-null value, so callers must check the runtime type before use;
 * only banner and three URL fields allow null.
 */
data class GameStatus(
    val banner: Banner?,
    val code: String,
    val currentGameDate: String,
    val currentGameid: String,
    val date: String,
    val deliveryFlg: String,
    val detail: Any,
    val gameStatus: String,
    val gameYear: Int,
    val home: String,
    val latestGameid: Any,
    val level: Any,
    val live: String,
    val liveHighUrl: String?,
    val liveLowUrl: String?,
    val liveUrl: String,
    val message: String,
    val naruoUrl: String?,
    val recommendedList: Any,
    val scheduleYear: Int,
    val seasonStatus: String,
    val status: String,
    val title: Any,
    val twitterNewsFlg: String
) {
    /**
     * Every field here may be null.
     */
    data class Banner(
        val title: String?,
        val spImage: String?,
        val tbImage: String?,
        val pcImage: String?,
        val inning: String?
    )
}
