/*
 * Binds the recyclerview_familias_ventas_item layout, whose LinearLayout root must contain one
 * ButtonSound child. inflate builds the tree and calls bind, which looks that child up by ID and
 * either wraps it with the root or throws, naming the missing ID.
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

public final class RecyclerviewFamiliasVentasItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The lookup in bind casts to ButtonSound, so a child of another class with this ID throws
   * ClassCastException.
   */
  @NonNull
  public final ButtonSound button;

  private RecyclerviewFamiliasVentasItemBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonSound button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewFamiliasVentasItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given: nothing is attached, and no LayoutParams are generated for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewFamiliasVentasItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams; addView below attaches the root on request and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.recyclerview_familias_ventas_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewFamiliasVentasItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id keeps this value after a break, so the error reports this ID.
      id = R.id.button;
      ButtonSound button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // This cast requires the layout root to be a LinearLayout.
      return new RecyclerviewFamiliasVentasItemBinding((LinearLayout) rootView, button);
    }
    // e.g. "com.rallenix.posberry:id/button" appended to the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
