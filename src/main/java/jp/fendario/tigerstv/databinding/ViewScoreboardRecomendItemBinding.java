/*
 * Gives typed access to a ConstraintLayout holding an image, a title text view and an
 * ImageToggleButton under button_favorite. inflate builds the tree from
 * view_scoreboard_recomend_item and hands it to bind, which resolves the three children in order
 * and throws, naming the first one missing.
 */
package jp.fendario.tigerstv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.fendario.tigerstv.R;
import jp.fendario.tigerstv.widgets.ImageToggleButton;

public final class ViewScoreboardRecomendItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ImageToggleButton. If the view found under button_favorite is of an unrelated class,
   * the assignment in bind throws ClassCastException instead of returning null.
   */
  @NonNull
  public final ImageToggleButton buttonFavorite;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView textTitle;

  private ViewScoreboardRecomendItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageToggleButton buttonFavorite, @NonNull ImageView image,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonFavorite = buttonFavorite;
    this.image = image;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Null parent and no attaching, so the root keeps no layout_ attributes until a container
   * supplies LayoutParams.
   */
  @NonNull
  public static ViewScoreboardRecomendItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewScoreboardRecomendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. addView below does it when asked, and needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.view_scoreboard_recomend_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewScoreboardRecomendItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    missingId: {
      id = R.id.button_favorite;
      ImageToggleButton buttonFavorite = ViewBindings.findChildViewById(rootView, id);
      if (buttonFavorite == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Reached only when all three children exist. The cast then fails with ClassCastException if
      // the root is not a ConstraintLayout.
      return new ViewScoreboardRecomendItemBinding((ConstraintLayout) rootView, buttonFavorite,
          image, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
