/*
 * Gives typed access to the seventeen views of the activity_reembolsar_cashless layout under a
 * CoordinatorLayout root. The two inflate overloads create the tree from that resource and route
 * its root through bind, which is also the entry point for a tree built elsewhere. bind searches
 * for the views one id at a time. Only when every search succeeds does it call the private
 * constructor, so a binding never holds a null field. A missing id instead ends the search with a
 * NullPointerException naming that id.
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

import com.airbnb.lottie.LottieAnimationView;
import com.rallenix.posberry.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ActivityReembolsarCashlessBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, which returns this exact object.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Public final reference into the tree under rootView; calls made through it, such as starting
   * this animation, act on the view that is displayed.
   */
  @NonNull
  public final LottieAnimationView animationTapNFC;

  /**
   * This and every public field below are assigned once in the constructor and are non-null by
   * construction, so callers can use them without null checks.
   */
  @NonNull
  public final MaterialButton btnCancelarError;

  @NonNull
  public final MaterialButton btnReintentarError;

  @NonNull
  public final MaterialCardView cardPrincipal;

  @NonNull
  public final LinearLayout containerBotonesError;

  @NonNull
  public final LinearLayout containerDetalles;

  @NonNull
  public final LinearLayout containerUidEsperado;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final MaterialToolbar topAppBar;

  @NonNull
  public final TextView tvMensaje;

  @NonNull
  public final TextView tvMensajeSecundario;

  @NonNull
  public final TextView tvMontoAcreditado;

  @NonNull
  public final TextView tvSaldoAnterior;

  @NonNull
  public final TextView tvSaldoNuevo;

  @NonNull
  public final TextView tvTituloCard;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvUidEsperado;

  /**
   * Stores the references exactly as bind passes them. Seven TextView parameters sit in a row, so
   * reordering arguments in bind's call would still compile while pointing, for instance,
   * tvSaldoAnterior at the view meant for tvSaldoNuevo.
   */
  private ActivityReembolsarCashlessBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LottieAnimationView animationTapNFC, @NonNull MaterialButton btnCancelarError,
      @NonNull MaterialButton btnReintentarError, @NonNull MaterialCardView cardPrincipal,
      @NonNull LinearLayout containerBotonesError, @NonNull LinearLayout containerDetalles,
      @NonNull LinearLayout containerUidEsperado, @NonNull LinearLayout contentLayout,
      @NonNull MaterialToolbar topAppBar, @NonNull TextView tvMensaje,
      @NonNull TextView tvMensajeSecundario, @NonNull TextView tvMontoAcreditado,
      @NonNull TextView tvSaldoAnterior, @NonNull TextView tvSaldoNuevo,
      @NonNull TextView tvTituloCard, @NonNull TextView tvTotal,
      @NonNull TextView tvUidEsperado) {
    this.rootView = rootView;
    this.animationTapNFC = animationTapNFC;
    this.btnCancelarError = btnCancelarError;
    this.btnReintentarError = btnReintentarError;
    this.cardPrincipal = cardPrincipal;
    this.containerBotonesError = containerBotonesError;
    this.containerDetalles = containerDetalles;
    this.containerUidEsperado = containerUidEsperado;
    this.contentLayout = contentLayout;
    this.topAppBar = topAppBar;
    this.tvMensaje = tvMensaje;
    this.tvMensajeSecundario = tvMensajeSecundario;
    this.tvMontoAcreditado = tvMontoAcreditado;
    this.tvSaldoAnterior = tvSaldoAnterior;
    this.tvSaldoNuevo = tvSaldoNuevo;
    this.tvTituloCard = tvTituloCard;
    this.tvTotal = tvTotal;
    this.tvUidEsperado = tvUidEsperado;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the stored root itself, typed as CoordinatorLayout so no cast is needed by callers.
    return rootView;
  }

  @NonNull
  public static ActivityReembolsarCashlessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReembolsarCashlessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false, since inflating with attach true returns the parent, and bind needs
    // the layout's own root to search and cast. The parent still lends its layout params.
    View root = inflater.inflate(R.layout.activity_reembolsar_cashless, parent, false);
    // Attachment happens by hand after inflation; attachToParent true with a null parent throws
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReembolsarCashlessBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Each failed search breaks out of this labeled block with id left on the failing id; the only
    // other exit is the return at the block's end.
    missingId: {
      // Searches run in this order and stop at the first miss. If btnCancelarError and tvTotal
      // were both missing, btnCancelarError would be named and tvTotal never looked up. A view
      // found under an id must also be of the declared class, or the assignment throws
      // ClassCastException.
      id = R.id.animationTapNFC;
      LottieAnimationView animationTapNFC = ViewBindings.findChildViewById(rootView, id);
      if (animationTapNFC == null) {
        break missingId;
      }

      id = R.id.btnCancelarError;
      MaterialButton btnCancelarError = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelarError == null) {
        break missingId;
      }

      id = R.id.btnReintentarError;
      MaterialButton btnReintentarError = ViewBindings.findChildViewById(rootView, id);
      if (btnReintentarError == null) {
        break missingId;
      }

      id = R.id.cardPrincipal;
      MaterialCardView cardPrincipal = ViewBindings.findChildViewById(rootView, id);
      if (cardPrincipal == null) {
        break missingId;
      }

      id = R.id.containerBotonesError;
      LinearLayout containerBotonesError = ViewBindings.findChildViewById(rootView, id);
      if (containerBotonesError == null) {
        break missingId;
      }

      id = R.id.containerDetalles;
      LinearLayout containerDetalles = ViewBindings.findChildViewById(rootView, id);
      if (containerDetalles == null) {
        break missingId;
      }

      id = R.id.containerUidEsperado;
      LinearLayout containerUidEsperado = ViewBindings.findChildViewById(rootView, id);
      if (containerUidEsperado == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      id = R.id.tvMensaje;
      TextView tvMensaje = ViewBindings.findChildViewById(rootView, id);
      if (tvMensaje == null) {
        break missingId;
      }

      id = R.id.tvMensajeSecundario;
      TextView tvMensajeSecundario = ViewBindings.findChildViewById(rootView, id);
      if (tvMensajeSecundario == null) {
        break missingId;
      }

      id = R.id.tvMontoAcreditado;
      TextView tvMontoAcreditado = ViewBindings.findChildViewById(rootView, id);
      if (tvMontoAcreditado == null) {
        break missingId;
      }

      id = R.id.tvSaldoAnterior;
      TextView tvSaldoAnterior = ViewBindings.findChildViewById(rootView, id);
      if (tvSaldoAnterior == null) {
        break missingId;
      }

      id = R.id.tvSaldoNuevo;
      TextView tvSaldoNuevo = ViewBindings.findChildViewById(rootView, id);
      if (tvSaldoNuevo == null) {
        break missingId;
      }

      id = R.id.tvTituloCard;
      TextView tvTituloCard = ViewBindings.findChildViewById(rootView, id);
      if (tvTituloCard == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tvUidEsperado;
      TextView tvUidEsperado = ViewBindings.findChildViewById(rootView, id);
      if (tvUidEsperado == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups returned non-null; the root cast is the last step
      // that can fail.
      return new ActivityReembolsarCashlessBinding((CoordinatorLayout) rootView, animationTapNFC,
          btnCancelarError, btnReintentarError, cardPrincipal, containerBotonesError,
          containerDetalles, containerUidEsperado, contentLayout, topAppBar, tvMensaje,
          tvMensajeSecundario, tvMontoAcreditado, tvSaldoAnterior, tvSaldoNuevo, tvTituloCard,
          tvTotal, tvUidEsperado);
    }
    // If the UID row is absent this yields, for example,
    // com.rallenix.posberry:id/containerUidEsperado.
    String missingId = rootView.getResources().getResourceName(id);
    // Reporting the failure here makes a layout lacking a required id fail at bind time, not later
    // when the field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
