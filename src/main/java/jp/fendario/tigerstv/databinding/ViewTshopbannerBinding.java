/*
 * Binds the view_tshopbanner layout, a CoordinatorLayout root holding a page indicator and a
 * RecyclerView pager, to typed fields. Callers either inflate the layout through an inflate
 * overload or pass an existing root to bind, and both paths end in bind. It looks up each child by
 * id and builds the binding only when every lookup succeeds; otherwise it throws with the missing
 * id's resource name.
 */
package jp.fendario.tigerstv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.fendario.tigerstv.R;
import jp.fendario.tigerstv.widgets.RecyclerViewPageIndidcator;

public final class ViewTshopbannerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerViewPageIndidcator bannerIndicator;

  @NonNull
  public final RecyclerView bannerPager;

  private ViewTshopbannerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerViewPageIndidcator bannerIndicator, @NonNull RecyclerView bannerPager) {
    this.rootView = rootView;
    this.bannerIndicator = bannerIndicator;
    this.bannerPager = bannerPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTshopbannerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached, and the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTshopbannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, while the
    // parent can still supply layout params. Attaching is done by addView below, so attachToParent
    // true with a null parent fails there.
    View root = inflater.inflate(R.layout.view_tshopbanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTshopbannerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // Lookups run in order. If banner_indicator is missing, id still holds it and banner_pager
      // is never searched. If only banner_pager is missing, id has been reassigned, so the message
      // names banner_pager.
      id = R.id.banner_indicator;
      RecyclerViewPageIndidcator bannerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (bannerIndicator == null) {
        break missingId;
      }

      id = R.id.banner_pager;
      RecyclerView bannerPager = ViewBindings.findChildViewById(rootView, id);
      if (bannerPager == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CoordinatorLayout; any other root type throws
      // ClassCastException here.
      return new ViewTshopbannerBinding((CoordinatorLayout) rootView, bannerIndicator, bannerPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
