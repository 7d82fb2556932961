/*
 * Gives typed access to the popup_clientes layout: a TextInputEditText, a RecyclerView and the
 * root LinearLayout. inflate produces the tree and hands it to bind, which checks both child ids
 * before building the instance and throws NullPointerException naming the first one absent.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.google.android.material.textfield.TextInputEditText;

public final class PopupClientesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText editTextBuscar;

  @NonNull
  public final LinearLayout linearLayoutClientes;

  @NonNull
  public final RecyclerView rvClientes;

  private PopupClientesBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText editTextBuscar, @NonNull LinearLayout linearLayoutClientes,
      @NonNull RecyclerView rvClientes) {
    this.rootView = rootView;
    this.editTextBuscar = editTextBuscar;
    this.linearLayoutClientes = linearLayoutClientes;
    this.rvClientes = rvClientes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupClientesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller places getRoot() in a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupClientesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so the inflater returns the layout root, which bind
    // expects.
    View root = inflater.inflate(R.layout.popup_clientes, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupClientesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.editTextBuscar;
      TextInputEditText editTextBuscar = ViewBindings.findChildViewById(rootView, id);
      if (editTextBuscar == null) {
        break missingId;
      }

      // linearLayoutClientes is the root itself, so it needs no lookup and cannot be missing; it
      // is the same object getRoot() returns.
      LinearLayout linearLayoutClientes = (LinearLayout) rootView;

      id = R.id.rvClientes;
      RecyclerView rvClientes = ViewBindings.findChildViewById(rootView, id);
      if (rvClientes == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the tree passed to bind is not rooted in a
      // LinearLayout.
      return new PopupClientesBinding((LinearLayout) rootView, editTextBuscar,
          linearLayoutClientes, rvClientes);
    }
    // id holds the last id assigned before the break, which is the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
