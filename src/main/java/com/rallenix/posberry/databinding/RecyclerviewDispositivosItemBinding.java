/*
 * Binds the recyclerview_dispositivos_item layout, whose LinearLayout root holds a plain View, an
 * ImageButton, an ImageView and four TextViews. inflate creates the tree and delegates to bind.
 * bind resolves the seven children by ID in the order they are declared, stops at the first one
 * that is absent and throws with its resource name. Only when all seven are found does the private
 * constructor store them as public final fields.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;

public final class RecyclerviewDispositivosItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is typed as a plain View, so callers can use only View methods on it without a
   * further cast.
   */
  @NonNull
  public final View colorIndicator;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final ImageView imageViewCart;

  @NonNull
  public final TextView textViewCodigo;

  @NonNull
  public final TextView textViewEAN;

  @NonNull
  public final TextView textViewPrecio;

  @NonNull
  public final TextView textViewProduct;

  /**
   * The constructor is private and is called only by bind, once every view has been found.
   */
  private RecyclerviewDispositivosItemBinding(@NonNull LinearLayout rootView,
      @NonNull View colorIndicator, @NonNull ImageButton deleteButton,
      @NonNull ImageView imageViewCart, @NonNull TextView textViewCodigo,
      @NonNull TextView textViewEAN, @NonNull TextView textViewPrecio,
      @NonNull TextView textViewProduct) {
    this.rootView = rootView;
    this.colorIndicator = colorIndicator;
    this.deleteButton = deleteButton;
    this.imageViewCart = imageViewCart;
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
  public static RecyclerviewDispositivosItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and no LayoutParams are generated for the inflated root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewDispositivosItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached by the inflater itself; addView attaches it only on request, and
    // that step needs a non-null parent.
    View root = inflater.inflate(R.layout.recyclerview_dispositivos_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewDispositivosItemBinding bind(@NonNull View rootView) {
    // After a break out of the block below, id holds the first ID that was not found.
    int id;
    missingId: {
      // Because this lookup is typed as View, it accepts a child of any class. The later lookups
      // also require their exact widget types, through the implicit cast.
      id = R.id.colorIndicator;
      View colorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (colorIndicator == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.imageViewCart;
      ImageView imageViewCart = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCart == null) {
        break missingId;
      }

      id = R.id.textViewCodigo;
      TextView textViewCodigo = ViewBindings.findChildViewById(rootView, id);
      if (textViewCodigo == null) {
        break missingId;
      }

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

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new RecyclerviewDispositivosItemBinding((LinearLayout) rootView, colorIndicator,
          deleteButton, imageViewCart, textViewCodigo, textViewEAN, textViewPrecio, textViewProduct);
    }
    // getResourceName turns the numeric ID into a package:id/entry string, for example
    // com.rallenix.posberry:id/textViewEAN when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a binding is never returned with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
