/*
 * Gives typed access to the sixteen child views of the view_player_config layout. The views come
 * in two sets, one for quality and one for speed. Each set has a TextView, a HorizontalScrollView,
 * a FrameLayout and a ConstraintLayout Group. The quality set adds a LinearLayout. The speed set
 * adds a RadioGroup and six RadioButtons, each bound by its own id. inflate creates the layout and
 * bind resolves every id in a fixed order, building an instance only when all sixteen are present
 * and otherwise throwing a NullPointerException that names the first one missing.
 */
package jp.fendario.tigerstv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.fendario.tigerstv.R;

public final class ViewPlayerConfigBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout configQuality;

  /**
   * Bound by its own id, separately from the six RadioButton fields; bind checks this id before
   * any of theirs.
   */
  @NonNull
  public final RadioGroup configSpeed;

  /**
   * Field names drop the underscores of their ids: config_speed_0_25x becomes configSpeed025x and
   * config_speed_1_25x becomes configSpeed125x, so go by the id when matching a field to the
   * layout.
   */
  @NonNull
  public final RadioButton configSpeed025x;

  @NonNull
  public final RadioButton configSpeed05x;

  @NonNull
  public final RadioButton configSpeed125x;

  @NonNull
  public final RadioButton configSpeed15x;

  @NonNull
  public final RadioButton configSpeed1x;

  @NonNull
  public final RadioButton configSpeed2x;

  @NonNull
  public final FrameLayout dividerConfigQuality;

  @NonNull
  public final FrameLayout dividerConfigSpeed;

  @NonNull
  public final HorizontalScrollView scrollConfigQuality;

  @NonNull
  public final HorizontalScrollView scrollConfigSpeed;

  @NonNull
  public final TextView textConfigQuality;

  @NonNull
  public final TextView textConfigSpeed;

  /**
   * A ConstraintLayout Group; setting its visibility applies that visibility to every view it
   * references, and videoConfigSpeed below works the same way for its own views.
   */
  @NonNull
  public final Group videoConfigQuality;

  @NonNull
  public final Group videoConfigSpeed;

  /**
   * Private; only bind creates instances, and only after it has found all sixteen views, so no
   * field is ever null.
   */
  private ViewPlayerConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout configQuality, @NonNull RadioGroup configSpeed,
      @NonNull RadioButton configSpeed025x, @NonNull RadioButton configSpeed05x,
      @NonNull RadioButton configSpeed125x, @NonNull RadioButton configSpeed15x,
      @NonNull RadioButton configSpeed1x, @NonNull RadioButton configSpeed2x,
      @NonNull FrameLayout dividerConfigQuality, @NonNull FrameLayout dividerConfigSpeed,
      @NonNull HorizontalScrollView scrollConfigQuality,
      @NonNull HorizontalScrollView scrollConfigSpeed, @NonNull TextView textConfigQuality,
      @NonNull TextView textConfigSpeed, @NonNull Group videoConfigQuality,
      @NonNull Group videoConfigSpeed) {
    this.rootView = rootView;
    this.configQuality = configQuality;
    this.configSpeed = configSpeed;
    this.configSpeed025x = configSpeed025x;
    this.configSpeed05x = configSpeed05x;
    this.configSpeed125x = configSpeed125x;
    this.configSpeed15x = configSpeed15x;
    this.configSpeed1x = configSpeed1x;
    this.configSpeed2x = configSpeed2x;
    this.dividerConfigQuality = dividerConfigQuality;
    this.dividerConfigSpeed = dividerConfigSpeed;
    this.scrollConfigQuality = scrollConfigQuality;
    this.scrollConfigSpeed = scrollConfigSpeed;
    this.textConfigQuality = textConfigQuality;
    this.textConfigSpeed = textConfigSpeed;
    this.videoConfigQuality = videoConfigQuality;
    this.videoConfigSpeed = videoConfigSpeed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayerConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlayerConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater. A non-null parent still supplies layout params, and
    // when attachToParent is true the root is added by hand, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_player_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlayerConfigBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Ids are checked in name order rather than by speed value: config_speed_1_25x and
      // config_speed_1_5x come before config_speed_1x, so with config_speed_1_5x and
      // config_speed_1x both absent the message names config_speed_1_5x.
      id = R.id.config_quality;
      LinearLayout configQuality = ViewBindings.findChildViewById(rootView, id);
      if (configQuality == null) {
        break missingId;
      }

      id = R.id.config_speed;
      RadioGroup configSpeed = ViewBindings.findChildViewById(rootView, id);
      if (configSpeed == null) {
        break missingId;
      }

      // The six speed buttons are looked up under their own ids, searching from the root, and
      // their placement in the tree is not checked.
      id = R.id.config_speed_0_25x;
      RadioButton configSpeed025x = ViewBindings.findChildViewById(rootView, id);
      if (configSpeed025x == null) {
        break missingId;
      }

      id = R.id.config_speed_0_5x;
      RadioButton configSpeed05x = ViewBindings.findChildViewById(rootView, id);
      if (configSpeed05x == null) {
        break missingId;
      }

      id = R.id.config_speed_1_25x;
      RadioButton configSpeed125x = ViewBindings.findChildViewById(rootView, id);
      if (configSpeed125x == null) {
        break missingId;
      }

      id = R.id.config_speed_1_5x;
      RadioButton configSpeed15x = ViewBindings.findChildViewById(rootView, id);
      if (configSpeed15x == null) {
        break missingId;
      }

      id = R.id.config_speed_1x;
      RadioButton configSpeed1x = ViewBindings.findChildViewById(rootView, id);
      if (configSpeed1x == null) {
        break missingId;
      }

      id = R.id.config_speed_2x;
      RadioButton configSpeed2x = ViewBindings.findChildViewById(rootView, id);
      if (configSpeed2x == null) {
        break missingId;
      }

      // From here the lookups move on from the config_ ids to the divider_, scroll_, text_ and
      // video_ ids, each checked in the same one-at-a-time way.
      id = R.id.divider_config_quality;
      FrameLayout dividerConfigQuality = ViewBindings.findChildViewById(rootView, id);
      if (dividerConfigQuality == null) {
        break missingId;
      }

      id = R.id.divider_config_speed;
      FrameLayout dividerConfigSpeed = ViewBindings.findChildViewById(rootView, id);
      if (dividerConfigSpeed == null) {
        break missingId;
      }

      id = R.id.scroll_config_quality;
      HorizontalScrollView scrollConfigQuality = ViewBindings.findChildViewById(rootView, id);
      if (scrollConfigQuality == null) {
        break missingId;
      }

      id = R.id.scroll_config_speed;
      HorizontalScrollView scrollConfigSpeed = ViewBindings.findChildViewById(rootView, id);
      if (scrollConfigSpeed == null) {
        break missingId;
      }

      id = R.id.text_config_quality;
      TextView textConfigQuality = ViewBindings.findChildViewById(rootView, id);
      if (textConfigQuality == null) {
        break missingId;
      }

      id = R.id.text_config_speed;
      TextView textConfigSpeed = ViewBindings.findChildViewById(rootView, id);
      if (textConfigSpeed == null) {
        break missingId;
      }

      id = R.id.video_config_quality;
      Group videoConfigQuality = ViewBindings.findChildViewById(rootView, id);
      if (videoConfigQuality == null) {
        break missingId;
      }

      id = R.id.video_config_speed;
      Group videoConfigSpeed = ViewBindings.findChildViewById(rootView, id);
      if (videoConfigSpeed == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups have succeeded; the cast is where a root of another
      // class would fail.
      return new ViewPlayerConfigBinding((ConstraintLayout) rootView, configQuality, configSpeed,
          configSpeed025x, configSpeed05x, configSpeed125x, configSpeed15x, configSpeed1x,
          configSpeed2x, dividerConfigQuality, dividerConfigSpeed, scrollConfigQuality,
          scrollConfigSpeed, textConfigQuality, textConfigSpeed, videoConfigQuality,
          videoConfigSpeed);
    }
    // id holds the lookup that broke out of the block; getResourceName turns it into a readable
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
