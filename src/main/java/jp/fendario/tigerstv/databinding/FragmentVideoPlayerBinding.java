/*
 * Binds the fragment_video_player layout, which holds a SurfaceView, a cast overlay image, a
 * loading spinner, and six included layouts for player configuration, controller, the two meter
 * animations, the meter buttons and the multicamera view. inflate creates the layout unattached,
 * attaches it by hand when asked, and passes the root to bind. bind fetches the plain views by id
 * and wraps each included layout in its own binding class. It also exposes the root
 * ConstraintLayout a second time under the field root. Lookup order is fixed, and the first
 * missing view aborts with an exception naming its id.
 */
package jp.fendario.tigerstv.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.fendario.tigerstv.R;

public final class FragmentVideoPlayerBinding implements ViewBinding {
  /**
   * Returned by getRoot. It refers to the same object as the public field root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageCastOverlay;

  /**
   * Taken directly from rootView, not looked up by id, so it can never be reported missing; it is
   * identical to what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final SurfaceView surfaceView;

  /**
   * This and the other five View…Binding fields hold the included layouts' bindings, not the Views
   * themselves.
   */
  @NonNull
  public final ViewPlayerConfigBinding videoConfig;

  @NonNull
  public final ViewPlayerControllerBinding videoController;

  @NonNull
  public final ProgressBar videoLoading;

  @NonNull
  public final ViewPlayerMeterAnimationBadBinding videoMeterAnimationBad;

  @NonNull
  public final ViewPlayerMeterAnimationGoodBinding videoMeterAnimationGood;

  @NonNull
  public final ViewPlayerMeterButtonsBinding videoMeterButtons;

  @NonNull
  public final ViewMulticameraBinding videoMulticamera;

  private FragmentVideoPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageCastOverlay, @NonNull ConstraintLayout root,
      @NonNull SurfaceView surfaceView, @NonNull ViewPlayerConfigBinding videoConfig,
      @NonNull ViewPlayerControllerBinding videoController, @NonNull ProgressBar videoLoading,
      @NonNull ViewPlayerMeterAnimationBadBinding videoMeterAnimationBad,
      @NonNull ViewPlayerMeterAnimationGoodBinding videoMeterAnimationGood,
      @NonNull ViewPlayerMeterButtonsBinding videoMeterButtons,
      @NonNull ViewMulticameraBinding videoMulticamera) {
    this.rootView = rootView;
    this.imageCastOverlay = imageCastOverlay;
    this.root = root;
    this.surfaceView = surfaceView;
    this.videoConfig = videoConfig;
    this.videoController = videoController;
    this.videoLoading = videoLoading;
    this.videoMeterAnimationBad = videoMeterAnimationBad;
    this.videoMeterAnimationGood = videoMeterAnimationGood;
    this.videoMeterButtons = videoMeterButtons;
    this.videoMulticamera = videoMulticamera;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout's own root. The parent, if any, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_video_player, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoPlayerBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id to report it.
    int id;
    missingId: {
      // imageCastOverlay is checked first. Only if it is present does control reach the root cast
      // and the remaining lookups.
      id = R.id.imageCastOverlay;
      ImageView imageCastOverlay = ViewBindings.findChildViewById(rootView, id);
      if (imageCastOverlay == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches below rootView, never rootView itself, so the root
      // is obtained by cast. The cast runs before the later lookups: a FrameLayout root with all
      // children present throws ClassCastException here, while one missing imageCastOverlay throws
      // the missing-view exception first.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.surfaceView;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.video_config;
      // Each included layout is looked up as a plain View, null-checked under its own id, and only
      // then passed to its binding's bind. This keeps the reported id that of the include rather
      // than of something inside it.
      View videoConfig = ViewBindings.findChildViewById(rootView, id);
      if (videoConfig == null) {
        break missingId;
      }
      ViewPlayerConfigBinding binding_videoConfig = ViewPlayerConfigBinding.bind(videoConfig);

      id = R.id.video_controller;
      View videoController = ViewBindings.findChildViewById(rootView, id);
      if (videoController == null) {
        break missingId;
      }
      ViewPlayerControllerBinding binding_videoController = ViewPlayerControllerBinding.bind(videoController);

      id = R.id.video_loading;
      ProgressBar videoLoading = ViewBindings.findChildViewById(rootView, id);
      if (videoLoading == null) {
        break missingId;
      }

      id = R.id.video_meter_animation_bad;
      View videoMeterAnimationBad = ViewBindings.findChildViewById(rootView, id);
      if (videoMeterAnimationBad == null) {
        break missingId;
      }
      ViewPlayerMeterAnimationBadBinding binding_videoMeterAnimationBad = ViewPlayerMeterAnimationBadBinding.bind(videoMeterAnimationBad);

      id = R.id.video_meter_animation_good;
      View videoMeterAnimationGood = ViewBindings.findChildViewById(rootView, id);
      if (videoMeterAnimationGood == null) {
        break missingId;
      }
      ViewPlayerMeterAnimationGoodBinding binding_videoMeterAnimationGood = ViewPlayerMeterAnimationGoodBinding.bind(videoMeterAnimationGood);

      id = R.id.video_meter_buttons;
      View videoMeterButtons = ViewBindings.findChildViewById(rootView, id);
      if (videoMeterButtons == null) {
        break missingId;
      }
      ViewPlayerMeterButtonsBinding binding_videoMeterButtons = ViewPlayerMeterButtonsBinding.bind(videoMeterButtons);

      id = R.id.video_multicamera;
      View videoMulticamera = ViewBindings.findChildViewById(rootView, id);
      if (videoMulticamera == null) {
        break missingId;
      }
      ViewMulticameraBinding binding_videoMulticamera = ViewMulticameraBinding.bind(videoMulticamera);

      // rootView was already cast successfully above, so this second cast cannot fail.
      return new FragmentVideoPlayerBinding((ConstraintLayout) rootView, imageCastOverlay, root,
          surfaceView, binding_videoConfig, binding_videoController, videoLoading,
          binding_videoMeterAnimationBad, binding_videoMeterAnimationGood,
          binding_videoMeterButtons, binding_videoMulticamera);
    }
    // Only a break reaches here. id still holds the failing view's id, which getResourceName turns
    // into a name such as jp.fendario.tigerstv:id/video_loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
