/*
 * Connects the views of the content_ventas_tablet layout to typed final fields, so callers can
 * reach them without repeated findViewById calls. The inflate overloads build the layout from
 * R.layout.content_ventas_tablet and hand its root to bind. bind looks up each view id under that
 * root in turn and passes every result into the private constructor. Only recyclerview and
 * rvRegistradora must be found: a null lookup for either stops bind with a NullPointerException
 * naming the resource, while every other field simply stays null. A built binding never changes
 * afterwards, because every field is final and set once.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.ButtonSound;
import com.rallenix.posberry.componentes.ImageButtonSound;

/**
 * Silences unused-member warnings for the many public fields a given caller may never read; the
 * annotation has source retention and no effect at run time.
 */
@SuppressWarnings("unused")
public final class ContentVentasTabletBinding implements ViewBinding {
  /**
   * The view given to bind, returned unchanged by getRoot. For the inflate overloads it is the
   * freshly inflated layout root, never the parent passed in.
   */
  @NonNull
  private final View rootView;

  @Nullable
  public final LinearLayout LinearMP;

  @Nullable
  public final LinearLayout LinearQRBind;

  /**
   * Typed as ImageButtonSound, so the view found under R.id.botonCierreDeMesa must be that class
   * or a subclass. Otherwise the generic lookup's result fails the cast at its assignment in bind
   * with a ClassCastException.
   */
  @Nullable
  public final ImageButtonSound botonCierreDeMesa;

  @Nullable
  public final ButtonSound botonDelivery;

  @Nullable
  public final ButtonSound botonMesas;

  @Nullable
  public final ButtonSound botonPedidos;

  @Nullable
  public final ButtonSound buttonCobrar;

  @Nullable
  public final ButtonSound buttonCredito;

  @Nullable
  public final ButtonSound buttonEfectivo;

  @Nullable
  public final ButtonSound buttonEfectivo2;

  @Nullable
  public final ButtonSound buttonMPQR;

  @Nullable
  public final ButtonSound buttonQRBind;

  @Nullable
  public final TextView codigo;

  /**
   * Typed as plain View, so any view class under this id is accepted, and only View methods are
   * available without a cast.
   */
  @Nullable
  public final View divider13;

  @Nullable
  public final View divider2;

  @Nullable
  public final View divider3;

  @Nullable
  public final ImageView iconPerson;

  @Nullable
  public final TextView labelIIBB;

  @Nullable
  public final TextView labelIVA;

  @Nullable
  public final TextView labelImpuestosInternos;

  @Nullable
  public final TextView labelPercepciones;

  @Nullable
  public final LinearLayout layoutAccesoRapido;

  @Nullable
  public final LinearLayout layoutMediosDePago;

  /**
   * The only field typed TableLayout. A view under R.id.layoutTitulos must be a TableLayout or
   * subclass for bind to succeed.
   */
  @Nullable
  public final TableLayout layoutTitulos;

  @Nullable
  public final LinearLayout linearGenerico;

  @Nullable
  public final LinearLayout linearIIBB;

  @Nullable
  public final LinearLayout linearIVA;

  @Nullable
  public final LinearLayout linearImpuestosInternos;

  @Nullable
  public final LinearLayout linearPercepciones;

  @Nullable
  public final LinearLayout linearQRBindCredito;

  @Nullable
  public final LinearLayout linearViewDescuentos;

  @Nullable
  public final LinearLayout linearViewImpuestos;

  @Nullable
  public final LinearLayout linearViewItems;

  @Nullable
  public final LinearLayout linearViewListaPrecios;

  @Nullable
  public final LinearLayout linearViewQuantity;

  @Nullable
  public final LinearLayout linearViewSubtotal;

  @Nullable
  public final LinearLayout linearViewTarjetas;

  @Nullable
  public final TextView nombre;

  /**
   * Nullable, unlike recyclerview and rvRegistradora: bind does not stop when this RecyclerView is
   * missing, so code that sets an adapter on it needs a null check.
   */
  @Nullable
  public final RecyclerView recyclerTarjetasList;

  @NonNull
  public final RecyclerView recyclerview;

  @Nullable
  public final RecyclerView rvFamilias;

