/*
 * Wraps the kiosco_step_cantidad layout, whose ScrollView root holds two MaterialButtons, an
 * ImageView and three TextViews. The inflate overloads create the view tree and then hand it to
 * bind. bind is also the entry point for a root that was inflated elsewhere. It resolves all six
 * child views by id and builds the binding only when every one is present, so the public fields
 * can be used without null checks. Each instance belongs to the single tree it was bound to.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.google.android.material.button.MaterialButton;

public final class KioscoStepCantidadBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnMas;

  @NonNull
  public final MaterialButton btnMenos;

  @NonNull
  public final ImageView ivProducto;

  @NonNull
  public final TextView tvCantidad;

  @NonNull
  public final TextView tvNombre;

  @NonNull
  public final TextView tvPrecio;

  private KioscoStepCantidadBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnMas,
      @NonNull MaterialButton btnMenos, @NonNull ImageView ivProducto,
      @NonNull TextView tvCantidad, @NonNull TextView tvNombre, @NonNull TextView tvPrecio) {
    this.rootView = rootView;
    this.btnMas = btnMas;
    this.btnMenos = btnMenos;
    this.ivProducto = ivProducto;
    this.tvCantidad = tvCantidad;
    this.tvNombre = tvNombre;
    this.tvPrecio = tvPrecio;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static KioscoStepCantidadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KioscoStepCantidadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the root is first built detached, with
    // params taken from parent when one is given, and then added with addView. Requesting
    // attachment with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.kiosco_step_cantidad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KioscoStepCantidadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run in a fixed order, btnMas first and tvPrecio last, and the first null stops
    // the search. With btnMenos and tvNombre both missing, only btnMenos would appear in the
    // exception.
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

      id = R.id.ivProducto;
      ImageView ivProducto = ViewBindings.findChildViewById(rootView, id);
      if (ivProducto == null) {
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

      id = R.id.tvPrecio;
      TextView tvPrecio = ViewBindings.findChildViewById(rootView, id);
      if (tvPrecio == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The root must really be a ScrollView,
      // otherwise the cast throws ClassCastException.
      return new KioscoStepCantidadBinding((ScrollView) rootView, btnMas, btnMenos, ivProducto,
          tvCantidad, tvNombre, tvPrecio);
    }
    // getResourceName turns the numeric id held in id into a readable package, type and entry name
    // for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
