/*
 * Binds the recyclerview_balanza_producto_item layout: a MaterialCardView root with a
 * MaterialCheckBox and four TextViews. Callers get an instance from inflate, which expands the
 * layout and forwards the root to bind, or call bind directly on an existing tree. bind resolves
 * each child by id, fails fast on the first one missing, and hands the verified views to the
 * private constructor as final fields.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

public final class RecyclerviewBalanzaProductoItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCheckBox checkBoxSeleccionado;

  @NonNull
  public final TextView textViewCodigo;

  @NonNull
  public final TextView textViewEAN;

  @NonNull
  public final TextView textViewPrecio;

  @NonNull
  public final TextView textViewProduct;

  /**
   * Only bind calls this, after confirming each of the five children exists.
   */
  private RecyclerviewBalanzaProductoItemBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCheckBox checkBoxSeleccionado, @NonNull TextView textViewCodigo,
      @NonNull TextView textViewEAN, @NonNull TextView textViewPrecio,
      @NonNull TextView textViewProduct) {
    this.rootView = rootView;
    this.checkBoxSeleccionado = checkBoxSeleccionado;
    this.textViewCodigo = textViewCodigo;
    this.textViewEAN = textViewEAN;
    this.textViewPrecio = textViewPrecio;
    this.textViewProduct = textViewProduct;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewBalanzaProductoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching, so the root has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewBalanzaProductoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent, if given, only shapes the layout params.
    // attachToParent true with a null parent would fail on the addView call below.
    View root = inflater.inflate(R.layout.recyclerview_balanza_producto_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewBalanzaProductoItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Checked first, so a missing checkbox is reported even if every text view is also absent.
      id = R.id.checkBoxSeleccionado;
      // The generic lookup is assigned to MaterialCheckBox; a child of another class under this id
      // causes ClassCastException.
      MaterialCheckBox checkBoxSeleccionado = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxSeleccionado == null) {
        break missingId;
      }

      id = R.id.textViewCodigo;
      TextView textViewCodigo = ViewBindings.findChildViewById(rootView, id);
      if (textViewCodigo == null) {
        break missingId;
      }

      id = R.id.textViewEAN;
      TextView textViewEAN = ViewBindings.findChildViewById(rootView, id);
      if (textViewEAN == null) {
        break missingId;
      }

      id = R.id.textViewPrecio;
      TextView textViewPrecio = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrecio == null) {
        break missingId;
      }

      id = R.id.textViewProduct;
      TextView textViewProduct = ViewBindings.findChildViewById(rootView, id);
      if (textViewProduct == null) {
        break missingId;
      }

      // The cast requires the root view itself to be a MaterialCardView.
      return new RecyclerviewBalanzaProductoItemBinding((MaterialCardView) rootView,
          checkBoxSeleccionado, textViewCodigo, textViewEAN, textViewPrecio, textViewProduct);
    }
    // The message carries the resource name of the first missing id. For example, with textViewEAN
    // absent it names textViewEAN, and textViewPrecio and textViewProduct are not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
