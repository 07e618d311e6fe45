/*
 * Shows two fixed search tabs, a season search and a bonus video search, in a pager with swiping
 * disabled. Both pages get the same year and game id taken from the launching intent. The same
 * background-mode flag as the other screens is set on user leave for phones and cleared on resume.
 */
package jp.fendario.tigerstv.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.tabs.TabLayoutMediator
import jp.fendario.tigerstv.adapters.PagerAdapterBuilder
import jp.fendario.tigerstv.coroutines.LifecycleScope
import jp.fendario.tigerstv.coroutines.LifecycleScopeSupport
import jp.fendario.tigerstv.databinding.ViewFixedTabLayoutBinding
import jp.fendario.tigerstv.fragments.EventSearchFragment
import jp.fendario.tigerstv.fragments.SeasonSearchFragment
import jp.fendario.tigerstv.helpers.isTablet
import jp.fendario.tigerstv.helpers.toVisibility

/**
 * 動画を検索
 */
class SearchActivity : AppCompatActivity(), LifecycleScopeSupport, IBackgrounder {
    override val scope = LifecycleScope(this)

    // 画面
    private lateinit var binding: ViewFixedTabLayoutBinding
    private var pagerAdapterBuilder: PagerAdapterBuilder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 画面
        binding = ViewFixedTabLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The pager does not save its own state; pages come from the builder on each create.
        binding.pager.isSaveEnabled = false
        binding.pager.isUserInputEnabled = false

        // The order of the page calls gives the tab order, season first.
        pagerAdapterBuilder = PagerAdapterBuilder(this)
            .page("シーズン", SeasonSearchFragment::class)
            .page("特典映像", EventSearchFragment::class)
            .onArguments {
                // A missing year extra becomes 0. getStringExtra gives null when gameid is absent,
                // so pages may receive a null game id.
                putInt("year", intent.getIntExtra("year", 0))
                putString("gameid", intent.getStringExtra("gameid"))
            }
        binding.pager.adapter = pagerAdapterBuilder?.build()
        // ページ名をもとにタブの設定
        TabLayoutMediator(binding.tabs, binding.pager) { tab, position ->
            tab.text = pagerAdapterBuilder?.getPageTitle(position)
        }.attach()
        // The two pages here give a non-zero count, so the tabs are made visible.
        binding.tabs.visibility = (binding.pager.adapter?.itemCount != 0).toVisibility()
    }

    // バックグラウンド表示
    private var backgroundmode = false
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // Tablets never enter background mode; phones do until onResume clears the flag.
        backgroundmode = !isTablet()
    }
    override fun onResume() {
        super.onResume()
        // Returning to the screen ends the background mode set when the user left it.
        backgroundmode = false
    }
    override fun backgroundEnabled() = backgroundmode
}
