/*
 * Binds the views of the dialog_kiosco_alerta layout: a single MaterialButton, a card, an icon and
 * two TextViews under a ConstraintLayout root. inflate produces the tree and passes it to bind.
 * bind resolves each child by id and throws on the first one it cannot find, so callers never see
 * a partly filled binding.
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

public final class DialogKioscoAlertaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnEntendido;

  @NonNull
  public final MaterialCardView cardDialog;

  @NonNull
  public final ImageView ivIcono;

  @NonNull
  public final TextView tvMensaje;

  @NonNull
  public final TextView tvTitulo;

  /**
   * Private: bind is the only path that creates an instance, and only once all five children are
   * non-null.
   */
  private DialogKioscoAlertaBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnEntendido, @NonNull MaterialCardView cardDialog,
      @NonNull ImageView ivIcono, @NonNull TextView tvMensaje, @NonNull TextView tvTitulo) {
    this.rootView = rootView;
    this.btnEntendido = btnEntendido;
    this.cardDialog = cardDialog;
    this.ivIcono = ivIcono;
    this.tvMensaje = tvMensaje;
    this.tvTitulo = tvTitulo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKioscoAlertaBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller is responsible for adding the
    // root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKioscoAlertaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflater from attaching, so the root is always the inflated
    // layout's own top view. It is then added to parent only when requested, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_kiosco_alerta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKioscoAlertaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id always holds the id of the lookup in progress, so a break leaves the culprit's id for
      // the error message.
      id = R.id.btnEntendido;
      MaterialButton btnEntendido = ViewBindings.findChildViewById(rootView, id);
      if (btnEntendido == null) {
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

      id = R.id.tvTitulo;
      TextView tvTitulo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitulo == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new DialogKioscoAlertaBinding((ConstraintLayout) rootView, btnEntendido, cardDialog,
          ivIcono, tvMensaje, tvTitulo);
    }
    // Runs only when a lookup came back null and names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
