/*
 * Binds the recyclerview_movcaja_cerrarcaja row layout: two text views and one plain view under a
 * LinearLayout root. All three children are required. bind looks them up in order and throws
 * NullPointerException naming the first id it cannot find, and both inflate overloads route
 * through bind.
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

public final class RecyclerviewMovcajaCerrarcajaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewMonto;

  @NonNull
  public final TextView textViewTexto;

  /**
   * Required: unlike the optional plain views in other row bindings here, a missing view3 makes
   * bind throw.
   */
  @NonNull
  public final View view3;

  private RecyclerviewMovcajaCerrarcajaBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textViewMonto, @NonNull TextView textViewTexto, @NonNull View view3) {
    this.rootView = rootView;
    this.textViewMonto = textViewMonto;
    this.textViewTexto = textViewTexto;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewMovcajaCerrarcajaBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent; the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewMovcajaCerrarcajaBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; a true attachToParent adds the root through addView
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.recyclerview_movcaja_cerrarcaja, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewMovcajaCerrarcajaBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing required view; id then names that view.
    int id;
    missingId: {
      id = R.id.textViewMonto;
      TextView textViewMonto = ViewBindings.findChildViewById(rootView, id);
      if (textViewMonto == null) {
        break missingId;
      }

      id = R.id.textViewTexto;
      TextView textViewTexto = ViewBindings.findChildViewById(rootView, id);
      if (textViewTexto == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // All three lookups succeeded. The cast requires the layout's root to be a LinearLayout, or
      // ClassCastException is thrown.
      return new RecyclerviewMovcajaCerrarcajaBinding((LinearLayout) rootView, textViewMonto,
          textViewTexto, view3);
    }
    // Example message: "Missing required view with ID: com.rallenix.posberry:id/view3".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
