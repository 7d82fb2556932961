/*
 * Binds the activity_comprar_turno layout: a ConstraintLayout root holding three CardViews, an
 * ImageView, a FrameLayout, a LottieAnimationView, a nested ConstraintLayout and eight TextViews.
 * Both inflate overloads end in bind, which resolves fifteen children by id in field order and
 * only then calls the private constructor. The root is exposed twice, through getRoot and through
 * main. If any child id is absent, bind stops at the first one and throws a NullPointerException
 * naming it, so a partly filled instance is never built.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.rallenix.posberry.R;

public final class ActivityComprarTurnoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView btnComprarAhora;

  @NonNull
  public final CardView btnReservarTarde;

  @NonNull
  public final ImageView btnVolver;

  @NonNull
  public final CardView cardHero;

  @NonNull
  public final FrameLayout circularIndicator;

  @NonNull
  public final LottieAnimationView imgHero;

  /**
   * Same object as rootView. It is taken from the root by a cast in bind, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ConstraintLayout statusSection;

  @NonNull
  public final TextView tvComprarAhora;

  @NonNull
  public final TextView tvCuposCount;

  @NonNull
  public final TextView tvCuposDisponibles;

  @NonNull
  public final TextView tvHeaderTitle;

  @NonNull
  public final TextView tvPrecioEntrada;

  @NonNull
  public final TextView tvQuedanLibres;

  @NonNull
  public final TextView tvReservaAntes;

  @NonNull
  public final TextView tvReservarTarde;

  /**
   * Called only from bind, after every lookup has succeeded. Eight parameters share the type
   * TextView, so swapping two in the call would still compile but wire the wrong views to the
   * fields.
   */
  private ActivityComprarTurnoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView btnComprarAhora, @NonNull CardView btnReservarTarde,
      @NonNull ImageView btnVolver, @NonNull CardView cardHero,
      @NonNull FrameLayout circularIndicator, @NonNull LottieAnimationView imgHero,
      @NonNull ConstraintLayout main, @NonNull ConstraintLayout statusSection,
      @NonNull TextView tvComprarAhora, @NonNull TextView tvCuposCount,
      @NonNull TextView tvCuposDisponibles, @NonNull TextView tvHeaderTitle,
      @NonNull TextView tvPrecioEntrada, @NonNull TextView tvQuedanLibres,
      @NonNull TextView tvReservaAntes, @NonNull TextView tvReservarTarde) {
    this.rootView = rootView;
    this.btnComprarAhora = btnComprarAhora;
    this.btnReservarTarde = btnReservarTarde;
    this.btnVolver = btnVolver;
    this.cardHero = cardHero;
    this.circularIndicator = circularIndicator;
    this.imgHero = imgHero;
    this.main = main;
    this.statusSection = statusSection;
    this.tvComprarAhora = tvComprarAhora;
    this.tvCuposCount = tvCuposCount;
    this.tvCuposDisponibles = tvCuposDisponibles;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvPrecioEntrada = tvPrecioEntrada;
    this.tvQuedanLibres = tvQuedanLibres;
    this.tvReservaAntes = tvReservaAntes;
    this.tvReservarTarde = tvReservarTarde;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComprarTurnoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComprarTurnoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here. Attaching happens separately
    // so that bind gets the inflated root and not the parent.
    View root = inflater.inflate(R.layout.activity_comprar_turno, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComprarTurnoBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: every null check breaks straight to the error path after it, skipping the
    // constructor call.
    missingId: {
      id = R.id.btnComprarAhora;
      CardView btnComprarAhora = ViewBindings.findChildViewById(rootView, id);
      if (btnComprarAhora == null) {
        break missingId;
      }

      id = R.id.btnReservarTarde;
      CardView btnReservarTarde = ViewBindings.findChildViewById(rootView, id);
      if (btnReservarTarde == null) {
        break missingId;
      }

      id = R.id.btnVolver;
      ImageView btnVolver = ViewBindings.findChildViewById(rootView, id);
      if (btnVolver == null) {
        break missingId;
      }

      id = R.id.cardHero;
      CardView cardHero = ViewBindings.findChildViewById(rootView, id);
      if (cardHero == null) {
        break missingId;
      }

      id = R.id.circularIndicator;
      FrameLayout circularIndicator = ViewBindings.findChildViewById(rootView, id);
      if (circularIndicator == null) {
        break missingId;
      }

      id = R.id.imgHero;
      LottieAnimationView imgHero = ViewBindings.findChildViewById(rootView, id);
      if (imgHero == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root cannot be found by its own id;
      // main is taken by casting instead. A root that is not a ConstraintLayout fails here with
      // ClassCastException rather than the missing-id error.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.statusSection;
      // Unlike main, statusSection is a nested ConstraintLayout that must be found by id.
      ConstraintLayout statusSection = ViewBindings.findChildViewById(rootView, id);
      if (statusSection == null) {
        break missingId;
      }

      id = R.id.tvComprarAhora;
      TextView tvComprarAhora = ViewBindings.findChildViewById(rootView, id);
      if (tvComprarAhora == null) {
        break missingId;
      }

      id = R.id.tvCuposCount;
      TextView tvCuposCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCuposCount == null) {
        break missingId;
      }

      id = R.id.tvCuposDisponibles;
      TextView tvCuposDisponibles = ViewBindings.findChildViewById(rootView, id);
      if (tvCuposDisponibles == null) {
        break missingId;
      }

      id = R.id.tvHeaderTitle;
      TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      id = R.id.tvPrecioEntrada;
      TextView tvPrecioEntrada = ViewBindings.findChildViewById(rootView, id);
      if (tvPrecioEntrada == null) {
        break missingId;
      }

      id = R.id.tvQuedanLibres;
      TextView tvQuedanLibres = ViewBindings.findChildViewById(rootView, id);
      if (tvQuedanLibres == null) {
        break missingId;
      }

      id = R.id.tvReservaAntes;
      TextView tvReservaAntes = ViewBindings.findChildViewById(rootView, id);
      if (tvReservaAntes == null) {
        break missingId;
      }

      id = R.id.tvReservarTarde;
      TextView tvReservarTarde = ViewBindings.findChildViewById(rootView, id);
      if (tvReservarTarde == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so getRoot and main return the same instance.
      return new ActivityComprarTurnoBinding((ConstraintLayout) rootView, btnComprarAhora,
          btnReservarTarde, btnVolver, cardHero, circularIndicator, imgHero, main, statusSection,
          tvComprarAhora, tvCuposCount, tvCuposDisponibles, tvHeaderTitle, tvPrecioEntrada,
          tvQuedanLibres, tvReservaAntes, tvReservarTarde);
    }
    // Example: if tvCuposCount is absent, id still holds R.id.tvCuposCount, and the message ends
    // with its full resource name, such as com.rallenix.posberry:id/tvCuposCount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
