/*
 * Binds the views of the fragment_compras_detalle layout to typed, final public fields, so callers
 * can reach them without repeated lookups. Either inflate overload builds the layout's view tree
 * and hands its root to bind. bind looks up 55 child views by id in a fixed order, sharing one
 * local id variable across the lookups so that the first id not found can be named in the
 * exception. Only when every lookup succeeds does bind call the private constructor, which stores
 * the root and each view, so a built binding never holds a null view reference. The root must be a
 * FrameLayout.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.CardViewSound;

/**
 * Instances cannot change once built: every field is final and set once in the constructor, so a
 * binding keeps pointing at the views that were in the tree passed to bind, even if those views
 * are later removed from it.
 */
public final class FragmentComprasDetalleBinding implements ViewBinding {
  /**
   * The same view passed to bind, kept as the FrameLayout that getRoot returns; each public field
   * below refers to a view found beneath it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public view field is non-null in any built binding, because bind throws before
   * construction if the matching id is absent from the tree.
   */
  @NonNull
  public final CardViewSound cardComprobante;

  @NonNull
  public final CardViewSound cardDetalle;

  @NonNull
  public final CardViewSound cardEncabezado;

  @NonNull
  public final CardViewSound cardImpuestos;

  @NonNull
  public final CardViewSound cardMontos;

  @NonNull
  public final CardViewSound cardPago;

  @NonNull
  public final CardViewSound cardStock;

  @NonNull
  public final CardViewSound cardTotal;

  @NonNull
  public final TextView labelCondicionIva;

  @NonNull
  public final TextView labelCondicionVenta;

  @NonNull
  public final TextView labelDatosCliente;

  @NonNull
  public final TextView labelDocumento;

  @NonNull
  public final TextView labelDomicilio;

  @NonNull
  public final TextView labelFecha;

  @NonNull
  public final TextView labelFechaContable;

  @NonNull
  public final TextView labelGuion;

  @NonNull
  public final TextView labelImpuestos;

  @NonNull
  public final TextView labelMontos;

  @NonNull
  public final TextView labelNro;

  @NonNull
  public final TextView labelOtros;

  @NonNull
  public final TextView labelRazonSocial;

  @NonNull
  public final TextView labelSubTotal;

  @NonNull
  public final TextView labelTipoFactura;

  @NonNull
  public final TextView labelTotal;

  /**
   * Each field's type follows the class of its view in the layout; if a view's class in the layout
   * changes while the type here stays the same, bind throws ClassCastException at that view's
   * lookup.
   */
  @NonNull
  public final ConstraintLayout layoutEditar;

  @NonNull
  public final ConstraintLayout layoutEncabezado;

  @NonNull
  public final ConstraintLayout layoutSeleccionar;

  @NonNull
  public final LinearLayout linearDocumento;

  @NonNull
  public final LinearLayout linearDomicilio;

  /**
   * Only the RecyclerView itself is held here; nothing in this class sets an adapter or layout
   * manager on it or on rvImpuestos.
   */
  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final RecyclerView rvImpuestos;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textView34;

  @NonNull
  public final TextView textView38;

  @NonNull
  public final TextView textViewCondPago;

  @NonNull
  public final TextView textViewCondVenta;

  @NonNull
  public final TextView textViewTipoP;

  @NonNull
  public final TextView textViewTotalFinal;

  @NonNull
  public final TextView tvAtencion;

  @NonNull
  public final TextView tvCAI;

  @NonNull
  public final TextView tvCondicionIva;

  @NonNull
  public final TextView tvCondicionVenta;

  @NonNull
  public final TextView tvDocumento;

  @NonNull
  public final TextView tvDomicilio;

  @NonNull
  public final TextView tvFecha;

  @NonNull
  public final TextView tvFechaContable;

  @NonNull
  public final TextView tvImpuesto;

  @NonNull
  public final TextView tvOtros;

  @NonNull
  public final TextView tvPrimerosDigitos;

  @NonNull
  public final TextView tvRazonSocial;

  @NonNull
  public final TextView tvSegundosDigitos;

  @NonNull
  public final TextView tvSeleccionar;

  @NonNull
  public final TextView tvSubTotal;

  @NonNull
  public final TextView tvTipoFactura;

  @NonNull
  public final TextView tvVtoCAI;

