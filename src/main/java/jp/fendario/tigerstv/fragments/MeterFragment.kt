/*
 * Shows a tab strip over a pager of meter pages, one per delivered game, driven by the
 * activity-scoped MainViewModel. The delivered list is filtered to entries whose deliveryFlg is
 * "1", and each emission rebuilds the page adapter and re-links tabs and pager through a fresh
 * TabLayoutMediator. When the current game is delivered, its status is not "3" and its id is
 * absent from the delivered list, one extra page is added for it. The more button opens
 * SceneRankingActivity.
 */
package jp.fendario.tigerstv.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.activities.SceneRankingActivity
import jp.fendario.tigerstv.adapters.PagerAdapterBuilder
import jp.fendario.tigerstv.databinding.FragmentMeterBinding
import jp.fendario.tigerstv.helpers.bindTo
import jp.fendario.tigerstv.helpers.formatDateString
import jp.fendario.tigerstv.helpers.getTeam
import jp.fendario.tigerstv.helpers.toVisibility
import jp.fendario.tigerstv.helpers.transform
import jp.fendario.tigerstv.models.App
import jp.fendario.tigerstv.viewmodels.MainViewModel
import jp.fendario.tigerstv.widgets.FragmentWithTitle

class MeterFragment : FragmentWithTitle() {
    private var viewBinding: FragmentMeterBinding? = null
    private var pagerAdapterBuilder: PagerAdapterBuilder? = null
    private var mediator: TabLayoutMediator? = null

    /**
     * Resolved once through App.instance when the fragment is constructed.
     */
    override val title: String = App.instance.getString(R.string.title_meter)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentMeterBinding.inflate(inflater, container, false)
        viewBinding = binding

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding?.buttonMore?.setOnClickListener {
            val intent = Intent(requireContext(), SceneRankingActivity::class.java)
            startActivity(intent)
        }

        // Scoped to the activity, so this returns the same MainViewModel instance that other
        // callers using this activity and factory receive.
        val model = ViewModelProvider(
            requireActivity(),
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        ).get(MainViewModel::class.java)

        val delivered = model.deliveredList
        // Keeps only entries with deliveryFlg "1"; the delivered list must hold a value, or the
        // non-null assertion throws.
        val data = delivered.transform(this) {
            it!!.filter { game -> game.deliveryFlg == "1" }
        }

        data.bindTo(this) {
            pagerAdapterBuilder = PagerAdapterBuilder(this@MeterFragment)
                .pages(it, MeterPageFragment::class) { meter ->
                    "${meter.date.formatDateString()}\nVS ${meter.team}"
                }.apply{
                    // Both gameStatus and gameInfo must already have values when the list emits,
                    // otherwise these assertions throw.
                    val status = model.gameStatus.value!!
                    val gameInfo = model.gameInfo.value!!

                    // 配信試合か？
                    // 現在の試合が配信一覧にない場合は、そのページを追加する
                    if(gameInfo.deliveryFlg == "1" && status.status != "3"){
                        val currentGameId = status.currentGameid
                        // The lookup uses the unfiltered delivered list, so a current game present
                        // there with a flag other than "1" gets no extra page.
                        if(model.deliveredList.value!!.find{it.gameid == currentGameId} == null){
                            val info = model.gameInfo.value!!
                            page("${info.date.formatDateString()}\nVS ${info.getTeam()}", MeterPageFragment::class)
                        }
                    }
                }.onArguments { pos ->
                    // 配信されていない試合があるため、リストの長さと渡すインデックスの長さが違う
                    val list = data.value!!
                    // Positions below the filtered size map to that list; the appended page sits
                    // at index list.size, e.g. three filtered games put the current game at
                    // position 3 and use gameInfo's id.
                    val gameid = if(pos < list.size){
                        list[pos].gameid
                    }
                    else{
                        model.gameInfo.value!!.gameid
                    }

                    putString("gameid", gameid)
                    putInt("year", model.gameStatus.value!!.gameYear)
                }

            viewBinding?.tabLayout?.pager?.isSaveEnabled = false
            viewBinding?.tabLayout?.pager?.isUserInputEnabled = false
            viewBinding?.tabLayout?.pager?.adapter = pagerAdapterBuilder?.build()
            // Passing itemCount, one past the last index, lets ViewPager2 clamp to the last page:
            // with 4 pages, 4 becomes 3.
            val pos = viewBinding?.tabLayout?.pager?.adapter?.itemCount?: -1
            viewBinding?.tabLayout?.pager?.setCurrentItem(pos, false)
            // Tabs are hidden when there are no pages.
            viewBinding?.tabLayout?.tabs?.visibility = (viewBinding?.tabLayout?.pager?.adapter?.itemCount != 0).toVisibility()

            // The previous emission's mediator is detached before the new one is attached.
            mediator?.detach()
            mediator = viewBinding?.run{
                // Tab labels reuse the builder's titles of the form date, newline, "VS" and team.
                TabLayoutMediator(tabLayout.tabs, tabLayout.pager){ tab, position ->
                    tab.text = pagerAdapterBuilder?.getPageTitle(position)
                }.apply { attach() }
            }
        }

        viewBinding?.tabLayout?.tabs?.tabMode = TabLayout.MODE_SCROLLABLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so later emissions skip view updates through the safe calls.
        viewBinding = null
    }
}
