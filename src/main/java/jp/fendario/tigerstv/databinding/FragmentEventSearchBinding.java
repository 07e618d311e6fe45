/*
 * Binds the event search form: a search field, start and end date fields with a separator label,
 * year and category fields, a date Group, a search button and a nested recycler view binding, all
 * under a ConstraintLayout root. Inflation goes through inflate to bind, which looks up each of
 * the ten children in turn. It either stores the first missing id and throws with its name, or
 * builds the holder with every reference at once. The instance does not change after construction,
 * and the recycler view is reached through its own binding.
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

public final class FragmentEventSearchBinding implements ViewBinding {
    @NonNull
    public final Button buttonSearch;
    @NonNull
    public final Group groupDate;
    @NonNull
    public final ViewRecyclerViewBinding recyclerView;
    @NonNull
    public final EditText searchText;
    @NonNull
    public final EditText textCalendarEnd;
    @NonNull
    public final EditText textCalendarStart;
    @NonNull
    public final EditText textCategoryGroup;
    @NonNull
    public final EditText textCategoryGroupName;
    @NonNull
    public final TextView textTilda;
    @NonNull
    public final EditText textYear;
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Private, so instances only come from bind, which passes no null argument.
     */
    private FragmentEventSearchBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final Button buttonSearch, @NonNull final Group groupDate,
            @NonNull final ViewRecyclerViewBinding recyclerView, @NonNull final EditText searchText,
            @NonNull final EditText textCalendarEnd,
            @NonNull final EditText textCalendarStart,
            @NonNull final EditText textCategoryGroup,
            @NonNull final EditText textCategoryGroupName, @NonNull final TextView textTilda,
            @NonNull final EditText textYear) {
        this.rootView = rootView;
        this.buttonSearch = buttonSearch;
        this.groupDate = groupDate;
        this.recyclerView = recyclerView;
        this.searchText = searchText;
        this.textCalendarEnd = textCalendarEnd;
        this.textCalendarStart = textCalendarStart;
        this.textCategoryGroup = textCategoryGroup;
        this.textCategoryGroupName = textCategoryGroupName;
        this.textTilda = textTilda;
        this.textYear = textYear;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate a new instance of layout from a LayoutInflater
     */
    @NonNull
    public static FragmentEventSearchBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate a new instance of layout from a LayoutInflater and optionally triggers view binding
     */
    @NonNull
    public static FragmentEventSearchBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflated with attachToRoot false so the inflater returns the layout root itself; when
        // attachToParent is true the root is added to parent afterwards.
        final View view = inflater.inflate(R.layout.fragment_event_search, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds the provided view.
     */
    @NonNull
    public static FragmentEventSearchBinding bind(@NonNull final View view) {
        int id;
        // Lookups run in field-name order and stop at the first gap. If both search_text and
        // text_year are missing, only search_text is reported, since id is overwritten before each
        // lookup.
        missingId: {
            id = R.id.button_search;
            final Button buttonSearch = ViewBindings.findChildViewById(view, id);
            if (buttonSearch == null) break missingId;

            id = R.id.group_date;
            final Group groupDate = ViewBindings.findChildViewById(view, id);
            if (groupDate == null) break missingId;

            id = R.id.recycler_view;
            final View recyclerView = ViewBindings.findChildViewById(view, id);
            if (recyclerView == null) break missingId;
            // Wrapped only after the null check, so the nested binding is never given a null view.
            final ViewRecyclerViewBinding recyclerViewBinding = ViewRecyclerViewBinding.bind(
                    recyclerView);

            id = R.id.search_text;
            final EditText searchText = ViewBindings.findChildViewById(view, id);
            if (searchText == null) break missingId;

            id = R.id.text_calendar_end;
            final EditText textCalendarEnd = ViewBindings.findChildViewById(view, id);
            if (textCalendarEnd == null) break missingId;

            id = R.id.text_calendar_start;
            final EditText textCalendarStart = ViewBindings.findChildViewById(view, id);
            if (textCalendarStart == null) break missingId;

            id = R.id.text_category_group;
            final EditText textCategoryGroup = ViewBindings.findChildViewById(view, id);
            if (textCategoryGroup == null) break missingId;

            id = R.id.text_category_group_name;
            final EditText textCategoryGroupName = ViewBindings.findChildViewById(view, id);
            if (textCategoryGroupName == null) break missingId;

            id = R.id.text_tilda;
            final TextView textTilda = ViewBindings.findChildViewById(view, id);
            if (textTilda == null) break missingId;

            id = R.id.text_year;
            final EditText textYear = ViewBindings.findChildViewById(view, id);
            if (textYear == null) break missingId;

            // Reached only when all ten lookups succeed; the root cast throws ClassCastException
            // if the layout's root is not a ConstraintLayout.
            return new FragmentEventSearchBinding((ConstraintLayout) view, buttonSearch, groupDate,
                    recyclerViewBinding, searchText, textCalendarEnd, textCalendarStart,
                    textCategoryGroup, textCategoryGroupName, textTilda, textYear);
        }
        // The saved id is the one whose lookup returned null, so the message always names a view
        // that bind actually searched for.
        final String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
