/*
 * Runs scene and season searches and publishes the outcome as a list of ResultTag rows plus an
 * error text, both as LiveData. Each search launches a coroutine on GlobalScope, awaits the
 * service call and passes the response to processSearchResult. That method picks a message from
 * the response code, where an empty message means success. On success it posts the rows and clears
 * the error; in every other case it posts an empty list with the message.
 */
package jp.fendario.tigerstv.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.helpers.await
import jp.fendario.tigerstv.helpers.getString
import jp.fendario.tigerstv.helpers.liveData
import jp.fendario.tigerstv.models.Repository
import jp.fendario.tigerstv.models.data.SearchResult

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SearchViewModel(application: Application) : AndroidViewModel(application) {

    data class ResultTag (
        val date : String,
        val keyword : String,
        val gameDate : String,
        val teamName : String,
        val tagid : String,
        val playlist : String?,
        val inning : String?
    )

    private val repository = Repository(application)

    val searchResult by liveData<List<ResultTag>>()
    val errorText by liveData<String>()

    private fun processSearchResult(result: SearchResult?) {
        /**
         * A null result has a null code, so it falls to else and shows the connection-failure
         * message. Only "0000" yields empty text.
         */
        val text = when (result?.code) {
            "0000" -> ""
            "9000", "9002" -> getString(R.string.text_no_search_result)
            "9001" -> getString(R.string.text_too_many_results)
            else -> getString(R.string.message_server_connection_failed)
        }

        if (result != null && text == "") {
            // One row per index from 0 to count - 1, reading result and playLinkedlists at the
            // same index, so both lists need at least count entries. A count of 0 gives an empty
            // list.
            val list = (0 until result.count).map {
                // date and inning are always empty here, and a null gameDate or teamName becomes
                // "".
                ResultTag(
                    "",
                    result.result[it].keyword,
                    result.result[it].gameDate ?: "",
                    result.result[it].teamName ?: "",
                    result.result[it].tagid.toString(),
                    result.playLinkedlists[it].playlist,
                    ""
                )
            }
            // postValue is used because this runs on a background coroutine, not the main thread.
            searchResult.postValue(list)
            errorText.postValue("")
        } else {
            searchResult.postValue(listOf())
            errorText.postValue(text)
        }
    }

    // The third service parameter keeps its default value
    fun sceneSearch(gameId: String, query: String, date: String) = GlobalScope.launch {
        // If await yields null, processSearchResult takes its else branch.
        repository.service.sceneSearch(gameId, query, date = date)
            .await { null }.let { processSearchResult(it) }
    }

    fun seasonSearch(query: String, dateStart: String, dateEnd: String) = GlobalScope.launch {
        repository.service.seasonSearch(query, dateStart, dateEnd)
            .await { null }.let { processSearchResult(it) }
    }

}
