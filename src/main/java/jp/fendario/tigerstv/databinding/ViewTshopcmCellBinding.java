/*
 * Binds the view_tshopcm_cell layout, a LinearLayout root containing a FrameLayout and an
 * ImageView, to typed fields. Inflation goes through bind, which searches for the frame first and
 * then the icon. It returns a binding holding both, or throws a NullPointerException naming
 * whichever id was being searched when a lookup came back null.
 */
package jp.fendario.tigerstv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.fendario.tigerstv.R;

public final class ViewTshopcmCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameTshopcm;

  @NonNull
  public final ImageView iconTshopcm;

  private ViewTshopcmCellBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameTshopcm, @NonNull ImageView iconTshopcm) {
    this.rootView = rootView;
    this.frameTshopcm = frameTshopcm;
    this.iconTshopcm = iconTshopcm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTshopcmCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTshopcmCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate hands back the cell root itself, and the optional addView does
    // the attaching; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.view_tshopcm_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTshopcmCellBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // Frame before icon: a missing frame ends the search at once, so a layout missing both
      // children reports only frame_tshopcm.
      id = R.id.frame_tshopcm;
      FrameLayout frameTshopcm = ViewBindings.findChildViewById(rootView, id);
      if (frameTshopcm == null) {
        break missingId;
      }

      id = R.id.icon_tshopcm;
      ImageView iconTshopcm = ViewBindings.findChildViewById(rootView, id);
      if (iconTshopcm == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException.
      return new ViewTshopcmCellBinding((LinearLayout) rootView, frameTshopcm, iconTshopcm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
