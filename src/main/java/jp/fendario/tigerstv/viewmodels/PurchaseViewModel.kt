/*
 * Passes purchase reports and contract-status queries to the repository's service, and each call
 * suspends until its reply arrives.
 */
package jp.fendario.tigerstv.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import jp.fendario.tigerstv.models.Repository
import jp.fendario.tigerstv.models.data.ContractStatus
import jp.fendario.tigerstv.models.data.Status

import retrofit2.Response

class PurchaseViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = Repository(application)

    /**
     * Returns the whole Response rather than its body, so the caller can check the HTTP status as
     * well as the Status payload.
     */
    suspend fun notifySubscription(sku: String, packageName: String, originalJson: String, purchaseToken: String, dataSignature: String): Response<Status> {
        return repository.service.notifySubscription("1", sku, packageName, originalJson, purchaseToken, dataSignature).await()
    }

    suspend fun notifyProductPurchase(sku: String, packageName: String, originalJson: String, purchaseToken: String, dataSignature: String): Response<Status> {
        return repository.service.notifyProductPurchase("1", sku, packageName, originalJson, purchaseToken, dataSignature).await()
    }

    /**
     * Unlike the two purchase calls, this returns the parsed body directly.
     */
    suspend fun contractStatus(): ContractStatus {
        return repository.service.contractStatus().await()
    }
}
