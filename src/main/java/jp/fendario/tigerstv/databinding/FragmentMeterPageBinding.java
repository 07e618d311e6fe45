/*
 * Binds the meter page layout, whose root is a ScrollView holding meter images, a list, error and
 * inning texts, a radio button block and two ConstraintLayout helpers. The inflate methods inflate
 * the layout and pass its root to bind. bind looks up all nine children by id in a fixed order,
 * wraps the radio_group view in a ViewMeterRadioButtonBinding, and builds the instance only if
 * none is missing. Otherwise the first absent id is named in a NullPointerException.
 */
package jp.fendario.tigerstv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.fendario.tigerstv.R;

public final class FragmentMeterPageBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Barrier is a ConstraintLayout helper, but it still sits in the view tree with an id, so bind
   * finds it with the same kind of lookup as ordinary children and fails the same way when it is
   * absent.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView imageBg;

  @NonNull
  public final ImageView imageGraph;

  @NonNull
  public final ImageView imageMeter;

  @NonNull
  public final RecyclerView listview;

  /**
   * A ConstraintLayout Group helper with its own id; like the barrier, it must be present or bind
   * throws.
   */
  @NonNull
  public final Group meterViews;

  /**
   * Exposed as a binding, not a view, so the radio buttons inside are reached through this
   * object's own fields.
   */
  @NonNull
  public final ViewMeterRadioButtonBinding radioGroup;

  @NonNull
  public final TextView textError;

  @NonNull
  public final TextView textInning;

  private FragmentMeterPageBinding(@NonNull ScrollView rootView, @NonNull Barrier barrier,
      @NonNull ImageView imageBg, @NonNull ImageView imageGraph, @NonNull ImageView imageMeter,
      @NonNull RecyclerView listview, @NonNull Group meterViews,
      @NonNull ViewMeterRadioButtonBinding radioGroup, @NonNull TextView textError,
      @NonNull TextView textInning) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.imageBg = imageBg;
    this.imageGraph = imageGraph;
    this.imageMeter = imageMeter;
    this.listview = listview;
    this.meterViews = meterViews;
    this.radioGroup = radioGroup;
    this.textError = textError;
    this.textInning = textInning;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeterPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeterPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is never delegated to the inflater, so the returned view is the ScrollView root
    // itself; passing true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_meter_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeterPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The lookups search the descendants of the root, not the root itself, so each id must belong
    // to a view nested below the ScrollView.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.image_bg;
      ImageView imageBg = ViewBindings.findChildViewById(rootView, id);
      if (imageBg == null) {
        break missingId;
      }

      id = R.id.image_graph;
      ImageView imageGraph = ViewBindings.findChildViewById(rootView, id);
      if (imageGraph == null) {
        break missingId;
      }

      id = R.id.image_meter;
      ImageView imageMeter = ViewBindings.findChildViewById(rootView, id);
      if (imageMeter == null) {
        break missingId;
      }

      id = R.id.listview;
      RecyclerView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.meter_views;
      Group meterViews = ViewBindings.findChildViewById(rootView, id);
      if (meterViews == null) {
        break missingId;
      }

      id = R.id.radio_group;
      View radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }
      // Runs only after radio_group passed its null check, so a missing radio block is reported by
      // id and never reaches the nested bind.
      ViewMeterRadioButtonBinding binding_radioGroup = ViewMeterRadioButtonBinding.bind(radioGroup);

      id = R.id.text_error;
      TextView textError = ViewBindings.findChildViewById(rootView, id);
      if (textError == null) {
        break missingId;
      }

      id = R.id.text_inning;
      TextView textInning = ViewBindings.findChildViewById(rootView, id);
      if (textInning == null) {
        break missingId;
      }

      // The cast requires the passed root to be a ScrollView; any other root type throws a
      // ClassCastException even when every child was found.
      return new FragmentMeterPageBinding((ScrollView) rootView, barrier, imageBg, imageGraph,
          imageMeter, listview, meterViews, binding_radioGroup, textError, textInning);
    }
    // For example, if only text_inning is missing, the first eight lookups succeed, the last
    // breaks out, and the message ends with the resource name for text_inning.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