  /**
   * Private, so bind is the only way to build an instance. The parameters are positional and must
   * stay in the same order as the argument list at the end of bind, since many share the type
   * TextView and a swap would still compile yet wire the wrong views to fields.
   */
  private FragmentComprasDetalleBinding(@NonNull FrameLayout rootView,
      @NonNull CardViewSound cardComprobante, @NonNull CardViewSound cardDetalle,
      @NonNull CardViewSound cardEncabezado, @NonNull CardViewSound cardImpuestos,
      @NonNull CardViewSound cardMontos, @NonNull CardViewSound cardPago,
      @NonNull CardViewSound cardStock, @NonNull CardViewSound cardTotal,
      @NonNull TextView labelCondicionIva, @NonNull TextView labelCondicionVenta,
      @NonNull TextView labelDatosCliente, @NonNull TextView labelDocumento,
      @NonNull TextView labelDomicilio, @NonNull TextView labelFecha,
      @NonNull TextView labelFechaContable, @NonNull TextView labelGuion,
      @NonNull TextView labelImpuestos, @NonNull TextView labelMontos, @NonNull TextView labelNro,
      @NonNull TextView labelOtros, @NonNull TextView labelRazonSocial,
      @NonNull TextView labelSubTotal, @NonNull TextView labelTipoFactura,
      @NonNull TextView labelTotal, @NonNull ConstraintLayout layoutEditar,
      @NonNull ConstraintLayout layoutEncabezado, @NonNull ConstraintLayout layoutSeleccionar,
      @NonNull LinearLayout linearDocumento, @NonNull LinearLayout linearDomicilio,
      @NonNull RecyclerView recyclerview, @NonNull RecyclerView rvImpuestos,
      @NonNull TextView textView19, @NonNull TextView textView34, @NonNull TextView textView38,
      @NonNull TextView textViewCondPago, @NonNull TextView textViewCondVenta,
      @NonNull TextView textViewTipoP, @NonNull TextView textViewTotalFinal,
      @NonNull TextView tvAtencion, @NonNull TextView tvCAI, @NonNull TextView tvCondicionIva,
      @NonNull TextView tvCondicionVenta, @NonNull TextView tvDocumento,
      @NonNull TextView tvDomicilio, @NonNull TextView tvFecha, @NonNull TextView tvFechaContable,
      @NonNull TextView tvImpuesto, @NonNull TextView tvOtros, @NonNull TextView tvPrimerosDigitos,
      @NonNull TextView tvRazonSocial, @NonNull TextView tvSegundosDigitos,
      @NonNull TextView tvSeleccionar, @NonNull TextView tvSubTotal, @NonNull TextView tvTipoFactura,
      @NonNull TextView tvVtoCAI) {
    // Plain stores with no checks; the non-null promise comes from bind's lookups, not from
    // anything enforced here.
    this.rootView = rootView;
    this.cardComprobante = cardComprobante;
    this.cardDetalle = cardDetalle;
    this.cardEncabezado = cardEncabezado;
    this.cardImpuestos = cardImpuestos;
    this.cardMontos = cardMontos;
    this.cardPago = cardPago;
    this.cardStock = cardStock;
    this.cardTotal = cardTotal;
    this.labelCondicionIva = labelCondicionIva;
    this.labelCondicionVenta = labelCondicionVenta;
    this.labelDatosCliente = labelDatosCliente;
    this.labelDocumento = labelDocumento;
    this.labelDomicilio = labelDomicilio;
    this.labelFecha = labelFecha;
    this.labelFechaContable = labelFechaContable;
    this.labelGuion = labelGuion;
    this.labelImpuestos = labelImpuestos;
    this.labelMontos = labelMontos;
    this.labelNro = labelNro;
    this.labelOtros = labelOtros;
    this.labelRazonSocial = labelRazonSocial;
    this.labelSubTotal = labelSubTotal;
    this.labelTipoFactura = labelTipoFactura;
    this.labelTotal = labelTotal;
    this.layoutEditar = layoutEditar;
    this.layoutEncabezado = layoutEncabezado;
    this.layoutSeleccionar = layoutSeleccionar;
    this.linearDocumento = linearDocumento;
    this.linearDomicilio = linearDomicilio;
    this.recyclerview = recyclerview;
    this.rvImpuestos = rvImpuestos;
    this.textView19 = textView19;
    this.textView34 = textView34;
    this.textView38 = textView38;
    this.textViewCondPago = textViewCondPago;
    this.textViewCondVenta = textViewCondVenta;
    this.textViewTipoP = textViewTipoP;
    this.textViewTotalFinal = textViewTotalFinal;
    this.tvAtencion = tvAtencion;
    this.tvCAI = tvCAI;
    this.tvCondicionIva = tvCondicionIva;
    this.tvCondicionVenta = tvCondicionVenta;
    this.tvDocumento = tvDocumento;
    this.tvDomicilio = tvDomicilio;
    this.tvFecha = tvFecha;
    this.tvFechaContable = tvFechaContable;
    this.tvImpuesto = tvImpuesto;
    this.tvOtros = tvOtros;
    this.tvPrimerosDigitos = tvPrimerosDigitos;
    this.tvRazonSocial = tvRazonSocial;
    this.tvSegundosDigitos = tvSegundosDigitos;
    this.tvSeleccionar = tvSeleccionar;
    this.tvSubTotal = tvSubTotal;
    this.tvTipoFactura = tvTipoFactura;
    this.tvVtoCAI = tvVtoCAI;
  }

