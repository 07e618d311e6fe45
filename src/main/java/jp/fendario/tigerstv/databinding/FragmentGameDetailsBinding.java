/*
 * Binds the game details layout: top and bottom caption and details TextViews, a sticky caption
 * and a NestedScrollView, all under a FrameLayout root. inflate produces the root, and bind
 * resolves the six children by id in field-name order, throwing on the first one absent. A
 * complete set is stored in final fields that callers read directly.
 */
package jp.fendario.tigerstv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.fendario.tigerstv.R;

public final class FragmentGameDetailsBinding implements ViewBinding {
    @NonNull
    public final TextView captionBot;
    @NonNull
    public final TextView captionSticky;
    @NonNull
    public final TextView captionTop;
    @NonNull
    public final TextView detailsBot;
    @NonNull
    public final TextView detailsTop;
    @NonNull
    public final NestedScrollView scrollable;
    /**
     * Kept private and exposed through getRoot, which returns it as a FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    private FragmentGameDetailsBinding(@NonNull final FrameLayout rootView,
            @NonNull final TextView captionBot, @NonNull final TextView captionSticky,
            @NonNull final TextView captionTop, @NonNull final TextView detailsBot,
            @NonNull final TextView detailsTop, @NonNull final NestedScrollView scrollable) {
        this.rootView = rootView;
        this.captionBot = captionBot;
        this.captionSticky = captionSticky;
        this.captionTop = captionTop;
        this.detailsBot = detailsBot;
        this.detailsTop = detailsTop;
        this.scrollable = scrollable;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate a new instance of layout from a LayoutInflater
     */
    @NonNull
    public static FragmentGameDetailsBinding inflate(@NonNull final LayoutInflater inflater) {
        // With a null parent, no container supplies layout params for the root and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate a new instance of layout from a LayoutInflater and optionally triggers view binding
     */
    @NonNull
    public static FragmentGameDetailsBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflation never attaches by itself, so the returned view is always the layout root that
        // bind expects, whether or not it is then added to parent.
        final View view = inflater.inflate(R.layout.fragment_game_details, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds the provided view.
     */
    @NonNull
    public static FragmentGameDetailsBinding bind(@NonNull final View view) {
        int id;
        missingId: {
            // Each step sets id before its lookup, so a break leaves id pointing at the view that
            // was not found.
            id = R.id.caption_bot;
            final TextView captionBot = ViewBindings.findChildViewById(view, id);
            if (captionBot == null) break missingId;

            id = R.id.caption_sticky;
            final TextView captionSticky = ViewBindings.findChildViewById(view, id);
            if (captionSticky == null) break missingId;

            id = R.id.caption_top;
            final TextView captionTop = ViewBindings.findChildViewById(view, id);
            if (captionTop == null) break missingId;

            id = R.id.details_bot;
            final TextView detailsBot = ViewBindings.findChildViewById(view, id);
            if (detailsBot == null) break missingId;

            id = R.id.details_top;
            final TextView detailsTop = ViewBindings.findChildViewById(view, id);
            if (detailsTop == null) break missingId;

            id = R.id.scrollable;
            // Checked last; if the five TextViews exist but scrollable does not, the exception
            // names scrollable.
            final NestedScrollView scrollable = ViewBindings.findChildViewById(view, id);
            if (scrollable == null) break missingId;

            // Only reached with all six views non-null, which keeps the NonNull annotations on the
            // fields true.
            return new FragmentGameDetailsBinding((FrameLayout) view, captionBot, captionSticky,
                    captionTop, detailsBot, detailsTop, scrollable);
        }
        // Turns the int id into its full resource name, such as package:id/caption_top, for the
        // message.
        final String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
