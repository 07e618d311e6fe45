/*
 * Shows a scoreboard as a pager of per-game pages that the user cannot swipe, with scrollable tabs
 * titled by date and opponent. When the view is created, it reads the activity-scoped
 * MainViewModel and builds one page per delivered game. It adds one more page for the current game
 * when that game is missing from the list, then opens the last page. The adapter builder is kept
 * in a field so the tab mediator can ask it for titles, and back presses go to the page on screen.
 */
package jp.fendario.tigerstv.fragments

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.activities.IOrientationSwitcher
import jp.fendario.tigerstv.adapters.PagerAdapterBuilder
import jp.fendario.tigerstv.databinding.ViewFixedTabLayoutBinding
import jp.fendario.tigerstv.helpers.formatDateString
import jp.fendario.tigerstv.helpers.toVisibility
import jp.fendario.tigerstv.models.App
import jp.fendario.tigerstv.viewmodels.MainViewModel
import jp.fendario.tigerstv.widgets.FragmentWithTitle

class ScoreboardFragment : FragmentWithTitle() {
    override val title = App.instance.getString(R.string.title_scoreboard)

    private var pagerAdapterBuilder: PagerAdapterBuilder? = null
    private var _binding: ViewFixedTabLayoutBinding? = null
    /**
     * Throws if read outside the onCreateView to onDestroyView window, which is why the other
     * callbacks use _binding with safe calls.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = ViewFixedTabLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The pager saves no state, so each new view starts from the freshly built pages and the
        // jump to the last page.
        _binding?.pager?.isSaveEnabled = false
        _binding?.pager?.isUserInputEnabled = false
        _binding?.pager?.adapter = buildPager()
        // The pager clamps this to its last page
        val lastIndex = _binding?.pager?.adapter?.itemCount ?: -1
        // For example, three pages request index 3 and land on index 2, without animation.
        _binding?.pager?.setCurrentItem(lastIndex, false)
        _binding?.tabs?.tabMode = TabLayout.MODE_SCROLLABLE
        // Tabs are hidden when the adapter has no pages.
        _binding?.tabs?.visibility = (_binding?.pager?.adapter?.itemCount != 0).toVisibility()
        _binding?.let {
            TabLayoutMediator(it.tabs, it.pager) { tab, position ->
                tab.text = pagerAdapterBuilder?.getPageTitle(position)
            }.attach()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not hold on to the destroyed view.
        _binding = null
    }

    /**
     * Only an activity implementing IOrientationSwitcher is asked to switch its orientation mode,
     * with false.
     */
    override fun onDestroy() {
        super.onDestroy()
        (activity as? IOrientationSwitcher)?.switchOrientationMode(false)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // After a rotation, landscape hides the tabs whatever the page count.
        _binding?.tabs?.visibility = (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT).toVisibility()
    }

    fun onBackPressed(): Boolean {
        // Only the shown page, the one the pager keeps resumed, gets the back press; with none,
        // this returns false.
        val current = childFragmentManager.fragments.firstOrNull { it.isResumed }
        return current is ScoreboardPageFragment && current.onBackPressed()
    }

    /**
     * The LiveData values read here with !! must already be set when the view is created, or this
     * throws.
     */
    private fun buildPager() = ViewModelProvider(requireActivity(), ViewModelProvider.AndroidViewModelFactory(requireActivity().application)).get(MainViewModel::class.java).let {
        pagerAdapterBuilder = PagerAdapterBuilder(this).run {
                pages(it.deliveredList.value!!, ScoreboardPageFragment::class) {
                    "${it.date.formatDateString()}\nVS ${it.team}"
                }.apply {
                    val gameStatus = it.gameStatus.value!!
                    // Adds a page for the current game when it isn't among the delivered games
                    if (gameStatus.status != "3" && it.deliveredList.value!!.firstOrNull { it.gameid == gameStatus.currentGameid } == null) {
                        it.gameInfo.value!!.let {
                            // game indexes the pair, so 0 picks homeTeam and 1 picks visitorTeam.
                            page("${it.date.formatDateString()}\nVS ${arrayOf(it.homeTeam, it.visitorTeam)[it.game]}", ScoreboardPageFragment::class)
                        }
                    }
                }.onArguments { index: Int ->
                    val (title: String, gameid: String?) = it.deliveredList.value!!.let { list ->
                        if (index < list.size) {
                            // With four delivered games, indices 0 to 3 use the list and index 4
                            // uses gameInfo for the extra page.
                            list[index].run {
                                "${date.formatDateString()}\nVS $team" to gameid
                            }
                        } else
                            it.gameInfo.value!!.run {
                                "${date.formatDateString()}\nVS ${arrayOf(homeTeam, visitorTeam)[game]}" to gameid
                            }
                    }
                    // Every page receives title, gameid and the season year as its arguments.
                    putString("title", title)
                    putString("gameid", gameid)

                    val year = it.gameStatus.value!!.gameYear
                    putInt("year", year)
                }
            }
        // The built adapter is the value of the let, and so the result of buildPager.
        pagerAdapterBuilder?.build()
    }
}
