/*
 * Binds the activity_live layout, whose only required child is the included recycler layout,
 * exposed through its own ViewRecyclerViewBinding. getRoot returns the root ConstraintLayout, and
 * both inflate overloads end in bind.
 */
package jp.fendario.tigerstv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.fendario.tigerstv.R;

public final class ActivityLiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewRecyclerViewBinding recycler;

  private ActivityLiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewRecyclerViewBinding recycler) {
    this.rootView = rootView;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. The attach is done by addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block and throws with its resource name.
    int id;
    missingId: {
      id = R.id.recycler;
      View recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }
      // Binding the included view can itself throw when its own required children are missing.
      ViewRecyclerViewBinding binding_recycler = ViewRecyclerViewBinding.bind(recycler);

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityLiveBinding((ConstraintLayout) rootView, binding_recycler);
    }
    // Since recycler is the only lookup, id here can only be R.id.recycler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
