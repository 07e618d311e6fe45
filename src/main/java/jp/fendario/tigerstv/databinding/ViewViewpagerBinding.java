/*
 * Binds the view_viewpager layout, whose root is itself a ViewPager2, so rootView and pager hold
 * the same object. Inflation ends in bind, which does no id lookup: it only rejects a null root
 * and casts it.
 */
package jp.fendario.tigerstv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import jp.fendario.tigerstv.R;

public final class ViewViewpagerBinding implements ViewBinding {
  @NonNull
  private final ViewPager2 rootView;

  /**
   * Same instance as rootView, exposed under its own name.
   */
  @NonNull
  public final ViewPager2 pager;

  private ViewViewpagerBinding(@NonNull ViewPager2 rootView, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ViewPager2 getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False returns the pager itself rather than the parent, and addView attaches it only when
    // asked, so a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.view_viewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewViewpagerBinding bind(@NonNull View rootView) {
    // Turns a null root into a NullPointerException whose message is rootView, raised before the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ViewPager2 throws ClassCastException here; this binding has no
    // missing-id path.
    ViewPager2 pager = (ViewPager2) rootView;

    return new ViewViewpagerBinding((ViewPager2) rootView, pager);
  }
}
