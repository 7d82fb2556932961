/*
 * Binds the recyclerview_impuestos_item layout, exposing an EditText and a TextView from a
 * LinearLayout root. inflate builds the tree and calls bind. bind checks both children by ID and
 * either creates the binding or throws, naming the first missing view.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;

public final class RecyclerviewImpuestosItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the only EditText in this binding; the lookup in bind fails with ClassCastException if
   * the child with this ID is some other class.
   */
  @NonNull
  public final EditText montoEditText;

  @NonNull
  public final TextView nombreTextView;

  private RecyclerviewImpuestosItemBinding(@NonNull LinearLayout rootView,
      @NonNull EditText montoEditText, @NonNull TextView nombreTextView) {
    this.rootView = rootView;
    this.montoEditText = montoEditText;
    this.nombreTextView = nombreTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewImpuestosItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, nothing is attached and the root receives no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewImpuestosItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams while attachment is deferred. Calling with attachToParent
    // true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.recyclerview_impuestos_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewImpuestosItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This view is checked first; after a break, id still names whichever lookup failed.
      id = R.id.montoEditText;
      EditText montoEditText = ViewBindings.findChildViewById(rootView, id);
      if (montoEditText == null) {
        break missingId;
      }

      id = R.id.nombreTextView;
      TextView nombreTextView = ViewBindings.findChildViewById(rootView, id);
      if (nombreTextView == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new RecyclerviewImpuestosItemBinding((LinearLayout) rootView, montoEditText,
          nombreTextView);
    }
    // The ID becomes a package:id/entry name, for example com.rallenix.posberry:id/montoEditText.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child yields this exception rather than a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
