/*
 * Holds typed references to the views of the item_kiosco_cobrar layout. Its root is a
 * ConstraintLayout holding text views, three linear-layout badges and a nested RecyclerView.
 * inflate builds the tree and passes its root to bind. bind looks up fourteen children by id in
 * the same order the fields are declared, and returns a binding only if every one is found;
 * otherwise it throws, naming the first absent id. Unlike ItemKioscoCarritoBinding, every child
 * here is required, tvPrecioIndividual included, so each field is non-null once construction
 * succeeds.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;

public final class ItemKioscoCobrarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView discountAmount;

  @NonNull
  public final LinearLayout discountBadge;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final TextView labelPor;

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
  public final TextView tvCantidad;

  /**
   * Non-null here, unlike the same-named field of ItemKioscoCarritoBinding, because bind treats a
   * missing tvPrecioIndividual as an error rather than leaving it null.
   */
  @NonNull
  public final TextView tvPrecioIndividual;

  @NonNull
  public final TextView tvPrecioTotal;

  @NonNull
  public final TextView tvTitulo;

  private ItemKioscoCobrarBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView discountAmount, @NonNull LinearLayout discountBadge,
      @NonNull TextView discountText, @NonNull TextView labelPor,
      @NonNull LinearLayout optionalsBadge, @NonNull TextView optionalsText,
      @NonNull TextView promotionAmount, @NonNull LinearLayout promotionBadge,
      @NonNull TextView promotionText, @NonNull RecyclerView rvAdicionales,
      @NonNull TextView tvCantidad, @NonNull TextView tvPrecioIndividual,
      @NonNull TextView tvPrecioTotal, @NonNull TextView tvTitulo) {
    this.rootView = rootView;
    this.discountAmount = discountAmount;
    this.discountBadge = discountBadge;
    this.discountText = discountText;
    this.labelPor = labelPor;
    this.optionalsBadge = optionalsBadge;
    this.optionalsText = optionalsText;
    this.promotionAmount = promotionAmount;
    this.promotionBadge = promotionBadge;
    this.promotionText = promotionText;
    this.rvAdicionales = rvAdicionales;
    this.tvCantidad = tvCantidad;
    this.tvPrecioIndividual = tvPrecioIndividual;
    this.tvPrecioTotal = tvPrecioTotal;
    this.tvTitulo = tvTitulo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKioscoCobrarBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is left without a parent and unattached, so the root receives no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKioscoCobrarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent only supplies layout params. Attaching is
    // done below, and only when asked.
    View root = inflater.inflate(R.layout.item_kiosco_cobrar, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKioscoCobrarBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // Each lookup stores its id before searching beneath rootView. After a break, id therefore
      // names exactly the child that was not found. Swapping these two steps would make the error
      // message report the previous child instead.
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

      id = R.id.labelPor;
      TextView labelPor = ViewBindings.findChildViewById(rootView, id);
      if (labelPor == null) {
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

      id = R.id.tvCantidad;
      TextView tvCantidad = ViewBindings.findChildViewById(rootView, id);
      if (tvCantidad == null) {
        break missingId;
      }

      // A layout without this id fails binding here with the missing-view exception, instead of
      // producing a null field.
      id = R.id.tvPrecioIndividual;
      TextView tvPrecioIndividual = ViewBindings.findChildViewById(rootView, id);
      if (tvPrecioIndividual == null) {
        break missingId;
      }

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

      // Reached only when all fourteen lookups succeeded. A root that is not a ConstraintLayout
      // fails this cast with a ClassCastException only after every child was found.
      return new ItemKioscoCobrarBinding((ConstraintLayout) rootView, discountAmount, discountBadge,
          discountText, labelPor, optionalsBadge, optionalsText, promotionAmount, promotionBadge,
          promotionText, rvAdicionales, tvCantidad, tvPrecioIndividual, tvPrecioTotal, tvTitulo);
    }
    // Runs only after a break, with id holding the failed lookup. getResourceName turns that
    // integer into a readable name; for example, a missing labelPor yields a message ending in
    // id/labelPor. The failure is reported as a NullPointerException even though nothing null was
    // dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
