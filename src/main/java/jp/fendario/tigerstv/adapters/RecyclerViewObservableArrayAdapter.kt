/*
 * Shows the List held by a LiveData. The count, getItem and getItems read its current value. The
 * callback passed to bindTo with the owner redraws every row through notifyDataSetChanged. All
 * mutators are overridden to do nothing, so the rows come only from the LiveData value.
 */
package jp.fendario.tigerstv.adapters

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.viewbinding.ViewBinding
import jp.fendario.tigerstv.helpers.bindTo

abstract class RecyclerViewObservableArrayAdapter<T, VB: ViewBinding>: RecyclerViewArrayListAdapterBase<T, VB> {

    private val underlyingArray: LiveData<List<T>>

    constructor(owner: LifecycleOwner, context: Context, underlyingArray: LiveData<List<T>>, item_layout: Int, header_layout: Int = 0) : super(context, item_layout, header_layout) {
        this.underlyingArray = underlyingArray

        underlyingArray.bindTo(owner) { this.notifyDataSetChanged() }
    }

    override fun getCollectionItemCount(): Int {
        val value = underlyingArray.value
        // A LiveData with no value yet counts as empty, so at most the header row is shown.
        return if(value == null) { 0 } else { value.count() }
    }

    override fun getItem(position: Int): T {
        val value = underlyingArray.value
        // A null value throws NullPointerException here; with a null value the count is 0, so no
        // body row asks for an item.
        return value!![position]
    }

    override fun getItems(): Iterable<T> {
        val value = underlyingArray.value
        return value!!.toList()
    }


    override fun add(item: T) {}

    override fun addAll(newItems: Iterable<T>){}

    override fun removeAt(index:Int) {}

    override fun clear(){}

    override fun move(fromIndex: Int, toIndex: Int) {}

    override fun replace(item: T, index: Int) {}

    override fun replaceWith(newItems: Iterable<T>, startIndex: Int) {}
}
