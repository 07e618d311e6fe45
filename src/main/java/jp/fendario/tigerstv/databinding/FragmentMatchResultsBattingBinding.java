/*
 * Binds the batting results layout, a linear root that holds a header and a list for each of the
 * home and visitor sides. The inflate methods build the tree and pass its root to bind. bind looks
 * up the two headers and two lists by id and wraps each header view in its own
 * ViewMatchresultsBattingHeaderBinding through that class's bind. A missing id ends the lookups
 * with a NullPointerException that names it, so an instance exists only when all four are found.
 */
package jp.fendario.tigerstv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.fendario.tigerstv.R;

public final class FragmentMatchResultsBattingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both header fields share one binding type, each built over a different header view, so the
   * home and visitor headers expose the same inner fields.
   */
  @NonNull
  public final ViewMatchresultsBattingHeaderBinding headerHome;

  @NonNull
  public final ViewMatchresultsBattingHeaderBinding headerVisitor;

  @NonNull
  public final RecyclerView listHome;

  @NonNull
  public final RecyclerView listVisitor;

  private FragmentMatchResultsBattingBinding(@NonNull LinearLayout rootView,
      @NonNull ViewMatchresultsBattingHeaderBinding headerHome,
      @NonNull ViewMatchresultsBattingHeaderBinding headerVisitor, @NonNull RecyclerView listHome,
      @NonNull RecyclerView listVisitor) {
    this.rootView = rootView;
    this.headerHome = headerHome;
    this.headerVisitor = headerVisitor;
    this.listHome = listHome;
    this.listVisitor = listVisitor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMatchResultsBattingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMatchResultsBattingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the layout root; with attachToParent
    // true, the parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.fragment_match_results_batting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMatchResultsBattingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.header_home;
      View headerHome = ViewBindings.findChildViewById(rootView, id);
      if (headerHome == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind never receives null, and the header
      // fields hold binding objects rather than raw views.
      ViewMatchresultsBattingHeaderBinding binding_headerHome = ViewMatchresultsBattingHeaderBinding.bind(headerHome);

      id = R.id.header_visitor;
      View headerVisitor = ViewBindings.findChildViewById(rootView, id);
      if (headerVisitor == null) {
        break missingId;
      }
      ViewMatchresultsBattingHeaderBinding binding_headerVisitor = ViewMatchresultsBattingHeaderBinding.bind(headerVisitor);

      id = R.id.list_home;
      RecyclerView listHome = ViewBindings.findChildViewById(rootView, id);
      if (listHome == null) {
        break missingId;
      }

      id = R.id.list_visitor;
      RecyclerView listVisitor = ViewBindings.findChildViewById(rootView, id);
      if (listVisitor == null) {
        break missingId;
      }

      return new FragmentMatchResultsBattingBinding((LinearLayout) rootView, binding_headerHome,
          binding_headerVisitor, listHome, listVisitor);
    }
    // Reached only through a break. For example, if both headers and list_home are found but
    // list_visitor is not, id names list_visitor here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
