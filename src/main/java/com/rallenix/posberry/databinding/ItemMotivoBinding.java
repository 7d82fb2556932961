/*
 * Binds the item_motivo layout, a ConstraintLayout root that holds one text view, and exposes that
 * view as tvDescripcion. inflate creates the layout and delegates to bind. Because there is only
 * one lookup, the missing-view case is handled inline rather than through a labelled block.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;

public final class ItemMotivoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDescripcion;

  private ItemMotivoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvDescripcion) {
    this.rootView = rootView;
    this.tvDescripcion = tvDescripcion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMotivoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMotivoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_motivo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMotivoBinding bind(@NonNull View rootView) {
    // If the view is absent, bind throws a NullPointerException with the id's resource name rather
    // than returning a binding whose field would break its non-null promise.
    int id = R.id.tvDescripcion;
    TextView tvDescripcion = ViewBindings.findChildViewById(rootView, id);
    if (tvDescripcion == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast fails with ClassCastException if bind receives a root that is not a
    // ConstraintLayout.
    return new ItemMotivoBinding((ConstraintLayout) rootView, tvDescripcion);
  }
}
