/*
 * Binds the four views of the content_comentario_tab layout to typed fields: two MaterialButtons,
 * a TextInputEditText and a RecyclerView. All four are required. inflate inflates the layout and
 * passes its root to bind. bind looks up each view beneath the root and throws, naming the first
 * one that is missing. Otherwise it builds the binding through the private constructor. Because no
 * view is optional, every field of a returned binding is non-null.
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

public final class ContentComentarioTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonAgregarComentario;

  @NonNull
  public final MaterialButton buttonLimpiarComentario;

  @NonNull
  public final TextInputEditText editTextComentarioTab;

  /**
   * The binding only holds this reference and sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvComentariosPredefinidos;

  private ContentComentarioTabBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonAgregarComentario,
      @NonNull MaterialButton buttonLimpiarComentario,
      @NonNull TextInputEditText editTextComentarioTab,
      @NonNull RecyclerView rvComentariosPredefinidos) {
    this.rootView = rootView;
    this.buttonAgregarComentario = buttonAgregarComentario;
    this.buttonLimpiarComentario = buttonLimpiarComentario;
    this.editTextComentarioTab = editTextComentarioTab;
    this.rvComentariosPredefinidos = rvComentariosPredefinidos;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentComentarioTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent with attachToParent true fails at parent.addView. With attachToParent false,
   * parent only supplies the root's LayoutParams.
   */
  @NonNull
  public static ContentComentarioTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_comentario_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentComentarioTabBinding bind(@NonNull View rootView) {
    // Each required lookup records its id so a missing view can be reported by name.
    int id;
    // A break carries the failing id past the return to the throw below, so the two buttons are
    // checked before the text field and the list.
    missingId: {
      id = R.id.buttonAgregarComentario;
      MaterialButton buttonAgregarComentario = ViewBindings.findChildViewById(rootView, id);
      if (buttonAgregarComentario == null) {
        break missingId;
      }

      id = R.id.buttonLimpiarComentario;
      MaterialButton buttonLimpiarComentario = ViewBindings.findChildViewById(rootView, id);
      if (buttonLimpiarComentario == null) {
        break missingId;
      }

      id = R.id.editTextComentarioTab;
      // The result is cast to TextInputEditText at this assignment, so a plain EditText under this
      // id throws ClassCastException.
      TextInputEditText editTextComentarioTab = ViewBindings.findChildViewById(rootView, id);
      if (editTextComentarioTab == null) {
        break missingId;
      }

      id = R.id.rvComentariosPredefinidos;
      RecyclerView rvComentariosPredefinidos = ViewBindings.findChildViewById(rootView, id);
      if (rvComentariosPredefinidos == null) {
        break missingId;
      }

      // Throws ClassCastException here if the layout root is not a LinearLayout.
      return new ContentComentarioTabBinding((LinearLayout) rootView, buttonAgregarComentario,
          buttonLimpiarComentario, editTextComentarioTab, rvComentariosPredefinidos);
    }
    // getResourceName turns the failing numeric id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
