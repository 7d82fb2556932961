/*
 * Gives typed access to the views of the activity_cobrar_tablet layout. Both inflate overloads
 * load the layout and pass its root to bind. bind looks up the three required children by ID in a
 * fixed order and builds the binding only if every one is found; otherwise it throws a
 * NullPointerException naming the first missing ID. The root must be a CoordinatorLayout, and
 * getRoot returns it.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityCobrarTabletBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout fragment2;

  @NonNull
  public final MaterialToolbar topAppBar;

  @NonNull
  public final AppBarLayout topGenerico;

  /**
   * The constructor is private, so bind is the only way to create an instance, and each instance
   * holds non-null references for all three views.
   */
  private ActivityCobrarTabletBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout fragment2, @NonNull MaterialToolbar topAppBar,
      @NonNull AppBarLayout topGenerico) {
    this.rootView = rootView;
    this.fragment2 = fragment2;
    this.topAppBar = topAppBar;
    this.topGenerico = topGenerico;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCobrarTabletBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCobrarTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so attaching happens once, below. The parent, if given,
    // still supplies the root's layout params. When attachToParent is true, parent must not be
    // null or addView throws.
    View root = inflater.inflate(R.layout.activity_cobrar_tablet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCobrarTabletBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps in id the first required view that was not found.
    int id;
    missingId: {
      id = R.id.fragment2;
      FrameLayout fragment2 = ViewBindings.findChildViewById(rootView, id);
      if (fragment2 == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      id = R.id.topGenerico;
      AppBarLayout topGenerico = ViewBindings.findChildViewById(rootView, id);
      if (topGenerico == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a CoordinatorLayout.
      return new ActivityCobrarTabletBinding((CoordinatorLayout) rootView, fragment2, topAppBar,
          topGenerico);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
