/*
 * Shows one game's enthusiasm meter: a graph image, a grid of per-inning radio buttons and a list
 * of scenes for the chosen inning, where a scene can be swiped to favorite it or tapped to play
 * it. onViewCreated wires up the radio group, the list and the swipe handler, then observes
 * EnthusiasmMeterViewModel and asks it to load the meter for the "year" and "gameid" arguments.
 * Each meter it emits redraws all the buttons and is stored in a field that the adapter reads when
 * playing a scene. A click is then posted on the first button so the list fills. The binding is
 * cleared in onDestroyView, so view access goes through safe calls.
 */
package jp.fendario.tigerstv.fragments

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.squareup.picasso.Picasso
import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.activities.MiniVideoPlayerActivity
import jp.fendario.tigerstv.adapters.RecyclerViewArrayListAdapterBase
import jp.fendario.tigerstv.databinding.FragmentMeterPageBinding
import jp.fendario.tigerstv.databinding.ViewMeterSceneItemBinding
import jp.fendario.tigerstv.helpers.SwipeToFavoriteHandler
import jp.fendario.tigerstv.helpers.bindNullableTo
import jp.fendario.tigerstv.helpers.formatDateString
import jp.fendario.tigerstv.helpers.getTeam
import jp.fendario.tigerstv.helpers.showSnackbar
import jp.fendario.tigerstv.helpers.toVisibility
import jp.fendario.tigerstv.models.FavoriteKind
import jp.fendario.tigerstv.models.data.EnthusiasmMeter
import jp.fendario.tigerstv.viewmodels.EnthusiasmMeterViewModel

class MeterPageFragment : Fragment() {
    /**
     * Indexed in step with inningList: position i sets up button radioIds[i] from inning i. The _0
     * and _1 ids alternate, so i % 2 tells the top row from the bottom row.
     */
    private val radioIds = arrayOf(
        R.id.button_1_0,
        R.id.button_1_1,
        R.id.button_2_0,
        R.id.button_2_1,
        R.id.button_3_0,
        R.id.button_3_1,
        R.id.button_4_0,
        R.id.button_4_1,
        R.id.button_5_0,
        R.id.button_5_1,
        R.id.button_6_0,
        R.id.button_6_1,
        R.id.button_7_0,
        R.id.button_7_1,
        R.id.button_8_0,
        R.id.button_8_1,
        R.id.button_9_0,
        R.id.button_9_1,
        R.id.button_10_0,
        R.id.button_10_1,
        R.id.button_11_0,
        R.id.button_11_1,
        R.id.button_12_0,
        R.id.button_12_1
    )
    /**
     * Picked by i % 2: index 0 for top-row buttons and index 1 for bottom-row buttons.
     */
    private val backgroundDrawables = arrayOf(
        R.drawable.button_border_meter_top_state,
        R.drawable.button_border_meter_bottom_state
    )
    private var viewBinding: FragmentMeterPageBinding? = null
    /**
     * The last non-null meter received. The adapter reads its gameid when it starts playback.
     */
    private var enthusiasmMeter: EnthusiasmMeter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = FragmentMeterPageBinding.inflate(inflater, container, false)
        return viewBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adapter = Adapter(this)
        viewBinding?.listview?.adapter = adapter

        // Each inning's data travels in the button's tag, which the observer below sets. A null
        // tag gives level 0 and an empty scene list.
        viewBinding?.radioGroup?.meterRadioGroup?.checkedChanged = { button ->
            val inning = button.tag as EnthusiasmMeter.Inning?
            viewBinding?.textInning?.text = button.text
            viewBinding?.imageMeter?.setImageDrawable(getInningDrawable(inning?.arrowKind))
            viewBinding?.imageMeter?.setImageLevel(inning?.arrowKind ?: 0)
            viewBinding?.imageMeter?.refreshDrawableState()

            adapter.replaceAll(inning?.scene ?: emptyList())
        }

        // Stays hidden until the view model delivers a meter; the observer then switches it with
        // the error text.
        viewBinding?.meterViews?.visibility = View.GONE
        viewBinding?.listview?.let {
            SwipeToFavoriteHandler
                .attachToRecyclerView(this, it, FavoriteKind.Scene)
                .tag { _, holder -> adapter.getItemFromAdapterPosition(holder.adapterPosition).tagid }
                .done { _, added -> this@MeterPageFragment.showSnackbar(added, R.string.text_favorite_added, R.string.text_favorite_removed) }
        }

