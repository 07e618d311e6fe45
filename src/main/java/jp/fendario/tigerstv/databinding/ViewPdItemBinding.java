/*
 * Binds the view_pd_item layout. Its ConstraintLayout root holds a favourite toggle of the app's
 * ImageToggleButton type, two Guidelines, an ImageView and four TextViews for content, subtitle,
 * title and a new label. inflate creates the tree and passes it to bind, which checks the eight
 * ids in field order and throws NullPointerException naming the first missing one. A successful
 * bind returns a binding whose fields are all non-null.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.fendario.tigerstv.R;
import jp.fendario.tigerstv.widgets.ImageToggleButton;

public final class ViewPdItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the app's own ImageToggleButton, so the view under button_favorite must be that class
   * or a subclass of it, or bind throws ClassCastException.
   */
  @NonNull
  public final ImageToggleButton buttonFavorite;

  /**
   * Guidelines are bound like any other view, so removing guide_end or guide_start from the layout
   * makes bind throw even if nothing reads these fields.
   */
  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView itemContent;

  @NonNull
  public final TextView itemSubtitle;

  @NonNull
  public final TextView itemTitle;

  /**
   * newLabel is required as well. Leaving new_label out of the layout makes bind fail, so it has
   * to stay in the layout even on items that do not show it.
   */
  @NonNull
  public final TextView newLabel;

  private ViewPdItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageToggleButton buttonFavorite, @NonNull Guideline guideEnd,
      @NonNull Guideline guideStart, @NonNull ImageView image, @NonNull TextView itemContent,
      @NonNull TextView itemSubtitle, @NonNull TextView itemTitle, @NonNull TextView newLabel) {
    this.rootView = rootView;
    this.buttonFavorite = buttonFavorite;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.image = image;
    this.itemContent = itemContent;
    this.itemSubtitle = itemSubtitle;
    this.itemTitle = itemTitle;
    this.newLabel = newLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPdItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent makes addView throw. With a parent and false, the
    // root only takes LayoutParams from it and is not attached.
    View root = inflater.inflate(R.layout.view_pd_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPdItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The eight lookups run in field order, button_favorite first and new_label last, so when two
    // ids are missing the earlier one is reported.
    missingId: {
      id = R.id.button_favorite;
      ImageToggleButton buttonFavorite = ViewBindings.findChildViewById(rootView, id);
      if (buttonFavorite == null) {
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

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.item_content;
      TextView itemContent = ViewBindings.findChildViewById(rootView, id);
      if (itemContent == null) {
        break missingId;
      }

      id = R.id.item_subtitle;
      TextView itemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (itemSubtitle == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.new_label;
      TextView newLabel = ViewBindings.findChildViewById(rootView, id);
      if (newLabel == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, which the Guidelines found
      // above also need in order to position anything.
      return new ViewPdItemBinding((ConstraintLayout) rootView, buttonFavorite, guideEnd,
          guideStart, image, itemContent, itemSubtitle, itemTitle, newLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
