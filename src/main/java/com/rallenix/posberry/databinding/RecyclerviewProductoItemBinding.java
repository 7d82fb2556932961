/*
 * Holds direct references to the eight named child views of an inflated recyclerview_producto_item
 * layout, so callers can fill a row without repeated lookups. Both inflate overloads end in bind,
 * which resolves every child id before it calls the private constructor, so no instance exists
 * with a missing view. The layout root must be a LinearLayout, because bind casts it to one. Apart
 * from these final view references an instance holds no state.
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

public final class RecyclerviewProductoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View rather than a widget subclass, so only View methods are available on it.
   */
  @NonNull
  public final View colorIndicator;

  @NonNull
  public final ImageView imageViewCart;

  @NonNull
  public final ImageView imageViewProduct;

  @NonNull
  public final ImageView imageViewStar;

  @NonNull
  public final TextView textViewCodigo;

  @NonNull
  public final TextView textViewEAN;

  @NonNull
  public final TextView textViewPrecio;

  @NonNull
  public final TextView textViewProduct;

  /**
   * Private, so the only way to get an instance is bind, and bind calls this only after every
   * argument has been found non-null.
   */
  private RecyclerviewProductoItemBinding(@NonNull LinearLayout rootView,
      @NonNull View colorIndicator, @NonNull ImageView imageViewCart,
      @NonNull ImageView imageViewProduct, @NonNull ImageView imageViewStar,
      @NonNull TextView textViewCodigo, @NonNull TextView textViewEAN,
      @NonNull TextView textViewPrecio, @NonNull TextView textViewProduct) {
    this.rootView = rootView;
    this.colorIndicator = colorIndicator;
    this.imageViewCart = imageViewCart;
    this.imageViewProduct = imageViewProduct;
    this.imageViewStar = imageViewStar;
    this.textViewCodigo = textViewCodigo;
    this.textViewEAN = textViewEAN;
    this.textViewPrecio = textViewPrecio;
    this.textViewProduct = textViewProduct;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewProductoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container, and the false flag
    // means the parent is never touched.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewProductoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false on purpose: with true, LayoutInflater returns the parent instead
    // of the item root, and bind would then search the wrong view. The parent still supplies
    // layout params here.
    View root = inflater.inflate(R.layout.recyclerview_producto_item, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewProductoItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by resource name.
    int id;
    // Each failed lookup breaks out of this labeled block to the shared error path below. Because
    // id is reassigned just before each lookup, it still holds the id that failed.
    missingId: {
      id = R.id.colorIndicator;
      View colorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (colorIndicator == null) {
        break missingId;
      }

      id = R.id.imageViewCart;
      // findChildViewById returns null when nothing with this id is found. The result is cast to
      // the declared type on assignment, so a view of another class under this id throws
      // ClassCastException here.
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

      id = R.id.textViewCodigo;
      TextView textViewCodigo = ViewBindings.findChildViewById(rootView, id);
      if (textViewCodigo == null) {
        break missingId;
      }

      // For example, if both textViewEAN and textViewPrecio are absent, this break fires first and
      // the message names textViewEAN.
      id = R.id.textViewEAN;
      TextView textViewEAN = ViewBindings.findChildViewById(rootView, id);
      if (textViewEAN == null) {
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

      // Reached only after all eight lookups succeed. The cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new RecyclerviewProductoItemBinding((LinearLayout) rootView, colorIndicator,
          imageViewCart, imageViewProduct, imageViewStar, textViewCodigo, textViewEAN,
          textViewPrecio, textViewProduct);
    }
    // getResourceName turns the failing numeric id into its full resource name, ending in "id/"
    // and the entry, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
