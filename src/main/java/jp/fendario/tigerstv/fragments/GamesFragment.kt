/*
 * Shows a game's scoreboard as one swipeable page per inning, with inning-labelled tabs,
 * pull-to-refresh and a timed refresh. onViewCreated builds the pager from a filtered innings list
 * taken from GameInfoViewModel, links the tabs with TabLayoutMediator, and observes game info and
 * loading state to switch visibility, the refresh spinner and the timer. update() takes the game
 * status from the activity-scoped MainViewModel and asks the fragment-scoped GameInfoViewModel to
 * reload; it runs once when the view is created, on each pull and from the timer. viewBinding
 * exists only between onCreateView and onDestroyView, so later accesses go through safe calls.
 */
package jp.fendario.tigerstv.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.adapters.PagerAdapterBuilder
import jp.fendario.tigerstv.coroutines.LifecycleScope
import jp.fendario.tigerstv.coroutines.LifecycleScopeSupport
import jp.fendario.tigerstv.databinding.FragmentGameTabBinding
import jp.fendario.tigerstv.helpers.LiveTimer
import jp.fendario.tigerstv.helpers.bindNullableTo
import jp.fendario.tigerstv.helpers.bindTo
import jp.fendario.tigerstv.helpers.setRefreshLocker
import jp.fendario.tigerstv.helpers.toVisibility
import jp.fendario.tigerstv.helpers.transformNullable
import jp.fendario.tigerstv.models.App
import jp.fendario.tigerstv.viewmodels.GameInfoViewModel
import jp.fendario.tigerstv.viewmodels.MainViewModel
import jp.fendario.tigerstv.widgets.FragmentWithTitle

/**
 * 試合速報ページ
 */
class GamesFragment() : FragmentWithTitle(), LifecycleScopeSupport {

    companion object {
        /**
         * Distinct values handed to setRefreshLocker, one for the pager and one for the tab strip.
         */
        private const val BIT_PAGER = 0
        private const val BIT_TAB = 1
    }

    override val title: String =
        App.instance.getString(R.string.title_news_flash)

    private var pagerAdapterBuilder: PagerAdapterBuilder? = null

    private var viewBinding: FragmentGameTabBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentGameTabBinding.inflate(inflater, container, false)

        return viewBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val modelProvider = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        )
        // The owner is this fragment, so update() resolves the same instance and its reload
        // reaches the observers registered below.
        val gameInfoViewModel = modelProvider[GameInfoViewModel::class.java]
        // 有効なスコアボードだけ取り出す
        val scoreboard = gameInfoViewModel.gameInfo.transformNullable(this) { gameInfo ->
            (gameInfo?.scoreboard ?: emptyList()).filter {
                // どちらかの攻撃の結果が入っているものだけを有効にする
                it.topReport != null || it.lastReport != null
            }
        }

        // ページャーの状態を保存しない
        viewBinding?.pager?.isSaveEnabled = false

        // fragments / tab titles
        // イニング別のページ&タグ生成
        val pagerAdapterBuilder = PagerAdapterBuilder(this)
            .pagesi(
                this, scoreboard, GameDetailsFragment::class,
                { _, pos -> getString(R.string.placeholder_inning, pos + 1) }
            )
            .onArguments { pos -> putInt("inning", pos + 1) }
        this.pagerAdapterBuilder = pagerAdapterBuilder
        // The page at position p gets tab title and "inning" argument p + 1, e.g. position 0
        // becomes inning 1.
        val pagerAdapter = pagerAdapterBuilder.build()

        viewBinding?.pager?.adapter = pagerAdapter

        viewBinding?.let { binding ->
            TabLayoutMediator(binding.tabs, binding.pager) { tab, position ->
                tab.text = pagerAdapterBuilder.getPageTitle(position)
            }.attach()
        }
        viewBinding?.tabs?.tabMode =
            TabLayout.MODE_SCROLLABLE // タブを横スクロール可能にする

        viewBinding?.refreshLayout?.apply {
            setOnRefreshListener { update() }
            viewBinding?.pager?.setRefreshLocker(this, BIT_PAGER)
            viewBinding?.tabs?.setRefreshLocker(this, BIT_TAB)
        }

        updateTimer = LiveTimer(this)

        gameInfoViewModel.gameInfo.bindNullableTo(this) { gameInfo ->
            val scoreboard = gameInfo?.scoreboard
            // True for both null and empty, so an empty scoreboard shows the message instead of
            // the pager.
            val isHidden = scoreboard.isNullOrEmpty()

            viewBinding?.textMessage?.visibility = isHidden.toVisibility()
            viewBinding?.pager?.visibility = (!isHidden).toVisibility()

            // Only null stops here; an empty list goes on to reset the timer.
            if (scoreboard == null) return@bindNullableTo

            // Cancelling first keeps at most one refresh pending, since each new game info would
            // otherwise add another.
            updateTimer?.cancel()
            if (gameInfo.state == "1") // state が "1" のときのみ定期更新
                // Repeats every 60,000 ms, i.e. once a minute, only while state is "1"; any other
                // state leaves the timer cancelled.
                updateTimer?.schedule(60_000) { update() }
        }

        // 現在アクティブなページを最新のイニングに
        viewBinding?.pager?.adapter?.registerAdapterDataObserver(object: RecyclerView.AdapterDataObserver() {
            private var initial = true
            override fun onChanged() {
                // initial stays true until a non-empty scoreboard is seen, so the jump to the
                // latest inning happens once and later data changes never move the user's page.
                if (!initial) return
                val scoreboard = gameInfoViewModel.gameInfo.value?.scoreboard
                if (!scoreboard.isNullOrEmpty()) {
                    initial = false
                    // With 7 scoreboard entries this selects index 6, the last page.
                    viewBinding?.pager?.currentItem = scoreboard.size - 1
                }
            }
        })

        // 読み込みが終わったときだけ更新表示を止める
        gameInfoViewModel.isLoading.bindTo(this) { isLoading ->
            if (isLoading != false) return@bindTo
            // Reached only with false, so this only hides the spinner; showing it is left to the
            // pull gesture.
            viewBinding?.refreshLayout?.isRefreshing = isLoading
        }

        // Initial load when the view appears.
        update()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Callbacks arriving after this point find null and do nothing.
        viewBinding = null
    }

    /**
     * Reloads game info for the current game status; called from the refresh listener, the timer
     * and onViewCreated.
     */
    fun update() {
        val modelProvider = ViewModelProvider(
            requireActivity(),
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        )
        val mainViewModel = modelProvider[MainViewModel::class.java]
        // Throws if gameStatus has no value yet.
        val gameStatus = mainViewModel.gameStatus.value!!

        val gameInfoViewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        )[GameInfoViewModel::class.java]
        gameInfoViewModel.updateGameInfo(gameStatus)
    }

    private var updateTimer: LiveTimer? = null

    override val scope = LifecycleScope(this)
}
