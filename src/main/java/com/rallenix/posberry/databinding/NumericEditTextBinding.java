/*
 * Binds a layout that is inflated straight into a parent supplied by the caller and has no root of
 * its own. The parent itself becomes the binding's root, and only the EditText input is looked up
 * inside it; if input is absent, bind throws NullPointerException.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;

public final class NumericEditTextBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText input;

  private NumericEditTextBinding(@NonNull View rootView, @NonNull EditText input) {
    this.rootView = rootView;
    this.input = input;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Takes a required parent because the layout's content is inflated directly into it, not into a
   * root of its own.
   */
  @NonNull
  public static NumericEditTextBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // This explicit check is needed because @NonNull is not enforced at run time; a null parent
    // fails here with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent.
    inflater.inflate(R.layout.numeric_edit_text, parent);
    // bind receives parent, so getRoot() returns the caller's container.
    return bind(parent);
  }

  @NonNull
  public static NumericEditTextBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      // rootView is stored as a plain View with no cast, so any container holding input can serve
      // as the root.
      return new NumericEditTextBinding(rootView, input);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
