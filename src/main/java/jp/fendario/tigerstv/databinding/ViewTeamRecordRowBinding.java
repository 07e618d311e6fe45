/*
 * Wraps one inflated standings row so callers reach its nine child views through typed final
 * fields instead of repeated lookups. Both inflate overloads end in bind, and bind is the only
 * place that calls the private constructor. bind looks the children up in a fixed order and stops
 * at the first id it cannot find. It also casts the root to LinearLayout, so a layout whose root
 * is another view type fails with ClassCastException.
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

/**
 * Binding for one row of the team standings. Eight TextViews are passed by position, so reordering
 * them still compiles but binds views to the wrong fields.
 */
public final class ViewTeamRecordRowBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView diff;

  @NonNull
  public final TextView draw;

  @NonNull
  public final TextView game;

  @NonNull
  public final TextView lose;

  @NonNull
  public final TextView place;

  @NonNull
  public final TextView rate;

  @NonNull
  public final ImageView teamLogo;

  @NonNull
  public final TextView textTeam;

  @NonNull
  public final TextView win;

  /**
   * Private, so an instance exists only after bind has found every child.
   */
  private ViewTeamRecordRowBinding(@NonNull LinearLayout rootView, @NonNull TextView diff,
      @NonNull TextView draw, @NonNull TextView game, @NonNull TextView lose,
      @NonNull TextView place, @NonNull TextView rate, @NonNull ImageView teamLogo,
      @NonNull TextView textTeam, @NonNull TextView win) {
    this.rootView = rootView;
    this.diff = diff;
    this.draw = draw;
    this.game = game;
    this.lose = lose;
    this.place = place;
    this.rate = rate;
    this.teamLogo = teamLogo;
    this.textTeam = textTeam;
    this.win = win;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTeamRecordRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout attributes are not applied until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTeamRecordRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets this layout's root; the parent only gives layout params.
    View root = inflater.inflate(R.layout.view_team_record_row, parent, false);
    // attachToParent true with a null parent throws NullPointerException here.
    if (attachToParent) {
      // addView with no index appends the row as the parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTeamRecordRowBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block and throws with its resource name.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that was not found.
      // For example, a row without rate leaves id equal to R.id.rate.
      id = R.id.diff;
      TextView diff = ViewBindings.findChildViewById(rootView, id);
      if (diff == null) {
        break missingId;
      }

      id = R.id.draw;
      TextView draw = ViewBindings.findChildViewById(rootView, id);
      if (draw == null) {
        break missingId;
      }

      id = R.id.game;
      TextView game = ViewBindings.findChildViewById(rootView, id);
      if (game == null) {
        break missingId;
      }

      id = R.id.lose;
      TextView lose = ViewBindings.findChildViewById(rootView, id);
      if (lose == null) {
        break missingId;
      }

      id = R.id.place;
      TextView place = ViewBindings.findChildViewById(rootView, id);
      if (place == null) {
        break missingId;
      }

      id = R.id.rate;
      TextView rate = ViewBindings.findChildViewById(rootView, id);
      if (rate == null) {
        break missingId;
      }

      id = R.id.team_logo;
      // findChildViewById is generic, so the cast to ImageView happens at this assignment. A view
      // of another type under this id throws ClassCastException instead of reaching the missing-id
      // path.
      ImageView teamLogo = ViewBindings.findChildViewById(rootView, id);
      if (teamLogo == null) {
        break missingId;
      }

      id = R.id.text_team;
      TextView textTeam = ViewBindings.findChildViewById(rootView, id);
      if (textTeam == null) {
        break missingId;
      }

      id = R.id.win;
      TextView win = ViewBindings.findChildViewById(rootView, id);
      if (win == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view.
      return new ViewTeamRecordRowBinding((LinearLayout) rootView, diff, draw, game, lose, place,
          rate, teamLogo, textTeam, win);
    }
    // getResourceName turns the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
