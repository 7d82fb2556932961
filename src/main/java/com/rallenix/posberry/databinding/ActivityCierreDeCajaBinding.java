/*
 * Resolves the views of R.layout.activity_cierre_de_caja into typed public final fields and splits
 * them into views the layout must contain and views it may omit. inflate hands the new root to
 * bind, which looks up each id in the same order as the fields. A missing required view stops bind
 * with a NullPointerException, while an optional lookup just keeps what it returns, possibly null.
 * So a @NonNull field can be read directly once a binding exists, but every @Nullable field needs
 * a null check at each use. Instances hold no state beyond these references.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.ButtonSound;
import com.rallenix.posberry.componentes.ImageButtonSound;
import com.rallenix.posberry.componentes.NumericEditText;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Binding for R.layout.activity_cierre_de_caja: topAppBar and the closing views that
 * CierreDeCajaActivity reads; the root must be a CoordinatorLayout.
 */
public final class ActivityCierreDeCajaBinding implements ViewBinding {
  /**
   * Same object bind received, already cast to its concrete type, so getRoot returns it without a
   * further cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * First id checked in bind, so a layout lacking it reports topAppBar even when other required
   * views are missing too.
   */
  @NonNull
  public final MaterialToolbar topAppBar;

  /**
   * May be null although textViewACredito is required, so code that uses the ACredito text cannot
   * assume this button exists.
   */
  @Nullable
  public final ImageButtonSound buttonACredito;

  @NonNull
  public final ButtonSound buttonAceptar;

  @Nullable
  public final ImageButtonSound buttonCargasCashless;

  /**
   * Optional while layoutMercadoPago and textViewMercadoPago are required; the same split holds
   * for the QRBind and Tarjetas buttons against their layouts and text views.
   */
  @Nullable
  public final ImageButtonSound buttonMercadoPago;

  @Nullable
  public final ImageButtonSound buttonQRBind;

  @NonNull
  public final ButtonSound buttonReport;

  @Nullable
  public final ImageButtonSound buttonTarjetas;

  @Nullable
  public final ImageButtonSound buttonWalletNFC;

  /**
   * Plain View with no narrower type, and optional like dividerCargasCashless.
   */
  @Nullable
  public final View divider11;

  @Nullable
  public final View dividerCargasCashless;

  /**
   * NumericEditText is a project type; bind only requires that a view with this id exists and is
   * assignable to it.
   */
  @NonNull
  public final NumericEditText editTextTotalEnBilletes;

  /**
   * layoutCargasCashless, buttonCargasCashless, dividerCargasCashless and
   * textViewCargasCashlessTotal are each looked up and null-checked separately, so a layout may
   * provide some of them without the others.
   */
  @Nullable
  public final LinearLayout layoutCargasCashless;

  @Nullable
  public final LinearLayout layoutCheque;

  /**
   * Required, unlike layoutCheque and layoutTransferencia, which may be absent.
   */
  @NonNull
  public final LinearLayout layoutEfectivo;

  @NonNull
  public final LinearLayout layoutMercadoPago;

  @NonNull
  public final LinearLayout layoutQRBind;

  @NonNull
  public final LinearLayout layoutSaldoDeCaja;

  @NonNull
  public final LinearLayout layoutTarjetas;

  @Nullable
  public final LinearLayout layoutTransferencia;

  @NonNull
  public final LinearLayout layoutVentas;

  @Nullable
  public final LinearLayout layoutWalletNFC;

  /**
   * Optional, as are textTransferenciaEfectivo and textViewWalletNFC; showing a value in them
   * needs a null check first.
   */
  @Nullable
  public final TextView textChequeEfectivo;

  @Nullable
  public final TextView textTransferenciaEfectivo;

  @NonNull
  public final TextView textViewACredito;

  @Nullable
  public final TextView textViewCargasCashlessTotal;

  @NonNull
  public final TextView textViewEfectivo;

  @NonNull
  public final TextView textViewFecha;

  @NonNull
  public final TextView textViewMercadoPago;

  @NonNull
  public final TextView textViewMovimientosDeCaja;

  @NonNull
  public final TextView textViewOperador;

