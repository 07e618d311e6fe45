/*
 * Gives typed access to the views of the fragment_scoreboard_recomend layout: a RecyclerView, a
 * TextView, and an included page header wrapped in its own ViewPageHeaderBinding. inflate creates
 * the layout and passes it to bind, which looks up the three children by ID, throws on the first
 * one missing, and names its resource in the message. The root must be a ConstraintLayout, because
 * bind casts it.
 */
package jp.fendario.tigerstv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.fendario.tigerstv.R;

public final class FragmentScoreboardRecomendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView listview;

  @NonNull
  public final ViewPageHeaderBinding pagerHeader;

  @NonNull
  public final TextView prepareing;

  private FragmentScoreboardRecomendBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView listview, @NonNull ViewPageHeaderBinding pagerHeader,
      @NonNull TextView prepareing) {
    this.rootView = rootView;
    this.listview = listview;
    this.pagerHeader = pagerHeader;
    this.prepareing = prepareing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScoreboardRecomendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScoreboardRecomendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root itself, which bind casts. The
    // root is added afterwards only if requested, and a null parent combined with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.fragment_scoreboard_recomend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScoreboardRecomendBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.listview;
      RecyclerView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.pager_header;
      View pagerHeader = ViewBindings.findChildViewById(rootView, id);
      if (pagerHeader == null) {
        break missingId;
      }
      // The header include is wrapped by its own binding class rather than stored as a raw View.
      ViewPageHeaderBinding binding_pagerHeader = ViewPageHeaderBinding.bind(pagerHeader);

      id = R.id.prepareing;
      TextView prepareing = ViewBindings.findChildViewById(rootView, id);
      if (prepareing == null) {
        break missingId;
      }

      return new FragmentScoreboardRecomendBinding((ConstraintLayout) rootView, listview,
          binding_pagerHeader, prepareing);
    }
    // id holds the lookup that broke out. For example, it is R.id.prepareing if listview and
    // pager_header were found but prepareing was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
