package jp.fendario.tigerstv

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.EditText
import jp.fendario.tigerstv.activities.MainActivity
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start (README): launches MainActivity, the launcher, as the host would, lets it run and
 * prints the visible screen, saving a PNG to target/start-N.png. -Dstart.steps=walkthrough,login
 * goes on as a user: the walkthrough's Start, then a login with -Dstart.user / -Dstart.password.
 * It runs at a phone's size, as the tests do.
 */
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTestBase() {
    private var shot = 0

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        show(activity, "start")
        val steps = System.getProperty("start.steps", "").split(",")
        if ("walkthrough" in steps) {
            activity.findViewById<View>(R.id.button_start).performClick()
            show(activity, "walkthrough Start")
        }
        if ("login" in steps) {
            activity.findViewById<EditText>(R.id.edit_id).setText(System.getProperty("start.user", "paid@example.jp"))
            activity.findViewById<EditText>(R.id.edit_password).setText(System.getProperty("start.password", "tora2026"))
            activity.findViewById<View>(R.id.login).performClick()
            show(activity, "login", 8000)
        }
    }

    private fun show(activity: MainActivity, step: String, runMs: Long = 3000) {
        val end = System.currentTimeMillis() + runMs
        // The looper's clock runs with the wait (it stands still while the looper only idles), so
        // the pictures' fade-ins end
        waitFor(step, runMs + 1000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); System.currentTimeMillis() > end }
        val root = activity.window.decorView
        println("== screen after $step:")
        visibleTexts(root).forEach { println("  $it") }
        runCatching {
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target/start-${++shot}.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }.onFailure { println("  (no screenshot: $it)") }
    }
}
