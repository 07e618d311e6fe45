/*
 * Ties a SupervisorJob to a LifecycleOwner: construction registers the scope as an observer, and
 * ON_DESTROY cancels the job, which ends every coroutine started in it. bindLaunch runs blocks in
 * that job on the main thread and swallows cancellation, and the LifecycleScopeSupport variant
 * forwards to the implementer's scope.
 */
package jp.fendario.tigerstv.coroutines

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import kotlin.coroutines.CoroutineContext

/**
 * [Dispatchers.Main] で動き、[lifecycleOwner] の破棄でキャンセルされる [CoroutineScope]。
 * イベントは [LifecycleScope_LifecycleAdapter] が届ける。
 */
class LifecycleScope(lifecycleOwner: LifecycleOwner) : CoroutineScope, LifecycleObserver {
    /**
     * A supervisor, so one failing child does not cancel its siblings or the scope, while
     * cancelling it ends all children.
     */
    private val job = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    init {
        // Registering in init makes every instance follow its owner without a separate call.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /** 停止中も読み込みは続ける。 */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // After this the job is inactive, so later launches in this scope are cancelled at once.
        job.cancel()
    }
}

/** [LifecycleScopeSupport.scope] で [bindLaunch] する。 */
fun LifecycleScopeSupport.bindLaunch(
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job = scope.bindLaunch(start, block)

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
        // Cancellation, such as after ON_DESTROY, ends the block quietly; other exceptions are not
        // caught here.
        try {
            block()
        } catch (e: CancellationException) {
            // nop
        }
    }
}
