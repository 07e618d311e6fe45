/*
 * Binds the view_navigation_header layout, whose FrameLayout root has no child ids to capture, so
 * the binding holds only the root. inflate builds the tree, and bind wraps the root after a null
 * check.
 */
package jp.fendario.tigerstv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.fendario.tigerstv.R;

public final class ViewNavigationHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ViewNavigationHeaderBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNavigationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNavigationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_navigation_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNavigationHeaderBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path, so a null root is reported directly with
    // the message rootView instead of reaching the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the header layout's root element is anything other than a
    // FrameLayout.
    return new ViewNavigationHeaderBinding((FrameLayout) rootView);
  }
}
