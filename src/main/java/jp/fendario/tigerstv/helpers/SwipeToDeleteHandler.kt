/*
 * Turns the swipe handler into a red delete action with a delete icon and sends finished swipes to
 * a handler set through the chainable on or launch. An optional check predicate can block swiping
 * per row. attachToRecyclerView builds the handler, wires it into an ItemTouchHelper and returns
 * it for chaining. launch runs the handler as a coroutine in a scope bound to the lifecycle owner.
 */
package jp.fendario.tigerstv.helpers

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.coroutines.LifecycleScope
import jp.fendario.tigerstv.coroutines.LifecycleScopeSupport
import jp.fendario.tigerstv.coroutines.bindLaunch

class SwipeToDeleteHandler(lifecycleOwner: LifecycleOwner, context: Context): SwipeToActionHandler(context), LifecycleScopeSupport {
    private var checkHandler: ((RecyclerView.ViewHolder) -> Boolean)? = null
    private var handler: ((RecyclerView.ViewHolder) -> Unit)? = null
    override val scope = LifecycleScope(lifecycleOwner)

    init {
        backgroundColor = ContextCompat.getColor(context, R.color.colorRed)
        iconDrawable = ContextCompat.getDrawable(context, R.drawable.icon_delete)
        // The swipe direction is dropped; with no handler set, this callback does nothing on a
        // swipe.
        onSwipedListener = { vh, _ -> handler?.invoke(vh) }
    }

    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // With no check set, swiping is allowed, and only an explicit false blocks it; super still
        // restricts swiping to view type 0.
        return if (checkHandler?.invoke(viewHolder) != false) super.getSwipeDirs(recyclerView, viewHolder)
        else 0
    }

    fun on(block: (RecyclerView.ViewHolder) -> Unit): SwipeToDeleteHandler {
        // on and launch write the same field, so whichever is called last wins.
        handler = block
        return this
    }

    fun check(block: (RecyclerView.ViewHolder) -> Boolean): SwipeToDeleteHandler {
        checkHandler = block
        return this
    }

    fun launch(block: suspend (RecyclerView.ViewHolder) -> Unit): SwipeToDeleteHandler {
        // Each swipe starts its own coroutine, and block receives the holder captured at swipe
        // time.
        handler = { vh ->
            scope.bindLaunch {
                block(vh)
            }
        }
        return this
    }

    companion object {
        fun attachToRecyclerView(lifecycleOwner: LifecycleOwner, recyclerView: RecyclerView): SwipeToDeleteHandler {
            val handler = SwipeToDeleteHandler(lifecycleOwner, recyclerView.context)
            ItemTouchHelper(handler).attachToRecyclerView(recyclerView)
            return handler
        }
    }
}
