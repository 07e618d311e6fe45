package jp.fendario.tigerstv.coroutines

/**
 * [LifecycleScope] インスタンスを束ねるインターフェース
 *
 */
interface LifecycleScopeSupport {
    /** [LifecycleScope] インスタンス */
    val scope: LifecycleScope
}
