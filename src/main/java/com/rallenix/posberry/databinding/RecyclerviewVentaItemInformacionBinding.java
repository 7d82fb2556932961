/*
 * Wraps a view hierarchy inflated from R.layout.recyclerview_venta_item_informacion, exposing its
 * LinearLayout root and two TextViews, textViewNombre and textViewTotal. inflate creates the views
 * without attaching them during inflation and passes the root to bind. bind resolves both children
 * by id and constructs the binding only when both exist; otherwise it throws, naming the missing
 * one.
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

public final class RecyclerviewVentaItemInformacionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewNombre;

  @NonNull
  public final TextView textViewTotal;

  /**
   * Private, so every instance comes from bind and holds views already found under rootView.
   */
  private RecyclerviewVentaItemInformacionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textViewNombre, @NonNull TextView textViewTotal) {
    this.rootView = rootView;
    this.textViewNombre = textViewNombre;
    this.textViewTotal = textViewTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewVentaItemInformacionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a parent, and the caller
    // must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewVentaItemInformacionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recyclerview_venta_item_informacion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewVentaItemInformacionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // If textViewNombre is present but textViewTotal is not, id ends as R.id.textViewTotal and the
    // exception message names that view.
    missingId: {
      id = R.id.textViewNombre;
      TextView textViewNombre = ViewBindings.findChildViewById(rootView, id);
      if (textViewNombre == null) {
        break missingId;
      }

      id = R.id.textViewTotal;
      TextView textViewTotal = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotal == null) {
        break missingId;
      }

      return new RecyclerviewVentaItemInformacionBinding((LinearLayout) rootView, textViewNombre,
          textViewTotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
