/*
 * Wraps a view hierarchy inflated from R.layout.recyclerview_venta_item, exposing the LinearLayout
 * root, six TextViews and linearLayout4. bind checks cantidad, codigo, descuento, nombre, precio
 * and subtotal by id in that order and throws on the first missing one. linearLayout4 needs no
 * lookup because it is the root itself. inflate only creates the views, optionally attaches them
 * and calls bind.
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

public final class RecyclerviewVentaItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cantidad;

  @NonNull
  public final TextView codigo;

  @NonNull
  public final TextView descuento;

  /**
   * Same object that getRoot returns, so changes made through either reference affect one view.
   */
  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final TextView nombre;

  @NonNull
  public final TextView precio;

  @NonNull
  public final TextView subtotal;

  private RecyclerviewVentaItemBinding(@NonNull LinearLayout rootView, @NonNull TextView cantidad,
      @NonNull TextView codigo, @NonNull TextView descuento, @NonNull LinearLayout linearLayout4,
      @NonNull TextView nombre, @NonNull TextView precio, @NonNull TextView subtotal) {
    this.rootView = rootView;
    this.cantidad = cantidad;
    this.codigo = codigo;
    this.descuento = descuento;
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
  public static RecyclerviewVentaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewVentaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the root is added by addView afterwards, so
    // parent must be non-null when it is true.
    View root = inflater.inflate(R.layout.recyclerview_venta_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewVentaItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.cantidad;
      TextView cantidad = ViewBindings.findChildViewById(rootView, id);
      if (cantidad == null) {
        break missingId;
      }

      id = R.id.codigo;
      TextView codigo = ViewBindings.findChildViewById(rootView, id);
      if (codigo == null) {
        break missingId;
      }

      id = R.id.descuento;
      TextView descuento = ViewBindings.findChildViewById(rootView, id);
      if (descuento == null) {
        break missingId;
      }

      // Needs no null check because it is the non-null root itself. id still holds R.id.descuento
      // here, which does no harm since any later break follows a reassignment.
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

      // The root appears twice, as rootView and as linearLayout4, and both are cast to
      // LinearLayout.
      return new RecyclerviewVentaItemBinding((LinearLayout) rootView, cantidad, codigo, descuento,
          linearLayout4, nombre, precio, subtotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
