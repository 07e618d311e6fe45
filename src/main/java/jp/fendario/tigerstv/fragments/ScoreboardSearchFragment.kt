/*
 * Shows one scoreboard pager page listing player tags and inning tags, and queues a chosen scene
 * playlist on the parent ScoreboardPageFragment. The fragment and both adapters get the same
 * ScoreboardViewModel, scoped to the parent fragment. onViewCreated wires the header navigation,
 * the list toggles and the adapters, and feeds the view model's scene lists into the adapters. The
 * search field and list rows all start SceneSearchActivity for a result that comes back to
 * onActivityResult here. That method updates the shown query and passes the playlist to the
 * parent. The binding exists only between onCreateView and onDestroyView, so every view access
 * uses a null-safe call.
 */
package jp.fendario.tigerstv.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.activities.SceneSearchActivity
import jp.fendario.tigerstv.activities.SingleMeterActivity
import jp.fendario.tigerstv.adapters.PagerAdapterBuilder
import jp.fendario.tigerstv.adapters.RecyclerViewArrayListAdapterBase
import jp.fendario.tigerstv.databinding.FragmentScoreboardSearchBinding
import jp.fendario.tigerstv.databinding.ViewScoreboardSearchTagItemBinding
import jp.fendario.tigerstv.helpers.bindTo
import jp.fendario.tigerstv.helpers.formatDateString
import jp.fendario.tigerstv.helpers.toVisibility
import jp.fendario.tigerstv.models.data.InningSceneList
import jp.fendario.tigerstv.models.data.PlayerSceneList
import jp.fendario.tigerstv.viewmodels.ScoreboardViewModel

class ScoreboardSearchFragment : Fragment() {
    private var viewBinding: FragmentScoreboardSearchBinding? = null
    /**
     * Last query returned by the search screen, sent back as the "query" extra when the search
     * field is tapped so the search reopens with it; empty means no query.
     */
    private var query: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = FragmentScoreboardSearchBinding.inflate(inflater, container, false)
        viewBinding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is shared with the parent fragment
        val viewModel = requireParentFragment().let {
            // Keying the provider on the parent fragment rather than this one returns the same
            // ScoreboardViewModel instance the parent and both adapters use.
            ViewModelProvider(it, ViewModelProvider.AndroidViewModelFactory(it.requireActivity().application))
                .get(ScoreboardViewModel::class.java)
        }

        viewBinding?.header?.textHeader?.text = getString(R.string.text_search)
        viewBinding?.header?.buttonBackward?.setOnClickListener {
            (parentFragment as? ScoreboardPageFragment)?.goBack()
        }
        viewBinding?.header?.buttonForward?.setOnClickListener {
            (parentFragment as? ScoreboardPageFragment)?.goNext()
        }
        // For the first pager page isHead is true, so the negated value is false and the back
        // button is hidden; View.INVISIBLE keeps its layout space so the header does not shift.
        // The forward button works the same way with isTail.
        viewBinding?.header?.buttonBackward?.visibility = PagerAdapterBuilder.isHead(this)
            .not().toVisibility(View.INVISIBLE)
        viewBinding?.header?.buttonForward?.visibility = PagerAdapterBuilder.isTail(this)
            .not().toVisibility(View.INVISIBLE)

