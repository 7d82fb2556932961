/*
 * Binds the detalle_impuesto_item layout, rooted in a LinearLayout, to its two TextViews. inflate
 * creates the tree, optionally attaches it to a parent, and calls bind, which returns the binding
 * or throws naming the first missing id.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;

public final class DetalleImpuestoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMontoImpuesto;

  @NonNull
  public final TextView tvNombreImpuesto;

  private DetalleImpuestoItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvMontoImpuesto, @NonNull TextView tvNombreImpuesto) {
    this.rootView = rootView;
    this.tvMontoImpuesto = tvMontoImpuesto;
    this.tvNombreImpuesto = tvNombreImpuesto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetalleImpuestoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetalleImpuestoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that parent only supplies layout params; the add is done next, so a
    // true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.detalle_impuesto_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetalleImpuestoItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.tvMontoImpuesto;
      TextView tvMontoImpuesto = ViewBindings.findChildViewById(rootView, id);
      if (tvMontoImpuesto == null) {
        break missingId;
      }

      id = R.id.tvNombreImpuesto;
      TextView tvNombreImpuesto = ViewBindings.findChildViewById(rootView, id);
      if (tvNombreImpuesto == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and runs only after both lookups have passed.
      return new DetalleImpuestoItemBinding((LinearLayout) rootView, tvMontoImpuesto,
          tvNombreImpuesto);
    }
    // For example, with tvMontoImpuesto present but tvNombreImpuesto absent, the second check
    // breaks with id equal to R.id.tvNombreImpuesto, giving "Missing required view with ID:
    // com.rallenix.posberry:id/tvNombreImpuesto".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
