/*
 * Binds the views of the activity_cambiar_punto_venta layout to typed fields. Both inflate
 * overloads inflate the layout and pass its root to bind. bind looks up six required child views
 * by id and builds the holder only when every lookup succeeds. A missing view ends binding with a
 * NullPointerException instead of yielding a partly filled instance.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityCambiarPuntoVentaBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot. It is the same view that was handed
   * to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonCambiar;

  @NonNull
  public final TextInputEditText editTextConfirmacion;

  @NonNull
  public final Spinner spinnerPuntoVenta;

  @NonNull
  public final TextInputLayout textInputLayoutConfirmacion;

  @NonNull
  public final TextView textViewPuntoVentaActual;

  @NonNull
  public final MaterialToolbar topAppBar;

  /**
   * Private, so instances come only from bind, which passes views it has already found; since the
   * fields are final, the holder never changes afterwards.
   */
  private ActivityCambiarPuntoVentaBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonCambiar, @NonNull TextInputEditText editTextConfirmacion,
      @NonNull Spinner spinnerPuntoVenta, @NonNull TextInputLayout textInputLayoutConfirmacion,
      @NonNull TextView textViewPuntoVentaActual, @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.buttonCambiar = buttonCambiar;
    this.editTextConfirmacion = editTextConfirmacion;
    this.spinnerPuntoVenta = spinnerPuntoVenta;
    this.textInputLayoutConfirmacion = textInputLayoutConfirmacion;
    this.textViewPuntoVentaActual = textViewPuntoVentaActual;
    this.topAppBar = topAppBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCambiarPuntoVentaBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated with no parent layout parameters and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCambiarPuntoVentaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so attaching happens separately below, while passing
    // parent still lets the root take that parent's layout parameters; attachToParent true
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_cambiar_punto_venta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCambiarPuntoVentaBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // id is set before each lookup so the code after the block can name the view that failed; if
      // buttonCambiar is found but editTextConfirmacion is not, id holds R.id.editTextConfirmacion
      // at the break.
      id = R.id.buttonCambiar;
      MaterialButton buttonCambiar = ViewBindings.findChildViewById(rootView, id);
      if (buttonCambiar == null) {
        break missingId;
      }

      id = R.id.editTextConfirmacion;
      TextInputEditText editTextConfirmacion = ViewBindings.findChildViewById(rootView, id);
      if (editTextConfirmacion == null) {
        break missingId;
      }

      id = R.id.spinnerPuntoVenta;
      Spinner spinnerPuntoVenta = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPuntoVenta == null) {
        break missingId;
      }

      id = R.id.textInputLayoutConfirmacion;
      TextInputLayout textInputLayoutConfirmacion = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutConfirmacion == null) {
        break missingId;
      }

      id = R.id.textViewPuntoVentaActual;
      TextView textViewPuntoVentaActual = ViewBindings.findChildViewById(rootView, id);
      if (textViewPuntoVentaActual == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ActivityCambiarPuntoVentaBinding((LinearLayout) rootView, buttonCambiar,
          editTextConfirmacion, spinnerPuntoVenta, textInputLayoutConfirmacion,
          textViewPuntoVentaActual, topAppBar);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception
    // names the missing view instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
