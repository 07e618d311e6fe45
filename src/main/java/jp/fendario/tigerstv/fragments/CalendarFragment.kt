/*
 * Shows three calendar tabs, each hosting a CalendarPageFragment told apart only by a "mode"
 * argument equal to its tab position. The binding is created in onCreateView, used in
 * onViewCreated to build the pager and link the tabs, and cleared in onDestroyView.
 */
package jp.fendario.tigerstv.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayoutMediator
import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.adapters.PagerAdapterBuilder
import jp.fendario.tigerstv.databinding.ViewFixedTabLayoutBinding
import jp.fendario.tigerstv.models.App
import jp.fendario.tigerstv.widgets.FragmentWithTitle

/**
 * カレンダーメイン画面のタブ Fragment。
 */
class CalendarFragment : FragmentWithTitle() {
    /**
     * Read from App.instance when the fragment is constructed, so the app object must already
     * exist.
     */
    override val title = App.instance.getString(R.string.title_calendar)
    private var viewBinding: ViewFixedTabLayoutBinding? = null
    private var pagerAdapterBuilder: PagerAdapterBuilder? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View  {
        return ViewFixedTabLayoutBinding.inflate(inflater, container, false).also {
            viewBinding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fragment = this

        viewBinding?.pager?.isSaveEnabled = false
        // Swiping is off, so pages change only through the tabs.
        viewBinding?.pager?.isUserInputEnabled = false

        // 自身はカレンダー種別の数だけタブを作成する
        pagerAdapterBuilder = PagerAdapterBuilder(fragment)
            .page(getString(R.string.text_offical_game), CalendarPageFragment::class)
            .page(getString(R.string.text_western_league), CalendarPageFragment::class)
            .page(getString(R.string.text_event), CalendarPageFragment::class)
            .onArguments { position ->
                // 種別を引き数で渡す
                putInt("mode", position)
            }
        // Each page gets its position as "mode", e.g. the third (event) tab gets mode 2.
        viewBinding?.pager?.adapter = pagerAdapterBuilder?.build()
        // Titles are read back from the builder by position, so labels follow the page order
        // above.
        viewBinding?.let { viewBinding ->
            TabLayoutMediator(viewBinding.tabs, viewBinding.pager) { tab, position ->
                tab.text = pagerAdapterBuilder?.getPageTitle(position)
            }.attach()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the fragment holding the destroyed view's binding.
        viewBinding = null
    }
}
