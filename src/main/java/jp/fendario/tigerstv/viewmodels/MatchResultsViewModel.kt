/*
 * Fetches one game's results by year and game id through the repository's service, then publishes
 * the full result and each side's batting and pitching lists as separate observable values.
 * getMatchResults turns the response into a (result, exception) pair, and updateMatchResults
 * checks that pair before posting.
 */
package jp.fendario.tigerstv.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import jp.fendario.tigerstv.helpers.await
import jp.fendario.tigerstv.helpers.liveData
import jp.fendario.tigerstv.models.Repository
import jp.fendario.tigerstv.models.data.MatchResults

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MatchResultsViewModel(application: Application) : AndroidViewModel(application) {
    val matchResults by liveData<MatchResults>()
    val visitorBatting by liveData<List<MatchResults.VisitorBatting>>()
    val homeBatting by liveData<List<MatchResults.HomeBatting>>()
    val visitorPitching by liveData<List<MatchResults.VisitorPitching>>()
    val homePitching by liveData<List<MatchResults.HomePitching>>()

    private val repository = Repository(application)

    /**
     * The coroutine runs in GlobalScope on the default dispatcher, outside this view model's
     * lifecycle, so values are set with postValue.
     */
    fun updateMatchResults(year: Int, gameId: String) = GlobalScope.launch {
        val pair = getMatchResults(year, gameId)
        val mr = pair.first
        // An exception or an unrecognised response posts nothing, leaving all five values as they
        // were and raising no error signal.
        if(pair.second == null && mr != null) {
            matchResults.postValue(mr)
            visitorBatting.postValue(mr.visitorresults.batting)
            homeBatting.postValue(mr.homeresults.batting)
            visitorPitching.postValue(mr.visitorresults.pitching)
            homePitching.postValue(mr.homeresults.pitching)
        }
    }

    private suspend fun getMatchResults(year: Int, gameId: String): Pair<MatchResults?, Exception?> {
        // A failed request yields the exception itself instead of throwing
        val result = repository.service.matchResults(year, gameId).await { it }
        return when(result){
            is Exception -> Pair(null, result)
            is MatchResults -> Pair(result, null)
            else -> Pair(null, null)
        }
    }
}
