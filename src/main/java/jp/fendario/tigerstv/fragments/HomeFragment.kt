/*
 * Builds the home screen: a looping, page-snapping pickup carousel with an indicator, a
 * pull-to-refresh layout, and a five-page ViewPager switched only by tabs, some of which show
 * count badges. All data comes from the MainViewModel held by the activity. Pull-to-refresh calls
 * updateData, while onResume and a one-minute LiveTimer call updateEssentialData. The badges
 * observe the model's LiveData and count the items that Config.isNew accepts. The view binding is
 * set in onCreateView, used in onViewCreated and cleared in onDestroyView, so all view access goes
 * through nullable calls.
 */
package jp.fendario.tigerstv.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.PagerSnapHelper
import com.google.android.material.tabs.TabLayoutMediator
import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.activities.MainActivity
import jp.fendario.tigerstv.adapters.PagerAdapterBuilder
import jp.fendario.tigerstv.adapters.PickupViewAdapter
import jp.fendario.tigerstv.databinding.FragmentHomeBinding
import jp.fendario.tigerstv.helpers.CircularScrollHelper
import jp.fendario.tigerstv.helpers.LiveTimer
import jp.fendario.tigerstv.helpers.bindNullableTo
import jp.fendario.tigerstv.helpers.setRefreshLocker
import jp.fendario.tigerstv.helpers.showSnackbar
import jp.fendario.tigerstv.models.App
import jp.fendario.tigerstv.models.Config
import jp.fendario.tigerstv.models.Service
import jp.fendario.tigerstv.models.data.Event
import jp.fendario.tigerstv.models.data.Pd
import jp.fendario.tigerstv.models.data.TeamNotice
import jp.fendario.tigerstv.viewmodels.MainViewModel
import jp.fendario.tigerstv.widgets.FragmentWithTitle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * ホームフラグメント。
 */
class HomeFragment : FragmentWithTitle() {
    /**
     * Non-null only between onCreateView and onDestroyView; a callback that runs after the view is
     * gone sees null and its view updates are skipped.
     */
    var viewBinding: FragmentHomeBinding? = null

    /**
     * Resolved from the application instance when the fragment is constructed, so it does not need
     * an attached context.
     */
    override val title: String = App.instance.getString(R.string.title_home)

    // ページ管理をするアダプター。
    private var pagerAdapterBuilder: PagerAdapterBuilder? = null
    // 定期的にデータを更新するタイマー。
    private var updateTimer: LiveTimer? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = FragmentHomeBinding.inflate(inflater, container, false)
        return viewBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ピックアップ用の RecyclerView を構成する。
        viewBinding?.pickupPager?.adapter = PickupViewAdapter(this)

        // ページ単位でスナップさせるヘルパーを構成する。
        val pagerSnapHelper = PagerSnapHelper()
        pagerSnapHelper.attachToRecyclerView(viewBinding?.pickupPager)

        // ピックアップの内容を循環表示する機能を付与する。
        // また、インジケーターを接続する。
        viewBinding?.pickupPager?.let {
            // The same pickup RecyclerView gets the snap helper, the looping helper and the
            // indicator, so all three act on one scroll state.
            CircularScrollHelper().attachToRecyclerView(it)
            viewBinding?.picupIndicator?.attachToRecyclerView(it)
        }

        // スクロール時にリフレッシュ機能を無効にするビュー。
        viewBinding?.refreshLayout?.let { swipeRefresh ->
            viewBinding?.appbarLayout?.setRefreshLocker(swipeRefresh, BIT_APPBAR)
            // Each of the three scrollable views registers with the same refresh layout under its
            // own identifier from the companion object.
            viewBinding?.tabs?.setRefreshLocker(swipeRefresh, BIT_TAB)
            viewBinding?.pickupPager?.setRefreshLocker(swipeRefresh, BIT_PICKUP)
        }

        // リフレッシュが引っ張られたときの動作を登録する。
        viewBinding?.refreshLayout?.setOnRefreshListener {
            // The refresh work runs in a main-thread coroutine, so the snackbar and spinner
            // changes after the update touch views on the UI thread.
            GlobalScope.launch(Dispatchers.Main) {
                // MainActivity の snackbar_location を取得する。
                val snackbarLocation = (activity as? MainActivity)?.binding?.snackbarLocation

                // ViewModel を取得する。
                val mainModel: MainViewModel = ViewModelProvider(requireActivity(), ViewModelProvider.AndroidViewModelFactory(requireActivity().application)).get(MainViewModel::class.java)

                // 画面内のデータを更新する。
                val ret = mainModel.updateData()

                // A failure is reported only when the host is MainActivity and exposes a snackbar
                // location; otherwise it is dropped without a message.
                if (!ret && snackbarLocation != null) {
                    snackbarLocation.showSnackbar(R.string.message_server_connection_failed)
                }

                // Stops the spinner whether or not the update succeeded; if the view was destroyed
                // meanwhile, the binding is null and nothing happens.
                viewBinding?.refreshLayout?.isRefreshing = false
            }
        }

        // タブ切替用のページを準備する。
        pagerAdapterBuilder = PagerAdapterBuilder(this)
            .page(getString(R.string.title_news_notification), NewsFragment::class)
            .page(getString(R.string.title_tshop), TshopFragment::class)
            .page(getString(R.string.title_event_video), EventVideoFragment::class)
            .page(getString(R.string.title_pd), PdFragment::class)
            .page(getString(R.string.title_twitter_video), TwitterVideoFragment::class)

