/*
 * Binds the player-record layout to typed fields. inflate builds the view tree from
 * R.layout.fragment_player_record and hands its root to bind. bind looks up each required child by
 * id and wraps the two included layouts in their own binding objects. Callers then read views
 * through the final fields instead of repeating lookups, and a layout that lacks any required id
 * fails at bind time.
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

public final class FragmentPlayerRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Wraps the included header layout, so its inner views are reached through this nested binding
   * rather than directly here.
   */
  @NonNull
  public final ViewPageHeaderBinding header;

  @NonNull
  public final TextView place;

  @NonNull
  public final TextView player;

  @NonNull
  public final TextView points;

  /**
   * This is a nested binding over the included recycler_view layout, not the list widget itself.
   */
  @NonNull
  public final ViewRecyclerViewBinding recyclerView;

  /**
   * A ConstraintLayout Group, so a visibility change on it applies to all the views it references
   * at once.
   */
  @NonNull
  public final Group table;

  @NonNull
  public final TextView team;

  private FragmentPlayerRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPageHeaderBinding header, @NonNull TextView place, @NonNull TextView player,
      @NonNull TextView points, @NonNull ViewRecyclerViewBinding recyclerView,
      @NonNull Group table, @NonNull TextView team) {
    this.rootView = rootView;
    this.header = header;
    this.place = place;
    this.player = player;
    this.points = points;
    this.recyclerView = recyclerView;
    this.table = table;
    this.team = team;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand below. The parent
    // is still passed so the root's layout params are generated for it. When attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_player_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerRecordBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      ViewPageHeaderBinding binding_header = ViewPageHeaderBinding.bind(header);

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

      id = R.id.recycler_view;
      View recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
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

      // Reached only when all seven lookups succeed. The cast requires the layout's root to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new FragmentPlayerRecordBinding((ConstraintLayout) rootView, binding_header, place,
          player, points, binding_recyclerView, table, team);
    }
    // id still holds the first missing view's id, because checks run in field order. For example,
    // if both header and team are absent, the message names header, since that lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
