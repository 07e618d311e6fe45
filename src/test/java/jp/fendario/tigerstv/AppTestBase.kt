package jp.fendario.tigerstv

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import jp.fendario.tigerstv.models.Config
import org.junit.Assert.fail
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

    /** The texts of the visible views under [view], in order. */
    fun visibleTexts(view: View): List<String> =
        if (!view.isShown) emptyList()
        else if (view is ViewGroup) (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() })
}
