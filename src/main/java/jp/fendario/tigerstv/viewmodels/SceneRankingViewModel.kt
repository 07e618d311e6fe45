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
     * Two sequential requests: the season year comes from gameStatus first. If either yields
     * null, a null month list is posted.
     */
    fun updateRanking() = GlobalScope.launch {
        val status = repository.service.gameStatus().await { null } ?: return@launch months.postValue(null)
        months.postValue(repository.service.enthusiasmRanking(status.gameYear).await { null }?.monthList)
    }
}
