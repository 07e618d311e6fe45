/*
 * Wraps the player status layout and hands out typed references to its children: a
 * ConstraintLayout root holding a barrier, two image buttons, a seek bar and two text views. Both
 * inflate overloads end in bind. bind looks up every child by ID in a fixed order and then either
 * builds the binding or throws, naming the first child it could not find. Fields are set once in
 * the private constructor and never change, so a binding stays tied to the one view tree it was
 * built from.
 */
package jp.fendario.tigerstv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.fendario.tigerstv.R;

public final class ViewPlayerStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageButton buttonPip;

  @NonNull
  public final ImageButton buttonSetting;

  @NonNull
  public final SeekBar seekbarValue;

  @NonNull
  public final TextView textSpeed;

  @NonNull
  public final TextView textTimecount;

  /**
   * Private, so bind is the only way to create a binding, and by the time it runs each argument
   * has already passed a null check.
   */
  private ViewPlayerStatusBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull ImageButton buttonPip, @NonNull ImageButton buttonSetting,
      @NonNull SeekBar seekbarValue, @NonNull TextView textSpeed,
      @NonNull TextView textTimecount) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.buttonPip = buttonPip;
    this.buttonSetting = buttonSetting;
    this.seekbarValue = seekbarValue;
    this.textSpeed = textSpeed;
    this.textTimecount = textTimecount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's own layout_ attributes are dropped, and any container it is
   * later added to supplies default LayoutParams.
   */
  @NonNull
  public static ViewPlayerStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlayerStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. parent only shapes the LayoutParams, and attaching
    // happens in addView below, so passing true with a null parent throws NullPointerException
    // there.
    View root = inflater.inflate(R.layout.view_player_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlayerStatusBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.button_pip;
      ImageButton buttonPip = ViewBindings.findChildViewById(rootView, id);
      if (buttonPip == null) {
        break missingId;
      }

      id = R.id.button_setting;
      ImageButton buttonSetting = ViewBindings.findChildViewById(rootView, id);
      if (buttonSetting == null) {
        break missingId;
      }

      id = R.id.seekbar_value;
      SeekBar seekbarValue = ViewBindings.findChildViewById(rootView, id);
      if (seekbarValue == null) {
        break missingId;
      }

      id = R.id.text_speed;
      TextView textSpeed = ViewBindings.findChildViewById(rootView, id);
      if (textSpeed == null) {
        break missingId;
      }

      id = R.id.text_timecount;
      TextView textTimecount = ViewBindings.findChildViewById(rootView, id);
      if (textTimecount == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout, and it
      // is reached only after all six children were found.
      return new ViewPlayerStatusBinding((ConstraintLayout) rootView, barrier, buttonPip,
          buttonSetting, seekbarValue, textSpeed, textTimecount);
    }
    // getResourceName returns the package:id/name form, so a missing seek bar yields a message
    // ending in ":id/seekbar_value".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
