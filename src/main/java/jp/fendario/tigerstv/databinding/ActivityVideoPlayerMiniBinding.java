/*
 * Builds the view holder for the activity_video_player_mini layout. inflate creates the view tree
 * and hands its root to bind. bind finds each required child by id, wraps each included layout in
 * that layout's own binding class, and passes everything to the private constructor. Every field
 * is final and set once there, so a binding never changes after it is built. The root must be a
 * ConstraintLayout, or the casts in bind throw ClassCastException.
 */
package jp.fendario.tigerstv.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.fendario.tigerstv.R;

/**
 * Binding for the mini video player screen. It holds the same player views as
 * fragment_video_player (under the same ids) plus the toolbar and the scrolled date and content
 * texts; five children are included layouts exposed as nested bindings.
 */
public final class ActivityVideoPlayerMiniBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the same object as rootLayout, since bind passes one view to both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView imageCastOverlay;

  /**
   * Same object as the view getRoot returns; the activity clones and applies ConstraintSets on it,
   * so surfaceView must be its direct child.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Found by the id scroll_view; its texts are content and date.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * Found by the camelCase id surfaceView, as is imageCastOverlay, while the other ids are
   * snake_case.
   */
  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * This and the other nested bindings are rooted at their include tag's id, so for example
   * videoConfig.getRoot() is the view bind found under video_config.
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

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is ever null.
   */
  private ActivityVideoPlayerMiniBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView content, @NonNull TextView date, @NonNull ImageView imageCastOverlay,
      @NonNull ConstraintLayout rootLayout, @NonNull ScrollView scrollView,
      @NonNull SurfaceView surfaceView, @NonNull Toolbar toolbar,
      @NonNull ViewPlayerConfigBinding videoConfig,
      @NonNull ViewPlayerControllerBinding videoController, @NonNull ProgressBar videoLoading,
      @NonNull ViewPlayerMeterAnimationBadBinding videoMeterAnimationBad,
      @NonNull ViewPlayerMeterAnimationGoodBinding videoMeterAnimationGood,
      @NonNull ViewPlayerMeterButtonsBinding videoMeterButtons,
      @NonNull ViewMulticameraBinding videoMulticamera) {
    this.rootView = rootView;
    this.content = content;
    this.date = date;
    this.imageCastOverlay = imageCastOverlay;
    this.rootLayout = rootLayout;
    this.scrollView = scrollView;
    this.surfaceView = surfaceView;
    this.toolbar = toolbar;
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

  /**
   * Passes no parent, so the root's layout_ attributes get no LayoutParams until the view is added
   * somewhere.
   */
  @NonNull
  public static ActivityVideoPlayerMiniBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayerMiniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets this layout's root; the parent only gives layout params.
    View root = inflater.inflate(R.layout.activity_video_player_mini, parent, false);
    // attachToParent true with a null parent throws NullPointerException here.
    if (attachToParent) {
      // The view is attached before bind runs, so if bind throws, the parent keeps a view that has
      // no binding.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayerMiniBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block and throws with its resource name.
    int id;
    // A missing child exits this labeled block with id still holding the id that failed. The code
    // after the block then runs only on failure.
    missingId: {
      // Views are looked up in field order, and the first absent id is the one reported. Each
      // include is bound after its own root is found, so it can throw for views missing inside it.
      id = R.id.content;
      // findChildViewById searches the root's descendants, not the root itself.
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.imageCastOverlay;
      ImageView imageCastOverlay = ViewBindings.findChildViewById(rootView, id);
      if (imageCastOverlay == null) {
        break missingId;
      }

      // rootLayout is the root view itself, so it needs no lookup.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // The snake_case id scroll_view maps to the camelCase field scrollView; a rename must change
      // both.
      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.surfaceView;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.video_config;
      View videoConfig = ViewBindings.findChildViewById(rootView, id);
      if (videoConfig == null) {
        break missingId;
      }
      // If a view inside the include is missing, the nested bind throws its own exception straight
      // out of this method. It names the inner id, and the lookup below is skipped.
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

      // The bad and good meter animations are separate includes, each found by its own id and
      // bound by its own class.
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

      // rootView is cast again and is the same object as rootLayout, so the two fields always
      // agree.
      return new ActivityVideoPlayerMiniBinding((ConstraintLayout) rootView, content, date,
          imageCastOverlay, rootLayout, scrollView, surfaceView, toolbar, binding_videoConfig,
          binding_videoController, videoLoading, binding_videoMeterAnimationBad,
          binding_videoMeterAnimationGood, binding_videoMeterButtons, binding_videoMulticamera);
    }
    // getResourceName returns the "package:id/entry" form, so a missing video_loading is reported
    // as ending in ":id/video_loading".
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is used for a missing view, so callers cannot tell it from other nulls
    // by type, only by this message prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
