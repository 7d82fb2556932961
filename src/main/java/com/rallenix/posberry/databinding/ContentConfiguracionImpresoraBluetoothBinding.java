/*
 * Wraps the content_configuracion_impresora_bluetooth layout, exposing only its ConstraintLayout
 * root. The inflate overloads build the tree and attach it to a parent on request, and bind checks
 * the root for null and casts it.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rallenix.posberry.R;

public final class ContentConfiguracionImpresoraBluetoothBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ContentConfiguracionImpresoraBluetoothBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentConfiguracionImpresoraBluetoothBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentConfiguracionImpresoraBluetoothBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView call below rather than by the inflater, so parent
    // must be given when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.content_configuracion_impresora_bluetooth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentConfiguracionImpresoraBluetoothBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ContentConfiguracionImpresoraBluetoothBinding((ConstraintLayout) rootView);
  }
}
