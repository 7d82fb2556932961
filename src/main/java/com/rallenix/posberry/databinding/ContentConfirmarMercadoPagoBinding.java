/*
 * Binds the content_confirmar_mercado_pago layout, a LinearLayout root with a Lottie animation
 * view, a button, five image views and four text views. The inflate overloads build the tree and
 * pass it to bind. bind requires nine of those children, but accepts a missing imageView15 or
 * textViewTotalTitulo and stores null for it. Callers must therefore null-check those two
 * @Nullable fields before use. Every other field is always set, because bind throws before
 * constructing the binding if any required view is missing.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.rallenix.posberry.R;

public final class ContentConfirmarMercadoPagoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final Button buttonAprobarManual;

  @NonNull
  public final ImageView imageView13;

  /**
   * Null when the inflated layout has no view with this id, since bind does not require it.
   */
  @Nullable
  public final ImageView imageView15;

  @NonNull
  public final ImageView imageView16;

  @NonNull
  public final ImageView imageViewBarCodeQR;

  @NonNull
  public final ImageView sinWifi;

  @NonNull
  public final TextView textViewEsperandoPago;

  @NonNull
  public final TextView textViewTitulo;

  @NonNull
  public final TextView textViewTotal;

  /**
   * May be null for the same reason as imageView15: bind looks it up but never breaks when it is
   * absent.
   */
  @Nullable
  public final TextView textViewTotalTitulo;

  private ContentConfirmarMercadoPagoBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull Button buttonAprobarManual,
      @NonNull ImageView imageView13, @Nullable ImageView imageView15, @NonNull ImageView imageView16,
      @NonNull ImageView imageViewBarCodeQR, @NonNull ImageView sinWifi,
      @NonNull TextView textViewEsperandoPago, @NonNull TextView textViewTitulo,
      @NonNull TextView textViewTotal, @Nullable TextView textViewTotalTitulo) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.buttonAprobarManual = buttonAprobarManual;
    this.imageView13 = imageView13;
    this.imageView15 = imageView15;
    this.imageView16 = imageView16;
    this.imageViewBarCodeQR = imageViewBarCodeQR;
    this.sinWifi = sinWifi;
    this.textViewEsperandoPago = textViewEsperandoPago;
    this.textViewTitulo = textViewTitulo;
    this.textViewTotal = textViewTotal;
    this.textViewTotalTitulo = textViewTotalTitulo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentConfirmarMercadoPagoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentConfirmarMercadoPagoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.content_confirmar_mercado_pago, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentConfirmarMercadoPagoBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id set for the error message;
    // imageView15 and textViewTotalTitulo are optional.
    int id;
    missingId: {
      // Required views are checked in field order, and the first missing one ends the search.
      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.buttonAprobarManual;
      Button buttonAprobarManual = ViewBindings.findChildViewById(rootView, id);
      if (buttonAprobarManual == null) {
        break missingId;
      }

      id = R.id.imageView13;
      ImageView imageView13 = ViewBindings.findChildViewById(rootView, id);
      if (imageView13 == null) {
        break missingId;
      }

      // There is no id assignment or null check here, so a missing imageView15 neither stops
      // binding nor changes which id a later failure reports.
      ImageView imageView15 = ViewBindings.findChildViewById(rootView, R.id.imageView15);

      id = R.id.imageView16;
      ImageView imageView16 = ViewBindings.findChildViewById(rootView, id);
      if (imageView16 == null) {
        break missingId;
      }

      id = R.id.imageViewBarCodeQR;
      ImageView imageViewBarCodeQR = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBarCodeQR == null) {
        break missingId;
      }

      id = R.id.sinWifi;
      ImageView sinWifi = ViewBindings.findChildViewById(rootView, id);
      if (sinWifi == null) {
        break missingId;
      }

      id = R.id.textViewEsperandoPago;
      TextView textViewEsperandoPago = ViewBindings.findChildViewById(rootView, id);
      if (textViewEsperandoPago == null) {
        break missingId;
      }

      id = R.id.textViewTitulo;
      TextView textViewTitulo = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitulo == null) {
        break missingId;
      }

      id = R.id.textViewTotal;
      TextView textViewTotal = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotal == null) {
        break missingId;
      }

      // This lookup comes after textViewTotal, so when a required view is missing the method exits
      // before this optional lookup runs.
      TextView textViewTotalTitulo = ViewBindings.findChildViewById(rootView, R.id.textViewTotalTitulo);

      // The cast requires a LinearLayout root; the two optional views are passed through as null
      // when absent.
      return new ContentConfirmarMercadoPagoBinding((LinearLayout) rootView, animationView,
          buttonAprobarManual, imageView13, imageView15, imageView16, imageViewBarCodeQR, sinWifi,
          textViewEsperandoPago, textViewTitulo, textViewTotal, textViewTotalTitulo);
    }
    // For example, if imageView16 is the first missing view, id was last set to R.id.imageView16,
    // and the message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
