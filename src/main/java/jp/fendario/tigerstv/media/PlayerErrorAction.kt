/*
 * Reports one fixed message to the player's listener whatever exception occurred.
 */
package jp.fendario.tigerstv.media

class PlayerErrorAction(private val player: Player) : (Exception) -> Unit {

    override fun invoke(exception: Exception) {
        player.listener?.onError("動画を再生することができませんでした。再生URLを取得できませんでした。")
    }
}
