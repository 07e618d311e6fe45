/*
 * Binds the pitching header layout, a LinearLayout root holding a team TextView and a team logo
 * ImageView under the same ids, team and team_logo, that the batting header uses. inflate creates
 * the header and passes it to bind, which needs both children or throws.
 */
package jp.fendario.tigerstv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.fendario.tigerstv.R;

public final class ViewMatchresultsPitchingHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView team;

  @NonNull
  public final ImageView teamLogo;

  private ViewMatchresultsPitchingHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView team, @NonNull ImageView teamLogo) {
    this.rootView = rootView;
    this.team = team;
    this.teamLogo = teamLogo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMatchresultsPitchingHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMatchresultsPitchingHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the header root. It is attached by addView only on
    // request, which fails on a null parent.
    View root = inflater.inflate(R.layout.view_matchresults_pitching_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMatchresultsPitchingHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id is reported after the block.
    int id;
    missingId: {
      id = R.id.team;
      TextView team = ViewBindings.findChildViewById(rootView, id);
      if (team == null) {
        break missingId;
      }

      id = R.id.team_logo;
      ImageView teamLogo = ViewBindings.findChildViewById(rootView, id);
      if (teamLogo == null) {
        break missingId;
      }

      // Both children were found by now; the cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new ViewMatchresultsPitchingHeaderBinding((LinearLayout) rootView, team, teamLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
