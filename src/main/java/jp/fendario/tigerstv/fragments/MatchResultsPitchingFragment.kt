/*
 * Shows one game's pitching results: a header with each team's name and logo, and two lists of
 * pitcher stats, one for the visitor and one for the home team. onViewCreated subscribes to three
 * streams of the activity-scoped MatchResultsViewModel through bindTo. It then asks the ViewModel
 * to load results for the year and game id taken from the fragment arguments, so the subscriptions
 * are in place before the load is requested. The view binding lives from onCreateView to
 * onDestroyView, and the callbacks reach views only through that nullable field. The two nested
 * adapters fill the same row layout, field by field, from their own item types.
 */
package jp.fendario.tigerstv.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.squareup.picasso.Picasso
import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.adapters.RecyclerViewArrayListAdapterBase
import jp.fendario.tigerstv.coroutines.LifecycleScope
import jp.fendario.tigerstv.coroutines.LifecycleScopeSupport
import jp.fendario.tigerstv.databinding.FragmentMatchResultsPitchingBinding
import jp.fendario.tigerstv.databinding.ViewMatchresultsPitchingBinding
import jp.fendario.tigerstv.helpers.bindTo
import jp.fendario.tigerstv.models.data.MatchResults
import jp.fendario.tigerstv.viewmodels.MatchResultsViewModel

class MatchResultsPitchingFragment : Fragment(), LifecycleScopeSupport {
    /**
     * Null whenever no view exists. Callbacks use ?. on it, so an emission that arrives without a
     * view changes no text.
     */
    private var viewBinding : FragmentMatchResultsPitchingBinding? = null
    override val scope = LifecycleScope(this)

    lateinit var viewModel : MatchResultsViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentMatchResultsPitchingBinding.inflate(inflater, container, false)
        viewBinding = binding

        // Inflate the layout for this fragment
        return binding.root
    }

    /**
     * Every ViewModelProvider here uses requireActivity() as owner, so all four lookups return the
     * same MatchResultsViewModel, which outlives this view. getInt returns 0 for a missing "year",
     * so that !! fails only when arguments is null. A missing "gameid" string fails its !! at
     * once.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 戦評用の試合結果を購読
        ViewModelProvider(requireActivity(), ViewModelProvider.AndroidViewModelFactory(requireActivity().application)).get(
            MatchResultsViewModel::class.java
        ).matchResults.bindTo(this) {
            // 表示項目を更新
            viewBinding?.headerVisitor?.team?.text = it.visitorresults.team

            // skipMemoryCache makes each emission fetch the logo again instead of reusing a cached
            // bitmap. A failed load shows no_image instead.
            Picasso.with(context)
                .load(it.visitorresults.teamImage)
                .skipMemoryCache()
                .error(R.drawable.no_image)
                .into(viewBinding?.headerVisitor?.teamLogo)

            // The home header is filled the same way as the visitor header, from homeresults.
            viewBinding?.headerHome?.team?.text = it.homeresults.team

            Picasso.with(context)
                .load(it.homeresults.teamImage)
                .skipMemoryCache()
                .error(R.drawable.no_image)
                .into(viewBinding?.headerHome?.teamLogo)
        }

        //　リストビュー（ビジター　投手成績）
        AdapterVisitor(view.context).also {
            // The adapter is attached before the subscription, so the first replaceAll fills a
            // list that is already on screen.
            viewBinding?.listVisitor?.adapter = it

            // 戦評用の試合結果を購読
            ViewModelProvider(
                requireActivity(),
                ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
            ).get(MatchResultsViewModel::class.java).visitorPitching.bindTo(this, it::replaceAll)
        }

        //　リストビュー（ホーム　投手成績）
        AdapterHome(view.context).also {
            // Same wiring as the visitor list, fed by homePitching.
            viewBinding?.listHome?.adapter = it

            // 戦評用の試合結果を購読
            ViewModelProvider(
                requireActivity(),
                ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
            ).get(MatchResultsViewModel::class.java).homePitching.bindTo(this, it::replaceAll)
        }

        // 年
        val year = (arguments?.getInt("year"))!!
        // 試合ID
        val gameId = arguments?.getString("gameid")!!

        // 戦評用の試合結果を取得
        ViewModelProvider(
            requireActivity(),
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        ).get(MatchResultsViewModel::class.java).updateMatchResults(year, gameId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops the fragment's hold on the destroyed views while the fragment
        // itself may live on.
        viewBinding = null
    }

    //　リストビュー（ビジター　投手成績）
    class AdapterVisitor(context: Context) : RecyclerViewArrayListAdapterBase<MatchResults.VisitorPitching, ViewMatchresultsPitchingBinding>(context, R.layout.view_matchresults_pitching) {
        /**
         * The row is inflated without attaching it to parent, because the RecyclerView attaches it
         * itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(ViewMatchresultsPitchingBinding.inflate(inflater,parent,false))
        }

        /**
         * Left empty; rows are drawn by the position-only overload below, which fetches its own
         * item.
         */
        override fun onBindItem(holder: ViewHolder, position: Int, item: MatchResults.VisitorPitching) {
        }

        override fun onBindItem(holder: ViewHolder, position: Int) {
            val item = getItem(position)
            // 表示内容を更新
            val viewBinding = holder.binding
            // mark and player are copied as they are.
            viewBinding.mark.text = item.mark
            viewBinding.player.text = item.player
            // The stat fields are nullable. A null stat gives null text, which the TextView shows
            // as empty instead of "null".
            viewBinding.ip.text = item.IP?.toString()
            viewBinding.np.text = item.NP?.toString()
            viewBinding.h.text = item.H?.toString()
            viewBinding.so.text = item.SO?.toString()
            viewBinding.bb.text = item.BB?.toString()
            viewBinding.hbp.text = item.HBP?.toString()
            viewBinding.er.text = item.ER?.toString()
        }
    }

    //　リストビュー（ホーム　投手成績）
    class AdapterHome(context: Context) : RecyclerViewArrayListAdapterBase<MatchResults.HomePitching, ViewMatchresultsPitchingBinding>(context, R.layout.view_matchresults_pitching) {
        /**
         * Mirrors AdapterVisitor; only the item type, MatchResults.HomePitching, differs.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(ViewMatchresultsPitchingBinding.inflate(inflater,parent,false))
        }

        override fun onBindItem(holder: ViewHolder, position: Int, item: MatchResults.HomePitching) {
        }

        override fun onBindItem(holder: ViewHolder, position: Int) {
            val item = getItem(position)
            // 表示内容を更新
            val viewBinding = holder.binding
            viewBinding.mark.text = item.mark
            viewBinding.player.text = item.player
            // Null stats here also show as empty cells, matching the visitor rows.
            viewBinding.ip.text = item.IP?.toString()
            viewBinding.np.text = item.NP?.toString()
            viewBinding.h.text = item.H?.toString()
            viewBinding.so.text = item.SO?.toString()
            viewBinding.bb.text = item.BB?.toString()
            viewBinding.hbp.text = item.HBP?.toString()
            viewBinding.er.text = item.ER?.toString()
        }
    }
}
