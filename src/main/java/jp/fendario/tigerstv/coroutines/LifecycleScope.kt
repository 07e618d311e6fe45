package jp.fendario.tigerstv.coroutines

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * [block] をダイレクトに例外ハンドリングしつつ起動する。
 *
 * [block] の途中で発生した [CancellationException] は無視する。
 *
 * @param start コルーチンの実行開始タイミング。指定可能な値については [CoroutineStart] を参照。
 * @param block 並行動作。
 * @return コルーチン。
 * @see CoroutineScope.launch
 */
fun LifecycleScope.bindLaunch(
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job {
    return launch(coroutineContext, start) {
        // Only cancellation is swallowed here. Any other exception thrown by block still
        // propagates through the scope's usual exception handling.
        try {
            block()
        } catch (e: CancellationException) {
            // nop
        }
    }
}
