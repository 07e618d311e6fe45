/*
 * Keeps a playlist as observable data that is refreshed on demand, and fetches recommendations for
 * a year and game by suspending the caller.
 */
package jp.fendario.tigerstv.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import jp.fendario.tigerstv.helpers.await
import jp.fendario.tigerstv.helpers.liveData
import jp.fendario.tigerstv.models.Repository
import jp.fendario.tigerstv.models.data.Playlist
import jp.fendario.tigerstv.models.data.Recommended

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MyPageViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = Repository(application)
    val playlist by liveData<Playlist>()

    suspend fun recommended(year: Int, gameId: String): Recommended {
        return repository.service.recommended(year, gameId).await()
    }

    fun updatePlaylist() = GlobalScope.launch {
        // The coroutine runs off the main thread, so postValue is used; whatever the await block
        // yields is posted, null included.
        playlist.postValue(repository.service.playlist.await { null })
    }
}
