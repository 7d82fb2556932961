/*
 * Binds the recyclerview_favoritos_item layout, exposing a ButtonSound and a plain View from a
 * LinearLayout root. inflate builds the tree and hands it to bind. bind looks up both children in
 * order and throws with the first missing ID; otherwise it constructs the binding.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.ButtonSound;

public final class RecyclerviewFavoritosItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonSound button;

  /**
   * This field is typed as a plain View, so any child class with this ID is accepted.
   */
  @NonNull
  public final View colorIndicator;

  private RecyclerviewFavoritosItemBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonSound button, @NonNull View colorIndicator) {
    this.rootView = rootView;
    this.button = button;
    this.colorIndicator = colorIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewFavoritosItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewFavoritosItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams without attaching. The manual addView runs only when
    // requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.recyclerview_favoritos_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewFavoritosItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The button is checked first, so if both views are missing the error names the button.
      id = R.id.button;
      ButtonSound button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.colorIndicator;
      View colorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (colorIndicator == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast to succeed.
      return new RecyclerviewFavoritosItemBinding((LinearLayout) rootView, button, colorIndicator);
    }
    // getResourceName gives a package:id/entry string, for example
    // com.rallenix.posberry:id/colorIndicator.
    String missingId = rootView.getResources().getResourceName(id);
    // A binding is returned only when both children exist; otherwise this exception is thrown.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
