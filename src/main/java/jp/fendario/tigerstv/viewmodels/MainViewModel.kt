/*
 * Holds the app's main screen data as LiveData fields and fills them from the repository's network
 * services or from JSON cache files. updateData and updateEssentialData fetch a chain of resources
 * keyed by the game year and current game id from the game status, and set the LiveData fields
 * only after the required fetches all return non-null. The favorite methods toggle server-side
 * favorites and then re-fetch the whole list, using the cached favorite list to decide between add
 * and delete. saveCacheToFile and loadCacheFromFile write and read one JSON file per field in the
 * cache directory, so a later launch can show data without going online.
 */
package jp.fendario.tigerstv.viewmodels

import android.app.Application
import android.text.Editable
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import jp.fendario.tigerstv.helpers.await
import jp.fendario.tigerstv.helpers.liveData
import jp.fendario.tigerstv.helpers.postAndGetValue
import jp.fendario.tigerstv.helpers.toInt
import jp.fendario.tigerstv.models.AppPreference
import jp.fendario.tigerstv.models.Config
import jp.fendario.tigerstv.models.FavoriteKind
import jp.fendario.tigerstv.models.Repository
import jp.fendario.tigerstv.models.SingleEventLiveData
import jp.fendario.tigerstv.models.data.ContractStatus
import jp.fendario.tigerstv.models.data.Delivered
import jp.fendario.tigerstv.models.data.Event
import jp.fendario.tigerstv.models.data.Favorite
import jp.fendario.tigerstv.models.data.Form
import jp.fendario.tigerstv.models.data.GameInfo
import jp.fendario.tigerstv.models.data.GameStatus
import jp.fendario.tigerstv.models.data.LiveInfo
import jp.fendario.tigerstv.models.data.Pd
import jp.fendario.tigerstv.models.data.SessionStatus
import jp.fendario.tigerstv.models.data.TeamNotice
import jp.fendario.tigerstv.models.data.Tshop
import jp.fendario.tigerstv.models.data.TshopBanner
import jp.fendario.tigerstv.models.data.TvNotice
import jp.fendario.tigerstv.models.data.TweetRecomend
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MainViewModel(application: Application) : AndroidViewModel(application) {

    private val repository: Repository = Repository(application)

    /**
     * Becomes true only after a full updateData or loadCacheFromFile; updateEssentialData leaves
     * it unchanged.
     */
    var isInitialized = false
        private set

    val seasonSwitch: SingleEventLiveData<Boolean> by lazy { SingleEventLiveData<Boolean>() }

    val contractStatus: MutableLiveData<ContractStatus> by liveData()
    val sessionStatus: MutableLiveData<SessionStatus> by liveData()
    val gameStatus: MutableLiveData<GameStatus> by liveData()
    val gameInfo: MutableLiveData<GameInfo> by liveData()
    val liveInfo: MutableLiveData<LiveInfo> by liveData()
    val event: MutableLiveData<Event> by liveData()
    val pd: MutableLiveData<Pd> by liveData()
    val delivered: MutableLiveData<Delivered> by liveData()
    val deliveredList: MutableLiveData<List<Delivered.Month.Game>> by liveData()
    val teamNotice: MutableLiveData<TeamNotice> by liveData()
    val tvNotice: MutableLiveData<TvNotice> by liveData()
    val topTweetRecommend: MutableLiveData<TweetRecomend> by liveData()
    val tshop: MutableLiveData<Tshop> by liveData()
    val tshopBanner: MutableLiveData<TshopBanner> by liveData()
    val favorite: MutableLiveData<Favorite> by liveData()
    val form: MutableLiveData<Form> by liveData()

    suspend fun updateSessionStatus() = sessionStatus.postAndGetValue(repository.service.sessionStatus().await { null })

    suspend fun updateContractStatus() = contractStatus.postAndGetValue(repository.service.contractStatus().await { null })

    /**
     * Uses setValue, so it must run on the main thread. The first six fetches are required: if any
     * gives null, it returns false before any LiveData is touched, so a partial result never
     * replaces the old data. The later fetches are optional, and their fields are set even when
     * null.
     */
    suspend fun updateData(): Boolean {
        val gameStatus = repository.service.gameStatus().await { null } ?: return false
        // Every later request depends on gameYear and currentGameid from this game status, so the
        // game status must be fetched first.
        val gameInfo = repository.service.gameInfo(gameStatus.gameYear, gameStatus.currentGameid).await { null } ?: return false
        val event = repository.service.event(gameStatus.gameYear).await { null } ?: return false
        val pdVideo = repository.service.pd(gameStatus.gameYear).await { null } ?: return false
        val delivered = repository.service.delivered(gameStatus.gameYear).await { null } ?: return false
        val favorite = repository.service.getFavorite().await { null } ?: return false

        this.gameStatus.value = gameStatus
        this.gameInfo.value = gameInfo
        this.event.value = event
        this.pd.value = pdVideo
        this.delivered.value = delivered
        // Flattens every month's games into one list and orders it by the integer value of each
        // date string. For example, dates "20240402" and "20240331" sort as 20240331, then
        // 20240402.
        this.deliveredList.value = delivered.delivered.flatMap { d -> d.games }.sortedBy { it.date.toInt() }
        this.favorite.value = favorite
        this.topTweetRecommend.value = repository.service.topTweetRecommend().await { null }
        this.form.value = repository.s3Service.form().await { null }
        this.tshop.value = repository.service.tshop().await { null }
        this.tshopBanner.value = repository.service.tshopBanner().await { null }
        val tn = repository.service.teamNotice(gameStatus.gameYear).await { null }
        if (tn != null) {
            // Keeps only the notices for which Config.isPast14 returns true for their noticedate.
            // The `!!` throws if a non-null notice response has a null notice list.
            tn.notice = tn.notice!!.filter { notice: TeamNotice.Notice -> Config.isPast14(notice.noticedate) }
        }
        this.teamNotice.value = tn
        val tvn = repository.service.bNotice(gameStatus.gameYear, gameStatus.currentGameid).await { null }
        // tvNotice is assigned only when Config.isPast1 accepts the date, so when it does not,
        // including when tvn is null, the previous tvNotice value stays.
        if (Config.isPast1(tvn?.date)) {
            this.tvNotice.value = tvn
        }
        this.liveInfo.value = repository.service.liveInfo().await { null }
        updateSeasonSwitch(gameStatus)
        isInitialized = true
        return true
    }

    /**
     * Refreshes only game status, game info, event and live info, with the same all-or-nothing
     * rule for the first three. It sets neither the season switch nor isInitialized.
     */
    suspend fun updateEssentialData(): Boolean {
        val gameStatus = repository.service.gameStatus().await { null } ?: return false
        val gameInfo = repository.service.gameInfo(gameStatus.gameYear, gameStatus.currentGameid).await { null } ?: return false
        val event = repository.service.event(gameStatus.gameYear).await { null } ?: return false

        this.gameStatus.value = gameStatus
        this.gameInfo.value = gameInfo
        this.event.value = event
        this.liveInfo.value = repository.service.liveInfo().await { null }
        return true
    }

    /**
     * Runs in GlobalScope, outside the ViewModel's lifecycle, so it uses postValue. It posts the
     * result even when it is null, which clears the favorite list, unlike addFavorite and
     * deleteFavorite.
     */
    fun loadFavorite() =
         GlobalScope.launch {
            repository.service.getFavorite().await { null }.also { favorite.postValue(it) }
        }
    suspend fun login(userName: String, password: String) = repository.service.login(userName, password).await()

    suspend fun login(userName: Editable, password: Editable) = login(userName.toString(), password.toString())

    /**
     * Sends the push notification preferences, converted to ints, with the customer id from the
     * last contract status, which is null if that status is not loaded yet. The response is
     * discarded.
     */
    suspend fun registerDevice(token: String?) {
        val app = AppPreference.App(getApplication<Application>())
        repository.service.pushNotificationSettingDevice(
            token,
            contractStatus.value?.customerId,
            app.b_notice.toInt(),
            app.news.toInt(),
            app.video.toInt()
        ).await { null }
    }

    suspend fun registerDevice() = registerDevice(AppPreference.App(getApplication<Application>()).token)

    private suspend fun addFavorite(kind: FavoriteKind, tagId: String? = null, gameId: String? = null, recommendSeq: String? = null, eventId: String? = null) {
        // If the add request gives null, the method returns without re-fetching, so the favorite
        // LiveData keeps its old list.
        repository.service.addFavorite(kind.int, tagId, gameId, recommendSeq, eventId).await { null } ?: return
        repository.service.getFavorite().await { null }?.also { favorite.postValue(it) }
    }

    suspend fun deleteFavorite(favoriteId: String) {
        repository.service.deleteFavorite(favoriteId).await { null } ?: return
        repository.service.getFavorite().await { null }?.also { favorite.postValue(it) }
    }

    /**
     * Toggles a favorite based on the locally cached list. It returns false when an existing entry
     * was deleted, and true when an add was attempted, even if that request failed. The numeric
     * keys are sent to addFavorite as strings.
     */
    suspend fun updateFavorite(kind: FavoriteKind, tagId: String? = null, gameId: String? = null, recommendSeq: Int? = null, eventId: Int? = null): Boolean {
        findFavoriteId(kind, tagId, gameId, recommendSeq, eventId)?.let {
            deleteFavorite(it)
            return false
        } ?: let {
            addFavorite(kind, tagId, gameId, recommendSeq?.toString(), eventId?.toString())
            return true
        }
    }

    /**
     * An entry must match the kind and that kind's own key. Scene matches when tagid contains
     * tagId. Pd matches on gameid. Recommend matches on gameid plus recommendSeq. Event matches on
     * eventId. Recommend and Event never match a null key. It returns null when the list is not
     * loaded.
     */
    private fun findFavoriteId(kind: FavoriteKind, tagId: String? = null, gameId: String? = null, recommendSeq: Int? = null, eventId: Int? = null): String? =
        favorite.value?.favorite?.find { f -> f.kind == kind.int &&
            ((f.kind == FavoriteKind.Scene.int && f.tagid.contains(tagId)) ||
            (f.kind == FavoriteKind.Pd.int && f.gameid == gameId) ||
            (f.kind == FavoriteKind.Recommend.int && f.gameid == gameId && recommendSeq != null && f.recommendSeq == recommendSeq) ||
            (f.kind == FavoriteKind.Event.int && eventId != null && f.eventId == eventId)) }?.favoriteid


    fun isFavorite(kind: FavoriteKind, tagId: String? = null, gameId: String? = null, recommendSeq: Int? = null, eventId: Int? = null): Boolean = findFavoriteId(kind, tagId, gameId, recommendSeq, eventId) != null

    /**
     * A null game status maps to "", and only "0" disables the switch. For example, null gives "",
     * and "" != "0" gives true, so the switch is posted as enabled.
     */
    fun updateSeasonSwitch(gameStatus: GameStatus?) = updateSeasonSwitch(gameStatus?.seasonStatus ?: "")

    fun updateSeasonSwitch(status: String) = updateSeasonSwitch(status != "0")

    /**
     * Uses postValue, so it can be called from any thread; the value is delivered later on the
     * main thread.
     */
    fun updateSeasonSwitch(enabled: Boolean) { seasonSwitch.postValue(enabled) }

    //region for cache
    private fun <T :Any> saveInstance(obj :LiveData<T>, name :String) {
        // Each field has its own file, named after the key passed in, in the cache directory.
        val file = File(getApplication<Application>().cacheDir, "$name.json")
        if (obj.value == null) {
            // A null value deletes the file, so a later restore gives null instead of stale data.
            if (file.exists()) file.delete()
            return
        }
        // Serialized before the file is opened, so a serialization failure leaves the old file as
        // it was.
        val json = Gson().toJson(obj.value)
        BufferedWriter(FileWriter(file)).use { it.write(json) }
    }

    private fun <T :Any> restoreInstance(name :String, clazz :Class<T>) :T? {
        val file = File(getApplication<Application>().cacheDir, "$name.json")
        if (!file.exists()) return null
        // A file that no longer parses restores as null, like a missing one.
        val obj :T? = try {
            // Only JsonParseException is caught. An I/O error while reading still propagates to
            // the caller.
            BufferedReader(FileReader(file)).use { Gson().fromJson(it, clazz) }
        } catch (e: JsonParseException) {
            null
        }
        return obj
    }

    private inline fun <reified T :Any> restoreInstance(name :String) :T? = restoreInstance(name, T::class.java)

    /**
     * Must use the same names that loadCacheFromFile reads. liveInfo, form and deliveredList are
     * not written, and deliveredList is rebuilt from delivered on load.
     */
    fun saveCacheToFile() {
        saveInstance(contractStatus, "contractStatus")
        saveInstance(sessionStatus, "sessionStatus")
        saveInstance(gameStatus, "gameStatus")
        saveInstance(gameInfo, "gameInfo")
        saveInstance(event, "event")
        saveInstance(pd, "pd")
        saveInstance(delivered, "delivered")
        saveInstance(favorite, "favorite")
        saveInstance(topTweetRecommend, "topTweetRecommend")
        saveInstance(tshop, "tshop")
        saveInstance(tshopBanner, "tshopBanner")
        saveInstance(teamNotice, "teamNotice")
        saveInstance(tvNotice, "tvNotice")
    }

    /**
     * Uses setValue, so this must run on the main thread. Missing or unparsable files restore as
     * null, and isInitialized is set regardless.
     */
    fun loadCacheFromFile() {
        // gs and delivered are read from their files a second time so that the season switch and
        // deliveredList can be derived from them after the fields are set.
        val gs :GameStatus? = restoreInstance<GameStatus>("gameStatus")
        val delivered :Delivered? = restoreInstance<Delivered>("delivered")

        contractStatus.value = restoreInstance<ContractStatus>("contractStatus")
        sessionStatus.value = restoreInstance<SessionStatus>("sessionStatus")
        gameStatus.value = restoreInstance<GameStatus>("gameStatus")
        gameInfo.value = restoreInstance<GameInfo>("gameInfo")
        event.value = restoreInstance<Event>("event")
        pd.value = restoreInstance<Pd>("pd")
        this.delivered.value = restoreInstance<Delivered>("delivered")
        favorite.value = restoreInstance<Favorite>("favorite")
        topTweetRecommend.value = restoreInstance<TweetRecomend>("topTweetRecommend")
        tshop.value = restoreInstance<Tshop>("tshop")
        tshopBanner.value = restoreInstance<TshopBanner>("tshopBanner")
        teamNotice.value = restoreInstance<TeamNotice>("teamNotice")
        tvNotice.value = restoreInstance<TvNotice>("tvNotice")

        // A missing delivered cache gives an empty list; otherwise the games are flattened and
        // sorted by date the same way as in updateData.
        deliveredList.value = delivered.let { it?.delivered ?: listOf() }.flatMap { d -> d.games }.sortedBy { it.date.toInt() }
        updateSeasonSwitch(gs)
        isInitialized = true
    }
    //endregion
}
