/*
 * Binds the views of the dialog_kiosco_confirmar layout, which has two MaterialButtons inside a
 * LinearLayout, a card, an icon and two TextViews under a ConstraintLayout root. inflate creates
 * the tree and hands its root to bind. bind resolves the seven children in a fixed order and
 * throws on the first missing one, so every field of a returned instance is non-null. The binding
 * only holds references, and callers read the views through its public fields.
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

public final class DialogKioscoConfirmarBinding implements ViewBinding {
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
  public final LinearLayout llBotones;

  @NonNull
  public final TextView tvMensaje;

  @NonNull
  public final TextView tvTitulo;

  /**
   * Private; the only caller is bind, after each of the seven lookups has succeeded.
   */
  private DialogKioscoConfirmarBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAceptar, @NonNull MaterialButton btnCancelar,
      @NonNull MaterialCardView cardDialog, @NonNull ImageView ivIcono,
      @NonNull LinearLayout llBotones, @NonNull TextView tvMensaje, @NonNull TextView tvTitulo) {
    this.rootView = rootView;
    this.btnAceptar = btnAceptar;
    this.btnCancelar = btnCancelar;
    this.cardDialog = cardDialog;
    this.ivIcono = ivIcono;
    this.llBotones = llBotones;
    this.tvMensaje = tvMensaje;
    this.tvTitulo = tvTitulo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKioscoConfirmarBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the caller must add the returned root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKioscoConfirmarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. If attachToParent is true, the root is added to parent
    // with addView, which requires parent to be non-null. Otherwise parent only shapes the root's
    // layout parameters.
    View root = inflater.inflate(R.layout.dialog_kiosco_confirmar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKioscoConfirmarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Setting id ahead of each lookup means the error reports the first absent view in this
      // order. With btnAceptar and btnCancelar both missing, only btnAceptar is named.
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

      id = R.id.llBotones;
      LinearLayout llBotones = ViewBindings.findChildViewById(rootView, id);
      if (llBotones == null) {
        break missingId;
      }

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

      // The root itself is not searched for and must be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new DialogKioscoConfirmarBinding((ConstraintLayout) rootView, btnAceptar, btnCancelar,
          cardDialog, ivIcono, llBotones, tvMensaje, tvTitulo);
    }
    // Turns the numeric id from the failed lookup into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
