/*
 * Gives typed access to the views of the dialog_alerta_mejorado layout. inflate builds the view
 * tree and passes its root to bind; bind can also be called directly on a tree the caller already
 * has. bind resolves every required child by id and throws if any is absent, so a returned
 * instance never holds a null view. The object only keeps references and changes none of the
 * views.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class DialogAlertaMejoradoBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; it is the same object as rootLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAceptar;

  @NonNull
  public final MaterialButton btnCancelar;

  @NonNull
  public final MaterialCardView cardDialog;

  @NonNull
  public final ImageView ivIcono;

  @NonNull
  public final LinearLayout layoutBotones;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvMensaje;

  @NonNull
  public final TextView tvTitulo;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private DialogAlertaMejoradoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAceptar, @NonNull MaterialButton btnCancelar,
      @NonNull MaterialCardView cardDialog, @NonNull ImageView ivIcono,
      @NonNull LinearLayout layoutBotones, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView tvMensaje, @NonNull TextView tvTitulo) {
    this.rootView = rootView;
    this.btnAceptar = btnAceptar;
    this.btnCancelar = btnCancelar;
    this.cardDialog = cardDialog;
    this.ivIcono = ivIcono;
    this.layoutBotones = layoutBotones;
    this.rootLayout = rootLayout;
    this.tvMensaje = tvMensaje;
    this.tvTitulo = tvTitulo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertaMejoradoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build the root's layout parameters from,
    // and the caller must add the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertaMejoradoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters and
    // attaching happens below through addView. If attachToParent is true, parent must not be null,
    // or addView is called on null.
    View root = inflater.inflate(R.layout.dialog_alerta_mejorado, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertaMejoradoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup so that a break reports the view that was not found. For
      // example, if btnAceptar is found and btnCancelar is not, the message names btnCancelar.
      id = R.id.btnAceptar;
      MaterialButton btnAceptar = ViewBindings.findChildViewById(rootView, id);
      if (btnAceptar == null) {
        break missingId;
      }

      id = R.id.btnCancelar;
      MaterialButton btnCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelar == null) {
        break missingId;
      }

      id = R.id.cardDialog;
      MaterialCardView cardDialog = ViewBindings.findChildViewById(rootView, id);
      if (cardDialog == null) {
        break missingId;
      }

      id = R.id.ivIcono;
      ImageView ivIcono = ViewBindings.findChildViewById(rootView, id);
      if (ivIcono == null) {
        break missingId;
      }

      id = R.id.layoutBotones;
      LinearLayout layoutBotones = ViewBindings.findChildViewById(rootView, id);
      if (layoutBotones == null) {
        break missingId;
      }

      // rootLayout is the root itself, taken by cast rather than by lookup, so rootView must be a
      // ConstraintLayout or a ClassCastException is thrown here.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tvMensaje;
      TextView tvMensaje = ViewBindings.findChildViewById(rootView, id);
      if (tvMensaje == null) {
        break missingId;
      }

      id = R.id.tvTitulo;
      TextView tvTitulo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitulo == null) {
        break missingId;
      }

      return new DialogAlertaMejoradoBinding((ConstraintLayout) rootView, btnAceptar, btnCancelar,
          cardDialog, ivIcono, layoutBotones, rootLayout, tvMensaje, tvTitulo);
    }
    // Reached only through a break. getResourceName turns the int id into its package:type/entry
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
