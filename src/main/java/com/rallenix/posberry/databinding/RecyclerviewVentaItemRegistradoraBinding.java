/*
 * Wraps a view hierarchy inflated from R.layout.recyclerview_venta_item_registradora, exposing the
 * LinearLayout root, four TextViews, and linearLayout4, which is the root itself. bind finds
 * cantidad, nombre, precio and subtotal in that order, throwing a NullPointerException with the
 * resource name of the first absent one. inflate only creates the views and optionally attaches
 * them before calling bind.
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

public final class RecyclerviewVentaItemRegistradoraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cantidad;

  /**
   * Refers to the same view as rootView; bind assigns it from the root rather than searching for
   * it.
   */
  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final TextView nombre;

  @NonNull
  public final TextView precio;

  @NonNull
  public final TextView subtotal;

  private RecyclerviewVentaItemRegistradoraBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cantidad, @NonNull LinearLayout linearLayout4, @NonNull TextView nombre,
      @NonNull TextView precio, @NonNull TextView subtotal) {
    this.rootView = rootView;
    this.cantidad = cantidad;
    this.linearLayout4 = linearLayout4;
    this.nombre = nombre;
    this.precio = precio;
    this.subtotal = subtotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewVentaItemRegistradoraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewVentaItemRegistradoraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater give the root layout params for that
    // parent, while still returning the root itself for binding.
    View root = inflater.inflate(R.layout.recyclerview_venta_item_registradora, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewVentaItemRegistradoraBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.cantidad;
      TextView cantidad = ViewBindings.findChildViewById(rootView, id);
      if (cantidad == null) {
        break missingId;
      }

      // Taken from the root between the cantidad and nombre lookups. It cannot be missing, so it
      // never sets id.
      LinearLayout linearLayout4 = (LinearLayout) rootView;

      id = R.id.nombre;
      TextView nombre = ViewBindings.findChildViewById(rootView, id);
      if (nombre == null) {
        break missingId;
      }

      id = R.id.precio;
      TextView precio = ViewBindings.findChildViewById(rootView, id);
      if (precio == null) {
        break missingId;
      }

      id = R.id.subtotal;
      TextView subtotal = ViewBindings.findChildViewById(rootView, id);
      if (subtotal == null) {
        break missingId;
      }

      return new RecyclerviewVentaItemRegistradoraBinding((LinearLayout) rootView, cantidad,
          linearLayout4, nombre, precio, subtotal);
    }
    // Reached only through a break, so id holds the id of the first view whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
