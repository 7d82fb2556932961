/*
 * Gives typed access to the seven TextView children of the recyclerview_detalle_pedidos layout,
 * whose root must be a LinearLayout. Both inflate overloads build the view tree and pass it to
 * bind. bind looks up every required child by ID and only then calls the private constructor, so
 * an instance never holds a null view reference. A missing child ends the call with an exception
 * naming the first absent ID instead of producing a partial binding.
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

public final class RecyclerviewDetallePedidosBinding implements ViewBinding {
  /**
   * getRoot returns this field, which is the same object passed to bind, cast to LinearLayout.
   * Callers attach it to a container themselves unless they used inflate with attachToParent set.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewPedidosDetalleCantidad;

  @NonNull
  public final TextView textViewPedidosDetalleCodigo;

  @NonNull
  public final TextView textViewPedidosDetalleDescuentos;

  @NonNull
  public final TextView textViewPedidosDetalleHash;

  @NonNull
  public final TextView textViewPedidosDetallePreciou;

  @NonNull
  public final TextView textViewPedidosDetalleProducto;

  @NonNull
  public final TextView textViewPedidosDetalleTotal;

  /**
   * The constructor is private, so bind is the only entry point, and bind has already checked
   * every argument for null.
   */
  private RecyclerviewDetallePedidosBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textViewPedidosDetalleCantidad,
      @NonNull TextView textViewPedidosDetalleCodigo,
      @NonNull TextView textViewPedidosDetalleDescuentos,
      @NonNull TextView textViewPedidosDetalleHash,
      @NonNull TextView textViewPedidosDetallePreciou,
      @NonNull TextView textViewPedidosDetalleProducto,
      @NonNull TextView textViewPedidosDetalleTotal) {
    this.rootView = rootView;
    this.textViewPedidosDetalleCantidad = textViewPedidosDetalleCantidad;
    this.textViewPedidosDetalleCodigo = textViewPedidosDetalleCodigo;
    this.textViewPedidosDetalleDescuentos = textViewPedidosDetalleDescuentos;
    this.textViewPedidosDetalleHash = textViewPedidosDetalleHash;
    this.textViewPedidosDetallePreciou = textViewPedidosDetallePreciou;
    this.textViewPedidosDetalleProducto = textViewPedidosDetalleProducto;
    this.textViewPedidosDetalleTotal = textViewPedidosDetalleTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewDetallePedidosBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached, and the inflated root gets no LayoutParams from its
    // layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewDetallePedidosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build LayoutParams for the parent's type without
    // attaching the view. Attaching happens on the next line only when requested, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.recyclerview_detalle_pedidos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewDetallePedidosBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed.
    int id;
    missingId: {
      // Lookups run in this fixed order, so if several views are missing only the first one in
      // this order is reported. A view with this ID but of a non-TextView class fails the implicit
      // cast with ClassCastException.
      id = R.id.textViewPedidosDetalleCantidad;
      TextView textViewPedidosDetalleCantidad = ViewBindings.findChildViewById(rootView, id);
      if (textViewPedidosDetalleCantidad == null) {
        break missingId;
      }

      id = R.id.textViewPedidosDetalleCodigo;
      TextView textViewPedidosDetalleCodigo = ViewBindings.findChildViewById(rootView, id);
      if (textViewPedidosDetalleCodigo == null) {
        break missingId;
      }

      id = R.id.textViewPedidosDetalleDescuentos;
      TextView textViewPedidosDetalleDescuentos = ViewBindings.findChildViewById(rootView, id);
      if (textViewPedidosDetalleDescuentos == null) {
        break missingId;
      }

      id = R.id.textViewPedidosDetalleHash;
      TextView textViewPedidosDetalleHash = ViewBindings.findChildViewById(rootView, id);
      if (textViewPedidosDetalleHash == null) {
        break missingId;
      }

      id = R.id.textViewPedidosDetallePreciou;
      TextView textViewPedidosDetallePreciou = ViewBindings.findChildViewById(rootView, id);
      if (textViewPedidosDetallePreciou == null) {
        break missingId;
      }

      id = R.id.textViewPedidosDetalleProducto;
      TextView textViewPedidosDetalleProducto = ViewBindings.findChildViewById(rootView, id);
      if (textViewPedidosDetalleProducto == null) {
        break missingId;
      }

      id = R.id.textViewPedidosDetalleTotal;
      TextView textViewPedidosDetalleTotal = ViewBindings.findChildViewById(rootView, id);
      if (textViewPedidosDetalleTotal == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root class throws
      // ClassCastException here.
      return new RecyclerviewDetallePedidosBinding((LinearLayout) rootView,
          textViewPedidosDetalleCantidad, textViewPedidosDetalleCodigo,
          textViewPedidosDetalleDescuentos, textViewPedidosDetalleHash,
          textViewPedidosDetallePreciou, textViewPedidosDetalleProducto,
          textViewPedidosDetalleTotal);
    }
    // Gives a message such as "Missing required view with ID:
    // com.rallenix.posberry:id/textViewPedidosDetalleHash".
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view is reported by an exception rather than by a null
    // return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
