/*
 * Wraps the activity_cliente_tablet layout so callers reach its toolbar and floating action button
 * through typed final fields instead of repeated id lookups. Either inflate overload builds the
 * view tree and passes it to bind, which finds each required child, casts the root to
 * CoordinatorLayout and calls the private constructor. bind can also be called directly on a tree
 * inflated elsewhere. A missing child stops construction with an exception, so every instance
 * holds all of its views.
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

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.rallenix.posberry.R;

public final class ActivityClienteTabletBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialToolbar topAppBar;

  @NonNull
  public final FloatingActionButton fab;

  private ActivityClienteTabletBinding(@NonNull CoordinatorLayout rootView, @NonNull MaterialToolbar topAppBar, @NonNull FloatingActionButton fab) {
    this.rootView = rootView;
    this.topAppBar = topAppBar;
    this.fab = fab;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClienteTabletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClienteTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets the parent supply layout parameters without attaching the view. The
    // view is added afterwards only when asked, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_cliente_tablet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClienteTabletBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this block with id still holding that view's id, so the
    // message names the first missing view in lookup order; for example, if topAppBar is found but
    // fab is not, id is R.id.fab.
    missingId: {
      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a CoordinatorLayout; any other root type
      // fails here with a ClassCastException.
      return new ActivityClienteTabletBinding((CoordinatorLayout) rootView, topAppBar, fab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
