/*
 * Binds the views of the activity_standard_cashless layout to typed, final fields so callers can
 * reach them without their own id lookups. Callers get an instance from one of the two inflate
 * methods, which inflate the layout and pass its root to bind, or by calling bind directly on a
 * root they already have. bind finds each view by id in a fixed order, and the first required view
 * it cannot find stops the process with an exception that names that view's resource. Five views
 * are optional and may be null; the other sixty are required. The root must be a LinearLayout.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.ButtonSound;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Holds one reference per id'd view in the layout plus the root. Every field is final and is set
 * once by the private constructor, so an instance is a fixed snapshot of one inflated view tree
 * and never follows later changes to that tree.
 */
public final class ActivityStandardCashlessBinding implements ViewBinding {
  /**
   * The top of the bound view tree. bind casts the view it is given to LinearLayout, so binding a
   * root of any other class fails with a ClassCastException before this field is set.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This and the other non-null fields are never null on a built instance, because bind throws
   * before construction if any of them is missing.
   */
  @NonNull
  public final MaterialButton btnCancelarNFC;

  @NonNull
  public final MaterialButton btnHistorialAnterior;

  @NonNull
  public final MaterialButton btnHistorialSiguiente;

  @NonNull
  public final MaterialButton btnLeerTag;

  @NonNull
  public final MaterialButton btnReintentarEscritura;

  @NonNull
  public final MaterialButton btnReintentarNFC;

  @NonNull
  public final MaterialButton btnRetirarEfectivo;

  @NonNull
  public final MaterialButton btnTabCargar;

  @NonNull
  public final MaterialButton btnTabRetirar;

  @NonNull
  public final MaterialButton btnVerMas;

  /**
   * button0 through button9, buttonBorrar and buttonPunto are twelve ButtonSound fields, all
   * required, so a layout variant that drops any of them makes bind throw.
   */
  @NonNull
  public final ButtonSound button0;

  @NonNull
  public final ButtonSound button1;

  @NonNull
  public final ButtonSound button2;

  @NonNull
  public final ButtonSound button3;

  @NonNull
  public final ButtonSound button4;

  @NonNull
  public final ButtonSound button5;

  @NonNull
  public final ButtonSound button6;

  @NonNull
  public final ButtonSound button7;

  @NonNull
  public final ButtonSound button8;

  @NonNull
  public final ButtonSound button9;

  @NonNull
  public final ButtonSound buttonBorrar;

  @NonNull
  public final ButtonSound buttonPunto;

  /**
   * Optional: bind looks it up but has no null check for it, so it is null when the layout has no
   * view with this id, and callers must test it before use.
   */
  @Nullable
  public final MaterialCardView cardCortesia;

  @NonNull
  public final MaterialCardView cardHistorial;

  @NonNull
  public final MaterialCardView cardOperacionNFC;

  @NonNull
  public final MaterialCardView cardPagoPendiente;

  @NonNull
  public final LinearLayout cardSaldoBackground;

  /**
   * Optional like cardCortesia: null when the id is absent from the inflated layout, so every use
   * needs a null check.
   */
  @Nullable
  public final MaterialCheckBox cbCargaCortesia;

  @NonNull
  public final MaterialCheckBox cbRetirarTodo;

  @NonNull
  public final LinearLayout containerModoCargar;

  @NonNull
  public final LinearLayout containerModoRetirar;

  @NonNull
  public final EditText etMonto;

  @NonNull
  public final ImageView ivDiscrepanciaIcon;

  @NonNull
  public final LinearLayout layoutCostoTarjeta;

  @NonNull
  public final LinearLayout layoutDesgloseSaldo;

  @NonNull
  public final LinearLayout layoutDiscrepancia;

  @NonNull
  public final LinearLayout layoutPaginacion;

  @NonNull
  public final LinearLayout layoutPaymentMethods;

  /**
   * Optional: bind accepts a null lookup result here, unlike the other LinearLayout fields, which
   * are all required.
   */
  @Nullable
  public final LinearLayout layoutResumenSaldo;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final RecyclerView rvHistorial;

