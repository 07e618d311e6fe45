/*
 * Binds the view_player_meter_buttons layout to typed references to its ConstraintLayout root,
 * three Buttons and a Space. inflate builds the tree without letting the inflater attach it,
 * optionally adds it to the parent, and hands the root to bind. bind resolves the four IDs in
 * order, then throws a NullPointerException naming the first absent one or returns the constructed
 * binding.
 */
package jp.fendario.tigerstv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.fendario.tigerstv.R;

public final class ViewPlayerMeterButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonBad;

  @NonNull
  public final Button buttonClose;

  @NonNull
  public final Button buttonGood;

  /**
   * The Space is bound like the buttons, so removing it from the layout makes bind fail, even
   * though a Space has no content of its own.
   */
  @NonNull
  public final Space buttonSpace;

  private ViewPlayerMeterButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonBad, @NonNull Button buttonClose, @NonNull Button buttonGood,
      @NonNull Space buttonSpace) {
    this.rootView = rootView;
    this.buttonBad = buttonBad;
    this.buttonClose = buttonClose;
    this.buttonGood = buttonGood;
    this.buttonSpace = buttonSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayerMeterButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlayerMeterButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root itself; the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.view_player_meter_buttons, parent, false);
    // attachToParent true requires a non-null parent, which receives the root here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlayerMeterButtonsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_bad;
      Button buttonBad = ViewBindings.findChildViewById(rootView, id);
      if (buttonBad == null) {
        break missingId;
      }

      id = R.id.button_close;
      Button buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_good;
      Button buttonGood = ViewBindings.findChildViewById(rootView, id);
      if (buttonGood == null) {
        break missingId;
      }

      // The button_space view must be a Space; a view of another class under that ID makes this
      // assignment throw ClassCastException.
      id = R.id.button_space;
      Space buttonSpace = ViewBindings.findChildViewById(rootView, id);
      if (buttonSpace == null) {
        break missingId;
      }

      return new ViewPlayerMeterButtonsBinding((ConstraintLayout) rootView, buttonBad, buttonClose,
          buttonGood, buttonSpace);
    }
    // id still holds the failed lookup's ID. For example, if button_bad and button_close were
    // found but button_good was not, the message names button_good and button_space is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
