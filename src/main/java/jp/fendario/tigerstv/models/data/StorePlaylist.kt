/*
 * Immutable playlist record carrying status fields too; sceneCount is its only Int, while detail,
 * level, title and playLinkedlist are typed Any and must be cast before specific use.
 */
package jp.fendario.tigerstv.models.data

data class StorePlaylist(
        val code: String,
        val detail: Any,
        val level: Any,
        val message: String,
        val playLinkedlist: Any,
        val playlistid: String,
        val playlistname: String,
        val regDate: String,
        val sceneCount: Int,
        val status: String,
        val title: Any,
        val updDate: String
)
