/*
 * Binds the event video detailed list layout, whose ConstraintLayout root holds two included
 * layouts: a page header and a fixed tab layout. bind finds each by id, wraps it in its own
 * binding class and stores both, so callers reach their inner views through header and tabLayout.
 * A missing include stops bind with a NullPointerException naming its id.
 */
package jp.fendario.tigerstv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.fendario.tigerstv.R;

public final class FragmentEventVideoDetailedListBinding implements ViewBinding {
    @NonNull
    public final ViewPageHeaderBinding header;
    @NonNull
    public final ViewFixedTabLayoutBinding tabLayout;
    @NonNull
    private final ConstraintLayout rootView;

    private FragmentEventVideoDetailedListBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final ViewPageHeaderBinding header,
            @NonNull final ViewFixedTabLayoutBinding tabLayout) {
        this.rootView = rootView;
        this.header = header;
        this.tabLayout = tabLayout;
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
    public static FragmentEventVideoDetailedListBinding inflate(
            @NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate a new instance of layout from a LayoutInflater and optionally triggers view binding
     */
    @NonNull
    public static FragmentEventVideoDetailedListBinding inflate(
            @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
            final boolean attachToParent) {
        // Parent is passed only for layout params; attaching happens below, so bind always gets
        // the layout's own root.
        final View view = inflater.inflate(R.layout.fragment_event_video_detailed_list, parent,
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
    public static FragmentEventVideoDetailedListBinding bind(@NonNull final View view) {
        int id;
        missingId: {
            id = R.id.header;
            final View header = ViewBindings.findChildViewById(view, id);
            if (header == null) break missingId;
            // The header binding is built before tab_layout is checked, so if tab_layout is
            // missing, the header binding is made and then dropped when the exception is thrown.
            final ViewPageHeaderBinding headerBinding = ViewPageHeaderBinding.bind(header);

            id = R.id.tab_layout;
            final View tabLayout = ViewBindings.findChildViewById(view, id);
            if (tabLayout == null) break missingId;
            final ViewFixedTabLayoutBinding tabLayoutBinding = ViewFixedTabLayoutBinding.bind(
                    tabLayout);

            return new FragmentEventVideoDetailedListBinding((ConstraintLayout) view,
                    headerBinding, tabLayoutBinding);
        }
        // id still holds the failed lookup's id, header or tab_layout, so the message names
        // whichever include was absent.
        final String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
