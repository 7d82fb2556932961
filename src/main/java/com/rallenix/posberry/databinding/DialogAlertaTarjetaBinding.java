/*
 * Binds the views of the dialog_alerta_tarjeta layout to final fields. inflate creates the tree
 * and delegates to bind, which looks up each required child in a fixed order. It stops at the
 * first id it cannot find and throws, so any instance it returns has all six child views set.
 * getRoot exposes the ConstraintLayout at the top of the tree.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class DialogAlertaTarjetaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAceptar;

  @NonNull
  public final MaterialCardView cardDialog;

  @NonNull
  public final ImageView ivIcono;

  @NonNull
  public final TextView tvMensaje;

  @NonNull
  public final TextView tvSubmensaje;

  @NonNull
  public final TextView tvTitulo;

  /**
   * Reachable only from bind, which passes only views it has already checked against null.
   */
  private DialogAlertaTarjetaBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAceptar, @NonNull MaterialCardView cardDialog,
      @NonNull ImageView ivIcono, @NonNull TextView tvMensaje, @NonNull TextView tvSubmensaje,
      @NonNull TextView tvTitulo) {
    this.rootView = rootView;
    this.btnAceptar = btnAceptar;
    this.cardDialog = cardDialog;
    this.ivIcono = ivIcono;
    this.tvMensaje = tvMensaje;
    this.tvSubmensaje = tvSubmensaje;
    this.tvTitulo = tvTitulo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertaTarjetaBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout parameters from a container until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertaTarjetaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating rather than by the inflater, and parent
    // must be non-null whenever it is true.
    View root = inflater.inflate(R.layout.dialog_alerta_tarjeta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertaTarjetaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each id is recorded just before its lookup, because the code after the labeled block reads
      // id to name whichever view was missing.
      id = R.id.btnAceptar;
      MaterialButton btnAceptar = ViewBindings.findChildViewById(rootView, id);
      if (btnAceptar == null) {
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

      id = R.id.tvMensaje;
      TextView tvMensaje = ViewBindings.findChildViewById(rootView, id);
      if (tvMensaje == null) {
        break missingId;
      }

      id = R.id.tvSubmensaje;
      TextView tvSubmensaje = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmensaje == null) {
        break missingId;
      }

      id = R.id.tvTitulo;
      TextView tvTitulo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitulo == null) {
        break missingId;
      }

      // The cast requires the root of the passed tree to be a ConstraintLayout; a different root
      // type fails with ClassCastException instead of the missing-view error.
      return new DialogAlertaTarjetaBinding((ConstraintLayout) rootView, btnAceptar, cardDialog,
          ivIcono, tvMensaje, tvSubmensaje, tvTitulo);
    }
    // The exception carries the resource name, not the numeric id, of the first view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
