package jp.fendario.tigerstv.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import jp.fendario.tigerstv.helpers.await
import jp.fendario.tigerstv.helpers.liveData
import jp.fendario.tigerstv.models.Repository
import jp.fendario.tigerstv.models.data.GameInfo
import jp.fendario.tigerstv.models.data.GameStatus
import jp.fendario.tigerstv.models.data.LiveInfo
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LiveListViewModel(application: Application) : AndroidViewModel(application) {
    val gameStatus by liveData<GameStatus>()
    val liveInfo by liveData<LiveInfo>()

    private val repository = Repository(application)

    fun updateLiveInfo() = GlobalScope.launch {
        liveInfo.postValue(repository.service.liveInfo().await { null })
    }

    /**
     * Returns null if either the status request or the game request fails.
     */
    suspend fun getGameInfo(gameid: String, isWestern: Boolean): GameInfo? {
        // Use the cached game year, fetching the game status only when none is known yet
        val year = gameStatus.value?.gameYear ?: run {
            // On failure nothing is cached, so a later call retries the status request.
            val status = repository.service.gameStatus().await { null } ?: return null
            // Set at once on the caller's main thread, so the status is known when this returns,
            // even if the game reply came back before the game request was awaited.
            gameStatus.value = status
            status.gameYear
        }
        return if (!isWestern) {
            repository.service.gameInfo(year, gameid).await { null }
        } else {
            repository.service.farmScore(year, gameid).await { null }
        }
    }
}
