/*
 * Runs on the Timer's thread and posts the movie-info refresh to the player's handler.
 */
package jp.fendario.tigerstv.media

import java.util.TimerTask

class ScheduledUpdateTask(private val player: Player) : TimerTask() {
    override fun run() {
        player.handler.post(PositionDiscontinuityRunnable(player))
    }
}
