package jp.fendario.tigerstv

import jp.fendario.tigerstv.fragments.HomeFragment
import org.junit.Assert.assertTrue
import org.junit.Test

/** The start and account jobs (A1–A9). */
class StartAndAccountTest : AppTestBase() {
    @Test
    fun a3LoginReachesHome() {
        val activity = launchLoggedIn()
        assertTrue(activity.current() is HomeFragment)
    }
}
