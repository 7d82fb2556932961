/*
 * Binds the kiosco_step_resumen layout, a ScrollView root holding an ImageView, two LinearLayouts
 * and four TextViews. Inflation through either overload always finishes in bind, and bind also
 * accepts a root inflated elsewhere. bind resolves the seven children one after another in a fixed
 * order and constructs the binding only when none is missing. The two LinearLayouts are exposed as
 * containers, so callers can add or remove rows in them at run time through these references.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;

public final class KioscoStepResumenBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView ivProducto;

  @NonNull
  public final LinearLayout llAdicionales;

  @NonNull
  public final LinearLayout llOpcionales;

  @NonNull
  public final TextView tvCantidad;

  @NonNull
  public final TextView tvNombre;

  @NonNull
  public final TextView tvPrecioBase;

  @NonNull
  public final TextView tvTotalFinal;

  private KioscoStepResumenBinding(@NonNull ScrollView rootView, @NonNull ImageView ivProducto,
      @NonNull LinearLayout llAdicionales, @NonNull LinearLayout llOpcionales,
      @NonNull TextView tvCantidad, @NonNull TextView tvNombre, @NonNull TextView tvPrecioBase,
      @NonNull TextView tvTotalFinal) {
    this.rootView = rootView;
    this.ivProducto = ivProducto;
    this.llAdicionales = llAdicionales;
    this.llOpcionales = llOpcionales;
    this.tvCantidad = tvCantidad;
    this.tvNombre = tvNombre;
    this.tvPrecioBase = tvPrecioBase;
    this.tvTotalFinal = tvTotalFinal;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static KioscoStepResumenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KioscoStepResumenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; parent only supplies layout params here. The
    // manual addView below runs only when attachToParent is true, and in that case parent must not
    // be null.
    View root = inflater.inflate(R.layout.kiosco_step_resumen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KioscoStepResumenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Seven lookups run from ivProducto to tvTotalFinal, and the first null ends the block. With
    // llOpcionales and tvTotalFinal both absent, only llOpcionales is reported.
    missingId: {
      id = R.id.ivProducto;
      ImageView ivProducto = ViewBindings.findChildViewById(rootView, id);
      if (ivProducto == null) {
        break missingId;
      }

      id = R.id.llAdicionales;
      LinearLayout llAdicionales = ViewBindings.findChildViewById(rootView, id);
      if (llAdicionales == null) {
        break missingId;
      }

      id = R.id.llOpcionales;
      LinearLayout llOpcionales = ViewBindings.findChildViewById(rootView, id);
      if (llOpcionales == null) {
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

      id = R.id.tvPrecioBase;
      TextView tvPrecioBase = ViewBindings.findChildViewById(rootView, id);
      if (tvPrecioBase == null) {
        break missingId;
      }

      id = R.id.tvTotalFinal;
      TextView tvTotalFinal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalFinal == null) {
        break missingId;
      }

      // All seven views were found, so the binding can be built; the root must be a ScrollView, or
      // the cast throws ClassCastException.
      return new KioscoStepResumenBinding((ScrollView) rootView, ivProducto, llAdicionales,
          llOpcionales, tvCantidad, tvNombre, tvPrecioBase, tvTotalFinal);
    }
    // Turns the id of the first failed lookup into its resource name. The layout failed to provide
    // a required view, so this NullPointerException is the only way bind exits without returning a
    // binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
