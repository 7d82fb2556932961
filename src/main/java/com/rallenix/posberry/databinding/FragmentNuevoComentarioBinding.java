/*
 * Gives typed access to the fragment_nuevo_comentario layout: its root FrameLayout and eight
 * descendant views, held as final fields so callers reach them without findViewById. Either
 * inflate overload builds the view tree and passes it to bind. bind looks up each child by ID and
 * calls the private constructor only once every one is found. A fragment that has already inflated
 * the layout can call bind on it directly. An instance holds no other state and never changes
 * after construction.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.ButtonSound;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentNuevoComentarioBinding implements ViewBinding {
  /**
   * The layout's top view, cast from the view passed to bind and returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ButtonSound buttonSave;

  @NonNull
  public final ConstraintLayout layoutEditar;

  @NonNull
  public final ConstraintLayout layoutSeleccionar;

  @NonNull
  public final ConstraintLayout linearLayout3;

  @NonNull
  public final TextInputEditText nombre;

  @NonNull
  public final ScrollView scrollView4;

  @NonNull
  public final TextInputLayout tilNombre;

  @NonNull
  public final TextView tvNingun;

  private FragmentNuevoComentarioBinding(@NonNull FrameLayout rootView,
      @NonNull ButtonSound buttonSave, @NonNull ConstraintLayout layoutEditar,
      @NonNull ConstraintLayout layoutSeleccionar, @NonNull ConstraintLayout linearLayout3,
      @NonNull TextInputEditText nombre, @NonNull ScrollView scrollView4,
      @NonNull TextInputLayout tilNombre, @NonNull TextView tvNingun) {
    this.rootView = rootView;
    this.buttonSave = buttonSave;
    this.layoutEditar = layoutEditar;
    this.layoutSeleccionar = layoutSeleccionar;
    this.linearLayout3 = linearLayout3;
    this.nombre = nombre;
    this.scrollView4 = scrollView4;
    this.tilNombre = tilNombre;
    this.tvNingun = tvNingun;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container. Use the
   * three-argument overload when a parent is known.
   */
  @NonNull
  public static FragmentNuevoComentarioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates detached and adds the root afterwards, so the parent only supplies layout
   * params while inflating. When attachToParent is true, parent must be non-null, because addView
   * is called on it.
   */
  @NonNull
  public static FragmentNuevoComentarioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_nuevo_comentario, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout that contains all eight IDs. If it is not a FrameLayout the
   * cast throws ClassCastException; if an ID is absent, a NullPointerException names that ID.
   */
  @NonNull
  public static FragmentNuevoComentarioBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Each step stores the ID before the lookup, so a break leaves id holding the first missing
    // view. For example, if button_save is found but layoutEditar is not, the message carries
    // layoutEditar's resource name. Lookups run in field order, so only the first absence is
    // reported.
    missingId: {
      id = R.id.button_save;
      ButtonSound buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.layoutEditar;
      ConstraintLayout layoutEditar = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditar == null) {
        break missingId;
      }

      id = R.id.layoutSeleccionar;
      ConstraintLayout layoutSeleccionar = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeleccionar == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      ConstraintLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.nombre;
      TextInputEditText nombre = ViewBindings.findChildViewById(rootView, id);
      if (nombre == null) {
        break missingId;
      }

      id = R.id.scrollView4;
      ScrollView scrollView4 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView4 == null) {
        break missingId;
      }

      id = R.id.tilNombre;
      TextInputLayout tilNombre = ViewBindings.findChildViewById(rootView, id);
      if (tilNombre == null) {
        break missingId;
      }

      id = R.id.tvNingun;
      TextView tvNingun = ViewBindings.findChildViewById(rootView, id);
      if (tvNingun == null) {
        break missingId;
      }

      return new FragmentNuevoComentarioBinding((FrameLayout) rootView, buttonSave, layoutEditar,
          layoutSeleccionar, linearLayout3, nombre, scrollView4, tilNombre, tvNingun);
    }
    // getResourceName turns the integer into its qualified package:id/name form, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
