/*
 * Holds typed references to the views of the activity_confirmar_standard_cashless layout so
 * callers do not repeat lookups by id. Both inflate overloads build the view tree and pass its
 * root to bind. bind finds fifteen required child views under a CoordinatorLayout root and hands
 * them, with the root, to the private constructor. Every reference is a final field set once. A
 * missing view makes bind throw at once, so no partly filled binding can exist.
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

public final class ActivityConfirmarStandardCashlessBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; it is typed CoordinatorLayout because bind casts
   * the root to that class before storing it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LottieAnimationView animationTapNFC;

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
  public final LinearLayout contentLayout;

  @NonNull
  public final MaterialToolbar topAppBar;

  @NonNull
  public final TextView tvMensaje;

  @NonNull
  public final TextView tvMensajeSecundario;

  @NonNull
  public final TextView tvMontoCobrado;

  @NonNull
  public final TextView tvSaldoAnterior;

  @NonNull
  public final TextView tvSaldoNuevo;

  @NonNull
  public final TextView tvTituloCard;

  @NonNull
  public final TextView tvTotal;

  /**
   * Private so that instances come only from bind, after every view has been checked non-null;
   * arguments follow the order of the field declarations.
   */
  private ActivityConfirmarStandardCashlessBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LottieAnimationView animationTapNFC, @NonNull MaterialButton btnCancelarError,
      @NonNull MaterialButton btnReintentarError, @NonNull MaterialCardView cardPrincipal,
      @NonNull LinearLayout containerBotonesError, @NonNull LinearLayout containerDetalles,
      @NonNull LinearLayout contentLayout, @NonNull MaterialToolbar topAppBar,
      @NonNull TextView tvMensaje, @NonNull TextView tvMensajeSecundario,
      @NonNull TextView tvMontoCobrado, @NonNull TextView tvSaldoAnterior,
      @NonNull TextView tvSaldoNuevo, @NonNull TextView tvTituloCard, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.animationTapNFC = animationTapNFC;
    this.btnCancelarError = btnCancelarError;
    this.btnReintentarError = btnReintentarError;
    this.cardPrincipal = cardPrincipal;
    this.containerBotonesError = containerBotonesError;
    this.containerDetalles = containerDetalles;
    this.contentLayout = contentLayout;
    this.topAppBar = topAppBar;
    this.tvMensaje = tvMensaje;
    this.tvMensajeSecundario = tvMensajeSecundario;
    this.tvMontoCobrado = tvMontoCobrado;
    this.tvSaldoAnterior = tvSaldoAnterior;
    this.tvSaldoNuevo = tvSaldoNuevo;
    this.tvTituloCard = tvTituloCard;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityConfirmarStandardCashlessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfirmarStandardCashlessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching is wanted. The parent still supplies layout params for the
    // root's layout attributes, and the call returns the inflated root itself instead of the
    // parent, which is the view bind must receive.
    View root = inflater.inflate(R.layout.activity_confirmar_standard_cashless, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a view already inflated from this layout; if the root is not a CoordinatorLayout, the
   * cast in the return throws ClassCastException.
   */
  @NonNull
  public static ActivityConfirmarStandardCashlessBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so on an early exit from the block it still holds the id of the
    // view that was not found.
    int id;
    // The labeled block lets each null check jump to the single error path after it; only a
    // complete set of views reaches the return inside.
    missingId: {
      id = R.id.animationTapNFC;
      // The search runs beneath rootView. The generic return is cast to the declared type, so a
      // view with this id but a different class fails with ClassCastException rather than null.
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

      id = R.id.tvMontoCobrado;
      TextView tvMontoCobrado = ViewBindings.findChildViewById(rootView, id);
      if (tvMontoCobrado == null) {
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

      // Reached only when all fifteen lookups returned a view.
      return new ActivityConfirmarStandardCashlessBinding((CoordinatorLayout) rootView,
          animationTapNFC, btnCancelarError, btnReintentarError, cardPrincipal,
          containerBotonesError, containerDetalles, contentLayout, topAppBar, tvMensaje,
          tvMensajeSecundario, tvMontoCobrado, tvSaldoAnterior, tvSaldoNuevo, tvTituloCard,
          tvTotal);
    }
    // Resolves the numeric id to its full resource name so the message names the view. Only the
    // first absent view in lookup order is reported: if tvSaldoNuevo and tvTotal were both
    // missing, the message would name tvSaldoNuevo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
