/*
 * Binds the content_confirmar_mercado_pago_point_plus layout, with a LinearLayout root, to seven
 * required child views: two Lottie animation views, two image views and three text views. inflate
 * creates the tree, attaches it to a parent only on request and hands it to bind, which resolves
 * each child by id in a fixed order. Either all seven are found and one binding is returned, or a
 * NullPointerException names the first missing id. Every public field is therefore non-null on a
 * returned instance.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.rallenix.posberry.R;

public final class ContentConfirmarMercadoPagoPointPlusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView animationTap;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * Required here, unlike the same id in ContentConfirmarMercadoPagoBinding, so a layout lacking
   * imageView15 fails to bind.
   */
  @NonNull
  public final ImageView imageView15;

  @NonNull
  public final ImageView sinWifi;

  @NonNull
  public final TextView textViewEsperandoPago;

  @NonNull
  public final TextView textViewTitulo;

  @NonNull
  public final TextView textViewTotal;

  /**
   * Reached only from bind, once every lookup has succeeded.
   */
  private ContentConfirmarMercadoPagoPointPlusBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView animationTap, @NonNull LottieAnimationView animationView,
      @NonNull ImageView imageView15, @NonNull ImageView sinWifi,
      @NonNull TextView textViewEsperandoPago, @NonNull TextView textViewTitulo,
      @NonNull TextView textViewTotal) {
    this.rootView = rootView;
    this.animationTap = animationTap;
    this.animationView = animationView;
    this.imageView15 = imageView15;
    this.sinWifi = sinWifi;
    this.textViewEsperandoPago = textViewEsperandoPago;
    this.textViewTitulo = textViewTitulo;
    this.textViewTotal = textViewTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentConfirmarMercadoPagoPointPlusBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentConfirmarMercadoPagoPointPlusBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only for layout params and never attaches; with
    // attachToParent true, a non-null parent is needed for addView.
    View root = inflater.inflate(R.layout.content_confirmar_mercado_pago_point_plus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentConfirmarMercadoPagoPointPlusBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.animationTap;
      LottieAnimationView animationTap = ViewBindings.findChildViewById(rootView, id);
      if (animationTap == null) {
        break missingId;
      }

      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // A missing imageView15 makes bind throw with imageView15 named in the message, rather than
      // storing null.
      id = R.id.imageView15;
      ImageView imageView15 = ViewBindings.findChildViewById(rootView, id);
      if (imageView15 == null) {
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

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ContentConfirmarMercadoPagoPointPlusBinding((LinearLayout) rootView, animationTap,
          animationView, imageView15, sinWifi, textViewEsperandoPago, textViewTitulo, textViewTotal);
    }
    // id holds whichever lookup broke out, e.g. R.id.sinWifi if the three earlier views were found
    // but sinWifi was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
