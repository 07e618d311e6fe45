/*
 * Loads the game page's data on GlobalScope coroutines and hands it to the screens through
 * LiveData, with postValue because the work runs off the main thread. update fetches the game
 * first, then decides the scoreboard mode, the two playlists and whether there is video, and for
 * first-team games fetches four more lists in turn. The other update methods each refresh one
 * piece and can be called on their own, for example from a timer. The plain vars are read and set
 * directly, with no notification to observers.
 */
package jp.fendario.tigerstv.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import jp.fendario.tigerstv.helpers.await
import jp.fendario.tigerstv.helpers.isHomeGame
import jp.fendario.tigerstv.helpers.liveData
import jp.fendario.tigerstv.models.Repository
import jp.fendario.tigerstv.models.ScoreboardMode
import jp.fendario.tigerstv.models.data.GameInfo
import jp.fendario.tigerstv.models.data.InningSceneList
import jp.fendario.tigerstv.models.data.MatchResults
import jp.fendario.tigerstv.models.data.MultiCamera
import jp.fendario.tigerstv.models.data.Order
import jp.fendario.tigerstv.models.data.PlayerSceneList
import jp.fendario.tigerstv.models.data.Recommended
import jp.fendario.tigerstv.models.data.Tshop
import jp.fendario.tigerstv.models.data.TshopCm
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 試合ページ（ScoreboardPageFragment とその子ページ）のデータ。
 */
class ScoreboardViewModel(application: Application) : AndroidViewModel(application) {
    val gameInfo by liveData<GameInfo>()
    val scoreboardMode by liveData<ScoreboardMode>()
    val hasVideo by liveData<Boolean>()
    val hasError by liveData<Boolean>()
    val defaultPlaylist by liveData<String>()
    val playAllPlaylist by liveData<String>()
    val isLoading by liveData<Boolean>()
    val hideMultiCamera by liveData<Boolean>()
    val multiCamera by liveData<MultiCamera>()
    val tshopCm by liveData<TshopCm>()
    val tshop by liveData<Tshop>()
    val matchResults by liveData<MatchResults>()
    val order by liveData<Order>()
    val recommended by liveData<Recommended>()
    val playerSceneList by liveData<PlayerSceneList>()
    val inningSceneList by liveData<InningSceneList>()

    var isShowTshop = false
    var isAutoPlayProcessed = false
    /** 最後に表示（または閉じた）CM の lastupdate。 */
    var lastupdate = ""
    var nowCmIndex = 0

    private val repository = Repository.from(application)

    /**
     * 試合情報を読み直す。ファームはスコアだけ、一軍は先発・おすすめ・シーン一覧も読む。
     * 読めなければ hasError。
     */
    fun update(year: Int, gameid: String, isWestern: Boolean) = GlobalScope.launch {
        isLoading.postValue(true)
        val service = repository.service
        // farmScore and gameInfo answer with the same type, so everything after this is shared; a
        // null here is the one path that makes hasError true.
        val info = (if (isWestern) service.farmScore(year, gameid) else service.gameInfo(year, gameid)).await { null }
        hasError.postValue(info == null)
        if (info != null) {
            // 試合中はライブ、それ以外は全イニング
            val playlist = (if (info.state == "1" && !info.live.isNullOrEmpty()) info.live else info.fullInning).orEmpty()
            // The mode first: its pages must exist before the game info can turn to one of them
            scoreboardMode.postValue(when {
                // Western is tested first, so a farm game is Western even when isHomeGame holds
                // for it.
                isWestern -> ScoreboardMode.Western
                info.isHomeGame() -> ScoreboardMode.Home
                else -> ScoreboardMode.Visitor
            })
            gameInfo.postValue(info)
            defaultPlaylist.postValue(playlist)
            // When the chosen URL is null the playlist becomes the empty string, which makes
            // hasVideo false; play-all is the full-inning URL even during a live game.
            playAllPlaylist.postValue(info.fullInning.orEmpty())
            hasVideo.postValue(playlist.isNotEmpty())
            if (!isWestern) {
                // These four requests run one after another; one that yields null posts null,
                // which clears what an earlier game left.
                order.postValue(service.order(year, gameid).await { null })
                recommended.postValue(service.recommended(year, gameid).await { null })
                playerSceneList.postValue(service.playerSceneList(year, gameid).await { null })
                inningSceneList.postValue(service.inningSceneList(year, gameid).await { null })
            }
        }
        // Posted on both paths and after the extra lists, so a watcher of isLoading sees false
        // only once everything for this call has been posted.
        isLoading.postValue(false)
    }

    /** 配信中のカメラが 1 つ以下ならマルチカメラを隠す。 */
    fun updateMultiCamera() = GlobalScope.launch {
        // A null reply returns without posting, so the earlier camera list and hide flag stay.
        val cameras = repository.service.multiCamera().await { null } ?: return@launch
        multiCamera.postValue(cameras)
        // With liveFlg values 0, 0, 1 the count is 2 and the switch shows; with 0, 1, 1 it is 1,
        // and an empty list gives 0, so it hides.
        hideMultiCamera.postValue(cameras.cameras.count { it.liveFlg == 0 } <= 1)
    }

    /** ファームには CM がない。 */
    fun updateTshopCm(year: Int, gameid: String, isWestern: Boolean) = GlobalScope.launch {
        if (isWestern) return@launch
        // Only a non-null reply is posted; a failed refresh keeps the last CM.
        repository.service.tshopCm(year, gameid).await { null }?.let { tshopCm.postValue(it) }
    }

    fun updateMatchResults(year: Int, gameid: String) = GlobalScope.launch {
        repository.service.matchResults(year, gameid).await { null }?.let { matchResults.postValue(it) }
    }

    /** 商品があるときだけ商品欄を出す。 */
    fun updateTshop() = GlobalScope.launch {
        val value = repository.service.tshop().await { null }
        // A null reply and an empty list both give false, and tshop then keeps its previous value.
        isShowTshop = !value?.list.isNullOrEmpty()
        if (isShowTshop) tshop.postValue(value)
    }
}
