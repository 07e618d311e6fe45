/*
 * Shows a five-page swipeable walkthrough of images, after which the user moves on to login.
 * onCreateView inflates the binding. onViewCreated fills the pager with ImageFragment pages and
 * registers a page callback that checks the matching indicator radio and swaps the indicator for
 * the start button around the last page. Both the start and close buttons call finish, which
 * clears the first-time preference and replaces this screen with LoginFragment.
 */
package jp.fendario.tigerstv.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorCompat
import androidx.fragment.app.Fragment
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.viewpager2.widget.ViewPager2
import jp.fendario.tigerstv.R
import jp.fendario.tigerstv.activities.MainActivity
import jp.fendario.tigerstv.adapters.PagerAdapterBuilder
import jp.fendario.tigerstv.databinding.FragmentWalkthroughBinding
import jp.fendario.tigerstv.databinding.ViewWalkthroughImageBinding
import jp.fendario.tigerstv.helpers.alpha
import jp.fendario.tigerstv.models.AppPreference

class WalkthroughFragment : Fragment() {
  /**
   * Set only between onCreateView and onDestroyView; every use goes through ?., so calls made
   * after it is nulled do nothing.
   */
  private var viewBinding: FragmentWalkthroughBinding? = null

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    viewBinding = FragmentWalkthroughBinding.inflate(inflater, container, false)
    return viewBinding?.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    viewBinding?.pager?.let {
      // Five pages, each an ImageFragment whose arguments get its position under "page"; for
      // example, the third page receives 2 and shows walkthrough_03.
      it.adapter = PagerAdapterBuilder(this).pages(5, ImageFragment::class).onArguments {
        position -> putInt("page", position)
      }.build()
    }

    viewBinding?.pager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
      // Holds the previously selected position, so the callback can tell moves onto or off page 4;
      // it starts at 0.
      private var current = 0

      override fun onPageSelected(position: Int) {
        // The position indexes indicators directly, so the page count must not exceed its five
        // ids.
        viewBinding?.pageIndicator?.check(indicators[position])

        // The start button replaces the indicator on arriving at the last page 4, from index 3 or
        // when the pager restores it. The step from 4 back to 3 reverses the swap.
        if (current != 4 && position == 4) {
          viewBinding?.let {
            makeShowAnimation(it.buttonStart).start()
            makeHideAnimation(it.pageIndicator).start()
          }
        }
        if (current == 4 && position == 3) {
          viewBinding?.let {
            makeHideAnimation(it.buttonStart).start()
            makeShowAnimation(it.pageIndicator).start()
          }
        }
        current = position
      }

      override fun onPageScrollStateChanged(state: Int) {}

      override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    })

    viewBinding?.buttonStart?.setOnClickListener {
      finish()
    }

    viewBinding?.buttonClose?.setOnClickListener {
      finish()
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    viewBinding = null
  }

  private fun finish() {
    // The flag is cleared before the screen is replaced; the cast requires the host activity to be
    // MainActivity.
    AppPreference.App(requireContext()).firstTime = false
    (requireActivity() as MainActivity).replaceWith(LoginFragment())
  }

  private fun makeViewAnimation(view: View): ViewPropertyAnimatorCompat {
    return ViewCompat.animate(view).setDuration(200)
  }

  private fun makeShowAnimation(view: View): ViewPropertyAnimatorCompat {
    // The view becomes VISIBLE as soon as the fade starts, so the rising alpha can be seen.
    return makeViewAnimation(view).alpha(0f, 1f).setInterpolator(LinearOutSlowInInterpolator()).withStartAction {
      view.visibility = View.VISIBLE
    }
  }

  private fun makeHideAnimation(view: View): ViewPropertyAnimatorCompat {
    // GONE is set only after the fade ends, so the view stays drawn while alpha falls and then
    // gives up its layout space.
    return makeViewAnimation(view).alpha(1f, 0f).setInterpolator(FastOutLinearInInterpolator()).withEndAction {
      view.visibility = View.GONE
    }
  }

  class ImageFragment : Fragment() {
    private var imageViewBinding: ViewWalkthroughImageBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
      imageViewBinding = ViewWalkthroughImageBinding.inflate(inflater, container, false)
      return imageViewBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      imageViewBinding?.image?.let {
        // The "page" argument put by the pager adapter selects the image; arguments must be
        // present and the value within 0..4.
        it.setImageResource(images[arguments?.getInt("page")!!])
      }
    }

    override fun onDestroyView() {
      super.onDestroyView()
      imageViewBinding = null
    }

    companion object {
      private val images = arrayOf(
        R.drawable.walkthrough_01, R.drawable.walkthrough_02, R.drawable.walkthrough_03,
        R.drawable.walkthrough_04, R.drawable.walkthrough_05)
    }
  }

  companion object {
    private val indicators = arrayOf(R.id.radio_0, R.id.radio_1, R.id.radio_2, R.id.radio_3, R.id.radio_4)
  }
}