  @Nullable
  public final RecyclerView rvFavoritos;

  /**
   * Guaranteed non-null for the same reason as recyclerview: bind breaks out to the throw when
   * R.id.rvRegistradora is not found.
   */
  @NonNull
  public final RecyclerView rvRegistradora;

  @Nullable
  public final RecyclerView rvRubros;

  @Nullable
  public final TextView subtotal;

  @Nullable
  public final TextView textViewDescuento;

  @Nullable
  public final TextView textViewDescuentoPorcentaje;

  @Nullable
  public final TextView textViewDescuentoText;

  @Nullable
  public final TextView textViewIIBB;

  @Nullable
  public final TextView textViewIVA;

  @Nullable
  public final TextView textViewImpuestos;

  @Nullable
  public final TextView textViewImpuestosInternos;

  @Nullable
  public final TextView textViewImpuestosText;

  @Nullable
  public final TextView textViewItems;

  @Nullable
  public final TextView textViewItemsText;

  @Nullable
  public final TextView textViewListaPrecios;

  @Nullable
  public final TextView textViewListaPreciosText;

  @Nullable
  public final TextView textViewNuevoCliente;

  @Nullable
  public final TextView textViewPercepciones;

  @Nullable
  public final TextView textViewQuantity;

  @Nullable
  public final TextView textViewQuantityText;

  @Nullable
  public final TextView textViewSeleccionarCliente;

  @Nullable
  public final TextView textViewSubtotal;

  @Nullable
  public final TextView textViewSubtotalText;

  @Nullable
  public final TextView textViewTotal;

  @Nullable
  public final View viewItems;

  @Nullable
  public final View viewLinea;

  @Nullable
  public final View viewListaPrecios;

