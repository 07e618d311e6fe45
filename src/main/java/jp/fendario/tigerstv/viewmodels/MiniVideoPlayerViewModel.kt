/*
 * Fetches multi-camera data and an event's current playback time through the repository's service,
 * and exposes each with its own error flag. Each public update launches a GlobalScope coroutine
 * that calls its private fetcher. The fetcher turns the response into a (value, exception) pair,
 * and the update then posts either true to the flag or the value.
 */
package jp.fendario.tigerstv.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import jp.fendario.tigerstv.helpers.await
import jp.fendario.tigerstv.helpers.liveData
import jp.fendario.tigerstv.models.Repository
import jp.fendario.tigerstv.models.data.MultiCamera
import jp.fendario.tigerstv.models.data.media.GetCurrentTime

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MiniVideoPlayerViewModel(application: Application) : AndroidViewModel(application) {
    val multiCamera by liveData<MultiCamera>()
    val multiCameraHasError by liveData<Boolean>()
    val currentTime by liveData<GetCurrentTime>()
    val currentTimeHasError by liveData<Boolean>()

    private val repository = Repository(application)

    fun updateMultiCamera() = GlobalScope.launch {
        val pair = getMultiCamera()
        // The exception is checked first, so a pair carrying an error never posts data; a (null,
        // null) pair posts nothing, and this code only ever sets the flag to true, never back to
        // false.
        when {
            pair.second != null -> multiCameraHasError.postValue(true)
            pair.first != null -> multiCamera.postValue(pair.first)
        }
    }

    private suspend fun getMultiCamera(): Pair<MultiCamera?, Exception?> {
        // A failed request yields the exception itself instead of throwing
        val result = repository.service.multiCamera().await { it }
        return when(result){
            is Exception -> Pair(null, result)
            is MultiCamera -> Pair(result, null)
            else -> Pair(null, null)
        }
    }

    fun updateCurrentTime(eventid: Int) = GlobalScope.launch {
        val pair = getCurrentTime(eventid)
        // The order matches updateMultiCamera: an error wins over data, and a (null, null) result
        // changes neither value.
        when {
            pair.second != null -> currentTimeHasError.postValue(true)
            pair.first != null -> currentTime.postValue(pair.first)
        }
    }

    private suspend fun getCurrentTime(eventid: Int): Pair<GetCurrentTime?, Exception?> {
        // Only the event id is passed; the four leading arguments are sent as null.
        val result = repository.service.getCurrentTime(
                null,
                null,
                null,
                null,
                eventid
        ).await { it }
        return when(result){
            is Exception -> Pair(null, result)
            is GetCurrentTime -> Pair(result, null)
            else -> Pair(null, null)
        }
    }
}
