/*
 * Declares the app's server calls as a Retrofit interface, grouped by area: account, purchase,
 * games, enthusiasm, schedule, video, notices, shop, search, favourites, playlists, playback
 * position and player. Reads are GETs that carry @Query parameters, and writes are form-encoded
 * POSTs that carry @Field parameters. Every call returns a Deferred that the caller awaits. The
 * three typed as Response let the caller read the HTTP status as well as the body. Most game calls
 * name a game by a year and a game id string, which go out as year and gameid.
 */
package jp.fendario.tigerstv.models

import jp.fendario.tigerstv.models.data.Category
import jp.fendario.tigerstv.models.data.ContractStatus
import jp.fendario.tigerstv.models.data.DecoderAndDeviceList
import jp.fendario.tigerstv.models.data.Delivered
import jp.fendario.tigerstv.models.data.EnthusiasmMeter
import jp.fendario.tigerstv.models.data.EnthusiasmRanking
import jp.fendario.tigerstv.models.data.Event
import jp.fendario.tigerstv.models.data.EventSchedule
import jp.fendario.tigerstv.models.data.EventSearchResult
import jp.fendario.tigerstv.models.data.Favorite
import jp.fendario.tigerstv.models.data.Finger
import jp.fendario.tigerstv.models.data.GameInfo
import jp.fendario.tigerstv.models.data.GameStatus
import jp.fendario.tigerstv.models.data.InningSceneList
import jp.fendario.tigerstv.models.data.LiveInfo
import jp.fendario.tigerstv.models.data.MatchResults
import jp.fendario.tigerstv.models.data.MultiCamera
import jp.fendario.tigerstv.models.data.Order
import jp.fendario.tigerstv.models.data.Pd
import jp.fendario.tigerstv.models.data.Performance
import jp.fendario.tigerstv.models.data.PlayerSceneList
import jp.fendario.tigerstv.models.data.Playlist
import jp.fendario.tigerstv.models.data.PlaylistDetail
import jp.fendario.tigerstv.models.data.Recommended
import jp.fendario.tigerstv.models.data.Schedule
import jp.fendario.tigerstv.models.data.SearchResult
import jp.fendario.tigerstv.models.data.SessionStatus
import jp.fendario.tigerstv.models.data.Status
import jp.fendario.tigerstv.models.data.StorePlaylist
import jp.fendario.tigerstv.models.data.TeamNotice
import jp.fendario.tigerstv.models.data.TosAgreement
import jp.fendario.tigerstv.models.data.Tshop
import jp.fendario.tigerstv.models.data.TshopBanner
import jp.fendario.tigerstv.models.data.TshopCm
import jp.fendario.tigerstv.models.data.TvNotice
import jp.fendario.tigerstv.models.data.TweetRecomend
import jp.fendario.tigerstv.models.data.media.GetCurrentTime
import jp.fendario.tigerstv.models.data.media.RegistCurrentTime

import kotlinx.coroutines.Deferred

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Paths resolve against Config.serviceUrl and go through Repository's shared OkHttp client.
 * Null @Query and @Field values are left out of the request.
 */
interface TorateleService {

    /* アカウント */
    @GET("tm/sessionStatus")
    fun sessionStatus(): Deferred<SessionStatus>

    @GET("tm/contractStatus")
    fun contractStatus(): Deferred<ContractStatus>

    /**
     * The Response wrapper lets the caller check the status code, since body() is null for a
     * non-2xx reply, instead of getting only a parsed Status.
     */
    @FormUrlEncoded
    @POST("tm/login")
    fun login(@Field("userName") userName: String, @Field("password") password: String): Deferred<Response<Status>>

    @GET("tm/tosAgreement")
    fun tosAgreement(): Deferred<TosAgreement>

    /**
     * The three switches are always sent as integers, while token and customerId may be missing
     * from the form.
     */
    @FormUrlEncoded
    @POST("tm/pushNotificationSettingDevice")
    fun pushNotificationSettingDevice(
        @Field("token") token: String?,
        @Field("customerId") customerId: Int?,
        @Field("b_notice") b_notice: Int,
        @Field("news") news: Int,
        @Field("video") video: Int
    ): Deferred<Status>

    /* 購入 */
    @FormUrlEncoded
    @POST("tm/notifySubscription")
    fun notifySubscription(
        @Field("os") os: String,
        @Field("sku") sku: String,
        @Field("packageName") packageName: String,
        @Field("originalJson") originalJson: String,
        @Field("purchaseToken") purchaseToken: String,
        @Field("dataSignature") dataSignature: String
    ): Deferred<Response<Status>>

    /**
     * Posts the same six fields as notifySubscription, to its own path, and also returns the
     * Response so the caller can read the status.
     */
    @FormUrlEncoded
    @POST("tm/notifyProductPurchase")
    fun notifyProductPurchase(
        @Field("os") os: String,
        @Field("sku") sku: String,
        @Field("packageName") packageName: String,
        @Field("originalJson") originalJson: String,
        @Field("purchaseToken") purchaseToken: String,
        @Field("dataSignature") dataSignature: String
    ): Deferred<Response<Status>>

