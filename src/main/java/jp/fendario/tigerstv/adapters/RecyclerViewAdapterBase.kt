/*
 * Maps a collection onto RecyclerView rows with an optional header row at adapter position 0.
 * While the header shows, adapter positions and collection indexes differ by an offset of one.
 * Subclasses supply the collection count and the item binding. getItemCount and onBindViewHolder
 * send each row to onBindHeader, or to onBindItem with the shifted index. A header layout of 0
 * means no header, and the header then stays off whatever is assigned.
 */
package jp.fendario.tigerstv.adapters

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class RecyclerViewAdapterBase<VB: ViewBinding>: RecyclerView.Adapter<RecyclerViewAdapterBase<VB>.ViewHolder> {
    constructor(context: Context, item_layout: Int, header_layout:Int = 0) {
        this.context = context
        this.inflater = LayoutInflater.from(context)

        this.item_layout = item_layout
        this.header_layout = header_layout

        this._isHeaderVisible = header_layout != 0
    }

    protected var context: Context

    protected val inflater: LayoutInflater

    private val item_layout: Int
    private val header_layout: Int

    enum class ViewType(val int: Int)
    {
        HEADER(1),
        BODY(0)
        ;

        companion object {
            /**
             * Uses first, so a number matching neither entry throws NoSuchElementException.
             */
            fun fromInt(value: Int) = values().first { it.int == value }
        }
    }

    private fun getViewId(type: ViewType): Int
    {
        return when (type)
        {
            ViewType.HEADER -> header_layout
            ViewType.BODY -> item_layout
        }
    }

    var isHeaderVisible: Boolean
        get() = _isHeaderVisible
        set(value)
        {
            // With no header layout the flag stays false and no refresh is sent.
            if (header_layout == 0)
                return
            
            _isHeaderVisible = value
            notifyDataSetChanged()
        }
    private var _isHeaderVisible: Boolean

    var isShowHeaderIfEmpty: Boolean = true

    /**
     * Example: with the header visible, adapter position 3 is collection index 2, and collection
     * index 0 is adapter position 1. Without a header the two indexes are equal.
     */
    private val itemsOffset: Int
        get() = if(isHeaderVisible) 1 else 0

    fun getCollectionIndex(adapterIndex: Int): Int
    {
        return adapterIndex - itemsOffset;
    }

    fun getAdapterIndex(collectionIndex: Int): Int
    {
        return collectionIndex + itemsOffset;
    }

    override fun getItemViewType(position: Int): Int
    {
        // Only position 0 can be the header, and only while it is visible; every other row is a
        // body row.
        return if (isHeaderVisible && position <= 0)
            ViewType.HEADER.int
        else
            ViewType.BODY.int
    }

    override fun getItemCount(): Int
    {
        val itemCount = getCollectionItemCount()
        // With the header visible, 5 items give 6 rows and 0 items give 1 row, so the header alone
        // still shows. Setting isShowHeaderIfEmpty to false makes an empty collection give 0 rows.
        return if (itemCount == 0 && !isShowHeaderIfEmpty)
            0
        else
            getAdapterIndex(itemCount)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (ViewType.fromInt(holder.itemViewType)) {
            ViewType.HEADER -> this.onBindHeader(holder)
            ViewType.BODY -> this.onBindItem(holder, getCollectionIndex(position))
        }
    }

    inner class ViewHolder(var binding: VB): RecyclerView.ViewHolder(binding.root)

    // Number of items in the underlying collection, without the header row
    protected abstract fun getCollectionItemCount(): Int
    protected open fun onBindHeader(holder: ViewHolder){}
    protected abstract fun onBindItem(holder: ViewHolder, position: Int)
}
