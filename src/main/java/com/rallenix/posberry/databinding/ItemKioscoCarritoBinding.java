/*
 * Holds typed references to the views of the item_kiosco_carrito layout. Its root is a
 * ConstraintLayout whose children include text views, image views, linear-layout badges and a
 * nested RecyclerView. inflate builds the tree from the layout and passes the root to bind, which
 * fetches each child by id in a fixed order. Seventeen children are required, and the first one
 * missing stops binding with an exception that names it. tvPrecioIndividual and view3 are optional
 * and may be null in the finished binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemKioscoCarritoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintCantidad;

  @NonNull
  public final TextView discountAmount;

  @NonNull
  public final LinearLayout discountBadge;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final ImageView ivBorrar;

  @NonNull
  public final ShapeableImageView ivImagen;

  @NonNull
  public final LinearLayout optionalsBadge;

  @NonNull
  public final TextView optionalsText;

  @NonNull
  public final TextView promotionAmount;

  @NonNull
  public final LinearLayout promotionBadge;

  @NonNull
  public final TextView promotionText;

  @NonNull
  public final RecyclerView rvAdicionales;

  @NonNull
  public final TextView tvBotonMas;

  @NonNull
  public final TextView tvBotonMenos;

  @NonNull
  public final TextView tvCantidad;

  /**
   * Null when the inflated tree has no view with this id, so callers must check it before use.
   */
  @Nullable
  public final TextView tvPrecioIndividual;

  @NonNull
  public final TextView tvPrecioTotal;

  @NonNull
  public final TextView tvTitulo;

  /**
   * Nullable like tvPrecioIndividual. Because it is typed as a plain View, only View methods are
   * available on it without a cast.
   */
  @Nullable
  public final View view3;

  private ItemKioscoCarritoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintCantidad, @NonNull TextView discountAmount,
      @NonNull LinearLayout discountBadge, @NonNull TextView discountText,
      @NonNull ImageView ivBorrar, @NonNull ShapeableImageView ivImagen,
      @NonNull LinearLayout optionalsBadge, @NonNull TextView optionalsText,
      @NonNull TextView promotionAmount, @NonNull LinearLayout promotionBadge,
      @NonNull TextView promotionText, @NonNull RecyclerView rvAdicionales,
      @NonNull TextView tvBotonMas, @NonNull TextView tvBotonMenos, @NonNull TextView tvCantidad,
      @Nullable TextView tvPrecioIndividual, @NonNull TextView tvPrecioTotal,
      @NonNull TextView tvTitulo, @Nullable View view3) {
    this.rootView = rootView;
    this.constraintCantidad = constraintCantidad;
    this.discountAmount = discountAmount;
    this.discountBadge = discountBadge;
    this.discountText = discountText;
    this.ivBorrar = ivBorrar;
    this.ivImagen = ivImagen;
    this.optionalsBadge = optionalsBadge;
    this.optionalsText = optionalsText;
    this.promotionAmount = promotionAmount;
    this.promotionBadge = promotionBadge;
    this.promotionText = promotionText;
    this.rvAdicionales = rvAdicionales;
    this.tvBotonMas = tvBotonMas;
    this.tvBotonMenos = tvBotonMenos;
    this.tvCantidad = tvCantidad;
    this.tvPrecioIndividual = tvPrecioIndividual;
    this.tvPrecioTotal = tvPrecioTotal;
    this.tvTitulo = tvTitulo;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKioscoCarritoBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is left without a parent and unattached, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKioscoCarritoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent only lends layout params. Attaching
    // happens below, and only on request.
    View root = inflater.inflate(R.layout.item_kiosco_carrito, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKioscoCarritoBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // Each required lookup stores its id before searching beneath rootView. A break therefore
      // leaves id naming exactly the child that was not found, and reordering these two steps
      // would report the wrong id.
      id = R.id.constraintCantidad;
      ConstraintLayout constraintCantidad = ViewBindings.findChildViewById(rootView, id);
      if (constraintCantidad == null) {
        break missingId;
      }

      id = R.id.discountAmount;
      TextView discountAmount = ViewBindings.findChildViewById(rootView, id);
      if (discountAmount == null) {
        break missingId;
      }

      id = R.id.discountBadge;
      LinearLayout discountBadge = ViewBindings.findChildViewById(rootView, id);
      if (discountBadge == null) {
        break missingId;
      }

      id = R.id.discountText;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.ivBorrar;
      ImageView ivBorrar = ViewBindings.findChildViewById(rootView, id);
      if (ivBorrar == null) {
        break missingId;
      }

      id = R.id.ivImagen;
      ShapeableImageView ivImagen = ViewBindings.findChildViewById(rootView, id);
      if (ivImagen == null) {
        break missingId;
      }

      id = R.id.optionalsBadge;
      LinearLayout optionalsBadge = ViewBindings.findChildViewById(rootView, id);
      if (optionalsBadge == null) {
        break missingId;
      }

      id = R.id.optionalsText;
      TextView optionalsText = ViewBindings.findChildViewById(rootView, id);
      if (optionalsText == null) {
        break missingId;
      }

      id = R.id.promotionAmount;
      TextView promotionAmount = ViewBindings.findChildViewById(rootView, id);
      if (promotionAmount == null) {
        break missingId;
      }

      id = R.id.promotionBadge;
      LinearLayout promotionBadge = ViewBindings.findChildViewById(rootView, id);
      if (promotionBadge == null) {
        break missingId;
      }

      id = R.id.promotionText;
      TextView promotionText = ViewBindings.findChildViewById(rootView, id);
      if (promotionText == null) {
        break missingId;
      }

      id = R.id.rvAdicionales;
      RecyclerView rvAdicionales = ViewBindings.findChildViewById(rootView, id);
      if (rvAdicionales == null) {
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

      // Optional: not present in every layout variant.
      TextView tvPrecioIndividual = ViewBindings.findChildViewById(rootView, R.id.tvPrecioIndividual);

      // The optional lookup just above never touches id and never breaks, so a missing
      // tvPrecioIndividual becomes a null field instead of an error. id is set again here before
      // the next required lookup.
      id = R.id.tvPrecioTotal;
      TextView tvPrecioTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvPrecioTotal == null) {
        break missingId;
      }

      id = R.id.tvTitulo;
      TextView tvTitulo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitulo == null) {
        break missingId;
      }

      // Optional: not present in every layout variant.
      View view3 = ViewBindings.findChildViewById(rootView, R.id.view3);

      // Reached only when all seventeen required lookups succeeded. The two optional views are
      // passed through as found, possibly null. A root that is not a ConstraintLayout fails this
      // cast only after every lookup has passed.
      return new ItemKioscoCarritoBinding((ConstraintLayout) rootView, constraintCantidad,
          discountAmount, discountBadge, discountText, ivBorrar, ivImagen, optionalsBadge,
          optionalsText, promotionAmount, promotionBadge, promotionText, rvAdicionales, tvBotonMas,
          tvBotonMenos, tvCantidad, tvPrecioIndividual, tvPrecioTotal, tvTitulo, view3);
    }
    // Runs only after a break. getResourceName turns the integer id into a readable name; for
    // example, a missing ivBorrar yields a message ending in id/ivBorrar. The failure is reported
    // as a NullPointerException even though nothing null was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
