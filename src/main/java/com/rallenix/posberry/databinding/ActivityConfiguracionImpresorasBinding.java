/*
 * Binds the activity_configuracion_impresoras layout, whose root is a CoordinatorLayout, to a
 * wrapped settings container and a MaterialToolbar. The inflate overloads create the view tree and
 * call bind with its root. bind looks up the container, wraps it in a ContentConfiguracionBinding,
 * and then looks up the toolbar. If any view is absent it throws a NullPointerException naming the
 * first missing id.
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

public final class ActivityConfiguracionImpresorasBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Exposed as a nested binding rather than as a View, so the container's child views are reached
   * through this field.
   */
  @NonNull
  public final ContentConfiguracionBinding settingsContainer;

  @NonNull
  public final MaterialToolbar topAppBar;

  private ActivityConfiguracionImpresorasBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ContentConfiguracionBinding settingsContainer, @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.settingsContainer = settingsContainer;
    this.topAppBar = topAppBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfiguracionImpresorasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfiguracionImpresorasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false still lets LayoutInflater give the root fitting layout
    // params. Attaching is a separate step so that bind receives the root itself; attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_configuracion_impresoras, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfiguracionImpresorasBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The container is checked first, so when both views are absent the error names
      // settings_container.
      id = R.id.settings_container;
      View settingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsContainer == null) {
        break missingId;
      }
      // The container is wrapped before the toolbar is checked, so any failure inside the nested
      // bind surfaces before a missing toolbar is reported.
      ContentConfiguracionBinding binding_settingsContainer = ContentConfiguracionBinding.bind(settingsContainer);

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; a root that is not a CoordinatorLayout throws
      // ClassCastException here.
      return new ActivityConfiguracionImpresorasBinding((CoordinatorLayout) rootView,
          binding_settingsContainer, topAppBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
