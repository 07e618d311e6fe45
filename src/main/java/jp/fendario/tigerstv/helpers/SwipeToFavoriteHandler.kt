/*
 * Adds a swipe gesture to a RecyclerView that toggles a favorite in MainViewModel for the swiped
 * row. Callers configure it by chaining check, tag, id and done, where the tag and id lambdas pull
 * the item's key out of a view holder. onPrepare stores that key in currentTag and currentId and
 * swaps the star icon to match the item's state. The swipe listener then toggles the favorite
 * using those stored values, so onPrepare must have run for the same holder. The companion wires
 * the handler to an ItemTouchHelper and resolves a MainViewModel scoped to the activity.
 */
package jp.fendario.tigerstv.helpers

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.coroutines.LifecycleScope
import jp.fendario.tigerstv.coroutines.LifecycleScopeSupport
import jp.fendario.tigerstv.coroutines.bindLaunch
import jp.fendario.tigerstv.models.FavoriteKind
import jp.fendario.tigerstv.viewmodels.MainViewModel

class SwipeToFavoriteHandler(
    lifecycleOwner: LifecycleOwner,
    private val viewModel: MainViewModel,
    private val view: RecyclerView,
    private val kind: FavoriteKind,
) : SwipeToActionHandler(view.context), LifecycleScopeSupport {
    /**
     * The coroutine started by bindLaunch in the swipe listener runs on this scope, which is built
     * from the owner passed in.
     */
    override val scope = LifecycleScope(lifecycleOwner)
    /**
     * This reads view.adapter on every access, so an adapter swapped in later is used, and it may
     * be null.
     */
    private val adapter get() = view.adapter

    /**
     * When this is null, getSwipeDirs falls through to the base class for every row.
     */
    private var checkHandler: ((RecyclerView.ViewHolder) -> Boolean)? = null
    private var extractTag: ((SwipeToFavoriteHandler, RecyclerView.ViewHolder) -> String?)? = null
    private var extractId: ((SwipeToFavoriteHandler, RecyclerView.ViewHolder) -> Int?)? = null
    /**
     * currentTag and currentId are shared state: onPrepare writes them and the swipe listener
     * reads them.
     */
    private var currentTag: String? = null
    private var currentId: Int? = null
    private var done: ((SwipeToFavoriteHandler, Boolean) -> Unit)? = null

    init {
        backgroundColor = ContextCompat.getColor(context, R.color.colorYellow)
        iconDrawable = ContextCompat.getDrawable(context, R.drawable.icon_star)
        // The key is copied into locals before launching, so a later onPrepare for another row
        // cannot change what this coroutine toggles while it is suspended.
        onSwipedListener = { vh, _ ->
            val tag = currentTag
            val id = currentId
            scope.bindLaunch {
                val favorite = updateFavorite(tag, id)
                // The row is rebound so that it shows the new favorite state.
                adapter?.notifyItemChanged(vh.adapterPosition)
                // done receives the Boolean that updateFavorite returned.
                done?.invoke(this@SwipeToFavoriteHandler, favorite)
            }
        }
        onPrepare = { vh ->
            currentTag = extractTag?.invoke(this, vh)
            currentId = extractId?.invoke(this, vh)
            // Each kind is keyed differently: Scene by tag, Pd by gameId, Recommend by gameId and
            // recommendSeq, Event by eventId only. This must match updateFavorite so the icon reflects the item
            // that gets toggled.
            val isChecked = when (kind) {
                // For Scene, the tag is passed as the second positional argument, matching
                // updateFavorite.
                FavoriteKind.Scene -> viewModel.isFavorite(
                    kind,
                    currentTag
                )
                FavoriteKind.Pd -> viewModel.isFavorite(
                    kind,
                    gameId = currentTag
                )
                FavoriteKind.Recommend -> viewModel.isFavorite(
                    kind,
                    gameId = currentTag,
                    recommendSeq = currentId
                )
                // For Event, only the id is used and any extracted tag is ignored.
                FavoriteKind.Event -> viewModel.isFavorite(kind, eventId = currentId)
            }
            updateDrawable(isChecked)
        }
    }

    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val checkHandler = checkHandler
        // Returning 0 disables swiping for a holder that the check lambda rejects.
        return if (checkHandler != null && !checkHandler(viewHolder)) {
            0
        } else {
            super.getSwipeDirs(recyclerView, viewHolder)
        }
    }

    private fun updateDrawable(isChecked: Boolean) {
        // The remove icon is shown for an item that is already a favorite, and the plain star
        // otherwise.
        iconDrawable = ContextCompat.getDrawable(
                context,
                if (isChecked) R.drawable.ic_star_remove else R.drawable.icon_star
            )
    }

    /**
     * The when covers every FavoriteKind and routes the key to the same arguments that onPrepare
     * uses for isFavorite.
     */
    private suspend fun updateFavorite(tag: String?, id: Int?): Boolean =
        when (kind) {
            FavoriteKind.Scene -> viewModel.updateFavorite(kind, tag)
            FavoriteKind.Pd -> viewModel.updateFavorite(kind, gameId = tag)
            FavoriteKind.Recommend -> viewModel.updateFavorite(kind, gameId = tag, recommendSeq = id)
            FavoriteKind.Event -> viewModel.updateFavorite(kind, eventId = id)
        }

    /**
     * Each setter replaces any earlier lambda and returns this for chaining, for example
     * attachToRecyclerView(fragment, list, kind).tag { _, vh -> ... }.done { ... }.
     */
    fun check(block: (RecyclerView.ViewHolder) -> Boolean): SwipeToFavoriteHandler {
        this.checkHandler = block
        return this
    }
    fun tag(block: (SwipeToFavoriteHandler, RecyclerView.ViewHolder) -> String?): SwipeToFavoriteHandler {
        this.extractTag = block
        return this
    }
    fun id(block: (SwipeToFavoriteHandler, RecyclerView.ViewHolder) -> Int?): SwipeToFavoriteHandler {
        this.extractId = block
        return this
    }
    fun done(block: (SwipeToFavoriteHandler, Boolean) -> Unit): SwipeToFavoriteHandler {
        this.done = block
        return this
    }

    companion object {
        /**
         * The handler is returned after it has been attached, so configuration can be chained onto
         * the result.
         */
        fun attachToRecyclerView(
            owner: LifecycleOwner,
            viewModel: MainViewModel,
            view: RecyclerView,
            kind: FavoriteKind
        ) = SwipeToFavoriteHandler(owner, viewModel, view, kind).also {
            ItemTouchHelper(it).attachToRecyclerView(view)
        }

        /**
         * requireActivity throws if the fragment is not attached, and the MainViewModel is shared
         * with the host activity.
         */
        fun attachToRecyclerView(fragment: Fragment, view: RecyclerView, kind: FavoriteKind) =
            attachToRecyclerView(
                fragment, ViewModelProvider(
                    fragment.requireActivity(),
                    ViewModelProvider.AndroidViewModelFactory(fragment.requireActivity().application)
                ).get(MainViewModel::class.java), view,
                kind
            )

        /**
         * The same MainViewModel instance is obtained that fragments of this activity receive.
         */
        fun attachToRecyclerView(activity: AppCompatActivity, view: RecyclerView, kind: FavoriteKind) =
            attachToRecyclerView(
                activity, ViewModelProvider(
                    activity,
                    ViewModelProvider.AndroidViewModelFactory(activity.application)
                ).get(MainViewModel::class.java), view,
                kind
            )
    }
}
