package jp.fendario.tigerstv.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import jp.fendario.tigerstv.helpers.await
import jp.fendario.tigerstv.helpers.liveData
import jp.fendario.tigerstv.models.Repository
import jp.fendario.tigerstv.models.data.EnthusiasmRanking

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SceneRankingViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = Repository(application)
    val months by liveData<List<EnthusiasmRanking.Month>>()

    /**
     * Two sequential requests: the season year comes from gameStatus first. If the ranking yields
     * null, the safe call posts a null month list.
     */
    fun updateRanking() = GlobalScope.launch {
        val status = repository.service.gameStatus().await()
        months.postValue(repository.service.enthusiasmRanking(status.gameYear).await { null }?.monthList)
    }
}
