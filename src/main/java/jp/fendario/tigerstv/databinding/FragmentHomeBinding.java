/*
 * Binds the home layout: a SwipeRefreshLayout root containing an app bar, a ViewPager2 with its
 * TabLayout, and a pickup RecyclerView with its RecyclerViewPageIndidcator. inflate hands the
 * inflated root to bind, which looks up five children by id and uses the root itself as the
 * refresh layout. All references are final and set once in the private constructor. The first
 * missing id aborts bind with a NullPointerException carrying that id's resource name.
 */
package jp.fendario.tigerstv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import jp.fendario.tigerstv.R;
import jp.fendario.tigerstv.widgets.RecyclerViewPageIndidcator;

public final class FragmentHomeBinding implements ViewBinding {
    @NonNull
    public final AppBarLayout appbarLayout;
    @NonNull
    public final ViewPager2 pager;
    @NonNull
    public final RecyclerView pickupPager;
    @NonNull
    public final RecyclerViewPageIndidcator picupIndicator;
    /**
     * Refers to the same SwipeRefreshLayout as rootView.
     */
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    private final SwipeRefreshLayout rootView;

    private FragmentHomeBinding(@NonNull final SwipeRefreshLayout rootView,
            @NonNull final AppBarLayout appbarLayout, @NonNull final ViewPager2 pager,
            @NonNull final RecyclerView pickupPager,
            @NonNull final RecyclerViewPageIndidcator picupIndicator,
            @NonNull final SwipeRefreshLayout refreshLayout, @NonNull final TabLayout tabs) {
        this.rootView = rootView;
        this.appbarLayout = appbarLayout;
        this.pager = pager;
        this.pickupPager = pickupPager;
        this.picupIndicator = picupIndicator;
        this.refreshLayout = refreshLayout;
        this.tabs = tabs;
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
    public static FragmentHomeBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate a new instance of layout from a LayoutInflater and optionally triggers view binding
     */
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The inflater never attaches the view, so bind always gets the layout root; attaching
        // waits for addView below, which needs a non-null parent when attachToParent is true.
        final View view = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds the provided view.
     */
    @NonNull
    public static FragmentHomeBinding bind(@NonNull final View view) {
        int id;
        missingId: {
            id = R.id.appbar_layout;
            final AppBarLayout appbarLayout = ViewBindings.findChildViewById(view, id);
            if (appbarLayout == null) break missingId;

            id = R.id.pager;
            final ViewPager2 pager = ViewBindings.findChildViewById(view, id);
            if (pager == null) break missingId;

            id = R.id.pickup_pager;
            final RecyclerView pickupPager = ViewBindings.findChildViewById(view, id);
            if (pickupPager == null) break missingId;

            id = R.id.picup_indicator;
            // The id spelling is picup_indicator; a layout that names the view differently makes
            // this lookup return null and bind throw with that id.
            final RecyclerViewPageIndidcator picupIndicator = ViewBindings.findChildViewById(view,
                    id);
            if (picupIndicator == null) break missingId;

            // Taken from the root by cast, since findChildViewById only searches below view and
            // would never return the root itself.
            final SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) view;

            id = R.id.tabs;
            final TabLayout tabs = ViewBindings.findChildViewById(view, id);
            if (tabs == null) break missingId;

            // rootView and refreshLayout receive the same instance, cast from view twice.
            return new FragmentHomeBinding((SwipeRefreshLayout) view, appbarLayout, pager,
                    pickupPager, picupIndicator, refreshLayout, tabs);
        }
        // For example, with appbar_layout and pager present but pickup_pager absent, id is
        // pickup_pager here and the message names it.
        final String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
