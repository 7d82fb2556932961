/*
 * Binds the views of the dialog_kiosco_nombre layout under a LinearLayout root: a
 * TextInputEditText, its TextInputLayout and a summary TextView. inflate creates the tree and
 * calls bind, and bind throws unless all three are found.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogKioscoNombreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText editTextNombrePedido;

  @NonNull
  public final TextInputLayout textInputLayoutNombre;

  @NonNull
  public final TextView tvNombreSummary;

  /**
   * Private; only bind constructs it, once all three views have been found non-null.
   */
  private DialogKioscoNombreBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText editTextNombrePedido,
      @NonNull TextInputLayout textInputLayoutNombre, @NonNull TextView tvNombreSummary) {
    this.rootView = rootView;
    this.editTextNombrePedido = editTextNombrePedido;
    this.textInputLayoutNombre = textInputLayoutNombre;
    this.tvNombreSummary = tvNombreSummary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKioscoNombreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKioscoNombreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView after inflating and requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_kiosco_nombre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKioscoNombreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The edit text is looked up by its own id before its TextInputLayout, so if both are absent
      // the error names editTextNombrePedido.
      id = R.id.editTextNombrePedido;
      TextInputEditText editTextNombrePedido = ViewBindings.findChildViewById(rootView, id);
      if (editTextNombrePedido == null) {
        break missingId;
      }

      id = R.id.textInputLayoutNombre;
      TextInputLayout textInputLayoutNombre = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutNombre == null) {
        break missingId;
      }

      id = R.id.tvNombreSummary;
      TextView tvNombreSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvNombreSummary == null) {
        break missingId;
      }

      // Casting requires the tree's root to be a LinearLayout.
      return new DialogKioscoNombreBinding((LinearLayout) rootView, editTextNombrePedido,
          textInputLayoutNombre, tvNombreSummary);
    }
    // Only a break from the block above reaches here, carrying the id of the view that was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
