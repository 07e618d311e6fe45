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
     * Set at once (the view model is made on the main thread), so currentYear.value holds the
     * year from the start.
     */
    init {
        currentYear.value = GregorianCalendar.getInstance().get(Calendar.YEAR)
    }

    /**
     * Runs on the main thread (the year buttons) and sets the year at once, so a second step
     * reads the first.
     */
    fun updateYear(diff: Int) {
        currentYear.value = currentYear.value!! + diff
    }
}
