/*
 * Keeps the rows in an ArrayList and pairs each mutation with the matching fine-grained
 * RecyclerView notification. Indexes are converted to adapter positions so that a visible header
 * is skipped. Binding looks up the item through getItem and hands it to the three-argument
 * onBindItem. Every mutator takes collection indexes, not adapter positions.
 */
package jp.fendario.tigerstv.adapters

import android.content.Context
import androidx.viewbinding.ViewBinding

abstract class RecyclerViewArrayListAdapterBase<T, VB: ViewBinding>: RecyclerViewAdapterBase<VB> {
    constructor(context: Context, item_layout: Int, header_layout: Int = 0) : super(context, item_layout, header_layout) {
    }

    val items = arrayListOf<T>();

    override fun getCollectionItemCount(): Int {
        return items.count()
    }

    override fun onBindItem(holder: ViewHolder, position: Int) {
        // An index past the end is logged with printStackTrace, and the row is left unbound
        // instead of throwing.
        try {
            this.onBindItem(holder, position, getItem(position))
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace();
        }
    }

    open fun getItem(position:Int): T{
        return items[position]
    }

    fun getItemFromAdapterPosition(adapterPosition: Int): T {
        return getItem(getCollectionIndex(adapterPosition))
    }

    open fun getItems(): Iterable<T>{
        return items
    }

    open fun add(item: T) {
        // Read before adding, because the new item's collection index is the old size.
        val position = items.count()
        items.add(item)
        notifyItemInserted(getAdapterIndex(position))
    }

    open fun addAll(newItems: Iterable<T>){
        val startPosition = items.count()
        items.addAll(newItems)

        val updateCount = items.count() - startPosition
        // An empty iterable adds nothing, so no notification is sent.
        if(updateCount == 0) { return }
        notifyItemRangeInserted(getAdapterIndex(startPosition), items.count() - startPosition)
    }

    open fun removeAt(index:Int) {
        items.removeAt(index)
        notifyItemRemoved(getAdapterIndex(index))
    }

    open fun clear(){
        items.clear()
        notifyDataSetChanged()
    }

    open fun move(fromIndex: Int, toIndex: Int) {

        if(fromIndex == toIndex) { return }

        // Removing and then inserting at toIndex leaves the item at toIndex in the resulting list.
        // For example, [a,b,c] with move(0,2) gives [b,c,a].
        val item = items[fromIndex]

        if( fromIndex < toIndex ) {
            items.removeAt(fromIndex)
            items.add(toIndex, item)
        }
        else if( fromIndex > toIndex ) {
            items.removeAt(fromIndex)
            items.add(toIndex, item)
        }

        notifyItemMoved(getAdapterIndex(fromIndex), getAdapterIndex(toIndex))
    }

    open fun replace(item: T, index: Int) {
        items[index] = item
        notifyItemChanged(getAdapterIndex(index))
    }

    open fun replaceWith(newItems: Iterable<T>, startIndex: Int) {
        var numUpdated = 0
        var numAppended = 0
        // Overwrites items from startIndex while they exist and appends the rest. Example: with 3
        // items, startIndex 2 and 3 new items, index 2 is set and two items are appended. This
        // gives one changed row and two inserted rows, starting at collection index 3.
        newItems.forEachIndexed { index, item ->
            val index = startIndex + index
            if(index < items.count())
            {
                items.set(index, item)
                ++numUpdated
            }
            else
            {
                items.add(item)
                ++numAppended
            }
        }
        if(numUpdated > 0) {
            notifyItemRangeChanged(getAdapterIndex(startIndex), numUpdated);
        }
        if(numAppended > 0) {
            notifyItemRangeInserted(getAdapterIndex(startIndex + numUpdated), numAppended)
        }
    }

    protected abstract fun onBindItem(holder: ViewHolder, position: Int, item: T)

    open fun replaceAll(newItems: Iterable<T>) {
        // clear sends a full refresh, then addAll reports the insertions.
        clear()
        addAll(newItems)
    }
}
