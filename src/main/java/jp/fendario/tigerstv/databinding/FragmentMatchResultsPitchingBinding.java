/*
 * Binds the pitching results layout, whose linear root holds a header and a list for the home side
 * and again for the visitor side. The inflate methods inflate the layout and call bind on its
 * root. bind finds the four children by id in order and turns each header view into a
 * ViewMatchresultsPitchingHeaderBinding through that class's bind. The first id it cannot find
 * ends the lookups and is reported by name in a NullPointerException, so no partly filled instance
 * is ever built.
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

public final class FragmentMatchResultsPitchingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Home and visitor headers use the same binding type over two separate views, so code can treat
   * the two sides alike through these fields.
   */
  @NonNull
  public final ViewMatchresultsPitchingHeaderBinding headerHome;

  @NonNull
  public final ViewMatchresultsPitchingHeaderBinding headerVisitor;

  @NonNull
  public final RecyclerView listHome;

  @NonNull
  public final RecyclerView listVisitor;

  private FragmentMatchResultsPitchingBinding(@NonNull LinearLayout rootView,
      @NonNull ViewMatchresultsPitchingHeaderBinding headerHome,
      @NonNull ViewMatchresultsPitchingHeaderBinding headerVisitor, @NonNull RecyclerView listHome,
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
  public static FragmentMatchResultsPitchingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMatchResultsPitchingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, which keeps the layout root as the value passed to
    // bind; attaching with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_match_results_pitching, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMatchResultsPitchingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.header_home;
      View headerHome = ViewBindings.findChildViewById(rootView, id);
      if (headerHome == null) {
        break missingId;
      }
      // Wrapping happens right after the null check, so a missing header_home is reported before
      // any nested binding is attempted.
      ViewMatchresultsPitchingHeaderBinding binding_headerHome = ViewMatchresultsPitchingHeaderBinding.bind(headerHome);

      id = R.id.header_visitor;
      View headerVisitor = ViewBindings.findChildViewById(rootView, id);
      if (headerVisitor == null) {
        break missingId;
      }
      ViewMatchresultsPitchingHeaderBinding binding_headerVisitor = ViewMatchresultsPitchingHeaderBinding.bind(headerVisitor);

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

      return new FragmentMatchResultsPitchingBinding((LinearLayout) rootView, binding_headerHome,
          binding_headerVisitor, listHome, listVisitor);
    }
    // id still holds the id whose lookup failed; for example, when header_home is absent, the
    // message names header_home and no later id is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
