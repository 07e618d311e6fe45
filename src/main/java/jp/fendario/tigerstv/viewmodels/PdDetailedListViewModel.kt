package jp.fendario.tigerstv.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import java.util.Calendar
import java.util.GregorianCalendar

import jp.fendario.tigerstv.helpers.liveData
import jp.fendario.tigerstv.models.data.Pd

class PdDetailedListViewModel(application: Application) : AndroidViewModel(application) {
    val currentYear by liveData<Int>()
    val currentItems by liveData<Pd>()

    /**
     * postValue only queues the year, so currentYear.value stays null until the main thread
     * delivers it.
     */
    init {
        currentYear.postValue(GregorianCalendar.getInstance().get(Calendar.YEAR))
    }

    /**
     * Call only after the first year has been delivered; before that the !! throws.
     */
    fun updateYear(diff: Int) {
        currentYear.postValue(currentYear.value!! + diff)
    }
}
