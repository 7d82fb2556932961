/*
 * Holds typed references to the mail_dialog_layout layout: a ConstraintLayout root with two
 * MaterialButtonSound buttons, an EditText, a Guideline, an ImageView and a TextView. The inflate
 * overloads create the view tree and pass its root to bind, which can also take a tree built
 * elsewhere. bind searches for the six children in order under the root and throws naming the
 * first id it cannot find; otherwise it builds the binding with the cast root. Once a binding
 * exists, each field is non-null and fixed.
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

public final class MailDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButtonSound btnAceptar;

  @NonNull
  public final MaterialButtonSound btnCancelar;

  @NonNull
  public final EditText etDestino;

  /**
   * Looked up like any other child, so the Guideline must carry this id in the layout or bind
   * fails, even though no other code in this class reads it.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final ImageView ivIcono;

  @NonNull
  public final TextView tvTitulo;

  private MailDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButtonSound btnAceptar, @NonNull MaterialButtonSound btnCancelar,
      @NonNull EditText etDestino, @NonNull Guideline guideline1, @NonNull ImageView ivIcono,
      @NonNull TextView tvTitulo) {
    this.rootView = rootView;
    this.btnAceptar = btnAceptar;
    this.btnCancelar = btnCancelar;
    this.etDestino = etDestino;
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
  public static MailDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes only the layout params here; the view is added afterwards if
    // attachToParent is true, and a null parent then makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.mail_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailDialogLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Searched in field order and stopped at the first miss: if btnCancelar and ivIcono are both
      // missing, id becomes btnCancelar and ivIcono is never searched.
      MaterialButtonSound btnAceptar = ViewBindings.findChildViewById(rootView, R.id.btnAceptar);
      if (btnAceptar == null) {
        id = R.id.btnAceptar;
        break missingId;
      }

      MaterialButtonSound btnCancelar = ViewBindings.findChildViewById(rootView, R.id.btnCancelar);
      if (btnCancelar == null) {
        id = R.id.btnCancelar;
        break missingId;
      }

      EditText etDestino = ViewBindings.findChildViewById(rootView, R.id.etDestino);
      if (etDestino == null) {
        id = R.id.etDestino;
        break missingId;
      }

      Guideline guideline1 = ViewBindings.findChildViewById(rootView, R.id.guideline1);
      if (guideline1 == null) {
        id = R.id.guideline1;
        break missingId;
      }

      ImageView ivIcono = ViewBindings.findChildViewById(rootView, R.id.ivIcono);
      if (ivIcono == null) {
        id = R.id.ivIcono;
        break missingId;
      }

      TextView tvTitulo = ViewBindings.findChildViewById(rootView, R.id.tvTitulo);
      if (tvTitulo == null) {
        id = R.id.tvTitulo;
        break missingId;
      }

      // Reached only after all six lookups succeeded; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new MailDialogLayoutBinding((ConstraintLayout) rootView, btnAceptar, btnCancelar,
          etDestino, guideline1, ivIcono, tvTitulo);
    }
    // getResourceName yields the package:type/entry name, for example
    // com.rallenix.posberry:id/btnCancelar, which becomes the end of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
