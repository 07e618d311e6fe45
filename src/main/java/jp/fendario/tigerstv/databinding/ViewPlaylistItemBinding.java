/*
 * Holds typed references to a playlist row's views inside a ConstraintLayout root: a FrameLayout
 * and a label for the index, plus two text views. inflate produces the tree and bind resolves the
 * four children, throwing if any is absent, so a returned binding never has a null field.
 */
package jp.fendario.tigerstv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.fendario.tigerstv.R;

public final class ViewPlaylistItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout indexBackground;

  @NonNull
  public final TextView indexLabel;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  private ViewPlaylistItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout indexBackground, @NonNull TextView indexLabel, @NonNull TextView text1,
      @NonNull TextView text2) {
    this.rootView = rootView;
    this.indexBackground = indexBackground;
    this.indexLabel = indexLabel;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root's layout_ attributes are dropped, so the row gets default LayoutParams
   * from whatever container it ends up in.
   */
  @NonNull
  public static ViewPlaylistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlaylistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false lets the root's layout_ attributes become
    // LayoutParams built for that parent, while adding the view is left to the caller.
    View root = inflater.inflate(R.layout.view_playlist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlaylistItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    missingId: {
      id = R.id.index_background;
      FrameLayout indexBackground = ViewBindings.findChildViewById(rootView, id);
      if (indexBackground == null) {
        break missingId;
      }

      id = R.id.index_label;
      TextView indexLabel = ViewBindings.findChildViewById(rootView, id);
      if (indexLabel == null) {
        break missingId;
      }

      // text1 and text2 are checked after the index views, so an error naming text1 means
      // index_background and index_label were both found.
      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException once all four
      // children are in hand.
      return new ViewPlaylistItemBinding((ConstraintLayout) rootView, indexBackground, indexLabel,
          text1, text2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
