/*
 * liveData gives a lazy delegate that creates its MutableLiveData on first access; postAndGetValue
 * posts asynchronously and returns the value immediately.
 */
package jp.fendario.tigerstv.helpers

import androidx.lifecycle.MutableLiveData

@Suppress("NOTHING_TO_INLINE")
inline fun <T> liveData() =
    lazy { MutableLiveData<T>() }

inline fun <T> MutableLiveData<T>.postAndGetValue(value: T?): T?
{
    postValue(value)
    return value
}
