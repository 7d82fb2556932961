/*
 * Holds typed references to the layout_payment_option layout: a LinearLayout root with one Button
 * and two TextViews beneath it. The inflate overloads build the view tree and pass its root to
 * bind. bind finds each child by id and either wraps them all or throws naming the first missing
 * id.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;

public final class LayoutPaymentOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonConfirmar;

  @NonNull
  public final TextView textViewNombre;

  @NonNull
  public final TextView textViewTotal;

  private LayoutPaymentOptionBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonConfirmar, @NonNull TextView textViewNombre,
      @NonNull TextView textViewTotal) {
    this.rootView = rootView;
    this.buttonConfirmar = buttonConfirmar;
    this.textViewNombre = textViewNombre;
    this.textViewTotal = textViewTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPaymentOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPaymentOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; the view is added to it
    // separately and only when attachToParent is true, which needs parent to be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_payment_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPaymentOptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Checked in field order and stopped at the first miss: with buttonConfirmar present but
      // both text views absent, id is set to textViewNombre and textViewTotal is never searched.
      Button buttonConfirmar = ViewBindings.findChildViewById(rootView, R.id.buttonConfirmar);
      if (buttonConfirmar == null) {
        id = R.id.buttonConfirmar;
        break missingId;
      }

      TextView textViewNombre = ViewBindings.findChildViewById(rootView, R.id.textViewNombre);
      if (textViewNombre == null) {
        id = R.id.textViewNombre;
        break missingId;
      }

      TextView textViewTotal = ViewBindings.findChildViewById(rootView, R.id.textViewTotal);
      if (textViewTotal == null) {
        id = R.id.textViewTotal;
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new LayoutPaymentOptionBinding((LinearLayout) rootView, buttonConfirmar, textViewNombre,
          textViewTotal);
    }
    // Turns the numeric id into its package:type/entry name so the message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
