package jp.fendario.tigerstv

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import androidx.fragment.app.Fragment
import jp.fendario.tigerstv.activities.MainActivity
import jp.fendario.tigerstv.fragments.HomeFragment
import jp.fendario.tigerstv.models.AppPreference
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import jp.fendario.tigerstv.models.Config
import jp.fendario.tigerstv.models.Repository
import org.junit.Assert.fail
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.keystore.AndroidKeyStoreProvider
import java.io.File
import java.net.ServerSocket
import java.net.Socket

/**
 * Runs the app in Robolectric against the replacement server of stubs/server, started once per JVM
 * on a free port of this machine; Config's setting points the app at it.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    companion object {
        val serverUrl: String by lazy {
            val port = ServerSocket(0).use { it.localPort }
            val process = ProcessBuilder("node", "stubs/server/server.js", port.toString())
                .redirectOutput(File("target/server.log")).redirectErrorStream(true).start()
            Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
            val end = System.currentTimeMillis() + 20000
            while (runCatching { Socket("127.0.0.1", port).close() }.isFailure) {
                if (System.currentTimeMillis() > end || !process.isAlive) error("server did not start: see target/server.log")
                Thread.sleep(100)
            }
            "http://127.0.0.1:$port/"
        }
    }

    @Before
    fun startServer() {
        AndroidKeyStoreProvider.install()
        System.setProperty(Config.SERVER_PROPERTY, serverUrl)
        // One process is one application on a device; each test here has its own, so the shared
        // repository (and its cookie jar) is made anew for it.
        Repository::class.java.getDeclaredField("staticRepository").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Lets what the app still has in flight (server replies, player loads) reach the main looper
     * while this test's application stands: the next test's set-up runs whatever arrives there
     * before it has made its application.
     */
    @After
    fun settle() {
        val end = System.currentTimeMillis() + 1000
        waitFor("a second to pass") { System.currentTimeMillis() >= end }
    }

    /** Runs the main looper (and the app's network replies reaching it) until [condition] holds. */
    fun waitFor(what: String, timeoutMs: Long = 15000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** The screen MainActivity shows in its content area. */
    fun MainActivity.current(): Fragment? = supportFragmentManager.findFragmentById(R.id.content)

    /** Starts the app past the walkthrough, logs in through the login screen and waits for Home. */
    fun launchLoggedIn(user: String = "paid@example.jp", password: String = "tora2026"): MainActivity {
        AppPreference.App(RuntimeEnvironment.getApplication()).firstTime = false
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("the login screen") { activity.findViewById<View>(R.id.login) != null || activity.current() is HomeFragment }
        if (activity.current() !is HomeFragment) {
            activity.findViewById<EditText>(R.id.edit_id).setText(user)
            activity.findViewById<EditText>(R.id.edit_password).setText(password)
            activity.findViewById<View>(R.id.login).performClick()
            waitFor("Home after login") { activity.current() is HomeFragment }
        }
        return activity
    }

    /** Opens a bottom-navigation or drawer item as a tap does. */
    fun MainActivity.open(id: Int) =
        onOptionsItemSelected(binding.navigation.menu.findItem(id) ?: binding.navigationView.menu.findItem(id))

    /** The next intent [from] started that matches [which], waiting for it. */
    fun started(from: Activity, which: (Intent) -> Boolean): Intent {
        var intent: Intent? = null
        waitFor("an activity started") { intent = generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull(which); intent != null }
        return intent!!
    }

    /** The address [from] opened in the browser. */
    fun browsed(from: Activity) = started(from) { it.action == Intent.ACTION_VIEW }.dataString

    /** A private field of the app's object, read as the screen holds it. */
    fun Any.field(name: String): Any? =
        generateSequence<Class<*>>(javaClass) { it.superclass }.firstNotNullOf { c -> c.declaredFields.firstOrNull { it.name == name } }
            .apply { isAccessible = true }.get(this)

    /** The texts of the visible views under [view], in order. */
    fun visibleTexts(view: View): List<String> =
        if (!view.isShown) emptyList()
        else if (view is ViewGroup) (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() })
}
