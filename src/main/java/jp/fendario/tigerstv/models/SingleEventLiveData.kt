/*
 * A MutableLiveData that ignores set and post calls whose value equals the current value.
 */
package jp.fendario.tigerstv.models

import androidx.lifecycle.MutableLiveData

class SingleEventLiveData<T>: MutableLiveData<T>() {

    override fun postValue(value: T) {
        if (this.value != value) {
            super.postValue(value)
        }
    }

    override fun setValue(value: T) {
        if (this.value != value) {
            super.setValue(value)
        }
    }
}
