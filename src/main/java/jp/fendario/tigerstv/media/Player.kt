/*
 * Plays either one HLS stream or a playlist of HLS segments through ExoPlayer, and hands a single
 * stream to a Cast receiver when a session exists. A play request resolves its URLs, either
 * directly or from a SearchResultTask. It then loads a decoder and device list, builds a new
 * player and fills a DynamicConcatenatingMediaSource one segment at a time: each URL gets a
 * FingerTask fingerprint appended and is inserted in playlist order. Segment 0 is prepared first;
 * the other segments, the 200 ms progress timer and autoplay follow at the first READY state.
 * getFingerPrintThreadTimestamp works as a generation stamp that every asynchronous callback
 * checks, and -1 after release cancels pending work.
 */
package jp.fendario.tigerstv.media

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.SurfaceView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.source.DynamicConcatenatingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.npaw.youbora.lib6.exoplayer2.Exoplayer2Adapter
import com.npaw.youbora.lib6.plugin.Options
import com.npaw.youbora.lib6.plugin.Plugin
import java.io.IOException
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import jp.fendario.tigerstv.activities.MiniVideoPlayerActivity
import jp.fendario.tigerstv.helpers.IterableAdapter
import jp.fendario.tigerstv.media.cast.CastListener
import jp.fendario.tigerstv.media.core.ThreadListener
import jp.fendario.tigerstv.media.custom.CustomDefaultTrackSelector
import jp.fendario.tigerstv.media.net.DecoderAndDeviceListTask
import jp.fendario.tigerstv.media.net.FingerTask
import jp.fendario.tigerstv.media.net.SearchResultTask
import jp.fendario.tigerstv.media.net.listener.DecoderAndDeviceListTaskListener
import jp.fendario.tigerstv.media.net.listener.SearchResultTaskListener
import jp.fendario.tigerstv.models.App
import jp.fendario.tigerstv.models.Config
import jp.fendario.tigerstv.models.Repository
import jp.fendario.tigerstv.models.data.DecoderAndDeviceList
import jp.fendario.tigerstv.models.data.Finger
import jp.fendario.tigerstv.models.data.SearchResult
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.runBlocking

/**
 * Holds one playback at a time. Each play request rebuilds the ExoPlayer, and stop() or destroy()
 * releases it. surfaceView receives video only after the first READY state attaches its holder.
 */
class Player(private val context: Context, internal val surfaceView: SurfaceView) {

    /**
     * playState reports STOP when no local player exists, or when the remote client is neither
     * playing nor paused. It reports PAUSE for a local player whose playWhenReady is false.
     */
    enum class PlayState {
        STOP, PLAYING, PAUSE
    }

    class Constant {
        companion object {
            /**
             * Action of the local broadcast that makes receiver call stop(). registReceiver
             * listens for it once the player reaches READY.
             */
            val STOP_PLAYER = "android.intent.action.STOP_PLAYER"
        }
    }

    companion object {
        /**
         * Factor between seconds (progress, seekTo, playlist durations) and milliseconds
         * (ExoPlayer positions, Cast positions, totalDuration).
         */
        internal const val MILLISECOND = 1000
        /**
         * Period of the progress timer, so updateMovieInfo runs about five times a second.
         */
        private const val PROGRESS_TIMER_MILLISECOND = 200
    }

    /**
     * Main-looper handler. The progress timer posts updateMovieInfo here, so player and listener
     * calls leave the timer thread.
     */
    internal val handler = Handler(Looper.getMainLooper())
    /**
     * Playlist segment lengths in whole seconds, filled by searchListener. It stays empty for a
     * single stream.
     */
    private val durationList = ArrayList<Int>()
    /**
     * Single background thread on which the shared Cast context is created.
     */
    private val localExecutor: Executor = Executors.newSingleThreadExecutor()

    /**
     * Playable URLs in play order. Exactly one entry means a single stream, the only case sent to
     * a Cast receiver.
     */
    internal val movieUrlList = ArrayList<String>()
    /**
     * Segment lengths in milliseconds, rebuilt by setTotalDuration. seekTo and
     * onPositionDiscontinuity index it by playlist position.
     */
    private val movieDurationList = ArrayList<Long>()
    /**
     * One worker per playlist index. Entry 0 is made in exoPlayerInit and the rest at the first
     * READY state; addMediaSourceThread starts entry i to fetch segment i.
     */
    private var addRunThreadList = ArrayList<jp.fendario.tigerstv.media.core.Thread>()

    /**
     * mCastContext is taken up in initializeCastSession and cleared in stop(). mCastSession is the
     * session last reported by a callback or by resumeCastInstance.
     */
    private var mCastContext: CastContext? = null
    private var mCastSession: CastSession? = null
    private var trackSelector: CustomDefaultTrackSelector? = null
    internal var simpleExoPlayer: SimpleExoPlayer? = null
    var castListener: CastListener? = null
    private var mSessionManagerListener: SessionManagerListener<CastSession>? = null
    /**
     * Non-null while the progress timer runs.
     */
    private var progressTimer: Timer? = null
    /**
     * Holds the segment sources added so far, in playlist order, so a window index can be lower
     * than its playlist index while earlier segments are missing.
     */
    private var dcMediaSource: DynamicConcatenatingMediaSource? = null
    private var addMSThread: addMediaSourceThread? = null
    /**
     * Becomes true once a fingerprint request for that playlist index has been started. The add
     * thread scans it for gaps.
     */
    private var addMSCheckList: ArrayList<Boolean>? = null
    /**
     * Maps playlist index to window index in dcMediaSource, or -1 while that segment is not added
     * yet.
     */
    private var addedMSIndexMap: IntArray? = null
    private var isAutoPlay: Boolean = false
    /**
     * isSeekTo, seekWindowIndex and seekMs describe a seek into a segment that is not loaded yet.
     * seekWindowIndex also stays set after a seek whose window differs from its playlist index, so
     * onPositionDiscontinuity can map back.
     */
    private var isSeekTo: Boolean = false
    private var seekWindowIndex = -1
    private var seekMs = -1L
    // Shared with addMediaSourceThread, so each write is seen by the other thread at once.
    @Volatile
    private var addMSIndex: Int = 0
    /**
     * Next playlist index the add thread takes. seekTo overwrites it so the seek target is fetched
     * next.
     */
    @Volatile
    private var nextMSIndex: Int = 0
    private var indexMediaSourceEventListener: Array<IndexMediaSourceEventListener?>? = null
    /**
     * Generation stamp: 0 after a new request, the start time in ms once exoPlayerInit runs, and
     * -1 after release. Workers keep the value they started with and drop their result when it no
     * longer matches; -1 also stops pending starts and READY setup.
     */
    @Volatile
    private var getFingerPrintThreadTimestamp = 0L
    /**
     * Milliseconds of all segments before the current window. It is added to the window position
     * to give the position in the whole playlist.
     */
    private var passedDuration: Long = 0
    /**
     * Lets one fingerprint request run at a time. It is set before a worker starts and cleared in
     * finishSyncMainThread once its segment is added.
     */
    @Volatile
    private var isAddingMs = false
    /**
     * Analytics plugin of the current request. initNpaw replaces it and releaseNpaw drops it.
     */
    private var npaw: Plugin? = null

    /**
     * Decided at the first READY state. Live playback refuses speed changes, allows bitrate
     * choice, and turns seekTo into a jump to the default position.
     */
    var isLive = false
        private set
    /**
     * Set once the first READY setup has run, so later READY events skip it.
     */
    internal var isPlayerPrepared = false
    /**
     * Sum of segment lengths in ms. setTotalDuration computes it only while it is still 0, and
     * exoPlayerInit resets it.
     */
    internal var totalDuration = 0L
    /**
     * Position in ms at which to resume when playback moves between the receiver and the device.
     * The local path applies it at its next first READY and then clears it.
     */
    internal var isSeekToCast = false
    internal var seekMsCast = -1L
    /**
     * Requested rate. It is forced back to 1.0 for live playback and when a single stream starts
     * casting.
     */
    var playSpeed = 1.0f
        private set
    /**
     * Set by destroy() so later Cast session events no longer restart playback.
     */
    var unloaded = false

    // Player
    var playPosition: MiniVideoPlayerActivity.PlayPosition? = null
    var listener: PlayerListener? = null

