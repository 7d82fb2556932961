/*
 * Binds the activity_configuracion_balanza layout to typed fields. Either inflate overload builds
 * the view tree and hands its root to bind. bind looks up the app bar, the settings container and
 * the toolbar by id, and throws on the first one it cannot find. The settings container is wrapped
 * in a ContentConfiguracionBinding, so callers reach that sub-layout's views through
 * settingsContainer. Because the constructor is private and bind only calls it once every lookup
 * has succeeded, each field of an instance is set and never changes.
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

public final class ActivityConfiguracionBalanzaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ContentConfiguracionBinding settingsContainer;

  @NonNull
  public final MaterialToolbar topAppBar;

  /**
   * Private, so bind is the only caller; it runs only after every lookup has returned a view,
   * which is why all fields can be marked non-null.
   */
  private ActivityConfiguracionBalanzaBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull ContentConfiguracionBinding settingsContainer,
      @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.settingsContainer = settingsContainer;
    this.topAppBar = topAppBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfiguracionBalanzaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfiguracionBalanzaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The real parent is passed with attach set to false so that LayoutInflater can still build
    // layout params from it. Attaching is done separately, so bind always receives the inflated
    // root rather than the parent. A null parent together with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_configuracion_balanza, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfiguracionBalanzaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.appbar;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null if rootView is not a ViewGroup; in that case the error names appbar.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.settings_container;
      View settingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsContainer == null) {
        break missingId;
      }
      // The container is wrapped as soon as it is found and before topAppBar is checked, so the
      // finished binding exposes it only through its nested binding type.
      ContentConfiguracionBinding binding_settingsContainer = ContentConfiguracionBinding.bind(settingsContainer);

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new ActivityConfiguracionBalanzaBinding((ConstraintLayout) rootView, appbar,
          binding_settingsContainer, topAppBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
