/*
 * Loads performance figures for a chosen game year into observable data that views watch.
 */
package jp.fendario.tigerstv.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import jp.fendario.tigerstv.helpers.await
import jp.fendario.tigerstv.helpers.liveData
import jp.fendario.tigerstv.models.Repository
import jp.fendario.tigerstv.models.data.Performance

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RecordViewModel(application: Application) : AndroidViewModel(application) {
    private val  repository = Repository(application)
    val performance by liveData<Performance>()

    fun updatePerformance(gameYear: Int) = GlobalScope.launch {
        // This is posted from a background coroutine, and the await result, possibly null,
        // replaces whatever value was there before.
        performance.postValue(repository.service.performance(gameYear).await { null })
    }
}
