/*
 * Binds the scoreboard game-detail layout, whose root is a NestedScrollView, to typed fields.
 * inflate builds the tree from R.layout.fragment_scoreboard_gamedtail and passes the root to bind,
 * which resolves twelve required children by id in field order. The included pager header is
 * wrapped in its own ViewPageHeaderBinding, while the guidelines, divider frame and review group
 * are held as plain views. Any absent id stops binding with an exception that names it, so every
 * field of a built instance is set.
 */
package jp.fendario.tigerstv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.fendario.tigerstv.R;

public final class FragmentScoreboardGamedtailBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView, so getRoot returns the scroll container itself. bind casts the
   * inflated root to this type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FrameLayout divider;

  /**
   * ConstraintLayout guidelines draw nothing themselves. Holding them lets code read or move the
   * start and end lines that the layout positions against at runtime.
   */
  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final TextView homeRelay;

  @NonNull
  public final TextView homerunPlayer;

  @NonNull
  public final TextView losePitcher;

  /**
   * A nested binding for the included header, not a view. Its children are bound inside
   * ViewPageHeaderBinding.
   */
  @NonNull
  public final ViewPageHeaderBinding pagerHeader;

  @NonNull
  public final TextView review;

  /**
   * A Group, so changing its visibility affects every view it references as one unit. The review
   * TextView is a separate field that holds the content.
   */
  @NonNull
  public final Group reviewLayout;

  @NonNull
  public final TextView savePitcher;

  @NonNull
  public final TextView visitorRelay;

  @NonNull
  public final TextView winPitcher;

  private FragmentScoreboardGamedtailBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout divider, @NonNull Guideline guideEnd, @NonNull Guideline guideStart,
      @NonNull TextView homeRelay, @NonNull TextView homerunPlayer, @NonNull TextView losePitcher,
      @NonNull ViewPageHeaderBinding pagerHeader, @NonNull TextView review,
      @NonNull Group reviewLayout, @NonNull TextView savePitcher, @NonNull TextView visitorRelay,
      @NonNull TextView winPitcher) {
    this.rootView = rootView;
    this.divider = divider;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.homeRelay = homeRelay;
    this.homerunPlayer = homerunPlayer;
    this.losePitcher = losePitcher;
    this.pagerHeader = pagerHeader;
    this.review = review;
    this.reviewLayout = reviewLayout;
    this.savePitcher = savePitcher;
    this.visitorRelay = visitorRelay;
    this.winPitcher = winPitcher;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScoreboardGamedtailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from XML are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScoreboardGamedtailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done manually so bind runs on
    // the same root in both cases. If attachToParent is true, parent must be non-null, or addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_scoreboard_gamedtail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScoreboardGamedtailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // The lookup order fixes which id the error reports when several are missing. Here the
      // divider is checked first, so a layout missing both divider and win_pitcher reports
      // divider.
      id = R.id.divider;
      FrameLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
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

      id = R.id.home_relay;
      TextView homeRelay = ViewBindings.findChildViewById(rootView, id);
      if (homeRelay == null) {
        break missingId;
      }

      id = R.id.homerun_player;
      TextView homerunPlayer = ViewBindings.findChildViewById(rootView, id);
      if (homerunPlayer == null) {
        break missingId;
      }

      id = R.id.lose_pitcher;
      TextView losePitcher = ViewBindings.findChildViewById(rootView, id);
      if (losePitcher == null) {
        break missingId;
      }

      id = R.id.pager_header;
      // Found as a plain View, then passed to ViewPageHeaderBinding.bind, which binds the header's
      // own inner views.
      View pagerHeader = ViewBindings.findChildViewById(rootView, id);
      if (pagerHeader == null) {
        break missingId;
      }
      ViewPageHeaderBinding binding_pagerHeader = ViewPageHeaderBinding.bind(pagerHeader);

      id = R.id.review;
      TextView review = ViewBindings.findChildViewById(rootView, id);
      if (review == null) {
        break missingId;
      }

      id = R.id.review_layout;
      Group reviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (reviewLayout == null) {
        break missingId;
      }

      id = R.id.save_pitcher;
      TextView savePitcher = ViewBindings.findChildViewById(rootView, id);
      if (savePitcher == null) {
        break missingId;
      }

      id = R.id.visitor_relay;
      TextView visitorRelay = ViewBindings.findChildViewById(rootView, id);
      if (visitorRelay == null) {
        break missingId;
      }

      id = R.id.win_pitcher;
      TextView winPitcher = ViewBindings.findChildViewById(rootView, id);
      if (winPitcher == null) {
        break missingId;
      }

      // Reached only after all twelve checks pass. The cast makes a root that is not a
      // NestedScrollView fail with ClassCastException.
      return new FragmentScoreboardGamedtailBinding((NestedScrollView) rootView, divider, guideEnd,
          guideStart, homeRelay, homerunPlayer, losePitcher, binding_pagerHeader, review,
          reviewLayout, savePitcher, visitorRelay, winPitcher);
    }
    // getResourceName turns the int id into a readable name of the form package:id/entry. For
    // example, a missing review view yields a message ending in id/review rather than a raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
