/*
 * Binds the content_confirmar_clover layout to final fields: a LinearLayout root holding two
 * Lottie animation views, two image views and three text views. The inflate overloads build the
 * tree without attaching it, attach it to a parent only when asked, and pass it to bind. bind
 * looks up each child by id in declaration order. It either returns a fully populated binding or
 * throws a NullPointerException naming the first id it could not find, so a returned binding never
 * holds a null field.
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

public final class ContentConfirmarCloverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView animationTap;

  @NonNull
  public final LottieAnimationView animationView;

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
   * Private so that instances come only from bind, which has already verified that every view is
   * present.
   */
  private ContentConfirmarCloverBinding(@NonNull LinearLayout rootView,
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
  public static ContentConfirmarCloverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentConfirmarCloverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attachment off lets the parent supply layout params
    // without adding the view; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.content_confirmar_clover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentConfirmarCloverBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id set for the error message.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing the exception names the
      // earliest one, e.g. animationTap before sinWifi.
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

      // The cast requires content_confirmar_clover to have a LinearLayout root; if all views are
      // found but the root is another type, a ClassCastException is thrown here.
      return new ContentConfirmarCloverBinding((LinearLayout) rootView, animationTap, animationView,
          imageView15, sinWifi, textViewEsperandoPago, textViewTitulo, textViewTotal);
    }
    // id still holds the id of the failing lookup here, and getResourceName turns it into a
    // readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
