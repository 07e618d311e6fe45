/*
 * Lists digests, each pairing a game id with a URL and a play flag.
 */
package jp.fendario.tigerstv.models.data

data class Digest(
    val digests: List<DigestItem>
) {
    data class DigestItem(
        val gameid: String,
        val digestUrl: String,
        val playFlg: Int
    )
}
