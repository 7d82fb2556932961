/*
 * Binds the dialog_abm_comentarios layout, rooted in a LinearLayout, to a MaterialButton, a
 * TextInputEditText and a RecyclerView. inflate creates the view tree, adds it to a parent only
 * when asked, and hands the root to bind. bind finds each view in order and either returns a
 * binding whose fields are all non-null or throws for the first id not found.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class DialogAbmComentariosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonAgregarNuevo;

  @NonNull
  public final TextInputEditText editTextNuevoComentario;

  @NonNull
  public final RecyclerView rvComentariosABM;

  private DialogAbmComentariosBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonAgregarNuevo,
      @NonNull TextInputEditText editTextNuevoComentario, @NonNull RecyclerView rvComentariosABM) {
    this.rootView = rootView;
    this.buttonAgregarNuevo = buttonAgregarNuevo;
    this.editTextNuevoComentario = editTextNuevoComentario;
    this.rvComentariosABM = rvComentariosABM;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAbmComentariosBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root receives no layout params from a parent and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAbmComentariosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false only for layout params; the explicit addView below
    // does the attaching, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_abm_comentarios, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAbmComentariosBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.buttonAgregarNuevo;
      MaterialButton buttonAgregarNuevo = ViewBindings.findChildViewById(rootView, id);
      if (buttonAgregarNuevo == null) {
        break missingId;
      }

      id = R.id.editTextNuevoComentario;
      TextInputEditText editTextNuevoComentario = ViewBindings.findChildViewById(rootView, id);
      if (editTextNuevoComentario == null) {
        break missingId;
      }

      id = R.id.rvComentariosABM;
      RecyclerView rvComentariosABM = ViewBindings.findChildViewById(rootView, id);
      if (rvComentariosABM == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; it runs after all three lookups, so a wrong root
      // type shows up as a ClassCastException, not a missing id.
      return new DialogAbmComentariosBinding((LinearLayout) rootView, buttonAgregarNuevo,
          editTextNuevoComentario, rvComentariosABM);
    }
    // Reports only the first missing id in lookup order. For example,
    // "com.rallenix.posberry:id/buttonAgregarNuevo" is reported even if the other views are also
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
