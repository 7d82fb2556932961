/*
 * Holds typed references to the activity_editor_cantidades layout: four ButtonSound buttons, an
 * EditText, an inner LinearLayout looked up as layout, and the root LinearLayout, which is exposed
 * through two fields. The inflate overloads inflate the layout and pass its root to bind. bind
 * checks six child IDs in order and throws on the first missing one before the private constructor
 * runs.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.ButtonSound;

public final class ActivityEditorCantidadesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonSound buttonAceptar;

  @NonNull
  public final ButtonSound buttonCancelar;

  @NonNull
  public final ButtonSound buttonMas;

  @NonNull
  public final ButtonSound buttonMenos;

  @NonNull
  public final EditText editCantidad;

  @NonNull
  public final LinearLayout layout;

  /**
   * Refers to the same object as rootView, because bind fills both from the one cast of the root,
   * so changes made through either field affect the same view.
   */
  @NonNull
  public final LinearLayout linearLayoutInformacion;

  private ActivityEditorCantidadesBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonSound buttonAceptar, @NonNull ButtonSound buttonCancelar,
      @NonNull ButtonSound buttonMas, @NonNull ButtonSound buttonMenos,
      @NonNull EditText editCantidad, @NonNull LinearLayout layout,
      @NonNull LinearLayout linearLayoutInformacion) {
    this.rootView = rootView;
    this.buttonAceptar = buttonAceptar;
    this.buttonCancelar = buttonCancelar;
    this.buttonMas = buttonMas;
    this.buttonMenos = buttonMenos;
    this.editCantidad = editCantidad;
    this.layout = layout;
    this.linearLayoutInformacion = linearLayoutInformacion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditorCantidadesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditorCantidadesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns the layout's root, not parent. Attaching happens
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_editor_cantidades, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: with buttonMas absent, buttonAceptar and buttonCancelar are found and id becomes
   * R.id.buttonMas. The break then skips the remaining three lookups, and the exception names
   * buttonMas.
   */
  @NonNull
  public static ActivityEditorCantidadesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.buttonAceptar;
      ButtonSound buttonAceptar = ViewBindings.findChildViewById(rootView, id);
      if (buttonAceptar == null) {
        break missingId;
      }

      id = R.id.buttonCancelar;
      ButtonSound buttonCancelar = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelar == null) {
        break missingId;
      }

      id = R.id.buttonMas;
      ButtonSound buttonMas = ViewBindings.findChildViewById(rootView, id);
      if (buttonMas == null) {
        break missingId;
      }

      id = R.id.buttonMenos;
      ButtonSound buttonMenos = ViewBindings.findChildViewById(rootView, id);
      if (buttonMenos == null) {
        break missingId;
      }

      id = R.id.editCantidad;
      EditText editCantidad = ViewBindings.findChildViewById(rootView, id);
      if (editCantidad == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // This field is filled by casting the root rather than by an ID lookup, since
      // findChildViewById only examines views beneath rootView. The cast throws ClassCastException
      // if the layout's root is not a LinearLayout.
      LinearLayout linearLayoutInformacion = (LinearLayout) rootView;

      return new ActivityEditorCantidadesBinding((LinearLayout) rootView, buttonAceptar,
          buttonCancelar, buttonMas, buttonMenos, editCantidad, layout, linearLayoutInformacion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
