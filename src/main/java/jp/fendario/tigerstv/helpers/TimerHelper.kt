/*
 * Runs a block once after a delay, with the Timer thread posting it onto the handler's thread.
 */
package jp.fendario.tigerstv.helpers

import android.os.Handler
import java.util.Timer
import java.util.TimerTask

fun Timer.scheduleOn(handler: Handler, millis: Long, block: () -> Unit): Timer {
    schedule(object : TimerTask() {
        override fun run() {
            handler.post { block() }
        }
    }, millis)
    // The same Timer is returned so that calls can be chained.
    return this
}
