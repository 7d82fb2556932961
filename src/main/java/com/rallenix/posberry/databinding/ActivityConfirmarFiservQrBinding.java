/*
 * Gives typed access to the views of one screen layout: a toolbar, a button, an image, three
 * Lottie animation views with two LinearLayout containers, and five text views. Either inflate
 * overload builds the view tree from the layout resource and passes its root to bind. bind looks
 * up each child by id in a fixed order and only then calls the private constructor. The first
 * lookup that returns null ends binding with an exception naming that id, so an instance exists
 * only when every field is filled.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.rallenix.posberry.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

public final class ActivityConfirmarFiservQrBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout so getRoot needs no cast. bind casts the view it receives to this
   * class only after all lookups pass, so a root of another class fails with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Like every public view field here, this is assigned once by the constructor. bind refuses to
   * build an instance when any lookup is null, so none of these fields is ever null.
   */
  @NonNull
  public final LinearLayout animacionError;

  @NonNull
  public final LinearLayout animacionOK;

  @NonNull
  public final LottieAnimationView animationViewError;

  @NonNull
  public final LottieAnimationView animationViewLoading;

  @NonNull
  public final LottieAnimationView animationViewOK;

  @NonNull
  public final MaterialButton buttonCancelar;

  @NonNull
  public final ImageView imageViewQR;

  @NonNull
  public final TextView textViewEsperandoPago;

  @NonNull
  public final TextView textViewInstrucciones;

  @NonNull
  public final TextView textViewTotal;

  @NonNull
  public final MaterialToolbar topAppBarFiserv;

  @NonNull
  public final TextView tvPopupTextError;

  @NonNull
  public final TextView tvPopupTextOK;

  /**
   * Private, so bind is the only way to get an instance, and the non-null promise on each field
   * rests on its checks.
   */
  private ActivityConfirmarFiservQrBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout animacionError, @NonNull LinearLayout animacionOK,
      @NonNull LottieAnimationView animationViewError,
      @NonNull LottieAnimationView animationViewLoading,
      @NonNull LottieAnimationView animationViewOK, @NonNull MaterialButton buttonCancelar,
      @NonNull ImageView imageViewQR, @NonNull TextView textViewEsperandoPago,
      @NonNull TextView textViewInstrucciones, @NonNull TextView textViewTotal,
      @NonNull MaterialToolbar topAppBarFiserv, @NonNull TextView tvPopupTextError,
      @NonNull TextView tvPopupTextOK) {
    this.rootView = rootView;
    this.animacionError = animacionError;
    this.animacionOK = animacionOK;
    this.animationViewError = animationViewError;
    this.animationViewLoading = animationViewLoading;
    this.animationViewOK = animationViewOK;
    this.buttonCancelar = buttonCancelar;
    this.imageViewQR = imageViewQR;
    this.textViewEsperandoPago = textViewEsperandoPago;
    this.textViewInstrucciones = textViewInstrucciones;
    this.textViewTotal = textViewTotal;
    this.topAppBarFiserv = topAppBarFiserv;
    this.tvPopupTextError = tvPopupTextError;
    this.tvPopupTextOK = tvPopupTextOK;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same root the lookups ran against, not a new view.
    return rootView;
  }

  @NonNull
  public static ActivityConfirmarFiservQrBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfirmarFiservQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root, which bind needs,
    // rather than the parent. A given parent still shapes the root's layout params, and attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.activity_confirmar_fiserv_qr, parent, false);
    // Passing true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfirmarFiservQrBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view for the error message.
    int id;
    // Example: if the first five lookups succeed and buttonCancelar is absent, the break happens
    // with id equal to R.id.buttonCancelar, and imageViewQR and the later lookups never run.
    missingId: {
      id = R.id.animacionError;
      LinearLayout animacionError = ViewBindings.findChildViewById(rootView, id);
      if (animacionError == null) {
        break missingId;
      }

      id = R.id.animacionOK;
      LinearLayout animacionOK = ViewBindings.findChildViewById(rootView, id);
      if (animacionOK == null) {
        break missingId;
      }

      id = R.id.animationViewError;
      LottieAnimationView animationViewError = ViewBindings.findChildViewById(rootView, id);
      if (animationViewError == null) {
        break missingId;
      }

      id = R.id.animationViewLoading;
      LottieAnimationView animationViewLoading = ViewBindings.findChildViewById(rootView, id);
      if (animationViewLoading == null) {
        break missingId;
      }

      id = R.id.animationViewOK;
      LottieAnimationView animationViewOK = ViewBindings.findChildViewById(rootView, id);
      if (animationViewOK == null) {
        break missingId;
      }

      id = R.id.buttonCancelar;
      MaterialButton buttonCancelar = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelar == null) {
        break missingId;
      }

      id = R.id.imageViewQR;
      ImageView imageViewQR = ViewBindings.findChildViewById(rootView, id);
      if (imageViewQR == null) {
        break missingId;
      }

      id = R.id.textViewEsperandoPago;
      TextView textViewEsperandoPago = ViewBindings.findChildViewById(rootView, id);
      if (textViewEsperandoPago == null) {
        break missingId;
      }

      id = R.id.textViewInstrucciones;
      TextView textViewInstrucciones = ViewBindings.findChildViewById(rootView, id);
      if (textViewInstrucciones == null) {
        break missingId;
      }

      id = R.id.textViewTotal;
      TextView textViewTotal = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotal == null) {
        break missingId;
      }

      id = R.id.topAppBarFiserv;
      MaterialToolbar topAppBarFiserv = ViewBindings.findChildViewById(rootView, id);
      if (topAppBarFiserv == null) {
        break missingId;
      }

      id = R.id.tvPopupTextError;
      TextView tvPopupTextError = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupTextError == null) {
        break missingId;
      }

      id = R.id.tvPopupTextOK;
      TextView tvPopupTextOK = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupTextOK == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned a view. The root is cast only here, after
      // them.
      return new ActivityConfirmarFiservQrBinding((CoordinatorLayout) rootView, animacionError,
          animacionOK, animationViewError, animationViewLoading, animationViewOK, buttonCancelar,
          imageViewQR, textViewEsperandoPago, textViewInstrucciones, textViewTotal, topAppBarFiserv,
          tvPopupTextError, tvPopupTextOK);
    }
    // getResourceName converts the int id into a string of the form package:id/buttonCancelar, so
    // the message names the view as written in the layout rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name; the exception type marks a required
    // view that came back null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
