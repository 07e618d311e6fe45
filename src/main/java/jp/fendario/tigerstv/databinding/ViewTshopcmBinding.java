/*
 * Binds the view_tshopcm layout, a ConstraintLayout root with a RecyclerView list and a close
 * ImageView, to typed fields. The inflate overloads and direct callers all reach bind. bind checks
 * the two ids in a fixed order and builds the binding only when both are found; otherwise it
 * reports the first missing one.
 */
package jp.fendario.tigerstv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.fendario.tigerstv.R;

public final class ViewTshopcmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView tshopcm;

  @NonNull
  public final ImageView tshopcmIconClose;

  private ViewTshopcmBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView tshopcm,
      @NonNull ImageView tshopcmIconClose) {
    this.rootView = rootView;
    this.tshopcm = tshopcm;
    this.tshopcmIconClose = tshopcmIconClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTshopcmBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTshopcmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as the layout root rather than the parent. addView then
    // attaches it only on request, and a null parent fails there.
    View root = inflater.inflate(R.layout.view_tshopcm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTshopcmBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // If tshopcm is missing, the close icon is not searched. If tshopcm exists but
      // tshopcm_icon_close does not, id now holds the icon's id, so the message names
      // tshopcm_icon_close.
      id = R.id.tshopcm;
      RecyclerView tshopcm = ViewBindings.findChildViewById(rootView, id);
      if (tshopcm == null) {
        break missingId;
      }

      id = R.id.tshopcm_icon_close;
      ImageView tshopcmIconClose = ViewBindings.findChildViewById(rootView, id);
      if (tshopcmIconClose == null) {
        break missingId;
      }

      // Both children were found, so only the root cast can still fail, with ClassCastException,
      // if the root is not a ConstraintLayout.
      return new ViewTshopcmBinding((ConstraintLayout) rootView, tshopcm, tshopcmIconClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
