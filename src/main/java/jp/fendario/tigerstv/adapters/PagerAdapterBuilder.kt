/*
 * Collects an ordered list of page titles and fragment classes through chained calls, then builds
 * a ViewPager2 FragmentStateAdapter hosted by either an activity or a fragment. The adapter holds
 * no copy of the list: its item count and the fragments it creates are read from the builder each
 * time. When built, the adapter installs a refresh callback, so LiveData-driven page lists can
 * rebuild the list and redraw the pager. Each created fragment gets a fresh argument Bundle,
 * filled by an optional caller hook and then by first-page and last-page flags that the companion
 * helpers read back.
 */
package jp.fendario.tigerstv.adapters

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import jp.fendario.tigerstv.helpers.newInstance
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
class PagerAdapterBuilder {
    private val _pages = arrayListOf<Pair<String, KClass<out Fragment>>>()
    private var fragmentActivity: FragmentActivity? = null
    private var fragment: Fragment? = null
    private var _notify: (() -> Unit)? = null
    private var _onArgument: ((Bundle, Int) -> Unit)? = null

    private fun getCount(): Int {
        return _pages.size
    }

    private fun getItem(position: Int): Fragment {
        // A new instance is made on every call. The caller hook runs first, so the X_HEAD and
        // X_TAIL values written after it replace any keys of the same name it sets. With three
        // pages, position 2 gets head false and tail true. A single page gets both flags true.
        return instantiate(position).apply {
            val bundle = Bundle()
            _onArgument?.invoke(bundle, position)
            bundle.putBoolean(X_HEAD, (position == 0))
            bundle.putBoolean(X_TAIL, ((position + 1) == getCount()))
            arguments = bundle
        }
    }

    private fun instantiate(position: Int): Fragment {
        return _pages[position].second.newInstance()
    }

    fun getPageTitle(position: Int): String {
        return _pages[position].first
    }

    constructor()

    constructor(fragmentActivity: FragmentActivity) : this() {
        this.fragmentActivity = fragmentActivity
    }

    constructor(fragment: Fragment) : this() {
        this.fragment = fragment
    }

    fun <T : Fragment> page(klass: KClass<T>): PagerAdapterBuilder = page("", klass)
    fun <T : Fragment> page(title: String, klass: KClass<T>): PagerAdapterBuilder {
        _pages.add(title to klass)
        return this
    }

    /**
     * Every page gets an empty title.
     */
    fun <T : Fragment> pages(count: Int, klass: KClass<T>): PagerAdapterBuilder = pages(count, klass, { "" })
    fun <T : Fragment> pages(count: Int, klass: KClass<T>, title: (idx: Int) -> String): PagerAdapterBuilder {
        for (position in 0 until count) page(title(position), klass)
        return this
    }

    fun <T : Fragment, U> pages(data: List<U>, klass: KClass<T>, title: (src: U) -> String): PagerAdapterBuilder {
        for (element in data) page(title(element), klass)
        return this
    }

    fun <T : Fragment, U> pages(owner: LifecycleOwner, data: LiveData<List<U>>, klass: KClass<T>, title: (src: U) -> String): PagerAdapterBuilder {
        return pagesi(owner, data, klass, { d, _ -> title(d) })
    }

    fun <T : Fragment, U> pagesi(owner: LifecycleOwner, data: LiveData<List<U>>, klass: KClass<T>, title: (src: U, idx: Int) -> String): PagerAdapterBuilder {
        // Each emission replaces the whole list, so pages added earlier by other calls are dropped
        // too. A null list leaves no pages. The adapter is then refreshed, but only if one has
        // already been built.
        data.observe(owner, Observer {
            _pages.clear()
            it?.forEachIndexed { i, d -> page(title(d, i), klass) }
            _notify?.invoke()
        })
        // Adds the current value right away when the owner is not yet started, because the
        // observer runs only then; a started owner's observer has already added it above.
        if (!owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
            data.value?.forEachIndexed { i, d -> page(title(d, i), klass) }
        return this
    }

    /**
     * Only the last block passed is kept. It runs with the new Bundle as receiver and the page
     * position as its argument.
     */
    fun onArguments(block: Bundle.(Int) -> Unit): PagerAdapterBuilder {
        _onArgument = block
        return this
    }

    fun build(): FragmentStateAdapter? {
        var pagerAdapter: FragmentStateAdapter? = null
        // Each constructor sets at most one host. The no-argument constructor leaves both null, so
        // build returns null.
        if (fragmentActivity != null) pagerAdapter = ActivityPagerAdapter(fragmentActivity!!)
        if (fragment != null) pagerAdapter = FragmentPagerAdapter(fragment!!)
        return pagerAdapter
    }

    inner class ActivityPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
        init {
            // Setting the callback here lets the LiveData observers refresh this adapter. Building
            // a second adapter replaces the callback, so only the newest adapter is notified.
            _notify = {
                notifyDataSetChanged()
            }
        }

        override fun getItemCount(): Int {
            return this@PagerAdapterBuilder.getCount()
        }

        override fun createFragment(position: Int): Fragment {
            return this@PagerAdapterBuilder.getItem(position)
        }
    }

    inner class FragmentPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        init {
            _notify = {
                notifyDataSetChanged()
            }
        }

        override fun getItemCount(): Int {
            return this@PagerAdapterBuilder.getCount()
        }

        override fun createFragment(position: Int): Fragment {
            return this@PagerAdapterBuilder.getItem(position)
        }
    }

    companion object {
        const val X_HEAD = "x-head"
        const val X_TAIL = "x-tail"

        /**
         * If the arguments or the key are missing, the result is false, so a fragment not created
         * by this adapter counts as neither head nor tail.
         */
        fun isHead(fragment: Fragment): Boolean {
            return fragment.arguments?.getBoolean(X_HEAD, false) ?: false
        }

        fun isTail(fragment: Fragment): Boolean {
            return fragment.arguments?.getBoolean(X_TAIL, false) ?: false
        }
    }
}
