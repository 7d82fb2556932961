/*
 * Binds the popup_nombre_cliente layout, a LinearLayout holding btnLimpiarNombre and
 * editTextNombreCliente. inflate creates the tree and calls bind, which finds both children by id
 * in that order. bind then builds the instance, or throws NullPointerException for the first
 * missing one.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;

public final class PopupNombreClienteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnLimpiarNombre;

  @NonNull
  public final EditText editTextNombreCliente;

  /**
   * Private, so instances come only from bind, after both views were found.
   */
  private PopupNombreClienteBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnLimpiarNombre, @NonNull EditText editTextNombreCliente) {
    this.rootView = rootView;
    this.btnLimpiarNombre = btnLimpiarNombre;
    this.editTextNombreCliente = editTextNombreCliente;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupNombreClienteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupNombreClienteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_nombre_cliente, parent, false);
    // With attachToParent true, a null parent fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupNombreClienteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If btnLimpiarNombre is missing, editTextNombreCliente is never looked up, so the error
    // reports only the first absent id.
    missingId: {
      id = R.id.btnLimpiarNombre;
      ImageButton btnLimpiarNombre = ViewBindings.findChildViewById(rootView, id);
      if (btnLimpiarNombre == null) {
        break missingId;
      }

      id = R.id.editTextNombreCliente;
      EditText editTextNombreCliente = ViewBindings.findChildViewById(rootView, id);
      if (editTextNombreCliente == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new PopupNombreClienteBinding((LinearLayout) rootView, btnLimpiarNombre,
          editTextNombreCliente);
    }
    // Converts the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
