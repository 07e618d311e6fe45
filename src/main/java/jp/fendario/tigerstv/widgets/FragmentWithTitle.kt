/*
 * Each subclass must supply the title; nothing here sets it.
 */
package jp.fendario.tigerstv.widgets

import androidx.fragment.app.Fragment

/**
 * MainActivity がツールバーに表示するタイトルを持つ [Fragment]。
 */
abstract class FragmentWithTitle : Fragment() {
    abstract val title: String
}
