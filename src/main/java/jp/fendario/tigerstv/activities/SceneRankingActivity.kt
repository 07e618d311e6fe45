/*
 * Shows the scene ranking as one tab and page per month. The month list comes from the view model.
 * A progress indicator is shown before the ranking is requested and hidden each time the observed
 * list arrives. A null or empty list shows the preparing message instead of building pages. A
 * background-mode flag, set when a phone user leaves and cleared on resume, answers
 * backgroundEnabled.
 */
package jp.fendario.tigerstv.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.adapters.PagerAdapterBuilder
import jp.fendario.tigerstv.coroutines.LifecycleScope
import jp.fendario.tigerstv.coroutines.LifecycleScopeSupport
import jp.fendario.tigerstv.databinding.ViewFixedTabLayoutBinding
import jp.fendario.tigerstv.fragments.SceneRankingPageFragment
import jp.fendario.tigerstv.helpers.bindNullableTo
import jp.fendario.tigerstv.helpers.isTablet
import jp.fendario.tigerstv.helpers.toVisibility
import jp.fendario.tigerstv.viewmodels.SceneRankingViewModel

/**
 * シーンランキング
 */
class SceneRankingActivity : AppCompatActivity(), LifecycleScopeSupport, IBackgrounder {
    override val scope = LifecycleScope(this)

    // 画面
    private lateinit var binding: ViewFixedTabLayoutBinding
    private var pagerAdapterBuilder: PagerAdapterBuilder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 画面
        binding = ViewFixedTabLayoutBinding.inflate(layoutInflater).also {
            setContentView(it.root)
            // Pager state is not saved by the view hierarchy, and swiping is off, so pages change
            // only through the tabs and are rebuilt from the view model's data.
            it.pager.isSaveEnabled = false
            it.pager.isUserInputEnabled = false
            it.tabs.tabMode = TabLayout.MODE_SCROLLABLE
            // Tabs stay hidden until a non-empty month list has produced an adapter.
            it.tabs.visibility = View.GONE
        }

        // The activity-scoped provider hands back the same view model across configuration
        // changes, so the months observed here outlive recreation.
        val viewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(application)
        )[SceneRankingViewModel::class.java]

        // シーンランキング
        viewModel.months.bindNullableTo(this) { months ->
            // ランキング準備中メッセージの表示
            val beforeRanking = months.isNullOrEmpty()
            // With no months, the pager is not touched and only the message is shown.
            if (beforeRanking) {
                binding.textError.text = getString(R.string.text_preparing_ranking)
                binding.textError.visibility = View.VISIBLE
            } else {
                binding.textError.visibility = View.GONE

                // シーンランキングページ
                pagerAdapterBuilder = PagerAdapterBuilder(this)
                    .pages(months, SceneRankingPageFragment::class) {
                        getString(R.string.placeholder_month, it.month)
                    }
                    .onArguments { i ->
                        putInt("month", i)
                    }
                // The builder is kept in a field because the mediator's title callback reads it
                // after this observer returns.
                binding.pager.adapter = pagerAdapterBuilder?.build()
                // タブの表示
                binding.tabs.visibility =
                    (binding.pager.adapter?.itemCount != 0).toVisibility()
                // ページ名をもとにタブの設定
                TabLayoutMediator(binding.tabs, binding.pager) { tab, position ->
                    tab.text = pagerAdapterBuilder?.getPageTitle(position)
                }.attach()
            }
            // 更新中表示
            binding.progress.visibility = View.GONE
        }
        // Shown before the request; the months observer hides it whether or not any months came
        // back.
        binding.progress.visibility = View.VISIBLE
        viewModel.updateRanking()
    }

    // バックグラウンド表示
    private var backgroundmode = false
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // Only phones enter background mode when the user leaves; onResume clears it again.
        backgroundmode = !isTablet()
    }
    override fun onResume() {
        super.onResume()
        // Returning to the screen ends the background mode set when the user left it.
        backgroundmode = false
    }
    /**
     * True only between leaving the screen on a phone and the next onResume.
     */
    override fun backgroundEnabled() = backgroundmode
}
