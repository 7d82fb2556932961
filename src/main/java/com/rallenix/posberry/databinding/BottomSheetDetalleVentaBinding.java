/*
 * Binds the bottom_sheet_detalle_venta layout, whose root is a LinearLayout, to six typed child
 * views. The inflate overloads inflate the layout detached and pass its root to bind. bind
 * resolves each child by id in field order and either builds the holder or throws, naming the
 * first id it could not find.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.google.android.material.button.MaterialButton;

/**
 * Instances exist only after bind has resolved all six children, so every public field is non-null
 * for the life of the object.
 */
public final class BottomSheetDetalleVentaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCerrarDetalle;

  /**
   * Bound as a plain view only; its adapter and layout manager are left to the caller.
   */
  @NonNull
  public final RecyclerView rvItemsVenta;

  @NonNull
  public final TextView tvComprobante;

  @NonNull
  public final TextView tvFechaVenta;

  @NonNull
  public final TextView tvSinItems;

  @NonNull
  public final TextView tvTotalVenta;

  private BottomSheetDetalleVentaBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCerrarDetalle, @NonNull RecyclerView rvItemsVenta,
      @NonNull TextView tvComprobante, @NonNull TextView tvFechaVenta, @NonNull TextView tvSinItems,
      @NonNull TextView tvTotalVenta) {
    this.rootView = rootView;
    this.btnCerrarDetalle = btnCerrarDetalle;
    this.rvItemsVenta = rvItemsVenta;
    this.tvComprobante = tvComprobante;
    this.tvFechaVenta = tvFechaVenta;
    this.tvSinItems = tvSinItems;
    this.tvTotalVenta = tvTotalVenta;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDetalleVentaBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDetalleVentaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's own LinearLayout rather than the
    // parent; attachment happens by addView below when requested.
    View root = inflater.inflate(R.layout.bottom_sheet_detalle_venta, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDetalleVentaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A missing child breaks out of this block with id left at that child's id, reaching the
    // throw. If tvComprobante and tvTotalVenta are both absent, only tvComprobante is named,
    // because it is checked first.
    missingId: {
      id = R.id.btnCerrarDetalle;
      MaterialButton btnCerrarDetalle = ViewBindings.findChildViewById(rootView, id);
      if (btnCerrarDetalle == null) {
        break missingId;
      }

      id = R.id.rvItemsVenta;
      RecyclerView rvItemsVenta = ViewBindings.findChildViewById(rootView, id);
      if (rvItemsVenta == null) {
        break missingId;
      }

      id = R.id.tvComprobante;
      TextView tvComprobante = ViewBindings.findChildViewById(rootView, id);
      if (tvComprobante == null) {
        break missingId;
      }

      id = R.id.tvFechaVenta;
      TextView tvFechaVenta = ViewBindings.findChildViewById(rootView, id);
      if (tvFechaVenta == null) {
        break missingId;
      }

      id = R.id.tvSinItems;
      TextView tvSinItems = ViewBindings.findChildViewById(rootView, id);
      if (tvSinItems == null) {
        break missingId;
      }

      id = R.id.tvTotalVenta;
      TextView tvTotalVenta = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalVenta == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a root that is not a LinearLayout,
      // even when all children were found.
      return new BottomSheetDetalleVentaBinding((LinearLayout) rootView, btnCerrarDetalle,
          rvItemsVenta, tvComprobante, tvFechaVenta, tvSinItems, tvTotalVenta);
    }
    // The message carries the resource name, e.g. "com.rallenix.posberry:id/tvSinItems".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
