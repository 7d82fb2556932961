/*
 * Wraps one inflated item_kiosco_producto_vertical layout and exposes its views as typed, non-null
 * public fields, so callers can reach them without repeated id lookups. Callers either start with
 * an inflate overload, which inflates the layout and hands the root to bind, or call bind directly
 * on a view inflated elsewhere. bind resolves fourteen child views and takes the root card itself
 * as cardProducto before it constructs the object. An instance therefore exists only when every
 * view is present; otherwise bind throws a NullPointerException naming the first missing id.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.MaterialCardViewSound;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemKioscoProductoVerticalBinding implements ViewBinding {
  /**
   * The layout's root card, returned by getRoot. It is the same object as cardProducto.
   */
  @NonNull
  private final MaterialCardViewSound rootView;

  @NonNull
  public final CardView cardCantidad;

  /**
   * Refers to the root view itself, not to a child, because bind fills it by casting the root.
   */
  @NonNull
  public final MaterialCardViewSound cardProducto;

  @NonNull
  public final ConstraintLayout constraintCantidad;

  @NonNull
  public final ConstraintLayout constraintKioscoProducto;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final ImageView ivBorrar;

  @NonNull
  public final ShapeableImageView ivFamilia;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView productPrice;

  @NonNull
  public final ProgressBar progressBarImage;

  @NonNull
  public final TextView tvBestseller;

  @NonNull
  public final TextView tvBotonMas;

  @NonNull
  public final TextView tvBotonMenos;

  @NonNull
  public final TextView tvCantidad;

  @NonNull
  public final TextView tvCantidadBadge;

  /**
   * Only bind calls this, after every lookup has succeeded, so each field is non-null from
   * construction on.
   */
  private ItemKioscoProductoVerticalBinding(@NonNull MaterialCardViewSound rootView,
      @NonNull CardView cardCantidad, @NonNull MaterialCardViewSound cardProducto,
      @NonNull ConstraintLayout constraintCantidad,
      @NonNull ConstraintLayout constraintKioscoProducto, @NonNull LinearLayout infoContainer,
      @NonNull ImageView ivBorrar, @NonNull ShapeableImageView ivFamilia,
      @NonNull TextView productName, @NonNull TextView productPrice,
      @NonNull ProgressBar progressBarImage, @NonNull TextView tvBestseller,
      @NonNull TextView tvBotonMas, @NonNull TextView tvBotonMenos, @NonNull TextView tvCantidad,
      @NonNull TextView tvCantidadBadge) {
    this.rootView = rootView;
    this.cardCantidad = cardCantidad;
    this.cardProducto = cardProducto;
    this.constraintCantidad = constraintCantidad;
    this.constraintKioscoProducto = constraintKioscoProducto;
    this.infoContainer = infoContainer;
    this.ivBorrar = ivBorrar;
    this.ivFamilia = ivFamilia;
    this.productName = productName;
    this.productPrice = productPrice;
    this.progressBarImage = progressBarImage;
    this.tvBestseller = tvBestseller;
    this.tvBotonMas = tvBotonMas;
    this.tvBotonMenos = tvBotonMenos;
    this.tvCantidad = tvCantidad;
    this.tvCantidadBadge = tvCantidadBadge;
  }

  @Override
  @NonNull
  public MaterialCardViewSound getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout attributes have no
   * container to build layout parameters from. Use the three-argument overload when the item goes
   * into a list or parent.
   */
  @NonNull
  public static ItemKioscoProductoVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKioscoProductoVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching is always left to addView below, so bind receives the item root rather than the
    // parent. If attachToParent is true and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_kiosco_producto_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKioscoProductoVerticalBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by its resource name.
    int id;
    // A failed lookup breaks out of this block and skips the constructor. Lookups run in field
    // order, so when several views are missing only the earliest one checked is reported; for
    // example, a missing cardCantidad hides any later gaps.
    missingId: {
      id = R.id.cardCantidad;
      CardView cardCantidad = ViewBindings.findChildViewById(rootView, id);
      if (cardCantidad == null) {
        break missingId;
      }

      // The card is the root itself, so it is cast rather than searched for among the root's
      // children. A root of another type throws ClassCastException here, after cardCantidad has
      // already been found.
      MaterialCardViewSound cardProducto = (MaterialCardViewSound) rootView;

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

      id = R.id.infoContainer;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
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

      id = R.id.progressBarImage;
      ProgressBar progressBarImage = ViewBindings.findChildViewById(rootView, id);
      if (progressBarImage == null) {
        break missingId;
      }

      id = R.id.tvBestseller;
      TextView tvBestseller = ViewBindings.findChildViewById(rootView, id);
      if (tvBestseller == null) {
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

      id = R.id.tvCantidadBadge;
      TextView tvCantidadBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvCantidadBadge == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups have returned a view.
      return new ItemKioscoProductoVerticalBinding((MaterialCardViewSound) rootView, cardCantidad,
          cardProducto, constraintCantidad, constraintKioscoProducto, infoContainer, ivBorrar,
          ivFamilia, productName, productPrice, progressBarImage, tvBestseller, tvBotonMas,
          tvBotonMenos, tvCantidad, tvCantidadBadge);
    }
    // Converts the failed id to its full resource name, such as
    // com.rallenix.posberry:id/tvCantidad, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
