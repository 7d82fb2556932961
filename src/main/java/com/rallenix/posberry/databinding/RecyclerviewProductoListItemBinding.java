/*
 * Holds references to the five named children of an inflated recyclerview_producto_list_item
 * layout: three ImageViews and two TextViews. inflate builds the view tree and passes its root to
 * bind. bind checks each id in turn and creates an instance only when all five are present. The
 * root is cast to LinearLayout, so that layout must have a LinearLayout as its root.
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

public final class RecyclerviewProductoListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewCart;

  @NonNull
  public final ImageView imageViewProduct;

  @NonNull
  public final ImageView imageViewStar;

  @NonNull
  public final TextView textViewPrecio;

  @NonNull
  public final TextView textViewProduct;

  /**
   * Private; bind is the only caller, and it calls this once every lookup has returned a non-null
   * view.
   */
  private RecyclerviewProductoListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewCart, @NonNull ImageView imageViewProduct,
      @NonNull ImageView imageViewStar, @NonNull TextView textViewPrecio,
      @NonNull TextView textViewProduct) {
    this.rootView = rootView;
    this.imageViewCart = imageViewCart;
    this.imageViewProduct = imageViewProduct;
    this.imageViewStar = imageViewStar;
    this.textViewPrecio = textViewPrecio;
    this.textViewProduct = textViewProduct;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewProductoListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root's layout params
    // are not set from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewProductoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the call return the item's own root, which bind needs. The
    // optional addView below then does the attaching by hand.
    View root = inflater.inflate(R.layout.recyclerview_producto_list_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewProductoListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by resource name.
    int id;
    // A break from any check below lands after this block. There, id still holds the id whose
    // lookup just failed.
    missingId: {
      id = R.id.imageViewCart;
      // A view with this id that is not an ImageView fails with ClassCastException here, not with
      // the missing-view error.
      ImageView imageViewCart = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCart == null) {
        break missingId;
      }

      id = R.id.imageViewProduct;
      ImageView imageViewProduct = ViewBindings.findChildViewById(rootView, id);
      if (imageViewProduct == null) {
        break missingId;
      }

      id = R.id.imageViewStar;
      ImageView imageViewStar = ViewBindings.findChildViewById(rootView, id);
      if (imageViewStar == null) {
        break missingId;
      }

      // If textViewPrecio is absent, textViewProduct is never searched for, and the message names
      // textViewPrecio.
      id = R.id.textViewPrecio;
      TextView textViewPrecio = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrecio == null) {
        break missingId;
      }

      id = R.id.textViewProduct;
      TextView textViewProduct = ViewBindings.findChildViewById(rootView, id);
      if (textViewProduct == null) {
        break missingId;
      }

      // Reached only when all five views were found. A non-LinearLayout root throws
      // ClassCastException at this cast.
      return new RecyclerviewProductoListItemBinding((LinearLayout) rootView, imageViewCart,
          imageViewProduct, imageViewStar, textViewPrecio, textViewProduct);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so the @NonNull result of bind always carries every view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
