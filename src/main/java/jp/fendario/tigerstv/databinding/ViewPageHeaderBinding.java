/*
 * Binds the view_page_header layout: a ConstraintLayout root with a backward Button, a forward
 * Button and a header TextView. inflate builds the tree and hands its root to bind. bind looks up
 * button_backward, button_forward and text_header in that order and throws NullPointerException
 * naming the first missing one. Otherwise it returns a binding that exposes all three.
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

public final class ViewPageHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both buttons are exposed without listeners; this binding attaches no click handling, so
   * callers wire each one themselves.
   */
  @NonNull
  public final Button buttonBackward;

  @NonNull
  public final Button buttonForward;

  @NonNull
  public final TextView textHeader;

  private ViewPageHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonBackward, @NonNull Button buttonForward,
      @NonNull TextView textHeader) {
    this.rootView = rootView;
    this.buttonBackward = buttonBackward;
    this.buttonForward = buttonForward;
    this.textHeader = textHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, the addView call throws. With a parent and
    // false, the root only takes LayoutParams from it.
    View root = inflater.inflate(R.layout.view_page_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPageHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // If both buttons were missing, only button_backward would be named, since the block exits at
    // the first failed lookup.
    missingId: {
      id = R.id.button_backward;
      Button buttonBackward = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackward == null) {
        break missingId;
      }

      id = R.id.button_forward;
      Button buttonForward = ViewBindings.findChildViewById(rootView, id);
      if (buttonForward == null) {
        break missingId;
      }

      id = R.id.text_header;
      TextView textHeader = ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. The found views are already typed, so a button id
      // placed on a view that is not a Button fails at its own assignment, not here.
      return new ViewPageHeaderBinding((ConstraintLayout) rootView, buttonBackward, buttonForward,
          textHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
