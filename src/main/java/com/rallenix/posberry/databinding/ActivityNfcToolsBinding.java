/*
 * Binds the views of the activity_nfc_tools layout to typed, non-null fields so callers never look
 * them up by id themselves. Callers get an instance from either inflate overload, which builds the
 * view tree and hands its root to bind, or call bind on a tree that is already inflated. bind
 * resolves seventeen required ids in a fixed order, and only when every lookup succeeds does it
 * call the private constructor, which stores the views in final fields. getRoot then returns the
 * CoordinatorLayout that the caller puts on screen.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityNfcToolsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; its type is CoordinatorLayout because bind
   * casts the root to that type before constructing.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public view field is final and assigned once in the constructor, and none can be null
   * because bind constructs only after every lookup has returned a view.
   */
  @NonNull
  public final MaterialButton btnModoDiagnostico;

  @NonNull
  public final MaterialButton btnStressTest;

  @NonNull
  public final MaterialCardView cardBonificacionTarjeta;

  @NonNull
  public final MaterialCardView cardCostoTarjeta;

  @NonNull
  public final MaterialCardView cardLimitesCarga;

  @NonNull
  public final MaterialCardView cardWalletSwitch;

  @NonNull
  public final LinearLayout containerTools;

  @NonNull
  public final TextInputEditText etCostoTarjeta;

  @NonNull
  public final TextInputEditText etMontoBonificacion;

  @NonNull
  public final TextInputEditText etMontoMaximo;

  @NonNull
  public final TextInputEditText etMontoMinimo;

  @NonNull
  public final SwitchCompat switchCashless;

  @NonNull
  public final TextInputLayout tilCostoTarjeta;

  @NonNull
  public final TextInputLayout tilMontoBonificacion;

  @NonNull
  public final TextInputLayout tilMontoMaximo;

  @NonNull
  public final TextInputLayout tilMontoMinimo;

  @NonNull
  public final MaterialToolbar topAppBar;

  /**
   * Private so that bind is the only way to create an instance, which keeps the non-null promise
   * on every field; the argument order here must match the call at the end of bind.
   */
  private ActivityNfcToolsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnModoDiagnostico, @NonNull MaterialButton btnStressTest,
      @NonNull MaterialCardView cardBonificacionTarjeta,
      @NonNull MaterialCardView cardCostoTarjeta, @NonNull MaterialCardView cardLimitesCarga,
      @NonNull MaterialCardView cardWalletSwitch, @NonNull LinearLayout containerTools,
      @NonNull TextInputEditText etCostoTarjeta, @NonNull TextInputEditText etMontoBonificacion,
      @NonNull TextInputEditText etMontoMaximo, @NonNull TextInputEditText etMontoMinimo,
      @NonNull SwitchCompat switchCashless, @NonNull TextInputLayout tilCostoTarjeta,
      @NonNull TextInputLayout tilMontoBonificacion, @NonNull TextInputLayout tilMontoMaximo,
      @NonNull TextInputLayout tilMontoMinimo, @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.btnModoDiagnostico = btnModoDiagnostico;
    this.btnStressTest = btnStressTest;
    this.cardBonificacionTarjeta = cardBonificacionTarjeta;
    this.cardCostoTarjeta = cardCostoTarjeta;
    this.cardLimitesCarga = cardLimitesCarga;
    this.cardWalletSwitch = cardWalletSwitch;
    this.containerTools = containerTools;
    this.etCostoTarjeta = etCostoTarjeta;
    this.etMontoBonificacion = etMontoBonificacion;
    this.etMontoMaximo = etMontoMaximo;
    this.etMontoMinimo = etMontoMinimo;
    this.switchCashless = switchCashless;
    this.tilCostoTarjeta = tilCostoTarjeta;
    this.tilMontoBonificacion = tilMontoBonificacion;
    this.tilMontoMaximo = tilMontoMaximo;
    this.tilMontoMinimo = tilMontoMinimo;
    this.topAppBar = topAppBar;
  }

  /**
   * Returns the same root object that was given to bind, and the narrowed return type lets callers
   * use it as a CoordinatorLayout without casting.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a parent, and adding it to a window or
   * view is left to the caller.
   */
  @NonNull
  public static ActivityNfcToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNfcToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; a non-null parent still lets the inflater build layout
    // params that suit it, while the actual attaching is done by the explicit addView below, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_nfc_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root has already been added to parent when bind runs, so a missing view throws only
    // after the tree is attached.
    return bind(root);
  }

  /**
   * Works on any view tree whose descendants carry the seventeen required ids, for example one
   * inflated elsewhere from the same layout.
   */
  @NonNull
  public static ActivityNfcToolsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Each lookup that returns null breaks out of this block; for example, if both etMontoMinimo
    // and topAppBar are absent, the break happens at etMontoMinimo, so only that name is reported.
    missingId: {
      id = R.id.btnModoDiagnostico;
      MaterialButton btnModoDiagnostico = ViewBindings.findChildViewById(rootView, id);
      if (btnModoDiagnostico == null) {
        break missingId;
      }

      id = R.id.btnStressTest;
      MaterialButton btnStressTest = ViewBindings.findChildViewById(rootView, id);
      if (btnStressTest == null) {
        break missingId;
      }

      id = R.id.cardBonificacionTarjeta;
      MaterialCardView cardBonificacionTarjeta = ViewBindings.findChildViewById(rootView, id);
      if (cardBonificacionTarjeta == null) {
        break missingId;
      }

      id = R.id.cardCostoTarjeta;
      MaterialCardView cardCostoTarjeta = ViewBindings.findChildViewById(rootView, id);
      if (cardCostoTarjeta == null) {
        break missingId;
      }

      id = R.id.cardLimitesCarga;
      MaterialCardView cardLimitesCarga = ViewBindings.findChildViewById(rootView, id);
      if (cardLimitesCarga == null) {
        break missingId;
      }

      id = R.id.cardWalletSwitch;
      MaterialCardView cardWalletSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cardWalletSwitch == null) {
        break missingId;
      }

      id = R.id.containerTools;
      LinearLayout containerTools = ViewBindings.findChildViewById(rootView, id);
      if (containerTools == null) {
        break missingId;
      }

      id = R.id.etCostoTarjeta;
      TextInputEditText etCostoTarjeta = ViewBindings.findChildViewById(rootView, id);
      if (etCostoTarjeta == null) {
        break missingId;
      }

      id = R.id.etMontoBonificacion;
      TextInputEditText etMontoBonificacion = ViewBindings.findChildViewById(rootView, id);
      if (etMontoBonificacion == null) {
        break missingId;
      }

      id = R.id.etMontoMaximo;
      TextInputEditText etMontoMaximo = ViewBindings.findChildViewById(rootView, id);
      if (etMontoMaximo == null) {
        break missingId;
      }

      id = R.id.etMontoMinimo;
      TextInputEditText etMontoMinimo = ViewBindings.findChildViewById(rootView, id);
      if (etMontoMinimo == null) {
        break missingId;
      }

      id = R.id.switchCashless;
      SwitchCompat switchCashless = ViewBindings.findChildViewById(rootView, id);
      if (switchCashless == null) {
        break missingId;
      }

      id = R.id.tilCostoTarjeta;
      TextInputLayout tilCostoTarjeta = ViewBindings.findChildViewById(rootView, id);
      if (tilCostoTarjeta == null) {
        break missingId;
      }

      id = R.id.tilMontoBonificacion;
      TextInputLayout tilMontoBonificacion = ViewBindings.findChildViewById(rootView, id);
      if (tilMontoBonificacion == null) {
        break missingId;
      }

      id = R.id.tilMontoMaximo;
      TextInputLayout tilMontoMaximo = ViewBindings.findChildViewById(rootView, id);
      if (tilMontoMaximo == null) {
        break missingId;
      }

      id = R.id.tilMontoMinimo;
      TextInputLayout tilMontoMinimo = ViewBindings.findChildViewById(rootView, id);
      if (tilMontoMinimo == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed; the root itself must be a
      // CoordinatorLayout, otherwise the cast throws ClassCastException even though every child
      // view was found.
      return new ActivityNfcToolsBinding((CoordinatorLayout) rootView, btnModoDiagnostico,
          btnStressTest, cardBonificacionTarjeta, cardCostoTarjeta, cardLimitesCarga,
          cardWalletSwitch, containerTools, etCostoTarjeta, etMontoBonificacion, etMontoMaximo,
          etMontoMinimo, switchCashless, tilCostoTarjeta, tilMontoBonificacion, tilMontoMaximo,
          tilMontoMinimo, topAppBar);
    }
    // Reached only through a break, with id holding the first id that was not found;
    // getResourceName turns that integer into its readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller receives either a fully populated binding
    // or an exception, never a partial one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
