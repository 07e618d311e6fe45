/*
 * A Runnable that refreshes movie info through Player.updateMovieInfo when it is posted.
 */
package jp.fendario.tigerstv.media

// 再生位置の不連続が起きた後、handler経由で動画情報を更新する
class PositionDiscontinuityRunnable(private val player: Player) : Runnable {
    override fun run() {
        player.updateMovieInfo()
    }
}
