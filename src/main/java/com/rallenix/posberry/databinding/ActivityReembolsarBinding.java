/*
 * Gives typed access to two views of the activity_reembolsar layout, whose root must be a
 * CoordinatorLayout. inflate creates the tree from that resource and routes its root through bind.
 * bind looks up topAppBar and then topBar, and returns a binding only when both exist; otherwise
 * it throws, naming the first id not found.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityReembolsarBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialToolbar topAppBar;

  @NonNull
  public final AppBarLayout topBar;

  /**
   * Private, so the only instances are those bind creates after checking both views.
   */
  private ActivityReembolsarBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialToolbar topAppBar, @NonNull AppBarLayout topBar) {
    this.rootView = rootView;
    this.topAppBar = topAppBar;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the root stored at construction, typed as CoordinatorLayout.
    return rootView;
  }

  @NonNull
  public static ActivityReembolsarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReembolsarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so that bind gets the layout's own root; the parent here only
    // provides layout params.
    View root = inflater.inflate(R.layout.activity_reembolsar, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReembolsarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // If topAppBar is absent, topBar is not searched and the message names
    // com.rallenix.posberry:id/topAppBar.
    missingId: {
      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      id = R.id.topBar;
      AppBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CoordinatorLayout, even when both
      // views were found.
      return new ActivityReembolsarBinding((CoordinatorLayout) rootView, topAppBar, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
