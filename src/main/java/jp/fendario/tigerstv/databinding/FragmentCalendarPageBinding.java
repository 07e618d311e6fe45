/*
 * Holds typed references to the calendar page layout's views: a score toggle and a ViewPager2
 * under a ScrollView root. Both inflate overloads inflate the layout and pass the root to bind.
 * bind finds each required child by id and builds the holder, or throws naming the first id it did
 * not find.
 */
package jp.fendario.tigerstv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import jp.fendario.tigerstv.R;

public final class FragmentCalendarPageBinding implements ViewBinding {
    @NonNull
    public final ToggleButton buttonShowScore;
    @NonNull
    public final ViewPager2 pager;
    @NonNull
    private final ScrollView rootView;

    private FragmentCalendarPageBinding(@NonNull final ScrollView rootView,
            @NonNull final ToggleButton buttonShowScore, @NonNull final ViewPager2 pager) {
        this.rootView = rootView;
        this.buttonShowScore = buttonShowScore;
        this.pager = pager;
    }

    @NonNull
    @Override
    public ScrollView getRoot() {
        // Typed as ScrollView rather than View, so callers need no cast.
        return rootView;
    }

    /**
     * Inflate a new instance of layout from a LayoutInflater
     */
    @NonNull
    public static FragmentCalendarPageBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate a new instance of layout from a LayoutInflater and optionally triggers view binding
     */
    @NonNull
    public static FragmentCalendarPageBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The inflater never attaches here; parent only supplies layout params, and attaching is
        // done by hand below, so attachToParent true needs a non-null parent.
        final View view = inflater.inflate(R.layout.fragment_calendar_page, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds the provided view.
     */
    @NonNull
    public static FragmentCalendarPageBinding bind(@NonNull final View view) {
        int id;
        // id always holds the last id tried, so after a break the message names that view. With
        // the toggle found but no pager, the message ends with the pager's resource name, such as
        // package:id/pager.
        missingId: {
            id = R.id.button_show_score;
            final ToggleButton buttonShowScore = ViewBindings.findChildViewById(view, id);
            if (buttonShowScore == null) break missingId;

            id = R.id.pager;
            final ViewPager2 pager = ViewBindings.findChildViewById(view, id);
            if (pager == null) break missingId;

            return new FragmentCalendarPageBinding((ScrollView) view, buttonShowScore, pager);
        }
        final String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
