/*
 * Holds typed references to the views of the fragment_scoreboard_page layout so that callers can
 * reach them without repeated ID lookups. inflate creates the view tree, optionally adds it to a
 * parent, and then passes it to bind. bind looks up every required child by ID in a fixed order
 * and stops at the first one that is absent. Included sub-layouts are not stored as raw views:
 * each is wrapped in its own binding object, built from the child found under the include's ID.
 * The root view also serves as refreshLayout, so those two fields refer to one FrameLayout.
 */
package jp.fendario.tigerstv.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

import jp.fendario.tigerstv.R;

/**
 * Instances come only from bind through the private constructor, after every lookup has passed its
 * null check, so each public field is assigned once and holds a non-null reference.
 */
public final class FragmentScoreboardPageBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type from View
   * to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final FrameLayout controllerHolder;

  @NonNull
  public final FrameLayout controllerHolderOuter;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ViewPager2 gameDetailLayout;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final FrameLayout header2;

  @NonNull
  public final TextView headerGameDetailText;

  @NonNull
  public final TextView headerMatchResult;

  @NonNull
  public final TextView headerScoreText;

  @NonNull
  public final ImageView imageCastOverlay;

  @NonNull
  public final Button playAll;

  /**
   * A ConstraintLayout Group is a helper whose visibility applies to each view the layout lists in
   * it; bind only checks that the Group exists, not which views it references.
   */
  @NonNull
  public final Group playerControls;

  /**
   * Not looked up by ID: bind assigns the root view itself here, so this field and getRoot()
   * return the same object.
   */
  @NonNull
  public final FrameLayout refreshLayout;

  @NonNull
  public final Group scoreLayout;

  @NonNull
  public final ConstraintLayout scoreboardContent;

  /**
   * A nested binding rather than a view. bind finds the included layout's root under
   * scoreboard_layout and wraps it, so the include's own views are reached through this object's
   * fields.
   */
  @NonNull
  public final ViewScoreboardBinding scoreboardLayout;

  @NonNull
  public final ViewScoreboardTshopBinding scoreboardTshop;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final TextView textError;

  @NonNull
  public final ToggleButton toggleGameDetail;

  @NonNull
  public final ToggleButton toggleScore;

  /**
   * A second AppBarLayout alongside appbarLayout; each is found under its own ID, and bind does
   * not check how the two relate in the tree.
   */
  @NonNull
  public final AppBarLayout tshopLayout;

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

  @NonNull
  public final ViewPlayerScoreboardBinding videoScoreboard;

  @NonNull
  public final ViewPlayerTshopBinding videoThsop;

  @NonNull
  public final ViewTshopcmBinding videoThsopcm;

  /**
   * Same binding class as videoThsopcm, but built from a separate view found under
   * video_thsopcm_bottom, so the two fields are independent instances.
   */
  @NonNull
  public final ViewTshopcmBinding videoThsopcmBottom;

  @NonNull
  public final ViewTshopcmSponsorBinding videoThsopcmSponsor;

  /**
   * Only stores what bind has already resolved and null-checked; it performs no lookups or checks
   * of its own.
   */
  private FragmentScoreboardPageBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull FrameLayout controllerHolder,
      @NonNull FrameLayout controllerHolderOuter, @NonNull CoordinatorLayout coordinator,
      @NonNull ViewPager2 gameDetailLayout, @NonNull Guideline guideEnd,
      @NonNull Guideline guideStart, @NonNull FrameLayout header2,
      @NonNull TextView headerGameDetailText, @NonNull TextView headerMatchResult,
      @NonNull TextView headerScoreText, @NonNull ImageView imageCastOverlay, @NonNull Button playAll,
      @NonNull Group playerControls, @NonNull FrameLayout refreshLayout, @NonNull Group scoreLayout,
      @NonNull ConstraintLayout scoreboardContent, @NonNull ViewScoreboardBinding scoreboardLayout,
      @NonNull ViewScoreboardTshopBinding scoreboardTshop, @NonNull SurfaceView surfaceView,
      @NonNull TextView textError, @NonNull ToggleButton toggleGameDetail,
      @NonNull ToggleButton toggleScore, @NonNull AppBarLayout tshopLayout,
      @NonNull ViewPlayerConfigBinding videoConfig, @NonNull ViewPlayerControllerBinding videoController,
      @NonNull ProgressBar videoLoading, @NonNull ViewPlayerMeterAnimationBadBinding videoMeterAnimationBad,
      @NonNull ViewPlayerMeterAnimationGoodBinding videoMeterAnimationGood,
      @NonNull ViewPlayerMeterButtonsBinding videoMeterButtons,
      @NonNull ViewMulticameraBinding videoMulticamera,
      @NonNull ViewPlayerScoreboardBinding videoScoreboard, @NonNull ViewPlayerTshopBinding videoThsop,
      @NonNull ViewTshopcmBinding videoThsopcm, @NonNull ViewTshopcmBinding videoThsopcmBottom,
      @NonNull ViewTshopcmSponsorBinding videoThsopcmSponsor) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.controllerHolder = controllerHolder;
    this.controllerHolderOuter = controllerHolderOuter;
    this.coordinator = coordinator;
    this.gameDetailLayout = gameDetailLayout;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.header2 = header2;
    this.headerGameDetailText = headerGameDetailText;
    this.headerMatchResult = headerMatchResult;
    this.headerScoreText = headerScoreText;
    this.imageCastOverlay = imageCastOverlay;
    this.playAll = playAll;
    this.playerControls = playerControls;
    this.refreshLayout = refreshLayout;
    this.scoreLayout = scoreLayout;
    this.scoreboardContent = scoreboardContent;
    this.scoreboardLayout = scoreboardLayout;
    this.scoreboardTshop = scoreboardTshop;
    this.surfaceView = surfaceView;
    this.textError = textError;
    this.toggleGameDetail = toggleGameDetail;
    this.toggleScore = toggleScore;
    this.tshopLayout = tshopLayout;
    this.videoConfig = videoConfig;
    this.videoController = videoController;
    this.videoLoading = videoLoading;
    this.videoMeterAnimationBad = videoMeterAnimationBad;
    this.videoMeterAnimationGood = videoMeterAnimationGood;
    this.videoMeterButtons = videoMeterButtons;
    this.videoMulticamera = videoMulticamera;
    this.videoScoreboard = videoScoreboard;
    this.videoThsop = videoThsop;
    this.videoThsopcm = videoThsopcm;
    this.videoThsopcmBottom = videoThsopcmBottom;
    this.videoThsopcmSponsor = videoThsopcmSponsor;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the XML root's layout parameters are not resolved against any
   * container and nothing is attached; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentScoreboardPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScoreboardPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent, which bind needs in order to cast it to FrameLayout. Attachment, when requested,
    // happens in a separate step below.
    View root = inflater.inflate(R.layout.fragment_scoreboard_page, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, because addView is called on it
      // directly and would throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view inflated elsewhere, as long as that view is a FrameLayout containing
   * every required ID; otherwise bind throws either NullPointerException for a missing child or
   * ClassCastException at the casts.
   */
  @NonNull
  public static FragmentScoreboardPageBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be named in the exception.
    int id;
    // Each failed null check breaks out of this labeled block instead of throwing inline, so the
    // single throw after the block serves every lookup. Reaching the return statement means no
    // break fired.
    missingId: {
      id = R.id.appbar_layout;
      // ViewBindings.findChildViewById searches the root's children and their descendants, not the
      // root itself; the root is taken directly at refreshLayout instead.
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.controller_holder;
      FrameLayout controllerHolder = ViewBindings.findChildViewById(rootView, id);
      if (controllerHolder == null) {
        break missingId;
      }

      id = R.id.controller_holder_outer;
      FrameLayout controllerHolderOuter = ViewBindings.findChildViewById(rootView, id);
      if (controllerHolderOuter == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.game_detail_layout;
      ViewPager2 gameDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (gameDetailLayout == null) {
        break missingId;
      }

      id = R.id.guide_end;
      Guideline guideEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideEnd == null) {
        break missingId;
      }

      id = R.id.guide_start;
      Guideline guideStart = ViewBindings.findChildViewById(rootView, id);
      if (guideStart == null) {
        break missingId;
      }

      id = R.id.header2;
      FrameLayout header2 = ViewBindings.findChildViewById(rootView, id);
      if (header2 == null) {
        break missingId;
      }

      id = R.id.header_game_detail_text;
      TextView headerGameDetailText = ViewBindings.findChildViewById(rootView, id);
      if (headerGameDetailText == null) {
        break missingId;
      }

      id = R.id.header_match_result;
      TextView headerMatchResult = ViewBindings.findChildViewById(rootView, id);
      if (headerMatchResult == null) {
        break missingId;
      }

      id = R.id.header_score_text;
      TextView headerScoreText = ViewBindings.findChildViewById(rootView, id);
      if (headerScoreText == null) {
        break missingId;
      }

      id = R.id.imageCastOverlay;
      ImageView imageCastOverlay = ViewBindings.findChildViewById(rootView, id);
      if (imageCastOverlay == null) {
        break missingId;
      }

      id = R.id.play_all;
      Button playAll = ViewBindings.findChildViewById(rootView, id);
      if (playAll == null) {
        break missingId;
      }

      // Groups are looked up like any other view; finding one says nothing about whether the views
      // it refers to exist.
      id = R.id.player_controls;
      Group playerControls = ViewBindings.findChildViewById(rootView, id);
      if (playerControls == null) {
        break missingId;
      }

      // Cast rather than searched for, and not null-checked. If the root is not a FrameLayout,
      // bind fails here with ClassCastException, after all earlier lookups have succeeded.
      FrameLayout refreshLayout = (FrameLayout) rootView;

      id = R.id.score_layout;
      Group scoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreLayout == null) {
        break missingId;
      }

      id = R.id.scoreboard_content;
      ConstraintLayout scoreboardContent = ViewBindings.findChildViewById(rootView, id);
      if (scoreboardContent == null) {
        break missingId;
      }

      id = R.id.scoreboard_layout;
      // An include's root is fetched as a plain View and null-checked like the others before being
      // handed to that sub-layout's own bind, which receives only this subtree.
      View scoreboardLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreboardLayout == null) {
        break missingId;
      }
      ViewScoreboardBinding binding_scoreboardLayout = ViewScoreboardBinding.bind(scoreboardLayout);

      id = R.id.scoreboard_tshop;
      View scoreboardTshop = ViewBindings.findChildViewById(rootView, id);
      if (scoreboardTshop == null) {
        break missingId;
      }
      ViewScoreboardTshopBinding binding_scoreboardTshop = ViewScoreboardTshopBinding.bind(scoreboardTshop);

      id = R.id.surfaceView;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.text_error;
      TextView textError = ViewBindings.findChildViewById(rootView, id);
      if (textError == null) {
        break missingId;
      }

      id = R.id.toggle_game_detail;
      ToggleButton toggleGameDetail = ViewBindings.findChildViewById(rootView, id);
      if (toggleGameDetail == null) {
        break missingId;
      }

      id = R.id.toggle_score;
      ToggleButton toggleScore = ViewBindings.findChildViewById(rootView, id);
      if (toggleScore == null) {
        break missingId;
      }

      id = R.id.tshop_layout;
      AppBarLayout tshopLayout = ViewBindings.findChildViewById(rootView, id);
      if (tshopLayout == null) {
        break missingId;
      }

      // From video_config onward every entry is an include wrapped in its own binding, except the
      // ProgressBar video_loading, which is the one plain view among them.
      id = R.id.video_config;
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

      id = R.id.video_scoreboard;
      View videoScoreboard = ViewBindings.findChildViewById(rootView, id);
      if (videoScoreboard == null) {
        break missingId;
      }
      ViewPlayerScoreboardBinding binding_videoScoreboard = ViewPlayerScoreboardBinding.bind(videoScoreboard);

      id = R.id.video_thsop;
      View videoThsop = ViewBindings.findChildViewById(rootView, id);
      if (videoThsop == null) {
        break missingId;
      }
      ViewPlayerTshopBinding binding_videoThsop = ViewPlayerTshopBinding.bind(videoThsop);

      id = R.id.video_thsopcm;
      View videoThsopcm = ViewBindings.findChildViewById(rootView, id);
      if (videoThsopcm == null) {
        break missingId;
      }
      ViewTshopcmBinding binding_videoThsopcm = ViewTshopcmBinding.bind(videoThsopcm);

      id = R.id.video_thsopcm_bottom;
      View videoThsopcmBottom = ViewBindings.findChildViewById(rootView, id);
      if (videoThsopcmBottom == null) {
        break missingId;
      }
      ViewTshopcmBinding binding_videoThsopcmBottom = ViewTshopcmBinding.bind(videoThsopcmBottom);

      id = R.id.video_thsopcm_sponsor;
      View videoThsopcmSponsor = ViewBindings.findChildViewById(rootView, id);
      if (videoThsopcmSponsor == null) {
        break missingId;
      }
      ViewTshopcmSponsorBinding binding_videoThsopcmSponsor = ViewTshopcmSponsorBinding.bind(videoThsopcmSponsor);

      // rootView is passed twice, once as the root and once inside refreshLayout, so the binding
      // holds the same FrameLayout under two names.
      return new FragmentScoreboardPageBinding((FrameLayout) rootView, appbarLayout,
          controllerHolder, controllerHolderOuter, coordinator, gameDetailLayout, guideEnd,
          guideStart, header2, headerGameDetailText, headerMatchResult, headerScoreText,
          imageCastOverlay, playAll, playerControls, refreshLayout, scoreLayout, scoreboardContent,
          binding_scoreboardLayout, binding_scoreboardTshop, surfaceView, textError,
          toggleGameDetail, toggleScore, tshopLayout, binding_videoConfig, binding_videoController,
          videoLoading, binding_videoMeterAnimationBad, binding_videoMeterAnimationGood,
          binding_videoMeterButtons, binding_videoMulticamera, binding_videoScoreboard,
          binding_videoThsop, binding_videoThsopcm, binding_videoThsopcmBottom,
          binding_videoThsopcmSponsor);
    }
    // Reached only after a break, so id still holds the ID of the lookup that failed. For example,
    // if header_match_result is absent but every earlier view exists, id was last set to
    // R.id.header_match_result, and the message ends with that ID's full resource name as returned
    // by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so a layout missing any required view fails at bind time, before any field could
    // be read as null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
