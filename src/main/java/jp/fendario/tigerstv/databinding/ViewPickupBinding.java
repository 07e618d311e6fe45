/*
 * Gives typed access to the eight child views of the view_pickup layout. inflate builds the layout
 * from R.layout.view_pickup and passes its root to bind, and bind can also be called on a root
 * inflated elsewhere. bind looks up each required child by id, in a fixed order, and stores it in
 * a final field of a new instance. The first id that finds nothing stops the search and throws a
 * NullPointerException naming that id, so any instance that is returned holds every view.
 */
package jp.fendario.tigerstv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.fendario.tigerstv.R;

public final class ViewPickupBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind casts whatever view it receives to
   * ConstraintLayout, so a root of any other class fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconTeam;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout imageVs;

  /**
   * A ConstraintLayout Group; setting its visibility applies that visibility to every view the
   * Group references in the layout.
   */
  @NonNull
  public final Group pickupGame;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textDow;

  @NonNull
  public final TextView textInning;

  private ViewPickupBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconTeam,
      @NonNull ImageView image, @NonNull LinearLayout imageVs, @NonNull Group pickupGame,
      @NonNull TextView text1, @NonNull TextView textDate, @NonNull TextView textDow,
      @NonNull TextView textInning) {
    this.rootView = rootView;
    this.iconTeam = iconTeam;
    this.image = image;
    this.imageVs = imageVs;
    this.pickupGame = pickupGame;
    this.text1 = text1;
    this.textDate = textDate;
    this.textDow = textDow;
    this.textInning = textInning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPickupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout params from, and the root is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPickupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent still lets it give the root
    // layout params for that container, and attaching is done by hand just below. A true
    // attachToParent therefore needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.view_pickup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPickupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Ids are checked in name order and the block is left at the first failure; with text_date
      // and text_inning both absent, the message names text_date.
      id = R.id.icon_team;
      ImageView iconTeam = ViewBindings.findChildViewById(rootView, id);
      if (iconTeam == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_vs;
      LinearLayout imageVs = ViewBindings.findChildViewById(rootView, id);
      if (imageVs == null) {
        break missingId;
      }

      id = R.id.pickup_game;
      Group pickupGame = ViewBindings.findChildViewById(rootView, id);
      if (pickupGame == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.text_dow;
      TextView textDow = ViewBindings.findChildViewById(rootView, id);
      if (textDow == null) {
        break missingId;
      }

      id = R.id.text_inning;
      TextView textInning = ViewBindings.findChildViewById(rootView, id);
      if (textInning == null) {
        break missingId;
      }

      return new ViewPickupBinding((ConstraintLayout) rootView, iconTeam, image, imageVs,
          pickupGame, text1, textDate, textDow, textInning);
    }
    // Reached only through a break, with id still holding the lookup that failed; getResourceName
    // turns it into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
