/*
 * Sends one excitement report for a game and tag in a background coroutine. Nothing is returned to
 * the caller or published.
 */
package jp.fendario.tigerstv.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import jp.fendario.tigerstv.helpers.await
import jp.fendario.tigerstv.models.Excited
import jp.fendario.tigerstv.models.Repository

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ExcitingViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = Repository(application)

    /**
     * The returned Job is the caller's only handle on the request.
     */
    fun exciting(gameDate: String, gameId: String, tagId: String, excited: Excited) =
        GlobalScope.launch {
            // The Excited value is sent as its int, and the awaited response is discarded.
            repository.service.exciting(
                gameDate,
                gameId,
                tagId,
                excited.int
            ).await { null }
        }
}
