/*
 * Binds the activity_configuracion_impresora_bluetooth layout, whose root is a CoordinatorLayout,
 * to its single required view, an appcompat Toolbar. The inflate overloads build the tree and pass
 * the root to bind. bind finds the toolbar by id, wraps it together with the root, and throws a
 * NullPointerException naming the toolbar id if it is absent.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;

public final class ActivityConfiguracionImpresoraBluetoothBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so an instance exists only after bind has found the toolbar; neither field can be
   * null.
   */
  private ActivityConfiguracionImpresoraBluetoothBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfiguracionImpresoraBluetoothBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfiguracionImpresoraBluetoothBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so its layout params can still be applied. The root
    // is added by hand afterwards, so bind always receives the inflated root; attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_configuracion_impresora_bluetooth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfiguracionImpresoraBluetoothBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.toolbar;
      // findChildViewById skips the root itself and returns null if rootView is not a ViewGroup;
      // either way the error names toolbar.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a CoordinatorLayout.
      return new ActivityConfiguracionImpresoraBluetoothBinding((CoordinatorLayout) rootView,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
