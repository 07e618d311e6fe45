/*
 * Binds the view_player_meter_animation_good layout to typed references to its ConstraintLayout
 * root and 34 ImageView children. Either inflate overload builds the view tree from the layout
 * resource and hands its root to bind. bind looks up every child ID in a fixed order and, once all
 * are present, passes them to the private constructor. The result holds only final references, so
 * the tree is resolved once and then read through the public fields or getRoot. A missing child
 * stops bind at the first absent ID and raises a NullPointerException naming that ID, instead of
 * returning a partial binding.
 */
package jp.fendario.tigerstv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.fendario.tigerstv.R;

/**
 * Implements ViewBinding, so code that accepts any binding can reach the root through getRoot.
 * Instances come only from the static inflate and bind methods, because the constructor is
 * private.
 */
public final class ViewPlayerMeterAnimationGoodBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed from View to
   * ConstraintLayout so callers get layout-specific methods without casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every child field is final and marked non-null. bind keeps that promise by refusing to
   * construct the object unless each lookup returned a view, so readers of these fields need no
   * null checks.
   */
  @NonNull
  public final ImageView nekkyoConfetti01;

  @NonNull
  public final ImageView nekkyoConfetti02;

  @NonNull
  public final ImageView nekkyoConfetti03;

  @NonNull
  public final ImageView nekkyoConfetti04;

  @NonNull
  public final ImageView nekkyoConfetti05;

  @NonNull
  public final ImageView nekkyoConfetti06;

  @NonNull
  public final ImageView nekkyoConfetti07;

  @NonNull
  public final ImageView nekkyoConfetti08;

  @NonNull
  public final ImageView nekkyoConfetti09;

  @NonNull
  public final ImageView nekkyoConfetti10;

  @NonNull
  public final ImageView nekkyoConfetti11;

  @NonNull
  public final ImageView nekkyoEegana;

  @NonNull
  public final ImageView nekkyoGreenBalloon1;

  @NonNull
  public final ImageView nekkyoGreenBalloon2;

  @NonNull
  public final ImageView nekkyoGreenBalloon3;

  @NonNull
  public final ImageView nekkyoGreenBalloon4;

  /**
   * The ID nekkyo_orange_balloon_02_1 maps to the field nekkyoOrangeBalloon021, which sits beside
   * nekkyoOrangeBalloon1 (from nekkyo_orange_balloon_1) without clashing.
   */
  @NonNull
  public final ImageView nekkyoOrangeBalloon021;

  @NonNull
  public final ImageView nekkyoOrangeBalloon022;

  @NonNull
  public final ImageView nekkyoOrangeBalloon023;

  @NonNull
  public final ImageView nekkyoOrangeBalloon1;

  @NonNull
  public final ImageView nekkyoOrangeBalloon2;

  @NonNull
  public final ImageView nekkyoOrangeBalloon3;

  @NonNull
  public final ImageView nekkyoPinkBalloon1;

  @NonNull
  public final ImageView nekkyoPinkBalloon2;

  @NonNull
  public final ImageView nekkyoPinkBalloon3;

  @NonNull
  public final ImageView nekkyoPinkBalloon4;

  @NonNull
  public final ImageView nekkyoRedBalloon1;

  @NonNull
  public final ImageView nekkyoRedBalloon2;

  @NonNull
  public final ImageView nekkyoRedBalloon3;

  @NonNull
  public final ImageView nekkyoYellowBalloon1;

  @NonNull
  public final ImageView nekkyoYellowBalloon2;

  @NonNull
  public final ImageView nekkyoYellowBalloon3;

  @NonNull
  public final ImageView nekkyoYellowBalloon4;

  @NonNull
  public final ImageView nekkyoYossya;

  /**
   * Takes the root plus one argument per child, in the same order as the fields. bind passes each
   * child in that order, so adding a view means changing the fields, this signature, the
   * assignments and the call in bind together.
   */
  private ViewPlayerMeterAnimationGoodBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView nekkyoConfetti01, @NonNull ImageView nekkyoConfetti02,
      @NonNull ImageView nekkyoConfetti03, @NonNull ImageView nekkyoConfetti04,
      @NonNull ImageView nekkyoConfetti05, @NonNull ImageView nekkyoConfetti06,
      @NonNull ImageView nekkyoConfetti07, @NonNull ImageView nekkyoConfetti08,
      @NonNull ImageView nekkyoConfetti09, @NonNull ImageView nekkyoConfetti10,
      @NonNull ImageView nekkyoConfetti11, @NonNull ImageView nekkyoEegana,
      @NonNull ImageView nekkyoGreenBalloon1, @NonNull ImageView nekkyoGreenBalloon2,
      @NonNull ImageView nekkyoGreenBalloon3, @NonNull ImageView nekkyoGreenBalloon4,
      @NonNull ImageView nekkyoOrangeBalloon021, @NonNull ImageView nekkyoOrangeBalloon022,
      @NonNull ImageView nekkyoOrangeBalloon023, @NonNull ImageView nekkyoOrangeBalloon1,
      @NonNull ImageView nekkyoOrangeBalloon2, @NonNull ImageView nekkyoOrangeBalloon3,
      @NonNull ImageView nekkyoPinkBalloon1, @NonNull ImageView nekkyoPinkBalloon2,
      @NonNull ImageView nekkyoPinkBalloon3, @NonNull ImageView nekkyoPinkBalloon4,
      @NonNull ImageView nekkyoRedBalloon1, @NonNull ImageView nekkyoRedBalloon2,
      @NonNull ImageView nekkyoRedBalloon3, @NonNull ImageView nekkyoYellowBalloon1,
      @NonNull ImageView nekkyoYellowBalloon2, @NonNull ImageView nekkyoYellowBalloon3,
      @NonNull ImageView nekkyoYellowBalloon4, @NonNull ImageView nekkyoYossya) {
    // Only assigns references; no lookup or validation happens here, since bind has already
    // checked every child before calling.
    this.rootView = rootView;
    this.nekkyoConfetti01 = nekkyoConfetti01;
    this.nekkyoConfetti02 = nekkyoConfetti02;
    this.nekkyoConfetti03 = nekkyoConfetti03;
    this.nekkyoConfetti04 = nekkyoConfetti04;
    this.nekkyoConfetti05 = nekkyoConfetti05;
    this.nekkyoConfetti06 = nekkyoConfetti06;
    this.nekkyoConfetti07 = nekkyoConfetti07;
    this.nekkyoConfetti08 = nekkyoConfetti08;
    this.nekkyoConfetti09 = nekkyoConfetti09;
    this.nekkyoConfetti10 = nekkyoConfetti10;
    this.nekkyoConfetti11 = nekkyoConfetti11;
    this.nekkyoEegana = nekkyoEegana;
    this.nekkyoGreenBalloon1 = nekkyoGreenBalloon1;
    this.nekkyoGreenBalloon2 = nekkyoGreenBalloon2;
    this.nekkyoGreenBalloon3 = nekkyoGreenBalloon3;
    this.nekkyoGreenBalloon4 = nekkyoGreenBalloon4;
    this.nekkyoOrangeBalloon021 = nekkyoOrangeBalloon021;
    this.nekkyoOrangeBalloon022 = nekkyoOrangeBalloon022;
    this.nekkyoOrangeBalloon023 = nekkyoOrangeBalloon023;
    this.nekkyoOrangeBalloon1 = nekkyoOrangeBalloon1;
    this.nekkyoOrangeBalloon2 = nekkyoOrangeBalloon2;
    this.nekkyoOrangeBalloon3 = nekkyoOrangeBalloon3;
    this.nekkyoPinkBalloon1 = nekkyoPinkBalloon1;
    this.nekkyoPinkBalloon2 = nekkyoPinkBalloon2;
    this.nekkyoPinkBalloon3 = nekkyoPinkBalloon3;
    this.nekkyoPinkBalloon4 = nekkyoPinkBalloon4;
    this.nekkyoRedBalloon1 = nekkyoRedBalloon1;
    this.nekkyoRedBalloon2 = nekkyoRedBalloon2;
    this.nekkyoRedBalloon3 = nekkyoRedBalloon3;
    this.nekkyoYellowBalloon1 = nekkyoYellowBalloon1;
    this.nekkyoYellowBalloon2 = nekkyoYellowBalloon2;
    this.nekkyoYellowBalloon3 = nekkyoYellowBalloon3;
    this.nekkyoYellowBalloon4 = nekkyoYellowBalloon4;
    this.nekkyoYossya = nekkyoYossya;
  }

  /**
   * Returns the same root instance for the life of the binding. After the one-argument inflate,
   * this root is unattached, and callers place it in the hierarchy themselves.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, so the root gets no layout params derived from
   * a parent and stays detached until the caller adds it.
   */
  @NonNull
  public static ViewPlayerMeterAnimationGoodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * root.
   */
  @NonNull
  public static ViewPlayerMeterAnimationGoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. With attachment, LayoutInflater.inflate returns
    // the parent rather than the inflated root, and bind needs the root. Passing parent still lets
    // the inflater build layout params for the root that match the parent's type.
    View root = inflater.inflate(R.layout.view_player_meter_animation_good, parent, false);
    // Adding the root here, after inflation, reaches the same attached state the inflater would,
    // while root keeps pointing at the layout's own top view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view already inflated from this layout and validates it; it does no inflation
   * itself, so it can wrap a tree created elsewhere.
   */
  @NonNull
  public static ViewPlayerMeterAnimationGoodBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. It is declared outside the labeled block so that,
    // after a break, it still names the view that was missing.
    int id;
    // The labeled block serves as a single exit. Any failed lookup breaks to the error path below,
    // and only passing every check reaches the return inside.
    missingId: {
      id = R.id.nekkyo_confetti_01;
      // findChildViewById searches the descendants of rootView by ID. Its generic result is cast
      // to the declared type at this assignment, so a view of another class under this ID throws
      // ClassCastException rather than yielding null.
      ImageView nekkyoConfetti01 = ViewBindings.findChildViewById(rootView, id);
      // Lookups run in field order and stop at the first miss. With confetti 01 to 05 present and
      // 06 absent, id still holds R.id.nekkyo_confetti_06 at the break, and the later IDs are
      // never queried.
      if (nekkyoConfetti01 == null) {
        break missingId;
      }

      id = R.id.nekkyo_confetti_02;
      ImageView nekkyoConfetti02 = ViewBindings.findChildViewById(rootView, id);
      if (nekkyoConfetti02 == null) {
        break missingId;
      }

      id = R.id.nekkyo_confetti_03;
      ImageView nekkyoConfetti03 = ViewBindings.findChildViewById(rootView, id);
      if (nekkyoConfetti03 == null) {
        break missingId;
      }

      id = R.id.nekkyo_confetti_04;
      ImageView nekkyoConfetti04 = ViewBindings.findChildViewById(rootView, id);
      if (nekkyoConfetti04 == null) {
        break missingId;
      }

      id = R.id.nekkyo_confetti_05;
      ImageView nekkyoConfetti05 = ViewBindings.findChildViewById(rootView, id);
      if (nekkyoConfetti05 == null) {
        break missingId;
      }

      id = R.id.nekkyo_confetti_06;
      ImageView nekkyoConfetti06 = ViewBindings.findChildViewById(rootView, id);
      if (nekkyoConfetti06 == null) {
        break missingId;
      }

      id = R.id.nekkyo_confetti_07;
      ImageView nekkyoConfetti07 = ViewBindings.findChildViewById(rootView, id);
      if (nekkyoConfetti07 == null) {
        break missingId;
      }

      id = R.id.nekkyo_confetti_08;
      ImageView nekkyoConfetti08 = ViewBindings.findChildViewById(rootView, id);
      if (nekkyoConfetti08 == null) {
        break missingId;
      }

      id = R.id.nekkyo_confetti_09;
      ImageView nekkyoConfetti09 = ViewBindings.findChildViewById(rootView, id);
      if (nekkyoConfetti09 == null) {
        break missingId;
      }

      id = R.id.nekkyo_confetti_10;
      ImageView nekkyoConfetti10 = ViewBindings.findChildViewById(rootView, id);
      if (nekkyoConfetti10 == null) {
        break missingId;
      }

      id = R.id.nekkyo_confetti_11;
      ImageView nekkyoConfetti11 = ViewBindings.findChildViewById(rootView, id);
      if (nekkyoConfetti11 == null) {
        break missingId;
      }

      id = R.id.nekkyo_eegana;
      ImageView nekkyoEegana = ViewBindings.findChildViewById(rootView, id);
      if (nekkyoEegana == null) {
        break missingId;
      }

      id = R.id.nekkyo_green_balloon_1;
      ImageView nekkyoGreenBalloon1 = ViewBindings.findChildViewById(rootView, id);
      if (nekkyoGreenBalloon1 == null) {
        break missingId;
      }

      id = R.id.nekkyo_green_balloon_2;
      ImageView nekkyoGreenBalloon2 = ViewBindings.findChildViewById(rootView, id);
      if (nekkyoGreenBalloon2 == null) {
        break missingId;
      }

      id = R.id.nekkyo_green_balloon_3;
      ImageView nekkyoGreenBalloon3 = ViewBindings.findChildViewById(rootView, id);
      if (nekkyoGreenBalloon3 == null) {
        break missingId;
      }

      id = R.id.nekkyo_green_balloon_4;
      ImageView nekkyoGreenBalloon4 = ViewBindings.findChildViewById(rootView, id);
      if (nekkyoGreenBalloon4 == null) {
        break missingId;
      }

      id = R.id.nekkyo_orange_balloon_02_1;
      ImageView nekkyoOrangeBalloon021 = ViewBindings.findChildViewById(rootView, id);
      if (nekkyoOrangeBalloon021 == null) {
        break missingId;
      }

      id = R.id.nekkyo_orange_balloon_02_2;
      ImageView nekkyoOrangeBalloon022 = ViewBindings.findChildViewById(rootView, id);
      if (nekkyoOrangeBalloon022 == null) {
        break missingId;
      }

      id = R.id.nekkyo_orange_balloon_02_3;
      ImageView nekkyoOrangeBalloon023 = ViewBindings.findChildViewById(rootView, id);
      if (nekkyoOrangeBalloon023 == null) {
        break missingId;
      }

      id = R.id.nekkyo_orange_balloon_1;
      ImageView nekkyoOrangeBalloon1 = ViewBindings.findChildViewById(rootView, id);
      if (nekkyoOrangeBalloon1 == null) {
        break missingId;
      }

      id = R.id.nekkyo_orange_balloon_2;
      ImageView nekkyoOrangeBalloon2 = ViewBindings.findChildViewById(rootView, id);
      if (nekkyoOrangeBalloon2 == null) {
        break missingId;
      }

      id = R.id.nekkyo_orange_balloon_3;
      ImageView nekkyoOrangeBalloon3 = ViewBindings.findChildViewById(rootView, id);
      if (nekkyoOrangeBalloon3 == null) {
        break missingId;
      }

      id = R.id.nekkyo_pink_balloon_1;
      ImageView nekkyoPinkBalloon1 = ViewBindings.findChildViewById(rootView, id);
      if (nekkyoPinkBalloon1 == null) {
        break missingId;
      }

      id = R.id.nekkyo_pink_balloon_2;
      ImageView nekkyoPinkBalloon2 = ViewBindings.findChildViewById(rootView, id);
      if (nekkyoPinkBalloon2 == null) {
        break missingId;
      }

      id = R.id.nekkyo_pink_balloon_3;
      ImageView nekkyoPinkBalloon3 = ViewBindings.findChildViewById(rootView, id);
      if (nekkyoPinkBalloon3 == null) {
        break missingId;
      }

      id = R.id.nekkyo_pink_balloon_4;
      ImageView nekkyoPinkBalloon4 = ViewBindings.findChildViewById(rootView, id);
      if (nekkyoPinkBalloon4 == null) {
        break missingId;
      }

      id = R.id.nekkyo_red_balloon_1;
      ImageView nekkyoRedBalloon1 = ViewBindings.findChildViewById(rootView, id);
      if (nekkyoRedBalloon1 == null) {
        break missingId;
      }

      id = R.id.nekkyo_red_balloon_2;
      ImageView nekkyoRedBalloon2 = ViewBindings.findChildViewById(rootView, id);
      if (nekkyoRedBalloon2 == null) {
        break missingId;
      }

      id = R.id.nekkyo_red_balloon_3;
      ImageView nekkyoRedBalloon3 = ViewBindings.findChildViewById(rootView, id);
      if (nekkyoRedBalloon3 == null) {
        break missingId;
      }

      id = R.id.nekkyo_yellow_balloon_1;
      ImageView nekkyoYellowBalloon1 = ViewBindings.findChildViewById(rootView, id);
      if (nekkyoYellowBalloon1 == null) {
        break missingId;
      }

      id = R.id.nekkyo_yellow_balloon_2;
      ImageView nekkyoYellowBalloon2 = ViewBindings.findChildViewById(rootView, id);
      if (nekkyoYellowBalloon2 == null) {
        break missingId;
      }

      id = R.id.nekkyo_yellow_balloon_3;
      ImageView nekkyoYellowBalloon3 = ViewBindings.findChildViewById(rootView, id);
      if (nekkyoYellowBalloon3 == null) {
        break missingId;
      }

      id = R.id.nekkyo_yellow_balloon_4;
      ImageView nekkyoYellowBalloon4 = ViewBindings.findChildViewById(rootView, id);
      if (nekkyoYellowBalloon4 == null) {
        break missingId;
      }

      id = R.id.nekkyo_yossya;
      ImageView nekkyoYossya = ViewBindings.findChildViewById(rootView, id);
      if (nekkyoYossya == null) {
        break missingId;
      }

      // Reached only when all 34 lookups succeeded. The root is cast to ConstraintLayout, so a
      // view whose top element is another class fails here with ClassCastException, even though
      // every child was found.
      return new ViewPlayerMeterAnimationGoodBinding((ConstraintLayout) rootView, nekkyoConfetti01,
          nekkyoConfetti02, nekkyoConfetti03, nekkyoConfetti04, nekkyoConfetti05, nekkyoConfetti06,
          nekkyoConfetti07, nekkyoConfetti08, nekkyoConfetti09, nekkyoConfetti10, nekkyoConfetti11,
          nekkyoEegana, nekkyoGreenBalloon1, nekkyoGreenBalloon2, nekkyoGreenBalloon3,
          nekkyoGreenBalloon4, nekkyoOrangeBalloon021, nekkyoOrangeBalloon022,
          nekkyoOrangeBalloon023, nekkyoOrangeBalloon1, nekkyoOrangeBalloon2, nekkyoOrangeBalloon3,
          nekkyoPinkBalloon1, nekkyoPinkBalloon2, nekkyoPinkBalloon3, nekkyoPinkBalloon4,
          nekkyoRedBalloon1, nekkyoRedBalloon2, nekkyoRedBalloon3, nekkyoYellowBalloon1,
          nekkyoYellowBalloon2, nekkyoYellowBalloon3, nekkyoYellowBalloon4, nekkyoYossya);
    }
    // getResourceName turns the numeric ID into its full name, of the form package:id/entry. In
    // the case traced above, that name ends in id/nekkyo_confetti_06, which makes the message
    // readable instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException carrying that name. A layout that lost or
    // renamed one of these views therefore fails at bind time, not later at the first use of the
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