    /* 試合 */
    @GET("tm/gameStatus")
    fun gameStatus(): Deferred<GameStatus>

    /**
     * gameInfo and farmScore share the GameInfo reply type, so ScoreboardViewModel.update can pick
     * one by the Western flag and handle the result the same way.
     */
    @GET("tm/gameInfo")
    fun gameInfo(@Query("year") year: Int, @Query("gameid") gameid: String): Deferred<GameInfo>

    @GET("tm/farmScore")
    fun farmScore(@Query("year") year: Int, @Query("gameid") gameid: String): Deferred<GameInfo>

    /**
     * Takes no game or year; the reply carries whatever is live on the server at the moment.
     */
    @GET("tm/liveInfo")
    fun liveInfo(): Deferred<LiveInfo>

    /**
     * Read by ScoreboardViewModel.updateMultiCamera, which hides the camera switch unless at least
     * two cameras have liveFlg 0.
     */
    @GET("tm/multiCamera")
    fun multiCamera(): Deferred<MultiCamera>

    /**
     * The Kotlin parameter is gameId but the wire name is gameid: the annotation, not the
     * parameter name, decides what is sent.
     */
    @GET("tm/matchResults")
    fun matchResults(@Query("year") year: Int, @Query("gameid") gameId: String): Deferred<MatchResults>

    /**
     * order, recommended, playerSceneList and inningSceneList are fetched one after another by
     * ScoreboardViewModel.update, and only for first-team games.
     */
    @GET("tm/order")
    fun order(@Query("year") year: Int, @Query("gameid") gameId: String): Deferred<Order>

    @GET("tm/playerSceneList")
    fun playerSceneList(@Query("year") year: Int, @Query("gameid") gameId: String): Deferred<PlayerSceneList>

    @GET("tm/inningSceneList")
    fun inningSceneList(@Query("year") year: Int, @Query("gameid") gameId: String): Deferred<InningSceneList>

    @GET("tm/recommended")
    fun recommended(@Query("year") year: Int, @Query("gameid") gameId: String): Deferred<Recommended>

    /**
     * Takes only a year; the game pages build one tab per delivered game from this list, plus one
     * tab for today's game.
     */
    @GET("tm/delivered")
    fun delivered(@Query("year") year: Int): Deferred<Delivered>

    @GET("tm/performance")
    fun performance(@Query("year") year: Int): Deferred<Performance>

    /* 熱狂 */
    @GET("tm/enthusiasmMeter")
    fun enthusiasmMeter(@Query("year") year: Int, @Query("gameid") gameId: String): Deferred<EnthusiasmMeter>

    @GET("tm/enthusiasmRanking")
    fun enthusiasmRanking(@Query("year") year: Int): Deferred<EnthusiasmRanking>

    /**
     * Sends the game's date alongside its id, and the scene as tagid, with excited as an integer.
     */
    @FormUrlEncoded
    @POST("tm/exciting")
    fun exciting(
        @Field("gameDate") gameDate: String,
        @Field("gameid") gameId: String,
        @Field("tagid") tagId: String,
        @Field("excited") excited: Int
    ): Deferred<Status>

    /* スケジュール */
    @GET("tm/schedule")
    fun schedule(@Query("year") year: Int, @Query("month") month: String): Deferred<Schedule>

    /**
     * Unlike schedule it takes no month, so one call covers the whole year.
     */
    @GET("tm/schedule_cs")
    fun schedule_cs(@Query("year") year: Int): Deferred<Schedule>

    /**
     * farm and eventSchedule send two years, gameYear and year, as separate parameters next to
     * month.
     */
    @GET("tm/farm")
    fun farm(@Query("gameYear") gameYear: Int, @Query("year") year: Int, @Query("month") month: String): Deferred<Schedule>

    @GET("tm/eventSchedule")
    fun eventSchedule(@Query("gameYear") gameYear: Int, @Query("year") year: Int, @Query("month") month: String): Deferred<EventSchedule>

    /* 動画 */
    @GET("tm/event")
    fun event(@Query("year") year: Int): Deferred<Event>

    @GET("tm/category")
    fun category(@Query("year") year: Int): Deferred<Category>

    @GET("tm/pd")
    fun pd(@Query("year") year: Int): Deferred<Pd>

    @GET("tm/topTweetRecommend")
    fun topTweetRecommend(): Deferred<TweetRecomend>

    /* お知らせ */
    @GET("tm/teamNotice")
    fun teamNotice(@Query("year") year: Int): Deferred<TeamNotice>

    @GET("tm/bNotice")
    fun bNotice(@Query("year") year: Int, @Query("gameid") gameid: String): Deferred<TvNotice>

    /* ショップ */
    @GET("tm/tshop")
    fun tshop(): Deferred<Tshop>

