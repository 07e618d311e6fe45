/*
 * Binds the view_player_record_row layout to typed references to its ConstraintLayout root, three
 * TextViews (place, player, points), a LinearLayout, an ImageView and another TextView. inflate
 * creates the tree, attaching it to the parent only by an explicit addView, then calls bind. bind
 * finds the six views by ID in field order and builds the binding, or throws a
 * NullPointerException naming the first missing ID.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.fendario.tigerstv.R;

public final class ViewPlayerRecordRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView place;

  @NonNull
  public final TextView player;

  @NonNull
  public final TextView points;

  /**
   * team is bound as a LinearLayout in its own right. teamLogo and textTeam are looked up from
   * rootView directly, not through team, so they are found wherever they sit in the tree.
   */
  @NonNull
  public final LinearLayout team;

  @NonNull
  public final ImageView teamLogo;

  @NonNull
  public final TextView textTeam;

  private ViewPlayerRecordRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView place,
      @NonNull TextView player, @NonNull TextView points, @NonNull LinearLayout team,
      @NonNull ImageView teamLogo, @NonNull TextView textTeam) {
    this.rootView = rootView;
    this.place = place;
    this.player = player;
    this.points = points;
    this.team = team;
    this.teamLogo = teamLogo;
    this.textTeam = textTeam;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayerRecordRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlayerRecordRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater derive the row's layout params from
    // that parent, so the sizes declared in the layout survive when the caller adds the row later.
    View root = inflater.inflate(R.layout.view_player_record_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlayerRecordRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The six lookups run in field order. With place and player found but points missing, the
      // exception names points, and team, team_logo and text_team are never checked.
      id = R.id.place;
      TextView place = ViewBindings.findChildViewById(rootView, id);
      if (place == null) {
        break missingId;
      }

      id = R.id.player;
      TextView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.points;
      TextView points = ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      id = R.id.team;
      LinearLayout team = ViewBindings.findChildViewById(rootView, id);
      if (team == null) {
        break missingId;
      }

      id = R.id.team_logo;
      ImageView teamLogo = ViewBindings.findChildViewById(rootView, id);
      if (teamLogo == null) {
        break missingId;
      }

      id = R.id.text_team;
      TextView textTeam = ViewBindings.findChildViewById(rootView, id);
      if (textTeam == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so this fails with ClassCastException if the
      // layout's top element is of another class.
      return new ViewPlayerRecordRowBinding((ConstraintLayout) rootView, place, player, points,
          team, teamLogo, textTeam);
    }
    // id names the lookup that returned null and is converted to its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
