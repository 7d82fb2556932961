/*
 * Gives typed access to a MaterialCardView item from the recyclerview_adicionales_mejorado layout,
 * with two MaterialButtons and three TextViews as children. inflate expands the layout and passes
 * the root to bind. bind looks up the five children in declaration order and stops at the first
 * missing one, reporting its resource name; otherwise it builds the instance. The references are
 * final, so one binding always points at the same views for its whole life.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class RecyclerviewAdicionalesMejoradoBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnDecreaseAdicional;

  @NonNull
  public final MaterialButton btnIncreaseAdicional;

  @NonNull
  public final TextView tvCantidadAdicional;

  @NonNull
  public final TextView tvNombreAdicional;

  @NonNull
  public final TextView tvPrecioAdicional;

  /**
   * Private, so any instance comes through bind, which has already proved every argument non-null.
   */
  private RecyclerviewAdicionalesMejoradoBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnDecreaseAdicional, @NonNull MaterialButton btnIncreaseAdicional,
      @NonNull TextView tvCantidadAdicional, @NonNull TextView tvNombreAdicional,
      @NonNull TextView tvPrecioAdicional) {
    this.rootView = rootView;
    this.btnDecreaseAdicional = btnDecreaseAdicional;
    this.btnIncreaseAdicional = btnIncreaseAdicional;
    this.tvCantidadAdicional = tvCantidadAdicional;
    this.tvNombreAdicional = tvNombreAdicional;
    this.tvPrecioAdicional = tvPrecioAdicional;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewAdicionalesMejoradoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching mean the caller must place getRoot() into a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewAdicionalesMejoradoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the card, not the parent, which bind needs
    // for its cast.
    View root = inflater.inflate(R.layout.recyclerview_adicionales_mejorado, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewAdicionalesMejoradoBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in this order. When several children are missing, only the first one in this
      // sequence is named in the error.
      id = R.id.btnDecreaseAdicional;
      MaterialButton btnDecreaseAdicional = ViewBindings.findChildViewById(rootView, id);
      if (btnDecreaseAdicional == null) {
        break missingId;
      }

      id = R.id.btnIncreaseAdicional;
      MaterialButton btnIncreaseAdicional = ViewBindings.findChildViewById(rootView, id);
      if (btnIncreaseAdicional == null) {
        break missingId;
      }

      id = R.id.tvCantidadAdicional;
      TextView tvCantidadAdicional = ViewBindings.findChildViewById(rootView, id);
      if (tvCantidadAdicional == null) {
        break missingId;
      }

      id = R.id.tvNombreAdicional;
      TextView tvNombreAdicional = ViewBindings.findChildViewById(rootView, id);
      if (tvNombreAdicional == null) {
        break missingId;
      }

      id = R.id.tvPrecioAdicional;
      TextView tvPrecioAdicional = ViewBindings.findChildViewById(rootView, id);
      if (tvPrecioAdicional == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a MaterialCardView, even after
      // all five children were found.
      return new RecyclerviewAdicionalesMejoradoBinding((MaterialCardView) rootView,
          btnDecreaseAdicional, btnIncreaseAdicional, tvCantidadAdicional, tvNombreAdicional,
          tvPrecioAdicional);
    }
    // id holds whichever assignment ran last before the break. For example, if both buttons are
    // found but tvCantidadAdicional is missing, the exception names tvCantidadAdicional and the
    // two later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
