/*
 * Wraps a view hierarchy inflated from R.layout.recyclerview_venta_item_registradora_multiline and
 * exposes eighteen views as final fields: nine TextViews, two ImageButtons, an ImageView, five
 * LinearLayouts and a RecyclerView, rvAdicionales. Of the LinearLayouts, itemContainer is not
 * looked up; it is the root itself. inflate creates the views and passes the root to bind. bind
 * resolves every other child by id in declaration order and builds the instance only when all are
 * present; the first missing id ends in a NullPointerException carrying its resource name.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;

public final class RecyclerviewVentaItemRegistradoraMultilineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cantidad;

  @NonNull
  public final ImageButton decreaseButton;

  @NonNull
  public final TextView discountAmount;

  @NonNull
  public final LinearLayout discountBadge;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final ImageButton increaseButton;

  /**
   * Holds the root view, the same object getRoot returns; bind takes it by casting rather than by
   * id.
   */
  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final ImageView ivDeleteItem;

  @NonNull
  public final TextView nombre;

  @NonNull
  public final LinearLayout optionalsBadge;

  @NonNull
  public final TextView optionalsText;

  @NonNull
  public final TextView precio;

  @NonNull
  public final TextView promotionAmount;

  @NonNull
  public final LinearLayout promotionBadge;

  @NonNull
  public final TextView promotionText;

  @NonNull
  public final LinearLayout quantityControl;

  /**
   * A nested RecyclerView inside this layout. This binding only finds it and sets no adapter or
   * layout manager on it.
   */
  @NonNull
  public final RecyclerView rvAdicionales;

  @NonNull
  public final TextView subtotal;

  /**
   * Private, with one parameter per field in the order bind passes them. Swapping two arguments of
   * the same type, such as the two ImageButtons, would still compile but bind the wrong views to
   * the fields.
   */
  private RecyclerviewVentaItemRegistradoraMultilineBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cantidad, @NonNull ImageButton decreaseButton,
      @NonNull TextView discountAmount, @NonNull LinearLayout discountBadge,
      @NonNull TextView discountText, @NonNull ImageButton increaseButton,
      @NonNull LinearLayout itemContainer, @NonNull ImageView ivDeleteItem,
      @NonNull TextView nombre, @NonNull LinearLayout optionalsBadge,
      @NonNull TextView optionalsText, @NonNull TextView precio, @NonNull TextView promotionAmount,
      @NonNull LinearLayout promotionBadge, @NonNull TextView promotionText,
      @NonNull LinearLayout quantityControl, @NonNull RecyclerView rvAdicionales,
      @NonNull TextView subtotal) {
    this.rootView = rootView;
    this.cantidad = cantidad;
    this.decreaseButton = decreaseButton;
    this.discountAmount = discountAmount;
    this.discountBadge = discountBadge;
    this.discountText = discountText;
    this.increaseButton = increaseButton;
    this.itemContainer = itemContainer;
    this.ivDeleteItem = ivDeleteItem;
    this.nombre = nombre;
    this.optionalsBadge = optionalsBadge;
    this.optionalsText = optionalsText;
    this.precio = precio;
    this.promotionAmount = promotionAmount;
    this.promotionBadge = promotionBadge;
    this.promotionText = promotionText;
    this.quantityControl = quantityControl;
    this.rvAdicionales = rvAdicionales;
    this.subtotal = subtotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewVentaItemRegistradoraMultilineBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewVentaItemRegistradoraMultilineBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the root is returned and added by addView only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.recyclerview_venta_item_registradora_multiline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewVentaItemRegistradoraMultilineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Seventeen of the eighteen fields are looked up here, in declaration order, and no view after
    // the first null one is searched.
    missingId: {
      id = R.id.cantidad;
      TextView cantidad = ViewBindings.findChildViewById(rootView, id);
      if (cantidad == null) {
        break missingId;
      }

      id = R.id.decreaseButton;
      // The lookup result is assigned to ImageButton with no written cast, so a view with this id
      // but of another type raises ClassCastException here rather than taking the null break.
      ImageButton decreaseButton = ViewBindings.findChildViewById(rootView, id);
      if (decreaseButton == null) {
        break missingId;
      }

      id = R.id.discountAmount;
      TextView discountAmount = ViewBindings.findChildViewById(rootView, id);
      if (discountAmount == null) {
        break missingId;
      }

      id = R.id.discountBadge;
      // The badges are LinearLayouts found by id, unlike itemContainer, and each must exist in the
      // layout for bind to succeed.
      LinearLayout discountBadge = ViewBindings.findChildViewById(rootView, id);
      if (discountBadge == null) {
        break missingId;
      }

      id = R.id.discountText;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.increaseButton;
      ImageButton increaseButton = ViewBindings.findChildViewById(rootView, id);
      if (increaseButton == null) {
        break missingId;
      }

      // Cast from the root without a check, so id is left at R.id.increaseButton; this causes no
      // error since every later break follows a reassignment.
      LinearLayout itemContainer = (LinearLayout) rootView;

      id = R.id.ivDeleteItem;
      ImageView ivDeleteItem = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteItem == null) {
        break missingId;
      }

      id = R.id.nombre;
      TextView nombre = ViewBindings.findChildViewById(rootView, id);
      if (nombre == null) {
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

      id = R.id.precio;
      TextView precio = ViewBindings.findChildViewById(rootView, id);
      if (precio == null) {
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

      id = R.id.quantityControl;
      LinearLayout quantityControl = ViewBindings.findChildViewById(rootView, id);
      if (quantityControl == null) {
        break missingId;
      }

      id = R.id.rvAdicionales;
      // Resolved like the other children. If rvAdicionales is absent and all earlier views are
      // present, the message names rvAdicionales.
      RecyclerView rvAdicionales = ViewBindings.findChildViewById(rootView, id);
      if (rvAdicionales == null) {
        break missingId;
      }

      id = R.id.subtotal;
      TextView subtotal = ViewBindings.findChildViewById(rootView, id);
      if (subtotal == null) {
        break missingId;
      }

      // rootView is passed both as the root and as itemContainer, so both fields refer to one
      // LinearLayout.
      return new RecyclerviewVentaItemRegistradoraMultilineBinding((LinearLayout) rootView, cantidad,
          decreaseButton, discountAmount, discountBadge, discountText, increaseButton, itemContainer,
          ivDeleteItem, nombre, optionalsBadge, optionalsText, precio, promotionAmount, promotionBadge,
          promotionText, quantityControl, rvAdicionales, subtotal);
    }
    // For example, if only quantityControl were absent, fourteen lookups pass first and the
    // exception names quantityControl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