  /**
   * Private so that instances come only from bind, which has already checked the two required
   * views. The parameters are positional and many share a type, so swapping two ButtonSound or
   * TextView arguments still compiles but binds the wrong views. Keep this list and the call in
   * bind in the same order.
   */
  private ContentVentasTabletBinding(@NonNull View rootView, @Nullable LinearLayout LinearMP,
      @Nullable LinearLayout LinearQRBind, @Nullable ImageButtonSound botonCierreDeMesa,
      @Nullable ButtonSound botonDelivery, @Nullable ButtonSound botonMesas,
      @Nullable ButtonSound botonPedidos, @Nullable ButtonSound buttonCobrar,
      @Nullable ButtonSound buttonCredito, @Nullable ButtonSound buttonEfectivo,
      @Nullable ButtonSound buttonEfectivo2, @Nullable ButtonSound buttonMPQR,
      @Nullable ButtonSound buttonQRBind, @Nullable TextView codigo, @Nullable View divider13,
      @Nullable View divider2, @Nullable View divider3, @Nullable ImageView iconPerson,
      @Nullable TextView labelIIBB, @Nullable TextView labelIVA,
      @Nullable TextView labelImpuestosInternos, @Nullable TextView labelPercepciones,
      @Nullable LinearLayout layoutAccesoRapido, @Nullable LinearLayout layoutMediosDePago,
      @Nullable TableLayout layoutTitulos, @Nullable LinearLayout linearGenerico,
      @Nullable LinearLayout linearIIBB, @Nullable LinearLayout linearIVA,
      @Nullable LinearLayout linearImpuestosInternos, @Nullable LinearLayout linearPercepciones,
      @Nullable LinearLayout linearQRBindCredito, @Nullable LinearLayout linearViewDescuentos,
      @Nullable LinearLayout linearViewImpuestos, @Nullable LinearLayout linearViewItems,
      @Nullable LinearLayout linearViewListaPrecios, @Nullable LinearLayout linearViewQuantity,
      @Nullable LinearLayout linearViewSubtotal, @Nullable LinearLayout linearViewTarjetas,
      @Nullable TextView nombre, @Nullable RecyclerView recyclerTarjetasList,
      @NonNull RecyclerView recyclerview, @Nullable RecyclerView rvFamilias,
      @Nullable RecyclerView rvFavoritos, @NonNull RecyclerView rvRegistradora,
      @Nullable RecyclerView rvRubros, @Nullable TextView subtotal,
      @Nullable TextView textViewDescuento, @Nullable TextView textViewDescuentoPorcentaje,
      @Nullable TextView textViewDescuentoText, @Nullable TextView textViewIIBB,
      @Nullable TextView textViewIVA, @Nullable TextView textViewImpuestos,
      @Nullable TextView textViewImpuestosInternos, @Nullable TextView textViewImpuestosText,
      @Nullable TextView textViewItems, @Nullable TextView textViewItemsText,
      @Nullable TextView textViewListaPrecios, @Nullable TextView textViewListaPreciosText,
      @Nullable TextView textViewNuevoCliente, @Nullable TextView textViewPercepciones,
      @Nullable TextView textViewQuantity, @Nullable TextView textViewQuantityText,
      @Nullable TextView textViewSeleccionarCliente, @Nullable TextView textViewSubtotal,
      @Nullable TextView textViewSubtotalText, @Nullable TextView textViewTotal,
      @Nullable View viewItems, @Nullable View viewLinea, @Nullable View viewListaPrecios) {
    // Plain reference copies with no lookups or checks. Each field's nullness is whatever bind
    // passed in.
    this.rootView = rootView;
    this.LinearMP = LinearMP;
    this.LinearQRBind = LinearQRBind;
    this.botonCierreDeMesa = botonCierreDeMesa;
    this.botonDelivery = botonDelivery;
    this.botonMesas = botonMesas;
    this.botonPedidos = botonPedidos;
    this.buttonCobrar = buttonCobrar;
    this.buttonCredito = buttonCredito;
    this.buttonEfectivo = buttonEfectivo;
    this.buttonEfectivo2 = buttonEfectivo2;
    this.buttonMPQR = buttonMPQR;
    this.buttonQRBind = buttonQRBind;
    this.codigo = codigo;
    this.divider13 = divider13;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.iconPerson = iconPerson;
    this.labelIIBB = labelIIBB;
    this.labelIVA = labelIVA;
    this.labelImpuestosInternos = labelImpuestosInternos;
    this.labelPercepciones = labelPercepciones;
    this.layoutAccesoRapido = layoutAccesoRapido;
    this.layoutMediosDePago = layoutMediosDePago;
    this.layoutTitulos = layoutTitulos;
    this.linearGenerico = linearGenerico;
    this.linearIIBB = linearIIBB;
    this.linearIVA = linearIVA;
    this.linearImpuestosInternos = linearImpuestosInternos;
    this.linearPercepciones = linearPercepciones;
    this.linearQRBindCredito = linearQRBindCredito;
    this.linearViewDescuentos = linearViewDescuentos;
    this.linearViewImpuestos = linearViewImpuestos;
    this.linearViewItems = linearViewItems;
    this.linearViewListaPrecios = linearViewListaPrecios;
    this.linearViewQuantity = linearViewQuantity;
    this.linearViewSubtotal = linearViewSubtotal;
    this.linearViewTarjetas = linearViewTarjetas;
    this.nombre = nombre;
    this.recyclerTarjetasList = recyclerTarjetasList;
    this.recyclerview = recyclerview;
    this.rvFamilias = rvFamilias;
    this.rvFavoritos = rvFavoritos;
    this.rvRegistradora = rvRegistradora;
    this.rvRubros = rvRubros;
    this.subtotal = subtotal;
    this.textViewDescuento = textViewDescuento;
    this.textViewDescuentoPorcentaje = textViewDescuentoPorcentaje;
    this.textViewDescuentoText = textViewDescuentoText;
    this.textViewIIBB = textViewIIBB;
    this.textViewIVA = textViewIVA;
    this.textViewImpuestos = textViewImpuestos;
    this.textViewImpuestosInternos = textViewImpuestosInternos;
    this.textViewImpuestosText = textViewImpuestosText;
    this.textViewItems = textViewItems;
    this.textViewItemsText = textViewItemsText;
    this.textViewListaPrecios = textViewListaPrecios;
    this.textViewListaPreciosText = textViewListaPreciosText;
    this.textViewNuevoCliente = textViewNuevoCliente;
    this.textViewPercepciones = textViewPercepciones;
    this.textViewQuantity = textViewQuantity;
    this.textViewQuantityText = textViewQuantityText;
    this.textViewSeleccionarCliente = textViewSeleccionarCliente;
    this.textViewSubtotal = textViewSubtotal;
    this.textViewSubtotalText = textViewSubtotalText;
    this.textViewTotal = textViewTotal;
    this.viewItems = viewItems;
    this.viewLinea = viewLinea;
    this.viewListaPrecios = viewListaPrecios;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the stored root, the same object on every call, without inflating anything again.
    return rootView;
  }