  @NonNull
  public final RecyclerView rvPaymentMethods;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Declared as a LinearLayout, so bind fails with a ClassCastException if the view carrying this
   * id in the layout is of another class.
   */
  @NonNull
  public final LinearLayout tilMonto;

  @NonNull
  public final MaterialButtonToggleGroup toggleGroupOperacion;

  @NonNull
  public final MaterialToolbar topAppBar;

  @NonNull
  public final TextView tvContadorMovimientos;

  @NonNull
  public final TextView tvCostoTarjeta;

  @NonNull
  public final TextView tvDiscrepancia;

  @NonNull
  public final TextView tvEstadoNFC;

  @NonNull
  public final TextView tvMensajeNFC;

  @NonNull
  public final TextView tvMontoDisplay;

  @NonNull
  public final TextView tvMontoLabel;

  /**
   * Optional TextView: may be null after bind, so setting its text without a check throws when the
   * id is missing.
   */
  @Nullable
  public final TextView tvMontoNFC;

  @NonNull
  public final TextView tvMontoPendiente;

  @NonNull
  public final TextView tvNetoLocal;

  /**
   * Optional TextView, null when the layout has no view with this id.
   */
  @Nullable
  public final TextView tvOrigenPagoNFC;

  @NonNull
  public final TextView tvSaldoActual;

  @NonNull
  public final TextView tvSaldoCortesia;

  @NonNull
  public final TextView tvSaldoNormal;

  @NonNull
  public final TextView tvSinMovimientos;

  @NonNull
  public final TextView tvTimerNFC;

  @NonNull
  public final TextView tvTituloOperacion;

  @NonNull
  public final TextView tvTotalCargas;

  @NonNull
  public final TextView tvTotalConsumos;

