/*
 * Holds typed references to the eight child views of the activity_kiosco_pago_espera layout, all
 * of them required. The inflate methods create the layout and pass its root to bind. bind finds
 * each view once, throws if any is absent, and hands them to the private constructor, which only
 * stores them.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;

public final class ActivityKioscoPagoEsperaBinding implements ViewBinding {
  /**
   * Set from the view given to bind, cast to ConstraintLayout, and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is checked in bind, so none is null in a constructed instance.
   */
  @NonNull
  public final Button btnSimularCancelado;

  @NonNull
  public final Button btnSimularExito;

  @NonNull
  public final ImageView ivTarjeta;

  @NonNull
  public final LinearLayout layoutBotones;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvMensaje;

  @NonNull
  public final TextView tvMonto;

  @NonNull
  public final TextView tvMontoLabel;

  private ActivityKioscoPagoEsperaBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSimularCancelado, @NonNull Button btnSimularExito,
      @NonNull ImageView ivTarjeta, @NonNull LinearLayout layoutBotones,
      @NonNull ProgressBar progressBar, @NonNull TextView tvMensaje, @NonNull TextView tvMonto,
      @NonNull TextView tvMontoLabel) {
    this.rootView = rootView;
    this.btnSimularCancelado = btnSimularCancelado;
    this.btnSimularExito = btnSimularExito;
    this.ivTarjeta = ivTarjeta;
    this.layoutBotones = layoutBotones;
    this.progressBar = progressBar;
    this.tvMensaje = tvMensaje;
    this.tvMonto = tvMonto;
    this.tvMontoLabel = tvMontoLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKioscoPagoEsperaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKioscoPagoEsperaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies context for resolving layout attributes; attaching is left to the
    // addView below. A true attachToParent with a null parent therefore fails there.
    View root = inflater.inflate(R.layout.activity_kiosco_pago_espera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKioscoPagoEsperaBinding bind(@NonNull View rootView) {
    // A missing required view reports its id.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the first absent view in
    // the order below. For example, a missing progressBar after four found views reports
    // R.id.progressBar and skips the last three lookups.
    missingId: {
      id = R.id.btnSimularCancelado;
      Button btnSimularCancelado = ViewBindings.findChildViewById(rootView, id);
      if (btnSimularCancelado == null) {
        break missingId;
      }

      id = R.id.btnSimularExito;
      Button btnSimularExito = ViewBindings.findChildViewById(rootView, id);
      if (btnSimularExito == null) {
        break missingId;
      }

      id = R.id.ivTarjeta;
      ImageView ivTarjeta = ViewBindings.findChildViewById(rootView, id);
      if (ivTarjeta == null) {
        break missingId;
      }

      id = R.id.layoutBotones;
      LinearLayout layoutBotones = ViewBindings.findChildViewById(rootView, id);
      if (layoutBotones == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvMensaje;
      TextView tvMensaje = ViewBindings.findChildViewById(rootView, id);
      if (tvMensaje == null) {
        break missingId;
      }

      id = R.id.tvMonto;
      TextView tvMonto = ViewBindings.findChildViewById(rootView, id);
      if (tvMonto == null) {
        break missingId;
      }

      id = R.id.tvMontoLabel;
      TextView tvMontoLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMontoLabel == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. A root that is not a ConstraintLayout fails
      // this cast with a ClassCastException.
      return new ActivityKioscoPagoEsperaBinding((ConstraintLayout) rootView, btnSimularCancelado,
          btnSimularExito, ivTarjeta, layoutBotones, progressBar, tvMensaje, tvMonto, tvMontoLabel);
    }
    // Runs only after a break. getResourceName turns the numeric id into its package:id/name form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null: a missing view always ends in this NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
