/*
 * Binds the recyclerview_producto_grid_item layout, a LinearLayout holding three ImageViews and
 * two TextViews, to public final fields. Both inflate overloads inflate the layout and hand the
 * root to bind. bind checks the five ids in declaration order and throws NullPointerException with
 * the resource name of the first one not found. So a binding it returns has every field non-null.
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

public final class RecyclerviewProductoGridItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set once in the constructor; like the other fields, it is non-null whenever bind returns.
   */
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

  private RecyclerviewProductoGridItemBinding(@NonNull LinearLayout rootView,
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
  public static RecyclerviewProductoGridItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewProductoGridItemBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only shapes the root's layout params during inflation. Attaching is a separate
    // addView call, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.recyclerview_producto_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewProductoGridItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing required view; id then names that view.
    int id;
    missingId: {
      // The checks stop at the first gap. With imageViewCart present and both imageViewProduct and
      // imageViewStar missing, the break comes at imageViewProduct, and that is the only id
      // reported.
      id = R.id.imageViewCart;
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

      // The cast needs the layout's LinearLayout root; passing a child view throws
      // ClassCastException.
      return new RecyclerviewProductoGridItemBinding((LinearLayout) rootView, imageViewCart,
          imageViewProduct, imageViewStar, textViewPrecio, textViewProduct);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the full resource name of the missing id, taken from the root view's
    // resources.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
