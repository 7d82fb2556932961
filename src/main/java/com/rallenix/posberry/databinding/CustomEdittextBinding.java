/*
 * Binds the custom_edittext layout, whose root must be a RelativeLayout, to three typed fields: a
 * ButtonSound, a TextInputEditText and a TextInputLayout. inflate creates the layout, optionally
 * adds it to a parent, then hands the new root to bind, which finds each view or throws for the
 * first one missing.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.ButtonSound;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class CustomEdittextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ButtonSound customButton;

  @NonNull
  public final TextInputEditText customEditText;

  @NonNull
  public final TextInputLayout tilCustomEditText;

  private CustomEdittextBinding(@NonNull RelativeLayout rootView,
      @NonNull ButtonSound customButton, @NonNull TextInputEditText customEditText,
      @NonNull TextInputLayout tilCustomEditText) {
    this.rootView = rootView;
    this.customButton = customButton;
    this.customEditText = customEditText;
    this.tilCustomEditText = tilCustomEditText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build the root's layout params without
    // adding it; the add happens next only when asked, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.custom_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomEdittextBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.customButton;
      ButtonSound customButton = ViewBindings.findChildViewById(rootView, id);
      if (customButton == null) {
        break missingId;
      }

      id = R.id.customEditText;
      TextInputEditText customEditText = ViewBindings.findChildViewById(rootView, id);
      if (customEditText == null) {
        break missingId;
      }

      id = R.id.tilCustomEditText;
      TextInputLayout tilCustomEditText = ViewBindings.findChildViewById(rootView, id);
      if (tilCustomEditText == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException
      // here, after all three lookups have passed.
      return new CustomEdittextBinding((RelativeLayout) rootView, customButton, customEditText,
          tilCustomEditText);
    }
    // For example, a root holding customButton but not customEditText passes the first check and
    // breaks on the second with id set to R.id.customEditText, so the message ends in
    // com.rallenix.posberry:id/customEditText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
