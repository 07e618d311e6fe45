/*
 * Loads first-team, farm-team and event calendars through the repository's service and publishes
 * each as a list of Schedule.Entry on one shared LiveData. Each update method runs in a
 * GlobalScope coroutine, awaits a deferred request, reshapes the entries and posts them, so
 * whichever update finishes last sets what observers see. The farm and event requests and
 * resolveScoreboard also send gameYear, which the caller assigns beforehand.
 */
package jp.fendario.tigerstv.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import java.util.GregorianCalendar

import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.helpers.await
import jp.fendario.tigerstv.helpers.getString
import jp.fendario.tigerstv.helpers.liveData
import jp.fendario.tigerstv.models.Config
import jp.fendario.tigerstv.models.Repository
import jp.fendario.tigerstv.models.Service
import jp.fendario.tigerstv.models.data.EventSchedule
import jp.fendario.tigerstv.models.data.GameInfo
import jp.fendario.tigerstv.models.data.Schedule

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CalendarViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Single output for all three update paths; postValue is used because values are set from
     * background coroutines.
     */
    val schedules by liveData<List<Schedule.Entry>>()

    private val repository = Repository(application)
    /**
     * Starts at 0 and is sent unchanged as the season argument in farm, eventSchedule and
     * resolveScoreboard requests.
     */
    var gameYear = 0

    suspend fun resolveScoreboard(schedule: Schedule.Entry, isWestern: Boolean): Triple<Int, Schedule.Entry?, Boolean> {
        val info: GameInfo? = if (!isWestern) {
            repository.service.gameInfo(gameYear, schedule.gameid).await { null }
        } else {
            repository.service.farmScore(gameYear, schedule.gameid).await { null }
        }

        // Farm games pass only when deliveryFlg is "1" or liveFlg is "0"; first-team games pass
        // whenever info exists. A failed check returns Triple(0, null, false).
        return if (info != null && (!isWestern || info.deliveryFlg == "1" || info.liveFlg == "0")) {
            Triple(gameYear, schedule, isWestern)
        } else {
            Triple(0, null, false)
        }
    }

    fun schedule(year: Int, month: Int): Deferred<Schedule?> {
        val service = repository.service

        // Month is zero-padded for the request, so 4 becomes "04".
        return service.schedule(year, String.format("%02d", month))
    }

    fun schedule_cs(year: Int): Deferred<Schedule?> {
        val service = repository.service

        return service.schedule_cs(year)
    }

    private fun farm(year: Int, month: Int): Deferred<Schedule?> {
        val service = repository.service

        return service.farm(gameYear, year, String.format("%02d", month))
    }

    private fun eventSchedule(year: Int, month: Int): Deferred<EventSchedule?> {
        val service = repository.service

        return service.eventSchedule(gameYear, year, String.format("%02d", month))
    }

    // スケジュール取得
    fun updateSchedule(year: Int, month: Int) = GlobalScope.launch {
        // October first tries the schedule_cs list and falls back to the regular monthly schedule
        // when that list is empty.
        if(month != 10){
            schedules.postValue(schedule(year, month).await { null }?.schedule ?: listOf())
        }else{
            var schedule_cs = schedule_cs(year).await { null }?.schedule ?: listOf()

            if (schedule_cs.isNotEmpty()) {
                // Entries are copied with game set to -1 and team set to 未定.
                schedule_cs = schedule_cs.map {
                    Schedule.Entry(it.date, it.delivery, it.deliveryImage, -1, it.gameid, it.location, it.result, it.state, "未定", it.teamImage, it.abbreviation, it.time, it.comment, it.playlist, it.gameType)
                }
                schedules.postValue(schedule_cs)
            } else {
                schedules.postValue(schedule(year, month).await { null }?.schedule ?: listOf())
            }
        }
    }

    // 二軍スケジュールを取得
    fun updateFarmSchedule(year: Int, month: Int) = GlobalScope.launch {
        val schedule: Schedule? = farm(year, month).await { null }
        val schedules = (schedule?.schedule ?: listOf()).map {
            // Farm entries reuse the date as gameid and use a fixed location string. The state
            // checks run in order, so a game dated today with liveFlg 0 gets "1" even if its
            // result is empty.
            Schedule.Entry(it.date, it.delivery, it.deliveryImage, it.game, it.date, getString(R.string.naruohama), it.result, when {
                it.date == String.format("%tY%<tm%<td", Config.today) && schedule?.liveFlg == 0 -> "1"
                it.result == "" -> "0"
                it.result.contains("中止") -> "3"
                else -> "2"
            }, it.team, it.teamImage, it.abbreviation, it.time, it.comment, it.playlist, it.gameType)
        }

        // The qualifier is needed because the local schedules shadows the property.
        this@CalendarViewModel.schedules.postValue(schedules)
    }

    // イベントスケジュールを取得
    fun updateEventSchedule(year: Int, month: Int) = GlobalScope.launch {
        val schedule = eventSchedule(year, month).await { null }
        val today = GregorianCalendar.getInstance()
        // Events without a date are dropped, and the event id becomes the gameid. The state is "2"
        // when Service.isDelivery holds and "0" otherwise.
        val eventSchedule = (schedule?.schedule ?: listOf()).filter { it.date != null }.map {
            Schedule.Entry(it.date!!, -1, "", -1, it.eventId.toString(), it.title, "", if (!Service.isDelivery(it.date, it.time!!)) {
                "0"
            } else {
                "2"
            }, "", "/toratele", "TORATERE", it.time, it.comment, it.playlist, null)
        }

        this@CalendarViewModel.schedules.postValue(eventSchedule)
    }
}
