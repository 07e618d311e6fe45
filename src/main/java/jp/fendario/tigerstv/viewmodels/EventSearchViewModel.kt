/*
 * Backs an event search screen with observable state: game status, category data, search results
 * and an error text, each a delegated property built by liveData. Each public update call launches
 * a coroutine in GlobalScope. That coroutine queries the repository's service, awaits the reply
 * and publishes it with postValue. updateEventSearch reads the current gameStatus value, so
 * updateGameStatus must have posted one first. Search replies are turned into either ResultTag
 * rows or an error message.
 */
package jp.fendario.tigerstv.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.helpers.await
import jp.fendario.tigerstv.helpers.getString
import jp.fendario.tigerstv.helpers.liveData
import jp.fendario.tigerstv.models.Repository
import jp.fendario.tigerstv.models.data.Category
import jp.fendario.tigerstv.models.data.EventSearchResult
import jp.fendario.tigerstv.models.data.GameStatus

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class EventSearchViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = Repository(application)

    private val gameStatusDelegate = liveData<GameStatus>()
    val gameStatus by gameStatusDelegate

    private val categoryDelegate = liveData<Category>()
    val category by categoryDelegate

    data class ResultTag(val title: String, val comment: String, val categoryId: String,
        val pubStartDate: String, val pubEndDate: String?, val date: String,
        val time: String, val eventid: Int, val playlist: String?)
    private val searchResultDelegate = liveData<List<ResultTag>>()
    val searchResult by searchResultDelegate

    private val errorTextDelegate = liveData<String>()
    val errorText by errorTextDelegate

    /**
     * Success code "0000" gives an empty error string. The other listed codes map to fixed
     * messages, and unknown codes fall back to the server's message. A null result gives a null
     * errorStr, which takes the else branch.
     */
    private fun processEventSearchResult(result: EventSearchResult?) {
        val resultCode = result?.code
        val errorStr = when(resultCode) {
            "0000" -> ""
            "9001" -> getString(R.string.text_too_many_results)
            "9002" -> getString(R.string.text_no_search_result)
            "9003" -> "該当する検索結果はありませんでした。他の条件で検索してください。"
            "9000" -> getString(R.string.text_no_search_result)
            else -> result?.message
        }

        // Rows are built only when the error string is empty. For example, code "9002" posts an
        // empty list plus the no-result text. An unknown code whose message is empty is also
        // treated as success.
        if(result != null && errorStr == ""){
            if(result.count == 0) {
                searchResult.postValue(listOf())
                errorText.postValue(getString(R.string.text_no_search_result))
            } else {
                // Indices run from 0 until count, so count must not exceed the size of events. A
                // null title or pubEndDate becomes "".
                searchResult.postValue((0 until result.count).map {
                    val resultInfo = result.events[it]
                    ResultTag(resultInfo.title ?: "", resultInfo.comment, resultInfo.categoryId,
                        resultInfo.pubStartDate, resultInfo.pubEndDate ?: "", resultInfo.date,
                        resultInfo.time, resultInfo.eventId, resultInfo.playlist)
                })
                // Clears any error text left over from an earlier search.
                errorText.postValue("")
            }
        }
        else {
            searchResult.postValue(listOf())
            errorText.postValue(errorStr)
        }
    }

    fun eventSearch(query: String, dateStart: String, dateEnd: String, categoryId: Int?, categoryGroupName: String) = GlobalScope.launch {
        val either = repository.service.eventSearch(query, dateStart, dateEnd, categoryId, categoryGroupName)
        // The failure handler yields null, so a failed call reaches processEventSearchResult as
        // null and posts an empty list.
        val result = either.await { null }
        processEventSearchResult(result)
    }

    fun updateGameStatus() = GlobalScope.launch {
        val results = getGameStatus()
        val result = results.first
        val resultException = results.second

        // Failures are dropped, so gameStatus keeps its previous value.
        if(resultException == null && result != null)
            gameStatus.postValue(result)
    }

    /**
     * Exactly one side of the pair is set for data or an exception. Any other awaited value gives
     * (null, null).
     */
    private suspend fun getGameStatus(): Pair<GameStatus?, Exception?> {
        val either = repository.service.gameStatus()
        val result = either.await { it }
        // The error handler hands the exception back, so the awaited value is either the data or the failure
        return when (result) {
            is Exception -> Pair(null, result)
            is GameStatus -> Pair(result, null)
            else -> Pair(null, null)
        }
    }

    fun updateEventSearch() = GlobalScope.launch {
        // gameStatus must already hold a value, or the !! throws inside the coroutine. Its
        // gameYear selects the season.
        val results = getCategory(gameStatus.value!!.gameYear)
        val result = results.first
        val resultException = results.second
        if(resultException == null && result != null){
            category.postValue(result)
        }
    }

    /**
     * Uses the same pair scheme as getGameStatus, here for Category.
     */
    private suspend fun getCategory(currentSeason: Int): Pair<Category?, Exception?> {
        val either = repository.service.category(currentSeason)
        val result = either.await { it }
        return when (result) {
            is Exception -> Pair(null, result)
            is Category -> Pair(result, null)
            else -> Pair(null, null)
        }
    }
}
