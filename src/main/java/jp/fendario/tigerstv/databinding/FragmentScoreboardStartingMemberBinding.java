/*
 * Wraps the inflated fragment_scoreboard_starting_member layout and keeps typed references to its
 * views, so callers use fields instead of repeated findViewById calls. Both inflate overloads
 * inflate the layout and pass its root to bind. bind looks up each required child once, wraps the
 * included pager header in its own binding, and builds the instance. bind can also be called
 * directly on a view inflated elsewhere. Lookup stops at the first missing view and throws with
 * that view's resource name.
 */
package jp.fendario.tigerstv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.fendario.tigerstv.R;

public final class FragmentScoreboardStartingMemberBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView homeTeam;

  @NonNull
  public final LinearLayout orderLayout;

  /**
   * A ConstraintLayout Group: visibility set on it is applied to every view it references, so the
   * order table's views can be shown or hidden in one call.
   */
  @NonNull
  public final Group orderTable;

  /**
   * Holds the binding built for the included header, not the header View itself.
   */
  @NonNull
  public final ViewPageHeaderBinding pagerHeader;

  @NonNull
  public final TextView textNoData;

  @NonNull
  public final TextView visitorTeam;

  private FragmentScoreboardStartingMemberBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView homeTeam, @NonNull LinearLayout orderLayout, @NonNull Group orderTable,
      @NonNull ViewPageHeaderBinding pagerHeader, @NonNull TextView textNoData,
      @NonNull TextView visitorTeam) {
    this.rootView = rootView;
    this.homeTeam = homeTeam;
    this.orderLayout = orderLayout;
    this.orderTable = orderTable;
    this.pagerHeader = pagerHeader;
    this.textNoData = textNoData;
    this.visitorTeam = visitorTeam;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScoreboardStartingMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScoreboardStartingMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root from it.
    // Because attachToRoot stays false, the inflater returns the layout's own root rather than the
    // parent, which is what bind needs; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_scoreboard_starting_member, parent, false);
    // When attachToParent is true, parent must be non-null, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScoreboardStartingMemberBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id to report it.
    int id;
    // Lookups run in a fixed order and the first null ends the block. If both order_layout and
    // visitor_team are absent, the error names order_layout.
    missingId: {
      id = R.id.home_team;
      TextView homeTeam = ViewBindings.findChildViewById(rootView, id);
      if (homeTeam == null) {
        break missingId;
      }

      id = R.id.order_layout;
      LinearLayout orderLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderLayout == null) {
        break missingId;
      }

      id = R.id.order_table;
      Group orderTable = ViewBindings.findChildViewById(rootView, id);
      if (orderTable == null) {
        break missingId;
      }

      id = R.id.pager_header;
      // The included header is found as a plain View, because its binding class, not this one,
      // knows its inner structure.
      View pagerHeader = ViewBindings.findChildViewById(rootView, id);
      if (pagerHeader == null) {
        break missingId;
      }
      ViewPageHeaderBinding binding_pagerHeader = ViewPageHeaderBinding.bind(pagerHeader);

      id = R.id.text_no_data;
      TextView textNoData = ViewBindings.findChildViewById(rootView, id);
      if (textNoData == null) {
        break missingId;
      }

      id = R.id.visitor_team;
      TextView visitorTeam = ViewBindings.findChildViewById(rootView, id);
      if (visitorTeam == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a NestedScrollView; any other view passed to
      // bind fails here with a ClassCastException.
      return new FragmentScoreboardStartingMemberBinding((NestedScrollView) rootView, homeTeam,
          orderLayout, orderTable, binding_pagerHeader, textNoData, visitorTeam);
    }
    // Reached only through a break. id still holds the value set just before the failed lookup,
    // and getResourceName turns it into a package:type/entry name such as
    // jp.fendario.tigerstv:id/home_team.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
