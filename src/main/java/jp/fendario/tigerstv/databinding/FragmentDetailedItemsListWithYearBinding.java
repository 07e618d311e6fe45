/*
 * Binds the year-tabbed detailed list layout: a nested page header, a ViewPager2, a TabLayout and
 * an error TextView under a ConstraintLayout root. The inflate overloads inflate the layout and
 * hand the root to bind, which checks the four children in a fixed order and wraps the header in
 * its own ViewPageHeaderBinding. The first missing id stops the lookup and is reported in a
 * NullPointerException; otherwise all references are stored once in final fields.
 */
package jp.fendario.tigerstv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import jp.fendario.tigerstv.R;

public final class FragmentDetailedItemsListWithYearBinding implements ViewBinding {
    @NonNull
    public final ViewPageHeaderBinding header;
    @NonNull
    public final ViewPager2 pager;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final TextView textError;
    @NonNull
    private final ConstraintLayout rootView;

    private FragmentDetailedItemsListWithYearBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final ViewPageHeaderBinding header, @NonNull final ViewPager2 pager,
            @NonNull final TabLayout tabs, @NonNull final TextView textError) {
        this.rootView = rootView;
        this.header = header;
        this.pager = pager;
        this.tabs = tabs;
        this.textError = textError;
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
    public static FragmentDetailedItemsListWithYearBinding inflate(
            @NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate a new instance of layout from a LayoutInflater and optionally triggers view binding
     */
    @NonNull
    public static FragmentDetailedItemsListWithYearBinding inflate(
            @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
            final boolean attachToParent) {
        // attachToParent is applied after inflation rather than passed to the inflater, so bind
        // always receives the layout's own root, and true with a null parent fails at addView.
        final View view = inflater.inflate(R.layout.fragment_detailed_items_list_with_year, parent,
                false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds the provided view.
     */
    @NonNull
    public static FragmentDetailedItemsListWithYearBinding bind(@NonNull final View view) {
        int id;
        missingId: {
            id = R.id.header;
            final View header = ViewBindings.findChildViewById(view, id);
            if (header == null) break missingId;
            // The nested bind runs only once the header view is known to exist.
            final ViewPageHeaderBinding headerBinding = ViewPageHeaderBinding.bind(header);

            id = R.id.pager;
            final ViewPager2 pager = ViewBindings.findChildViewById(view, id);
            if (pager == null) break missingId;

            id = R.id.tabs;
            final TabLayout tabs = ViewBindings.findChildViewById(view, id);
            if (tabs == null) break missingId;

            id = R.id.text_error;
            final TextView textError = ViewBindings.findChildViewById(view, id);
            if (textError == null) break missingId;

            // The cast assumes the root is a ConstraintLayout; any other root type throws
            // ClassCastException here.
            return new FragmentDetailedItemsListWithYearBinding((ConstraintLayout) view,
                    headerBinding, pager, tabs, textError);
        }
        // Reached only by a break; getResourceName turns the saved int id into a readable name for
        // the message.
        final String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
