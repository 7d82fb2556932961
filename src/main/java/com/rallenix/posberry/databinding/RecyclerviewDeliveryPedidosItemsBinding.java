/*
 * Binds the recyclerview_delivery_pedidos_items layout, a LinearLayout root holding two TextViews.
 * inflate expands the layout and forwards the root to bind. bind looks up both children by id and
 * either wraps them in a new instance or throws naming the missing id.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;

public final class RecyclerviewDeliveryPedidosItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewDeliveryNombre;

  @NonNull
  public final TextView textViewDeliveryPrecioU;

  /**
   * Private, so instances are only created by bind after both text views are found.
   */
  private RecyclerviewDeliveryPedidosItemsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textViewDeliveryNombre, @NonNull TextView textViewDeliveryPrecioU) {
    this.rootView = rootView;
    this.textViewDeliveryNombre = textViewDeliveryNombre;
    this.textViewDeliveryPrecioU = textViewDeliveryPrecioU;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewDeliveryPedidosItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewDeliveryPedidosItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns the root itself; parent, when non-null, only
    // supplies layout params. The root is added to parent by hand only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.recyclerview_delivery_pedidos_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewDeliveryPedidosItemsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Checked before textViewDeliveryPrecioU, so if both are missing only this id is reported.
      id = R.id.textViewDeliveryNombre;
      TextView textViewDeliveryNombre = ViewBindings.findChildViewById(rootView, id);
      if (textViewDeliveryNombre == null) {
        break missingId;
      }

      id = R.id.textViewDeliveryPrecioU;
      TextView textViewDeliveryPrecioU = ViewBindings.findChildViewById(rootView, id);
      if (textViewDeliveryPrecioU == null) {
        break missingId;
      }

      // The cast requires the root view to be a LinearLayout and throws ClassCastException
      // otherwise.
      return new RecyclerviewDeliveryPedidosItemsBinding((LinearLayout) rootView,
          textViewDeliveryNombre, textViewDeliveryPrecioU);
    }
    // id is textViewDeliveryNombre if the first lookup failed, and textViewDeliveryPrecioU if only
    // the second did.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
