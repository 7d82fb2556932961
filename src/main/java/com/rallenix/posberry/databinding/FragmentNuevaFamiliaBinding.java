/*
 * Gives typed references to the fourteen child views of the fragment_nueva_familia layout plus its
 * FrameLayout root. Either inflate overload builds the view tree and hands the root to bind. bind
 * resolves every view by id, throws a NullPointerException naming the first id it cannot find, and
 * otherwise passes all the views to the private constructor. Since the constructor is private and
 * every field is final and assigned once, a binding object always holds a full set of non-null
 * views that callers read through the public fields and getRoot().
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.ButtonSound;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentNuevaFamiliaBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot(); it is typed FrameLayout because bind casts the
   * root it receives to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Switch activa;

  @NonNull
  public final ButtonSound buttonSave;

  @NonNull
  public final Switch favorita;

  @NonNull
  public final AutoCompleteTextView impresora;

  @NonNull
  public final ConstraintLayout layoutEditar;

  @NonNull
  public final ConstraintLayout layoutSeleccionar;

  @NonNull
  public final ConstraintLayout linearLayout3;

  @NonNull
  public final TextInputEditText nombre;

  @NonNull
  public final TextInputEditText orden;

  @NonNull
  public final ScrollView scrollView4;

  @NonNull
  public final TextInputLayout tilNombre;

  @NonNull
  public final TextInputLayout tilNuevaImpresora;

  @NonNull
  public final TextInputLayout tilOrden;

  @NonNull
  public final TextView tvNingun;

  /**
   * Called only from bind, after every lookup has succeeded, so each argument is non-null; it only
   * stores them.
   */
  private FragmentNuevaFamiliaBinding(@NonNull FrameLayout rootView, @NonNull Switch activa,
      @NonNull ButtonSound buttonSave, @NonNull Switch favorita,
      @NonNull AutoCompleteTextView impresora, @NonNull ConstraintLayout layoutEditar,
      @NonNull ConstraintLayout layoutSeleccionar, @NonNull ConstraintLayout linearLayout3,
      @NonNull TextInputEditText nombre, @NonNull TextInputEditText orden,
      @NonNull ScrollView scrollView4, @NonNull TextInputLayout tilNombre,
      @NonNull TextInputLayout tilNuevaImpresora, @NonNull TextInputLayout tilOrden,
      @NonNull TextView tvNingun) {
    this.rootView = rootView;
    this.activa = activa;
    this.buttonSave = buttonSave;
    this.favorita = favorita;
    this.impresora = impresora;
    this.layoutEditar = layoutEditar;
    this.layoutSeleccionar = layoutSeleccionar;
    this.linearLayout3 = linearLayout3;
    this.nombre = nombre;
    this.orden = orden;
    this.scrollView4 = scrollView4;
    this.tilNombre = tilNombre;
    this.tilNuevaImpresora = tilNuevaImpresora;
    this.tilOrden = tilOrden;
    this.tvNingun = tvNingun;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNuevaFamiliaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNuevaFamiliaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the root itself afterwards, while passing parent still
    // lets the inflater build matching layout params. With attachToParent true, parent must be
    // non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_nueva_familia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a required view is missing the exception comes after the
    // root is already attached to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentNuevaFamiliaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The checks run in field order, and that order decides which id the exception reports. For
      // example, if both nombre and orden are absent, the nombre lookup fails first and the
      // message names nombre.
      id = R.id.activa;
      Switch activa = ViewBindings.findChildViewById(rootView, id);
      if (activa == null) {
        break missingId;
      }

      id = R.id.button_save;
      ButtonSound buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.favorita;
      Switch favorita = ViewBindings.findChildViewById(rootView, id);
      if (favorita == null) {
        break missingId;
      }

      id = R.id.impresora;
      AutoCompleteTextView impresora = ViewBindings.findChildViewById(rootView, id);
      if (impresora == null) {
        break missingId;
      }

      id = R.id.layoutEditar;
      ConstraintLayout layoutEditar = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditar == null) {
        break missingId;
      }

      id = R.id.layoutSeleccionar;
      ConstraintLayout layoutSeleccionar = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeleccionar == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      ConstraintLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.nombre;
      TextInputEditText nombre = ViewBindings.findChildViewById(rootView, id);
      if (nombre == null) {
        break missingId;
      }

      id = R.id.orden;
      TextInputEditText orden = ViewBindings.findChildViewById(rootView, id);
      if (orden == null) {
        break missingId;
      }

      id = R.id.scrollView4;
      ScrollView scrollView4 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView4 == null) {
        break missingId;
      }

      id = R.id.tilNombre;
      TextInputLayout tilNombre = ViewBindings.findChildViewById(rootView, id);
      if (tilNombre == null) {
        break missingId;
      }

      id = R.id.tilNuevaImpresora;
      TextInputLayout tilNuevaImpresora = ViewBindings.findChildViewById(rootView, id);
      if (tilNuevaImpresora == null) {
        break missingId;
      }

      id = R.id.tilOrden;
      TextInputLayout tilOrden = ViewBindings.findChildViewById(rootView, id);
      if (tilOrden == null) {
        break missingId;
      }

      id = R.id.tvNingun;
      TextView tvNingun = ViewBindings.findChildViewById(rootView, id);
      if (tvNingun == null) {
        break missingId;
      }

      // The cast runs only after all fourteen lookups succeed; a root that is not a FrameLayout
      // then throws ClassCastException instead of the missing-view error.
      return new FragmentNuevaFamiliaBinding((FrameLayout) rootView, activa, buttonSave, favorita,
          impresora, layoutEditar, layoutSeleccionar, linearLayout3, nombre, orden, scrollView4,
          tilNombre, tilNuevaImpresora, tilOrden, tvNingun);
    }
    // Reached only through a break, so id holds the lookup that failed; getResourceName gives a
    // package:type/entry string such as com.rallenix.posberry:id/tilOrden.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
