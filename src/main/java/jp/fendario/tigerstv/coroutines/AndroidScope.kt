/*
 * A process-wide scope whose context is only the main dispatcher and holds no Job, so nothing here
 * cancels its coroutines.
 */
package jp.fendario.tigerstv.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * [Dispatchers.Main] を使う [CoroutineScope] の実装。唯一の構築方法を提供する。
 *
 */
object AndroidScope : CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main
}
