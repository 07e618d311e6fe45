/*
 * Hosts the two-tab pager of the My Page screen, with favorites and playlists child fragments, and
 * owns the MyPageViewModel those children share. Once the view exists it builds the pages, links
 * the tabs to the pager and asks the view model to refresh playlists. It repeats that refresh
 * whenever an activity result comes back.
 */
package jp.fendario.tigerstv.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayoutMediator
import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.adapters.PagerAdapterBuilder
import jp.fendario.tigerstv.coroutines.LifecycleScope
import jp.fendario.tigerstv.coroutines.LifecycleScopeSupport
import jp.fendario.tigerstv.databinding.ViewFixedTabLayoutBinding
import jp.fendario.tigerstv.models.App
import jp.fendario.tigerstv.viewmodels.MyPageViewModel
import jp.fendario.tigerstv.widgets.FragmentWithTitle

class MyPageFragment : FragmentWithTitle(), LifecycleScopeSupport {
    /**
     * Resolved once from the application instance when the fragment is constructed, so it does not
     * need an attached context.
     */
    override val title: String = App.instance.getString(R.string.title_mypage)

    /**
     * Set only between onCreateView and onDestroyView and null at other times, which is why the
     * code below uses safe calls.
     */
    private var viewBinding: ViewFixedTabLayoutBinding? = null
    private var pagerAdapterBuilder: PagerAdapterBuilder? = null

    override val scope = LifecycleScope(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = ViewFixedTabLayoutBinding.inflate(inflater, container, false)
        return viewBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The order of pages here sets the tab positions: favorites is position 0 and playlists is
        // 1, and the mediator reads tab titles back by position.
        pagerAdapterBuilder = PagerAdapterBuilder(this)
            .page(getString(R.string.text_favorite), MyPageFavoritesFragment::class)
            .page(getString(R.string.text_playlist), MyPagePlaylistsFragment::class)

        viewBinding?.pager?.apply {
            // The pager neither saves nor restores its own state, and users cannot swipe between
            // pages, so pages change only through the tabs.
            setSaveEnabled(false)
            isUserInputEnabled = false
            adapter = pagerAdapterBuilder?.build()
        }
        viewBinding?.run {
            TabLayoutMediator(tabs, pager) { tab, position ->
                tab.text = pagerAdapterBuilder?.getPageTitle(position)
            }.attach()
        }

        // The view model is scoped to this fragment, so the playlists child, which asks
        // requireParentFragment for it, gets the same instance and sees the refreshed data.
        ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(requireActivity().application)).get(MyPageViewModel::class.java).updatePlaylist()
    }

    /**
     * The playlists child starts its edit activity from this fragment, so results arrive here;
     * playlists are refreshed for every request and result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(requireActivity().application)).get(MyPageViewModel::class.java).updatePlaylist()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        viewBinding = null
    }
}
