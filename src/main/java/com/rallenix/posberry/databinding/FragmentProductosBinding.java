/*
 * Gives typed access to the fragment_productos layout: a root FrameLayout plus five descendants,
 * namely a ButtonSound, a TextInputEditText, a LinearLayout, a ConstraintLayout and a Spinner.
 * inflate builds the tree and delegates to bind. bind finds each ID in turn and constructs the
 * object only when all are present, otherwise it throws. The fields are final and are set once, in
 * the private constructor.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.ButtonSound;
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentProductosBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ButtonSound buttonBarCode;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final LinearLayout layoutBuscar;

  @NonNull
  public final ConstraintLayout layoutProductos;

  /**
   * Bound as a Spinner, so callers use its adapter and selection methods rather than text-field
   * ones.
   */
  @NonNull
  public final Spinner tilFamilia;

  private FragmentProductosBinding(@NonNull FrameLayout rootView,
      @NonNull ButtonSound buttonBarCode, @NonNull TextInputEditText editText,
      @NonNull LinearLayout layoutBuscar, @NonNull ConstraintLayout layoutProductos,
      @NonNull Spinner tilFamilia) {
    this.rootView = rootView;
    this.buttonBarCode = buttonBarCode;
    this.editText = editText;
    this.layoutBuscar = layoutBuscar;
    this.layoutProductos = layoutProductos;
    this.tilFamilia = tilFamilia;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the inflated root gets no layout params from a container.
   */
  @NonNull
  public static FragmentProductosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated detached and added manually only if requested. When attachToParent is
   * true, parent must be non-null.
   */
  @NonNull
  public static FragmentProductosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_productos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout holding all five IDs. Otherwise ClassCastException or a
   * NullPointerException naming the absent ID results.
   */
  @NonNull
  public static FragmentProductosBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Setting id before each lookup means a break leaves the first missing ID in it. For example,
    // a missing layoutBuscar stops the checks before layoutProductos and tilFamilia, and the error
    // names layoutBuscar.
    missingId: {
      id = R.id.buttonBarCode;
      ButtonSound buttonBarCode = ViewBindings.findChildViewById(rootView, id);
      if (buttonBarCode == null) {
        break missingId;
      }

      id = R.id.editText;
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.layoutBuscar;
      LinearLayout layoutBuscar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBuscar == null) {
        break missingId;
      }

      id = R.id.layoutProductos;
      ConstraintLayout layoutProductos = ViewBindings.findChildViewById(rootView, id);
      if (layoutProductos == null) {
        break missingId;
      }

      id = R.id.tilFamilia;
      Spinner tilFamilia = ViewBindings.findChildViewById(rootView, id);
      if (tilFamilia == null) {
        break missingId;
      }

      return new FragmentProductosBinding((FrameLayout) rootView, buttonBarCode, editText,
          layoutBuscar, layoutProductos, tilFamilia);
    }
    // The qualified resource name replaces the raw integer in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
