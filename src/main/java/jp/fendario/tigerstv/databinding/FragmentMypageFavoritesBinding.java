/*
 * Binds the favorites page layout, a constraint root holding two buttons, a Group over the buttons
 * and an embedded recycler view layout. The inflate methods build the tree and pass its root to
 * bind. bind finds the four children by id in order and wraps the recycler_view view in a
 * ViewRecyclerViewBinding. It throws a NullPointerException naming the first missing id, so an
 * instance always has every field set.
 */
package jp.fendario.tigerstv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.fendario.tigerstv.R;

public final class FragmentMypageFavoritesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonAddto;

  @NonNull
  public final Button buttonNew;

  /**
   * A ConstraintLayout Group with its own id, looked up like any child, so a layout without it
   * fails to bind.
   */
  @NonNull
  public final Group buttons;

  /**
   * Despite its name this is a binding object, not a RecyclerView, built from the view found under
   * recycler_view.
   */
  @NonNull
  public final ViewRecyclerViewBinding recyclerView;

  private FragmentMypageFavoritesBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonAddto, @NonNull Button buttonNew, @NonNull Group buttons,
      @NonNull ViewRecyclerViewBinding recyclerView) {
    this.rootView = rootView;
    this.buttonAddto = buttonAddto;
    this.buttonNew = buttonNew;
    this.buttons = buttons;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMypageFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMypageFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach off so that bind receives the layout root; with attachToParent true the
    // parent must not be null.
    View root = inflater.inflate(R.layout.fragment_mypage_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMypageFavoritesBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.button_addto;
      Button buttonAddto = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddto == null) {
        break missingId;
      }

      id = R.id.button_new;
      Button buttonNew = ViewBindings.findChildViewById(rootView, id);
      if (buttonNew == null) {
        break missingId;
      }

      id = R.id.buttons;
      Group buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      View recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      // Built only after recycler_view passed its null check, so the nested bind never gets null.
      ViewRecyclerViewBinding binding_recyclerView = ViewRecyclerViewBinding.bind(recyclerView);

      return new FragmentMypageFavoritesBinding((ConstraintLayout) rootView, buttonAddto, buttonNew,
          buttons, binding_recyclerView);
    }
    // id holds the failed lookup; for example, if button_addto is absent, the first check breaks
    // and the message names button_addto without trying the other three.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
