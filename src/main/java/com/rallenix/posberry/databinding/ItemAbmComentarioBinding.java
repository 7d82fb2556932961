/*
 * Binds the item_abm_comentario layout, whose LinearLayout root holds an ImageButton
 * (buttonEliminar) and a TextView (textComentario). inflate builds the tree and passes it to bind.
 * bind looks up both IDs and constructs the binding only if both are found.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;

/**
 * Holds final references to the root and its two child views. Each instance is tied to one
 * inflated tree, so every new tree needs its own binding.
 */
public final class ItemAbmComentarioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton buttonEliminar;

  @NonNull
  public final TextView textComentario;

  private ItemAbmComentarioBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton buttonEliminar, @NonNull TextView textComentario) {
    this.rootView = rootView;
    this.buttonEliminar = buttonEliminar;
    this.textComentario = textComentario;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAbmComentarioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAbmComentarioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_abm_comentario, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAbmComentarioBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, buttonEliminar first, so if both views are missing the exception
    // names buttonEliminar.
    missingId: {
      id = R.id.buttonEliminar;
      ImageButton buttonEliminar = ViewBindings.findChildViewById(rootView, id);
      if (buttonEliminar == null) {
        break missingId;
      }

      id = R.id.textComentario;
      TextView textComentario = ViewBindings.findChildViewById(rootView, id);
      if (textComentario == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other type throws ClassCastException
      // here.
      return new ItemAbmComentarioBinding((LinearLayout) rootView, buttonEliminar,
          textComentario);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
