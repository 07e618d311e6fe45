/*
 * Holds direct references to the views of the view_meter_radio_button layout: a ConstraintLayout
 * root, 24 RadioButtons with ids button_1_0 through button_12_1, and the meter_radio_group
 * container. Both inflate overloads turn the layout resource into a view tree and pass its root to
 * bind. bind looks up every required id in a fixed order and either builds the binding or throws
 * NullPointerException naming the first id it could not find. Every field is final, so a built
 * binding keeps the views it was given and does not follow later changes to the tree.
 */
package jp.fendario.tigerstv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.fendario.tigerstv.R;
import jp.fendario.tigerstv.widgets.RadioGroup;

/**
 * Instances come only from inflate or bind, because the constructor is private, and every field is
 * set once in that constructor.
 */
public final class ViewMeterRadioButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names drop the underscores of the layout ids, so button10 is button_1_0 and button100 is
   * button_10_0. The digit after the last underscore stays last, so button_11_1 becomes button111;
   * each prefix from 1 to 12 has a _0 and a _1 button.
   */
  @NonNull
  public final RadioButton button10;

  @NonNull
  public final RadioButton button100;

  @NonNull
  public final RadioButton button101;

  @NonNull
  public final RadioButton button11;

  @NonNull
  public final RadioButton button110;

  @NonNull
  public final RadioButton button111;

  @NonNull
  public final RadioButton button120;

  @NonNull
  public final RadioButton button121;

  @NonNull
  public final RadioButton button20;

  @NonNull
  public final RadioButton button21;

  @NonNull
  public final RadioButton button30;

  @NonNull
  public final RadioButton button31;

  @NonNull
  public final RadioButton button40;

  @NonNull
  public final RadioButton button41;

  @NonNull
  public final RadioButton button50;

  @NonNull
  public final RadioButton button51;

  @NonNull
  public final RadioButton button60;

  @NonNull
  public final RadioButton button61;

  @NonNull
  public final RadioButton button70;

  @NonNull
  public final RadioButton button71;

  @NonNull
  public final RadioButton button80;

  @NonNull
  public final RadioButton button81;

  @NonNull
  public final RadioButton button90;

  @NonNull
  public final RadioButton button91;

  /**
   * This field uses the type from jp.fendario.tigerstv.widgets. A view of any other class
   * under meter_radio_group fails with ClassCastException in bind.
   */
  @NonNull
  public final RadioGroup meterRadioGroup;

  /**
   * The arguments follow the order of the field declarations, and bind passes them in the same
   * order. Swapping two RadioButton arguments would still compile but would leave fields pointing
   * at the wrong buttons.
   */
  private ViewMeterRadioButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton button10, @NonNull RadioButton button100, @NonNull RadioButton button101,
      @NonNull RadioButton button11, @NonNull RadioButton button110, @NonNull RadioButton button111,
      @NonNull RadioButton button120, @NonNull RadioButton button121, @NonNull RadioButton button20,
      @NonNull RadioButton button21, @NonNull RadioButton button30, @NonNull RadioButton button31,
      @NonNull RadioButton button40, @NonNull RadioButton button41, @NonNull RadioButton button50,
      @NonNull RadioButton button51, @NonNull RadioButton button60, @NonNull RadioButton button61,
      @NonNull RadioButton button70, @NonNull RadioButton button71, @NonNull RadioButton button80,
      @NonNull RadioButton button81, @NonNull RadioButton button90, @NonNull RadioButton button91,
      @NonNull RadioGroup meterRadioGroup) {
    this.rootView = rootView;
    this.button10 = button10;
    this.button100 = button100;
    this.button101 = button101;
    this.button11 = button11;
    this.button110 = button110;
    this.button111 = button111;
    this.button120 = button120;
    this.button121 = button121;
    this.button20 = button20;
    this.button21 = button21;
    this.button30 = button30;
    this.button31 = button31;
    this.button40 = button40;
    this.button41 = button41;
    this.button50 = button50;
    this.button51 = button51;
    this.button60 = button60;
    this.button61 = button61;
    this.button70 = button70;
    this.button71 = button71;
    this.button80 = button80;
    this.button81 = button81;
    this.button90 = button90;
    this.button91 = button91;
    this.meterRadioGroup = meterRadioGroup;
  }

  /**
   * Returns the ConstraintLayout that bind received, narrowed from the View return type of
   * ViewBinding so callers can use layout methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container; a caller that adds
   * it to a ViewGroup later gets whatever defaults addView applies.
   */
  @NonNull
  public static ViewMeterRadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the addView call is made on it
   * directly.
   */
  @NonNull
  public static ViewMeterRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a non-null parent only supplies LayoutParams to the inflated root,
    // and addView below does the attaching. This way the value handed to bind is the layout's own
    // root rather than the parent.
    View root = inflater.inflate(R.layout.view_meter_radio_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException if any of the 25 child ids is absent. Throws ClassCastException if
   * the root is not a ConstraintLayout or if a found view is not of its local variable's type. On
   * success every field is non-null.
   */
  @NonNull
  public static ViewMeterRadioButtonBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labelled block gives every failed lookup one exit: each break skips the constructor call
    // and leaves id holding the id that failed.
    missingId: {
      // Lookups follow the field order, not numeric order, so if both button_1_0 and
      // meter_radio_group were missing, the message would name only button_1_0.
      id = R.id.button_1_0;
      RadioButton button10 = ViewBindings.findChildViewById(rootView, id);
      if (button10 == null) {
        break missingId;
      }

      id = R.id.button_10_0;
      RadioButton button100 = ViewBindings.findChildViewById(rootView, id);
      if (button100 == null) {
        break missingId;
      }

      id = R.id.button_10_1;
      RadioButton button101 = ViewBindings.findChildViewById(rootView, id);
      if (button101 == null) {
        break missingId;
      }

      id = R.id.button_1_1;
      RadioButton button11 = ViewBindings.findChildViewById(rootView, id);
      if (button11 == null) {
        break missingId;
      }

      id = R.id.button_11_0;
      RadioButton button110 = ViewBindings.findChildViewById(rootView, id);
      if (button110 == null) {
        break missingId;
      }

      id = R.id.button_11_1;
      RadioButton button111 = ViewBindings.findChildViewById(rootView, id);
      if (button111 == null) {
        break missingId;
      }

      id = R.id.button_12_0;
      RadioButton button120 = ViewBindings.findChildViewById(rootView, id);
      if (button120 == null) {
        break missingId;
      }

      id = R.id.button_12_1;
      RadioButton button121 = ViewBindings.findChildViewById(rootView, id);
      if (button121 == null) {
        break missingId;
      }

      id = R.id.button_2_0;
      RadioButton button20 = ViewBindings.findChildViewById(rootView, id);
      if (button20 == null) {
        break missingId;
      }

      id = R.id.button_2_1;
      RadioButton button21 = ViewBindings.findChildViewById(rootView, id);
      if (button21 == null) {
        break missingId;
      }

      id = R.id.button_3_0;
      RadioButton button30 = ViewBindings.findChildViewById(rootView, id);
      if (button30 == null) {
        break missingId;
      }

      id = R.id.button_3_1;
      RadioButton button31 = ViewBindings.findChildViewById(rootView, id);
      if (button31 == null) {
        break missingId;
      }

      id = R.id.button_4_0;
      RadioButton button40 = ViewBindings.findChildViewById(rootView, id);
      if (button40 == null) {
        break missingId;
      }

      id = R.id.button_4_1;
      RadioButton button41 = ViewBindings.findChildViewById(rootView, id);
      if (button41 == null) {
        break missingId;
      }

      id = R.id.button_5_0;
      RadioButton button50 = ViewBindings.findChildViewById(rootView, id);
      if (button50 == null) {
        break missingId;
      }

      id = R.id.button_5_1;
      RadioButton button51 = ViewBindings.findChildViewById(rootView, id);
      if (button51 == null) {
        break missingId;
      }

      id = R.id.button_6_0;
      RadioButton button60 = ViewBindings.findChildViewById(rootView, id);
      if (button60 == null) {
        break missingId;
      }

      id = R.id.button_6_1;
      RadioButton button61 = ViewBindings.findChildViewById(rootView, id);
      if (button61 == null) {
        break missingId;
      }

      id = R.id.button_7_0;
      RadioButton button70 = ViewBindings.findChildViewById(rootView, id);
      if (button70 == null) {
        break missingId;
      }

      id = R.id.button_7_1;
      RadioButton button71 = ViewBindings.findChildViewById(rootView, id);
      if (button71 == null) {
        break missingId;
      }

      id = R.id.button_8_0;
      RadioButton button80 = ViewBindings.findChildViewById(rootView, id);
      if (button80 == null) {
        break missingId;
      }

      id = R.id.button_8_1;
      RadioButton button81 = ViewBindings.findChildViewById(rootView, id);
      if (button81 == null) {
        break missingId;
      }

      id = R.id.button_9_0;
      RadioButton button90 = ViewBindings.findChildViewById(rootView, id);
      if (button90 == null) {
        break missingId;
      }

      id = R.id.button_9_1;
      RadioButton button91 = ViewBindings.findChildViewById(rootView, id);
      if (button91 == null) {
        break missingId;
      }

      // The group is looked up from rootView like the buttons, so this code does not depend on the
      // buttons sitting inside the group in the view tree.
      id = R.id.meter_radio_group;
      RadioGroup meterRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (meterRadioGroup == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout, which is the type
      // getRoot returns.
      return new ViewMeterRadioButtonBinding((ConstraintLayout) rootView, button10, button100,
          button101, button11, button110, button111, button120, button121, button20, button21,
          button30, button31, button40, button41, button50, button51, button60, button61, button70,
          button71, button80, button81, button90, button91, meterRadioGroup);
    }
    // Reached only through a break. getResourceName gives the full package:type/entry form, so a
    // missing button_2_1 is reported under its complete resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
