/*
 * Routes picture-in-picture requests to MainActivity. Called from MainActivity, the helpers start
 * or end playback directly; other activities save the url, position and a requested flag in secure
 * preferences and finish, and requestStopPip does nothing there. checkPipRequested reports the
 * flag and finishes non-main activities while it is set; dequeuePipRequest returns the url and
 * position and removes all three keys, so each saved request is consumed once.
 */
package jp.fendario.tigerstv.helpers

import android.app.Activity
import jp.fendario.tigerstv.activities.MainActivity
import jp.fendario.tigerstv.content.getSecureSharedPreferences

inline fun Activity.requestPip(url: String, current: Long)
{
    if (this is MainActivity)
        beginPipVideo(url, current)
    else
    {
        with (getSecureSharedPreferences("pip", "toratele").edit()) {
            putBoolean("requested", true)
            putString("url", url)
            putLong("current", current)
            apply()
            finish()
        }
    }
}

inline fun Activity.requestStopPip()
{
    if (this is MainActivity)
        endPipVideo()
}

fun Activity.checkPipRequested(): Boolean {
    val ret = getSecureSharedPreferences("pip", "toratele").getBoolean("requested", false)
    if (this !is MainActivity)
    {
        if (ret)
            finish()
    }
    return ret
}

fun Activity.dequeuePipRequest(): Pair<String?, Long>
{
    with (getSecureSharedPreferences("pip", "toratele")) {
        val url = getString("url", "")
        val current = getLong("current", 0)
        with (edit()) {
            remove("requested")
            remove("url")
            remove("current")
            apply()
        }
        return Pair(url, current)
    }
}
