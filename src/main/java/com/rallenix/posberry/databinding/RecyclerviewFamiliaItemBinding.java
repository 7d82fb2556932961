/*
 * Binds the recyclerview_familia_item layout, holding two ImageView children and one TextView from
 * a LinearLayout root. Both inflate overloads end in bind. bind finds each child by ID, throws
 * with the first missing ID, and otherwise builds the binding through the private constructor.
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

public final class RecyclerviewFamiliaItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewCart2;

  @NonNull
  public final ImageView imageViewStar2;

  @NonNull
  public final TextView textViewProduct;

  /**
   * The constructor is called only from bind, after the three lookups all returned non-null.
   */
  private RecyclerviewFamiliaItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewCart2, @NonNull ImageView imageViewStar2,
      @NonNull TextView textViewProduct) {
    this.rootView = rootView;
    this.imageViewCart2 = imageViewCart2;
    this.imageViewStar2 = imageViewStar2;
    this.textViewProduct = textViewProduct;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewFamiliaItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is not attached and receives no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewFamiliaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams for the root, and attaching is deferred to addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.recyclerview_familia_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewFamiliaItemBinding bind(@NonNull View rootView) {
    // After a break out of the block below, id still names the lookup that failed.
    int id;
    missingId: {
      // A child with this ID that is not an ImageView fails the implicit cast with
      // ClassCastException.
      id = R.id.imageViewCart2;
      ImageView imageViewCart2 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCart2 == null) {
        break missingId;
      }

      id = R.id.imageViewStar2;
      ImageView imageViewStar2 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewStar2 == null) {
        break missingId;
      }

      id = R.id.textViewProduct;
      TextView textViewProduct = ViewBindings.findChildViewById(rootView, id);
      if (textViewProduct == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new RecyclerviewFamiliaItemBinding((LinearLayout) rootView, imageViewCart2,
          imageViewStar2, textViewProduct);
    }
    // The ID becomes a package:id/entry name, for example com.rallenix.posberry:id/imageViewStar2.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by this exception instead of a null result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
