package jp.fendario.tigerstv.widgets

import com.google.android.gms.cast.framework.media.widget.MiniControllerFragment as CastMiniControllerFragment

/**
 * キャスト中の再生を操作するミニコントローラー。MainActivity は画面のフラグメントから除いて数える。
 */
class MiniControllerFragment : CastMiniControllerFragment()
