/*
 * Keeps typed references to the views of the shimmer_ventas_item_list layout, so a row can be
 * filled without repeated id lookups. Either inflate overload builds the view tree and passes it
 * to bind. bind looks up six required views by id and hands them, with the LinearLayout root, to
 * the private constructor. bind can also be called on a tree inflated elsewhere, and it throws if
 * any required view is absent.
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

import com.rallenix.posberry.R;

public final class ShimmerVentasItemListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View colorIndicator;

  @NonNull
  public final ImageView imageViewIconoDelivery;

  @NonNull
  public final TextView textViewCliente;

  @NonNull
  public final TextView textViewFechayHora;

  @NonNull
  public final TextView textViewNumero;

  @NonNull
  public final TextView textViewTotal;

  /**
   * Private, so instances come only from bind, and only after every argument has been found
   * non-null.
   */
  private ShimmerVentasItemListBinding(@NonNull LinearLayout rootView,
      @NonNull View colorIndicator, @NonNull ImageView imageViewIconoDelivery,
      @NonNull TextView textViewCliente, @NonNull TextView textViewFechayHora,
      @NonNull TextView textViewNumero, @NonNull TextView textViewTotal) {
    this.rootView = rootView;
    this.colorIndicator = colorIndicator;
    this.imageViewIconoDelivery = imageViewIconoDelivery;
    this.textViewCliente = textViewCliente;
    this.textViewFechayHora = textViewFechayHora;
    this.textViewNumero = textViewNumero;
    this.textViewTotal = textViewTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes yield no layout params; use the
   * three-argument overload when the parent is known.
   */
  @NonNull
  public static ShimmerVentasItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerVentasItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater returns the layout root that bind
    // needs while parent still supplies layout params; a true attachToParent therefore needs a
    // non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.shimmer_ventas_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerVentasItemListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing required view, with its id in "id".
    int id;
    missingId: {
      id = R.id.colorIndicator;
      View colorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (colorIndicator == null) {
        break missingId;
      }

      id = R.id.imageViewIconoDelivery;
      ImageView imageViewIconoDelivery = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIconoDelivery == null) {
        break missingId;
      }

      id = R.id.textViewCliente;
      TextView textViewCliente = ViewBindings.findChildViewById(rootView, id);
      if (textViewCliente == null) {
        break missingId;
      }

      id = R.id.textViewFechayHora;
      TextView textViewFechayHora = ViewBindings.findChildViewById(rootView, id);
      if (textViewFechayHora == null) {
        break missingId;
      }

      id = R.id.textViewNumero;
      TextView textViewNumero = ViewBindings.findChildViewById(rootView, id);
      if (textViewNumero == null) {
        break missingId;
      }

      id = R.id.textViewTotal;
      TextView textViewTotal = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotal == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ShimmerVentasItemListBinding((LinearLayout) rootView, colorIndicator,
          imageViewIconoDelivery, textViewCliente, textViewFechayHora, textViewNumero,
          textViewTotal);
    }
    // Reached only through a break. If textViewCliente is absent, id still holds
    // R.id.textViewCliente, the later lookups are skipped, and the message ends with that id's
    // full resource name, of the form package:id/textViewCliente.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
