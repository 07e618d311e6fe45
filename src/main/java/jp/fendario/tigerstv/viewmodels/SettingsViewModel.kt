/*
 * Sends the device's stored push notification choices to the server. It first fetches the contract
 * status to get the customer id, then posts the token and the three flags as integers.
 */
package jp.fendario.tigerstv.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import jp.fendario.tigerstv.helpers.await
import jp.fendario.tigerstv.helpers.toInt
import jp.fendario.tigerstv.models.AppPreference
import jp.fendario.tigerstv.models.Repository

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SettingsViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = Repository(application)

    fun updatePushNotificationSettings() = GlobalScope.launch {
        AppPreference.App(getApplication<Application>()).run {
            // This call comes first because its customerId is an argument to the settings call
            // that follows.
            val status = repository.service.contractStatus().await()
            repository.service.pushNotificationSettingDevice(
                token, status.customerId, b_notice.toInt(), news.toInt(), video.toInt()
            ).await { null }
        }
    }

}
