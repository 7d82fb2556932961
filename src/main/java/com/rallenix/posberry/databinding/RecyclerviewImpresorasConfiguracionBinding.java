/*
 * Binds the recyclerview_impresoras_configuracion layout, exposing two TextView children of a
 * LinearLayout root. Both inflate overloads delegate to bind. bind finds each child by ID, throws
 * with the first missing ID, and otherwise passes the views to the private constructor.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;

public final class RecyclerviewImpresorasConfiguracionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textViewNombre;

  /**
   * The constructor is reachable only from bind, after both views were found.
   */
  private RecyclerviewImpresorasConfiguracionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textView, @NonNull TextView textViewNombre) {
    this.rootView = rootView;
    this.textView = textView;
    this.textViewNombre = textViewNombre;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewImpresorasConfiguracionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and gets no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewImpresorasConfiguracionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to generate LayoutParams, and attaching happens below on request,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.recyclerview_impresoras_configuracion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewImpresorasConfiguracionBinding bind(@NonNull View rootView) {
    // After a break, id holds the ID that failed, and the error message is built from it.
    int id;
    missingId: {
      // This view is checked first, so if both views are missing the error names it. A
      // non-TextView with this ID fails the implicit cast.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textViewNombre;
      TextView textViewNombre = ViewBindings.findChildViewById(rootView, id);
      if (textViewNombre == null) {
        break missingId;
      }

      // This cast succeeds only when the layout root is a LinearLayout.
      return new RecyclerviewImpresorasConfiguracionBinding((LinearLayout) rootView, textView,
          textViewNombre);
    }
    // e.g. "Missing required view with ID: com.rallenix.posberry:id/textViewNombre".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception takes the place of a null return, so callers always get a fully populated
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