    var mediaTitle = ""
    var mediaSubtitle = ""
    var mediaThumbnail = ""
    /**
     * Last path segment of the search result URL, passed to every FingerTask.
     */
    var conversion = ""
    var npawTitle = ""
    var npawCustomerId: Int? = null
    var npawIsLive: Boolean = false

    /**
     * Follows mCastSession, which changes only in resumeCastInstance and in session callbacks, so
     * callers refresh it first.
     */
    internal val mRemoteMediaClient: RemoteMediaClient?
        get() {
            return mCastSession?.remoteMediaClient
        }

    val isSingleMovie: Boolean
        get() = movieUrlList.size == 1

    /**
     * While a single stream is casting, the receiver's state decides. Otherwise only playWhenReady
     * counts, so a buffering local player reports PLAYING.
     */
    val playState: PlayState
        get() {
            if (isCasting && isSingleMovie) {
                resumeCastInstance()
                return if (mRemoteMediaClient!!.isPlaying) {
                    PlayState.PLAYING
                } else if (mRemoteMediaClient!!.isPaused) {
                    PlayState.PAUSE
                } else {
                    PlayState.STOP
                }
            } else {
                return simpleExoPlayer?.let {
                    if (it.playWhenReady) PlayState.PLAYING else PlayState.PAUSE
                } ?: PlayState.STOP
            }
        }

    // ////////////////////////////////////////////////////////////////////////////
    //
    // NPAW
    //
    // ////////////////////////////////////////////////////////////////////////////
    fun initNpaw() {
        // Any earlier plugin is stopped and dropped first. A non-empty movieUrlList is needed,
        // which startPlayer checks, and a null npawCustomerId gives the username "null".
        releaseNpaw()

        val options = Options().apply {
            isOffline = false
            username = npawCustomerId.toString()
            contentTitle = npawTitle
            contentResource = movieUrlList[0]
            accountCode = "toratele"
            contentIsLive = npawIsLive
        }

        npaw = Plugin(options)
        npaw!!.setActivity(App.instance.currentActivity)
    }

    /**
     * Runs for each new ExoPlayer. The content duration is the sum of durationList in seconds, so
     * it is 0 for a single stream, and the old adapter is removed before the new player's adapter
     * is set.
     */
    private fun setNpawAdapter(player: SimpleExoPlayer) {
        npaw ?: return

        var streamDuration: Long = 0
        durationList.forEach {
            streamDuration += it
        }
        npaw!!.options.contentDuration = streamDuration.toDouble()

        npaw!!.removeAdapter()
        npaw!!.setAdapter(Exoplayer2Adapter(player))
    }

    /**
     * Fires stop on the plugin before dropping it; does nothing when there is no plugin.
     */
    private fun releaseNpaw() {
        val n = npaw ?: return
        n.fireStop()
        n.removeAdapter()
        npaw = null
    }

    private fun initializeCastSession() {
        if (mCastContext == null) {
            // Done once per Player until stop() clears mCastContext. The shared context may still
            // be in creation on the first request, so it is taken up when its task succeeds,
            // unless the player was released or another request took it up first.
            CastContext.getSharedInstance(context.applicationContext, localExecutor).addOnSuccessListener { castContext ->
                if (mCastContext != null || getFingerPrintThreadTimestamp == -1L) return@addOnSuccessListener
                mCastContext = castContext
                mCastSession = mCastContext!!.sessionManager.currentCastSession
                mSessionManagerListener = SessionManagerListenerImpl()
                mCastContext!!.sessionManager.addSessionManagerListener(
                    mSessionManagerListener!!,
                    CastSession::class.java
                )
            }
        }
    }

    /**
     * Reads the session manager directly rather than mCastSession. It is true when the current
     * session has a remote client.
     */
    private val isCasting: Boolean
        get() = mCastContext?.sessionManager?.currentCastSession?.remoteMediaClient?.let { true } ?: false

    /**
     * Builds a debug line for the video format. It returns "n/a" without a player and an empty
     * string without a format; otherwise it gives mime, id, size, pixel ratio and decoder
     * counters.
     */
    private fun getVideoString(): String {
        val player = simpleExoPlayer ?: return "n/a"
        val format = player.videoFormat ?: return ""

        val mime = format.sampleMimeType
        val id = format.id
        val width = format.width
        val height = format.height
        val aspect = toAspectRatioString(format.pixelWidthHeightRatio)
        return "\n${mime}(id:${id} r:${width}x${height}${aspect}${toBufferCountString(player.videoDecoderCounters)})"
    }

    /**
     * Entry point for one stream, also used by Cast callbacks to restart. Setting the stamp from
     * -1 back to 0 lets a released player start again.
     */
    fun playSingleMovie(playlist: String?, isAutoPlay: Boolean = true) {
        initializeCastSession()
        this.isAutoPlay = isAutoPlay
        this.getFingerPrintThreadTimestamp = 0
        val url = playlist?.let {
            // When "hdnea" appears after position 0, it and the separator before it are cut off,
            // so "list.m3u8?hdnea=x" becomes "list.m3u8". A fingerprint is appended later when the
            // source is built.
            if (0 < playlist.indexOf("hdnea")) {
                playlist.substring(0, playlist.indexOf("hdnea") - 1)
            } else {
                playlist
            }
        }

        // A single stream has no durationList entries, so setTotalDuration reads its length from
        // the timeline.
        movieUrlList.clear()
        durationList.clear()
        // A null playlist leaves movieUrlList empty, which startPlayer reports as an error.
        url?.let {
            movieUrlList.add(it)
        }

        startPlayer()
    }

    /**
     * Shorthand for a search result that plays automatically.
     */
    fun playSearchResultMovie(searchResultUrl: String) {
        this.getFingerPrintThreadTimestamp = 0
        playSearchResultMovie(searchResultUrl, true)
    }

    /**
     * Requests the search result JSON. searchListener then goes on with either a single stream or
     * a list of segments.
     */
    fun playSearchResultMovie(searchResultUrl: String, isAutoPlay: Boolean) {
        initializeCastSession()
        conversion = searchResultUrl.split("/").last()
        print("[[[conversion]]] Url: ")
        print(searchResultUrl)
        print(" ,conversion: ")
        println(conversion)
        this.isAutoPlay = isAutoPlay
        this.getFingerPrintThreadTimestamp = 0
        val task = SearchResultTask()
        task.setSearchResultJsonUrl(searchResultUrl)
        task.setListener(searchListener)
        task.execute()
        // Reset so progress starts at the first segment.
        passedDuration = 0
    }


    /**
     * Bitrate choice is only allowed for live streams. The method returns false when not live or
     * when no selector exists yet, before the first player.
     */
    fun setBitrateAdaptive(): Boolean {
        return trackSelector?.let {
            if (isLive) {
                it.setTrackSelectorAdaptive()
                true
            } else {
                false
            }
        } ?: false
    }

    fun setBitrateFixed(bitrateInfo: CustomDefaultTrackSelector.BitrateInfo): Boolean {
        return trackSelector?.let {
            if (isLive) {
                it.setTrackSelectorFixed(bitrateInfo)
                true
            } else {
                false
            }
        } ?: false
    }

    /**
     * null unless live.
     */
    val bitrateList: List<CustomDefaultTrackSelector.BitrateInfo>?
        get() = if (isLive) trackSelector?.bitrateInfoList else null

    /**
     * Live playback is kept at 1.0 and nothing is applied.
     */
    fun changePlaySpeed(rate: Float) {
        if (isLive) {
            playSpeed = 1.0f
            return
        }

        // A new player starts at 1.0, so the stored rate alone does not mean it is applied.
        if (playSpeed == rate && simpleExoPlayer?.playbackParameters?.speed == rate) {
            return
        }

        val param = PlaybackParameters(rate, 1f)
        // Without a player the rate is not stored. The first READY state replays playSpeed through
        // this method on the new player.
        simpleExoPlayer?.let {
            it.playbackParameters = param
            playSpeed = rate
        }
    }

    /**
     * Second step of every play request. After the cancel and empty checks it starts the decoder
     * list request, whose listener goes on to exoPlayerInit on success and on failure.
     */
    private fun startPlayer() {
        if (getFingerPrintThreadTimestamp == -1L) {
            Log.d("toratere", "Cancel begin playing")
            return
        }
        // A null URL or a search result without items leaves nothing to play.
        if (movieUrlList.isEmpty()) {
            listener?.onError("動画を再生することができませんでした。再生URLを取得できませんでした。")
            return
        }
        initNpaw()
        // Each request fetches the list again before any player is built.
        val task = DecoderAndDeviceListTask()
        task.setListener(decoderListener)
        task.execute()
    }

