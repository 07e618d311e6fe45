/*
 * A Runnable that calls Player.updateMovieInfo, the same as PositionDiscontinuityRunnable.
 */
package jp.fendario.tigerstv.media

class UpdateMovieInfoRunnable(private val player: Player) : Runnable {
    override fun run() {
        player.updateMovieInfo()
    }
}
