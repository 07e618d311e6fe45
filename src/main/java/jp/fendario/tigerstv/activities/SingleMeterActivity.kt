/*
 * Shows one meter page for a game in a tabbed pager built from the launching intent's title, year
 * and gameid extras. It also reports through backgroundEnabled whether the user left the screen on
 * a non-tablet device, and that flag is cleared again on resume.
 */
package jp.fendario.tigerstv.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.tabs.TabLayoutMediator
import jp.fendario.tigerstv.adapters.PagerAdapterBuilder
import jp.fendario.tigerstv.databinding.ViewFixedTabLayoutBinding
import jp.fendario.tigerstv.fragments.MeterPageFragment
import jp.fendario.tigerstv.helpers.isTablet
import jp.fendario.tigerstv.helpers.toVisibility

class SingleMeterActivity : AppCompatActivity(), IBackgrounder {
    private var backgroundmode: Boolean = false

    private lateinit var binding: ViewFixedTabLayoutBinding
    private var pagerAdapterBuilder: PagerAdapterBuilder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ViewFixedTabLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The pager saves no state of its own, so after recreation its page and arguments come
        // again from the intent alone. Users cannot swipe between pages.
        binding.pager.isSaveEnabled = false
        binding.pager.isUserInputEnabled = false
        // Without a title extra, no builder is made and the pager gets no adapter. Otherwise the
        // builder is kept in the field so the tab mediator can read page titles from it.
        binding.pager.adapter = intent.getStringExtra("title")?.let {
            pagerAdapterBuilder = PagerAdapterBuilder(this)
                .page(it, MeterPageFragment::class)
                .onArguments {
                    putInt("year", intent.getIntExtra("year", 0))
                    putString("gameid", intent.getStringExtra("gameid"))
                }
            pagerAdapterBuilder!!.build()
        }
        TabLayoutMediator(binding.tabs, binding.pager) { tab, position ->
            tab.text = pagerAdapterBuilder?.getPageTitle(position)
        }.attach()
        binding.tabs.visibility = (binding.pager.adapter?.itemCount != 0).toVisibility()
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // This runs when the user chooses to leave, such as by pressing Home. On tablets the flag
        // stays false.
        backgroundmode = !isTablet()
    }

    override fun onResume() {
        super.onResume()
        // Returning to the screen ends the background mode set when the user left it.
        backgroundmode = false
    }

    override fun backgroundEnabled(): Boolean {
        return backgroundmode
    }
}