  /**
   * Returns the root stored at construction; the FrameLayout return type narrows ViewBinding's
   * View, which the cast in bind makes possible.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params generated from a container and is
   * left unattached; the three-argument overload is the one to use when a parent is known.
   */
  @NonNull
  public static FragmentComprasDetalleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets LayoutInflater build layout params for the root from it. Setting
   * attachToParent to true requires a non-null parent, or the addView call below throws
   * NullPointerException.
   */
  @NonNull
  public static FragmentComprasDetalleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because LayoutInflater.inflate returns the parent instead
    // of the inflated root when it is true, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.fragment_compras_detalle, parent, false);
    // Attaching happens only after inflation, with the inflated root added as the last child of
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any exception from bind reaches the caller; by then addView, if requested, has already run.
    return bind(root);
  }

  /**
   * Looks each id up under rootView in field order and builds the binding only if all are found. A
   * view with a matching id but another class fails with ClassCastException at its assignment,
   * since findChildViewById returns its result typed as the declared local.
   */
  @NonNull
  public static FragmentComprasDetalleBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; it is set before each search, so after a break it
    // still names the view that was not found.
    int id;
    // A break from this labeled block skips the return and falls through to the throw below. The
    // search stops at the first miss: if cardComprobante is found but cardDetalle is not, id is
    // R.id.cardDetalle and no later view, such as cardEncabezado, is checked, so only that first
    // missing id is ever reported.
    missingId: {
      id = R.id.cardComprobante;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when nothing carries the id.
      CardViewSound cardComprobante = ViewBindings.findChildViewById(rootView, id);
      if (cardComprobante == null) {
        break missingId;
      }

      // Every block repeats the same three steps: set id, look it up, break on null. Binding
      // another view means adding such a block, a field and a constructor parameter, all in
      // matching order.
      id = R.id.cardDetalle;
      CardViewSound cardDetalle = ViewBindings.findChildViewById(rootView, id);
      if (cardDetalle == null) {
        break missingId;
      }

      id = R.id.cardEncabezado;
      CardViewSound cardEncabezado = ViewBindings.findChildViewById(rootView, id);
      if (cardEncabezado == null) {
        break missingId;
      }

      id = R.id.cardImpuestos;
      CardViewSound cardImpuestos = ViewBindings.findChildViewById(rootView, id);
      if (cardImpuestos == null) {
        break missingId;
      }

      id = R.id.cardMontos;
      CardViewSound cardMontos = ViewBindings.findChildViewById(rootView, id);
      if (cardMontos == null) {
        break missingId;
      }

      id = R.id.cardPago;
      CardViewSound cardPago = ViewBindings.findChildViewById(rootView, id);
      if (cardPago == null) {
        break missingId;
      }

      id = R.id.cardStock;
      CardViewSound cardStock = ViewBindings.findChildViewById(rootView, id);
      if (cardStock == null) {
        break missingId;
      }

      id = R.id.cardTotal;
      CardViewSound cardTotal = ViewBindings.findChildViewById(rootView, id);
      if (cardTotal == null) {
        break missingId;
      }

      // The order of lookups only decides which id is reported when several are missing; it has no
      // effect on the result when all exist.
      id = R.id.labelCondicionIva;
      TextView labelCondicionIva = ViewBindings.findChildViewById(rootView, id);
      if (labelCondicionIva == null) {
        break missingId;
      }

      id = R.id.labelCondicionVenta;
      TextView labelCondicionVenta = ViewBindings.findChildViewById(rootView, id);
      if (labelCondicionVenta == null) {
        break missingId;
      }

      id = R.id.labelDatosCliente;
      TextView labelDatosCliente = ViewBindings.findChildViewById(rootView, id);
      if (labelDatosCliente == null) {
        break missingId;
      }

      id = R.id.labelDocumento;
      TextView labelDocumento = ViewBindings.findChildViewById(rootView, id);
      if (labelDocumento == null) {
        break missingId;
      }

      id = R.id.labelDomicilio;
      TextView labelDomicilio = ViewBindings.findChildViewById(rootView, id);
      if (labelDomicilio == null) {
        break missingId;
      }

      id = R.id.labelFecha;
      TextView labelFecha = ViewBindings.findChildViewById(rootView, id);
      if (labelFecha == null) {
        break missingId;
      }

      id = R.id.labelFechaContable;
      TextView labelFechaContable = ViewBindings.findChildViewById(rootView, id);
      if (labelFechaContable == null) {
        break missingId;
      }

      id = R.id.labelGuion;
      TextView labelGuion = ViewBindings.findChildViewById(rootView, id);
      if (labelGuion == null) {
        break missingId;
      }

      id = R.id.labelImpuestos;
      TextView labelImpuestos = ViewBindings.findChildViewById(rootView, id);
      if (labelImpuestos == null) {
        break missingId;
      }

      id = R.id.labelMontos;
      TextView labelMontos = ViewBindings.findChildViewById(rootView, id);
      if (labelMontos == null) {
        break missingId;
      }

      id = R.id.labelNro;
      TextView labelNro = ViewBindings.findChildViewById(rootView, id);
      if (labelNro == null) {
        break missingId;
      }

      id = R.id.labelOtros;
      TextView labelOtros = ViewBindings.findChildViewById(rootView, id);
      if (labelOtros == null) {
        break missingId;
      }

      id = R.id.labelRazonSocial;
      TextView labelRazonSocial = ViewBindings.findChildViewById(rootView, id);
      if (labelRazonSocial == null) {
        break missingId;
      }

      id = R.id.labelSubTotal;
      TextView labelSubTotal = ViewBindings.findChildViewById(rootView, id);
      if (labelSubTotal == null) {
        break missingId;
      }

      id = R.id.labelTipoFactura;
      TextView labelTipoFactura = ViewBindings.findChildViewById(rootView, id);
      if (labelTipoFactura == null) {
        break missingId;
      }

      id = R.id.labelTotal;
      TextView labelTotal = ViewBindings.findChildViewById(rootView, id);
      if (labelTotal == null) {
        break missingId;
      }

      // The three ConstraintLayout and two LinearLayout containers are matched by id like any leaf
      // view; views nested inside them are still found by the other lookups, because the search
      // covers all descendants of rootView.
      id = R.id.layoutEditar;
      ConstraintLayout layoutEditar = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditar == null) {
        break missingId;
      }

      id = R.id.layoutEncabezado;
      ConstraintLayout layoutEncabezado = ViewBindings.findChildViewById(rootView, id);
      if (layoutEncabezado == null) {
        break missingId;
      }

      id = R.id.layoutSeleccionar;
      ConstraintLayout layoutSeleccionar = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeleccionar == null) {
        break missingId;
      }

      id = R.id.linearDocumento;
      LinearLayout linearDocumento = ViewBindings.findChildViewById(rootView, id);
      if (linearDocumento == null) {
        break missingId;
      }

      id = R.id.linearDomicilio;
      LinearLayout linearDomicilio = ViewBindings.findChildViewById(rootView, id);
      if (linearDomicilio == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.rvImpuestos;
      RecyclerView rvImpuestos = ViewBindings.findChildViewById(rootView, id);
      if (rvImpuestos == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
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

      id = R.id.textViewTipoP;
      TextView textViewTipoP = ViewBindings.findChildViewById(rootView, id);
      if (textViewTipoP == null) {
        break missingId;
      }

      id = R.id.textViewTotalFinal;
      TextView textViewTotalFinal = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotalFinal == null) {
        break missingId;
      }

      id = R.id.tvAtencion;
      TextView tvAtencion = ViewBindings.findChildViewById(rootView, id);
      if (tvAtencion == null) {
        break missingId;
      }

      id = R.id.tvCAI;
      TextView tvCAI = ViewBindings.findChildViewById(rootView, id);
      if (tvCAI == null) {
        break missingId;
      }

      id = R.id.tvCondicionIva;
      TextView tvCondicionIva = ViewBindings.findChildViewById(rootView, id);
      if (tvCondicionIva == null) {
        break missingId;
      }

      id = R.id.tvCondicionVenta;
      TextView tvCondicionVenta = ViewBindings.findChildViewById(rootView, id);
      if (tvCondicionVenta == null) {
        break missingId;
      }

      id = R.id.tvDocumento;
      TextView tvDocumento = ViewBindings.findChildViewById(rootView, id);
      if (tvDocumento == null) {
        break missingId;
      }

      id = R.id.tvDomicilio;
      TextView tvDomicilio = ViewBindings.findChildViewById(rootView, id);
      if (tvDomicilio == null) {
        break missingId;
      }

      id = R.id.tvFecha;
      TextView tvFecha = ViewBindings.findChildViewById(rootView, id);
      if (tvFecha == null) {
        break missingId;
      }

      id = R.id.tvFechaContable;
      TextView tvFechaContable = ViewBindings.findChildViewById(rootView, id);
      if (tvFechaContable == null) {
        break missingId;
      }

      id = R.id.tvImpuesto;
      TextView tvImpuesto = ViewBindings.findChildViewById(rootView, id);
      if (tvImpuesto == null) {
        break missingId;
      }

      id = R.id.tvOtros;
      TextView tvOtros = ViewBindings.findChildViewById(rootView, id);
      if (tvOtros == null) {
        break missingId;
      }

      id = R.id.tvPrimerosDigitos;
      TextView tvPrimerosDigitos = ViewBindings.findChildViewById(rootView, id);
      if (tvPrimerosDigitos == null) {
        break missingId;
      }

      id = R.id.tvRazonSocial;
      TextView tvRazonSocial = ViewBindings.findChildViewById(rootView, id);
      if (tvRazonSocial == null) {
        break missingId;
      }

      id = R.id.tvSegundosDigitos;
      TextView tvSegundosDigitos = ViewBindings.findChildViewById(rootView, id);
      if (tvSegundosDigitos == null) {
        break missingId;
      }

      id = R.id.tvSeleccionar;
      TextView tvSeleccionar = ViewBindings.findChildViewById(rootView, id);
      if (tvSeleccionar == null) {
        break missingId;
      }

      id = R.id.tvSubTotal;
      TextView tvSubTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTotal == null) {
        break missingId;
      }

      id = R.id.tvTipoFactura;
      TextView tvTipoFactura = ViewBindings.findChildViewById(rootView, id);
      if (tvTipoFactura == null) {
        break missingId;
      }

      // Last lookup; getting past it means all 55 views were found, and control reaches the
      // return.
      id = R.id.tvVtoCAI;
      TextView tvVtoCAI = ViewBindings.findChildViewById(rootView, id);
      if (tvVtoCAI == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type fails here with
      // ClassCastException, even though every child was found.
      return new FragmentComprasDetalleBinding((FrameLayout) rootView, cardComprobante, cardDetalle,
          cardEncabezado, cardImpuestos, cardMontos, cardPago, cardStock, cardTotal,
          labelCondicionIva, labelCondicionVenta, labelDatosCliente, labelDocumento, labelDomicilio,
          labelFecha, labelFechaContable, labelGuion, labelImpuestos, labelMontos, labelNro,
          labelOtros, labelRazonSocial, labelSubTotal, labelTipoFactura, labelTotal, layoutEditar,
          layoutEncabezado, layoutSeleccionar, linearDocumento, linearDomicilio, recyclerview,
          rvImpuestos, textView19, textView34, textView38, textViewCondPago, textViewCondVenta,
          textViewTipoP, textViewTotalFinal, tvAtencion, tvCAI, tvCondicionIva, tvCondicionVenta,
          tvDocumento, tvDomicilio, tvFecha, tvFechaContable, tvImpuesto, tvOtros, tvPrimerosDigitos,
          tvRazonSocial, tvSegundosDigitos, tvSeleccionar, tvSubTotal, tvTipoFactura, tvVtoCAI);
    }
    // getResourceName returns the package:type/entry form. For example, a missing tvCAI gives
    // "com.rallenix.posberry:id/tvCAI".
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported as NullPointerException rather than a null result, so callers of
    // bind or inflate never receive a null binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
