/*
 * Exposes the terms agreement request as a suspend function, so callers must run it inside a
 * coroutine. Nothing in this class sets tosAgreement.
 */
package jp.fendario.tigerstv.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import jp.fendario.tigerstv.helpers.liveData
import jp.fendario.tigerstv.models.Repository
import jp.fendario.tigerstv.models.data.TosAgreement

class TosAgreementViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = Repository(application)

    val tosAgreement by liveData<TosAgreement>()

    suspend fun updateTosAgreement() = repository.service.tosAgreement().await()

}
