/*
 * Binds one row layout of batting results: a LinearLayout root with eight TextView children,
 * namely player, position and six columns named ab, avg, br, h, hr and rbi. inflate creates the
 * row and passes it to bind. bind looks up each id in a fixed order and stops at the first one
 * that is absent, reporting it by resource name. The public fields then give direct access to each
 * cell's text view.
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

public final class ViewMatchresultsBattingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ab;

  @NonNull
  public final TextView avg;

  @NonNull
  public final TextView br;

  @NonNull
  public final TextView h;

  @NonNull
  public final TextView hr;

  @NonNull
  public final TextView player;

  @NonNull
  public final TextView position;

  @NonNull
  public final TextView rbi;

  private ViewMatchresultsBattingBinding(@NonNull LinearLayout rootView, @NonNull TextView ab,
      @NonNull TextView avg, @NonNull TextView br, @NonNull TextView h, @NonNull TextView hr,
      @NonNull TextView player, @NonNull TextView position, @NonNull TextView rbi) {
    this.rootView = rootView;
    this.ab = ab;
    this.avg = avg;
    this.br = br;
    this.h = h;
    this.hr = hr;
    this.player = player;
    this.position = position;
    this.rbi = rbi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMatchresultsBattingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMatchresultsBattingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_matchresults_batting, parent, false);
    // With attachToParent true the row is added at the end of parent; a null parent then fails at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMatchresultsBattingBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id is reported after the block.
    int id;
    missingId: {
      id = R.id.ab;
      TextView ab = ViewBindings.findChildViewById(rootView, id);
      if (ab == null) {
        break missingId;
      }

      id = R.id.avg;
      TextView avg = ViewBindings.findChildViewById(rootView, id);
      if (avg == null) {
        break missingId;
      }

      id = R.id.br;
      TextView br = ViewBindings.findChildViewById(rootView, id);
      if (br == null) {
        break missingId;
      }

      id = R.id.h;
      TextView h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.hr;
      TextView hr = ViewBindings.findChildViewById(rootView, id);
      if (hr == null) {
        break missingId;
      }

      id = R.id.player;
      TextView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.position;
      TextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = R.id.rbi;
      TextView rbi = ViewBindings.findChildViewById(rootView, id);
      if (rbi == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views. The cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new ViewMatchresultsBattingBinding((LinearLayout) rootView, ab, avg, br, h, hr, player,
          position, rbi);
    }
    // Example: if ab, avg and br are found but h is absent, the block exits with id equal to
    // R.id.h. The message then ends with that id's full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
