/*
 * Binds the view_tshopcm_sponsor layout, a ConstraintLayout root with one sponsor ImageView, to
 * typed fields. Both inflate overloads pass the inflated root to bind. bind looks up the single
 * image id and either returns the binding or throws with that id's resource name.
 */
package jp.fendario.tigerstv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.fendario.tigerstv.R;

public final class ViewTshopcmSponsorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView tshopcmSponsorImage;

  private ViewTshopcmSponsorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView tshopcmSponsorImage) {
    this.rootView = rootView;
    this.tshopcmSponsorImage = tshopcmSponsorImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTshopcmSponsorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTshopcmSponsorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes inflate return the sponsor layout's root instead of the parent. addView attaches
    // it only when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_tshopcm_sponsor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTshopcmSponsorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // This is the only lookup, so a failure always reports tshopcm_sponsor_image.
      id = R.id.tshopcm_sponsor_image;
      ImageView tshopcmSponsorImage = ViewBindings.findChildViewById(rootView, id);
      if (tshopcmSponsorImage == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; another type throws ClassCastException.
      return new ViewTshopcmSponsorBinding((ConstraintLayout) rootView, tshopcmSponsorImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
