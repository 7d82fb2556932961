/*
 * Binds the recyclerview_factura_item layout: four TextView children of a LinearLayout root are
 * looked up once and held as public final fields. inflate builds the tree and passes it to bind.
 * bind verifies each child by ID and either constructs the binding or throws, naming the first
 * child it could not find.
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

public final class RecyclerviewFacturaItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cantidadTextView;

  @NonNull
  public final TextView nombreTextView;

  @NonNull
  public final TextView precioUnitarioTextView;

  @NonNull
  public final TextView totalTextView;

  /**
   * The constructor is private and is reachable only from bind, after all four lookups succeeded.
   */
  private RecyclerviewFacturaItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cantidadTextView, @NonNull TextView nombreTextView,
      @NonNull TextView precioUnitarioTextView, @NonNull TextView totalTextView) {
    this.rootView = rootView;
    this.cantidadTextView = cantidadTextView;
    this.nombreTextView = nombreTextView;
    this.precioUnitarioTextView = precioUnitarioTextView;
    this.totalTextView = totalTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewFacturaItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left detached and gets no LayoutParams from its layout_
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewFacturaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for LayoutParams generation, and attaching is done manually below.
    // Calling with attachToParent true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.recyclerview_factura_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewFacturaItemBinding bind(@NonNull View rootView) {
    // id keeps the failing ID after any break, so the error message names exactly that view.
    int id;
    missingId: {
      // The views are checked in this order, so only the first missing one is reported. A
      // non-TextView with a matching ID fails the implicit cast.
      id = R.id.cantidadTextView;
      TextView cantidadTextView = ViewBindings.findChildViewById(rootView, id);
      if (cantidadTextView == null) {
        break missingId;
      }

      id = R.id.nombreTextView;
      TextView nombreTextView = ViewBindings.findChildViewById(rootView, id);
      if (nombreTextView == null) {
        break missingId;
      }

      id = R.id.precioUnitarioTextView;
      TextView precioUnitarioTextView = ViewBindings.findChildViewById(rootView, id);
      if (precioUnitarioTextView == null) {
        break missingId;
      }

      id = R.id.totalTextView;
      TextView totalTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalTextView == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast to succeed.
      return new RecyclerviewFacturaItemBinding((LinearLayout) rootView, cantidadTextView,
          nombreTextView, precioUnitarioTextView, totalTextView);
    }
    // e.g. "Missing required view with ID: com.rallenix.posberry:id/totalTextView".
    String missingId = rootView.getResources().getResourceName(id);
    // An exception replaces a null return, so a returned binding always has every field set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
