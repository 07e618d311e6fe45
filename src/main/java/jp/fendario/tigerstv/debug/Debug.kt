/*
 * Each member throws RuntimeException: constructing Debug fails while its properties initialize,
 * and any use of the companion fails during class initialization, before start or season runs.
 */
package jp.fendario.tigerstv.debug

class Debug(instance: Any) {
    val endpoint: Nothing = throw RuntimeException()
    val backgroundMode: Nothing = throw RuntimeException()

    companion object {
        val username: Nothing = throw RuntimeException()
        val password: Nothing = throw RuntimeException()

        fun start(application: Any): Nothing {
            throw RuntimeException()
        }

        fun season(default: String): String {
            throw RuntimeException()
        }
    }
}
