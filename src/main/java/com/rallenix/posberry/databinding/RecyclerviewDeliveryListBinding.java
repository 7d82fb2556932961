/*
 * Binds the recyclerview_delivery_list layout: a LinearLayout root holding a plain View, an
 * ImageView and four TextViews. An instance comes from inflate, which expands the layout and calls
 * bind, or from bind on an already inflated root. bind verifies the six children one after another
 * and stops with a NullPointerException on the first missing id. The constructor is private, so
 * every instance holds only non-null views.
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

public final class RecyclerviewDeliveryListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up as a plain View, so it accepts any view type carrying this id.
   */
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
   * Called only from bind once all six lookups have succeeded.
   */
  private RecyclerviewDeliveryListBinding(@NonNull LinearLayout rootView,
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

  @NonNull
  public static RecyclerviewDeliveryListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, leaving the caller to add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewDeliveryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is asked not to attach so the inflated root is what comes back. parent only
    // influences layout params, and attachToParent true requires it to be non-null for addView
    // below.
    View root = inflater.inflate(R.layout.recyclerview_delivery_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewDeliveryListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // The order of these blocks fixes which id the error reports when several children are
      // missing.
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

      // The cast throws ClassCastException if the root view is not a LinearLayout.
      return new RecyclerviewDeliveryListBinding((LinearLayout) rootView, colorIndicator,
          imageViewIconoDelivery, textViewCliente, textViewFechayHora, textViewNumero, textViewTotal
          );
    }
    // id is the last one assigned before the break. For example, if all children before
    // textViewNumero are found but it is absent, the message names textViewNumero and
    // textViewTotal is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
