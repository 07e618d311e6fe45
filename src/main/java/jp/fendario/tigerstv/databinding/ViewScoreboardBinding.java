/*
 * Gives typed access to the scoreboard layout: a ConstraintLayout with a RecyclerView for the
 * board, header and footer text views, and an icon and a text view each for top and last. inflate
 * always ends in bind, which checks seven IDs in a fixed order and throws on the first missing
 * one, so callers never need to null-check the public fields. The root stays private and is
 * reached only through getRoot.
 */
package jp.fendario.tigerstv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.fendario.tigerstv.R;

public final class ViewScoreboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconLast;

  @NonNull
  public final ImageView iconTop;

  @NonNull
  public final TextView scoreFooter;

  @NonNull
  public final TextView scoreHeader;

  @NonNull
  public final RecyclerView scoreboardView;

  @NonNull
  public final TextView textLast;

  @NonNull
  public final TextView textTop;

  /**
   * Reached only from bind, after each of the seven views has been confirmed non-null.
   */
  private ViewScoreboardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconLast,
      @NonNull ImageView iconTop, @NonNull TextView scoreFooter, @NonNull TextView scoreHeader,
      @NonNull RecyclerView scoreboardView, @NonNull TextView textLast, @NonNull TextView textTop) {
    this.rootView = rootView;
    this.iconLast = iconLast;
    this.iconTop = iconTop;
    this.scoreFooter = scoreFooter;
    this.scoreHeader = scoreHeader;
    this.scoreboardView = scoreboardView;
    this.textLast = textLast;
    this.textTop = textTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root's layout_ attributes are ignored until it is added somewhere with
   * its own LayoutParams.
   */
  @NonNull
  public static ViewScoreboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewScoreboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes LayoutParams during inflation. Attaching is a separate
    // addView call that needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_scoreboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewScoreboardBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    missingId: {
      // Lookups run icon_last, icon_top, score_footer, score_header, scoreboard_view, text_last,
      // text_top. If score_header and text_top are both missing, score_header is the one named.
      id = R.id.icon_last;
      ImageView iconLast = ViewBindings.findChildViewById(rootView, id);
      if (iconLast == null) {
        break missingId;
      }

      id = R.id.icon_top;
      ImageView iconTop = ViewBindings.findChildViewById(rootView, id);
      if (iconTop == null) {
        break missingId;
      }

      id = R.id.score_footer;
      TextView scoreFooter = ViewBindings.findChildViewById(rootView, id);
      if (scoreFooter == null) {
        break missingId;
      }

      id = R.id.score_header;
      TextView scoreHeader = ViewBindings.findChildViewById(rootView, id);
      if (scoreHeader == null) {
        break missingId;
      }

      id = R.id.scoreboard_view;
      RecyclerView scoreboardView = ViewBindings.findChildViewById(rootView, id);
      if (scoreboardView == null) {
        break missingId;
      }

      id = R.id.text_last;
      TextView textLast = ViewBindings.findChildViewById(rootView, id);
      if (textLast == null) {
        break missingId;
      }

      id = R.id.text_top;
      TextView textTop = ViewBindings.findChildViewById(rootView, id);
      if (textTop == null) {
        break missingId;
      }

      // The ConstraintLayout cast is the last step, so a layout with the wrong root type passes
      // every child check and then throws ClassCastException.
      return new ViewScoreboardBinding((ConstraintLayout) rootView, iconLast, iconTop, scoreFooter,
          scoreHeader, scoreboardView, textLast, textTop);
    }
    // The message carries the full resource name, for example one ending in ":id/scoreboard_view"
    // when the board is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
