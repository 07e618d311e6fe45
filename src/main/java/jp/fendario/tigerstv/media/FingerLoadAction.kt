/*
 * Builds a signed HLS URL from the player's first movie URL once the finger parameters arrive. It
 * then loads that URL on the cast device and moves the local player to the same point. Finally it
 * marks playback as prepared, refreshes the display and tells the cast listener that casting has
 * started.
 */
package jp.fendario.tigerstv.media

import android.net.Uri

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadOptions
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.common.images.WebImage

import jp.fendario.tigerstv.helpers.or
import jp.fendario.tigerstv.models.data.Finger

class FingerLoadAction(private val player: Player) : (Finger) -> Unit{

    override fun invoke(finger: Finger) {
        var movieUrl = player.movieUrlList[0]
        // Joins fp as a query string, using "&" when a "?" is already there: "a.m3u8?x=1" becomes
        // "a.m3u8?x=1&" plus fp, and "a.m3u8" becomes "a.m3u8?" plus fp.
        movieUrl = String.format(if (movieUrl.contains('?')) "%s&%s" else "%s?%s", movieUrl, finger.fp)
        val metaData = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
        metaData.putString(MediaMetadata.KEY_TITLE, player.mediaTitle)
        metaData.putString(MediaMetadata.KEY_SUBTITLE, player.mediaSubtitle)
        // The or helper gives a fixed icon URL in place of the player's thumbnail.
        metaData.addImage(WebImage(Uri.parse(player.mediaThumbnail.or("https://media.example/app_icon_512.png"))))

        val mediaInfo = MediaInfo.Builder(movieUrl)
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType("application/x-mpegURL")
            .setMetadata(metaData)
            .build()

        val options = MediaLoadOptions.Builder()
            .setAutoplay(true)
            .setPlayPosition(if (player.isLive) Long.MAX_VALUE else player.seekMsCast)
            .build()
        // The callback is registered before load and reports readiness through
        // PreloadStatusCallback; both calls throw if mRemoteMediaClient is null.
        player.mRemoteMediaClient!!.registerCallback(PreloadStatusCallback(player))
        player.mRemoteMediaClient!!.load(mediaInfo, options)

        if (player.isLive) {
            player.simpleExoPlayer?.seekToDefaultPosition()
        } else {
            // Unlike the live branch, this throws if simpleExoPlayer is null.
            player.simpleExoPlayer!!.seekTo(player.seekMsCast)
        }

        player.isSeekToCast = true
        player.isPlayerPrepared = true
        player.dispSetForStartMovie()
        player.simpleExoPlayer?.setVideoSurfaceHolder(player.surfaceView.holder)
        player.castListener?.onCastStartPlay()
    }
}
