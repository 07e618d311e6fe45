/*
 * Binds the fragment_team_record layout: a row of standings text views (place, team, games, wins,
 * losses, draws, rate, difference), a Group over the table, an included page header, and an
 * included recycler view. inflate creates the layout unattached, optionally adds it to a parent,
 * and passes the root to bind. bind resolves the eleven children in a fixed order and wraps the
 * two included layouts in their own bindings. The first missing view ends the lookup with an
 * exception that carries its resource name.
 */
package jp.fendario.tigerstv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.fendario.tigerstv.R;

public final class FragmentTeamRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView diff;

  @NonNull
  public final TextView draw;

  @NonNull
  public final TextView game;

  /**
   * The included header's binding object, not a View.
   */
  @NonNull
  public final ViewPageHeaderBinding header;

  @NonNull
  public final TextView lose;

  @NonNull
  public final TextView place;

  @NonNull
  public final TextView rate;

  /**
   * Likewise a binding for the included layout, not a RecyclerView.
   */
  @NonNull
  public final ViewRecyclerViewBinding recyclerView;

  /**
   * A ConstraintLayout Group; setting its visibility applies to all the views it references at
   * once.
   */
  @NonNull
  public final Group table;

  @NonNull
  public final TextView team;

  @NonNull
  public final TextView win;

  private FragmentTeamRecordBinding(@NonNull ConstraintLayout rootView, @NonNull TextView diff,
      @NonNull TextView draw, @NonNull TextView game, @NonNull ViewPageHeaderBinding header,
      @NonNull TextView lose, @NonNull TextView place, @NonNull TextView rate,
      @NonNull ViewRecyclerViewBinding recyclerView, @NonNull Group table, @NonNull TextView team,
      @NonNull TextView win) {
    this.rootView = rootView;
    this.diff = diff;
    this.draw = draw;
    this.game = game;
    this.header = header;
    this.lose = lose;
    this.place = place;
    this.rate = rate;
    this.recyclerView = recyclerView;
    this.table = table;
    this.team = team;
    this.win = win;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeamRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeamRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToRoot is false so the returned view is
    // the layout's own root, which bind expects.
    View root = inflater.inflate(R.layout.fragment_team_record, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeamRecordBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id to report it.
    int id;
    missingId: {
      // Eleven ids are checked in this order, and any break leaves id at the failing one. With
      // lose and win both missing, the exception names lose, because the lookup never reaches win.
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

      id = R.id.header;
      // Found as a plain View so ViewPageHeaderBinding.bind can wrap it; a null here is reported
      // under this id before that bind runs.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      ViewPageHeaderBinding binding_header = ViewPageHeaderBinding.bind(header);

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

      id = R.id.recycler_view;
      View recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      // Same pattern as the header: the binding, not the raw view, is kept for the field.
      ViewRecyclerViewBinding binding_recyclerView = ViewRecyclerViewBinding.bind(recyclerView);

      id = R.id.table;
      Group table = ViewBindings.findChildViewById(rootView, id);
      if (table == null) {
        break missingId;
      }

      id = R.id.team;
      TextView team = ViewBindings.findChildViewById(rootView, id);
      if (team == null) {
        break missingId;
      }

      id = R.id.win;
      TextView win = ViewBindings.findChildViewById(rootView, id);
      if (win == null) {
        break missingId;
      }

      // Every child has been found, so the only remaining failure is this cast, which throws
      // ClassCastException if rootView is not a ConstraintLayout.
      return new FragmentTeamRecordBinding((ConstraintLayout) rootView, diff, draw, game,
          binding_header, lose, place, rate, binding_recyclerView, table, team, win);
    }
    // getResourceName yields a package:type/entry string, for example
    // jp.fendario.tigerstv:id/rate, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