    /**
     * Returns early when the record has no game, event or farm id. It blocks the caller with
     * runBlocking until the service answers, and a failure is thrown to the caller.
     */
    private fun registCurrentTime() {
        if (playPosition?.gameId == null && playPosition?.eventId == null && playPosition?.farmId == null) return

        runBlocking {
            Log.d("registCurrentTime - req", "%s %d %d %s %d %d %d".format(
                playPosition?.gameId,
                playPosition?.inning,
                playPosition?.inningFlg,
                playPosition?.farmId,
                playPosition?.eventId,
                playPosition?.currentTime,
                playPosition?.viewHistoryId
            ))
            val result = Repository.from(App.instance).service.registCurrentTime(
                playPosition?.gameId,
                playPosition?.inning,
                playPosition?.inningFlg,
                playPosition?.farmId,
                playPosition?.eventId,
                playPosition?.currentTime,
                playPosition?.viewHistoryId
            ).await()
            Log.d("registCurrentTime - res", "status:%s code:%s viewHistoryId:%d".format(result.status, result.code, result.viewHistoryId))
        }
    }

    fun stop() {
        // Runs before the player is released so playPosition still holds the last progress.
        // runBlocking holds the calling thread until the request returns. A failed request does
        // not keep the player from stopping.
        try {
            registCurrentTime()
        } catch (e: Exception) {
            Log.e("toratere", "Player#stop() : registCurrentTime", e)
        }
        // Ends playback on the receiver too, since only a single stream is ever cast.
        if (isCasting && isSingleMovie) {
            resumeCastInstance()
            mRemoteMediaClient!!.stop()
        }
        // Dropping the context makes the next play request take up the shared context again and
        // attach a fresh session listener.
        mCastContext?.let {
            mSessionManagerListener?.let { sessionListener ->
                it.sessionManager.removeSessionManagerListener(sessionListener, CastSession::class.java)
            }
            mSessionManagerListener = null
            mCastSession = null
            mCastContext = null
        }
        unregistReceiver()
        exoPlayerRelease()
    }

    /**
     * Keeps mCastContext and sends no progress, unlike stop(). It also releases the analytics
     * plugin, and unloaded stops later session callbacks from restarting playback.
     */
    fun destroy() {
        mCastContext?.let {
            mSessionManagerListener?.let { sessionListener ->
                it.sessionManager.removeSessionManagerListener(sessionListener, CastSession::class.java)
            }
            mSessionManagerListener = null
        }
        releaseNpaw()
        exoPlayerRelease()
        unloaded = true
    }

    /**
     * Third step, run from decoderListener. It builds a fresh player and an empty concatenated
     * source and resets all seek and add state for the current movieUrlList. It then starts the
     * fingerprint fetch for segment 0 only; the other segments wait for the first READY state.
     */
    private fun exoPlayerInit() {

        Log.d("toratere", "exoPlayerInit() START")

        if (getFingerPrintThreadTimestamp == -1L) {
            Log.d("toratere", "Cancel begin playing")
            return
        }

        try {
            // A new selector is made for each player. The first READY state initialises it with
            // that player.
            val bandwidthMeter = DefaultBandwidthMeter()
            val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory(bandwidthMeter)
            trackSelector = CustomDefaultTrackSelector(videoTrackSelectionFactory)

            // The surface is detached here; the new player only gets it after its first READY
            // state.
            simpleExoPlayer?.clearVideoSurface()
            // A player left from an earlier request (for example when a cast session ends) is
            // released, with its add thread, before the new one is made.
            simpleExoPlayer?.let { player ->
                player.stop()
                player.release()
                player.removeListener(exoPlayerEventListener)
            }
            addMSThread?.interrupt()
            simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(context, trackSelector!!)

            simpleExoPlayer?.addListener(exoPlayerEventListener)
            setNpawAdapter(simpleExoPlayer!!)

            dcMediaSource = DynamicConcatenatingMediaSource()
            // Sized to the playlist so each segment keeps its load listener by playlist index.
            indexMediaSourceEventListener = arrayOfNulls(movieUrlList.count())

            addMSCheckList = ArrayList()
            addedMSIndexMap = IntArray(movieUrlList.count())
            // Every index starts unfetched and unmapped.
            for (i in 0 until movieUrlList.count()) {
                addMSCheckList!!.add(false)
                addedMSIndexMap!![i] = -1
            }

            totalDuration = 0L
            seekWindowIndex = -1
            seekMs = -1L
            isSeekTo = false
            isPlayerPrepared = false
            addMSIndex = 0
            nextMSIndex = 0
            // Segment 0 is marked here because its worker is started directly below, not by the
            // add thread.
            addMSCheckList!![addMSIndex] = true

            // A new stamp turns results from workers of any earlier request into stale ones.
            getFingerPrintThreadTimestamp = System.currentTimeMillis()
            val threadListener = GetFingerPrintThreadListener(addMSIndex, movieUrlList[addMSIndex], getFingerPrintThreadTimestamp, conversion)
            // Stays true until segment 0 is added, so the add thread waits for it once started.
            isAddingMs = true
            // スレッドスタート！！
            addRunThreadList = ArrayList()
            addRunThreadList.add(jp.fendario.tigerstv.media.core.Thread())
            addRunThreadList[addMSIndex].start(threadListener)

            // Keeps a foreground PlayerService running while playing; exoPlayerRelease stops it
            // again.
            startRadioService()

        } catch (e: Exception) {
            // A setup failure is only logged, and the listener is not told.
            Log.e("toratere", "Player#exoPlayerInit()", e)
        }

        Log.d("toratere", "exoPlayerInit() END")
    }

    private fun startRadioService() {
        Intent(context, PlayerService::class.java).let {
            it.putExtra("REQUEST_CODE", 1)
            context.startForegroundService(it)
        }
    }

    private fun stopRadioService() {
        Intent(context, PlayerService::class.java).let {
            context.stopService(it)
        }
    }

    /**
     * Fingerprint request used on the cast path. The task's result goes to the two callbacks
     * through FingerPrintListener.
     */
    private fun getFingerPrint(playlist: String, onErrorAction: (Exception) -> Unit, onCompleteAction: (Finger) -> Unit) {
        val listener = FingerPrintListener(onCompleteAction, onErrorAction)
        val task = FingerTask(null, null, playlist, null, conversion)
        task.setListener(listener)
        task.execute()
    }

    /**
     * Runs once per player, at the first READY state of VOD playback, because it returns while
     * totalDuration is above 0.
     */
    private fun setTotalDuration() {
        try {
            if (0 < totalDuration) {
                return
            }

            // For a single stream, the timeline's window durations in ms are used. For a playlist,
            // durationList seconds are multiplied by 1000, so [600, 900, 900] gives a total of
            // 2,400,000 ms. An empty list returns without change.
            val iterator = when {
                movieUrlList.size == 1 ->
                    (simpleExoPlayer?.currentTimeline?.windows() ?: emptySequence())
                        .map { it.durationMs }
                        .iterator()
                movieUrlList.size > 1 ->
                    durationList
                        .map { (it * MILLISECOND).toLong() }
                        .iterator()
                else -> return
            }
            // Only movieDurationList is cleared here. totalDuration is reset in exoPlayerInit,
            // before this method runs again.
            movieDurationList.clear()

            while (iterator.hasNext()) {
                val duration = iterator.next()
                totalDuration += duration
                movieDurationList.add(duration)
                val log = " ---------------- setTotalDuration() : windowIndex = %d, duration = %d".format(movieDurationList.size - 1, duration)
                Log.d("toratere", log)
            }

            val log = " ---------------- setTotalDuration() : movieDurationList.size() = %d, totalDuration = %d".format(movieDurationList.size, totalDuration)
            Log.d("toratere", log)
        } catch (e: Exception) {
            Log.e("toratere", "setTotalDuration()", e)
        }
    }

    /**
     * Sets the stamp to -1 first, so workers, load callbacks and READY events that arrive during
     * or after teardown return early.
     */
    private fun exoPlayerRelease() {
        Log.d("toratere", "exoPlayerRelease() START")
        getFingerPrintThreadTimestamp = -1

        // A failure while releasing the source is ignored so the player is still released.
        dcMediaSource?.let {
            try {
                it.releaseSource()
            } catch (e: Exception) {
            }
        }

        simpleExoPlayer?.let { player ->
            player.stop()
            player.release()
            simpleExoPlayer?.removeListener(exoPlayerEventListener)
            simpleExoPlayer = null
        }

        addMSThread?.let { thread ->
            if (thread.isAlive) {
                thread.interrupt()
            }
        }

        // Progress updates and the foreground service end together with the player.
        stopTimerTask()
        stopRadioService()
    }

