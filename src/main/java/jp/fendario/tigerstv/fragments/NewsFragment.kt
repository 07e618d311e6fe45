/*
 * Shows the team's notices in a divided list, fed by a view model taken from the host activity.
 * The binding made in onCreateView is used in onViewCreated and dropped in onDestroyView.
 */
package jp.fendario.tigerstv.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.adapters.NewsViewAdapter
import jp.fendario.tigerstv.databinding.ViewRecyclerViewBinding
import jp.fendario.tigerstv.helpers.addDivider
import jp.fendario.tigerstv.helpers.setEmptyView
import jp.fendario.tigerstv.helpers.transformNullable
import jp.fendario.tigerstv.viewmodels.MainViewModel

class NewsFragment: Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ViewRecyclerViewBinding.inflate(inflater, container, false)
        viewBinding = binding

        return binding.root
    }

    /**
     * Non-null only between onCreateView and onDestroyView, so code that uses it goes through safe
     * calls.
     */
    private var viewBinding: ViewRecyclerViewBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keyed to the activity, so every fragment of that activity that asks this way gets the
        // same MainViewModel instance.
        val viewModel = ViewModelProvider(requireActivity(), ViewModelProvider.AndroidViewModelFactory(requireActivity().application))[MainViewModel::class.java]

        val form = viewModel.form.transformNullable(this) { it }
        // A null notice object or notice list becomes an empty list, so the adapter's source never
        // yields null.
        val adapter = NewsViewAdapter(this, viewModel.teamNotice.transformNullable(this) { it?.notice ?: emptyList() }, hasHeader = true, form)
        viewBinding?.textError?.let { adapter.setEmptyView(it, R.string.text_no_news, 1) { _, _ -> } }
        viewBinding?.listview?.adapter = adapter

        viewBinding?.listview?.addDivider()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the fragment does not keep the destroyed view hierarchy
        // alive.
        viewBinding = null
    }
}
