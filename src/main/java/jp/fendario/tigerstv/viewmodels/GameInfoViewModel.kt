/*
 * Fetches one game's details for a game status in the background and publishes them, with a
 * loading flag, to observers.
 */
package jp.fendario.tigerstv.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import jp.fendario.tigerstv.helpers.await
import jp.fendario.tigerstv.helpers.liveData
import jp.fendario.tigerstv.models.Repository
import jp.fendario.tigerstv.models.data.GameInfo
import jp.fendario.tigerstv.models.data.GameStatus
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GameInfoViewModel(application: Application) : AndroidViewModel(application) {
    val gameInfo by liveData<GameInfo>()
    val isLoading by liveData<Boolean>()

    private var repository = Repository(application)

    /**
     * GlobalScope outlives this view model, so clearing it does not cancel the request.
     */
    fun updateGameInfo(gameStatus: GameStatus) = GlobalScope.launch {
        isLoading.postValue(true)
        // A failed request posts null
        gameInfo.postValue(
            repository.service.gameInfo(gameStatus.gameYear, gameStatus.currentGameid).await { null }
        )
        // Posted after the result, so loading ends only once the info or null is queued.
        isLoading.postValue(false)
    }
}