    private fun stopTimerTask() {
        try {
            progressTimer?.let { timer ->
                timer.cancel()
                progressTimer = null
            }
        } catch (e: Exception) {
            Log.e("toratere", "stopTimerTask() : progressTimer cancel error ", e)
        }
    }

    // Progress timer task class
    private inner class ProgressTimerTask : TimerTask() {
        /**
         * Runs on the timer's daemon thread and posts the work to the main looper.
         */
        override fun run() {
            handler.post { updateMovieInfo() }
        }
    }

    /**
     * Starts the progress timer once. onPositionDiscontinuity also starts it if missing, and
     * stopTimerTask ends it.
     */
    internal fun dispSetForStartMovie() {
        Log.d("toratere", "dispSetForStartMovie() START")
        try {
            if (progressTimer == null) {
                // A daemon timer, which does not keep the JVM alive; the first tick comes at once,
                // then one every 200 ms.
                progressTimer = Timer(true)
                progressTimer!!.schedule(ProgressTimerTask(), 0, PROGRESS_TIMER_MILLISECOND.toLong())
            }
        } catch (e: Exception) {
            Log.e("toratere", "dispSetForStartMovie()", e)
        }
        Log.d("toratere", "dispSetForStartMovie() END")
    }

    /**
     * Reports progress in whole seconds. A single stream on a receiver uses the receiver's
     * position, live playback reports nothing, and VOD adds passedDuration to the window position.
     */
    internal fun updateMovieInfo() {
        try {
            simpleExoPlayer ?: return

            // Skipped while isSeekTo is set, so a deferred seek is not overwritten by the old
            // position.
            if (isCasting && isSingleMovie) {
                if (isSeekTo) {
                    return
                }

                resumeCastInstance()
                val currentTime = mRemoteMediaClient!!.approximateStreamPosition / MILLISECOND
                val lengthTime = mRemoteMediaClient!!.streamDuration / MILLISECOND
                listener?.onProgressChange(isLive, currentTime, lengthTime)
                return
            }

            // Live streams report no progress here.
            if (isLive) {
                return
            }

            if (simpleExoPlayer!!.duration != -1L) {
                // While a deferred seek waits for its segment, the bar keeps the value the user
                // chose.
                if (isSeekTo) { //シークバー移動されている場合
                    return
                }

                // Example: passedDuration 600000 and window position 30000 give 630 seconds.
                val currentTime = (passedDuration + simpleExoPlayer!!.currentPosition) / MILLISECOND
                val totalTime = totalDuration / MILLISECOND
                // A value outside the Int range is reported as 0.
                val currentTimeInt = if (Int.MIN_VALUE <= currentTime && currentTime <= Int.MAX_VALUE.toLong()) currentTime.toInt() else 0
                val totalTimeInt = if (Int.MIN_VALUE <= totalTime && totalTime <= Int.MAX_VALUE.toLong()) totalTime.toInt() else 0
                playPosition?.currentTime = currentTime
                // At 99% or more of the whole, the saved position is reset to 0; for example 3570
                // of 3600 seconds is 0.9917. With totalTimeInt 0, a positive position divides to
                // Infinity and also resets, while 0 gives NaN and does not.
                val currentPosition = currentTimeInt.toDouble() / totalTimeInt
                if (0.99 <= currentPosition) {
                    playPosition?.currentTime = 0
                }
                listener?.onProgressChange(isLive, currentTimeInt.toLong(), totalTimeInt.toLong())
            }
        } catch (e: Exception) {
            Log.e("toratere", "updateMovieInfo()", e)
        }
    }

    /**
     * Takes seconds within the whole playlist. Live playback jumps to the default position, and a
     * cast single stream seeks the receiver; otherwise the target is split into a segment and an
     * offset.
     */
    fun seekTo(seconds: Long) {
        simpleExoPlayer ?: return
        if (isLive) {
            simpleExoPlayer!!.seekToDefaultPosition()
            return
        }

        if (isCasting && isSingleMovie) {
            resumeCastInstance()
            val options = MediaSeekOptions.Builder().setPosition(seconds * MILLISECOND).build()
            mRemoteMediaClient?.seek(options)
            return
        }

        try {
            var seekedMs = seconds * MILLISECOND
            var seekIndex = 0

            // Subtracts segment lengths until the rest fits, so durations [600000, 900000] and
            // 1000 seconds give index 1 and offset 400000 ms. A target past the end stays in the
            // last segment with the leftover offset, and an empty list gives index 0 with the full
            // offset.
            for (index in movieDurationList.indices) {
                val duration = movieDurationList[index]
                val remain = seekedMs - duration
                seekIndex = index
                if (remain <= 0) {
                    break
                }
                seekedMs = remain
            }
            val log = " ---------------- onStopTrackingTouch() : seekTo : windowIndex = %d, seeked ms = %d".format(seekIndex, seekedMs)
            Log.d("toratere", log)

            // Any earlier pending seek is cleared before the new one is decided.
            seekWindowIndex = -1
            seekMs = -1
            isSeekTo = false

            // The segment is already added, so the seek happens at once on its window.
            if (addedMSIndexMap!![seekIndex] != -1) {
                // 指定した位置のindexのmediaSourceが存在する場合 ⇒ シークする
                if (addedMSIndexMap!![seekIndex] != seekIndex) {
                    seekWindowIndex = seekIndex
                }
                simpleExoPlayer!!.seekTo(addedMSIndexMap!![seekIndex], seekedMs)
            } else {
                // The segment is not added yet. The player pauses, the target is remembered and
                // the add thread is sent to it; onLoadCompleted for that index then seeks and
                // resumes.
                seekWindowIndex = seekIndex
                seekMs = seekedMs
                isSeekTo = true
                simpleExoPlayer!!.playWhenReady = false

                nextMSIndex = seekWindowIndex
                listener?.onBuffering()

                val log = " ---------------- onStopTrackingTouch() : no MediaSource : nextMSIndex = %d ".format(nextMSIndex)
                Log.d("toratere", log)
            }

            // Refreshes progress at once; it returns early while a seek is pending.
            updateMovieInfo()
        } catch (e: Exception) {
            Log.e("toratere", "onStopTrackingTouch()", e)
        }
    }

    /**
     * A cast single stream plays on the receiver. Otherwise playWhenReady is set only when it is
     * false.
     */
    fun resume() {
        if (isCasting && isSingleMovie) {
            resumeCastInstance()
            mRemoteMediaClient?.play()
            return
        }

        simpleExoPlayer?.let { player ->
            if (!player.playWhenReady) player.playWhenReady = true
        }
    }

    fun pause() {
        if (isCasting && isSingleMovie) {
            resumeCastInstance()
            mRemoteMediaClient?.pause()
            return
        }

        simpleExoPlayer?.let { player ->
            if (player.playWhenReady) player.playWhenReady = false
        }
    }

