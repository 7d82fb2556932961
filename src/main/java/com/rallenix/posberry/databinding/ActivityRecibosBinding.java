/*
 * Gives typed access to two views of the activity_recibos layout, whose root must be a
 * ConstraintLayout. inflate builds the tree and passes its root to bind, which looks up appBar and
 * then topAppBarVentas. bind builds a binding only when both are found; otherwise it throws,
 * naming the first missing id.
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

public final class ActivityRecibosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialToolbar topAppBarVentas;

  /**
   * Private, so every instance comes from bind with both references already checked non-null.
   */
  private ActivityRecibosBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialToolbar topAppBarVentas) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.topAppBarVentas = topAppBarVentas;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root object that bind received, already typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivityRecibosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecibosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the layout root rather than the parent; the parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.activity_recibos, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecibosBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // If appBar is missing, topAppBarVentas is never searched, and the message names
    // com.rallenix.posberry:id/appBar.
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

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even after both
      // lookups pass.
      return new ActivityRecibosBinding((ConstraintLayout) rootView, appBar, topAppBarVentas);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
