/*
 * Binds the recyclerview_cliente_item layout: a LinearLayout root with a plain View, an ImageView
 * and four TextViews. inflate expands the layout and passes the root to bind. bind checks the six
 * children in a fixed order and throws on the first id it cannot find. Otherwise it stores them
 * all as final fields, so the binding stays tied to that one inflated tree.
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

public final class RecyclerviewClienteItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View colorIndicator;

  @NonNull
  public final ImageView imageViewCart;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textViewCUIT;

  @NonNull
  public final TextView textViewCategoria;

  @NonNull
  public final TextView textViewCodigo;

  /**
   * Private so that every instance is built by bind from views it has already verified.
   */
  private RecyclerviewClienteItemBinding(@NonNull LinearLayout rootView,
      @NonNull View colorIndicator, @NonNull ImageView imageViewCart, @NonNull TextView textView,
      @NonNull TextView textViewCUIT, @NonNull TextView textViewCategoria,
      @NonNull TextView textViewCodigo) {
    this.rootView = rootView;
    this.colorIndicator = colorIndicator;
    this.imageViewCart = imageViewCart;
    this.textView = textView;
    this.textViewCUIT = textViewCUIT;
    this.textViewCategoria = textViewCategoria;
    this.textViewCodigo = textViewCodigo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewClienteItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is supplied, so layout params from a parent are not applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewClienteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root, not the parent, comes back and can be cast in bind;
    // attaching happens only through the explicit addView.
    View root = inflater.inflate(R.layout.recyclerview_cliente_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewClienteItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Checks run in field order, which decides which id is reported when more than one child is
      // missing.
      id = R.id.colorIndicator;
      View colorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (colorIndicator == null) {
        break missingId;
      }

      id = R.id.imageViewCart;
      ImageView imageViewCart = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCart == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textViewCUIT;
      TextView textViewCUIT = ViewBindings.findChildViewById(rootView, id);
      if (textViewCUIT == null) {
        break missingId;
      }

      id = R.id.textViewCategoria;
      TextView textViewCategoria = ViewBindings.findChildViewById(rootView, id);
      if (textViewCategoria == null) {
        break missingId;
      }

      id = R.id.textViewCodigo;
      TextView textViewCodigo = ViewBindings.findChildViewById(rootView, id);
      if (textViewCodigo == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new RecyclerviewClienteItemBinding((LinearLayout) rootView, colorIndicator,
          imageViewCart, textView, textViewCUIT, textViewCategoria, textViewCodigo);
    }
    // id names the first lookup that returned null. For example, if colorIndicator and
    // imageViewCart exist but textView does not, the exception names textView and the last three
    // ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
