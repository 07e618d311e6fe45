/*
 * Inflates view_scoreboard_tshop and keeps its root together with the tshop_list RecyclerView.
 * Both inflate forms end in bind, which finds the list, casts the root to FrameLayout and throws a
 * NullPointerException naming the id when the list is absent.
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

/**
 * Binding for view_scoreboard_tshop, the game page's product strip: a FrameLayout holding the
 * product list.
 */
public final class ViewScoreboardTshopBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView tshopList;

  private ViewScoreboardTshopBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView tshopList) {
    this.rootView = rootView;
    this.tshopList = tshopList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewScoreboardTshopBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewScoreboardTshopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets this layout's root; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.view_scoreboard_tshop, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewScoreboardTshopBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    missingId: {
      id = R.id.tshop_list;
      RecyclerView tshopList = ViewBindings.findChildViewById(rootView, id);
      if (tshopList == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a FrameLayout.
      return new ViewScoreboardTshopBinding((FrameLayout) rootView, tshopList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
