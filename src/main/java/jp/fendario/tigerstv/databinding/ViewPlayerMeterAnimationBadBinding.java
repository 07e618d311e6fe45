/*
 * Binds the thirteen ImageViews of the view_player_meter_animation_bad layout, each held in its
 * own final field. They are nekkyo_akan, ten ids from nekkyo_anger_01_1 to nekkyo_anger_01_10,
 * nekkyo_anger_02 and nekkyo_soryanaide. inflate creates the layout and passes its root to bind.
 * bind checks the ids one at a time and either returns a fully populated instance or throws a
 * NullPointerException naming the first id it could not find. Nothing in this class shows, hides
 * or animates the views; it only finds them and holds references to them.
 */
package jp.fendario.tigerstv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.fendario.tigerstv.R;

public final class ViewPlayerMeterAnimationBadBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the incoming view to ConstraintLayout, so any other root
   * class fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView nekkyoAkan;

  /**
   * Field names join the digits of their ids, so nekkyo_anger_01_1 becomes nekkyoAnger011 and
   * nekkyo_anger_01_10 becomes nekkyoAnger0110; the two differ only by a trailing 0.
   */
  @NonNull
  public final ImageView nekkyoAnger011;

  @NonNull
  public final ImageView nekkyoAnger0110;

  @NonNull
  public final ImageView nekkyoAnger012;

  @NonNull
  public final ImageView nekkyoAnger013;

  @NonNull
  public final ImageView nekkyoAnger014;

  @NonNull
  public final ImageView nekkyoAnger015;

  @NonNull
  public final ImageView nekkyoAnger016;

  @NonNull
  public final ImageView nekkyoAnger017;

  @NonNull
  public final ImageView nekkyoAnger018;

  @NonNull
  public final ImageView nekkyoAnger019;

  /**
   * Its id, nekkyo_anger_02, has no second index, unlike the ten nekkyo_anger_01_N fields above
   * it.
   */
  @NonNull
  public final ImageView nekkyoAnger02;

  @NonNull
  public final ImageView nekkyoSoryanaide;

  /**
   * Private; bind is the only caller and passes thirteen views it has already found, so every
   * field is non-null.
   */
  private ViewPlayerMeterAnimationBadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView nekkyoAkan, @NonNull ImageView nekkyoAnger011,
      @NonNull ImageView nekkyoAnger0110, @NonNull ImageView nekkyoAnger012,
      @NonNull ImageView nekkyoAnger013, @NonNull ImageView nekkyoAnger014,
      @NonNull ImageView nekkyoAnger015, @NonNull ImageView nekkyoAnger016,
      @NonNull ImageView nekkyoAnger017, @NonNull ImageView nekkyoAnger018,
      @NonNull ImageView nekkyoAnger019, @NonNull ImageView nekkyoAnger02,
      @NonNull ImageView nekkyoSoryanaide) {
    this.rootView = rootView;
    this.nekkyoAkan = nekkyoAkan;
    this.nekkyoAnger011 = nekkyoAnger011;
    this.nekkyoAnger0110 = nekkyoAnger0110;
    this.nekkyoAnger012 = nekkyoAnger012;
    this.nekkyoAnger013 = nekkyoAnger013;
    this.nekkyoAnger014 = nekkyoAnger014;
    this.nekkyoAnger015 = nekkyoAnger015;
    this.nekkyoAnger016 = nekkyoAnger016;
    this.nekkyoAnger017 = nekkyoAnger017;
    this.nekkyoAnger018 = nekkyoAnger018;
    this.nekkyoAnger019 = nekkyoAnger019;
    this.nekkyoAnger02 = nekkyoAnger02;
    this.nekkyoSoryanaide = nekkyoSoryanaide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayerMeterAnimationBadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlayerMeterAnimationBadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater. A non-null parent only supplies layout params
    // here, and with attachToParent true the root is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_player_meter_animation_bad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlayerMeterAnimationBadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.nekkyo_akan;
      ImageView nekkyoAkan = ViewBindings.findChildViewById(rootView, id);
      if (nekkyoAkan == null) {
        break missingId;
      }

      // Ids are checked in name order, so nekkyo_anger_01_10 comes right after nekkyo_anger_01_1
      // and before nekkyo_anger_01_2; with nekkyo_anger_01_2 and nekkyo_anger_01_10 both absent,
      // the message names nekkyo_anger_01_10.
      id = R.id.nekkyo_anger_01_1;
      ImageView nekkyoAnger011 = ViewBindings.findChildViewById(rootView, id);
      if (nekkyoAnger011 == null) {
        break missingId;
      }

      id = R.id.nekkyo_anger_01_10;
      ImageView nekkyoAnger0110 = ViewBindings.findChildViewById(rootView, id);
      if (nekkyoAnger0110 == null) {
        break missingId;
      }

      id = R.id.nekkyo_anger_01_2;
      ImageView nekkyoAnger012 = ViewBindings.findChildViewById(rootView, id);
      if (nekkyoAnger012 == null) {
        break missingId;
      }

      id = R.id.nekkyo_anger_01_3;
      ImageView nekkyoAnger013 = ViewBindings.findChildViewById(rootView, id);
      if (nekkyoAnger013 == null) {
        break missingId;
      }

      id = R.id.nekkyo_anger_01_4;
      ImageView nekkyoAnger014 = ViewBindings.findChildViewById(rootView, id);
      if (nekkyoAnger014 == null) {
        break missingId;
      }

      id = R.id.nekkyo_anger_01_5;
      ImageView nekkyoAnger015 = ViewBindings.findChildViewById(rootView, id);
      if (nekkyoAnger015 == null) {
        break missingId;
      }

      id = R.id.nekkyo_anger_01_6;
      ImageView nekkyoAnger016 = ViewBindings.findChildViewById(rootView, id);
      if (nekkyoAnger016 == null) {
        break missingId;
      }

      id = R.id.nekkyo_anger_01_7;
      ImageView nekkyoAnger017 = ViewBindings.findChildViewById(rootView, id);
      if (nekkyoAnger017 == null) {
        break missingId;
      }

      id = R.id.nekkyo_anger_01_8;
      ImageView nekkyoAnger018 = ViewBindings.findChildViewById(rootView, id);
      if (nekkyoAnger018 == null) {
        break missingId;
      }

      id = R.id.nekkyo_anger_01_9;
      ImageView nekkyoAnger019 = ViewBindings.findChildViewById(rootView, id);
      if (nekkyoAnger019 == null) {
        break missingId;
      }

      id = R.id.nekkyo_anger_02;
      ImageView nekkyoAnger02 = ViewBindings.findChildViewById(rootView, id);
      if (nekkyoAnger02 == null) {
        break missingId;
      }

      id = R.id.nekkyo_soryanaide;
      ImageView nekkyoSoryanaide = ViewBindings.findChildViewById(rootView, id);
      if (nekkyoSoryanaide == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups have returned a view.
      return new ViewPlayerMeterAnimationBadBinding((ConstraintLayout) rootView, nekkyoAkan,
          nekkyoAnger011, nekkyoAnger0110, nekkyoAnger012, nekkyoAnger013, nekkyoAnger014,
          nekkyoAnger015, nekkyoAnger016, nekkyoAnger017, nekkyoAnger018, nekkyoAnger019,
          nekkyoAnger02, nekkyoSoryanaide);
    }
    // id holds the lookup that broke out of the block, and getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
