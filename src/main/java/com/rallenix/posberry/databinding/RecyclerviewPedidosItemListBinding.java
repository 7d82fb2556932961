/*
 * Binds the recyclerview_pedidos_item_list row, a LinearLayout root holding two text views, to
 * typed fields. Both inflate overloads inflate the layout and call bind. bind requires both text
 * views and throws NullPointerException naming the first missing id, so a returned binding never
 * has a null field.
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

public final class RecyclerviewPedidosItemListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewNombreYCantidad;

  @NonNull
  public final TextView textViewPrecioUnitario;

  private RecyclerviewPedidosItemListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textViewNombreYCantidad, @NonNull TextView textViewPrecioUnitario) {
    this.rootView = rootView;
    this.textViewNombreYCantidad = textViewNombreYCantidad;
    this.textViewPrecioUnitario = textViewPrecioUnitario;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewPedidosItemListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given parent-based layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewPedidosItemListBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is never left to the inflater; the root is added by addView below only when asked,
    // and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.recyclerview_pedidos_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewPedidosItemListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing required view; id then names that view.
    int id;
    missingId: {
      id = R.id.textViewNombreYCantidad;
      TextView textViewNombreYCantidad = ViewBindings.findChildViewById(rootView, id);
      if (textViewNombreYCantidad == null) {
        break missingId;
      }

      // Reached only after textViewNombreYCantidad was found; if both are missing, the error names
      // that first id instead.
      id = R.id.textViewPrecioUnitario;
      TextView textViewPrecioUnitario = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrecioUnitario == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless rootView is a LinearLayout.
      return new RecyclerviewPedidosItemListBinding((LinearLayout) rootView,
          textViewNombreYCantidad, textViewPrecioUnitario);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
