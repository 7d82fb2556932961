/*
 * Wraps the view tree of the dialogo_qr layout, with a ConstraintLayout root, and exposes its ivQR
 * image and tvError text as required fields. inflate builds the tree and passes it to bind, which
 * throws naming the first of the two views it cannot find.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;

public final class DialogoQrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivQR;

  @NonNull
  public final TextView tvError;

  private DialogoQrBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivQR,
      @NonNull TextView tvError) {
    this.rootView = rootView;
    this.ivQR = ivQR;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogoQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogoQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating; attachToParent true with a null parent throws in
    // addView.
    View root = inflater.inflate(R.layout.dialogo_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogoQrBinding bind(@NonNull View rootView) {
    // id holds the last required view looked up, for the error message.
    int id;
    missingId: {
      id = R.id.ivQR;
      ImageView ivQR = ViewBindings.findChildViewById(rootView, R.id.ivQR);
      if (ivQR == null) {
        break missingId;
      }
      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, R.id.tvError);
      if (tvError == null) {
        break missingId;
      }
      // Reached only when both lookups succeed; the cast fails if the root is not a
      // ConstraintLayout.
      return new DialogoQrBinding((ConstraintLayout) rootView, ivQR, tvError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
