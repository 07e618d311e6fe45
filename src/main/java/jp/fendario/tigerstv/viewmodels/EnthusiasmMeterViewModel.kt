/*
 * Fetches game info and then the enthusiasm meter for one game, one after the other inside a
 * single coroutine. Each result, null included, is posted to its own LiveData.
 */
package jp.fendario.tigerstv.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import jp.fendario.tigerstv.helpers.await
import jp.fendario.tigerstv.helpers.liveData
import jp.fendario.tigerstv.models.Repository
import jp.fendario.tigerstv.models.data.EnthusiasmMeter
import jp.fendario.tigerstv.models.data.GameInfo

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class EnthusiasmMeterViewModel(application: Application) : AndroidViewModel(application) {

    val enthusiasmMeter by liveData<EnthusiasmMeter>()
    val gameInfo by liveData<GameInfo>()

    private val repository = Repository(application)

    /**
     * Every call starts a new coroutine and returns its Job, which the caller can cancel or join.
     */
    fun updateEnthusiasmMeter(year: Int, gameId: String) =
        GlobalScope.launch {
            // A null result is posted as-is, so the game info observer receives null.
            repository.service.gameInfo(year, gameId).await { null }
                .let { gameInfo.postValue(it) }
            // This request starts only after the game info request has finished.
            repository.service.enthusiasmMeter(year, gameId).await { null }
                .let { enthusiasmMeter.postValue(it) }
        }
}
