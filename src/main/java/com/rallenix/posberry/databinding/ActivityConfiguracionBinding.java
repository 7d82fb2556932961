/*
 * Binds the activity_configuracion layout, whose root is a CoordinatorLayout, to a wrapped
 * settings container and a toolbar. The inflate overloads build the view tree and pass its root to
 * bind. bind finds each view by id in a fixed order and throws a NullPointerException naming the
 * first id that is absent. Only bind can construct an instance, so a binding either holds both
 * views or does not exist.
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

public final class ActivityConfiguracionBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ContentConfiguracionBinding settingsContainer;

  @NonNull
  public final MaterialToolbar topAppBar;

  private ActivityConfiguracionBinding(@NonNull CoordinatorLayout rootView,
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
  public static ActivityConfiguracionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfiguracionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets LayoutInflater create fitting layout params even though attach is false
    // here. The root is added separately so that bind always gets the inflated root;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_configuracion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfiguracionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order, so if both views are absent the message names
      // settings_container rather than topAppBar.
      id = R.id.settings_container;
      View settingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsContainer == null) {
        break missingId;
      }
      // The found view is wrapped in its own binding, so its children are reached through
      // settingsContainer and not looked up again here.
      ContentConfiguracionBinding binding_settingsContainer = ContentConfiguracionBinding.bind(settingsContainer);

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      // Reached only when both lookups return a view; the cast throws ClassCastException if the
      // layout root is not a CoordinatorLayout.
      return new ActivityConfiguracionBinding((CoordinatorLayout) rootView, binding_settingsContainer,
          topAppBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
