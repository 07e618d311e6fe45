/*
 * Binds the view_multicamera_cell layout: a LinearLayout root with a FrameLayout
 * (frame_multicamera) and a TextView (text_multicamera). inflate creates the tree and passes it to
 * bind. bind checks frame_multicamera before text_multicamera and throws NullPointerException for
 * the first one missing; otherwise it returns a binding holding both views plus the root.
 */
package jp.fendario.tigerstv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.fendario.tigerstv.R;

public final class ViewMulticameraCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the FrameLayout itself is bound; views a caller later adds inside it are not reachable
   * through this binding.
   */
  @NonNull
  public final FrameLayout frameMulticamera;

  @NonNull
  public final TextView textMulticamera;

  private ViewMulticameraCellBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameMulticamera, @NonNull TextView textMulticamera) {
    this.rootView = rootView;
    this.frameMulticamera = frameMulticamera;
    this.textMulticamera = textMulticamera;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMulticameraCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMulticameraCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false gives the root LayoutParams from that parent
    // without adding it, so adding the root is left to the caller. Passing true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.view_multicamera_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMulticameraCellBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.frame_multicamera;
      FrameLayout frameMulticamera = ViewBindings.findChildViewById(rootView, id);
      if (frameMulticamera == null) {
        break missingId;
      }

      id = R.id.text_multicamera;
      TextView textMulticamera = ViewBindings.findChildViewById(rootView, id);
      if (textMulticamera == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout's root element is a LinearLayout; the two
      // child views are already typed by their lookups.
      return new ViewMulticameraCellBinding((LinearLayout) rootView, frameMulticamera,
          textMulticamera);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