        // タブ切替の ViewPager のスワイプによるページ切替を無効にする。
        // タブでのみ切替を行えるようにする。
        viewBinding?.pager?.isSaveEnabled = false
        // With swiping off, a page changes only when its tab is selected.
        viewBinding?.pager?.isUserInputEnabled = false

        // タブ切替の ViewPager にアダプターを設定する。
        viewBinding?.pager?.adapter = pagerAdapterBuilder?.build()

        // ViewPager にメディエーターを適用する。
        viewBinding?.apply {
            // Tab titles come from the builder by position, in the order pages were added: 0 news,
            // 1 shop, 2 event video, 3 pd, 4 Twitter video.
            TabLayoutMediator(tabs, pager) { tab, position ->
                tab.text = pagerAdapterBuilder?.getPageTitle(position)
            }.attach()
        }

        // 更新済みを示すバッジの表示を構成する。

        // ViewModel を取得する。
        val mainModel: MainViewModel = ViewModelProvider(requireActivity(), ViewModelProvider.AndroidViewModelFactory(requireActivity().application)).get(MainViewModel::class.java)

        // TabLayout の子要素を取得する。
        val tabStrip = viewBinding?.tabs?.getChildAt(0) as LinearLayout
        // The tab views exist only once attach() above has filled the TabLayout, so this lookup
        // must come after it; the list indices follow the page order.
        val tabChildren = (0 until tabStrip.childCount)
            .map { tabStrip.getChildAt(it) as ViewGroup }

        // Badge for tab 0 counts notices whose noticedate Config.isNew accepts; tabs 1 and 4 get
        // no badge.
        observeBadgeUpdate(tabChildren[0], mainModel.teamNotice) { teamNotice: TeamNotice -> teamNotice.notice.count { Config.isNew(it.noticedate) } }
        // Badge for tab 2 first keeps events that Service.isDelivery accepts, then counts the new
        // ones; a null date is replaced by a fixed fallback string before the check.
        observeBadgeUpdate(tabChildren[2], mainModel.event) { event: Event -> event.events.filter { Service.isDelivery(it.date, it.time) }.count { Config.isNew(it.date ?: "00000000") } }
        // Badge for tab 3 counts pd entries by gameDate.
        observeBadgeUpdate(tabChildren[3], mainModel.pd) { pd: Pd -> pd.pd.count { Config.isNew(it.gameDate) } }

        // 定期的にデータを更新するタイマーを開始する。
        updateTimer = LiveTimer(this).also {
            // 1分単位で更新を行う。
            it.schedule(60000) {
                // Fires every 60000 ms, one minute, and refreshes only the essential data, not the
                // full set used by pull-to-refresh.
                GlobalScope.launch(Dispatchers.Main) {
                    mainModel.updateEssentialData()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        GlobalScope.launch(Dispatchers.Main) {
            // The coroutine runs after onResume returns, so the fragment may have detached by
            // then; requireActivity would throw without this check.
            if (isAdded) {
                // ViewModel を取得する。
                val mainModel: MainViewModel = ViewModelProvider(requireActivity(), ViewModelProvider.AndroidViewModelFactory(requireActivity().application)).get(MainViewModel::class.java)
                mainModel.updateEssentialData()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment, which can outlive its view, holds no reference to the
        // destroyed views.
        viewBinding = null
    }

    /**
     * LiveData とデータを元にバッジの表示を更新します。
     *
     * @param tabChild タブに対応する要素
     * @param observable 購読する LiveData
     * @param block 要素の配列のうち、通知すべきものの数を返す処理
     */
    private fun <T> observeBadgeUpdate(tabChild: ViewGroup, observable: LiveData<T?>, block: (T) -> Int) {
        // Null data is treated as zero items, which hides the badge.
        observable
            .bindNullableTo(this) { data ->
                addBadge(tabChild, if (data != null) block(data) else 0)
            }
    }

    /**
     * タブに通知回数を示すバッジを表示します。
     *
     * @param tabChild 表示対象のタブを構成する要素
     * @param count 表示する通知回数
     */
    private fun addBadge(tabChild: ViewGroup, count: Int) {
        // For example, 5 shows "5", 120 shows "99+", and 0 sets the text to "0" but hides the
        // badge.
        val textBadge = getOrAddBadge(tabChild)

        // バッジに通知回数を設定する。
        textBadge.text = if (count <= 99) count.toString() else "99+"

        // 通知回数がゼロの場合、バッジを非表示にする。
        textBadge.visibility = if (count != 0) View.VISIBLE else View.GONE
    }

    /**
     * タブに表示されたバッジを取得します。バッジが存在しない場合、新規に生成して返します。
     *
     * @param tabChild バッジを配置する対象のタブを構成する要素
     * @return バッジとして構成された TextView
     */
    private fun getOrAddBadge(tabChild: ViewGroup): TextView {
        // バッジが追加されていないか確認する。
        tabChild
            .findViewById<TextView>(R.id.badge_text)
            ?.let { return it }

        // バッジのレイアウトをタブに追加する。
        View.inflate(requireContext(), R.layout.view_text_badge, tabChild)

        // 追加したバッジの TextView を返す。
        return tabChild.findViewById<View>(R.id.badge_text) as TextView
    }

    /**
     * The three identifiers are distinct so each view's registration with the refresh layout stays
     * separate.
     */
    companion object {
        // スクロール時にリフレッシュ機能を無効にする対象の識別番号。
        private const val BIT_APPBAR = 0
        private const val BIT_TAB = 1
        private const val BIT_PICKUP = 2
    }
}
