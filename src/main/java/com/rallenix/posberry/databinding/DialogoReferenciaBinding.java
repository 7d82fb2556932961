/*
 * Wraps the view tree of the dialogo_referencia layout, whose root must be a ConstraintLayout, and
 * exposes six required child views, among them an EditText and two MaterialButtonSound buttons.
 * inflate builds the tree and passes it to bind; bind checks each child in order and throws naming
 * the first one that is absent, so a returned instance never holds a null view.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.MaterialButtonSound;

public final class DialogoReferenciaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButtonSound btnAceptar;

  @NonNull
  public final MaterialButtonSound btnCancelar;

  @NonNull
  public final EditText editText;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final ImageView ivIcono;

  @NonNull
  public final TextView tvTitulo;

  private DialogoReferenciaBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButtonSound btnAceptar, @NonNull MaterialButtonSound btnCancelar,
      @NonNull EditText editText, @NonNull Guideline guideline1, @NonNull ImageView ivIcono,
      @NonNull TextView tvTitulo) {
    this.rootView = rootView;
    this.btnAceptar = btnAceptar;
    this.btnCancelar = btnCancelar;
    this.editText = editText;
    this.guideline1 = guideline1;
    this.ivIcono = ivIcono;
    this.tvTitulo = tvTitulo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogoReferenciaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogoReferenciaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added only when attachToParent is true, which then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.dialogo_referencia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogoReferenciaBinding bind(@NonNull View rootView) {
    // id holds the last required view looked up, for the error message.
    int id;
    // id is reassigned before each lookup so that a break leaves it pointing at the view that
    // failed; with btnAceptar present and btnCancelar absent, the error names btnCancelar.
    missingId: {
      id = R.id.btnAceptar;
      // The generic lookup is assigned to MaterialButtonSound, so a view with this id of a
      // different class throws ClassCastException rather than the missing-view error.
      MaterialButtonSound btnAceptar = ViewBindings.findChildViewById(rootView, R.id.btnAceptar);
      if (btnAceptar == null) {
        break missingId;
      }
      id = R.id.btnCancelar;
      MaterialButtonSound btnCancelar = ViewBindings.findChildViewById(rootView, R.id.btnCancelar);
      if (btnCancelar == null) {
        break missingId;
      }
      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, R.id.editText);
      if (editText == null) {
        break missingId;
      }
      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, R.id.guideline1);
      if (guideline1 == null) {
        break missingId;
      }
      id = R.id.ivIcono;
      ImageView ivIcono = ViewBindings.findChildViewById(rootView, R.id.ivIcono);
      if (ivIcono == null) {
        break missingId;
      }
      id = R.id.tvTitulo;
      TextView tvTitulo = ViewBindings.findChildViewById(rootView, R.id.tvTitulo);
      if (tvTitulo == null) {
        break missingId;
      }
      // Reached only once all six views are found; the root cast throws if the layout's root is
      // not a ConstraintLayout.
      return new DialogoReferenciaBinding((ConstraintLayout) rootView, btnAceptar, btnCancelar,
          editText, guideline1, ivIcono, tvTitulo);
    }
    // getResourceName turns the numeric id into its package:type/name string for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
