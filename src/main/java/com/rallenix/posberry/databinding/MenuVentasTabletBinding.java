/*
 * Holds typed references to the menu_ventas_tablet layout: a ScrollView root with twelve TextViews
 * below it. The inflate overloads create the view tree and then call bind, which can also be used
 * on a tree that already exists. bind searches for the twelve TextViews by id in a fixed order,
 * throws naming the first one it cannot find, and otherwise passes them all to the private
 * constructor with the cast root. Every field is therefore non-null once a binding exists, and
 * each field is set once and never changes.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;

public final class MenuVentasTabletBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView agregarCliente;

  @NonNull
  public final TextView itemAbrirCajon;

  @NonNull
  public final TextView itemCambio;

  @NonNull
  public final TextView itemDelivery;

  @NonNull
  public final TextView itemDescuentoGeneral;

  @NonNull
  public final TextView itemLimpiarVenta;

  @NonNull
  public final TextView itemListaDePrecios;

  @NonNull
  public final TextView itemLlamador;

  @NonNull
  public final TextView itemPedido;

  @NonNull
  public final TextView itemPresupuesto;

  @NonNull
  public final TextView itemReimprimirUltimoTicket;

  @NonNull
  public final TextView recuperarVentaEnCurso;

  /**
   * Parameters follow the same order as the fields and the lookups in bind; adding a view to the
   * layout means updating a field, this constructor, a lookup in bind and the final constructor
   * call, all kept in the same order.
   */
  private MenuVentasTabletBinding(@NonNull ScrollView rootView, @NonNull TextView agregarCliente,
      @NonNull TextView itemAbrirCajon, @NonNull TextView itemCambio,
      @NonNull TextView itemDelivery, @NonNull TextView itemDescuentoGeneral,
      @NonNull TextView itemLimpiarVenta, @NonNull TextView itemListaDePrecios,
      @NonNull TextView itemLlamador, @NonNull TextView itemPedido,
      @NonNull TextView itemPresupuesto, @NonNull TextView itemReimprimirUltimoTicket,
      @NonNull TextView recuperarVentaEnCurso) {
    this.rootView = rootView;
    this.agregarCliente = agregarCliente;
    this.itemAbrirCajon = itemAbrirCajon;
    this.itemCambio = itemCambio;
    this.itemDelivery = itemDelivery;
    this.itemDescuentoGeneral = itemDescuentoGeneral;
    this.itemLimpiarVenta = itemLimpiarVenta;
    this.itemListaDePrecios = itemListaDePrecios;
    this.itemLlamador = itemLlamador;
    this.itemPedido = itemPedido;
    this.itemPresupuesto = itemPresupuesto;
    this.itemReimprimirUltimoTicket = itemReimprimirUltimoTicket;
    this.recuperarVentaEnCurso = recuperarVentaEnCurso;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuVentasTabletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuVentasTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the view is added afterwards when attachToParent is
    // true, which needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.menu_ventas_tablet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuVentasTabletBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Checked in field order and stopped at the first miss: if itemCambio and itemPedido are
      // both absent, id becomes itemCambio, and the later lookups, itemPedido included, never run.
      TextView agregarCliente = ViewBindings.findChildViewById(rootView, R.id.agregarCliente);
      if (agregarCliente == null) {
        id = R.id.agregarCliente;
        break missingId;
      }

      TextView itemAbrirCajon = ViewBindings.findChildViewById(rootView, R.id.itemAbrirCajon);
      if (itemAbrirCajon == null) {
        id = R.id.itemAbrirCajon;
        break missingId;
      }

      TextView itemCambio = ViewBindings.findChildViewById(rootView, R.id.itemCambio);
      if (itemCambio == null) {
        id = R.id.itemCambio;
        break missingId;
      }

      TextView itemDelivery = ViewBindings.findChildViewById(rootView, R.id.itemDelivery);
      if (itemDelivery == null) {
        id = R.id.itemDelivery;
        break missingId;
      }

      TextView itemDescuentoGeneral = ViewBindings.findChildViewById(rootView, R.id.itemDescuentoGeneral);
      if (itemDescuentoGeneral == null) {
        id = R.id.itemDescuentoGeneral;
        break missingId;
      }

      TextView itemLimpiarVenta = ViewBindings.findChildViewById(rootView, R.id.itemLimpiarVenta);
      if (itemLimpiarVenta == null) {
        id = R.id.itemLimpiarVenta;
        break missingId;
      }

      TextView itemListaDePrecios = ViewBindings.findChildViewById(rootView, R.id.itemListaDePrecios);
      if (itemListaDePrecios == null) {
        id = R.id.itemListaDePrecios;
        break missingId;
      }

      TextView itemLlamador = ViewBindings.findChildViewById(rootView, R.id.itemLlamador);
      if (itemLlamador == null) {
        id = R.id.itemLlamador;
        break missingId;
      }

      TextView itemPedido = ViewBindings.findChildViewById(rootView, R.id.itemPedido);
      if (itemPedido == null) {
        id = R.id.itemPedido;
        break missingId;
      }

      TextView itemPresupuesto = ViewBindings.findChildViewById(rootView, R.id.itemPresupuesto);
      if (itemPresupuesto == null) {
        id = R.id.itemPresupuesto;
        break missingId;
      }

      TextView itemReimprimirUltimoTicket = ViewBindings.findChildViewById(rootView, R.id.itemReimprimirUltimoTicket);
      if (itemReimprimirUltimoTicket == null) {
        id = R.id.itemReimprimirUltimoTicket;
        break missingId;
      }

      // Last lookup; getting past it means all twelve TextViews exist under the root.
      TextView recuperarVentaEnCurso = ViewBindings.findChildViewById(rootView, R.id.recuperarVentaEnCurso);
      if (recuperarVentaEnCurso == null) {
        id = R.id.recuperarVentaEnCurso;
        break missingId;
      }

      // The cast follows all twelve lookups; a root that is not a ScrollView throws
      // ClassCastException here instead of a missing-id error.
      return new MenuVentasTabletBinding((ScrollView) rootView, agregarCliente, itemAbrirCajon,
          itemCambio, itemDelivery, itemDescuentoGeneral, itemLimpiarVenta, itemListaDePrecios,
          itemLlamador, itemPedido, itemPresupuesto, itemReimprimirUltimoTicket,
          recuperarVentaEnCurso);
    }
    // getResourceName gives the package:type/entry name, such as
    // com.rallenix.posberry:id/itemCambio, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
