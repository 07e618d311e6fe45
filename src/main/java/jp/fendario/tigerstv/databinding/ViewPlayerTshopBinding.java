/*
 * Gives typed access to a ConstraintLayout holding four numbered slots, each with an ImageView
 * named as a button, an ImageView named as an image and a FrameLayout. Callers go through inflate,
 * which always finishes in bind, or call bind directly on a tree already inflated from
 * view_player_tshop. bind checks twelve IDs one at a time and throws on the first absent one, so a
 * returned binding holds twelve non-null views that cannot be reassigned.
 */
package jp.fendario.tigerstv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.fendario.tigerstv.R;

public final class ViewPlayerTshopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields share a numeric suffix per slot, so slot 2 is playerTshopButton2, playerTshopImage2 and
   * playerTshopLayout2. Nothing in this class links them beyond that suffix.
   */
  @NonNull
  public final ImageView playerTshopButton1;

  @NonNull
  public final ImageView playerTshopButton2;

  @NonNull
  public final ImageView playerTshopButton3;

  @NonNull
  public final ImageView playerTshopButton4;

  @NonNull
  public final ImageView playerTshopImage1;

  @NonNull
  public final ImageView playerTshopImage2;

  @NonNull
  public final ImageView playerTshopImage3;

  @NonNull
  public final ImageView playerTshopImage4;

  @NonNull
  public final FrameLayout playerTshopLayout1;

  @NonNull
  public final FrameLayout playerTshopLayout2;

  @NonNull
  public final FrameLayout playerTshopLayout3;

  @NonNull
  public final FrameLayout playerTshopLayout4;

  /**
   * Arguments arrive in the order bind resolves them: buttons 1 to 4, then images 1 to 4, then
   * layouts 1 to 4.
   */
  private ViewPlayerTshopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView playerTshopButton1, @NonNull ImageView playerTshopButton2,
      @NonNull ImageView playerTshopButton3, @NonNull ImageView playerTshopButton4,
      @NonNull ImageView playerTshopImage1, @NonNull ImageView playerTshopImage2,
      @NonNull ImageView playerTshopImage3, @NonNull ImageView playerTshopImage4,
      @NonNull FrameLayout playerTshopLayout1, @NonNull FrameLayout playerTshopLayout2,
      @NonNull FrameLayout playerTshopLayout3, @NonNull FrameLayout playerTshopLayout4) {
    this.rootView = rootView;
    this.playerTshopButton1 = playerTshopButton1;
    this.playerTshopButton2 = playerTshopButton2;
    this.playerTshopButton3 = playerTshopButton3;
    this.playerTshopButton4 = playerTshopButton4;
    this.playerTshopImage1 = playerTshopImage1;
    this.playerTshopImage2 = playerTshopImage2;
    this.playerTshopImage3 = playerTshopImage3;
    this.playerTshopImage4 = playerTshopImage4;
    this.playerTshopLayout1 = playerTshopLayout1;
    this.playerTshopLayout2 = playerTshopLayout2;
    this.playerTshopLayout3 = playerTshopLayout3;
    this.playerTshopLayout4 = playerTshopLayout4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the root's layout_ attributes are not
   * applied until a container gives it LayoutParams.
   */
  @NonNull
  public static ViewPlayerTshopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlayerTshopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true the root is added by hand,
    // which needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_player_tshop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree carries the twelve IDs, not only one produced by inflate. The
   * lookups search below rootView, so the root itself is never matched as a child.
   */
  @NonNull
  public static ViewPlayerTshopBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    missingId: {
      // Order decides the error: if player_tshop_button3 and player_tshop_image1 are both missing,
      // the exception names button3, because buttons are checked before images and layouts.
      id = R.id.player_tshop_button1;
      ImageView playerTshopButton1 = ViewBindings.findChildViewById(rootView, id);
      if (playerTshopButton1 == null) {
        break missingId;
      }

      id = R.id.player_tshop_button2;
      ImageView playerTshopButton2 = ViewBindings.findChildViewById(rootView, id);
      if (playerTshopButton2 == null) {
        break missingId;
      }

      id = R.id.player_tshop_button3;
      ImageView playerTshopButton3 = ViewBindings.findChildViewById(rootView, id);
      if (playerTshopButton3 == null) {
        break missingId;
      }

      id = R.id.player_tshop_button4;
      ImageView playerTshopButton4 = ViewBindings.findChildViewById(rootView, id);
      if (playerTshopButton4 == null) {
        break missingId;
      }

      id = R.id.player_tshop_image1;
      ImageView playerTshopImage1 = ViewBindings.findChildViewById(rootView, id);
      if (playerTshopImage1 == null) {
        break missingId;
      }

      id = R.id.player_tshop_image2;
      ImageView playerTshopImage2 = ViewBindings.findChildViewById(rootView, id);
      if (playerTshopImage2 == null) {
        break missingId;
      }

      id = R.id.player_tshop_image3;
      ImageView playerTshopImage3 = ViewBindings.findChildViewById(rootView, id);
      if (playerTshopImage3 == null) {
        break missingId;
      }

      id = R.id.player_tshop_image4;
      ImageView playerTshopImage4 = ViewBindings.findChildViewById(rootView, id);
      if (playerTshopImage4 == null) {
        break missingId;
      }

      id = R.id.player_tshop_layout1;
      FrameLayout playerTshopLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (playerTshopLayout1 == null) {
        break missingId;
      }

      id = R.id.player_tshop_layout2;
      FrameLayout playerTshopLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (playerTshopLayout2 == null) {
        break missingId;
      }

      id = R.id.player_tshop_layout3;
      FrameLayout playerTshopLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (playerTshopLayout3 == null) {
        break missingId;
      }

      id = R.id.player_tshop_layout4;
      FrameLayout playerTshopLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (playerTshopLayout4 == null) {
        break missingId;
      }

      // Cast to ConstraintLayout only after every child is found. A root of another type throws
      // ClassCastException here rather than the missing-view error.
      return new ViewPlayerTshopBinding((ConstraintLayout) rootView, playerTshopButton1,
          playerTshopButton2, playerTshopButton3, playerTshopButton4, playerTshopImage1,
          playerTshopImage2, playerTshopImage3, playerTshopImage4, playerTshopLayout1,
          playerTshopLayout2, playerTshopLayout3, playerTshopLayout4);
    }
    // id still holds the ID from the failed lookup, which getResourceName turns into a name ending
    // in ":id/" plus the missing view's ID name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
