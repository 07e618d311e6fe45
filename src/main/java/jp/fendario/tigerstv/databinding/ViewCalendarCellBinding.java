/*
 * Inflates or wraps the calendar cell layout and returns an object holding typed references to its
 * date, home-or-visitor and note text views, its two image views and its root. Callers either go
 * through inflate, which creates the view tree and passes it to bind, or call bind directly on a
 * tree they already have. bind resolves every child by id once, so later code reads the public
 * fields instead of searching again. Each field is final and set only in the private constructor,
 * so a binding never changes which views it points to.
 */
package jp.fendario.tigerstv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.fendario.tigerstv.R;
import jp.fendario.tigerstv.widgets.CalendarCellLinearLayout;

public final class ViewCalendarCellBinding implements ViewBinding {
  @NonNull
  private final CalendarCellLinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView homeOrVisitor;

  @NonNull
  public final ImageView iconDelivered;

  @NonNull
  public final ImageView iconTeamLogo;

  @NonNull
  public final TextView note;

  /**
   * Points at the same object as rootView, since bind casts the root once for each field; both
   * name the layout root as a CalendarCellLinearLayout.
   */
  @NonNull
  public final CalendarCellLinearLayout rootLayout;

  private ViewCalendarCellBinding(@NonNull CalendarCellLinearLayout rootView,
      @NonNull TextView date, @NonNull TextView homeOrVisitor, @NonNull ImageView iconDelivered,
      @NonNull ImageView iconTeamLogo, @NonNull TextView note,
      @NonNull CalendarCellLinearLayout rootLayout) {
    this.rootView = rootView;
    this.date = date;
    this.homeOrVisitor = homeOrVisitor;
    this.iconDelivered = iconDelivered;
    this.iconTeamLogo = iconTeamLogo;
    this.note = note;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public CalendarCellLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCalendarCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent, so the inflated root gets no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCalendarCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root rather than the parent, which
    // is what bind needs, while passing parent still lets layout params be built from it. When
    // attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.view_calendar_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCalendarCellBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id is reported after the block.
    int id;
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.home_or_visitor;
      TextView homeOrVisitor = ViewBindings.findChildViewById(rootView, id);
      if (homeOrVisitor == null) {
        break missingId;
      }

      id = R.id.icon_delivered;
      ImageView iconDelivered = ViewBindings.findChildViewById(rootView, id);
      if (iconDelivered == null) {
        break missingId;
      }

      id = R.id.icon_team_logo;
      ImageView iconTeamLogo = ViewBindings.findChildViewById(rootView, id);
      if (iconTeamLogo == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CalendarCellLinearLayout, but only
      // after all five children were found.
      CalendarCellLinearLayout rootLayout = (CalendarCellLinearLayout) rootView;

      return new ViewCalendarCellBinding((CalendarCellLinearLayout) rootView, date, homeOrVisitor,
          iconDelivered, iconTeamLogo, note, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
