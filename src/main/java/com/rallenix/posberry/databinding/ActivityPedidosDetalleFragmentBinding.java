/*
 * Gives typed access to the views of the activity_pedidos_detalle_fragment layout: a RecyclerView,
 * a CardViewSound, two LinearLayouts and many TextViews. Both inflate overloads inflate that
 * layout and pass its root to bind. bind looks up each id in turn, then either builds the binding
 * or throws, naming the first id it could not find. The root is cast to LinearLayout and also
 * fills the layoutDetallePedidos field, so that field needs no lookup. Instances hold only final
 * references, set once by the private constructor.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.CardViewSound;

public final class ActivityPedidosDetalleFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LinearLayoutDetalleDistancia;

  @NonNull
  public final RecyclerView RecyclerViewDetallePedidos;

  @NonNull
  public final TextView TextView14;

  @NonNull
  public final CardViewSound card;

  @NonNull
  public final TextView labelDate;

  @NonNull
  public final LinearLayout layoutDetallePedidos;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textView29;

  @NonNull
  public final TextView textView33;

  @NonNull
  public final TextView textView34;

  @NonNull
  public final TextView textView38;

  @NonNull
  public final TextView textView60;

  @NonNull
  public final TextView textViewCondPago;

  @NonNull
  public final TextView textViewCondVenta;

  @NonNull
  public final TextView textViewDetalleCliente;

  @NonNull
  public final TextView textViewDetalleDescuentos;

  @NonNull
  public final TextView textViewDetalleDireccion;

  @NonNull
  public final TextView textViewDetalleDistancia;

  @NonNull
  public final TextView textViewDetalleFecha;

  @NonNull
  public final TextView textViewDetalleImp;

  @NonNull
  public final TextView textViewDetalleTelefono;

  @NonNull
  public final TextView textViewDetalleVendedor;

  @NonNull
  public final TextView textViewMontoP;

  @NonNull
  public final TextView textViewOrigen;

  @NonNull
  public final TextView textViewPedidoEstado;

  @NonNull
  public final TextView textViewPedidoTelefono;

  @NonNull
  public final TextView textViewPedidosObservacion;

  @NonNull
  public final TextView textViewTipoP;

  /**
   * Parameters are positional, and most share the TextView type. A reordering here or in bind's
   * call would still compile but put views in the wrong fields, so the parameter list and the
   * argument list in bind must stay in the same order.
   */
  private ActivityPedidosDetalleFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayoutDetalleDistancia,
      @NonNull RecyclerView RecyclerViewDetallePedidos, @NonNull TextView TextView14,
      @NonNull CardViewSound card, @NonNull TextView labelDate,
      @NonNull LinearLayout layoutDetallePedidos, @NonNull TextView textView11,
      @NonNull TextView textView13, @NonNull TextView textView16, @NonNull TextView textView18,
      @NonNull TextView textView19, @NonNull TextView textView29, @NonNull TextView textView33,
      @NonNull TextView textView34, @NonNull TextView textView38, @NonNull TextView textView60,
      @NonNull TextView textViewCondPago, @NonNull TextView textViewCondVenta,
      @NonNull TextView textViewDetalleCliente, @NonNull TextView textViewDetalleDescuentos,
      @NonNull TextView textViewDetalleDireccion, @NonNull TextView textViewDetalleDistancia,
      @NonNull TextView textViewDetalleFecha, @NonNull TextView textViewDetalleImp,
      @NonNull TextView textViewDetalleTelefono, @NonNull TextView textViewDetalleVendedor,
      @NonNull TextView textViewMontoP, @NonNull TextView textViewOrigen,
      @NonNull TextView textViewPedidoEstado, @NonNull TextView textViewPedidoTelefono,
      @NonNull TextView textViewPedidosObservacion, @NonNull TextView textViewTipoP) {
    this.rootView = rootView;
    this.LinearLayoutDetalleDistancia = LinearLayoutDetalleDistancia;
    this.RecyclerViewDetallePedidos = RecyclerViewDetallePedidos;
    this.TextView14 = TextView14;
    this.card = card;
    this.labelDate = labelDate;
    this.layoutDetallePedidos = layoutDetallePedidos;
    this.textView11 = textView11;
    this.textView13 = textView13;
    this.textView16 = textView16;
    this.textView18 = textView18;
    this.textView19 = textView19;
    this.textView29 = textView29;
    this.textView33 = textView33;
    this.textView34 = textView34;
    this.textView38 = textView38;
    this.textView60 = textView60;
    this.textViewCondPago = textViewCondPago;
    this.textViewCondVenta = textViewCondVenta;
    this.textViewDetalleCliente = textViewDetalleCliente;
    this.textViewDetalleDescuentos = textViewDetalleDescuentos;
    this.textViewDetalleDireccion = textViewDetalleDireccion;
    this.textViewDetalleDistancia = textViewDetalleDistancia;
    this.textViewDetalleFecha = textViewDetalleFecha;
    this.textViewDetalleImp = textViewDetalleImp;
    this.textViewDetalleTelefono = textViewDetalleTelefono;
    this.textViewDetalleVendedor = textViewDetalleVendedor;
    this.textViewMontoP = textViewMontoP;
    this.textViewOrigen = textViewOrigen;
    this.textViewPedidoEstado = textViewPedidoEstado;
    this.textViewPedidoTelefono = textViewPedidoTelefono;
    this.textViewPedidosObservacion = textViewPedidosObservacion;
    this.textViewTipoP = textViewTipoP;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPedidosDetalleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller adds getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPedidosDetalleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here, so inflate returns the layout root rather than the parent.
    // Attaching, when asked for, is done by hand just below.
    View root = inflater.inflate(R.layout.activity_pedidos_detalle_fragment, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPedidosDetalleFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup runs break missingId, jumping past the return to the throw with id left
    // at the view that was missing. Checks stop at the first gap, so a layout lacking both card
    // and textView60 reports only card.
    missingId: {
      // findChildViewById searches beneath the root and returns null when no view there has this
      // id. The result is cast to the declared type of the variable.
      id = R.id.LinearLayoutDetalleDistancia;
      LinearLayout LinearLayoutDetalleDistancia = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutDetalleDistancia == null) {
        break missingId;
      }

      id = R.id.RecyclerViewDetallePedidos;
      RecyclerView RecyclerViewDetallePedidos = ViewBindings.findChildViewById(rootView, id);
      if (RecyclerViewDetallePedidos == null) {
        break missingId;
      }

      id = R.id.TextView14;
      TextView TextView14 = ViewBindings.findChildViewById(rootView, id);
      if (TextView14 == null) {
        break missingId;
      }

      id = R.id.card;
      // If the view with this id is not a CardViewSound, this assignment throws ClassCastException
      // rather than the missing-view NullPointerException.
      CardViewSound card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.labelDate;
      TextView labelDate = ViewBindings.findChildViewById(rootView, id);
      if (labelDate == null) {
        break missingId;
      }

      // The root is taken as-is, with no lookup and no null check, so this field can never be the
      // one reported missing. A root that is not a LinearLayout throws ClassCastException here,
      // before the remaining lookups run.
      LinearLayout layoutDetallePedidos = (LinearLayout) rootView;

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      id = R.id.textView29;
      TextView textView29 = ViewBindings.findChildViewById(rootView, id);
      if (textView29 == null) {
        break missingId;
      }

      id = R.id.textView33;
      TextView textView33 = ViewBindings.findChildViewById(rootView, id);
      if (textView33 == null) {
        break missingId;
      }

      id = R.id.textView34;
      TextView textView34 = ViewBindings.findChildViewById(rootView, id);
      if (textView34 == null) {
        break missingId;
      }

      id = R.id.textView38;
      TextView textView38 = ViewBindings.findChildViewById(rootView, id);
      if (textView38 == null) {
        break missingId;
      }

      id = R.id.textView60;
      TextView textView60 = ViewBindings.findChildViewById(rootView, id);
      if (textView60 == null) {
        break missingId;
      }

      id = R.id.textViewCondPago;
      TextView textViewCondPago = ViewBindings.findChildViewById(rootView, id);
      if (textViewCondPago == null) {
        break missingId;
      }

      id = R.id.textViewCondVenta;
      TextView textViewCondVenta = ViewBindings.findChildViewById(rootView, id);
      if (textViewCondVenta == null) {
        break missingId;
      }

      id = R.id.textViewDetalleCliente;
      TextView textViewDetalleCliente = ViewBindings.findChildViewById(rootView, id);
      if (textViewDetalleCliente == null) {
        break missingId;
      }

      id = R.id.textViewDetalleDescuentos;
      TextView textViewDetalleDescuentos = ViewBindings.findChildViewById(rootView, id);
      if (textViewDetalleDescuentos == null) {
        break missingId;
      }

      id = R.id.textViewDetalleDireccion;
      TextView textViewDetalleDireccion = ViewBindings.findChildViewById(rootView, id);
      if (textViewDetalleDireccion == null) {
        break missingId;
      }

      id = R.id.textViewDetalleDistancia;
      TextView textViewDetalleDistancia = ViewBindings.findChildViewById(rootView, id);
      if (textViewDetalleDistancia == null) {
        break missingId;
      }

      id = R.id.textViewDetalleFecha;
      TextView textViewDetalleFecha = ViewBindings.findChildViewById(rootView, id);
      if (textViewDetalleFecha == null) {
        break missingId;
      }

      id = R.id.textViewDetalleImp;
      TextView textViewDetalleImp = ViewBindings.findChildViewById(rootView, id);
      if (textViewDetalleImp == null) {
        break missingId;
      }

      id = R.id.textViewDetalleTelefono;
      TextView textViewDetalleTelefono = ViewBindings.findChildViewById(rootView, id);
      if (textViewDetalleTelefono == null) {
        break missingId;
      }

      id = R.id.textViewDetalleVendedor;
      TextView textViewDetalleVendedor = ViewBindings.findChildViewById(rootView, id);
      if (textViewDetalleVendedor == null) {
        break missingId;
      }

      id = R.id.textViewMontoP;
      TextView textViewMontoP = ViewBindings.findChildViewById(rootView, id);
      if (textViewMontoP == null) {
        break missingId;
      }

      id = R.id.textViewOrigen;
      TextView textViewOrigen = ViewBindings.findChildViewById(rootView, id);
      if (textViewOrigen == null) {
        break missingId;
      }

      id = R.id.textViewPedidoEstado;
      TextView textViewPedidoEstado = ViewBindings.findChildViewById(rootView, id);
      if (textViewPedidoEstado == null) {
        break missingId;
      }

      id = R.id.textViewPedidoTelefono;
      TextView textViewPedidoTelefono = ViewBindings.findChildViewById(rootView, id);
      if (textViewPedidoTelefono == null) {
        break missingId;
      }

      id = R.id.textViewPedidosObservacion;
      TextView textViewPedidosObservacion = ViewBindings.findChildViewById(rootView, id);
      if (textViewPedidosObservacion == null) {
        break missingId;
      }

      // Only after this last lookup succeeds does control reach the return. Adding a view means
      // adding a lookup here, a constructor parameter and an argument in the matching position.
      id = R.id.textViewTipoP;
      TextView textViewTipoP = ViewBindings.findChildViewById(rootView, id);
      if (textViewTipoP == null) {
        break missingId;
      }

      // This cast repeats the one done for layoutDetallePedidos, so the private root and that
      // field hold one object.
      return new ActivityPedidosDetalleFragmentBinding((LinearLayout) rootView,
          LinearLayoutDetalleDistancia, RecyclerViewDetallePedidos, TextView14, card, labelDate,
          layoutDetallePedidos, textView11, textView13, textView16, textView18, textView19,
          textView29, textView33, textView34, textView38, textView60, textViewCondPago,
          textViewCondVenta, textViewDetalleCliente, textViewDetalleDescuentos,
          textViewDetalleDireccion, textViewDetalleDistancia, textViewDetalleFecha,
          textViewDetalleImp, textViewDetalleTelefono, textViewDetalleVendedor, textViewMontoP,
          textViewOrigen, textViewPedidoEstado, textViewPedidoTelefono, textViewPedidosObservacion,
          textViewTipoP);
    }
    // Reached only through a break. getResourceName converts the int id to its package:id/name
    // form, so a missing labelDate yields a message ending in id/labelDate.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a missing view as a NullPointerException carrying this message, never as a null
    // field on a returned binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
