/*
 * Binds one meter list item: a ConstraintLayout root with upvote and downvote buttons, play and
 * ranking icons, an arrow image, and rank, subtitle, place and title texts. inflate builds the
 * item and forwards it to bind, which finds the nine children in a fixed order and throws at the
 * first absent id. Content and listeners are then set through the public fields, and getRoot
 * supplies the item view itself.
 */
package jp.fendario.tigerstv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.fendario.tigerstv.R;

/**
 * Instances exist only through bind because the constructor is private. Every field is final, so a
 * binding always refers to the views of the one tree it was made from.
 */
public final class ViewMeterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonDownvote;

  @NonNull
  public final Button buttonUpvote;

  @NonNull
  public final ImageView iconPlay;

  @NonNull
  public final ImageView iconRanking;

  @NonNull
  public final ImageView itemArrow;

  @NonNull
  public final TextView itemRank;

  @NonNull
  public final TextView itemSubtitle;

  @NonNull
  public final TextView itemTextPlace;

  @NonNull
  public final TextView itemTitle;

  private ViewMeterItemBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonDownvote,
      @NonNull Button buttonUpvote, @NonNull ImageView iconPlay, @NonNull ImageView iconRanking,
      @NonNull ImageView itemArrow, @NonNull TextView itemRank, @NonNull TextView itemSubtitle,
      @NonNull TextView itemTextPlace, @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.buttonDownvote = buttonDownvote;
    this.buttonUpvote = buttonUpvote;
    this.iconPlay = iconPlay;
    this.iconRanking = iconRanking;
    this.itemArrow = itemArrow;
    this.itemRank = itemRank;
    this.itemSubtitle = itemSubtitle;
    this.itemTextPlace = itemTextPlace;
    this.itemTitle = itemTitle;
  }

  /**
   * Returns the item's top view, the same view that was passed to bind or was inflated.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMeterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMeterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false lets the inflater build layout params from parent
    // yet return this item's root. addView then attaches it only on request, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_meter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMeterItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id is reported after the block.
    int id;
    // Example: a layout lacking only item_rank lets the five lookups before it succeed and breaks
    // at item_rank. The message then names that id and no binding is built.
    missingId: {
      id = R.id.button_downvote;
      Button buttonDownvote = ViewBindings.findChildViewById(rootView, id);
      if (buttonDownvote == null) {
        break missingId;
      }

      id = R.id.button_upvote;
      Button buttonUpvote = ViewBindings.findChildViewById(rootView, id);
      if (buttonUpvote == null) {
        break missingId;
      }

      id = R.id.icon_play;
      ImageView iconPlay = ViewBindings.findChildViewById(rootView, id);
      if (iconPlay == null) {
        break missingId;
      }

      id = R.id.icon_ranking;
      ImageView iconRanking = ViewBindings.findChildViewById(rootView, id);
      if (iconRanking == null) {
        break missingId;
      }

      id = R.id.item_arrow;
      ImageView itemArrow = ViewBindings.findChildViewById(rootView, id);
      if (itemArrow == null) {
        break missingId;
      }

      id = R.id.item_rank;
      TextView itemRank = ViewBindings.findChildViewById(rootView, id);
      if (itemRank == null) {
        break missingId;
      }

      id = R.id.item_subtitle;
      TextView itemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (itemSubtitle == null) {
        break missingId;
      }

      id = R.id.item_text_place;
      TextView itemTextPlace = ViewBindings.findChildViewById(rootView, id);
      if (itemTextPlace == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, after all nine
      // lookups succeeded.
      return new ViewMeterItemBinding((ConstraintLayout) rootView, buttonDownvote, buttonUpvote,
          iconPlay, iconRanking, itemArrow, itemRank, itemSubtitle, itemTextPlace, itemTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // a readable name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
