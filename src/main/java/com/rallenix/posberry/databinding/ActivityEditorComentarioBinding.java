/*
 * Holds typed references to the activity_editor_comentario layout: a root LinearLayout, two
 * ButtonSound buttons, an EditText and a TextView named textView6. The inflate overloads inflate
 * the layout and hand its root to bind. bind finds the four child IDs in order, throws on the
 * first absent one, and only then builds the instance, so no public field is ever null.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.ButtonSound;

public final class ActivityEditorComentarioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonSound buttonAceptar;

  @NonNull
  public final ButtonSound buttonCancelar;

  @NonNull
  public final EditText editComentario;

  @NonNull
  public final TextView textView6;

  private ActivityEditorComentarioBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonSound buttonAceptar, @NonNull ButtonSound buttonCancelar,
      @NonNull EditText editComentario, @NonNull TextView textView6) {
    this.rootView = rootView;
    this.buttonAceptar = buttonAceptar;
    this.buttonCancelar = buttonCancelar;
    this.editComentario = editComentario;
    this.textView6 = textView6;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditorComentarioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditorComentarioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so it returns the layout root for bind. If attachToParent is true
    // and parent is null, addView below throws.
    View root = inflater.inflate(R.layout.activity_editor_comentario, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if editComentario is missing, both buttons are found and id is set to
   * R.id.editComentario before the failed lookup. The thrown message names that ID, and textView6
   * is never checked.
   */
  @NonNull
  public static ActivityEditorComentarioBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.buttonAceptar;
      ButtonSound buttonAceptar = ViewBindings.findChildViewById(rootView, id);
      if (buttonAceptar == null) {
        break missingId;
      }

      id = R.id.buttonCancelar;
      ButtonSound buttonCancelar = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelar == null) {
        break missingId;
      }

      id = R.id.editComentario;
      EditText editComentario = ViewBindings.findChildViewById(rootView, id);
      if (editComentario == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; a different root type throws
      // ClassCastException after all four lookups have passed.
      return new ActivityEditorComentarioBinding((LinearLayout) rootView, buttonAceptar,
          buttonCancelar, editComentario, textView6);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
