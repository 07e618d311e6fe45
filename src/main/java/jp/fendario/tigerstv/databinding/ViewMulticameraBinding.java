/*
 * Binds the view_multicamera layout, whose FrameLayout root holds a single RecyclerView under the
 * multicamera id. Either inflate overload builds the tree and calls bind. bind returns the
 * binding, or throws NullPointerException naming multicamera when that view is absent.
 */
package jp.fendario.tigerstv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.fendario.tigerstv.R;

public final class ViewMulticameraBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The RecyclerView is handed out as found; this binding sets neither an adapter nor a layout
   * manager, so the caller has to supply both before any items appear.
   */
  @NonNull
  public final RecyclerView multicamera;

  private ViewMulticameraBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView multicamera) {
    this.rootView = rootView;
    this.multicamera = multicamera;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMulticameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMulticameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, since addView is called on it. With
    // false, the parent only supplies the root's LayoutParams.
    View root = inflater.inflate(R.layout.view_multicamera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMulticameraBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.multicamera;
      RecyclerView multicamera = ViewBindings.findChildViewById(rootView, id);
      if (multicamera == null) {
        break missingId;
      }

      // The cast needs a FrameLayout root; a layout with any other root element fails here with
      // ClassCastException even though multicamera was found.
      return new ViewMulticameraBinding((FrameLayout) rootView, multicamera);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
