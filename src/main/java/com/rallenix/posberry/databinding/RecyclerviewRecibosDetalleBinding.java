/*
 * Binds the recyclerview_recibos_detalle layout: a LinearLayout root holding three TextViews.
 * Callers get an instance through inflate or bind. inflate builds the view tree and then calls
 * bind, which looks up all three ids and builds an instance only when each one is found. Nothing
 * besides the final view references is stored.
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

public final class RecyclerviewRecibosDetalleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewDetalle;

  @NonNull
  public final TextView textViewProducto;

  @NonNull
  public final TextView textViewSubtotal;

  /**
   * Private, so an instance cannot hold a null view: bind passes only views that were found.
   */
  private RecyclerviewRecibosDetalleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textViewDetalle, @NonNull TextView textViewProducto,
      @NonNull TextView textViewSubtotal) {
    this.rootView = rootView;
    this.textViewDetalle = textViewDetalle;
    this.textViewProducto = textViewProducto;
    this.textViewSubtotal = textViewSubtotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewRecibosDetalleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root keeps whatever layout params the inflater gives
    // it without a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewRecibosDetalleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the inflater returns the row's LinearLayout, which bind needs. With true
    // it would return parent.
    View root = inflater.inflate(R.layout.recyclerview_recibos_detalle, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewRecibosDetalleBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by resource name.
    int id;
    // id is set before each lookup, so after a break it names the missing view.
    missingId: {
      id = R.id.textViewDetalle;
      TextView textViewDetalle = ViewBindings.findChildViewById(rootView, id);
      if (textViewDetalle == null) {
        break missingId;
      }

      id = R.id.textViewProducto;
      // The unchecked generic result is cast to TextView here, so a view of another type with this
      // id throws ClassCastException.
      TextView textViewProducto = ViewBindings.findChildViewById(rootView, id);
      if (textViewProducto == null) {
        break missingId;
      }

      // If both textViewProducto and textViewSubtotal are missing, the loop stops at
      // textViewProducto, and only that name is reported.
      id = R.id.textViewSubtotal;
      TextView textViewSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubtotal == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The root cast fails for any root that is not
      // a LinearLayout.
      return new RecyclerviewRecibosDetalleBinding((LinearLayout) rootView, textViewDetalle,
          textViewProducto, textViewSubtotal);
    }
    // getResourceName converts the numeric id into its full resource name, ending in "id/" and the
    // entry, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
