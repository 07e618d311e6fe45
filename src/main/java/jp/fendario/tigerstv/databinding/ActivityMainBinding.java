/*
 * Gives typed access to the views of the activity_main layout, whose root is a DrawerLayout. These
 * are the app bar, the toolbar and its title, bottom and drawer navigation, a content frame, a
 * castMiniController frame, a pip holder with a close button and a spacer, and a CoordinatorLayout
 * for snackbars. Both inflate overloads inflate the layout and defer to bind. bind looks the
 * children up in a fixed order and builds the instance only once all are found; otherwise it
 * throws, naming the first missing id. getRoot and drawerLayout return the same DrawerLayout.
 */
package jp.fendario.tigerstv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import jp.fendario.tigerstv.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * The inflated root; bind casts it to DrawerLayout, so the layout's root must be one.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final FrameLayout castMiniController;

  @NonNull
  public final ImageButton closePip;

  @NonNull
  public final FrameLayout content;

  /**
   * The same object as rootView, exposed under its own name.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final BottomNavigationView navigation;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final ConstraintLayout pipHolder;

  @NonNull
  public final Space pipSpace;

  @NonNull
  public final CoordinatorLayout snackbarLocation;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull FrameLayout castMiniController, @NonNull ImageButton closePip,
      @NonNull FrameLayout content, @NonNull DrawerLayout drawerLayout,
      @NonNull BottomNavigationView navigation, @NonNull NavigationView navigationView,
      @NonNull ConstraintLayout pipHolder, @NonNull Space pipSpace,
      @NonNull CoordinatorLayout snackbarLocation, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.castMiniController = castMiniController;
    this.closePip = closePip;
    this.content = content;
    this.drawerLayout = drawerLayout;
    this.navigation = navigation;
    this.navigationView = navigationView;
    this.pipHolder = pipHolder;
    this.pipSpace = pipSpace;
    this.snackbarLocation = snackbarLocation;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params here. When attachToParent is true, addView below needs it
    // to be non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block and throws with its resource name.
    int id;
    // Lookups run in this order: appbar, cast_mini_controller, close_pip, content, navigation,
    // navigation_view, pip_holder, pip_space, snackbar_location, toolbar, toolbar_title. A failure
    // skips all the later ones.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.cast_mini_controller;
      FrameLayout castMiniController = ViewBindings.findChildViewById(rootView, id);
      if (castMiniController == null) {
        break missingId;
      }

      id = R.id.close_pip;
      ImageButton closePip = ViewBindings.findChildViewById(rootView, id);
      if (closePip == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The drawer is the root itself, so it is cast rather than searched for and is never
      // reported missing. A root of another type throws ClassCastException here, after four
      // lookups have passed.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.navigation;
      BottomNavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.navigation_view;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.pip_holder;
      ConstraintLayout pipHolder = ViewBindings.findChildViewById(rootView, id);
      if (pipHolder == null) {
        break missingId;
      }

      id = R.id.pip_space;
      Space pipSpace = ViewBindings.findChildViewById(rootView, id);
      if (pipSpace == null) {
        break missingId;
      }

      id = R.id.snackbar_location;
      CoordinatorLayout snackbarLocation = ViewBindings.findChildViewById(rootView, id);
      if (snackbarLocation == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Each lookup is assigned to its declared type, so a view with the right id but a different
      // class fails with ClassCastException instead of the missing-view error.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, appbar, castMiniController, closePip,
          content, drawerLayout, navigation, navigationView, pipHolder, pipSpace, snackbarLocation,
          toolbar, toolbarTitle);
    }
    // For example, if close_pip and content exist but navigation does not, id was last set to
    // R.id.navigation, and the message gives that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
