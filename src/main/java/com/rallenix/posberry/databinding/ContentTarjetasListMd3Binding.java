/*
 * Binds the content_tarjetas_list_md3 layout, whose root is a MaterialCardView, to a binding
 * exposing an ImageView and a TextView. inflate loads the layout and passes its root to bind. bind
 * finds both children by id, builds the binding through the private constructor, or throws naming
 * the first id that is missing. getRoot returns the card itself.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.google.android.material.card.MaterialCardView;

public final class ContentTarjetasListMd3Binding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivDeletePayment;

  @NonNull
  public final TextView textViewTarjetas;

  private ContentTarjetasListMd3Binding(@NonNull MaterialCardView rootView,
      @NonNull ImageView ivDeletePayment, @NonNull TextView textViewTarjetas) {
    this.rootView = rootView;
    this.ivDeletePayment = ivDeletePayment;
    this.textViewTarjetas = textViewTarjetas;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentTarjetasListMd3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Uses parent only for layout parameters and inflates with attach false, then adds the root by
   * hand; a true attachToParent needs a non-null parent.
   */
  @NonNull
  public static ContentTarjetasListMd3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_tarjetas_list_md3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentTarjetasListMd3Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // ivDeletePayment is checked before textViewTarjetas, so when both are absent only
    // ivDeletePayment is named.
    missingId: {
      id = R.id.ivDeletePayment;
      ImageView ivDeletePayment = ViewBindings.findChildViewById(rootView, id);
      if (ivDeletePayment == null) {
        break missingId;
      }

      id = R.id.textViewTarjetas;
      TextView textViewTarjetas = ViewBindings.findChildViewById(rootView, id);
      if (textViewTarjetas == null) {
        break missingId;
      }

      // The cast assumes the layout root is a MaterialCardView; another type throws
      // ClassCastException here.
      return new ContentTarjetasListMd3Binding((MaterialCardView) rootView, ivDeletePayment,
          textViewTarjetas);
    }
    // For example, if ivDeletePayment is found but textViewTarjetas is not, id still holds
    // R.id.textViewTarjetas and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
