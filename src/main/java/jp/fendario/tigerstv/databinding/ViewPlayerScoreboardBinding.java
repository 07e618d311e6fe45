/*
 * Binds the view_player_scoreboard layout to its ConstraintLayout root, a close Button and a
 * nested ViewScoreboardBinding. bind first finds the button, then finds the child with ID
 * scoreboard and passes it to ViewScoreboardBinding.bind, so building this binding also builds the
 * nested one. A missing button or scoreboard child raises a NullPointerException naming its ID.
 */
package jp.fendario.tigerstv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.fendario.tigerstv.R;

public final class ViewPlayerScoreboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonClose;

  /**
   * Exposes the nested binding rather than the raw view; the scoreboard's own views are reached
   * through that binding's fields.
   */
  @NonNull
  public final ViewScoreboardBinding scoreboard;

  private ViewPlayerScoreboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonClose, @NonNull ViewScoreboardBinding scoreboard) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.scoreboard = scoreboard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayerScoreboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlayerScoreboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_player_scoreboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlayerScoreboardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_close;
      Button buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.scoreboard;
      // Kept as a plain View, because it is only handed on whole to ViewScoreboardBinding.bind.
      View scoreboard = ViewBindings.findChildViewById(rootView, id);
      if (scoreboard == null) {
        break missingId;
      }
      // An exception thrown by the nested bind leaves this method directly, bypassing the
      // missingId path below.
      ViewScoreboardBinding binding_scoreboard = ViewScoreboardBinding.bind(scoreboard);

      return new ViewPlayerScoreboardBinding((ConstraintLayout) rootView, buttonClose,
          binding_scoreboard);
    }
    // id is R.id.button_close or R.id.scoreboard, whichever lookup came back null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