    /**
     * Background loop started at the first READY state. Whenever no fetch runs, it takes
     * nextMSIndex and starts that index's worker if the index is not yet fetched; after the last
     * index it jumps back to the first gap in addMSCheckList. It ends once every index was
     * started, on interrupt, or when addMSIndex reaches the list size.
     */
    private inner class addMediaSourceThread : Thread() {
        override fun run() {
            Log.d("toratere", "addMediaSourceThread : MediaSource add start ! ")
            try {
                // Example with three segments: after 0 is added it takes 0 (already fetched), then
                // 1, then 2, and at 2 every flag is true, so it ends. If seekTo set nextMSIndex to
                // 2 first, it fetches 2, finds 1 unfetched, goes back for 1, then ends.
                loop@ while (addMSIndex < movieUrlList.size && !isInterrupted()) {
                    if (!isAddingMs) {
                        addMSIndex = nextMSIndex
                        nextMSIndex++

                        if (addMSCheckList!![addMSIndex] == false) {
                            addMSCheckList!![addMSIndex] = true

                            val threadListener = GetFingerPrintThreadListener(addMSIndex, movieUrlList[addMSIndex], getFingerPrintThreadTimestamp, conversion)
                            isAddingMs = true
                            // Each worker is started at most once, because its flag is set just
                            // before.
                            addRunThreadList[addMSIndex].start(threadListener)
                        }

                        if (addMSIndex >= movieUrlList.size - 1) {
                            // 取りこぼしたmediaSourceを取得しに戻る
                            var allAdded = true
                            for (index in addMSCheckList!!.indices) {
                                if (addMSCheckList!![index] == false) {
                                    nextMSIndex = index
                                    val log = "addMediaSourceThread : get MediaSource back !! : nextMSIndex = %d ".format(nextMSIndex)
                                    Log.d("toratere", log)
                                    allAdded = false
                                    break
                                }
                            }
                            // 全て追加済みなら終了
                            if (allAdded) {
                                break@loop
                            }
                        }
                    }

                }

                if (isInterrupted()) {
                    Log.d("toratere", "addMediaSourceThread : isInterrupted() == true ")
                }

                val log = "addMediaSourceThread : MediaSource add end : addMSIndex = %d ".format(addMSIndex)
                Log.d("toratere", log)
            } catch (e: Exception) {
                // Any failure ends the loop and reports a playback error.
                Log.e("toratere", "GetFingerPrintThreadListener#finishSyncMainThread() : ERROR ", e)
                listener?.onError("動画を再生することができませんでした。再生URLを取得できませんでした。")
            }
        }
    }

    /**
     * Work item for one segment: run fetches the fingerprint, and finishSyncMainThread adds the
     * fingerprinted HLS source to dcMediaSource. index is the playlist index, and timestamp is the
     * stamp at creation, checked against the current stamp at each step.
     */
    internal inner class GetFingerPrintThreadListener(
        private val index: Int, playlist: String,
        private val timestamp: Long, conversion: String
    ) : ThreadListener {

        val playlist: String
        val conversion: String

        init {
            this.playlist = playlist
            this.conversion = conversion
        }

        /**
         * Blocks its worker until FingerTask answers; a task error is rethrown out of runBlocking.
         * A stale worker returns null without a request.
         */
        override fun run(): Any? {
            if (getFingerPrintThreadTimestamp != timestamp) {
                return null
            }
            Log.d("toratere", "GetFingerPrintThreadListener#run() : START : index = $index")
            return runBlocking {
                suspendCoroutine<Finger> { continuation ->
                    val task = FingerTask(null, null, playlist, null, conversion)
                    task.setListener(FingerPrintListener({ continuation.resume(it) }, { continuation.resumeWithException(it) }))
                    task.execute()
                }
            }
        }

        override fun onThreadException(ex: Exception) {
            Log.e("toratere", "GetFingerPrintThreadListener#onThreadException()", ex)
            // Stale workers only log.
            if (getFingerPrintThreadTimestamp != timestamp) return
            listener?.onError("動画を再生することができませんでした。再生URLを取得できませんでした。")
        }

        override fun finishSyncMainThread(userData: Any?) {
            if (getFingerPrintThreadTimestamp != timestamp) return

            // Covers workers created after release, whose own stamp is -1.
            if (getFingerPrintThreadTimestamp == -1L) {
                Log.d("toratere", "Cancel begin playing")
                return
            }

            // null comes from a run that found itself stale, so nothing is reported.
            if (userData == null) {
                val log = "GetFingerPrintThreadListener#finishSyncMainThread() : START : fingerBean == null"
                Log.d("toratere", log)
                return
            }
            val fingerBean = userData as Finger

            val log = "GetFingerPrintThreadListener#finishSyncMainThread() : START : fingerBean.code = %s ".format(fingerBean.code)
            Log.d("toratere", log)

            // Only code "0000" builds a source. Codes "1001" and "1002" get fixed messages, and
            // any other code passes on the server's message.
            if (fingerBean.code == "0000") {
                try {
                    // The fingerprint is appended as a query, with "?" when the URL has none yet
                    // and with "&" otherwise.
                    val fingerUrl = if (playlist.indexOf('?') == -1) {
                        "%s?%s".format(playlist, fingerBean.fp)
                    } else {
                        "%s&%s".format(playlist, fingerBean.fp)
                    }

                    Log.d("toratere", "GetFingerPrintThreadListener#finishSyncMainThread() : Success : fingerUrl = $fingerUrl")

                    val dataSourceFactory = DefaultDataSourceFactory(context, Config.userAgentString)

                    val handler = Handler(Looper.getMainLooper())
                    // Stored by playlist index so its onLoadCompleted knows which segment
                    // finished.
                    indexMediaSourceEventListener!![index] = IndexMediaSourceEventListener(index)
                    val addMediaSource: MediaSource = HlsMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(Uri.parse(fingerUrl), handler, indexMediaSourceEventListener!![index])

                    // Renumbers windows: added indices plus this one are counted in playlist
                    // order. For example, map [0, -1, 1] and index 1 give [0, 1, 2] and addIndex
                    // 1, so the new source goes between the two existing windows.
                    var changeIndex = 0
                    val defaultAddedIndexMap = addedMSIndexMap!!.clone()
                    var addIndex = -1
                    for (baseIndex in defaultAddedIndexMap.indices) {
                        if (addedMSIndexMap!![baseIndex] != -1 || baseIndex == index) {
                            defaultAddedIndexMap[baseIndex] = changeIndex
                            if (baseIndex == index) {
                                addIndex = changeIndex
                            }
                            changeIndex++
                        } else {
                            defaultAddedIndexMap[baseIndex] = -1
                        }
                    }
                    addedMSIndexMap = defaultAddedIndexMap.clone()
                    val log = "GetFingerPrintThreadListener#finishSyncMainThread() : Success : addIndex = %d".format(addIndex)
                    Log.d("toratere", log)

                    dcMediaSource!!.addMediaSource(addIndex, addMediaSource)

                    // Segment 0 is the first one added, so the player is prepared with the
                    // concatenated source only then; later segments join the already prepared
                    // source.
                    if (index == 0) {
                        simpleExoPlayer!!.prepare(dcMediaSource)
                    }
                    // Frees the add thread to take the next index.
                    isAddingMs = false
                } catch (e: Exception) {
                    Log.e("toratere", "GetFingerPrintThreadListener#finishSyncMainThread() : ERROR ", e)
                    listener?.onError("動画を再生することができませんでした。再生URLを取得できませんでした。")
                }

            } else {
                Log.d("toratere", "GetFingerPrintThreadListener#finishSyncMainThread() : Error ")
                when {
                    fingerBean.code == "1001" -> listener?.onError("有料会員が視聴できる動画です(1001)")
                    fingerBean.code == "1002" -> listener?.onError("有料会員が視聴できる動画です(1002)")
                    else -> listener?.onError(fingerBean.message)
                }
            }
        }
    }

    // ////////////////////////////////////////////////////////////////////////////
    //
    // GetFingerPrintTaskListener
    //
    // ////////////////////////////////////////////////////////////////////////////
    // エラー時の処理
    private fun FingerPrintErrorAction(player: Player): (Exception) -> Unit {
        // The returned callback reports the generic playback error through the given player's
        // listener.
        return fun(e: Exception) {
            Log.e("toratere", "FingerTaskListener#onError()", e)
            player.listener?.onError("動画を再生することができませんでした。再生URLを取得できませんでした。")
        }
    }

