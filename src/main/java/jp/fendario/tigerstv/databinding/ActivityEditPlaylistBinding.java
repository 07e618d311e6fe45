/*
 * Holds typed references to the views of the activity_edit_playlist layout: an EditText, a
 * TextView and an included recycler layout wrapped in its own ViewRecyclerViewBinding. Instances
 * come only from bind, which both inflate overloads reach after inflating. getRoot returns the
 * root ConstraintLayout.
 */
package jp.fendario.tigerstv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.fendario.tigerstv.R;

public final class ActivityEditPlaylistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editPlaylistname;

  @NonNull
  public final ViewRecyclerViewBinding recycler;

  @NonNull
  public final TextView textView;

  private ActivityEditPlaylistBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editPlaylistname, @NonNull ViewRecyclerViewBinding recycler,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.editPlaylistname = editPlaylistname;
    this.recycler = recycler;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from parent,
    // while the attach happens only below. If attachToParent is true and parent is null, addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_edit_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditPlaylistBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block and throws with its resource name.
    int id;
    missingId: {
      id = R.id.edit_playlistname;
      EditText editPlaylistname = ViewBindings.findChildViewById(rootView, id);
      if (editPlaylistname == null) {
        break missingId;
      }

      id = R.id.recycler;
      View recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }
      // This call can throw as well if the included layout lacks its own required views.
      ViewRecyclerViewBinding binding_recycler = ViewRecyclerViewBinding.bind(recycler);

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other root type throws ClassCastException here,
      // even after every lookup has succeeded.
      return new ActivityEditPlaylistBinding((ConstraintLayout) rootView, editPlaylistname,
          binding_recycler, textView);
    }
    // id still holds the last id tried. For example, if edit_playlistname is found but recycler is
    // not, the message names the recycler resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
