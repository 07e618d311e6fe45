/*
 * Extension helpers that fetch ViewModels through `AndroidViewModelFactory` and wrap `LiveData`
 * observation. The `ofViewModel` variants scope the instance to the activity, while
 * `ofFragmentViewModel` scopes it to the fragment itself. The bind helpers either skip nulls or
 * pass them through. The StartWith variants call the block once with the current value before
 * observing. The transform and combine helpers return a new `MutableLiveData` that is fed by
 * `postValue` from an observer registered with the given owner.
 */
package jp.fendario.tigerstv.helpers

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * ViewModelの作成をシンプルにするヘルパーです
 */
inline fun <reified T : ViewModel> AppCompatActivity.ofViewModel(): T =
        ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application)).run {
            get(T::class.java)
        }

/**
 * Scoped to `requireActivity()`, so every fragment of the same activity asking for `T` shares one
 * instance.
 */
inline fun <reified T : ViewModel> Fragment.ofViewModel(): T =
        ViewModelProvider(requireActivity(), ViewModelProvider.AndroidViewModelFactory(requireActivity().application)).run {
            get(T::class.java)
        }

// Fragmentごとにviewmodelを作るヘルパー
inline fun <reified T : ViewModel> Fragment.ofFragmentViewModel(): T =
        ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(requireActivity().application)).run {
            get(T::class.java)
        }

// AndroidViewModelが保持しているApplicationからリソース文字列を取得するヘルパーです
fun AndroidViewModel.getString(resId: Int): String =
        getApplication<Application>().getString(resId)

/**
 * Null emissions are dropped, so the block only ever sees non-null values.
 */
fun <T> LiveData<T>.bindTo(owner: LifecycleOwner, block: (T) -> Unit) {
    observe(owner, Observer { it?.let { block(it) } })
}

/**
 * The immediate call does not stop `observe` from delivering the same current value again once the
 * owner is active, so the block can run twice with one value.
 */
fun <T> LiveData<T>.bindToStartWith(owner: LifecycleOwner, block: (T) -> Unit) {
    value?.let { block(it) }
    observe(owner, Observer { it?.let { block(it) } })
}

/**
 * Unlike `bindToStartWith`, the block is called even when the current value is null.
 */
fun <T> LiveData<T>.bindNullableToStartWith(owner: LifecycleOwner, block: (T?) -> Unit) {
    block(value)
    observe(owner, Observer { block(it) })
}

fun <T> LiveData<T>.bindNullableTo(owner: LifecycleOwner, block: (T?) -> Unit) {
    observe(owner, Observer { block(it) })
}

/**
 * Results arrive through `postValue`, so they are set asynchronously, and several quick posts may
 * collapse into the latest one.
 */
fun <T, U> LiveData<T>.transform(owner: LifecycleOwner, block: (T) -> U) =
        MutableLiveData<U>().also { data ->
            value?.let { data.postValue(block(it)) }
            observe(owner, Observer { it?.let { data.postValue(block(it)) } })
        }

/**
 * A null starting value is skipped, but later null emissions are still passed to the block.
 */
fun <T, U> LiveData<T>.transformNullable(owner: LifecycleOwner, block: (T?) -> U) =
        MutableLiveData<U>().also { data ->
            value?.let { data.postValue(block(it)) }
            observe(owner, Observer { data.postValue(block(it)) })
        }

fun <T, U> LiveData<T>.combineWith(owner: LifecycleOwner, others: LiveData<U>) =
        MutableLiveData<Pair<T, U>>().also { data ->
            var t = value
            var u = others.value

            // Posts only when both sides are non-null; e.g. if this side holds 1 and `others` is
            // still null, nothing is posted until `others` emits.
            fun postIfBoth() {
                if (t != null && u != null) {
                    // The `!!` is needed because captured `var`s cannot be smart-cast after the
                    // null check.
                    data.postValue(Pair(t!!, u!!))
                }
            }

            observe(owner, Observer { t = it; postIfBoth() })
            others.observe(owner, Observer { u = it; postIfBoth() })
        }
