package jp.fendario.tigerstv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.fendario.tigerstv.R;

/**
 * Binding for one shop item cell of the scoreboard: image, name and price in a LinearLayout root,
 * all required.
 */
public final class ViewScoreboardTshopCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tshopImage;

  @NonNull
  public final TextView tshopName;

  @NonNull
  public final TextView tshopPrice;

  private ViewScoreboardTshopCellBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView tshopImage, @NonNull TextView tshopName, @NonNull TextView tshopPrice) {
    this.rootView = rootView;
    this.tshopImage = tshopImage;
    this.tshopName = tshopName;
    this.tshopPrice = tshopPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewScoreboardTshopCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewScoreboardTshopCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets this layout's root; the parent only gives layout params.
    View root = inflater.inflate(R.layout.view_scoreboard_tshop_cell, parent, false);
    // attachToParent true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewScoreboardTshopCellBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block and throws with its resource name.
    int id;
    missingId: {
      id = R.id.tshop_image;
      ImageView tshopImage = ViewBindings.findChildViewById(rootView, id);
      if (tshopImage == null) {
        break missingId;
      }

      id = R.id.tshop_name;
      TextView tshopName = ViewBindings.findChildViewById(rootView, id);
      if (tshopName == null) {
        break missingId;
      }

      id = R.id.tshop_price;
      TextView tshopPrice = ViewBindings.findChildViewById(rootView, id);
      if (tshopPrice == null) {
        break missingId;
      }

      return new ViewScoreboardTshopCellBinding((LinearLayout) rootView, tshopImage, tshopName,
          tshopPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
