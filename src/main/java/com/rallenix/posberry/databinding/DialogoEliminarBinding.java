/*
 * Wraps the view tree of the dialogo_eliminar layout, which must have a ConstraintLayout root, and
 * exposes six required child views as final fields. inflate builds the tree and hands it to bind;
 * bind looks up each child in a fixed order and throws on the first one that is absent, so any
 * returned instance has all its fields set.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.MaterialButtonSound;

public final class DialogoEliminarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButtonSound btnCancelar;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final ImageView ivIcono;

  @NonNull
  public final RecyclerView rvMotivoEliminar;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitulo;

  /**
   * Private so that instances come only from bind, after every view has been checked.
   */
  private DialogoEliminarBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButtonSound btnCancelar, @NonNull Guideline guideline1,
      @NonNull ImageView ivIcono, @NonNull RecyclerView rvMotivoEliminar,
      @NonNull TextView tvMessage, @NonNull TextView tvTitulo) {
    this.rootView = rootView;
    this.btnCancelar = btnCancelar;
    this.guideline1 = guideline1;
    this.ivIcono = ivIcono;
    this.rvMotivoEliminar = rvMotivoEliminar;
    this.tvMessage = tvMessage;
    this.tvTitulo = tvTitulo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogoEliminarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogoEliminarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the root afterward; passing true with a null
    // parent makes parent.addView throw.
    View root = inflater.inflate(R.layout.dialogo_eliminar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogoEliminarBinding bind(@NonNull View rootView) {
    // id holds the last required view looked up, for the error message.
    int id;
    // The lookups run in the order btnCancelar, guideline1, ivIcono, rvMotivoEliminar, tvMessage,
    // tvTitulo, and the first null breaks out with id naming that view.
    missingId: {
      id = R.id.btnCancelar;
      MaterialButtonSound btnCancelar = ViewBindings.findChildViewById(rootView, R.id.btnCancelar);
      if (btnCancelar == null) {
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
      id = R.id.rvMotivoEliminar;
      RecyclerView rvMotivoEliminar = ViewBindings.findChildViewById(rootView, R.id.rvMotivoEliminar);
      if (rvMotivoEliminar == null) {
        break missingId;
      }
      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, R.id.tvMessage);
      if (tvMessage == null) {
        break missingId;
      }
      id = R.id.tvTitulo;
      TextView tvTitulo = ViewBindings.findChildViewById(rootView, R.id.tvTitulo);
      if (tvTitulo == null) {
        break missingId;
      }
      // The cast requires the inflated root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException even when every child is present.
      return new DialogoEliminarBinding((ConstraintLayout) rootView, btnCancelar, guideline1,
          ivIcono, rvMotivoEliminar, tvMessage, tvTitulo);
    }
    // For example, if both ivIcono and tvMessage are absent, the break happens at ivIcono, so only
    // that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