        viewBinding?.buttonMore?.setOnClickListener {
            val intent = Intent(activity, SingleMeterActivity::class.java)
            // Bundle.getInt returns 0 for a missing "year" key, so the `!!` on that line only
            // throws when the argument bundle itself is null; the title line also throws when
            // "title" is absent.
            intent.putExtra("title", arguments?.getString("title")!!)
            intent.putExtra("year", arguments?.getInt("year")!!)
            intent.putExtra("gameid", arguments?.getString("gameid"))
            startActivity(intent)
        }
        viewBinding?.editQuery?.setOnClickListener {
            // A shared-element transition bundle is built only when the search field has a
            // transitionName; otherwise the activity starts with a null options bundle and no
            // animation.
            val bundle = viewBinding?.editQuery?.let {
                val transitionName = it.transitionName
                if (transitionName != null) {
                    ActivityOptionsCompat
                        .makeSceneTransitionAnimation(
                            requireActivity(), it, transitionName
                        ).toBundle()
                } else null
            }

            val intent = Intent(activity, SceneSearchActivity::class.java)
            intent.putExtra("gameid", arguments?.getString("gameid"))
            intent.putExtra("date", viewModel.gameInfo.value?.date)
            intent.putExtra("query", query)
            // Every launch in this class uses request code 0, and onActivityResult never checks
            // the code, so results from the field and from both adapters' rows are handled the
            // same way.
            @Suppress("DEPRECATION")
            startActivityForResult(intent, 0, bundle)
        }
        viewBinding?.togglePlayerList?.setOnCheckedChangeListener { _, isChecked ->
            viewBinding?.playerList?.visibility = isChecked.toVisibility()
        }
        viewBinding?.toggleInningList?.setOnCheckedChangeListener { _, isChecked ->
            viewBinding?.inningList?.visibility = isChecked.toVisibility()
        }
        viewBinding?.playerList?.adapter = PlayerAdapter(this)
        viewBinding?.inningList?.adapter = InningAdapter(this)
        // Each emission replaces the whole adapter content; a null list or a null player field
        // shows an empty list.
        viewModel.playerSceneList.bindTo(this) { list ->
            (viewBinding?.playerList?.adapter as? PlayerAdapter)?.replaceAll(list?.player.orEmpty())
        }
        viewModel.inningSceneList.bindTo(this) { list ->
            (viewBinding?.inningList?.adapter as? InningAdapter)?.replaceAll(list?.inningList.orEmpty())
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled search, a missing parent page or a result without "playlist" is dropped with
        // no change. The query is updated before queueing so the field shows what produced the
        // playlist.
        if (resultCode != Activity.RESULT_OK) return
        val parent = parentFragment as? ScoreboardPageFragment ?: return

        if (data != null) {
            val playlist = data.getStringExtra("playlist") ?: return
            val title = data.getStringExtra("title") ?: ""
            val gameid = data.getStringExtra("gameid") ?: ""
            updateQuery(data.getStringExtra("query"))
            // The subtitle is the formatted date from gameid followed by the title. With an empty
            // gameid, it is whatever formatDateString returns for "" plus the title.
            parent.queue(playlist, title, "${gameid.formatDateString()} $title", null, null, null)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so listeners or late callbacks after the view is gone find a null binding and do
        // nothing.
        viewBinding = null
    }

    /**
     * A null or empty query shows the hint string in the theme's hint color, resolved through
     * textColorHint. Any other text shows in white, so the placeholder looks like a filled field
     * only when there is a real query.
     */
    private fun updateQuery(newQuery: String?) {
        val typedValue = TypedValue()
        requireContext().theme.resolveAttribute(
            android.R.attr.textColorHint, typedValue, true
        )

        query = newQuery.orEmpty()
        if (query.isEmpty()) {
            viewBinding?.textQueryHolder?.setTextColor(
                ContextCompat.getColor(requireContext(), typedValue.resourceId)
            )
            viewBinding?.textQueryHolder?.setText(R.string.hint_search_text)
        } else {
            viewBinding?.textQueryHolder?.setTextColor(
                ContextCompat.getColor(requireContext(), android.R.color.white)
            )
            viewBinding?.textQueryHolder?.text = query
        }
    }

    /**
     * Each row shows one player's name. A tap opens the scene search for that player, pre-filled
     * with the name as query and the player's tag ids and keywords.
     */
    private class PlayerAdapter(val fragment: Fragment) :
        RecyclerViewArrayListAdapterBase<PlayerSceneList.Player, ViewScoreboardSearchTagItemBinding>(
            fragment.requireContext(), R.layout.view_scoreboard_search_tag_item
        ) {

        /**
         * Built when the adapter is constructed in onViewCreated, while the parent fragment is
         * attached; requireParentFragment would throw otherwise.
         */
        private val viewModel = fragment.requireParentFragment().let {
            ViewModelProvider(it, ViewModelProvider.AndroidViewModelFactory(it.requireActivity().application))
                .get(ScoreboardViewModel::class.java)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): ViewHolder {
            val viewBinding = ViewScoreboardSearchTagItemBinding.inflate(inflater, parent, false)
            return ViewHolder(viewBinding)
        }

        override fun onBindItem(
            holder: ViewHolder, position: Int, item: PlayerSceneList.Player
        ) {
            holder.binding.text1.text = item.name
            holder.binding.root.setOnClickListener {
                val intent = Intent(context, SceneSearchActivity::class.java)
                intent.putExtra("gameid", fragment.arguments?.getString("gameid"))
                intent.putExtra("query", item.name)
                intent.putExtra("date", viewModel.gameInfo.value?.date)
                intent.putExtra("tagid_LIST", item.tagid.toTypedArray())
                intent.putExtra("keyword_list", item.keyword.toTypedArray())
                @Suppress("DEPRECATION")
                fragment.startActivityForResult(intent, 0)
            }
        }
    }

    /**
     * Works like PlayerAdapter, but a row is an inning and its search covers the tags of every
     * player in that inning.
     */
    private class InningAdapter(val fragment: Fragment) :
        RecyclerViewArrayListAdapterBase<InningSceneList.Inning, ViewScoreboardSearchTagItemBinding>(
            fragment.requireContext(), R.layout.view_scoreboard_search_tag_item
        ) {

        private val viewModel = fragment.requireParentFragment().let {
            ViewModelProvider(it, ViewModelProvider.AndroidViewModelFactory(it.requireActivity().application))
                .get(ScoreboardViewModel::class.java)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): ViewHolder {
            val viewBinding = ViewScoreboardSearchTagItemBinding.inflate(inflater, parent, false)
            return ViewHolder(viewBinding)
        }

        override fun onBindItem(
            holder: ViewHolder, position: Int, item: InningSceneList.Inning
        ) {
            holder.binding.text1.text = item.inning
            holder.binding.root.setOnClickListener {
                val intent = Intent(context, SceneSearchActivity::class.java)
                intent.putExtra("gameid", fragment.arguments?.getString("gameid"))
                intent.putExtra("query", item.inning)
                intent.putExtra("date", viewModel.gameInfo.value?.date)
                // Tag ids and keywords are flattened across the inning's players in order. For
                // example, players with tag ids [1, 2] and [3] give [1, 2, 3]. The matching
                // "inning_list" then holds the inning name three times.
                intent.putExtra("tagid_LIST",
                    item.player.flatMap { it.tagid }.toTypedArray())
                intent.putExtra("keyword_list",
                    item.player.flatMap { it.keyword }.toTypedArray())
                // One inning entry per tag id, parallel to "tagid_LIST"
                intent.putExtra("inning_list",
                    item.player.flatMap { it.tagid }.map { item.inning }.toTypedArray())
                @Suppress("DEPRECATION")
                fragment.startActivityForResult(intent, 0)
            }
        }
    }
}
