/*
 * Binds the item_adicional_kiosco_carrito layout to seven typed views under a LinearLayout root:
 * two ImageButtons, a nested LinearLayout and four TextViews. inflate builds the tree from the
 * layout resource and hands its root to bind. bind finds each view by ID and passes all of them to
 * the private constructor. A missing ID makes bind throw, naming the view's resource name, instead
 * of returning a binding.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;

public final class ItemAdicionalKioscoCarritoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnDecreaseAdicional;

  @NonNull
  public final ImageButton btnIncreaseAdicional;

  /**
   * A LinearLayout nested inside the root and distinct from rootView. It is looked up from
   * rootView like every other required child.
   */
  @NonNull
  public final LinearLayout quantityControlAdicional;

  @NonNull
  public final TextView tvCantidadAdicional;

  @NonNull
  public final TextView tvIndicatorPlus;

  @NonNull
  public final TextView tvNombreAdicional;

  @NonNull
  public final TextView tvPrecioAdicional;

  /**
   * Parameter order must match the call at the end of bind. Four arguments are TextViews, so
   * swapping two of them would still compile and bind the wrong text.
   */
  private ItemAdicionalKioscoCarritoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnDecreaseAdicional, @NonNull ImageButton btnIncreaseAdicional,
      @NonNull LinearLayout quantityControlAdicional, @NonNull TextView tvCantidadAdicional,
      @NonNull TextView tvIndicatorPlus, @NonNull TextView tvNombreAdicional,
      @NonNull TextView tvPrecioAdicional) {
    this.rootView = rootView;
    this.btnDecreaseAdicional = btnDecreaseAdicional;
    this.btnIncreaseAdicional = btnIncreaseAdicional;
    this.quantityControlAdicional = quantityControlAdicional;
    this.tvCantidadAdicional = tvCantidadAdicional;
    this.tvIndicatorPlus = tvIndicatorPlus;
    this.tvNombreAdicional = tvNombreAdicional;
    this.tvPrecioAdicional = tvPrecioAdicional;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdicionalKioscoCarritoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Same inflate-then-bind path as the overload without a parent. Attaching is done by addView
   * after inflation so that bind receives this layout's root rather than parent. parent must be
   * non-null when attachToParent is true.
   */
  @NonNull
  public static ItemAdicionalKioscoCarritoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_adicional_kiosco_carrito, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdicionalKioscoCarritoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run from btnDecreaseAdicional to tvPrecioAdicional, and id always holds the ID being
    // searched. Breaking out therefore leaves id on the first view not found, for example
    // R.id.tvIndicatorPlus if only that view is absent.
    missingId: {
      id = R.id.btnDecreaseAdicional;
      ImageButton btnDecreaseAdicional = ViewBindings.findChildViewById(rootView, id);
      if (btnDecreaseAdicional == null) {
        break missingId;
      }

      id = R.id.btnIncreaseAdicional;
      ImageButton btnIncreaseAdicional = ViewBindings.findChildViewById(rootView, id);
      if (btnIncreaseAdicional == null) {
        break missingId;
      }

      id = R.id.quantityControlAdicional;
      // The lookup's type is inferred from this variable. A view with this ID that is not a
      // LinearLayout would fail with ClassCastException rather than the missing-view message.
      LinearLayout quantityControlAdicional = ViewBindings.findChildViewById(rootView, id);
      if (quantityControlAdicional == null) {
        break missingId;
      }

      id = R.id.tvCantidadAdicional;
      TextView tvCantidadAdicional = ViewBindings.findChildViewById(rootView, id);
      if (tvCantidadAdicional == null) {
        break missingId;
      }

      id = R.id.tvIndicatorPlus;
      TextView tvIndicatorPlus = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicatorPlus == null) {
        break missingId;
      }

      id = R.id.tvNombreAdicional;
      TextView tvNombreAdicional = ViewBindings.findChildViewById(rootView, id);
      if (tvNombreAdicional == null) {
        break missingId;
      }

      id = R.id.tvPrecioAdicional;
      TextView tvPrecioAdicional = ViewBindings.findChildViewById(rootView, id);
      if (tvPrecioAdicional == null) {
        break missingId;
      }

      return new ItemAdicionalKioscoCarritoBinding((LinearLayout) rootView, btnDecreaseAdicional,
          btnIncreaseAdicional, quantityControlAdicional, tvCantidadAdicional, tvIndicatorPlus,
          tvNombreAdicional, tvPrecioAdicional);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
