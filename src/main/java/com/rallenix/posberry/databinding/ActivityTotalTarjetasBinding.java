/*
 * Binds the single MaterialToolbar with id topAppBar in the activity_total_tarjetas layout,
 * alongside that layout's CoordinatorLayout root. inflate produces the tree, attaches it only when
 * asked, and hands it to bind. bind returns an instance only when the toolbar is found and
 * otherwise throws a NullPointerException naming topAppBar.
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
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityTotalTarjetasBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialToolbar topAppBar;

  private ActivityTotalTarjetasBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.topAppBar = topAppBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTotalTarjetasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTotalTarjetasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so the returned view is the layout root; a
    // given parent only supplies its layout params.
    View root = inflater.inflate(R.layout.activity_total_tarjetas, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTotalTarjetasBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // With just one lookup, any failure here reports topAppBar.
    missingId: {
      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      // The cast assumes the root element of the layout is a CoordinatorLayout.
      return new ActivityTotalTarjetasBinding((CoordinatorLayout) rootView, topAppBar);
    }
    // The full resource name of the missing id is placed in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
