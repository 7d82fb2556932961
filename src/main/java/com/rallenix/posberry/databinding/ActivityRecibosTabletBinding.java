/*
 * Gives typed access to two views of the activity_recibos_tablet layout, which must have a
 * ConstraintLayout root. It exposes the same fields as ActivityRecibosBinding, but inflate reads
 * the tablet layout resource instead. bind searches for appBar, then topAppBarVentas, and
 * constructs the binding only if both exist; a miss throws with the missing id's name.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityRecibosTabletBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialToolbar topAppBarVentas;

  /**
   * Only bind calls this, so both stored references are known to be non-null.
   */
  private ActivityRecibosTabletBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull MaterialToolbar topAppBarVentas) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.topAppBarVentas = topAppBarVentas;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Hands back the root reference itself rather than a copy, so edits to it affect the displayed
    // tree.
    return rootView;
  }

  @NonNull
  public static ActivityRecibosTabletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecibosTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here because inflating with attach true would return the parent, not the
    // root that bind must inspect and cast.
    View root = inflater.inflate(R.layout.activity_recibos_tablet, parent, false);
    // Manual attachment; a null parent combined with attachToParent true fails with
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecibosTabletBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The first failed search breaks out with id set to the missing view's id; for example, a
    // missing topAppBarVentas leaves that id for the message below.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.topAppBarVentas;
      MaterialToolbar topAppBarVentas = ViewBindings.findChildViewById(rootView, id);
      if (topAppBarVentas == null) {
        break missingId;
      }

      // Cast occurs only after both lookups succeed, so a wrong root type surfaces as
      // ClassCastException rather than as a missing view.
      return new ActivityRecibosTabletBinding((ConstraintLayout) rootView, appBar, topAppBarVentas);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
