/*
 * Binds the view_player_controller layout: three views of its own and two nested bindings. bind
 * resolves button_meter, button_scoreboard and button_scoreboard_outer directly. It then finds the
 * player_buttons and view_status children as plain Views and wraps each one with its binding
 * class's bind. Callers therefore reach the inner views through the playerButtons and viewStatus
 * fields rather than through fields of this class. inflate creates the layout and hands its root
 * to bind, like the other bindings.
 */
package jp.fendario.tigerstv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.fendario.tigerstv.R;

public final class ViewPlayerControllerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonMeter;

  @NonNull
  public final Button buttonScoreboard;

  @NonNull
  public final FrameLayout buttonScoreboardOuter;

  /**
   * Nested binding over the player_buttons child; its buttons are reached as
   * playerButtons.buttonPlayPause and so on, and its getRoot returns that child view.
   */
  @NonNull
  public final ViewPlayerButtonsBinding playerButtons;

  @NonNull
  public final ViewPlayerStatusBinding viewStatus;

  private ViewPlayerControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonMeter, @NonNull Button buttonScoreboard,
      @NonNull FrameLayout buttonScoreboardOuter, @NonNull ViewPlayerButtonsBinding playerButtons,
      @NonNull ViewPlayerStatusBinding viewStatus) {
    this.rootView = rootView;
    this.buttonMeter = buttonMeter;
    this.buttonScoreboard = buttonScoreboard;
    this.buttonScoreboardOuter = buttonScoreboardOuter;
    this.playerButtons = playerButtons;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayerControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; when attachToParent is true, addView is called on
    // parent, so parent must then be non-null.
    View root = inflater.inflate(R.layout.view_player_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlayerControllerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.button_meter;
      Button buttonMeter = ViewBindings.findChildViewById(rootView, id);
      if (buttonMeter == null) {
        break missingId;
      }

      id = R.id.button_scoreboard;
      Button buttonScoreboard = ViewBindings.findChildViewById(rootView, id);
      if (buttonScoreboard == null) {
        break missingId;
      }

      id = R.id.button_scoreboard_outer;
      FrameLayout buttonScoreboardOuter = ViewBindings.findChildViewById(rootView, id);
      if (buttonScoreboardOuter == null) {
        break missingId;
      }

      id = R.id.player_buttons;
      // Looked up only as a View, because here only its presence is checked.
      // ViewPlayerButtonsBinding.bind then casts it to ConstraintLayout and resolves its seven
      // children. A NullPointerException thrown there comes out of this bind naming the inner id,
      // before view_status is looked up.
      View playerButtons = ViewBindings.findChildViewById(rootView, id);
      if (playerButtons == null) {
        break missingId;
      }
      ViewPlayerButtonsBinding binding_playerButtons = ViewPlayerButtonsBinding.bind(playerButtons);

      id = R.id.view_status;
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }
      // The status child is wrapped in the same way through ViewPlayerStatusBinding.bind before
      // the controller binding is built.
      ViewPlayerStatusBinding binding_viewStatus = ViewPlayerStatusBinding.bind(viewStatus);

      return new ViewPlayerControllerBinding((ConstraintLayout) rootView, buttonMeter,
          buttonScoreboard, buttonScoreboardOuter, binding_playerButtons, binding_viewStatus);
    }
    // Reached only for ids missing at this level: the three direct views or the two nested roots.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
