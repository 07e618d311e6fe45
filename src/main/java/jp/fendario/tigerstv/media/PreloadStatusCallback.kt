/*
 * A cast callback that, on each preload status change, gives the listener the live flag, the total
 * duration divided by Player.MILLISECOND, the play speed and the single-movie flag.
 */
package jp.fendario.tigerstv.media

import android.util.Log

import com.google.android.gms.cast.framework.media.RemoteMediaClient

// キャスト側のプリロード状態が更新されたら再生準備完了を通知する
class PreloadStatusCallback(private val player: Player) : RemoteMediaClient.Callback() {
    override fun onPreloadStatusUpdated() {
        Log.d("toratere", "onReadyToPlay")
        player.listener?.onReadyToPlay(
            player.isLive,
            player.totalDuration / Player.MILLISECOND,
            player.playSpeed,
            player.isSingleMovie
        )
    }

}
