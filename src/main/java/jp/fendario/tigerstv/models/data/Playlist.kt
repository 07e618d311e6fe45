/*
 * Immutable data classes holding a playlist result: status fields, a nullable list of entries, and
 * a list of linked items for each entry.
 */
package jp.fendario.tigerstv.models.data

/**
 * The playlist list may be null, so readers must check it; count is a separate field, and nothing
 * here ties it to the list size.
 */
data class Playlist(
    val code: String,
    val count: Int,
    val detail: Any,
    val level: Any,
    val message: String,
    val playlist: List<Entry>?,
    val status: String,
    val title: Any,
) {
    /**
     * The nullable searchResultUrl and updDate print as null in toString, which still lists every
     * field.
     */
    data class Entry(
        val playLinkedlist: Any,
        val playLinkedlists: List<PlayLinkedlists>,
        val playlistid: String,
        val playlistname: String,
        val regDate: String,
        val sceneCount: Int,
        val searchResultUrl: String?,
        val totalDuration: Int,
        val updDate: String?,
    ) {
        // Printed under the name "Playlist" rather than the class name.
        override fun toString(): String =
            "Playlist(playLinkedlist=" + playLinkedlist + ", playLinkedlists=" + playLinkedlists +
                ", playlistid=" + playlistid + ", playlistname=" + playlistname + ", regDate=" + regDate +
                ", sceneCount=" + sceneCount + ", searchResultUrl=" + searchResultUrl + ", totalDuration=" +
                totalDuration + ", updDate=" + updDate + ")"

        /**
         * Equality and hashing use both intime and playlist.
         */
        data class PlayLinkedlists(
            val intime: Int,
            val playlist: String,
        )
    }
}