  @NonNull
  public final TextView textViewPOS;

  @NonNull
  public final TextView textViewQRBind;

  @NonNull
  public final TextView textViewSaldoDeCaja;

  @NonNull
  public final TextView textViewSaldoInicial;

  @NonNull
  public final TextView textViewTarjetas;

  @NonNull
  public final TextView textViewVentas;

  @Nullable
  public final TextView textViewWalletNFC;

  private ActivityCierreDeCajaBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialToolbar topAppBar,
      @Nullable ImageButtonSound buttonACredito,
      @NonNull ButtonSound buttonAceptar,
      @Nullable ImageButtonSound buttonCargasCashless,
      @Nullable ImageButtonSound buttonMercadoPago,
      @Nullable ImageButtonSound buttonQRBind,
      @NonNull ButtonSound buttonReport,
      @Nullable ImageButtonSound buttonTarjetas,
      @Nullable ImageButtonSound buttonWalletNFC,
      @Nullable View divider11,
      @Nullable View dividerCargasCashless,
      @NonNull NumericEditText editTextTotalEnBilletes,
      @Nullable LinearLayout layoutCargasCashless,
      @Nullable LinearLayout layoutCheque,
      @NonNull LinearLayout layoutEfectivo,
      @NonNull LinearLayout layoutMercadoPago,
      @NonNull LinearLayout layoutQRBind,
      @NonNull LinearLayout layoutSaldoDeCaja,
      @NonNull LinearLayout layoutTarjetas,
      @Nullable LinearLayout layoutTransferencia,
      @NonNull LinearLayout layoutVentas,
      @Nullable LinearLayout layoutWalletNFC,
      @Nullable TextView textChequeEfectivo,
      @Nullable TextView textTransferenciaEfectivo,
      @NonNull TextView textViewACredito,
      @Nullable TextView textViewCargasCashlessTotal,
      @NonNull TextView textViewEfectivo,
      @NonNull TextView textViewFecha,
      @NonNull TextView textViewMercadoPago,
      @NonNull TextView textViewMovimientosDeCaja,
      @NonNull TextView textViewOperador,
      @NonNull TextView textViewPOS,
      @NonNull TextView textViewQRBind,
      @NonNull TextView textViewSaldoDeCaja,
      @NonNull TextView textViewSaldoInicial,
      @NonNull TextView textViewTarjetas,
      @NonNull TextView textViewVentas,
      @Nullable TextView textViewWalletNFC) {
    this.rootView = rootView;
    this.topAppBar = topAppBar;
    this.buttonACredito = buttonACredito;
    this.buttonAceptar = buttonAceptar;
    this.buttonCargasCashless = buttonCargasCashless;
    this.buttonMercadoPago = buttonMercadoPago;
    this.buttonQRBind = buttonQRBind;
    this.buttonReport = buttonReport;
    this.buttonTarjetas = buttonTarjetas;
    this.buttonWalletNFC = buttonWalletNFC;
    this.divider11 = divider11;
    this.dividerCargasCashless = dividerCargasCashless;
    this.editTextTotalEnBilletes = editTextTotalEnBilletes;
    this.layoutCargasCashless = layoutCargasCashless;
    this.layoutCheque = layoutCheque;
    this.layoutEfectivo = layoutEfectivo;
    this.layoutMercadoPago = layoutMercadoPago;
    this.layoutQRBind = layoutQRBind;
    this.layoutSaldoDeCaja = layoutSaldoDeCaja;
    this.layoutTarjetas = layoutTarjetas;
    this.layoutTransferencia = layoutTransferencia;
    this.layoutVentas = layoutVentas;
    this.layoutWalletNFC = layoutWalletNFC;
    this.textChequeEfectivo = textChequeEfectivo;
    this.textTransferenciaEfectivo = textTransferenciaEfectivo;
    this.textViewACredito = textViewACredito;
    this.textViewCargasCashlessTotal = textViewCargasCashlessTotal;
    this.textViewEfectivo = textViewEfectivo;
    this.textViewFecha = textViewFecha;
    this.textViewMercadoPago = textViewMercadoPago;
    this.textViewMovimientosDeCaja = textViewMovimientosDeCaja;
    this.textViewOperador = textViewOperador;
    this.textViewPOS = textViewPOS;
    this.textViewQRBind = textViewQRBind;
    this.textViewSaldoDeCaja = textViewSaldoDeCaja;
    this.textViewSaldoInicial = textViewSaldoInicial;
    this.textViewTarjetas = textViewTarjetas;
    this.textViewVentas = textViewVentas;
    this.textViewWalletNFC = textViewWalletNFC;
  }

  /**
   * Returns the root given to bind, typed as CoordinatorLayout.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root's layout_ attributes from the XML get no parent to be turned into
   * LayoutParams.
   */
  @NonNull
  public static ActivityCierreDeCajaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCierreDeCajaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; a non-null parent only supplies LayoutParams here.
    View root = inflater.inflate(R.layout.activity_cierre_de_caja, parent, false);
    // parent must be non-null when attachToParent is true, since it is used here without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Called after any attach, so a missing required view throws with the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityCierreDeCajaBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the id that caused a break can be resolved to a name
    // afterwards.
    int id;
    // If a required view is missing, the break skips construction and the throw names it. The cast below
    // throws ClassCastException for a root of any other type.
    missingId: {
      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      // Optional lookups overwrite id too, but a failing required lookup assigns its own id before
      // breaking; for example, with both buttonACredito and buttonAceptar absent, id is
      // R.id.buttonAceptar at the break, so the message always names a required view.
      id = R.id.buttonACredito;
      ImageButtonSound buttonACredito = ViewBindings.findChildViewById(rootView, id);

      id = R.id.buttonAceptar;
      ButtonSound buttonAceptar = ViewBindings.findChildViewById(rootView, id);
      if (buttonAceptar == null) {
        break missingId;
      }

      id = R.id.buttonCargasCashless;
      ImageButtonSound buttonCargasCashless = ViewBindings.findChildViewById(rootView, id);

      id = R.id.buttonMercadoPago;
      ImageButtonSound buttonMercadoPago = ViewBindings.findChildViewById(rootView, id);

      id = R.id.buttonQRBind;
      ImageButtonSound buttonQRBind = ViewBindings.findChildViewById(rootView, id);

      id = R.id.buttonReport;
      ButtonSound buttonReport = ViewBindings.findChildViewById(rootView, id);
      if (buttonReport == null) {
        break missingId;
      }

      id = R.id.buttonTarjetas;
      ImageButtonSound buttonTarjetas = ViewBindings.findChildViewById(rootView, id);

      id = R.id.buttonWalletNFC;
      ImageButtonSound buttonWalletNFC = ViewBindings.findChildViewById(rootView, id);

      id = R.id.divider11;
      View divider11 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.dividerCargasCashless;
      View dividerCargasCashless = ViewBindings.findChildViewById(rootView, id);

      // Required, so the caller can read or fill this field on every successful bind.
      id = R.id.editTextTotalEnBilletes;
      NumericEditText editTextTotalEnBilletes = ViewBindings.findChildViewById(rootView, id);
      if (editTextTotalEnBilletes == null) {
        break missingId;
      }

      id = R.id.layoutCargasCashless;
      LinearLayout layoutCargasCashless = ViewBindings.findChildViewById(rootView, id);

      id = R.id.layoutCheque;
      LinearLayout layoutCheque = ViewBindings.findChildViewById(rootView, id);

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

      id = R.id.layoutTarjetas;
      LinearLayout layoutTarjetas = ViewBindings.findChildViewById(rootView, id);
      if (layoutTarjetas == null) {
        break missingId;
      }

      id = R.id.layoutTransferencia;
      LinearLayout layoutTransferencia = ViewBindings.findChildViewById(rootView, id);

      id = R.id.layoutVentas;
      LinearLayout layoutVentas = ViewBindings.findChildViewById(rootView, id);
      if (layoutVentas == null) {
        break missingId;
      }

      id = R.id.layoutWalletNFC;
      LinearLayout layoutWalletNFC = ViewBindings.findChildViewById(rootView, id);

      id = R.id.textChequeEfectivo;
      TextView textChequeEfectivo = ViewBindings.findChildViewById(rootView, id);

      id = R.id.textTransferenciaEfectivo;
      TextView textTransferenciaEfectivo = ViewBindings.findChildViewById(rootView, id);

      id = R.id.textViewACredito;
      TextView textViewACredito = ViewBindings.findChildViewById(rootView, id);
      if (textViewACredito == null) {
        break missingId;
      }

      id = R.id.textViewCargasCashlessTotal;
      TextView textViewCargasCashlessTotal = ViewBindings.findChildViewById(rootView, id);

      id = R.id.textViewEfectivo;
      TextView textViewEfectivo = ViewBindings.findChildViewById(rootView, id);
      if (textViewEfectivo == null) {
        break missingId;
      }

      id = R.id.textViewFecha;
      TextView textViewFecha = ViewBindings.findChildViewById(rootView, id);
      if (textViewFecha == null) {
        break missingId;
      }

      id = R.id.textViewMercadoPago;
      TextView textViewMercadoPago = ViewBindings.findChildViewById(rootView, id);
      if (textViewMercadoPago == null) {
        break missingId;
      }

      id = R.id.textViewMovimientosDeCaja;
      TextView textViewMovimientosDeCaja = ViewBindings.findChildViewById(rootView, id);
      if (textViewMovimientosDeCaja == null) {
        break missingId;
      }

      id = R.id.textViewOperador;
      TextView textViewOperador = ViewBindings.findChildViewById(rootView, id);
      if (textViewOperador == null) {
        break missingId;
      }

      id = R.id.textViewPOS;
      TextView textViewPOS = ViewBindings.findChildViewById(rootView, id);
      if (textViewPOS == null) {
        break missingId;
      }

      id = R.id.textViewQRBind;
      TextView textViewQRBind = ViewBindings.findChildViewById(rootView, id);
      if (textViewQRBind == null) {
        break missingId;
      }

      id = R.id.textViewSaldoDeCaja;
      TextView textViewSaldoDeCaja = ViewBindings.findChildViewById(rootView, id);
      if (textViewSaldoDeCaja == null) {
        break missingId;
      }

      id = R.id.textViewSaldoInicial;
      TextView textViewSaldoInicial = ViewBindings.findChildViewById(rootView, id);
      if (textViewSaldoInicial == null) {
        break missingId;
      }

      id = R.id.textViewTarjetas;
      TextView textViewTarjetas = ViewBindings.findChildViewById(rootView, id);
      if (textViewTarjetas == null) {
        break missingId;
      }

      id = R.id.textViewVentas;
      TextView textViewVentas = ViewBindings.findChildViewById(rootView, id);
      if (textViewVentas == null) {
        break missingId;
      }

      // Last lookup; the id it leaves is never read because the constructor call follows
      // unconditionally.
      id = R.id.textViewWalletNFC;
      TextView textViewWalletNFC = ViewBindings.findChildViewById(rootView, id);

      // Optional views that were not found are passed here as null and stored as is.
      return new ActivityCierreDeCajaBinding((CoordinatorLayout) rootView, topAppBar,
          buttonACredito, buttonAceptar, buttonCargasCashless, buttonMercadoPago,
          buttonQRBind, buttonReport, buttonTarjetas, buttonWalletNFC, divider11,
          dividerCargasCashless, editTextTotalEnBilletes, layoutCargasCashless, layoutCheque,
          layoutEfectivo, layoutMercadoPago, layoutQRBind, layoutSaldoDeCaja, layoutTarjetas,
          layoutTransferencia, layoutVentas, layoutWalletNFC, textChequeEfectivo,
          textTransferenciaEfectivo, textViewACredito, textViewCargasCashlessTotal,
          textViewEfectivo, textViewFecha, textViewMercadoPago, textViewMovimientosDeCaja,
          textViewOperador, textViewPOS, textViewQRBind, textViewSaldoDeCaja,
          textViewSaldoInicial, textViewTarjetas, textViewVentas, textViewWalletNFC);
    }
    // Yields the full package:type/entry name, such as com.rallenix.posberry:id/textViewPOS.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports only the first missing required view in lookup order; others are found only on later
    // runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