  @NonNull
  public static ContentVentasTabletBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false. With no parent, LayoutInflater builds
    // no LayoutParams for the root, so the layout_ attributes on the XML root element are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentVentasTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching, because with true LayoutInflater
    // would return the parent rather than the layout root, and bind needs the root. Passing parent
    // still lets that parent build the root's LayoutParams from the XML.
    View root = inflater.inflate(R.layout.content_ventas_tablet, parent, false);
    // Attaching is done by hand after inflation. A true attachToParent needs a non-null parent,
    // since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView. If a required view is missing, the NullPointerException is thrown
    // with the root already added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose hierarchy carries these ids, not only one built by inflate. Each
   * lookup result is kept in a local and checked only for the two required views; the rest go to
   * the constructor as found, null included.
   */
  @NonNull
  public static ContentVentasTabletBinding bind(@NonNull View rootView) {
    // Only recyclerview and rvRegistradora are required; every other view may be absent.
    int id;
    // The labeled block lets a failed required lookup jump past the return to the throw below. The
    // label shares the name missingId with the String declared after the block, which Java allows
    // because labels and local variables live in separate namespaces.
    missingId: {
      // id is overwritten before every lookup, so at any break it holds the resource id of the
      // lookup that just failed.
      id = R.id.LinearMP;
      // findChildViewById returns null rather than throwing when nothing matches, which is why the
      // optional lookups need no check.
      LinearLayout LinearMP = ViewBindings.findChildViewById(rootView, id);

      id = R.id.LinearQRBind;
      LinearLayout LinearQRBind = ViewBindings.findChildViewById(rootView, id);

      id = R.id.botonCierreDeMesa;
      ImageButtonSound botonCierreDeMesa = ViewBindings.findChildViewById(rootView, id);

      id = R.id.botonDelivery;
      ButtonSound botonDelivery = ViewBindings.findChildViewById(rootView, id);

      id = R.id.botonMesas;
      ButtonSound botonMesas = ViewBindings.findChildViewById(rootView, id);

      id = R.id.botonPedidos;
      ButtonSound botonPedidos = ViewBindings.findChildViewById(rootView, id);

      id = R.id.buttonCobrar;
      ButtonSound buttonCobrar = ViewBindings.findChildViewById(rootView, id);

      id = R.id.buttonCredito;
      ButtonSound buttonCredito = ViewBindings.findChildViewById(rootView, id);

      id = R.id.buttonEfectivo;
      ButtonSound buttonEfectivo = ViewBindings.findChildViewById(rootView, id);

      id = R.id.buttonEfectivo2;
      ButtonSound buttonEfectivo2 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.buttonMPQR;
      ButtonSound buttonMPQR = ViewBindings.findChildViewById(rootView, id);

      id = R.id.buttonQRBind;
      ButtonSound buttonQRBind = ViewBindings.findChildViewById(rootView, id);

      id = R.id.codigo;
      TextView codigo = ViewBindings.findChildViewById(rootView, id);

      id = R.id.divider13;
      View divider13 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.iconPerson;
      ImageView iconPerson = ViewBindings.findChildViewById(rootView, id);

      id = R.id.labelIIBB;
      TextView labelIIBB = ViewBindings.findChildViewById(rootView, id);

      id = R.id.labelIVA;
      TextView labelIVA = ViewBindings.findChildViewById(rootView, id);

      id = R.id.labelImpuestosInternos;
      TextView labelImpuestosInternos = ViewBindings.findChildViewById(rootView, id);

      id = R.id.labelPercepciones;
      TextView labelPercepciones = ViewBindings.findChildViewById(rootView, id);

      id = R.id.layoutAccesoRapido;
      LinearLayout layoutAccesoRapido = ViewBindings.findChildViewById(rootView, id);

      id = R.id.layoutMediosDePago;
      LinearLayout layoutMediosDePago = ViewBindings.findChildViewById(rootView, id);

      id = R.id.layoutTitulos;
      TableLayout layoutTitulos = ViewBindings.findChildViewById(rootView, id);

      id = R.id.linearGenerico;
      LinearLayout linearGenerico = ViewBindings.findChildViewById(rootView, id);

      id = R.id.linearIIBB;
      LinearLayout linearIIBB = ViewBindings.findChildViewById(rootView, id);

      id = R.id.linearIVA;
      LinearLayout linearIVA = ViewBindings.findChildViewById(rootView, id);

      id = R.id.linearImpuestosInternos;
      LinearLayout linearImpuestosInternos = ViewBindings.findChildViewById(rootView, id);

      id = R.id.linearPercepciones;
      LinearLayout linearPercepciones = ViewBindings.findChildViewById(rootView, id);

      id = R.id.linearQRBindCredito;
      LinearLayout linearQRBindCredito = ViewBindings.findChildViewById(rootView, id);

      id = R.id.linearViewDescuentos;
      LinearLayout linearViewDescuentos = ViewBindings.findChildViewById(rootView, id);

      id = R.id.linearViewImpuestos;
      LinearLayout linearViewImpuestos = ViewBindings.findChildViewById(rootView, id);

      id = R.id.linearViewItems;
      LinearLayout linearViewItems = ViewBindings.findChildViewById(rootView, id);

      id = R.id.linearViewListaPrecios;
      LinearLayout linearViewListaPrecios = ViewBindings.findChildViewById(rootView, id);

      id = R.id.linearViewQuantity;
      LinearLayout linearViewQuantity = ViewBindings.findChildViewById(rootView, id);

      id = R.id.linearViewSubtotal;
      LinearLayout linearViewSubtotal = ViewBindings.findChildViewById(rootView, id);

      id = R.id.linearViewTarjetas;
      LinearLayout linearViewTarjetas = ViewBindings.findChildViewById(rootView, id);

      id = R.id.nombre;
      TextView nombre = ViewBindings.findChildViewById(rootView, id);

      id = R.id.recyclerTarjetasList;
      RecyclerView recyclerTarjetasList = ViewBindings.findChildViewById(rootView, id);

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      // First required check. If both recyclerview and rvRegistradora are missing, only
      // recyclerview is reported, because the break happens here before rvRegistradora is looked
      // up.
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.rvFamilias;
      RecyclerView rvFamilias = ViewBindings.findChildViewById(rootView, id);

      id = R.id.rvFavoritos;
      RecyclerView rvFavoritos = ViewBindings.findChildViewById(rootView, id);

      id = R.id.rvRegistradora;
      RecyclerView rvRegistradora = ViewBindings.findChildViewById(rootView, id);
      // Second required check. Example: a layout with recyclerview but no rvRegistradora passes
      // the check above and reaches this line with id = R.id.rvRegistradora. It then breaks, so
      // the message ends in the resource name of rvRegistradora, and none of the lookups below
      // run.
      if (rvRegistradora == null) {
        break missingId;
      }

      id = R.id.rvRubros;
      // Lookups from here on run only once both required views exist, and all of them are
      // optional.
      RecyclerView rvRubros = ViewBindings.findChildViewById(rootView, id);

      id = R.id.subtotal;
      TextView subtotal = ViewBindings.findChildViewById(rootView, id);

      id = R.id.textViewDescuento;
      TextView textViewDescuento = ViewBindings.findChildViewById(rootView, id);

      id = R.id.textViewDescuentoPorcentaje;
      TextView textViewDescuentoPorcentaje = ViewBindings.findChildViewById(rootView, id);

      id = R.id.textViewDescuentoText;
      TextView textViewDescuentoText = ViewBindings.findChildViewById(rootView, id);

      id = R.id.textViewIIBB;
      TextView textViewIIBB = ViewBindings.findChildViewById(rootView, id);

      id = R.id.textViewIVA;
      TextView textViewIVA = ViewBindings.findChildViewById(rootView, id);

      id = R.id.textViewImpuestos;
      TextView textViewImpuestos = ViewBindings.findChildViewById(rootView, id);

      id = R.id.textViewImpuestosInternos;
      TextView textViewImpuestosInternos = ViewBindings.findChildViewById(rootView, id);

      id = R.id.textViewImpuestosText;
      TextView textViewImpuestosText = ViewBindings.findChildViewById(rootView, id);

      id = R.id.textViewItems;
      TextView textViewItems = ViewBindings.findChildViewById(rootView, id);

      id = R.id.textViewItemsText;
      TextView textViewItemsText = ViewBindings.findChildViewById(rootView, id);

      id = R.id.textViewListaPrecios;
      TextView textViewListaPrecios = ViewBindings.findChildViewById(rootView, id);

      id = R.id.textViewListaPreciosText;
      TextView textViewListaPreciosText = ViewBindings.findChildViewById(rootView, id);

      id = R.id.textViewNuevoCliente;
      TextView textViewNuevoCliente = ViewBindings.findChildViewById(rootView, id);

      id = R.id.textViewPercepciones;
      TextView textViewPercepciones = ViewBindings.findChildViewById(rootView, id);

      id = R.id.textViewQuantity;
      TextView textViewQuantity = ViewBindings.findChildViewById(rootView, id);

      id = R.id.textViewQuantityText;
      TextView textViewQuantityText = ViewBindings.findChildViewById(rootView, id);

      id = R.id.textViewSeleccionarCliente;
      TextView textViewSeleccionarCliente = ViewBindings.findChildViewById(rootView, id);

      id = R.id.textViewSubtotal;
      TextView textViewSubtotal = ViewBindings.findChildViewById(rootView, id);

      id = R.id.textViewSubtotalText;
      TextView textViewSubtotalText = ViewBindings.findChildViewById(rootView, id);

      id = R.id.textViewTotal;
      TextView textViewTotal = ViewBindings.findChildViewById(rootView, id);

      id = R.id.viewItems;
      View viewItems = ViewBindings.findChildViewById(rootView, id);

      id = R.id.viewLinea;
      View viewLinea = ViewBindings.findChildViewById(rootView, id);

      id = R.id.viewListaPrecios;
      // Last lookup; no check follows, so its result, null or not, goes straight to the
      // constructor.
      View viewListaPrecios = ViewBindings.findChildViewById(rootView, id);

      // Reached only when both required views were found. The arguments follow the constructor's
      // parameter order exactly, with rootView first.
      return new ContentVentasTabletBinding(rootView, LinearMP, LinearQRBind, botonCierreDeMesa,
          botonDelivery, botonMesas, botonPedidos, buttonCobrar, buttonCredito, buttonEfectivo,
          buttonEfectivo2, buttonMPQR, buttonQRBind, codigo, divider13, divider2, divider3,
          iconPerson, labelIIBB, labelIVA, labelImpuestosInternos, labelPercepciones,
          layoutAccesoRapido, layoutMediosDePago, layoutTitulos, linearGenerico, linearIIBB,
          linearIVA, linearImpuestosInternos, linearPercepciones, linearQRBindCredito,
          linearViewDescuentos, linearViewImpuestos, linearViewItems, linearViewListaPrecios,
          linearViewQuantity, linearViewSubtotal, linearViewTarjetas, nombre, recyclerTarjetasList,
          recyclerview, rvFamilias, rvFavoritos, rvRegistradora, rvRubros, subtotal,
          textViewDescuento, textViewDescuentoPorcentaje, textViewDescuentoText, textViewIIBB,
          textViewIVA, textViewImpuestos, textViewImpuestosInternos, textViewImpuestosText,
          textViewItems, textViewItemsText, textViewListaPrecios, textViewListaPreciosText,
          textViewNuevoCliente, textViewPercepciones, textViewQuantity, textViewQuantityText,
          textViewSeleccionarCliente, textViewSubtotal, textViewSubtotalText, textViewTotal,
          viewItems, viewLinea, viewListaPrecios);
    }
    // Reached only through a break, so id is the resource id of a required view. getResourceName
    // gives its full resource name for the message, for example
    // "com.rallenix.posberry:id/recyclerview".
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException whose message carries the resource name. No
    // binding object is returned, so no partly filled instance ever exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
