/*
 * Binds the fragment_season_search layout: a search field, a search button, start and end date
 * fields joined by a separator text, and an included recycler view layout. Either inflate overload
 * inflates the layout without attaching it and hands the root to bind. bind resolves every child
 * by id in a fixed order, wraps the included recycler view in its own binding, and returns one
 * immutable holder. A missing view stops the lookup and raises an exception naming that view's
 * resource id.
 */
package jp.fendario.tigerstv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.fendario.tigerstv.R;

public final class FragmentSeasonSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonSearch;

  /**
   * A ConstraintLayout Group, so changing its visibility changes every view it references
   * together, such as the date fields and their separator if they are listed in it.
   */
  @NonNull
  public final Group groupDate;

  /**
   * This is the included layout's binding, not a RecyclerView. Reach the list through that
   * binding's own fields.
   */
  @NonNull
  public final ViewRecyclerViewBinding recyclerView;

  @NonNull
  public final EditText searchText;

  @NonNull
  public final EditText textCalendarEnd;

  @NonNull
  public final EditText textCalendarStart;

  @NonNull
  public final TextView textTilda;

  private FragmentSeasonSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonSearch, @NonNull Group groupDate,
      @NonNull ViewRecyclerViewBinding recyclerView, @NonNull EditText searchText,
      @NonNull EditText textCalendarEnd, @NonNull EditText textCalendarStart,
      @NonNull TextView textTilda) {
    this.rootView = rootView;
    this.buttonSearch = buttonSearch;
    this.groupDate = groupDate;
    this.recyclerView = recyclerView;
    this.searchText = searchText;
    this.textCalendarEnd = textCalendarEnd;
    this.textCalendarStart = textCalendarStart;
    this.textTilda = textTilda;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSeasonSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSeasonSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the call returns the layout's root. The parent, when
    // given, is used only to create that root's layout params.
    View root = inflater.inflate(R.layout.fragment_season_search, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent throws, since parent is dereferenced
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSeasonSearchBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id to report it.
    int id;
    // Eight lookups happen in a fixed order, and each failure leaves id at the failing view. If
    // search_text and text_tilda are both missing, only search_text is reported.
    missingId: {
      id = R.id.button_search;
      Button buttonSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearch == null) {
        break missingId;
      }

      id = R.id.group_date;
      Group groupDate = ViewBindings.findChildViewById(rootView, id);
      if (groupDate == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // The included layout is fetched as a plain View and passed to ViewRecyclerViewBinding.bind,
      // so any check of its inner views happens in that bind, after this null check.
      View recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      ViewRecyclerViewBinding binding_recyclerView = ViewRecyclerViewBinding.bind(recyclerView);

      id = R.id.search_text;
      EditText searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.text_calendar_end;
      EditText textCalendarEnd = ViewBindings.findChildViewById(rootView, id);
      if (textCalendarEnd == null) {
        break missingId;
      }

      id = R.id.text_calendar_start;
      EditText textCalendarStart = ViewBindings.findChildViewById(rootView, id);
      if (textCalendarStart == null) {
        break missingId;
      }

      id = R.id.text_tilda;
      TextView textTilda = ViewBindings.findChildViewById(rootView, id);
      if (textTilda == null) {
        break missingId;
      }

      // rootView must be the ConstraintLayout root of this layout. A different root type passes
      // every lookup and then fails this cast.
      return new FragmentSeasonSearchBinding((ConstraintLayout) rootView, buttonSearch, groupDate,
          binding_recyclerView, searchText, textCalendarEnd, textCalendarStart, textTilda);
    }
    // The local variable shares the label's name without conflict, because Java keeps statement
    // labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
