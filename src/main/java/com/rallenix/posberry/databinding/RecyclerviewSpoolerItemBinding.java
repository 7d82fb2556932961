/*
 * Holds references to the nine named children of an inflated recyclerview_spooler_item layout: one
 * plain View, three ImageViews and five TextViews. Both inflate overloads build the tree and then
 * delegate to bind. bind looks up each id in a fixed order, stops at the first missing one, and
 * otherwise passes all nine views to the private constructor. The root is cast to LinearLayout, so
 * the layout must be rooted in one. Besides these final references an instance keeps no state.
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

public final class RecyclerviewSpoolerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as plain View, so no widget-specific methods are available through it.
   */
  @NonNull
  public final View colorIndicator;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final ImageView imageViewCart;

  @NonNull
  public final ImageView pauseIcon;

  @NonNull
  public final TextView retryCountTextView;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView textViewCodigo;

  @NonNull
  public final TextView textViewPrecio;

  @NonNull
  public final TextView textViewProduct;

  /**
   * Private; bind calls it only once every one of the nine lookups has returned a view.
   */
  private RecyclerviewSpoolerItemBinding(@NonNull LinearLayout rootView,
      @NonNull View colorIndicator, @NonNull TextView errorTextView,
      @NonNull ImageView imageViewCart, @NonNull ImageView pauseIcon,
      @NonNull TextView retryCountTextView, @NonNull ImageView statusIcon,
      @NonNull TextView textViewCodigo, @NonNull TextView textViewPrecio,
      @NonNull TextView textViewProduct) {
    this.rootView = rootView;
    this.colorIndicator = colorIndicator;
    this.errorTextView = errorTextView;
    this.imageViewCart = imageViewCart;
    this.pauseIcon = pauseIcon;
    this.retryCountTextView = retryCountTextView;
    this.statusIcon = statusIcon;
    this.textViewCodigo = textViewCodigo;
    this.textViewPrecio = textViewPrecio;
    this.textViewProduct = textViewProduct;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewSpoolerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root receives no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewSpoolerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false because with true the inflater would return parent, and bind would
    // search from the wrong root. Any attaching is done by the addView below.
    View root = inflater.inflate(R.layout.recyclerview_spooler_item, parent, false);
    if (attachToParent) {
      // This runs only when attachToParent is true, and it needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewSpoolerItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by resource name.
    int id;
    // Each check below breaks to the shared error path after this block. id is reassigned before
    // every lookup, so it holds the failing one.
    missingId: {
      id = R.id.colorIndicator;
      View colorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (colorIndicator == null) {
        break missingId;
      }

      id = R.id.errorTextView;
      // findChildViewById returns null when nothing matches. A match of another class throws
      // ClassCastException at this TextView assignment instead.
      TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.imageViewCart;
      ImageView imageViewCart = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCart == null) {
        break missingId;
      }

      id = R.id.pauseIcon;
      ImageView pauseIcon = ViewBindings.findChildViewById(rootView, id);
      if (pauseIcon == null) {
        break missingId;
      }

      // For example, if retryCountTextView and statusIcon are both missing, this break fires first
      // and the message names retryCountTextView, not statusIcon.
      id = R.id.retryCountTextView;
      TextView retryCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (retryCountTextView == null) {
        break missingId;
      }

      id = R.id.statusIcon;
      // The result is cast to ImageView, so a TextView placed under this id throws
      // ClassCastException rather than the missing-view error.
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.textViewCodigo;
      TextView textViewCodigo = ViewBindings.findChildViewById(rootView, id);
      if (textViewCodigo == null) {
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

      // Reached only after all nine lookups succeed. The root must be a LinearLayout, or this cast
      // throws ClassCastException.
      return new RecyclerviewSpoolerItemBinding((LinearLayout) rootView, colorIndicator,
          errorTextView, imageViewCart, pauseIcon, retryCountTextView, statusIcon, textViewCodigo,
          textViewPrecio, textViewProduct);
    }
    // getResourceName turns the numeric id into its full resource name, ending in "id/" and the
    // entry, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, so bind's @NonNull result always has every view set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
