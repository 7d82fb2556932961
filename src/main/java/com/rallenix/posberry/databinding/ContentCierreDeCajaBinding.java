/*
 * Binds the views of the cash-register closing layout (content_cierre_de_caja) to typed fields so
 * callers can reach them without their own lookups. The flow runs from either inflate overload
 * into bind, and bind passes every view it found to the private constructor. bind looks up each
 * child id under the root in a fixed order. A view whose field is marked @NonNull is required, and
 * the first one that is absent ends the lookup with an exception naming its id. A view marked
 * @Nullable is optional and is simply stored as null when absent. The object holds only final
 * references once built, so a binding always reflects the one view tree it was created from.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.rallenix.posberry.componentes.ButtonSound;
import com.rallenix.posberry.componentes.ImageButtonSound;
import com.rallenix.posberry.componentes.NumericEditText;

/**
 * Each public field points at one view inside the inflated tree, and none of them change after
 * construction, so a new view tree needs a new binding from inflate or bind.
 */
public final class ContentCierreDeCajaBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is always a LinearLayout because bind casts the
   * given root to that type before calling the constructor.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Required: bind only builds a binding when this button exists, so callers may use it without a
   * null check.
   */
  @NonNull
  public final ImageButtonSound buttonACredito;

  @NonNull
  public final ButtonSound buttonAceptar;

  /**
   * Optional: bind never checks this lookup, so it is null whenever the inflated layout has no
   * view with this id. Callers must test for null before touching it.
   */
  @Nullable
  public final ImageButtonSound buttonCargasCashless;

  @NonNull
  public final ImageButtonSound buttonMercadoPago;

  @NonNull
  public final ImageButtonSound buttonQRBind;

  @NonNull
  public final ButtonSound buttonReport;

  @NonNull
  public final ImageButtonSound buttonTarjetas;

  /**
   * Optional like buttonCargasCashless: stored as null when absent, and its absence never makes
   * bind fail.
   */
  @Nullable
  public final ImageButtonSound buttonWalletNFC;

  /**
   * Required divider; a layout without it makes bind throw instead of returning a binding.
   */
  @NonNull
  public final View divider10;

  @NonNull
  public final View divider11;

  @NonNull
  public final View divider12;

  @NonNull
  public final View divider14;

  /**
   * divider15, divider16 and divider18 are optional, unlike the numbered dividers around them, so
   * code that hides or shows them needs a null check.
   */
  @Nullable
  public final View divider15;

  @Nullable
  public final View divider16;

  @Nullable
  public final View divider18;

  @NonNull
  public final View divider7;

  @NonNull
  public final View divider8;

  @NonNull
  public final View divider9;

  /**
   * Optional, so it may be null even when the other cashless views are present. bind checks each
   * optional view on its own, never as a group.
   */
  @Nullable
  public final View dividerCargasCashless;

  /**
   * Required, and typed as the app's NumericEditText. If the layout places a different widget type
   * under this id, the cast inside the lookup fails at bind time.
   */
  @NonNull
  public final NumericEditText editTextTotalEnBilletes;

  @NonNull
  public final ImageView imageView12;

  /**
   * Both warning images are optional and may be null independently of each other.
   */
  @Nullable
  public final ImageView imageViewWarning;

  @Nullable
  public final ImageView imageViewWarning2;

  @NonNull
  public final LinearLayout layoutACredito;

  /**
   * The cashless, cheque, transfer and wallet sections (layoutCargasCashless,
   * layoutCargasCashlessDetalle, layoutCheque, layoutTransferencia, layoutWalletNFC) are all
   * optional. The cash, card, QR and sales sections are required.
   */
  @Nullable
  public final LinearLayout layoutCargasCashless;

  @Nullable
  public final LinearLayout layoutCargasCashlessDetalle;

  @Nullable
  public final LinearLayout layoutCheque;

  @NonNull
  public final LinearLayout layoutEfectivo;

  @NonNull
  public final LinearLayout layoutMercadoPago;

  @NonNull
  public final LinearLayout layoutMovimientosDeCaja;

  @NonNull
  public final LinearLayout layoutQRBind;

  @NonNull
  public final LinearLayout layoutSaldoDeCaja;

  @NonNull
  public final LinearLayout layoutSaldoInicial;

  @NonNull
  public final LinearLayout layoutTarjetas;

  @Nullable
  public final LinearLayout layoutTransferencia;

  @NonNull
  public final LinearLayout layoutVentas;

  @Nullable
  public final LinearLayout layoutWalletNFC;

  /**
   * Required list view; bind fails if the layout lacks it, so an adapter can be attached without a
   * null check.
   */
  @NonNull
  public final RecyclerView recyclerview;

  /**
   * Required switch; its presence is guaranteed once a binding exists.
   */
  @NonNull
  public final SwitchMaterial switchCierreZ;

  /**
   * Optional text view, null when the layout does not contain it.
   */
  @Nullable
  public final TextView textChequeEfectivo;

  @Nullable
  public final TextView textTransferenciaEfectivo;

  @NonNull
  public final TextView textViewACredito;

  @NonNull
  public final TextView textViewACreditoTitulo;

  @Nullable
  public final TextView textViewCargasCashlessTitulo;

  @Nullable
  public final TextView textViewCargasCashlessTotal;

  @Nullable
  public final TextView textViewChequeTitulo;

  @NonNull
  public final TextView textViewEfectivo;

  @NonNull
  public final TextView textViewEfectivoTitulo;

  @NonNull
  public final TextView textViewFecha;

  @NonNull
  public final TextView textViewFechaTitulo;

  @NonNull
  public final TextView textViewMercadoPago;

  @NonNull
  public final TextView textViewMercadoPagoTitulo;

  @NonNull
  public final TextView textViewMovimientosDeCaja;

  @NonNull
  public final TextView textViewMovimientosDeCajaTitulo;

  @NonNull
  public final TextView textViewOperador;

  @NonNull
  public final TextView textViewOperadorTitulo;

  @NonNull
  public final TextView textViewPOS;

  @NonNull
  public final TextView textViewPOSTItulo;

  @NonNull
  public final TextView textViewQRBind;

  @NonNull
  public final TextView textViewQRBindTitulo;

  @NonNull
  public final TextView textViewSaldoDeCaja;

  @NonNull
  public final TextView textViewSaldoDeCajaTitulo;

  @NonNull
  public final TextView textViewSaldoInicial;

  @NonNull
  public final TextView textViewSaldoInicialTitulo;

  @NonNull
  public final TextView textViewTarjetas;

  @NonNull
  public final TextView textViewTarjetasTitulo;

  @Nullable
  public final TextView textViewTransferenciaTitulo;

  @NonNull
  public final TextView textViewVentas;

  @NonNull
  public final TextView textViewVentasTitulo;

  @Nullable
  public final TextView textViewWalletNFC;

  @Nullable
  public final TextView textViewWalletNFCTitulo;

  /**
   * Private so that every instance comes through bind, which is the only place required views are
   * checked. The constructor itself stores each argument as given and validates nothing.
   */
  private ContentCierreDeCajaBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButtonSound buttonACredito, @NonNull ButtonSound buttonAceptar,
      @Nullable ImageButtonSound buttonCargasCashless, @NonNull ImageButtonSound buttonMercadoPago,
      @NonNull ImageButtonSound buttonQRBind, @NonNull ButtonSound buttonReport,
      @NonNull ImageButtonSound buttonTarjetas, @Nullable ImageButtonSound buttonWalletNFC,
      @NonNull View divider10, @NonNull View divider11, @NonNull View divider12,
      @NonNull View divider14, @Nullable View divider15, @Nullable View divider16,
      @Nullable View divider18, @NonNull View divider7, @NonNull View divider8, @NonNull View divider9,
      @Nullable View dividerCargasCashless, @NonNull NumericEditText editTextTotalEnBilletes,
      @NonNull ImageView imageView12, @Nullable ImageView imageViewWarning,
      @Nullable ImageView imageViewWarning2, @NonNull LinearLayout layoutACredito,
      @Nullable LinearLayout layoutCargasCashless, @Nullable LinearLayout layoutCargasCashlessDetalle,
      @Nullable LinearLayout layoutCheque, @NonNull LinearLayout layoutEfectivo,
      @NonNull LinearLayout layoutMercadoPago, @NonNull LinearLayout layoutMovimientosDeCaja,
      @NonNull LinearLayout layoutQRBind, @NonNull LinearLayout layoutSaldoDeCaja,
      @NonNull LinearLayout layoutSaldoInicial, @NonNull LinearLayout layoutTarjetas,
      @Nullable LinearLayout layoutTransferencia, @NonNull LinearLayout layoutVentas,
      @Nullable LinearLayout layoutWalletNFC, @NonNull RecyclerView recyclerview,
      @NonNull SwitchMaterial switchCierreZ, @Nullable TextView textChequeEfectivo,
      @Nullable TextView textTransferenciaEfectivo, @NonNull TextView textViewACredito,
      @NonNull TextView textViewACreditoTitulo, @Nullable TextView textViewCargasCashlessTitulo,
      @Nullable TextView textViewCargasCashlessTotal, @Nullable TextView textViewChequeTitulo,
      @NonNull TextView textViewEfectivo, @NonNull TextView textViewEfectivoTitulo,
      @NonNull TextView textViewFecha, @NonNull TextView textViewFechaTitulo,
      @NonNull TextView textViewMercadoPago, @NonNull TextView textViewMercadoPagoTitulo,
      @NonNull TextView textViewMovimientosDeCaja, @NonNull TextView textViewMovimientosDeCajaTitulo,
      @NonNull TextView textViewOperador, @NonNull TextView textViewOperadorTitulo,
      @NonNull TextView textViewPOS, @NonNull TextView textViewPOSTItulo,
      @NonNull TextView textViewQRBind, @NonNull TextView textViewQRBindTitulo,
      @NonNull TextView textViewSaldoDeCaja, @NonNull TextView textViewSaldoDeCajaTitulo,
      @NonNull TextView textViewSaldoInicial, @NonNull TextView textViewSaldoInicialTitulo,
      @NonNull TextView textViewTarjetas, @NonNull TextView textViewTarjetasTitulo,
      @Nullable TextView textViewTransferenciaTitulo, @NonNull TextView textViewVentas,
      @NonNull TextView textViewVentasTitulo, @Nullable TextView textViewWalletNFC,
      @Nullable TextView textViewWalletNFCTitulo) {
    this.rootView = rootView;
    this.buttonACredito = buttonACredito;
    this.buttonAceptar = buttonAceptar;
    this.buttonCargasCashless = buttonCargasCashless;
    this.buttonMercadoPago = buttonMercadoPago;
    this.buttonQRBind = buttonQRBind;
    this.buttonReport = buttonReport;
    this.buttonTarjetas = buttonTarjetas;
    this.buttonWalletNFC = buttonWalletNFC;
    this.divider10 = divider10;
    this.divider11 = divider11;
    this.divider12 = divider12;
    this.divider14 = divider14;
    this.divider15 = divider15;
    this.divider16 = divider16;
    this.divider18 = divider18;
    this.divider7 = divider7;
    this.divider8 = divider8;
    this.divider9 = divider9;
    this.dividerCargasCashless = dividerCargasCashless;
    this.editTextTotalEnBilletes = editTextTotalEnBilletes;
    this.imageView12 = imageView12;
    this.imageViewWarning = imageViewWarning;
    this.imageViewWarning2 = imageViewWarning2;
    this.layoutACredito = layoutACredito;
    this.layoutCargasCashless = layoutCargasCashless;
    this.layoutCargasCashlessDetalle = layoutCargasCashlessDetalle;
    this.layoutCheque = layoutCheque;
    this.layoutEfectivo = layoutEfectivo;
    this.layoutMercadoPago = layoutMercadoPago;
    this.layoutMovimientosDeCaja = layoutMovimientosDeCaja;
    this.layoutQRBind = layoutQRBind;
    this.layoutSaldoDeCaja = layoutSaldoDeCaja;
    this.layoutSaldoInicial = layoutSaldoInicial;
    this.layoutTarjetas = layoutTarjetas;
    this.layoutTransferencia = layoutTransferencia;
    this.layoutVentas = layoutVentas;
    this.layoutWalletNFC = layoutWalletNFC;
    this.recyclerview = recyclerview;
    this.switchCierreZ = switchCierreZ;
    this.textChequeEfectivo = textChequeEfectivo;
    this.textTransferenciaEfectivo = textTransferenciaEfectivo;
    this.textViewACredito = textViewACredito;
    this.textViewACreditoTitulo = textViewACreditoTitulo;
    this.textViewCargasCashlessTitulo = textViewCargasCashlessTitulo;
    this.textViewCargasCashlessTotal = textViewCargasCashlessTotal;
    this.textViewChequeTitulo = textViewChequeTitulo;
    this.textViewEfectivo = textViewEfectivo;
    this.textViewEfectivoTitulo = textViewEfectivoTitulo;
    this.textViewFecha = textViewFecha;
    this.textViewFechaTitulo = textViewFechaTitulo;
    this.textViewMercadoPago = textViewMercadoPago;
    this.textViewMercadoPagoTitulo = textViewMercadoPagoTitulo;
    this.textViewMovimientosDeCaja = textViewMovimientosDeCaja;
    this.textViewMovimientosDeCajaTitulo = textViewMovimientosDeCajaTitulo;
    this.textViewOperador = textViewOperador;
    this.textViewOperadorTitulo = textViewOperadorTitulo;
    this.textViewPOS = textViewPOS;
    this.textViewPOSTItulo = textViewPOSTItulo;
    this.textViewQRBind = textViewQRBind;
    this.textViewQRBindTitulo = textViewQRBindTitulo;
    this.textViewSaldoDeCaja = textViewSaldoDeCaja;
    this.textViewSaldoDeCajaTitulo = textViewSaldoDeCajaTitulo;
    this.textViewSaldoInicial = textViewSaldoInicial;
    this.textViewSaldoInicialTitulo = textViewSaldoInicialTitulo;
    this.textViewTarjetas = textViewTarjetas;
    this.textViewTarjetasTitulo = textViewTarjetasTitulo;
    this.textViewTransferenciaTitulo = textViewTransferenciaTitulo;
    this.textViewVentas = textViewVentas;
    this.textViewVentasTitulo = textViewVentasTitulo;
    this.textViewWalletNFC = textViewWalletNFC;
    this.textViewWalletNFCTitulo = textViewWalletNFCTitulo;
  }

  /**
   * Returns the same LinearLayout that bind received, which callers add to a window or parent when
   * inflate did not attach it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root view is created without layout params
   * taken from a parent. The caller is responsible for adding getRoot() to a container.
   */
  @NonNull
  public static ContentCierreDeCajaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null, because the root is added to it after
   * inflation. With false, parent may be null and is only used when the view is inflated.
   */
  @NonNull
  public static ContentCierreDeCajaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always turned off at inflation and done separately below. This way root stays
    // the layout's own root view rather than the parent that LayoutInflater returns when it
    // attaches.
    View root = inflater.inflate(R.layout.content_cierre_de_caja, parent, false);
    if (attachToParent) {
      // Done only on request. Bind still runs on the detached root, so a missing required view
      // throws after the root has already been added to parent.
      parent.addView(root);
    }
    // The root is handed to bind, which does all lookups and may throw if a required view is
    // missing.
    return bind(root);
  }

  /**
   * Accepts any view whose tree has the layout's ids, so it can bind a tree inflated elsewhere.
   * rootView must be a LinearLayout or the final cast fails.
   */
  @NonNull
  public static ContentCierreDeCajaBinding bind(@NonNull View rootView) {
    // Required views break out with their id; optional views may stay null.
    int id;
    // Every failed required lookup breaks out of this block and skips the return, so control falls
    // through to the exception below. The only normal exit from the block is the return at its
    // end.
    missingId: {
      id = R.id.buttonACredito;
      // Searches beneath rootView for the id and returns the match already cast to the field type.
      ImageButtonSound buttonACredito = ViewBindings.findChildViewById(rootView, id);
      if (buttonACredito == null) {
        // Lookups stop at the first missing required view, so only that one is reported. For
        // example, if both buttonAceptar and recyclerview were absent, the message would name
        // buttonAceptar, because it comes first in this order.
        break missingId;
      }

      id = R.id.buttonAceptar;
      ButtonSound buttonAceptar = ViewBindings.findChildViewById(rootView, id);
      if (buttonAceptar == null) {
        break missingId;
      }

      // Optional lookups pass the id directly and leave the id variable untouched. An absent
      // optional view therefore never becomes the id reported on failure, and the variable still
      // names the last required view looked up.
      ImageButtonSound buttonCargasCashless = ViewBindings.findChildViewById(rootView, R.id.buttonCargasCashless);

      id = R.id.buttonMercadoPago;
      ImageButtonSound buttonMercadoPago = ViewBindings.findChildViewById(rootView, id);
      if (buttonMercadoPago == null) {
        break missingId;
      }

      id = R.id.buttonQRBind;
      ImageButtonSound buttonQRBind = ViewBindings.findChildViewById(rootView, id);
      if (buttonQRBind == null) {
        break missingId;
      }

      id = R.id.buttonReport;
      ButtonSound buttonReport = ViewBindings.findChildViewById(rootView, id);
      if (buttonReport == null) {
        break missingId;
      }

      id = R.id.buttonTarjetas;
      ImageButtonSound buttonTarjetas = ViewBindings.findChildViewById(rootView, id);
      if (buttonTarjetas == null) {
        break missingId;
      }

      // Null here is accepted and passed through to the constructor unchanged.
      ImageButtonSound buttonWalletNFC = ViewBindings.findChildViewById(rootView, R.id.buttonWalletNFC);

      id = R.id.divider10;
      View divider10 = ViewBindings.findChildViewById(rootView, id);
      if (divider10 == null) {
        break missingId;
      }

      id = R.id.divider11;
      View divider11 = ViewBindings.findChildViewById(rootView, id);
      if (divider11 == null) {
        break missingId;
      }

      id = R.id.divider12;
      View divider12 = ViewBindings.findChildViewById(rootView, id);
      if (divider12 == null) {
        break missingId;
      }

      id = R.id.divider14;
      View divider14 = ViewBindings.findChildViewById(rootView, id);
      if (divider14 == null) {
        break missingId;
      }

      // The three optional dividers are looked up without checks, while divider7 to divider14
      // below and above are required.
      View divider15 = ViewBindings.findChildViewById(rootView, R.id.divider15);

      View divider16 = ViewBindings.findChildViewById(rootView, R.id.divider16);

      View divider18 = ViewBindings.findChildViewById(rootView, R.id.divider18);

      id = R.id.divider7;
      View divider7 = ViewBindings.findChildViewById(rootView, id);
      if (divider7 == null) {
        break missingId;
      }

      id = R.id.divider8;
      View divider8 = ViewBindings.findChildViewById(rootView, id);
      if (divider8 == null) {
        break missingId;
      }

      id = R.id.divider9;
      View divider9 = ViewBindings.findChildViewById(rootView, id);
      if (divider9 == null) {
        break missingId;
      }

      // Optional, null if the layout has no view with this id.
      View dividerCargasCashless = ViewBindings.findChildViewById(rootView, R.id.dividerCargasCashless);

      id = R.id.editTextTotalEnBilletes;
      // The result is cast to NumericEditText as part of the generic lookup. A view of another
      // class with this id throws ClassCastException here rather than the missing-view exception.
      NumericEditText editTextTotalEnBilletes = ViewBindings.findChildViewById(rootView, id);
      if (editTextTotalEnBilletes == null) {
        break missingId;
      }

      id = R.id.imageView12;
      ImageView imageView12 = ViewBindings.findChildViewById(rootView, id);
      if (imageView12 == null) {
        break missingId;
      }

      // Both warning images are fetched unchecked; either, both or neither may be null in the
      // finished binding.
      ImageView imageViewWarning = ViewBindings.findChildViewById(rootView, R.id.imageViewWarning);

      ImageView imageViewWarning2 = ViewBindings.findChildViewById(rootView, R.id.imageViewWarning2);

      id = R.id.layoutACredito;
      LinearLayout layoutACredito = ViewBindings.findChildViewById(rootView, id);
      if (layoutACredito == null) {
        break missingId;
      }

      // The cashless summary and its detail layout are looked up separately, so one may exist
      // without the other.
      LinearLayout layoutCargasCashless = ViewBindings.findChildViewById(rootView, R.id.layoutCargasCashless);

      LinearLayout layoutCargasCashlessDetalle = ViewBindings.findChildViewById(rootView, R.id.layoutCargasCashlessDetalle);

      // Optional cheque section; null here does not stop binding.
      LinearLayout layoutCheque = ViewBindings.findChildViewById(rootView, R.id.layoutCheque);

      id = R.id.layoutEfectivo;
      LinearLayout layoutEfectivo = ViewBindings.findChildViewById(rootView, id);
      if (layoutEfectivo == null) {
        break missingId;
      }

      id = R.id.layoutMercadoPago;
      LinearLayout layoutMercadoPago = ViewBindings.findChildViewById(rootView, id);
      if (layoutMercadoPago == null) {
        break missingId;
      }

      id = R.id.layoutMovimientosDeCaja;
      LinearLayout layoutMovimientosDeCaja = ViewBindings.findChildViewById(rootView, id);
      if (layoutMovimientosDeCaja == null) {
        break missingId;
      }

      id = R.id.layoutQRBind;
      LinearLayout layoutQRBind = ViewBindings.findChildViewById(rootView, id);
      if (layoutQRBind == null) {
        break missingId;
      }

      id = R.id.layoutSaldoDeCaja;
      LinearLayout layoutSaldoDeCaja = ViewBindings.findChildViewById(rootView, id);
      if (layoutSaldoDeCaja == null) {
        break missingId;
      }

      id = R.id.layoutSaldoInicial;
      LinearLayout layoutSaldoInicial = ViewBindings.findChildViewById(rootView, id);
      if (layoutSaldoInicial == null) {
        break missingId;
      }

      id = R.id.layoutTarjetas;
      LinearLayout layoutTarjetas = ViewBindings.findChildViewById(rootView, id);
      if (layoutTarjetas == null) {
        break missingId;
      }

      // Optional transfer section, checked by nobody here.
      LinearLayout layoutTransferencia = ViewBindings.findChildViewById(rootView, R.id.layoutTransferencia);

      id = R.id.layoutVentas;
      LinearLayout layoutVentas = ViewBindings.findChildViewById(rootView, id);
      if (layoutVentas == null) {
        break missingId;
      }

      // Optional wallet section; its button and text views are also optional and looked up
      // separately.
      LinearLayout layoutWalletNFC = ViewBindings.findChildViewById(rootView, R.id.layoutWalletNFC);

      id = R.id.recyclerview;
      // Required; bind stops here if the list view is missing.
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.switchCierreZ;
      // Required; looked up by its id and cast to SwitchMaterial.
      SwitchMaterial switchCierreZ = ViewBindings.findChildViewById(rootView, id);
      if (switchCierreZ == null) {
        break missingId;
      }

      // Both cheque-cash and transfer-cash texts are optional.
      TextView textChequeEfectivo = ViewBindings.findChildViewById(rootView, R.id.textChequeEfectivo);

      TextView textTransferenciaEfectivo = ViewBindings.findChildViewById(rootView, R.id.textTransferenciaEfectivo);

      id = R.id.textViewACredito;
      // Required, like most value and title texts from here to the end of the lookups.
      TextView textViewACredito = ViewBindings.findChildViewById(rootView, id);
      if (textViewACredito == null) {
        break missingId;
      }

      id = R.id.textViewACreditoTitulo;
      TextView textViewACreditoTitulo = ViewBindings.findChildViewById(rootView, id);
      if (textViewACreditoTitulo == null) {
        break missingId;
      }

      // Cashless title, total and cheque title are optional lookups with no failure path.
      TextView textViewCargasCashlessTitulo = ViewBindings.findChildViewById(rootView, R.id.textViewCargasCashlessTitulo);

      TextView textViewCargasCashlessTotal = ViewBindings.findChildViewById(rootView, R.id.textViewCargasCashlessTotal);

      TextView textViewChequeTitulo = ViewBindings.findChildViewById(rootView, R.id.textViewChequeTitulo);

      id = R.id.textViewEfectivo;
      // Required cash value text; a null result breaks out to the exception with this id.
      TextView textViewEfectivo = ViewBindings.findChildViewById(rootView, id);
      if (textViewEfectivo == null) {
        break missingId;
      }

      id = R.id.textViewEfectivoTitulo;
      TextView textViewEfectivoTitulo = ViewBindings.findChildViewById(rootView, id);
      if (textViewEfectivoTitulo == null) {
        break missingId;
      }

      id = R.id.textViewFecha;
      // Required date text; absence aborts binding and reports this id.
      TextView textViewFecha = ViewBindings.findChildViewById(rootView, id);
      if (textViewFecha == null) {
        break missingId;
      }

      id = R.id.textViewFechaTitulo;
      TextView textViewFechaTitulo = ViewBindings.findChildViewById(rootView, id);
      if (textViewFechaTitulo == null) {
        break missingId;
      }

      id = R.id.textViewMercadoPago;
      TextView textViewMercadoPago = ViewBindings.findChildViewById(rootView, id);
      if (textViewMercadoPago == null) {
        break missingId;
      }

      id = R.id.textViewMercadoPagoTitulo;
      TextView textViewMercadoPagoTitulo = ViewBindings.findChildViewById(rootView, id);
      if (textViewMercadoPagoTitulo == null) {
        break missingId;
      }

      id = R.id.textViewMovimientosDeCaja;
      TextView textViewMovimientosDeCaja = ViewBindings.findChildViewById(rootView, id);
      if (textViewMovimientosDeCaja == null) {
        break missingId;
      }

      id = R.id.textViewMovimientosDeCajaTitulo;
      TextView textViewMovimientosDeCajaTitulo = ViewBindings.findChildViewById(rootView, id);
      if (textViewMovimientosDeCajaTitulo == null) {
        break missingId;
      }

      id = R.id.textViewOperador;
      // Required operator text and its title that follows.
      TextView textViewOperador = ViewBindings.findChildViewById(rootView, id);
      if (textViewOperador == null) {
        break missingId;
      }

      id = R.id.textViewOperadorTitulo;
      TextView textViewOperadorTitulo = ViewBindings.findChildViewById(rootView, id);
      if (textViewOperadorTitulo == null) {
        break missingId;
      }

      id = R.id.textViewPOS;
      TextView textViewPOS = ViewBindings.findChildViewById(rootView, id);
      if (textViewPOS == null) {
        break missingId;
      }

      id = R.id.textViewPOSTItulo;
      // Required title view; stored and reported under this exact id name.
      TextView textViewPOSTItulo = ViewBindings.findChildViewById(rootView, id);
      if (textViewPOSTItulo == null) {
        break missingId;
      }

      id = R.id.textViewQRBind;
      TextView textViewQRBind = ViewBindings.findChildViewById(rootView, id);
      if (textViewQRBind == null) {
        break missingId;
      }

      id = R.id.textViewQRBindTitulo;
      TextView textViewQRBindTitulo = ViewBindings.findChildViewById(rootView, id);
      if (textViewQRBindTitulo == null) {
        break missingId;
      }

      id = R.id.textViewSaldoDeCaja;
      // Required balance text and its title, both checked.
      TextView textViewSaldoDeCaja = ViewBindings.findChildViewById(rootView, id);
      if (textViewSaldoDeCaja == null) {
        break missingId;
      }

      id = R.id.textViewSaldoDeCajaTitulo;
      TextView textViewSaldoDeCajaTitulo = ViewBindings.findChildViewById(rootView, id);
      if (textViewSaldoDeCajaTitulo == null) {
        break missingId;
      }

      id = R.id.textViewSaldoInicial;
      TextView textViewSaldoInicial = ViewBindings.findChildViewById(rootView, id);
      if (textViewSaldoInicial == null) {
        break missingId;
      }

      id = R.id.textViewSaldoInicialTitulo;
      TextView textViewSaldoInicialTitulo = ViewBindings.findChildViewById(rootView, id);
      if (textViewSaldoInicialTitulo == null) {
        break missingId;
      }

      id = R.id.textViewTarjetas;
      TextView textViewTarjetas = ViewBindings.findChildViewById(rootView, id);
      if (textViewTarjetas == null) {
        break missingId;
      }

      id = R.id.textViewTarjetasTitulo;
      TextView textViewTarjetasTitulo = ViewBindings.findChildViewById(rootView, id);
      if (textViewTarjetasTitulo == null) {
        break missingId;
      }

      // Optional transfer title; looked up even when layoutTransferencia is absent, and both may
      // be null.
      TextView textViewTransferenciaTitulo = ViewBindings.findChildViewById(rootView, R.id.textViewTransferenciaTitulo);

      id = R.id.textViewVentas;
      TextView textViewVentas = ViewBindings.findChildViewById(rootView, id);
      if (textViewVentas == null) {
        break missingId;
      }

      id = R.id.textViewVentasTitulo;
      TextView textViewVentasTitulo = ViewBindings.findChildViewById(rootView, id);
      if (textViewVentasTitulo == null) {
        break missingId;
      }

      // The last two lookups are optional, so reaching them means every required view was found.
      TextView textViewWalletNFC = ViewBindings.findChildViewById(rootView, R.id.textViewWalletNFC);

      TextView textViewWalletNFCTitulo = ViewBindings.findChildViewById(rootView, R.id.textViewWalletNFCTitulo);

      // Reached only when every required lookup succeeded. The cast assumes the layout root is a
      // LinearLayout and throws ClassCastException otherwise, even with all views present.
      return new ContentCierreDeCajaBinding((LinearLayout) rootView, buttonACredito, buttonAceptar,
          buttonCargasCashless, buttonMercadoPago, buttonQRBind, buttonReport, buttonTarjetas,
          buttonWalletNFC, divider10, divider11, divider12, divider14, divider15, divider16,
          divider18, divider7, divider8, divider9, dividerCargasCashless, editTextTotalEnBilletes,
          imageView12, imageViewWarning, imageViewWarning2, layoutACredito, layoutCargasCashless,
          layoutCargasCashlessDetalle, layoutCheque, layoutEfectivo, layoutMercadoPago,
          layoutMovimientosDeCaja, layoutQRBind, layoutSaldoDeCaja, layoutSaldoInicial,
          layoutTarjetas, layoutTransferencia, layoutVentas, layoutWalletNFC, recyclerview,
          switchCierreZ, textChequeEfectivo, textTransferenciaEfectivo, textViewACredito,
          textViewACreditoTitulo, textViewCargasCashlessTitulo, textViewCargasCashlessTotal,
          textViewChequeTitulo, textViewEfectivo, textViewEfectivoTitulo, textViewFecha,
          textViewFechaTitulo, textViewMercadoPago, textViewMercadoPagoTitulo,
          textViewMovimientosDeCaja, textViewMovimientosDeCajaTitulo, textViewOperador,
          textViewOperadorTitulo, textViewPOS, textViewPOSTItulo, textViewQRBind,
          textViewQRBindTitulo, textViewSaldoDeCaja, textViewSaldoDeCajaTitulo, textViewSaldoInicial,
          textViewSaldoInicialTitulo, textViewTarjetas, textViewTarjetasTitulo,
          textViewTransferenciaTitulo, textViewVentas, textViewVentasTitulo, textViewWalletNFC,
          textViewWalletNFCTitulo);
    }
    // Reached only through a break, so id holds the required id that was not found.
    // getResourceName turns it into the readable package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown to the caller of bind, or through inflate to its caller, so a layout that lacks a
    // required view fails at binding time rather than later at first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
