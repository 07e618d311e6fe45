/*
 * Immutable status record with nullable per-platform version and in-app purchase details nested
 * inside it; data-class equality and copy cover every field, the nested ones included.
 */
package jp.fendario.tigerstv.models.data

data class SessionStatus(
        val android: PlatformInfo?,
        val code: String,
        val contract: String,
        val date: String,
        val fb: String,
        val gameid: String,
        val ios: PlatformInfo?,
        val live: String,
        val message: Any,
        val status: String,
        val tw: String
) {
        /**
         * Either platform slot may be null, so callers must null-check before reading these
         * version fields.
         */
        data class PlatformInfo(
                val iap: Iap,
                val requireVersionCode: String,
                val versionCode: String,
                val versionName: String
        ) {
                data class Iap(val product: List<String>, val subscription_id: String)
        }
}
