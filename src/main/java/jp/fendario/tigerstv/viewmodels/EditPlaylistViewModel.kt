/*
 * Loads, saves and deletes a playlist through the repository's service, suspending on each call.
 * Only the loaded detail is published through LiveData, while save and delete hand their outcome
 * straight back to the caller.
 */
package jp.fendario.tigerstv.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import jp.fendario.tigerstv.helpers.await
import jp.fendario.tigerstv.helpers.liveData
import jp.fendario.tigerstv.models.Repository
import jp.fendario.tigerstv.models.data.PlaylistDetail

class EditPlaylistViewModel(application: Application) : AndroidViewModel(application) {

    val playlistDetail by liveData<PlaylistDetail>()

    private val repository = Repository(application)

    /**
     * Returns true only when a detail came back. A null result is still posted, so observers see
     * any earlier value cleared.
     */
    suspend fun getPlaylistDetail(playlistId: String): Boolean {
        val details = repository.service.getPlaylistDetail(playlistId).await { null }
        playlistDetail.postValue(details)
        return details != null
    }

    /**
     * Tag ids are sent as one comma-joined string, e.g. ["3","7"] becomes "3,7". The result is a
     * (code, message) pair, or (null, null) when await yields null.
     */
    suspend fun savePlaylist(playlistId: String?, name: String, tagIds: List<String>) =
        repository.service.storePlaylist(playlistId, name, tagIds.joinToString(","))
            .await { null }?.let { it.code to it.message } ?: (null to null)

    suspend fun deletePlaylist(playlistId: String) =
        repository.service.deletePlaylist(playlistId).await { null }?.let {
            // Success means the response code is exactly "0000". A null response falls through to
            // false.
            return@let (it.code == "0000")
        } ?: false
}
