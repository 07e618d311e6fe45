/*
 * Runs a block repeatedly on the main thread at a fixed interval while its lifecycle owner is
 * started. schedule stores the interval and block and sets scheduled; ON_STOP cancels the running
 * Timer but keeps scheduled, so ON_START rebuilds it, while cancel clears scheduled so later
 * starts do nothing. The observer adds itself in init and removes itself on ON_DESTROY.
 */
package jp.fendario.tigerstv.helpers

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import java.util.Timer
import java.util.TimerTask

class LiveTimer(private val owner: LifecycleOwner): LifecycleObserver
{
    private var interval = 0L
    private var rawTimer: Timer? = null
    private var scheduled: Boolean = false
    private val handler = Handler(Looper.getMainLooper())
    private var taskBody: () -> Unit = {}
    init
    {
        owner.lifecycle.addObserver(this)
    }

    fun schedule(time: Long, block: () -> Unit) {
        interval = time
        scheduled = true
        taskBody = block
        makeTimer()
    }

    fun cancel()
    {
        scheduled = false
        rawTimer?.cancel()
        rawTimer = null
    }

    private fun buildTask(block: () -> Unit): TimerTask =
        timerTask {
            block()
        }

    // Runs the block on the main thread
    private fun timerTask(block: () -> Unit): TimerTask =
        object: TimerTask()
        {
            override fun run() {
                // TimerTask runs on the Timer's background thread, so the block is posted to the
                // main-looper handler.
                handler.post {
                    block()
                }.unit()
            }
        }

    private fun makeTimer()
    {
        // A cancelled java.util.Timer cannot take new tasks, so every start builds a fresh one;
        // the first run comes one interval after scheduling.
        rawTimer?.cancel()
        rawTimer = Timer().apply {
            schedule(buildTask(taskBody), interval, interval)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStarted()
    {
        if (scheduled)
            makeTimer()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStopped()
    {
        rawTimer?.cancel()
        rawTimer = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroyed()
    {
        owner.lifecycle.removeObserver(this)
    }
}
