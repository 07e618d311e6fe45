/*
 * Binds one row of pitching results: a LinearLayout root with nine TextView children, namely
 * player, mark and seven columns named bb, er, h, hbp, ip, np and so. inflate produces the row and
 * hands it to bind, which resolves the ids in alphabetical order of their names and fails on the
 * first one that is absent. The binding itself never reads or writes text; it only exposes the
 * views.
 */
package jp.fendario.tigerstv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.fendario.tigerstv.R;

public final class ViewMatchresultsPitchingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bb;

  @NonNull
  public final TextView er;

  @NonNull
  public final TextView h;

  @NonNull
  public final TextView hbp;

  @NonNull
  public final TextView ip;

  @NonNull
  public final TextView mark;

  @NonNull
  public final TextView np;

  @NonNull
  public final TextView player;

  @NonNull
  public final TextView so;

  /**
   * Every argument must be a view already found by bind; the constructor only stores them and
   * checks nothing.
   */
  private ViewMatchresultsPitchingBinding(@NonNull LinearLayout rootView, @NonNull TextView bb,
      @NonNull TextView er, @NonNull TextView h, @NonNull TextView hbp, @NonNull TextView ip,
      @NonNull TextView mark, @NonNull TextView np, @NonNull TextView player,
      @NonNull TextView so) {
    this.rootView = rootView;
    this.bb = bb;
    this.er = er;
    this.h = h;
    this.hbp = hbp;
    this.ip = ip;
    this.mark = mark;
    this.np = np;
    this.player = player;
    this.so = so;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMatchresultsPitchingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMatchresultsPitchingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done through addView rather than the inflater so that the returned view is the
    // row itself. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_matchresults_pitching, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMatchresultsPitchingBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id is reported after the block.
    int id;
    missingId: {
      id = R.id.bb;
      TextView bb = ViewBindings.findChildViewById(rootView, id);
      if (bb == null) {
        break missingId;
      }

      id = R.id.er;
      TextView er = ViewBindings.findChildViewById(rootView, id);
      if (er == null) {
        break missingId;
      }

      id = R.id.h;
      TextView h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.hbp;
      TextView hbp = ViewBindings.findChildViewById(rootView, id);
      if (hbp == null) {
        break missingId;
      }

      id = R.id.ip;
      TextView ip = ViewBindings.findChildViewById(rootView, id);
      if (ip == null) {
        break missingId;
      }

      id = R.id.mark;
      TextView mark = ViewBindings.findChildViewById(rootView, id);
      if (mark == null) {
        break missingId;
      }

      id = R.id.np;
      TextView np = ViewBindings.findChildViewById(rootView, id);
      if (np == null) {
        break missingId;
      }

      id = R.id.player;
      TextView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.so;
      TextView so = ViewBindings.findChildViewById(rootView, id);
      if (so == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all nine children were found and throws
      // ClassCastException on any other root type.
      return new ViewMatchresultsPitchingBinding((LinearLayout) rootView, bb, er, h, hbp, ip, mark,
          np, player, so);
    }
    // Example: if bb, er, h and hbp resolve but ip does not, id still holds R.id.ip and the
    // exception message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
