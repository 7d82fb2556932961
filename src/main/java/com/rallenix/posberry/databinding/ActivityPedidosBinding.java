/*
 * Binds the activity_pedidos layout, whose root must be a LinearLayout, and exposes its single
 * required view, topAppBar. inflate creates the tree, and bind finds the toolbar by id or throws
 * NullPointerException naming it.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityPedidosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar topAppBar;

  private ActivityPedidosBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.topAppBar = topAppBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPedidosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPedidosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; addView below attaches only when requested and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_pedidos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPedidosBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if it is not a LinearLayout. The toolbar must
      // be a descendant of the root, not the root itself.
      return new ActivityPedidosBinding((LinearLayout) rootView, topAppBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