    @GET("tm/tshopBanner")
    fun tshopBanner(): Deferred<TshopBanner>

    /**
     * Polled on a timer through ScoreboardViewModel.updateTshopCm, which skips the call for farm
     * games.
     */
    @GET("tm/tshopCm")
    fun tshopCm(@Query("year") year: Int, @Query("gameid") gameId: String): Deferred<TshopCm>

    /* 検索 */
    @GET("tm/sceneSearch?formmode=true&_=.json")
    fun sceneSearch(
        @Query("gameid") gameid: String,
        @Query("keyword") keyword: String,
        @Query("inning") inning: String? = null,
        @Query("date") date: String? = null
    ): Deferred<SearchResult>

    /**
     * Retrofit keeps the query string written into the path and appends keyword and the two dates
     * after it.
     */
    @GET("tm/seasonSearch?formmode=true&async=false&_=.json")
    fun seasonSearch(
        @Query("keyword") keyword: String,
        @Query("startdate") startdate: String,
        @Query("enddate") enddate: String
    ): Deferred<SearchResult>

    /**
     * categoryId has a default but categoryGroup, declared after it, has none, so a caller that
     * skips categoryId must pass categoryGroup by name.
     */
    @GET("tm/eventSearch")
    fun eventSearch(
        @Query("keyword") keyword: String,
        @Query("startdate") startdate: String,
        @Query("enddate") enddate: String,
        @Query("categoryId") categoryId: Int? = null,
        @Query("categoryGroup") categoryGroup: String
    ): Deferred<EventSearchResult>

    /* お気に入り */
    @GET("tm/getFavorite")
    fun getFavorite(): Deferred<Favorite>

    /**
     * Only kind is required; each call sends kind plus whichever of the four ids it is given.
     */
    @FormUrlEncoded
    @POST("tm/addFavorite")
    fun addFavorite(
        @Field("kind") kind: Int,
        @Field("tagid") tagId: String? = null,
        @Field("gameid") gameId: String? = null,
        @Field("recommendSeq") recommendSeq: String? = null,
        @Field("eventId") eventId: String? = null
    ): Deferred<Status>

    @FormUrlEncoded
    @POST("tm/deleteFavorite")
    fun deleteFavorite(@Field("favoriteid") favoriteId: String): Deferred<Status>

    /* プレイリスト */
    @get:GET("tm/playlist")
    val playlist: Deferred<Playlist>

    /**
     * The playlist list itself is a property, and every read of it issues a new request because
     * the getter is the Retrofit method.
     */
    @GET("tm/getPlaylistDetail")
    fun getPlaylistDetail(@Query("playlistid") playlistId: String): Deferred<PlaylistDetail>

    /**
     * A new playlist can be posted without playlistid; tagids is one string, so several tag ids
     * travel already joined by the caller.
     */
    @FormUrlEncoded
    @POST("tm/storePlaylist")
    fun storePlaylist(
        @Field("playlistid") playlistId: String?,
        @Field("playlistname") playlistName: String,
        @Field("tagids") tagIds: String
    ): Deferred<StorePlaylist>

    @FormUrlEncoded
    @POST("tm/deletePlaylist")
    fun deletePlaylist(@Field("playlistid") playlistId: String): Deferred<Status>

    /* 再生位置 */
    @GET("tm/getCurrentTime")
    fun getCurrentTime(
        @Query("gameid") gameId: String? = null,
        @Query("inning") inning: Int? = null,
        @Query("inningFlg") inningFlg: Int? = null,
        @Query("farmId") farmId: String? = null,
        @Query("eventId") eventId: Int? = null
    ): Deferred<GetCurrentTime>

    /**
     * Uses the same five keys as getCurrentTime plus currentTime and viewHistoryId, so a position
     * stored here is read back by passing the same keys there; the tests store a game with no
     * inning and an inning with inning 1 and inningFlg 0.
     */
    @FormUrlEncoded
    @POST("tm/registCurrentTime")
    fun registCurrentTime(
        @Field("gameid") gameId: String?,
        @Field("inning") inning: Int?,
        @Field("inningFlg") inningFlg: Int?,
        @Field("farmId") farmId: String?,
        @Field("eventId") eventId: Int?,
        @Field("currentTime") currentTime: Long?,
        @Field("viewHistoryId") viewHistoryId: Int?
    ): Deferred<RegistCurrentTime>

    /* プレイヤー */
    @GET("tm/decoderAndDeviceList")
    fun decoderAndDeviceList(): Deferred<DecoderAndDeviceList>

    /**
     * fileNo is the one required value; the other four may be null and are then left out of the
     * query.
     */
    @GET("tm/finger")
    fun finger(
        @Query("moviename") moviename: String?,
        @Query("seq") seq: String?,
        @Query("fileNo") fileNo: String,
        @Query("youkuZoneNum") youkuZoneNum: String?,
        @Query("conversion") conversion: String?
    ): Deferred<Finger>

}
