/*
 * Holds typed references to the views of the item_kiosco_adicional layout, whose root is a
 * MaterialCardView. Both inflate overloads build the view tree and hand its root to bind. bind
 * looks up each required child by id and either returns a binding holding all of them or throws an
 * exception naming the first child it could not find. Every field is final and set once in the
 * private constructor, so a binding stays tied to the tree it was built from.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ItemKioscoAdicionalBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnMas;

  @NonNull
  public final MaterialButton btnMenos;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final TextView chipPrecio;

  @NonNull
  public final LinearLayout llControles;

  @NonNull
  public final TextView tvCantidad;

  @NonNull
  public final TextView tvNombre;

  private ItemKioscoAdicionalBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnMas, @NonNull MaterialButton btnMenos,
      @NonNull MaterialCardView card, @NonNull TextView chipPrecio,
      @NonNull LinearLayout llControles, @NonNull TextView tvCantidad, @NonNull TextView tvNombre) {
    this.rootView = rootView;
    this.btnMas = btnMas;
    this.btnMenos = btnMenos;
    this.card = card;
    this.chipPrecio = chipPrecio;
    this.llControles = llControles;
    this.tvCantidad = tvCantidad;
    this.tvNombre = tvNombre;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKioscoAdicionalBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is neither given a parent nor attached, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKioscoAdicionalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand below. The parent
    // still supplies layout params to the root. When attachToParent is true, parent must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.item_kiosco_adicional, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKioscoAdicionalBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btnMas;
      MaterialButton btnMas = ViewBindings.findChildViewById(rootView, id);
      if (btnMas == null) {
        break missingId;
      }

      id = R.id.btnMenos;
      MaterialButton btnMenos = ViewBindings.findChildViewById(rootView, id);
      if (btnMenos == null) {
        break missingId;
      }

      // The root itself serves as card. A root that is not a MaterialCardView fails this cast with
      // a ClassCastException rather than with the missing-view error.
      MaterialCardView card = (MaterialCardView) rootView;

      id = R.id.chipPrecio;
      TextView chipPrecio = ViewBindings.findChildViewById(rootView, id);
      if (chipPrecio == null) {
        break missingId;
      }

      id = R.id.llControles;
      LinearLayout llControles = ViewBindings.findChildViewById(rootView, id);
      if (llControles == null) {
        break missingId;
      }

      id = R.id.tvCantidad;
      TextView tvCantidad = ViewBindings.findChildViewById(rootView, id);
      if (tvCantidad == null) {
        break missingId;
      }

      id = R.id.tvNombre;
      TextView tvNombre = ViewBindings.findChildViewById(rootView, id);
      if (tvNombre == null) {
        break missingId;
      }

      return new ItemKioscoAdicionalBinding((MaterialCardView) rootView, btnMas, btnMenos, card,
          chipPrecio, llControles, tvCantidad, tvNombre);
    }
    // Reached only through a break, when id still holds the lookup that failed. If tvCantidad were
    // absent, the message would carry its full resource name ending in id/tvCantidad.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
