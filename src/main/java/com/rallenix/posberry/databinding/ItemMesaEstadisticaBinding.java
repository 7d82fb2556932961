/*
 * Gives typed access to the three text views of the item_mesa_estadistica layout, whose root is a
 * LinearLayout. inflate creates the layout and passes its root to bind, which looks up each view
 * by id. bind builds the binding only when all three views are found; a missing view ends in a
 * NullPointerException that carries its resource name.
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

public final class ItemMesaEstadisticaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvNumeroMesa;

  @NonNull
  public final TextView tvTiempoPromedio;

  @NonNull
  public final TextView tvTotalPedidos;

  /**
   * Private, so that instances come only from bind after every lookup has succeeded.
   */
  private ItemMesaEstadisticaBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvNumeroMesa, @NonNull TextView tvTiempoPromedio,
      @NonNull TextView tvTotalPedidos) {
    this.rootView = rootView;
    this.tvNumeroMesa = tvNumeroMesa;
    this.tvTiempoPromedio = tvTiempoPromedio;
    this.tvTotalPedidos = tvTotalPedidos;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMesaEstadisticaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMesaEstadisticaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView lets the parent supply layout
    // parameters while bind still receives the layout root. A true flag with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.item_mesa_estadistica, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMesaEstadisticaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by its resource name.
    int id;
    // Lookups run in field order, and a failure jumps past the return. For example, if
    // tvTiempoPromedio and tvTotalPedidos are both absent, only tvTiempoPromedio is reported.
    missingId: {
      id = R.id.tvNumeroMesa;
      TextView tvNumeroMesa = ViewBindings.findChildViewById(rootView, id);
      if (tvNumeroMesa == null) {
        break missingId;
      }

      id = R.id.tvTiempoPromedio;
      TextView tvTiempoPromedio = ViewBindings.findChildViewById(rootView, id);
      if (tvTiempoPromedio == null) {
        break missingId;
      }

      id = R.id.tvTotalPedidos;
      TextView tvTotalPedidos = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPedidos == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new ItemMesaEstadisticaBinding((LinearLayout) rootView, tvNumeroMesa, tvTiempoPromedio,
          tvTotalPedidos);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
