/*
 * Binds one scoreboard cell laid out in a LinearLayout: a header text view plus a top half and a
 * last half, each made of a text view and two FrameLayouts. inflate builds the tree, and bind
 * resolves seven IDs and throws on the first one it cannot find. After that the public fields are
 * fixed and all non-null.
 */
package jp.fendario.tigerstv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.fendario.tigerstv.R;

public final class ViewScoreboardCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cellTextLast;

  @NonNull
  public final TextView cellTextTop;

  /**
   * clickableLast, clickableTop, frameLast and frameTop are all FrameLayouts. bind checks only
   * that each ID exists with a FrameLayout under it, so it cannot tell whether two of them were
   * swapped in the layout.
   */
  @NonNull
  public final FrameLayout clickableLast;

  @NonNull
  public final FrameLayout clickableTop;

  @NonNull
  public final FrameLayout frameLast;

  @NonNull
  public final FrameLayout frameTop;

  @NonNull
  public final TextView textHeader;

  private ViewScoreboardCellBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cellTextLast, @NonNull TextView cellTextTop,
      @NonNull FrameLayout clickableLast, @NonNull FrameLayout clickableTop,
      @NonNull FrameLayout frameLast, @NonNull FrameLayout frameTop, @NonNull TextView textHeader) {
    this.rootView = rootView;
    this.cellTextLast = cellTextLast;
    this.cellTextTop = cellTextTop;
    this.clickableLast = clickableLast;
    this.clickableTop = clickableTop;
    this.frameLast = frameLast;
    this.frameTop = frameTop;
    this.textHeader = textHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so any layout_ attributes on the root LinearLayout are dropped
   * until it is added to a container.
   */
  @NonNull
  public static ViewScoreboardCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewScoreboardCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. When attachToParent is true, addView does the attaching and throws
    // NullPointerException on a null parent.
    View root = inflater.inflate(R.layout.view_scoreboard_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewScoreboardCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    missingId: {
      // Order is the text views first, then clickable_last, clickable_top, frame_last, frame_top
      // and finally text_header. The error names the earliest missing ID in that order.
      id = R.id.cell_text_last;
      TextView cellTextLast = ViewBindings.findChildViewById(rootView, id);
      if (cellTextLast == null) {
        break missingId;
      }

      id = R.id.cell_text_top;
      TextView cellTextTop = ViewBindings.findChildViewById(rootView, id);
      if (cellTextTop == null) {
        break missingId;
      }

      id = R.id.clickable_last;
      FrameLayout clickableLast = ViewBindings.findChildViewById(rootView, id);
      if (clickableLast == null) {
        break missingId;
      }

      id = R.id.clickable_top;
      FrameLayout clickableTop = ViewBindings.findChildViewById(rootView, id);
      if (clickableTop == null) {
        break missingId;
      }

      id = R.id.frame_last;
      FrameLayout frameLast = ViewBindings.findChildViewById(rootView, id);
      if (frameLast == null) {
        break missingId;
      }

      id = R.id.frame_top;
      FrameLayout frameTop = ViewBindings.findChildViewById(rootView, id);
      if (frameTop == null) {
        break missingId;
      }

      id = R.id.text_header;
      TextView textHeader = ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      // The root must be a LinearLayout here. Any other type throws ClassCastException after the
      // seven children were found.
      return new ViewScoreboardCellBinding((LinearLayout) rootView, cellTextLast, cellTextTop,
          clickableLast, clickableTop, frameLast, frameTop, textHeader);
    }
    // id is left at the failed lookup, so a missing header produces a message ending in
    // ":id/text_header".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
