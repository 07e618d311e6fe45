/*
 * Binds the seven control views of the view_player_buttons layout: one MediaRouteButton from the
 * androidx mediarouter library and six ImageButtons. The inflate overloads create the layout and
 * hand its root to bind. bind resolves each id in turn and builds an instance only when every one
 * is found; the first absent id ends the search with a NullPointerException.
 * ViewPlayerControllerBinding also calls bind on the player_buttons child of its own layout, so
 * the same checks and the same failure apply when this binding is nested there.
 */
package jp.fendario.tigerstv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.fendario.tigerstv.R;

public final class ViewPlayerButtonsBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; bind casts the incoming view to ConstraintLayout before
   * storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as MediaRouteButton, so the view found under button_chromecast must be of that class,
   * or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final MediaRouteButton buttonChromecast;

  @NonNull
  public final ImageButton buttonEnlarge;

  @NonNull
  public final ImageButton buttonMulticamera;

  @NonNull
  public final ImageButton buttonPlayPause;

  @NonNull
  public final ImageButton buttonPlayerForwad;

  @NonNull
  public final ImageButton buttonPlayerRewind;

  @NonNull
  public final ImageButton buttonShrink;

  private ViewPlayerButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MediaRouteButton buttonChromecast, @NonNull ImageButton buttonEnlarge,
      @NonNull ImageButton buttonMulticamera, @NonNull ImageButton buttonPlayPause,
      @NonNull ImageButton buttonPlayerForwad, @NonNull ImageButton buttonPlayerRewind,
      @NonNull ImageButton buttonShrink) {
    this.rootView = rootView;
    this.buttonChromecast = buttonChromecast;
    this.buttonEnlarge = buttonEnlarge;
    this.buttonMulticamera = buttonMulticamera;
    this.buttonPlayPause = buttonPlayPause;
    this.buttonPlayerForwad = buttonPlayerForwad;
    this.buttonPlayerRewind = buttonPlayerRewind;
    this.buttonShrink = buttonShrink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayerButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlayerButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent is only used to build layout params. When
    // attachToParent is true the root is added by hand, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.view_player_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlayerButtonsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in id name order; if button_enlarge and button_shrink are both absent, the
      // message names button_enlarge, because the block is left at the first failure.
      id = R.id.button_chromecast;
      MediaRouteButton buttonChromecast = ViewBindings.findChildViewById(rootView, id);
      if (buttonChromecast == null) {
        break missingId;
      }

      id = R.id.button_enlarge;
      ImageButton buttonEnlarge = ViewBindings.findChildViewById(rootView, id);
      if (buttonEnlarge == null) {
        break missingId;
      }

      id = R.id.button_multicamera;
      ImageButton buttonMulticamera = ViewBindings.findChildViewById(rootView, id);
      if (buttonMulticamera == null) {
        break missingId;
      }

      id = R.id.button_play_pause;
      ImageButton buttonPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlayPause == null) {
        break missingId;
      }

      id = R.id.button_player_forwad;
      ImageButton buttonPlayerForwad = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlayerForwad == null) {
        break missingId;
      }

      id = R.id.button_player_rewind;
      ImageButton buttonPlayerRewind = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlayerRewind == null) {
        break missingId;
      }

      id = R.id.button_shrink;
      ImageButton buttonShrink = ViewBindings.findChildViewById(rootView, id);
      if (buttonShrink == null) {
        break missingId;
      }

      // Reached only after all seven lookups have succeeded; the cast requires the root to be a
      // ConstraintLayout.
      return new ViewPlayerButtonsBinding((ConstraintLayout) rootView, buttonChromecast,
          buttonEnlarge, buttonMulticamera, buttonPlayPause, buttonPlayerForwad, buttonPlayerRewind,
          buttonShrink);
    }
    // id still holds the lookup that failed; getResourceName turns it into a readable name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
