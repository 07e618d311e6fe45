/*
 * Binds the meter layout, whose constraint root holds a more button, a ranking text and an
 * embedded tab layout. inflate builds the tree and calls bind. bind finds the three children by id
 * in order and wraps the tab layout view in a ViewFixedTabLayoutBinding. It throws a
 * NullPointerException naming the first id it cannot find.
 */
package jp.fendario.tigerstv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.fendario.tigerstv.R;

public final class FragmentMeterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonMore;

  /**
   * Holds a nested binding object rather than the tab view itself; bind builds it from the view
   * found under tab_layout.
   */
  @NonNull
  public final ViewFixedTabLayoutBinding tabLayout;

  @NonNull
  public final TextView textRanking;

  private FragmentMeterBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonMore,
      @NonNull ViewFixedTabLayoutBinding tabLayout, @NonNull TextView textRanking) {
    this.rootView = rootView;
    this.buttonMore = buttonMore;
    this.tabLayout = tabLayout;
    this.textRanking = textRanking;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach off so that bind receives the layout root; a true flag needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.fragment_meter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeterBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.button_more;
      Button buttonMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonMore == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      View tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      // Built only once the tab_layout view is known to be non-null, so the nested bind never sees
      // null.
      ViewFixedTabLayoutBinding binding_tabLayout = ViewFixedTabLayoutBinding.bind(tabLayout);

      id = R.id.text_ranking;
      TextView textRanking = ViewBindings.findChildViewById(rootView, id);
      if (textRanking == null) {
        break missingId;
      }

      return new FragmentMeterBinding((ConstraintLayout) rootView, buttonMore, binding_tabLayout,
          textRanking);
    }
    // Reached only through a break; if button_more and tab_layout are found but text_ranking is
    // not, id names text_ranking here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
