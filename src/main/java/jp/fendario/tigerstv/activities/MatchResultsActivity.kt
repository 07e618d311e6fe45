/*
 * Shows a game's batting and pitching results as two tabbed pages and tracks whether leaving the
 * screen counts as background mode. onCreate builds the pager through PagerAdapterBuilder, handing
 * each page the intent's year and gameid, then TabLayoutMediator labels each tab with that page's
 * title. onUserLeaveHint sets the flag that backgroundEnabled returns, and onResume clears it.
 */
package jp.fendario.tigerstv.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.tabs.TabLayoutMediator
import jp.fendario.tigerstv.adapters.PagerAdapterBuilder
import jp.fendario.tigerstv.coroutines.LifecycleScope
import jp.fendario.tigerstv.coroutines.LifecycleScopeSupport
import jp.fendario.tigerstv.databinding.ViewFixedTabLayoutBinding
import jp.fendario.tigerstv.fragments.MatchResultsBattingFragment
import jp.fendario.tigerstv.fragments.MatchResultsPitchingFragment
import jp.fendario.tigerstv.helpers.checkPipRequested
import jp.fendario.tigerstv.helpers.isTablet
import jp.fendario.tigerstv.helpers.toVisibility

class MatchResultsActivity : AppCompatActivity(), LifecycleScopeSupport, IBackgrounder {

    override val scope = LifecycleScope(this)
    private lateinit var binding: ViewFixedTabLayoutBinding
    private var backgroundmode = false
    private var pagerAdapterBuilder: PagerAdapterBuilder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ViewFixedTabLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The pager keeps no saved view state and ignores swipes, so pages change only when a tab
        // is tapped.
        binding.pager.isSaveEnabled = false
        binding.pager.isUserInputEnabled = false
        pagerAdapterBuilder = PagerAdapterBuilder(this).page(
            "打者成績",
            MatchResultsBattingFragment::class
        ).page(
            "投手成績",
            MatchResultsPitchingFragment::class
        ).onArguments {
            // A missing year extra becomes 0, and a missing gameid is passed on as null.
            putInt("year", intent.getIntExtra("year", 0))
            putString("gameid", intent.getStringExtra("gameid"))
        }
        binding.pager.adapter = pagerAdapterBuilder?.build()
        // The condition is false only when the adapter reports zero pages; a null adapter makes it
        // true.
        binding.tabs.visibility = (binding.pager.adapter?.itemCount != 0).toVisibility()
        TabLayoutMediator(
            binding.tabs,
            binding.pager
        ) { tab, position -> tab.text = pagerAdapterBuilder?.getPageTitle(position) }.attach()
    }

    override fun onResume() {
        super.onResume()
        // Returning to the screen ends the background mode set when the user left it.
        backgroundmode = false
        if (checkPipRequested()) {
            finish()
        }
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // Leaving counts as background mode only on non-tablets, so on a tablet the flag stays
        // false.
        backgroundmode = !isTablet()
    }

    override fun backgroundEnabled(): Boolean {
        return backgroundmode
    }
}
