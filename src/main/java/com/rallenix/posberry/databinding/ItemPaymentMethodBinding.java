/*
 * Binds the item_payment_method layout, a MaterialCardView row with an icon, a name, a status text
 * and an arrow image. inflate produces the view tree and passes its root to bind. bind finds the
 * four children by id in order and constructs the binding only once all are present; a missing
 * child raises a NullPointerException that names its resource.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivPaymentMethodArrow;

  @NonNull
  public final ImageView ivPaymentMethodIcon;

  @NonNull
  public final TextView tvPaymentMethodName;

  @NonNull
  public final TextView tvPaymentMethodStatus;

  /**
   * Private, because bind is the sole caller, so every field is set to a view that was found.
   */
  private ItemPaymentMethodBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView ivPaymentMethodArrow, @NonNull ImageView ivPaymentMethodIcon,
      @NonNull TextView tvPaymentMethodName, @NonNull TextView tvPaymentMethodStatus) {
    this.rootView = rootView;
    this.ivPaymentMethodArrow = ivPaymentMethodArrow;
    this.ivPaymentMethodIcon = ivPaymentMethodIcon;
    this.tvPaymentMethodName = tvPaymentMethodName;
    this.tvPaymentMethodStatus = tvPaymentMethodStatus;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attach, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView so that the returned root is the item and not the parent.
    // attachToParent true with a null parent throws at that call.
    View root = inflater.inflate(R.layout.item_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentMethodBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by its resource name.
    int id;
    // Children are checked in a fixed order, and the constructor runs only if every check passes.
    // For example, tvPaymentMethodStatus, which is checked last, can be reported only after the
    // three earlier views have been found.
    missingId: {
      id = R.id.ivPaymentMethodArrow;
      ImageView ivPaymentMethodArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentMethodArrow == null) {
        break missingId;
      }

      id = R.id.ivPaymentMethodIcon;
      ImageView ivPaymentMethodIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentMethodIcon == null) {
        break missingId;
      }

      id = R.id.tvPaymentMethodName;
      TextView tvPaymentMethodName = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethodName == null) {
        break missingId;
      }

      id = R.id.tvPaymentMethodStatus;
      TextView tvPaymentMethodStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethodStatus == null) {
        break missingId;
      }

      return new ItemPaymentMethodBinding((MaterialCardView) rootView, ivPaymentMethodArrow,
          ivPaymentMethodIcon, tvPaymentMethodName, tvPaymentMethodStatus);
    }
    // Reached only through a break, when id holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