  /**
   * Private, so bind is the only way to build an instance. It takes sixty-six arguments in the
   * same order as the fields, and many of them share a type, so swapping two arguments in the call
   * from bind would still compile while wiring fields to the wrong views.
   */
  private ActivityStandardCashlessBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCancelarNFC, @NonNull MaterialButton btnHistorialAnterior,
      @NonNull MaterialButton btnHistorialSiguiente, @NonNull MaterialButton btnLeerTag,
      @NonNull MaterialButton btnReintentarEscritura, @NonNull MaterialButton btnReintentarNFC,
      @NonNull MaterialButton btnRetirarEfectivo, @NonNull MaterialButton btnTabCargar,
      @NonNull MaterialButton btnTabRetirar, @NonNull MaterialButton btnVerMas,
      @NonNull ButtonSound button0, @NonNull ButtonSound button1, @NonNull ButtonSound button2,
      @NonNull ButtonSound button3, @NonNull ButtonSound button4, @NonNull ButtonSound button5,
      @NonNull ButtonSound button6, @NonNull ButtonSound button7, @NonNull ButtonSound button8,
      @NonNull ButtonSound button9, @NonNull ButtonSound buttonBorrar,
      @NonNull ButtonSound buttonPunto, @Nullable MaterialCardView cardCortesia,
      @NonNull MaterialCardView cardHistorial, @NonNull MaterialCardView cardOperacionNFC,
      @NonNull MaterialCardView cardPagoPendiente, @NonNull LinearLayout cardSaldoBackground,
      @Nullable MaterialCheckBox cbCargaCortesia, @NonNull MaterialCheckBox cbRetirarTodo,
      @NonNull LinearLayout containerModoCargar, @NonNull LinearLayout containerModoRetirar,
      @NonNull EditText etMonto, @NonNull ImageView ivDiscrepanciaIcon,
      @NonNull LinearLayout layoutCostoTarjeta, @NonNull LinearLayout layoutDesgloseSaldo,
      @NonNull LinearLayout layoutDiscrepancia, @NonNull LinearLayout layoutPaginacion,
      @NonNull LinearLayout layoutPaymentMethods, @Nullable LinearLayout layoutResumenSaldo,
      @NonNull CircularProgressIndicator progressIndicator, @NonNull RecyclerView rvHistorial,
      @NonNull RecyclerView rvPaymentMethods, @NonNull ScrollView scrollView,
      @NonNull LinearLayout tilMonto, @NonNull MaterialButtonToggleGroup toggleGroupOperacion,
      @NonNull MaterialToolbar topAppBar, @NonNull TextView tvContadorMovimientos,
      @NonNull TextView tvCostoTarjeta, @NonNull TextView tvDiscrepancia,
      @NonNull TextView tvEstadoNFC, @NonNull TextView tvMensajeNFC,
      @NonNull TextView tvMontoDisplay, @NonNull TextView tvMontoLabel,
      @Nullable TextView tvMontoNFC, @NonNull TextView tvMontoPendiente,
      @NonNull TextView tvNetoLocal, @Nullable TextView tvOrigenPagoNFC,
      @NonNull TextView tvSaldoActual, @NonNull TextView tvSaldoCortesia,
      @NonNull TextView tvSaldoNormal, @NonNull TextView tvSinMovimientos,
      @NonNull TextView tvTimerNFC, @NonNull TextView tvTituloOperacion,
      @NonNull TextView tvTotalCargas, @NonNull TextView tvTotalConsumos) {
    // Only the references are stored. The views stay owned by the view tree under rootView.
    this.rootView = rootView;
    this.btnCancelarNFC = btnCancelarNFC;
    this.btnHistorialAnterior = btnHistorialAnterior;
    this.btnHistorialSiguiente = btnHistorialSiguiente;
    this.btnLeerTag = btnLeerTag;
    this.btnReintentarEscritura = btnReintentarEscritura;
    this.btnReintentarNFC = btnReintentarNFC;
    this.btnRetirarEfectivo = btnRetirarEfectivo;
    this.btnTabCargar = btnTabCargar;
    this.btnTabRetirar = btnTabRetirar;
    this.btnVerMas = btnVerMas;
    this.button0 = button0;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.button6 = button6;
    this.button7 = button7;
    this.button8 = button8;
    this.button9 = button9;
    this.buttonBorrar = buttonBorrar;
    this.buttonPunto = buttonPunto;
    this.cardCortesia = cardCortesia;
    this.cardHistorial = cardHistorial;
    this.cardOperacionNFC = cardOperacionNFC;
    this.cardPagoPendiente = cardPagoPendiente;
    this.cardSaldoBackground = cardSaldoBackground;
    this.cbCargaCortesia = cbCargaCortesia;
    this.cbRetirarTodo = cbRetirarTodo;
    this.containerModoCargar = containerModoCargar;
    this.containerModoRetirar = containerModoRetirar;
    this.etMonto = etMonto;
    this.ivDiscrepanciaIcon = ivDiscrepanciaIcon;
    this.layoutCostoTarjeta = layoutCostoTarjeta;
    this.layoutDesgloseSaldo = layoutDesgloseSaldo;
    this.layoutDiscrepancia = layoutDiscrepancia;
    this.layoutPaginacion = layoutPaginacion;
    this.layoutPaymentMethods = layoutPaymentMethods;
    this.layoutResumenSaldo = layoutResumenSaldo;
    this.progressIndicator = progressIndicator;
    this.rvHistorial = rvHistorial;
    this.rvPaymentMethods = rvPaymentMethods;
    this.scrollView = scrollView;
    this.tilMonto = tilMonto;
    this.toggleGroupOperacion = toggleGroupOperacion;
    this.topAppBar = topAppBar;
    this.tvContadorMovimientos = tvContadorMovimientos;
    this.tvCostoTarjeta = tvCostoTarjeta;
    this.tvDiscrepancia = tvDiscrepancia;
    this.tvEstadoNFC = tvEstadoNFC;
    this.tvMensajeNFC = tvMensajeNFC;
    this.tvMontoDisplay = tvMontoDisplay;
    this.tvMontoLabel = tvMontoLabel;
    this.tvMontoNFC = tvMontoNFC;
    this.tvMontoPendiente = tvMontoPendiente;
    this.tvNetoLocal = tvNetoLocal;
    this.tvOrigenPagoNFC = tvOrigenPagoNFC;
    this.tvSaldoActual = tvSaldoActual;
    this.tvSaldoCortesia = tvSaldoCortesia;
    this.tvSaldoNormal = tvSaldoNormal;
    this.tvSinMovimientos = tvSinMovimientos;
    this.tvTimerNFC = tvTimerNFC;
    this.tvTituloOperacion = tvTituloOperacion;
    this.tvTotalCargas = tvTotalCargas;
    this.tvTotalConsumos = tvTotalConsumos;
  }

  /**
   * The covariant LinearLayout return type narrows ViewBinding's View, so callers can use
   * LinearLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the inflated root gets no layout params from a parent and
   * is not attached anywhere.
   */
  @NonNull
  public static ActivityStandardCashlessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is non-null, it only supplies layout params during inflation; attaching is done
   * separately below. If attachToParent is true and parent is null, the addView call throws a
   * NullPointerException.
   */
  @NonNull
  public static ActivityStandardCashlessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot always false. LayoutInflater then returns the layout's own root
    // rather than the parent, which is the view that bind must receive.
    View root = inflater.inflate(R.layout.activity_standard_cashless, parent, false);
    // Attaches only after inflation, so when attachToParent is true the returned binding's root is
    // already a child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing required view raises the exception from bind here, after the root may already
    // have been added to parent.
    return bind(root);
  }

  /**
   * Looks up each view under rootView by id, one at a time in field order, and passes them all to
   * the constructor. It returns only if every required view was found. The lookups search below
   * the given root, so rootView has to be the top of this layout's tree.
   */
  @NonNull
  public static ActivityStandardCashlessBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id; optional views may stay null.
    int id;
    // The labeled block gives one shared failure exit. The success path returns from inside the
    // block, so the code after it runs only after a break, and at that point id holds the id whose
    // lookup failed.
    missingId: {
      // id is set before each lookup so that a break leaves it naming the view just searched for.
      // For example, if btnCancelarNFC and btnHistorialAnterior are found but
      // btnHistorialSiguiente is not, id equals R.id.btnHistorialSiguiente when the block is left.
      id = R.id.btnCancelarNFC;
      MaterialButton btnCancelarNFC = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelarNFC == null) {
        break missingId;
      }

      id = R.id.btnHistorialAnterior;
      MaterialButton btnHistorialAnterior = ViewBindings.findChildViewById(rootView, id);
      if (btnHistorialAnterior == null) {
        break missingId;
      }

      id = R.id.btnHistorialSiguiente;
      MaterialButton btnHistorialSiguiente = ViewBindings.findChildViewById(rootView, id);
      if (btnHistorialSiguiente == null) {
        break missingId;
      }

      id = R.id.btnLeerTag;
      MaterialButton btnLeerTag = ViewBindings.findChildViewById(rootView, id);
      if (btnLeerTag == null) {
        break missingId;
      }

      id = R.id.btnReintentarEscritura;
      MaterialButton btnReintentarEscritura = ViewBindings.findChildViewById(rootView, id);
      if (btnReintentarEscritura == null) {
        break missingId;
      }

      id = R.id.btnReintentarNFC;
      MaterialButton btnReintentarNFC = ViewBindings.findChildViewById(rootView, id);
      if (btnReintentarNFC == null) {
        break missingId;
      }

      id = R.id.btnRetirarEfectivo;
      MaterialButton btnRetirarEfectivo = ViewBindings.findChildViewById(rootView, id);
      if (btnRetirarEfectivo == null) {
        break missingId;
      }

      id = R.id.btnTabCargar;
      MaterialButton btnTabCargar = ViewBindings.findChildViewById(rootView, id);
      if (btnTabCargar == null) {
        break missingId;
      }

      id = R.id.btnTabRetirar;
      MaterialButton btnTabRetirar = ViewBindings.findChildViewById(rootView, id);
      if (btnTabRetirar == null) {
        break missingId;
      }

      id = R.id.btnVerMas;
      MaterialButton btnVerMas = ViewBindings.findChildViewById(rootView, id);
      if (btnVerMas == null) {
        break missingId;
      }

      // The twelve ButtonSound lookups that follow are all required; any one of them returning
      // null ends the block with that button's id.
      id = R.id.button0;
      ButtonSound button0 = ViewBindings.findChildViewById(rootView, id);
      if (button0 == null) {
        break missingId;
      }

      id = R.id.button1;
      ButtonSound button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      ButtonSound button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button3;
      ButtonSound button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.button4;
      ButtonSound button4 = ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.button5;
      ButtonSound button5 = ViewBindings.findChildViewById(rootView, id);
      if (button5 == null) {
        break missingId;
      }

      id = R.id.button6;
      ButtonSound button6 = ViewBindings.findChildViewById(rootView, id);
      if (button6 == null) {
        break missingId;
      }

      id = R.id.button7;
      ButtonSound button7 = ViewBindings.findChildViewById(rootView, id);
      if (button7 == null) {
        break missingId;
      }

      id = R.id.button8;
      ButtonSound button8 = ViewBindings.findChildViewById(rootView, id);
      if (button8 == null) {
        break missingId;
      }

      id = R.id.button9;
      ButtonSound button9 = ViewBindings.findChildViewById(rootView, id);
      if (button9 == null) {
        break missingId;
      }

      id = R.id.buttonBorrar;
      ButtonSound buttonBorrar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBorrar == null) {
        break missingId;
      }

      id = R.id.buttonPunto;
      ButtonSound buttonPunto = ViewBindings.findChildViewById(rootView, id);
      if (buttonPunto == null) {
        break missingId;
      }

      // No null check follows, so a missing cardCortesia is passed on as null. Overwriting id here
      // is harmless, because the next assignment replaces it before any break can happen.
      id = R.id.cardCortesia;
      MaterialCardView cardCortesia = ViewBindings.findChildViewById(rootView, id);

      id = R.id.cardHistorial;
      MaterialCardView cardHistorial = ViewBindings.findChildViewById(rootView, id);
      if (cardHistorial == null) {
        break missingId;
      }

      id = R.id.cardOperacionNFC;
      MaterialCardView cardOperacionNFC = ViewBindings.findChildViewById(rootView, id);
      if (cardOperacionNFC == null) {
        break missingId;
      }

      id = R.id.cardPagoPendiente;
      MaterialCardView cardPagoPendiente = ViewBindings.findChildViewById(rootView, id);
      if (cardPagoPendiente == null) {
        break missingId;
      }

      id = R.id.cardSaldoBackground;
      // Stored in a field named like a card, but looked up and typed as a LinearLayout, so the
      // view with this id must be a LinearLayout.
      LinearLayout cardSaldoBackground = ViewBindings.findChildViewById(rootView, id);
      if (cardSaldoBackground == null) {
        break missingId;
      }

      // Optional lookup with no break: cbCargaCortesia may reach the constructor as null, while
      // cbRetirarTodo, looked up right after, is required.
      id = R.id.cbCargaCortesia;
      MaterialCheckBox cbCargaCortesia = ViewBindings.findChildViewById(rootView, id);

      id = R.id.cbRetirarTodo;
      MaterialCheckBox cbRetirarTodo = ViewBindings.findChildViewById(rootView, id);
      if (cbRetirarTodo == null) {
        break missingId;
      }

      id = R.id.containerModoCargar;
      LinearLayout containerModoCargar = ViewBindings.findChildViewById(rootView, id);
      if (containerModoCargar == null) {
        break missingId;
      }

      id = R.id.containerModoRetirar;
      LinearLayout containerModoRetirar = ViewBindings.findChildViewById(rootView, id);
      if (containerModoRetirar == null) {
        break missingId;
      }

      id = R.id.etMonto;
      EditText etMonto = ViewBindings.findChildViewById(rootView, id);
      if (etMonto == null) {
        break missingId;
      }

      id = R.id.ivDiscrepanciaIcon;
      ImageView ivDiscrepanciaIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDiscrepanciaIcon == null) {
        break missingId;
      }

      id = R.id.layoutCostoTarjeta;
      LinearLayout layoutCostoTarjeta = ViewBindings.findChildViewById(rootView, id);
      if (layoutCostoTarjeta == null) {
        break missingId;
      }

      id = R.id.layoutDesgloseSaldo;
      LinearLayout layoutDesgloseSaldo = ViewBindings.findChildViewById(rootView, id);
      if (layoutDesgloseSaldo == null) {
        break missingId;
      }

      id = R.id.layoutDiscrepancia;
      LinearLayout layoutDiscrepancia = ViewBindings.findChildViewById(rootView, id);
      if (layoutDiscrepancia == null) {
        break missingId;
      }

      id = R.id.layoutPaginacion;
      LinearLayout layoutPaginacion = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaginacion == null) {
        break missingId;
      }

      id = R.id.layoutPaymentMethods;
      LinearLayout layoutPaymentMethods = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaymentMethods == null) {
        break missingId;
      }

      id = R.id.layoutResumenSaldo;
      // Optional lookup: layoutResumenSaldo goes into the binding even when null.
      LinearLayout layoutResumenSaldo = ViewBindings.findChildViewById(rootView, id);

      id = R.id.progressIndicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.rvHistorial;
      RecyclerView rvHistorial = ViewBindings.findChildViewById(rootView, id);
      if (rvHistorial == null) {
        break missingId;
      }

      id = R.id.rvPaymentMethods;
      RecyclerView rvPaymentMethods = ViewBindings.findChildViewById(rootView, id);
      if (rvPaymentMethods == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tilMonto;
      // Typed as a LinearLayout; if the layout puts another class of view under this id, the
      // assignment fails with a ClassCastException rather than a break.
      LinearLayout tilMonto = ViewBindings.findChildViewById(rootView, id);
      if (tilMonto == null) {
        break missingId;
      }

      id = R.id.toggleGroupOperacion;
      MaterialButtonToggleGroup toggleGroupOperacion = ViewBindings.findChildViewById(rootView, id);
      if (toggleGroupOperacion == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      id = R.id.tvContadorMovimientos;
      TextView tvContadorMovimientos = ViewBindings.findChildViewById(rootView, id);
      if (tvContadorMovimientos == null) {
        break missingId;
      }

      id = R.id.tvCostoTarjeta;
      TextView tvCostoTarjeta = ViewBindings.findChildViewById(rootView, id);
      if (tvCostoTarjeta == null) {
        break missingId;
      }

      id = R.id.tvDiscrepancia;
      TextView tvDiscrepancia = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscrepancia == null) {
        break missingId;
      }

      id = R.id.tvEstadoNFC;
      TextView tvEstadoNFC = ViewBindings.findChildViewById(rootView, id);
      if (tvEstadoNFC == null) {
        break missingId;
      }

      id = R.id.tvMensajeNFC;
      TextView tvMensajeNFC = ViewBindings.findChildViewById(rootView, id);
      if (tvMensajeNFC == null) {
        break missingId;
      }

      id = R.id.tvMontoDisplay;
      TextView tvMontoDisplay = ViewBindings.findChildViewById(rootView, id);
      if (tvMontoDisplay == null) {
        break missingId;
      }

      id = R.id.tvMontoLabel;
      TextView tvMontoLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMontoLabel == null) {
        break missingId;
      }

      id = R.id.tvMontoNFC;
      // Optional lookup; a null result is kept and stored as is.
      TextView tvMontoNFC = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tvMontoPendiente;
      TextView tvMontoPendiente = ViewBindings.findChildViewById(rootView, id);
      if (tvMontoPendiente == null) {
        break missingId;
      }

      id = R.id.tvNetoLocal;
      TextView tvNetoLocal = ViewBindings.findChildViewById(rootView, id);
      if (tvNetoLocal == null) {
        break missingId;
      }

      id = R.id.tvOrigenPagoNFC;
      // Optional lookup, the fifth and last view that bind lets stay null.
      TextView tvOrigenPagoNFC = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tvSaldoActual;
      TextView tvSaldoActual = ViewBindings.findChildViewById(rootView, id);
      if (tvSaldoActual == null) {
        break missingId;
      }

      id = R.id.tvSaldoCortesia;
      TextView tvSaldoCortesia = ViewBindings.findChildViewById(rootView, id);
      if (tvSaldoCortesia == null) {
        break missingId;
      }

      id = R.id.tvSaldoNormal;
      TextView tvSaldoNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvSaldoNormal == null) {
        break missingId;
      }

      id = R.id.tvSinMovimientos;
      TextView tvSinMovimientos = ViewBindings.findChildViewById(rootView, id);
      if (tvSinMovimientos == null) {
        break missingId;
      }

      id = R.id.tvTimerNFC;
      TextView tvTimerNFC = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerNFC == null) {
        break missingId;
      }

      id = R.id.tvTituloOperacion;
      TextView tvTituloOperacion = ViewBindings.findChildViewById(rootView, id);
      if (tvTituloOperacion == null) {
        break missingId;
      }

      id = R.id.tvTotalCargas;
      TextView tvTotalCargas = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCargas == null) {
        break missingId;
      }

      // This is the last required check. Getting past it means all sixty required views were
      // found, and bind returns without leaving the block.
      id = R.id.tvTotalConsumos;
      TextView tvTotalConsumos = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalConsumos == null) {
        break missingId;
      }

      // The cast to LinearLayout happens here, after all lookups, so a root of the wrong class
      // passes every id check and only then fails with a ClassCastException instead of the
      // missing-view exception.
      return new ActivityStandardCashlessBinding((LinearLayout) rootView, btnCancelarNFC,
          btnHistorialAnterior, btnHistorialSiguiente, btnLeerTag, btnReintentarEscritura,
          btnReintentarNFC, btnRetirarEfectivo, btnTabCargar, btnTabRetirar, btnVerMas, button0,
          button1, button2, button3, button4, button5, button6, button7, button8, button9,
          buttonBorrar, buttonPunto, cardCortesia, cardHistorial, cardOperacionNFC,
          cardPagoPendiente, cardSaldoBackground, cbCargaCortesia, cbRetirarTodo,
          containerModoCargar, containerModoRetirar, etMonto, ivDiscrepanciaIcon,
          layoutCostoTarjeta, layoutDesgloseSaldo, layoutDiscrepancia, layoutPaginacion,
          layoutPaymentMethods, layoutResumenSaldo, progressIndicator, rvHistorial,
          rvPaymentMethods, scrollView, tilMonto, toggleGroupOperacion, topAppBar,
          tvContadorMovimientos, tvCostoTarjeta, tvDiscrepancia, tvEstadoNFC, tvMensajeNFC,
          tvMontoDisplay, tvMontoLabel, tvMontoNFC, tvMontoPendiente, tvNetoLocal,
          tvOrigenPagoNFC, tvSaldoActual, tvSaldoCortesia, tvSaldoNormal, tvSinMovimientos,
          tvTimerNFC, tvTituloOperacion, tvTotalCargas, tvTotalConsumos);
    }
    // Runs only after a break. It turns the numeric id into its full resource name for the
    // message, and Resources.getResourceName throws a NotFoundException if the id cannot be
    // resolved.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws a NullPointerException, not an IllegalStateException, and names only the first
    // missing view; any later missing views go unreported until that one exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
