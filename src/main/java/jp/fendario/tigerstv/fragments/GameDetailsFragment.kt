/*
 * Shows the reports for one inning from the game info held by the parent fragment's view model.
 * onCreateView inflates the binding, and onViewCreated then binds the matching scoreboard entry
 * and installs a scroll listener that pins the caption scrolled past. The binding is cleared in
 * onDestroyView, so every access uses a null-safe call.
 */
package jp.fendario.tigerstv.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.databinding.FragmentGameDetailsBinding
import jp.fendario.tigerstv.helpers.bindNullableTo
import jp.fendario.tigerstv.helpers.toVisibility
import jp.fendario.tigerstv.helpers.transformNullable
import jp.fendario.tigerstv.viewmodels.GameInfoViewModel

class GameDetailsFragment : Fragment() {

    private var viewBinding: FragmentGameDetailsBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentGameDetailsBinding.inflate(inflater, container, false)
        viewBinding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without arguments nothing is bound; a missing inning reads as 0, which matches no
        // scoreboard entry.
        arguments?.let { args ->
            val inning = args.getInt("inning")
            viewBinding?.captionTop?.text = context?.getString(R.string.placeholder_inning_top, inning)
            viewBinding?.captionBot?.text = context?.getString(R.string.placeholder_inning_bottom, inning)

            // Using the parent fragment as owner makes this fragment share the parent's view model
            // instance.
            val model: GameInfoViewModel? = parentFragment?.let {
                ViewModelProvider(
                    it,
                    ViewModelProvider.AndroidViewModelFactory(it.requireActivity().application)
                ).get(GameInfoViewModel::class.java)
            }

            // Innings are 1-based, so inning 3 reads scoreboard index 2; each caption is shown
            // only when its report is non-null.
            model?.gameInfo?.transformNullable(this) { it?.scoreboard?.getOrNull(inning - 1) }?.bindNullableTo(this) {
                viewBinding?.captionTop?.visibility = (it?.topReport != null).toVisibility()
                viewBinding?.detailsTop?.text = it?.topReport ?: ""
                viewBinding?.captionBot?.visibility = (it?.lastReport != null).toVisibility()
                viewBinding?.detailsBot?.text = it?.lastReport ?: ""
            }

            // Sticky caption: shows the caption scrolled past and pushes it up when the one below reaches it
            viewBinding?.scrollable?.setOnScrollChangeListener { _, _, scrollY, _, _ ->
                val captions: List<TextView?> = listOf(viewBinding?.captionBot, viewBinding?.captionTop)
                // The bottom caption comes first, so when both have scrolled past the lower one
                // wins; index i-1 names the caption below the current one.
                captions.forEachIndexed { i, it ->
                    if (it != null && it.top < scrollY) {
                        viewBinding?.captionSticky?.text = it.text
                        viewBinding?.captionSticky?.isVisible = true
                        val nextCaption = if (i > 0) captions[i - 1] else null
                        if (nextCaption != null && nextCaption.top < scrollY + it.height) {
                            // Example: scrollY 500, caption height 40, next caption top 520 gives
                            // translationY -20, pushing the pinned caption up by the overlap.
                            viewBinding?.captionSticky?.translationY = (nextCaption.top - (scrollY + it.height)).toFloat()
                        } else {
                            viewBinding?.captionSticky?.translationY = 0f
                        }
                        return@setOnScrollChangeListener
                    }
                }
                // Reached only when no caption has scrolled past.
                viewBinding?.captionSticky?.isVisible = false
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here and later callbacks
        // find null.
        viewBinding = null
    }
}
