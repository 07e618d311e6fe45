/*
 * Binds the view_meter_scene_item layout, a ConstraintLayout holding two ImageViews (arrow,
 * icon_play) and one TextView (text1). inflate builds the tree and defers to bind. bind looks up
 * the three ids in that order and either returns a binding with all three set or throws
 * NullPointerException naming the first missing id.
 */
package jp.fendario.tigerstv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.fendario.tigerstv.R;

public final class ViewMeterSceneItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView iconPlay;

  @NonNull
  public final TextView text1;

  /**
   * Private, so an instance exists only after all three lookups in bind have succeeded.
   */
  private ViewMeterSceneItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull ImageView iconPlay, @NonNull TextView text1) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.iconPlay = iconPlay;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMeterSceneItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMeterSceneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Calling with attachToParent true and a null parent makes the addView call throw. A parent
    // given with attachToParent false only shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.view_meter_scene_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout and each found view must match its variable's type, or a
   * ClassCastException is thrown. For example, an icon_play declared as a TextView in the layout
   * fails at its assignment.
   */
  @NonNull
  public static ViewMeterSceneItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.icon_play;
      ImageView iconPlay = ViewBindings.findChildViewById(rootView, id);
      if (iconPlay == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      return new ViewMeterSceneItemBinding((ConstraintLayout) rootView, arrow, iconPlay, text1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
