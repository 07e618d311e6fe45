package jp.fendario.tigerstv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.fendario.tigerstv.R;

/**
 * Binding for one row of the starting member table: the home and the visitor player of the same
 * batting order.
 */
public final class ViewStartingMemberTableRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView homePlayer;

  @NonNull
  public final TextView visitorPlayer;

  private ViewStartingMemberTableRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView homePlayer, @NonNull TextView visitorPlayer) {
    this.rootView = rootView;
    this.homePlayer = homePlayer;
    this.visitorPlayer = visitorPlayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStartingMemberTableRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStartingMemberTableRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets this layout's root; the parent only gives layout params.
    View root = inflater.inflate(R.layout.view_starting_member_table_row, parent, false);
    // attachToParent true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStartingMemberTableRowBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block and throws with its resource name.
    int id;
    missingId: {
      id = R.id.home_player;
      TextView homePlayer = ViewBindings.findChildViewById(rootView, id);
      if (homePlayer == null) {
        break missingId;
      }

      id = R.id.visitor_player;
      TextView visitorPlayer = ViewBindings.findChildViewById(rootView, id);
      if (visitorPlayer == null) {
        break missingId;
      }

      return new ViewStartingMemberTableRowBinding((LinearLayout) rootView, homePlayer,
          visitorPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
