/*
 * Shows a List fixed at construction. The count, getItem and getItems read that list instead of
 * the inherited ArrayList, and binding reaches it through getItem. Every mutator is overridden to
 * do nothing, so neither list is changed through this adapter.
 */
package jp.fendario.tigerstv.adapters

import android.content.Context
import androidx.viewbinding.ViewBinding

abstract class RecyclerViewFixedArrayAdapter<T, VB: ViewBinding>: RecyclerViewArrayListAdapterBase<T, VB> {

    private val underlyingArray: List<T>

    constructor(context: Context, underlyingArray: List<T>, item_layout: Int, header_layout: Int = 0) : super(context, item_layout, header_layout) {
        this.underlyingArray = underlyingArray
    }

    override fun getCollectionItemCount(): Int {
        return underlyingArray.count()
    }

    override fun getItem(position: Int): T {
        return underlyingArray[position]
    }

    override fun getItems(): Iterable<T> {
        // Returns a new list from toList, so changes to the result do not reach the shown list.
        return underlyingArray.toList()
    }


    override fun add(item: T) {}

    override fun addAll(newItems: Iterable<T>){}

    override fun removeAt(index:Int) {}

    override fun clear(){}

    override fun move(fromIndex: Int, toIndex: Int) {}

    override fun replace(item: T, index: Int) {}
    override fun replaceWith(newItems: Iterable<T>, startIndex: Int) {}
}
