/*
 * Binds the recyclerview_pedidos_list row: a LinearLayout root with one plain view, one ImageView
 * and four TextViews, all required. Both inflate overloads inflate the layout and pass its root to
 * bind. bind looks up the six ids one after another and throws NullPointerException at the first
 * that is absent, with the message naming that id. As a result, any binding returned has all six
 * fields non-null.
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

public final class RecyclerviewPedidosListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a plain View, so only View methods such as background or visibility setters are
   * reachable without a cast.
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

  private RecyclerviewPedidosListBinding(@NonNull LinearLayout rootView,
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
  public static RecyclerviewPedidosListBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: null parent, not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewPedidosListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached and attached afterwards by addView when requested. With
    // attachToParent true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.recyclerview_pedidos_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewPedidosListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing required view; id then names that view.
    int id;
    missingId: {
      // Looked up first, so if every child were missing, the exception would name colorIndicator.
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

      // All six lookups succeeded. The cast throws ClassCastException if the caller passed a view
      // other than the LinearLayout root.
      return new RecyclerviewPedidosListBinding((LinearLayout) rootView, colorIndicator,
          imageViewIconoDelivery, textViewCliente, textViewFechayHora, textViewNumero, textViewTotal);
    }
    // Resolves to a name such as "com.rallenix.posberry:id/textViewFechayHora". Only the first
    // missing view in check order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
