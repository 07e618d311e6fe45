/*
 * Shows the batting lines of both teams in one game as two lists, each under a header with the
 * team name and logo. onViewCreated fetches the activity-scoped MatchResultsViewModel, binds its
 * matchResults, visitorBatting and homeBatting data to the headers and to two adapters, then asks
 * it to load the game named by the "year" and "gameid" arguments. The view binding exists only
 * between onCreateView and onDestroyView, so view accesses go through safe calls. Both adapters
 * inflate the same row layout and fill it from the fields of one batting row.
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
import jp.fendario.tigerstv.databinding.FragmentMatchResultsBattingBinding
import jp.fendario.tigerstv.databinding.ViewMatchresultsBattingBinding
import jp.fendario.tigerstv.helpers.bindTo
import jp.fendario.tigerstv.models.data.MatchResults
import jp.fendario.tigerstv.viewmodels.MatchResultsViewModel

class MatchResultsBattingFragment : Fragment(), LifecycleScopeSupport {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not keep the
     * destroyed view tree alive while it sits on the back stack.
     */
    private var viewBinding: FragmentMatchResultsBattingBinding? = null
    lateinit var viewModel: MatchResultsViewModel

    override val scope: LifecycleScope = LifecycleScope(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        viewBinding = FragmentMatchResultsBattingBinding.inflate(
            inflater, container, false
        )
        return viewBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Shared with the activity so the other match result tabs see the same data
        val matchResultsViewModel = ViewModelProvider(
            requireActivity(),
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        ).get(MatchResultsViewModel::class.java)

        // Fills both headers from the visitor and home parts of the loaded match. skipMemoryCache
        // stops Picasso from reading or saving these logos in its memory cache, and a failed load
        // shows no_image instead.
        matchResultsViewModel.matchResults.bindTo(this) {
            viewBinding?.headerVisitor?.team?.text = it.visitorresults.team
            Picasso.with(context)
                .load(it.visitorresults.teamImage)
                .skipMemoryCache()
                .error(R.drawable.no_image)
                .into(viewBinding?.headerVisitor?.teamLogo)

            viewBinding?.headerHome?.team?.text = it.homeresults.team
            Picasso.with(context)
                .load(it.homeresults.teamImage)
                .skipMemoryCache()
                .error(R.drawable.no_image)
                .into(viewBinding?.headerHome?.teamLogo)
        }

        // Each list gets its own adapter. replaceAll swaps the whole row set whenever the view
        // model publishes new batting rows for that side.
        val adapterVisitor = AdapterVisitor(view.context)
        viewBinding?.listVisitor?.adapter = adapterVisitor
        matchResultsViewModel.visitorBatting.bindTo(this) {
            adapterVisitor.replaceAll(it)
        }

        val adapterHome = AdapterHome(view.context)
        viewBinding?.listHome?.adapter = adapterHome
        matchResultsViewModel.homeBatting.bindTo(this) {
            adapterHome.replaceAll(it)
        }

        // The !! throws NullPointerException when the fragment has no arguments. If the bundle
        // exists but lacks "year", getInt returns 0 rather than null, so the load runs with year
        // 0.
        val year = arguments?.getInt("year")!!
        val gameId = arguments?.getString("gameid")!!

        // The load is requested only after every observer above is bound, so the results reach the
        // headers and both lists.
        matchResultsViewModel.updateMatchResults(year, gameId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    /**
     * Renders MatchResults.VisitorBatting rows into view_matchresults_batting rows.
     */
    internal class AdapterVisitor(context: Context) : RecyclerViewArrayListAdapterBase<MatchResults.VisitorBatting, ViewMatchresultsBattingBinding>(
        context, R.layout.view_matchresults_batting
    ) {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ViewHolder {
            val binding = ViewMatchresultsBattingBinding.inflate(inflater, parent, false)
            return ViewHolder(binding)
        }

        /**
         * Nullable counts pass through ?.toString(), so a missing AB, H, RBI, HR or BR sets null
         * text and the cell shows blank rather than "null".
         */
        override fun onBindItem(viewHolder: ViewHolder, position: Int) {
            val item = getItem(position)
            viewHolder.binding.position.text = item.position
            viewHolder.binding.player.text = item.player
            viewHolder.binding.avg.text = item.AVG
            viewHolder.binding.ab.text = item.AB?.toString()
            viewHolder.binding.h.text = item.H?.toString()
            viewHolder.binding.rbi.text = item.RBI?.toString()
            viewHolder.binding.hr.text = item.HR?.toString()
            viewHolder.binding.br.text = item.BR?.toString()
        }

        override fun onBindItem(viewHolder: ViewHolder, position: Int, item: MatchResults.VisitorBatting) {
        }
    }

    /**
     * Renders MatchResults.HomeBatting rows with the same row layout and the same field mapping as
     * AdapterVisitor.
     */
    internal class AdapterHome(context: Context) : RecyclerViewArrayListAdapterBase<MatchResults.HomeBatting, ViewMatchresultsBattingBinding>(
        context, R.layout.view_matchresults_batting
    ) {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ViewHolder {
            val binding = ViewMatchresultsBattingBinding.inflate(inflater, parent, false)
            return ViewHolder(binding)
        }

        override fun onBindItem(viewHolder: ViewHolder, position: Int) {
            val item = getItem(position)
            viewHolder.binding.position.text = item.position
            viewHolder.binding.player.text = item.player
            viewHolder.binding.avg.text = item.AVG
            viewHolder.binding.ab.text = item.AB?.toString()
            viewHolder.binding.h.text = item.H?.toString()
            viewHolder.binding.rbi.text = item.RBI?.toString()
            viewHolder.binding.hr.text = item.HR?.toString()
            viewHolder.binding.br.text = item.BR?.toString()
        }

        override fun onBindItem(viewHolder: ViewHolder, position: Int, item: MatchResults.HomeBatting) {
        }
    }
}
