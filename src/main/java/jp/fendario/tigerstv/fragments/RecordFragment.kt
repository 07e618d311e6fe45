/*
 * Shows a score screen with two fixed tabs, team ranking and player ranking, each holding a nested
 * pager of record pages. The outer fragment hides its tabs and pager behind a progress indicator
 * until the RecordViewModel's performance LiveData emits. It first asks that model to load data
 * for the game year held in the activity-scoped MainViewModel. Each tab hosts a
 * RecordViewPagerFragment whose "mode" argument selects two team pages or six player pages, and
 * which resolves the RecordViewModel scoped to its parent fragment.
 */
package jp.fendario.tigerstv.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.adapters.PagerAdapterBuilder
import jp.fendario.tigerstv.databinding.ViewFixedTabLayoutBinding
import jp.fendario.tigerstv.databinding.ViewViewpagerBinding
import jp.fendario.tigerstv.helpers.goNextPage
import jp.fendario.tigerstv.helpers.goPrevPage
import jp.fendario.tigerstv.models.App
import jp.fendario.tigerstv.models.data.Performance
import jp.fendario.tigerstv.viewmodels.MainViewModel
import jp.fendario.tigerstv.viewmodels.RecordViewModel
import jp.fendario.tigerstv.widgets.FragmentWithTitle
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator

class RecordFragment: FragmentWithTitle() {
    private var tabLayoutViewBinding: ViewFixedTabLayoutBinding? = null
    private var recordAdapterBuilder: PagerAdapterBuilder? = null
    override val title: String = App.instance.getString(R.string.title_score)

    /**
     * One tab's content: a pager whose page set depends on the Int stored under "mode" in its
     * arguments.
     */
    class RecordViewPagerFragment: Fragment() {
        private var pagerViewBinding: ViewViewpagerBinding? = null
        private var pagerAdapterBuilder: PagerAdapterBuilder? = null

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            pagerViewBinding = ViewViewpagerBinding.inflate(inflater, container, false)
            // The binding is non-null only between onCreateView and onDestroyView.
            return pagerViewBinding!!.root
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            pagerAdapterBuilder = PagerAdapterBuilder(this).apply {
                // mode 0: team ranking, mode 1: player ranking
                when(arguments?.getInt("mode")) {
                    0 -> {
                        pages(2, TeamRecordFragment::class)
                    }
                    1 -> {
                        pages(6, PlayerRecordFragment::class)
                    }
                    else -> throw IndexOutOfBoundsException()
                }

                // Each page gets the value the builder passes in, stored under "mode".
                onArguments {
                    putInt("mode", it)
                }
            }

            pagerViewBinding?.pager?.apply {
                // The pager does not save or restore its own state, so it restarts from the
                // rebuilt adapter.
                isSaveEnabled = false
                adapter = pagerAdapterBuilder?.build()
            }
        }

        override fun onDestroyView() {
            super.onDestroyView()

            pagerViewBinding = null
        }

        // A fresh provider is built on each access, but it is keyed to the same parent fragment,
        // so it returns that fragment's existing RecordViewModel rather than a new one.
        val performance: MutableLiveData<Performance> get() {
            val fragment = requireParentFragment()
            return ViewModelProvider(
                fragment,
                ViewModelProvider.AndroidViewModelFactory(fragment.requireActivity().application)
            ).get(
                RecordViewModel::class.java
            ).performance
        }

        // Needs the view to exist and its root to be a ViewPager2; otherwise the cast throws.
        fun goBack() {
            (view as ViewPager2).goPrevPage()
        }

        fun goNext() {
            (view as ViewPager2).goNextPage()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        tabLayoutViewBinding = ViewFixedTabLayoutBinding.inflate(inflater, container, false)
        return tabLayoutViewBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Page order fixes each tab's mode: the team tab is first and the player tab second,
        // matching mode 0 and mode 1 in RecordViewPagerFragment.
        recordAdapterBuilder = PagerAdapterBuilder(this)
            .page(getString(R.string.text_team_ranking), RecordViewPagerFragment::class)
            .page(getString(R.string.text_player_ranking), RecordViewPagerFragment::class)
            .onArguments {
                putInt("mode", it)
            }

        tabLayoutViewBinding?.pager?.apply {
            isSaveEnabled = false
            // Swiping is off, so pages change only when a tab is tapped.
            isUserInputEnabled = false

            adapter = recordAdapterBuilder?.build()
        }

        tabLayoutViewBinding?.let { binding ->
            TabLayoutMediator(binding.tabs, binding.pager) { tab, position ->
                tab.text = recordAdapterBuilder?.getPageTitle(position)
            }.attach()
        }

        // Content stays hidden until the first performance value arrives.
        tabLayoutViewBinding?.pager?.isVisible = false
        tabLayoutViewBinding?.tabs?.isVisible = false
        tabLayoutViewBinding?.progress?.isVisible = true

        ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        ).get(RecordViewModel::class.java).let { model ->
            model.performance.observe(viewLifecycleOwner) {
                // Any emission, including a repeated one, reveals the content and hides the
                // progress indicator.
                tabLayoutViewBinding?.pager?.isVisible = true
                tabLayoutViewBinding?.tabs?.isVisible = true
                tabLayoutViewBinding?.progress?.isVisible = false
            }

            ViewModelProvider(
                requireActivity(),
                ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
            ).get(
                MainViewModel::class.java
            ).let {
                // Requires MainViewModel to already hold a game status; a null value throws here.
                it.gameStatus.value!!
            }.let {
                // The loaded result comes back through the performance observer registered above.
                model.updatePerformance(it.gameYear)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        tabLayoutViewBinding = null
    }
}
