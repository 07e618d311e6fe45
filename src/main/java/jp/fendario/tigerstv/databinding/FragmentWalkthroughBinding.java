/*
 * Binds the fragment_walkthrough layout: a ViewPager2, close and start buttons, and a RadioGroup
 * page indicator with five radio buttons, each also exposed as its own field. inflate creates the
 * layout unattached, adds it to a parent when asked, and passes the root to bind. bind finds all
 * nine children by id in a fixed order and builds one holder with every reference. If any child is
 * missing, lookup stops there and an exception reports that child's resource name.
 */
package jp.fendario.tigerstv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import jp.fendario.tigerstv.R;

public final class FragmentWalkthroughBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton buttonClose;

  @NonNull
  public final Button buttonStart;

  /**
   * The RadioGroup and the five RadioButton fields are bound independently; holding the group does
   * not replace the individual button references.
   */
  @NonNull
  public final RadioGroup pageIndicator;

  /**
   * A ViewPager2 view. The binding only stores the reference and sets up nothing else on it.
   */
  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final RadioButton radio0;

  @NonNull
  public final RadioButton radio1;

  @NonNull
  public final RadioButton radio2;

  @NonNull
  public final RadioButton radio3;

  @NonNull
  public final RadioButton radio4;

  private FragmentWalkthroughBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton buttonClose, @NonNull Button buttonStart,
      @NonNull RadioGroup pageIndicator, @NonNull ViewPager2 pager, @NonNull RadioButton radio0,
      @NonNull RadioButton radio1, @NonNull RadioButton radio2, @NonNull RadioButton radio3,
      @NonNull RadioButton radio4) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonStart = buttonStart;
    this.pageIndicator = pageIndicator;
    this.pager = pager;
    this.radio0 = radio0;
    this.radio1 = radio1;
    this.radio2 = radio2;
    this.radio3 = radio3;
    this.radio4 = radio4;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWalkthroughBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalkthroughBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the layout's own root is returned, and the parent is used only to
    // derive its layout params.
    View root = inflater.inflate(R.layout.fragment_walkthrough, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWalkthroughBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id to report it.
    int id;
    missingId: {
      // Nine lookups run in this order. If both button_start and radio_3 are missing, the
      // exception names button_start, since the block is left at the first failure.
      id = R.id.button_close;
      ImageButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_start;
      Button buttonStart = ViewBindings.findChildViewById(rootView, id);
      if (buttonStart == null) {
        break missingId;
      }

      id = R.id.page_indicator;
      RadioGroup pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // findChildViewById searches the whole subtree below rootView, so each radio button is found
      // wherever it sits, including inside page_indicator.
      id = R.id.radio_0;
      RadioButton radio0 = ViewBindings.findChildViewById(rootView, id);
      if (radio0 == null) {
        break missingId;
      }

      id = R.id.radio_1;
      RadioButton radio1 = ViewBindings.findChildViewById(rootView, id);
      if (radio1 == null) {
        break missingId;
      }

      id = R.id.radio_2;
      RadioButton radio2 = ViewBindings.findChildViewById(rootView, id);
      if (radio2 == null) {
        break missingId;
      }

      id = R.id.radio_3;
      RadioButton radio3 = ViewBindings.findChildViewById(rootView, id);
      if (radio3 == null) {
        break missingId;
      }

      id = R.id.radio_4;
      RadioButton radio4 = ViewBindings.findChildViewById(rootView, id);
      if (radio4 == null) {
        break missingId;
      }

      // All children exist at this point, so a root that is not a FrameLayout fails only at this
      // cast.
      return new FragmentWalkthroughBinding((FrameLayout) rootView, buttonClose, buttonStart,
          pageIndicator, pager, radio0, radio1, radio2, radio3, radio4);
    }
    // id is left at the failing lookup, and getResourceName renders it as package:type/entry, for
    // example jp.fendario.tigerstv:id/radio_0.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
