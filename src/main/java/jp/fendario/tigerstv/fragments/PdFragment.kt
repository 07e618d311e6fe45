/*
 * Shows MainViewModel's pd data in a RecyclerView, with an empty-state text and swipe gestures
 * that toggle favorites of kind Pd. The view binding is created in onCreateView, wired up in
 * onViewCreated and released in onDestroyView. Every use of it goes through null-safe calls, so
 * nothing runs once the view is gone.
 */
package jp.fendario.tigerstv.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.adapters.PdViewAdapter
import jp.fendario.tigerstv.databinding.ViewRecyclerViewBinding
import jp.fendario.tigerstv.helpers.addDivider
import jp.fendario.tigerstv.helpers.setEmptyView
import jp.fendario.tigerstv.helpers.showSnackbar
import jp.fendario.tigerstv.helpers.SwipeToFavoriteHandler
import jp.fendario.tigerstv.helpers.transform
import jp.fendario.tigerstv.models.FavoriteKind
import jp.fendario.tigerstv.viewmodels.MainViewModel

class PdFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView. Clearing it stops the fragment from
     * holding on to a destroyed view hierarchy.
     */
    private var viewBinding: ViewRecyclerViewBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = ViewRecyclerViewBinding.inflate(inflater, container, false)
        return viewBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoping to the activity gives every fragment of that activity the same MainViewModel
        // instance. requireActivity throws if the fragment is not attached.
        val viewModel = ViewModelProvider(
            requireActivity(),
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application))
            .get(MainViewModel::class.java)

        val adapter = PdViewAdapter(
            this,
            viewModel.pd.transform(this) { it.pd },
            true)

        viewBinding?.textError?.let { textError ->
            adapter.setEmptyView(
                textError,
                R.string.text_no_pd_items, // ここは違う文章に？
                1) { _, _ -> }
        }

        viewBinding?.listview?.adapter = adapter
        viewBinding?.listview?.addDivider()

        // The tag lambda maps the swiped ViewHolder's adapter position to that item's gameid. The
        // done callback shows the added or removed message, depending on the added flag.
        viewBinding?.listview?.let { listview ->
            SwipeToFavoriteHandler
                .attachToRecyclerView(this, listview, FavoriteKind.Pd)
                .tag { _, vh -> adapter.getItemFromAdapterPosition(vh.adapterPosition).gameid }
                .done { _, added ->
                    this@PdFragment.showSnackbar(added, R.string.text_favorite_added, R.string.text_favorite_removed)
                }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }
}
