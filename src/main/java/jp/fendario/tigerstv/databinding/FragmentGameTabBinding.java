/*
 * Binds the game tab layout, whose root is a SwipeRefreshLayout holding a ViewPager2, a TabLayout
 * and a message TextView. bind finds the three children by id and takes the refresh layout from
 * the root view itself, so rootView and refreshLayout always refer to the same object. The first
 * missing child ends bind with a NullPointerException naming its id.
 */
package jp.fendario.tigerstv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import jp.fendario.tigerstv.R;

public final class FragmentGameTabBinding implements ViewBinding {
    @NonNull
    public final ViewPager2 pager;
    /**
     * Same object as rootView, kept as its own field so callers can reach the refresh layout by
     * that name.
     */
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final TextView textMessage;
    @NonNull
    private final SwipeRefreshLayout rootView;

    private FragmentGameTabBinding(@NonNull final SwipeRefreshLayout rootView,
            @NonNull final ViewPager2 pager, @NonNull final SwipeRefreshLayout refreshLayout,
            @NonNull final TabLayout tabs, @NonNull final TextView textMessage) {
        this.rootView = rootView;
        this.pager = pager;
        this.refreshLayout = refreshLayout;
        this.tabs = tabs;
        this.textMessage = textMessage;
    }

    @NonNull
    @Override
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate a new instance of layout from a LayoutInflater
     */
    @NonNull
    public static FragmentGameTabBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate a new instance of layout from a LayoutInflater and optionally triggers view binding
     */
    @NonNull
    public static FragmentGameTabBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToParent is honoured by the addView call below, not by the inflater, so true
        // requires a non-null parent.
        final View view = inflater.inflate(R.layout.fragment_game_tab, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds the provided view.
     */
    @NonNull
    public static FragmentGameTabBinding bind(@NonNull final View view) {
        int id;
        missingId: {
            id = R.id.pager;
            final ViewPager2 pager = ViewBindings.findChildViewById(view, id);
            if (pager == null) break missingId;

            // There is no lookup here: the refresh layout is the root, and findChildViewById
            // searches only below the view it is given, so the root is cast instead.
            final SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) view;

            id = R.id.tabs;
            final TabLayout tabs = ViewBindings.findChildViewById(view, id);
            if (tabs == null) break missingId;

            id = R.id.text_message;
            final TextView textMessage = ViewBindings.findChildViewById(view, id);
            if (textMessage == null) break missingId;

            // The root is cast a second time for rootView, giving the same instance as
            // refreshLayout.
            return new FragmentGameTabBinding((SwipeRefreshLayout) view, pager, refreshLayout,
                    tabs, textMessage);
        }
        // id is the last one set before the failed lookup: pager, tabs or text_message.
        final String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
