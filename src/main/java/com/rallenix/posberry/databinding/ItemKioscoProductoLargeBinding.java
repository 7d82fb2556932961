/*
 * Inflates or wraps the item_kiosco_producto_large layout and exposes the same nine child views,
 * with the same names and types, that ItemKioscoProductoBinding exposes for item_kiosco_producto.
 * The two classes share no interface, so code that handles both must read each binding's fields
 * separately. Both inflate overloads end in bind, which searches the ids in a fixed order and
 * throws, naming the first one missing. Otherwise bind builds an immutable holder whose root is a
 * MaterialCardViewSound.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.MaterialCardViewSound;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Only stores references; nothing here sets text, images or listeners on the views.
 */
public final class ItemKioscoProductoLargeBinding implements ViewBinding {
  /**
   * The root card, typed MaterialCardViewSound to match the cast in bind.
   */
  @NonNull
  private final MaterialCardViewSound rootView;

  /**
   * Each public field below is non-null in any instance, because bind throws rather than passing a
   * null lookup to the constructor.
   */
  @NonNull
  public final ConstraintLayout constraintCantidad;

  @NonNull
  public final ConstraintLayout constraintKioscoProducto;

  @NonNull
  public final ImageView ivBorrar;

  @NonNull
  public final ShapeableImageView ivFamilia;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView productPrice;

  @NonNull
  public final TextView tvBotonMas;

  @NonNull
  public final TextView tvBotonMenos;

  @NonNull
  public final TextView tvCantidad;

  /**
   * Private; reached only from bind, with nine non-null children.
   */
  private ItemKioscoProductoLargeBinding(@NonNull MaterialCardViewSound rootView,
      @NonNull ConstraintLayout constraintCantidad,
      @NonNull ConstraintLayout constraintKioscoProducto, @NonNull ImageView ivBorrar,
      @NonNull ShapeableImageView ivFamilia, @NonNull TextView productName,
      @NonNull TextView productPrice, @NonNull TextView tvBotonMas, @NonNull TextView tvBotonMenos,
      @NonNull TextView tvCantidad) {
    this.rootView = rootView;
    this.constraintCantidad = constraintCantidad;
    this.constraintKioscoProducto = constraintKioscoProducto;
    this.ivBorrar = ivBorrar;
    this.ivFamilia = ivFamilia;
    this.productName = productName;
    this.productPrice = productPrice;
    this.tvBotonMas = tvBotonMas;
    this.tvBotonMenos = tvBotonMenos;
    this.tvCantidad = tvCantidad;
  }

  @Override
  @NonNull
  public MaterialCardViewSound getRoot() {
    return rootView;
  }

  /**
   * No parent means no LayoutParams are built from the root's layout_ attributes; the card is
   * returned detached.
   */
  @NonNull
  public static ItemKioscoProductoLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKioscoProductoLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the card itself comes back; when attachToParent is true the
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_kiosco_producto_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The given root must be a MaterialCardViewSound with all nine ids beneath it, or this throws.
   */
  @NonNull
  public static ItemKioscoProductoLargeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A failing lookup jumps out of this block to the throw, leaving id at the id that was not
    // found.
    missingId: {
      id = R.id.constraintCantidad;
      ConstraintLayout constraintCantidad = ViewBindings.findChildViewById(rootView, id);
      if (constraintCantidad == null) {
        break missingId;
      }

      id = R.id.constraintKioscoProducto;
      ConstraintLayout constraintKioscoProducto = ViewBindings.findChildViewById(rootView, id);
      if (constraintKioscoProducto == null) {
        break missingId;
      }

      id = R.id.ivBorrar;
      ImageView ivBorrar = ViewBindings.findChildViewById(rootView, id);
      if (ivBorrar == null) {
        break missingId;
      }

      id = R.id.ivFamilia;
      ShapeableImageView ivFamilia = ViewBindings.findChildViewById(rootView, id);
      if (ivFamilia == null) {
        break missingId;
      }

      id = R.id.productName;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.productPrice;
      TextView productPrice = ViewBindings.findChildViewById(rootView, id);
      if (productPrice == null) {
        break missingId;
      }

      id = R.id.tvBotonMas;
      TextView tvBotonMas = ViewBindings.findChildViewById(rootView, id);
      if (tvBotonMas == null) {
        break missingId;
      }

      id = R.id.tvBotonMenos;
      TextView tvBotonMenos = ViewBindings.findChildViewById(rootView, id);
      if (tvBotonMenos == null) {
        break missingId;
      }

      id = R.id.tvCantidad;
      TextView tvCantidad = ViewBindings.findChildViewById(rootView, id);
      if (tvCantidad == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; a root of another class fails at this cast
      // with ClassCastException.
      return new ItemKioscoProductoLargeBinding((MaterialCardViewSound) rootView,
          constraintCantidad, constraintKioscoProducto, ivBorrar, ivFamilia, productName,
          productPrice, tvBotonMas, tvBotonMenos, tvCantidad);
    }
    // Example: if tvBotonMas is found but tvBotonMenos is not, id equals R.id.tvBotonMenos,
    // tvCantidad is never searched, and the message names tvBotonMenos.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