        val viewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        ).get(EnthusiasmMeterViewModel::class.java)
        viewModel.enthusiasmMeter.bindNullableTo(this) { value ->
            viewBinding?.meterViews?.visibility = (value != null).toVisibility()
            viewBinding?.textError?.visibility = (value == null).toVisibility()
            // On null only the error text shows, and the buttons keep whatever they showed before.
            if (value == null) return@bindNullableTo

            Picasso.with(requireContext()).load(value.enthusiasmTabletGraph).fit().centerInside().into(viewBinding?.imageGraph)

            // Example: for i = 5 the code uses button_3_1 and inningList[5]; 5 is odd, so the
            // arrow goes below the text and background index 1 is used. Missing buttons are
            // skipped. Indexes past the end of the list give a null inning, which leaves the
            // button disabled and showing "--".
            for (i in radioIds.indices) {
                val button = view.findViewById<RadioButton?>(radioIds[i]) ?: continue
                val inning = value.inningList.getOrNull(i)
                val drawable = getInningDrawable(inning?.arrowKind)
                val backgroundDrawable = backgroundDrawables[i % 2]
                // Even indexes are the top-row buttons, odd indexes the bottom-row ones
                when (i % 2) {
                    0    -> button.setCompoundTopDrawable(drawable)
                    else -> button.setCompoundBottomDrawable(drawable)
                }
                // The arrow and the background both get arrowKind as their drawable level, so
                // drawables that depend on the level change with it.
                button.background = getDrawableWithLevel(backgroundDrawable, inning?.arrowKind)
                button.isEnabled = inning != null
                button.text = inning?.inning ?: "--"
                button.tag = inning
            }

            enthusiasmMeter = value
            // The click is posted to run on a later main-thread pass. It fires checkedChanged for
            // button_1_0, which fills the list with the first inning's scenes.
            Handler(Looper.getMainLooper()).post {
                viewBinding?.radioGroup?.button10?.performClick()
                viewBinding?.radioGroup?.button10?.refreshDrawableState()
            }
        }

        // Throws if the fragment has no arguments or no "gameid" string.
        viewModel.updateEnthusiasmMeter(arguments?.getInt("year")!!, arguments?.getString("gameid")!!)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    private fun getInningDrawable(kind: Int?): Drawable? {
        return getDrawableWithLevel(R.drawable.meter_arrow, kind)
    }

    private fun getDrawableWithLevel(resId: Int, kind: Int?): Drawable? {
        // A null kind becomes level 0.
        return ContextCompat.getDrawable(requireContext(), resId)?.also { it.level = kind ?: 0 }
    }

    private fun CompoundButton.setCompoundTopDrawable(drawable: Drawable?) {
        val density = this.resources.displayMetrics.density
        // setCompoundDrawables draws with the bounds set here, unlike the intrinsic-bounds
        // variant. The size is 20×24 dp converted to pixels, so density 2.0 gives 40×48 px.
        drawable?.setBounds(0, 0, (20 * density).toInt(), (24 * density).toInt())
        this.setCompoundDrawables(null, drawable, null, null)
    }

    private fun CompoundButton.setCompoundBottomDrawable(drawable: Drawable?) {
        val density = this.resources.displayMetrics.density
        drawable?.setBounds(0, 0, (20 * density).toInt(), (24 * density).toInt())
        this.setCompoundDrawables(null, null, null, drawable)
    }

    /**
     * Holds the fragment so it can reach the view model and the stored meter.
     */
    private class Adapter(private val parent: MeterPageFragment) : RecyclerViewArrayListAdapterBase<EnthusiasmMeter.Inning.Scene, ViewMeterSceneItemBinding>(parent.requireContext(), R.layout.view_meter_scene_item) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(ViewMeterSceneItemBinding.inflate(inflater, parent, false))
        }

        override fun onBindItem(holder: ViewHolder, position: Int, item: EnthusiasmMeter.Inning.Scene) {
            holder.binding.text1.text = item.keyword
            holder.binding.root.setOnClickListener {
                // Uses the same owner and factory as onViewCreated, so get returns the fragment's
                // existing view model and its loaded gameInfo.
                val viewModel = ViewModelProvider(
                    parent,
                    ViewModelProvider.AndroidViewModelFactory(parent.requireActivity().application)
                ).get(EnthusiasmMeterViewModel::class.java)
                val info = viewModel.gameInfo.value
                // The title is "VS " plus the team. A missing date or game id becomes an empty
                // string. The tracking label joins the formatted date and the keyword.
                MiniVideoPlayerActivity.play(
                    null,
                    context,
                    "VS ${info?.getTeam()}",
                    info?.date ?: "",
                    item.keyword,
                    parent.enthusiasmMeter?.gameid ?: "",
                    item.tagid,
                    item.playlist,
                    MiniVideoPlayerActivity.Npaw(
                        String.format("%s %s", (info?.date ?: "").formatDateString(), item.keyword),
                        false
                    ),
                    "",
                    "",
                    false
                )
            }
        }
    }
}
