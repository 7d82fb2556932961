/*
 * Binds the item_producto_escaneado layout, a LinearLayout row for a scanned product. The row
 * holds name, quantity-and-price and total text, a delete image, and a container along with
 * promotion and discount text. inflate creates the layout and passes the root to bind, which
 * resolves the seven children in order and constructs the binding only when all are present. A
 * missing child stops bind with a NullPointerException naming the first absent id.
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

public final class ItemProductoEscaneadoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnEliminar;

  @NonNull
  public final LinearLayout layoutPromoDescuentos;

  @NonNull
  public final TextView tvCantidadPrecio;

  @NonNull
  public final TextView tvDescuento;

  @NonNull
  public final TextView tvNombreProducto;

  @NonNull
  public final TextView tvPrecioTotal;

  @NonNull
  public final TextView tvPromocion;

  /**
   * Only bind constructs this, so the root and the seven child fields are all non-null.
   */
  private ItemProductoEscaneadoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnEliminar, @NonNull LinearLayout layoutPromoDescuentos,
      @NonNull TextView tvCantidadPrecio, @NonNull TextView tvDescuento,
      @NonNull TextView tvNombreProducto, @NonNull TextView tvPrecioTotal,
      @NonNull TextView tvPromocion) {
    this.rootView = rootView;
    this.btnEliminar = btnEliminar;
    this.layoutPromoDescuentos = layoutPromoDescuentos;
    this.tvCantidadPrecio = tvCantidadPrecio;
    this.tvDescuento = tvDescuento;
    this.tvNombreProducto = tvNombreProducto;
    this.tvPrecioTotal = tvPrecioTotal;
    this.tvPromocion = tvPromocion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductoEscaneadoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach. Use the three-argument overload when the row's layout
    // parameters must come from its list or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductoEscaneadoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching happens through addView.
    // attachToParent true with a null parent throws at that call.
    View root = inflater.inflate(R.layout.item_producto_escaneado, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductoEscaneadoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by its resource name.
    int id;
    // Lookups run in field order, and the first null breaks out. For example, if both tvDescuento
    // and tvPromocion are missing, only tvDescuento is reported.
    missingId: {
      id = R.id.btnEliminar;
      ImageView btnEliminar = ViewBindings.findChildViewById(rootView, id);
      if (btnEliminar == null) {
        break missingId;
      }

      id = R.id.layoutPromoDescuentos;
      LinearLayout layoutPromoDescuentos = ViewBindings.findChildViewById(rootView, id);
      if (layoutPromoDescuentos == null) {
        break missingId;
      }

      id = R.id.tvCantidadPrecio;
      TextView tvCantidadPrecio = ViewBindings.findChildViewById(rootView, id);
      if (tvCantidadPrecio == null) {
        break missingId;
      }

      id = R.id.tvDescuento;
      TextView tvDescuento = ViewBindings.findChildViewById(rootView, id);
      if (tvDescuento == null) {
        break missingId;
      }

      id = R.id.tvNombreProducto;
      TextView tvNombreProducto = ViewBindings.findChildViewById(rootView, id);
      if (tvNombreProducto == null) {
        break missingId;
      }

      id = R.id.tvPrecioTotal;
      TextView tvPrecioTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvPrecioTotal == null) {
        break missingId;
      }

      id = R.id.tvPromocion;
      TextView tvPromocion = ViewBindings.findChildViewById(rootView, id);
      if (tvPromocion == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind receives a root other than a LinearLayout.
      return new ItemProductoEscaneadoBinding((LinearLayout) rootView, btnEliminar,
          layoutPromoDescuentos, tvCantidadPrecio, tvDescuento, tvNombreProducto, tvPrecioTotal,
          tvPromocion);
    }
    // getResourceName maps the id to its package:id/name string for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