    // 成功時の処理
    private fun FingerPrintCompleteAction(player: Player): (Finger) -> Unit {
        // The returned callback prepares the given player with one HLS source, built from the
        // first URL plus "?" and the fingerprint, without using dcMediaSource. It stops after
        // release and maps error codes as finishSyncMainThread does.
        return fun(fingerBean: Finger) {
            Log.d("toratere", "FingerTaskListener#onComplete() : fingerBean.code = " + fingerBean.code)
            if (player.getFingerPrintThreadTimestamp == -1L) {
                Log.d("toratere", "Cancel begin playing")
                return
            }
            val code = fingerBean.code
            if (code == "0000") {
                val fingerUrl: String
                val fingerprint = "?" + fingerBean.fp
                val dataSourceFactory = DefaultDataSourceFactory(player.context, Config.userAgentString)
                fingerUrl = player.movieUrlList[0] + fingerprint
                Log.d("toratere", "FingerTaskListener#onComplete() : fingerUrl = $fingerUrl")
                val handler = Handler(Looper.getMainLooper())
                // A fresh listener array for this source only; it is not stored in the player.
                val indexMediaSourceEventListener: Array<IndexMediaSourceEventListener?> = arrayOfNulls(player.movieUrlList.count())
                indexMediaSourceEventListener[0] = player.IndexMediaSourceEventListener(0)
                val videoSource = HlsMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(fingerUrl), handler, indexMediaSourceEventListener[0])
                player.simpleExoPlayer!!.prepare(videoSource)
            } else {
                if (fingerBean.code == "1001") {
                    player.listener?.onError("有料会員が視聴できる動画です(1001)")
                } else if (fingerBean.code == "1002") {
                    player.listener?.onError("有料会員が視聴できる動画です(1002)")
                } else {
                    player.listener?.onError(fingerBean.message)
                }
            }
        }
    }

    // ////////////////////////////////////////////////////////////////////////////
    //
    // ExoPlayerEventListener
    //
    // ////////////////////////////////////////////////////////////////////////////
    private val exoPlayerEventListener = object : com.google.android.exoplayer2.Player.EventListener {

        // 再生状態が変更された際に実行
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            // Buffering and end are passed on to the listener. READY performs the one-time setup
            // on its first arrival while playWhenReady is still false.
            Log.d("toratere", "exoPlayerEventListener#onPlayerStateChanged() START" + " : playWhenReady = " + playWhenReady + ", playbackState = " + playbackState)
            try {
                when (playbackState) {
                    com.google.android.exoplayer2.Player.STATE_BUFFERING -> {
                        Log.d("toratere", "exoPlayerEventListener#onPlayerStateChanged() : playbackState = STATE_BUFFERING")
                        listener?.onBuffering()
                    }
                    com.google.android.exoplayer2.Player.STATE_READY -> {
                        Log.d("toratere", "exoPlayerEventListener#onPlayerStateChanged() : playbackState = STATE_READY")
                        if (getFingerPrintThreadTimestamp == -1L) {
                            Log.d("toratere", "Cancel begin playing")
                            return
                        }

                        // Called on every READY state that is not cancelled.
                        registReceiver()

                        // A new player starts with playWhenReady false, so its first READY state
                        // passes; after that, isPlayerPrepared stops the check.
                        if (!isPlayerPrepared && !playWhenReady) {
                            Log.d("toratere", "exoPlayerEventListener#onPlayerStateChanged() : isPlayerPrepared start ")

                            // Live means no known duration or a dynamic window. The selector then
                            // learns the player and starts in adaptive mode.
                            isLive = simpleExoPlayer!!.duration == C.TIME_UNSET || simpleExoPlayer!!.isCurrentWindowDynamic
                            trackSelector!!.init(simpleExoPlayer)
                            trackSelector!!.setTrackSelectorAdaptive()

                            // For a single stream while casting, the local player stays paused and
                            // a fresh fingerprint is requested through PlayerErrorAction and
                            // FingerLoadAction. All setup below, including isPlayerPrepared, is
                            // skipped.
                            if (isCasting && isSingleMovie) { //キャスト再生
                                playSpeed = 1.0f
                                resumeCastInstance()
                                if (!isLive) {
                                    setTotalDuration()
                                }
                                simpleExoPlayer!!.playWhenReady = false
                                getFingerPrint(movieUrlList[0], PlayerErrorAction(this@Player), FingerLoadAction(this@Player))
                            } else {
                                // Reaching this branch while casting means the list has more than
                                // one URL, so the reason given is PlayList.
                                if (isCasting) { //キャストインスタンス再開
                                    resumeCastInstance()
                                    mRemoteMediaClient!!.stop()
                                    castListener?.onCastCanNotPlay(if (movieUrlList.size == 1) CastListener.Reason.Unknown else CastListener.Reason.PlayList)
                                }

                                // Replays the stored rate on the new player.
                                changePlaySpeed(playSpeed)
                                if (isLive) {
                                    playSpeed = 1.0f
                                    simpleExoPlayer?.seekToDefaultPosition()
                                } else {
                                    setTotalDuration()
                                    // Resumes at the position in ms left by Cast; the flag is
                                    // cleared either way.
                                    if (isSeekToCast) {
                                        simpleExoPlayer!!.seekTo(seekMsCast)
                                    }
                                    isSeekToCast = false
                                    seekMsCast = -1
                                }

                                dispSetForStartMovie()
                                // Workers for segments 1 onward must exist before the add thread
                                // starts indexing them.
                                for (index in 1 until movieUrlList.size) {
                                    addRunThreadList.add(jp.fendario.tigerstv.media.core.Thread())
                                }

                                addMSThread = addMediaSourceThread()
                                addMSThread!!.start()

                                isPlayerPrepared = true

                                // Playback starts only now, and only when isAutoPlay is set.
                                simpleExoPlayer?.playWhenReady = isAutoPlay
                                simpleExoPlayer?.setVideoSurfaceHolder(surfaceView.holder)

                                // Duration is passed in seconds.
                                listener?.onReadyToPlay(isLive, totalDuration / MILLISECOND, playSpeed, isSingleMovie)
                            }


                        } else { //初回以外
                            Log.d("toratere", "exoPlayerEventListener#onPlayerStateChanged() : Player has prepared")
                        }
                    }
                    com.google.android.exoplayer2.Player.STATE_ENDED -> {
                        Log.d("toratere", "exoPlayerEventListener#onPlayerStateChanged() : playbackState = STATE_ENDED")
                        listener?.onFinishPlay()
                    }
                }
            } catch (e: Exception) {
                Log.d("toratere", "exoPlayerEventListener#onPlayerStateChanged()", e)
                // Any setup failure becomes a playback error with the exception's text.
                listener?.onError("動画を再生することができませんでした。${e.localizedMessage}")
            }
        }

        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        }

        override fun onLoadingChanged(isLoading: Boolean) {
        }

        override fun onRepeatModeChanged(repeatMode: Int) {
        }

        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
        }

        // エラーが発生した場合に実行
        override fun onPlayerError(e: ExoPlaybackException) {

            // Chooses the message: a decoder surface failure with decoder and device names, a
            // message for some HTTP statuses, or else a network message.
            Log.d("toratere", "exoPlayerEventListener#onPlayerError() START")
            Log.d("toratere", "exoPlayerEventListener#onPlayerError()", e)

            // ********************************
            // MediaCodec関連例外判定
            // ********************************
            if (null != e.cause && e.cause is IllegalStateException) {
                val errorMsg = (e.cause as IllegalStateException).message
                if (null != errorMsg && "" != errorMsg) {
                    // MediaCodec#setOutputSurface()でのエラーの場合
                    val errorParam = MediaCodecVideoRenderer.getSetOutputSurfaceErrorParam(errorMsg)
                    // Only a two-part result is used, decoder name first and device name second;
                    // otherwise the generic network message below is sent.
                    if (null != errorParam && 2 == errorParam.size) {
                        // オプション「デコーダ名」と「端末名」を取得
                        val decoderName = errorParam[0]
                        val deviceCode = errorParam[1]

                        // 端末エラー時のアラートダイアログメッセージを編集
                        val alertMsg = String.format("お使いの端末では再生することができません。\nお使いの端末名と再生できなかったコンテンツ及び、以下の情報をお問い合わせください。\n\nデコーダー名[%1\$s]\nデバイス名[%2\$s]", decoderName, deviceCode)

                        // デバッグログメッセージを編集
                        val debugLogMsg = String.format("exoPlayerEventListener#onPlayerError() : MediaCodec#setOutputSurface() error : decoderName[%s] deviceName[%s]", decoderName, deviceCode)

                        Log.d("toratere", debugLogMsg)
                        // エラーを通知
                        listener?.onError(alertMsg)
                        return
                    }
                }
            } else if (null != e.cause && e.cause is HttpDataSource.InvalidResponseCodeException) {
                // HTTP failures log their status and headers. 403, 404, 400 and 500 have fixed
                // messages, and any other status returns without a message.
                val invalidResponseCodeException = e.cause as HttpDataSource.InvalidResponseCodeException
                Log.d("toratere", "statusCode = " + invalidResponseCodeException.responseCode)
                val headerFields = invalidResponseCodeException.headerFields
                for (entry in headerFields.entries) {
                    Log.d("toratere", "httpHeader: " + entry.key + ", " + entry.value)
                }

                when (invalidResponseCodeException.responseCode) {
                    403 -> listener?.onError("動画を再生することができませんでした。この動画は日本国外からの視聴が制限されています。")
                    404 -> listener?.onError("配信状態に問題があるため。動画ファイル動画を再生することができませんでした。")
                    400, 500 -> listener?.onError("配信ネットワークで問題が発生しています。しばらくしてからもう一度お試しください。")
                }

                return
            }

            // Used for every other cause, including an IllegalStateException that is not a surface
            // failure.
            listener?.onError("ご利用環境のネットワーク接続に問題が発生したため、動画を再生することができませんでした。")
        }

        // 再生しようとしているmediaSourceが変更できる場合に実行
        override fun onPositionDiscontinuity(reason: Int) {
            // Recomputes passedDuration for the new window. Without a recorded seek, the window
            // index is taken as the playlist index.
            Log.d("toratere", "exoPlayerEventListener#onPositionDiscontinuity() START : reason = $reason")

            try {
                // 現在のwindowIndexを取得（Timeline上のインデックス）
                var curWinIndex = simpleExoPlayer!!.currentWindowIndex
                // After a redirected seek the playlist index is rebuilt from the window offset:
                // map [0, -1, 1], seekWindowIndex 2 and window 1 give index 2, so passedDuration
                // is the first two segments.
                if (0 <= seekWindowIndex) { //強制シークされているとき
                    curWinIndex = seekWindowIndex + (simpleExoPlayer!!.currentWindowIndex - addedMSIndexMap!![seekWindowIndex])
                }
                passedDuration = 0
                for (index in 0 until curWinIndex) {
                    passedDuration += movieDurationList[index]
                }
                val logText = "exoPlayerEventListener#onPositionDiscontinuity() : curWinIndex = %d, passedDuration = %d".format(curWinIndex, passedDuration)
                Log.d("toratere", logText)

                // Starts the progress timer if it is not running yet.
                if (progressTimer == null) {
                    progressTimer = Timer(true)
                    progressTimer!!.schedule(ProgressTimerTask(), 0, PROGRESS_TIMER_MILLISECOND.toLong())
                }
            } catch (e: Exception) {
                Log.d("toratere", "exoPlayerEventListener#onPositionDiscontinuity()", e)
                listener?.onError("動画を再生することができませんでした。${e.localizedMessage}")
            }

        }

        override fun onSeekProcessed() {
        }

        override fun onTimelineChanged(timeline: Timeline, manifest: Any?) {
        }

        override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
        }
    }

    /**
     * Per-segment load listener. Only completed loads are handled, to finish a deferred seek.
     */
    private inner class IndexMediaSourceEventListener internal constructor(index: Int) : MediaSourceEventListener {
        private val mediaSourceIndex: Int

        init {
            this.mediaSourceIndex = index
        }

        // mediaSourceのロードが始まった際に実行
        override fun onLoadStarted(dataSpec: DataSpec, dataType: Int, trackType: Int, trackFormat: Format, trackSelectionReason: Int, trackSelectionData: Any?, mediaStartTimeMs: Long, mediaEndTimeMs: Long, elapsedRealtimeMs: Long) {
        }

        // mediaSourceのロードが終了した際に実行
        override fun onLoadCompleted(dataSpec: DataSpec?, dataType: Int, trackType: Int, trackFormat: Format?, trackSelectionReason: Int, trackSelectionData: Any?, mediaStartTimeMs: Long, mediaEndTimeMs: Long, elapsedRealtimeMs: Long, loadDurationMs: Long, bytesLoaded: Long) {
            Log.d("toratere", "IndexMediaSourceEventListener:onLoadCompleted() START : mediaSourceIndex = " + mediaSourceIndex)
            if (getFingerPrintThreadTimestamp == -1L) {
                Log.d("toratere", "Cancel begin playing")
                return
            }

            if (null != dataSpec && null != dataSpec.uri) {
                Log.d("toratere", "IndexMediaSourceEventListener:onLoadCompleted() : dataSpec.uri.toString() = " + dataSpec.uri.toString())
            }
            if (null != trackFormat) {
                Log.d("toratere", "IndexMediaSourceEventListener:onLoadCompleted() : trackFormat = " + trackFormat.toString())
            }

            try {
                if (isSeekTo) { // シークバーが移動されたかどうか

                    // Only the segment that seekTo deferred acts. It seeks to that segment's
                    // current window with the stored offset and resumes playback; seekWindowIndex
                    // stays set for onPositionDiscontinuity.
                    if (seekWindowIndex == mediaSourceIndex) {
                        val logText = "IndexMediaSourceEventListener:onLoadCompleted() : seekTo : seekIndex = %d, seekWindowIndex = %d, timeline.windowCount = %d ".format(addedMSIndexMap!![seekWindowIndex], seekWindowIndex, simpleExoPlayer!!.currentTimeline.windowCount)
                        Log.d("toratere", logText)

                        simpleExoPlayer!!.playWhenReady = true
                        simpleExoPlayer!!.seekTo(addedMSIndexMap!![seekWindowIndex], seekMs)
                        isSeekTo = false

                        listener?.onBufferCompleted()
                    }
                }
            } catch (e: Exception) {
                Log.e("toratere", "IndexMediaSourceEventListener#onLoadCompleted()", e)
                listener?.onError("動画を再生することができませんでした。${e.localizedMessage}")
            }
        }

        // 出力フォーマットが変更された際に実行
        override fun onDownstreamFormatChanged(trackType: Int, trackFormat: Format?, trackSelectionReason: Int, trackSelectionData: Any?, mediaTimeMs: Long) {
        }

        // mediaSourceのロードが中止された際に実行
        override fun onLoadCanceled(dataSpec: DataSpec?, dataType: Int, trackType: Int, trackFormat: Format?, trackSelectionReason: Int, trackSelectionData: Any?, mediaStartTimeMs: Long, mediaEndTimeMs: Long, elapsedRealtimeMs: Long, loadDurationMs: Long, bytesLoaded: Long) {
        }

        // mediaSourceのロードでエラーが発生した際に実行
        override fun onLoadError(dataSpec: DataSpec?, dataType: Int, trackType: Int, trackFormat: Format?, trackSelectionReason: Int, trackSelectionData: Any?, mediaStartTimeMs: Long, mediaEndTimeMs: Long, elapsedRealtimeMs: Long, loadDurationMs: Long, bytesLoaded: Long, error: IOException?, wasCanceled: Boolean) {
        }

        // 上流のデータが破棄された際に実行
        override fun onUpstreamDiscarded(trackType: Int, mediaStartTimeMs: Long, mediaEndTimeMs: Long) {
        }
    }

    // ////////////////////////////////////////////////////////////////////////////
    //
    // CastSessionManagerListener
    //
    // ////////////////////////////////////////////////////////////////////////////
    private inner class SessionManagerListenerImpl : SessionManagerListener<CastSession> {
        // キャストセッション開始・再開時に単一動画を再生し直す
        private fun onResumeSession() {
            if (unloaded) return // アンロード済み

            if (movieUrlList.size != 1) { // プレイリストはキャスト再生不可
                castListener?.onCastCanNotPlay(CastListener.Reason.PlayList)
                return
            }

            // The local position in ms is kept in seekMsCast and the local player is dropped.
            // playSingleMovie then builds a new one, whose first READY state takes the cast path.
            simpleExoPlayer?.let { player ->
                isSeekToCast = true
                seekMsCast = passedDuration + player.currentPosition
                player.stop()
                player.release()
                simpleExoPlayer = null
            }

            // Restarts the request so the stream is fingerprinted again before the receiver loads
            // it.
            playSingleMovie(movieUrlList[0])
            listener?.onBuffering()
        }

        override fun onSessionStarting(castSession: CastSession) {
            Log.d("toratere", "Cast SessionManagerListenerImpl onSessionStarting")
            castListener?.onCastSessionStarting(castSession)
        }

        override fun onSessionStarted(castSession: CastSession, sessionId: String) {
            Log.d("toratere", "Cast SessionManagerListenerImpl onSessionStarted")
            castListener?.onCastSessionStarted(castSession, sessionId)
            // The new session is stored before onResumeSession reads it.
            mCastSession = castSession
            onResumeSession()
        }

        override fun onSessionStartFailed(castSession: CastSession, error: Int) {
            Log.d("toratere", "Cast SessionManagerListenerImpl onSessionStartFailed")
            castListener?.onCastSessionStartFailed(castSession, error)
        }

        override fun onSessionEnding(castSession: CastSession) {
            Log.d("toratere", "Cast SessionManagerListenerImpl onSessionEnding")
            castListener?.onCastSessionEnding(castSession)

            // Captures the receiver's position in ms before the session ends. The local restart in
            // onSessionEnded seeks there at its first READY state.
            if (isCasting && isSingleMovie) {
                resumeCastInstance()
                if (mRemoteMediaClient!!.isPlaying || mRemoteMediaClient!!.isPaused) {
                    isSeekToCast = true
                    seekMsCast = mRemoteMediaClient!!.approximateStreamPosition
                }
            }
        }

        override fun onSessionEnded(castSession: CastSession, error: Int) {
            Log.d("toratere", "Cast SessionManagerListenerImpl onSessionEnded")
            castListener?.onCastSessionEnded(castSession, error)

            // After casting ends, local playback restarts the single movie unless the player was
            // destroyed. A playlist was never cast and keeps playing locally.
            if (!unloaded && isSingleMovie) {
                playSingleMovie(movieUrlList[0])
            }
        }

        override fun onSessionResuming(castSession: CastSession, sessionId: String) {
            Log.d("toratere", "Cast SessionManagerListenerImpl onSessionResuming")
            castListener?.onCastSessionResuming(castSession, sessionId)
        }

        override fun onSessionResumed(castSession: CastSession, wasSuspended: Boolean) {
            Log.d("toratere", "Cast SessionManagerListenerImpl onSessionResumed")
            castListener?.onCastSessionResumed(castSession, wasSuspended)
            mCastSession = castSession
            // A receiver that is already playing keeps going; only an idle or paused one is loaded
            // again.
            if (mRemoteMediaClient!!.isPlaying) {
                return
            }
            onResumeSession()
        }

        override fun onSessionResumeFailed(castSession: CastSession, error: Int) {
            Log.d("toratere", "Cast SessionManagerListenerImpl onSessionResumeFailed")
            castListener?.onCastSessionResumeFailed(castSession, error)
        }

        override fun onSessionSuspended(castSession: CastSession, reason: Int) {
            Log.d("toratere", "Cast SessionManagerListenerImpl onSessionSuspended")
            castListener?.onCastSessionSuspended(castSession, reason)
        }
    }

    /**
     * Every caller runs after isCasting was true, which needs mCastContext, so the !! holds there.
     */
    private fun resumeCastInstance() {
        mCastSession = mCastContext!!.sessionManager.currentCastSession
    }

    // ////////////////////////////////////////////////////////////////////////////
    //
    // Internal methods
    //
    // ////////////////////////////////////////////////////////////////////////////
    private fun toAspectRatioString(ratio: Float): String {
        // -1 and 1 print nothing, and 1.333 prints " par:1.33".
        if (ratio == -1f || ratio == 1f) {
            return ""
        } else {
            val decimalPlace = "%.02f".format(Locale.US, ratio)
            return " par:" + decimalPlace
        }
    }

    private fun toBufferCountString(counters: DecoderCounters?): String {
        if (counters == null) {
            return ""
        } else {
            // ensureUpdated runs before reading, so counts written on the playback thread are
            // visible here.
            counters.ensureUpdated()
            return " sib:" + counters.skippedInputBufferCount +
                " sb:" + counters.skippedOutputBufferCount +
                " rb:" + counters.renderedOutputBufferCount +
                " db:" + counters.droppedBufferCount +
                " mcdb:" + counters.maxConsecutiveDroppedBufferCount +
                " dk:" + counters.droppedToKeyframeCount
        }
    }

    // ////////////////////////////////////////////////////////////////////////////
    //
    // SearchResultTaskListener
    //
    // ////////////////////////////////////////////////////////////////////////////
    private val searchListener = object : SearchResultTaskListener {
        // 成功時の処理
        override fun onComplete(searchResult: SearchResult?) {
            // A null result ends without any message.
            if (searchResult == null) return

            val playLinkedlist = searchResult.playLinkedlist
            // A single URL takes priority over the segment list.
            if (playLinkedlist != null) {
                playSingleMovie(playLinkedlist, isAutoPlay)
                return
            }

            val playLinkedlists = searchResult.playLinkedlists
            // Cleared even without items, so the previous playlist is not played again.
            movieUrlList.clear()
            durationList.clear()
            if (playLinkedlists.isNotEmpty()) {
                Log.d("toratere", " ---------------- resBean.totalDuration = " + searchResult.totalDuration)
                // 隣接する要素の開始時刻の差を再生時間とする
                for ((current, next) in playLinkedlists.adjacent()) {
                    // Each segment lasts until the next one starts. Intimes [0, 600, 1500] with a
                    // total of 2400 give [600, 900] here and 900 for the last segment below.
                    val duration = next.intime - current.intime
                    Log.d("toratere", " ---------------- playLinkedlists : playlist = " + current.playlist)
                    Log.d("toratere", " ---------------- playLinkedlists : intime = " + current.intime + ", duration = " + duration)
                    movieUrlList.add(current.playlist)
                    durationList.add(duration)
                }
                // 最後の要素は全体の再生時間から算出
                val last = playLinkedlists.last()
                val duration = searchResult.totalDuration - last.intime
                Log.d("toratere", " ---------------- playLinkedlists : playlist = " + last.playlist)
                Log.d("toratere", " ---------------- playLinkedlists : intime = " + last.intime + ", duration = " + duration)
                movieUrlList.add(last.playlist)
                durationList.add(duration)
            }
            startPlayer()
        }

        // エラー時の処理
        override fun onError(e: Exception) {
            Log.d("toratere", "SearchResultTaskListener#onError()", e)
            listener?.onError("動画を再生することができませんでした。データを取得できませんでした。")
        }
    }

    // ////////////////////////////////////////////////////////////////////////////
    //
    // DecoderAndDeviceListTaskListener
    //
    // ////////////////////////////////////////////////////////////////////////////
    private val decoderListener = object : DecoderAndDeviceListTaskListener {
        // 成功時の処理
        override fun onComplete(result: DecoderAndDeviceList) {
            // Groups device names by decoder name; a repeated decoder adds to its existing list.
            val tmpMap = HashMap<String, List<String>>()
            result.decoderAndDeviceList.forEach {
                val (_, decoderName, deviceName) = it

                // デバッグ出力
                Log.d("toratere", String.format("onResumeThreadListener#finishSyncMainThread() : decoder = $decoderName, device = $deviceName"))

                if (tmpMap.containsKey(decoderName)) {
                    val tmpList = tmpMap[decoderName] as? ArrayList<String>
                    tmpList?.add(deviceName)
                } else {
                    tmpMap[decoderName] = arrayListOf(deviceName)
                }
            }

            // Stored in a static field of the renderer class, so it applies to every player made
            // afterwards.
            MediaCodecVideoRenderer.setOutputSurfaceWorkaroundMap = tmpMap

            exoPlayerInit()
        }

        // エラー時の処理
        override fun onError(e: Exception) {
            // A failure still goes on to exoPlayerInit, with whatever map was set before.
            Log.e("toratere", "onResumeThreadListener#onThreadException()", e)
            // Exoplayerのインスタンス化(retry)
            exoPlayerInit()
        }
    }

    // ////////////////////////////////////////////////////////////////////////////
    //
    // Kotlin functions
    //
    // ////////////////////////////////////////////////////////////////////////////
    fun <T> List<T>.skip(count: Int) = subList(count, size)
    /**
     * Pairs each element with the next, so [a, b, c] gives (a, b) and (b, c); fewer than two
     * elements give none. skip returns a subList view.
     */
    fun <T> List<T>.adjacent() = zip(skip(1))

    /**
     * Exposes the timeline's windows as a sequence, which setTotalDuration maps to durations.
     */
    fun Timeline.windows(): Sequence<Timeline.Window> =
        IterableAdapter(this, WindowCount, WindowAt).asSequence()

    // ////////////////////////////////////////////////////////////////////////////
    //
    // BroadcastReceiver
    //
    // ////////////////////////////////////////////////////////////////////////////
    var receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A STOP_PLAYER local broadcast runs the same stop() as a direct call, including the
            // blocking progress request.
            stop()
        }
    }


    /**
     * レシーバ登録
     */
    private fun registReceiver() {
        // Registration is through LocalBroadcastManager, so only broadcasts from this app's
        // process arrive.
        val filter = IntentFilter(Constant.STOP_PLAYER)
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    /**
     * レシーバ解除
     */
    private fun unregistReceiver() {
        // Called from stop() to remove the receiver that registReceiver added.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }
}
