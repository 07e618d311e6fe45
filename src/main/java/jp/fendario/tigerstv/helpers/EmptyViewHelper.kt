/*
 * Toggles an empty-state view against a RecyclerView adapter's item count, where the first
 * headerItems items do not count as content. The base overload registers a data observer that
 * hides the view once the count exceeds headerItems and shows it once the count drops to
 * headerItems or below, passing block the opposite visibility for the list content. The TextView
 * overloads set the message text first, then delegate, using 0 headers where none is given.
 */
package jp.fendario.tigerstv.helpers

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.Adapter<*>.setEmptyView(view: View, headerItems: Int = 0, initial: Boolean = true, block: ((RecyclerView.Adapter<*>, Int) -> Unit)): RecyclerView.Adapter<*>
{
    registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            // Only a count above the headers means content; e.g. headerItems 1 and a count going
            // from 1 to 2 hides the view and passes VISIBLE to block.
            if (this@setEmptyView.itemCount > headerItems)
            {
                // Checking the current visibility keeps block from firing again on every insert
                // once the list is already showing content.
                if (view.visibility != View.GONE) {
                    view.visibility = View.GONE
                    block(this@setEmptyView, View.VISIBLE)
                }
            }
        }
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            // Removal checks only the empty direction, since removing items cannot turn an empty
            // list into a filled one.
            if (this@setEmptyView.itemCount <= headerItems)
            {
                if (view.visibility != View.VISIBLE) {
                    view.visibility = View.VISIBLE
                    block(this@setEmptyView, View.GONE)
                }
            }
        }
        // A full change can go either way, so both checks run; their conditions are complementary,
        // so at most one of them acts.
        override fun onChanged() {
            if (this@setEmptyView.itemCount > headerItems)
            {
                if (view.visibility != View.GONE) {
                    view.visibility = View.GONE
                    block(this@setEmptyView, View.VISIBLE)
                }
            }
            if (this@setEmptyView.itemCount <= headerItems)
            {
                if (view.visibility != View.VISIBLE) {
                    view.visibility = View.VISIBLE
                    block(this@setEmptyView, View.GONE)
                }
            }
        }
    })
    // When initial is false, the view keeps its current visibility until the first adapter
    // notification.
    if (initial)
    {
        view.visibility = (itemCount <= headerItems).toVisibility()
        block(this, (itemCount > headerItems).toVisibility())
    }
    return this
}

fun RecyclerView.Adapter<*>.setEmptyView(view: TextView, error_text: String, headerItems: Int = 0, initial: Boolean = true, block: ((RecyclerView.Adapter<*>, Int) -> Unit)): RecyclerView.Adapter<*> =
    apply {
        view.text = error_text
        setEmptyView(view as View, headerItems, initial, block)
    }

fun RecyclerView.Adapter<*>.setEmptyView(view: TextView, error_text: String, initial: Boolean = true, block: ((RecyclerView.Adapter<*>, Int) -> Unit)) : RecyclerView.Adapter<*> =
    apply {
        view.text = error_text
        setEmptyView(view as View, 0, initial, block)
    }


fun RecyclerView.Adapter<*>.setEmptyView(view: TextView, error_resId: Int, headerItems: Int = 0, initial: Boolean = true, block: ((RecyclerView.Adapter<*>, Int) -> Unit)): RecyclerView.Adapter<*> =
    apply {
        view.setText(error_resId)
        setEmptyView(view as View, headerItems, initial, block)
    }

fun RecyclerView.Adapter<*>.setEmptyView(view: TextView, error_resId: Int, initial: Boolean = true, block: ((RecyclerView.Adapter<*>, Int) -> Unit)) : RecyclerView.Adapter<*> =
apply {
        view.setText(error_resId)
        setEmptyView(view as View, 0, initial, block)
    }
