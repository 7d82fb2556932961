/*
 * Binds the two input views of the dialog_comandera_settings layout, an EditText and a Spinner,
 * under a LinearLayout root. inflate creates the tree and calls bind, and bind fails with an
 * exception unless both children are present.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;

public final class DialogComanderaSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editTextCopias;

  @NonNull
  public final Spinner spinnerImpresora;

  private DialogComanderaSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editTextCopias, @NonNull Spinner spinnerImpresora) {
    this.rootView = rootView;
    this.editTextCopias = editTextCopias;
    this.spinnerImpresora = spinnerImpresora;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogComanderaSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogComanderaSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout parameters, and addView runs only if attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_comandera_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogComanderaSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in this order, so if both views are absent the error names editTextCopias.
      id = R.id.editTextCopias;
      EditText editTextCopias = ViewBindings.findChildViewById(rootView, id);
      if (editTextCopias == null) {
        break missingId;
      }

      id = R.id.spinnerImpresora;
      Spinner spinnerImpresora = ViewBindings.findChildViewById(rootView, id);
      if (spinnerImpresora == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws before any object is built.
      return new DialogComanderaSettingsBinding((LinearLayout) rootView, editTextCopias,
          spinnerImpresora);
    }
    // The missing id is converted to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
