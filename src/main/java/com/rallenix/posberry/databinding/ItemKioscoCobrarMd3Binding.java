/*
 * Inflates the item_kiosco_cobrar_md3 layout, or wraps one already inflated, and holds typed
 * references to its named child views so callers need no findViewById calls of their own. Both
 * inflate overloads end in bind. bind looks up each required child in a fixed order and either
 * builds an instance holding all nineteen references or throws, naming the first id it could not
 * find. All references are final and set once by the private constructor, so bind is the only way
 * to obtain an instance.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Keeps the root card and eighteen child views found under it, and adds no listeners or state of
 * its own; all behaviour is set up by the code that receives it.
 */
public final class ItemKioscoCobrarMd3Binding implements ViewBinding {
  /**
   * The root of the layout, reachable only through getRoot; it is typed MaterialCardView because
   * bind casts the inflated root to that type.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Each public view field below is non-null once an instance exists, because bind throws instead
   * of constructing when any lookup returns null.
   */
  @NonNull
  public final ImageButton btnDecrease;

  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final ImageButton btnIncrease;

  @NonNull
  public final TextView discountAmount;

  @NonNull
  public final LinearLayout discountBadge;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final ShapeableImageView ivProductIcon;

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
  public final LinearLayout quantityControls;

  @NonNull
  public final RecyclerView rvAdicionales;

  @NonNull
  public final TextView tvCantidad;

  @NonNull
  public final TextView tvPrecioTotal;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvUnitPrice;

  /**
   * Private, so every instance comes from bind, which has already null-checked each argument; the
   * constructor only stores the references.
   */
  private ItemKioscoCobrarMd3Binding(@NonNull MaterialCardView rootView,
      @NonNull ImageButton btnDecrease, @NonNull MaterialButton btnDelete,
      @NonNull ImageButton btnIncrease, @NonNull TextView discountAmount,
      @NonNull LinearLayout discountBadge, @NonNull TextView discountText,
      @NonNull ShapeableImageView ivProductIcon, @NonNull LinearLayout optionalsBadge,
      @NonNull TextView optionalsText, @NonNull TextView promotionAmount,
      @NonNull LinearLayout promotionBadge, @NonNull TextView promotionText,
      @NonNull LinearLayout quantityControls, @NonNull RecyclerView rvAdicionales,
      @NonNull TextView tvCantidad, @NonNull TextView tvPrecioTotal,
      @NonNull TextView tvProductName, @NonNull TextView tvUnitPrice) {
    this.rootView = rootView;
    this.btnDecrease = btnDecrease;
    this.btnDelete = btnDelete;
    this.btnIncrease = btnIncrease;
    this.discountAmount = discountAmount;
    this.discountBadge = discountBadge;
    this.discountText = discountText;
    this.ivProductIcon = ivProductIcon;
    this.optionalsBadge = optionalsBadge;
    this.optionalsText = optionalsText;
    this.promotionAmount = promotionAmount;
    this.promotionBadge = promotionBadge;
    this.promotionText = promotionText;
    this.quantityControls = quantityControls;
    this.rvAdicionales = rvAdicionales;
    this.tvCantidad = tvCantidad;
    this.tvPrecioTotal = tvPrecioTotal;
    this.tvProductName = tvProductName;
    this.tvUnitPrice = tvUnitPrice;
  }

  /**
   * Returns the same card bind received, which is the ancestor of every view in the fields, typed
   * as MaterialCardView rather than plain View.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no parent to build LayoutParams
   * from, and the card is returned detached.
   */
  @NonNull
  public static ItemKioscoCobrarMd3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKioscoCobrarMd3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while never letting the inflater attach keeps parent-derived LayoutParams on
    // the root, yet the call still returns the root itself rather than the parent; attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.item_kiosco_cobrar_md3, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly; when it is false the parent may be null and is used only for LayoutParams.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths share bind, so a layout missing a required id fails here in the same way
    // as a direct bind call.
    return bind(root);
  }

  /**
   * Accepts a view inflated elsewhere from this layout; the root must be a MaterialCardView and
   * must contain every listed id, otherwise this throws.
   */
  @NonNull
  public static ItemKioscoCobrarMd3Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Labelled block: a failed lookup breaks out past the constructor call to the throw below,
    // with id still holding the value of the lookup that failed.
    missingId: {
      id = R.id.btnDecrease;
      // findChildViewById searches the root's children and their descendants and returns null when
      // none carries the id; a view of the wrong type fails at this assignment with
      // ClassCastException rather than with the missing-id error.
      ImageButton btnDecrease = ViewBindings.findChildViewById(rootView, id);
      if (btnDecrease == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      MaterialButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnIncrease;
      ImageButton btnIncrease = ViewBindings.findChildViewById(rootView, id);
      if (btnIncrease == null) {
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

      id = R.id.ivProductIcon;
      ShapeableImageView ivProductIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivProductIcon == null) {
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

      id = R.id.quantityControls;
      LinearLayout quantityControls = ViewBindings.findChildViewById(rootView, id);
      if (quantityControls == null) {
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

      id = R.id.tvPrecioTotal;
      TextView tvPrecioTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvPrecioTotal == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tvUnitPrice;
      TextView tvUnitPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitPrice == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded; the cast throws ClassCastException if
      // the layout root is not a MaterialCardView.
      return new ItemKioscoCobrarMd3Binding((MaterialCardView) rootView, btnDecrease, btnDelete,
          btnIncrease, discountAmount, discountBadge, discountText, ivProductIcon, optionalsBadge,
          optionalsText, promotionAmount, promotionBadge, promotionText, quantityControls,
          rvAdicionales, tvCantidad, tvPrecioTotal, tvProductName, tvUnitPrice);
    }
    // Example: if btnDecrease and btnDelete are found but btnIncrease is not, id still equals
    // R.id.btnIncrease, so the message names that entry in package:type/entry form and no later
    // ids are searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
