/*
 * Wraps the activity_delivery_fragment layout, a ConstraintLayout root holding a list, a search
 * field, a filter spinner and total labels. Either inflate overload feeds bind, which resolves
 * eight required views in declaration order. bind throws for the first absent view; otherwise it
 * returns an object whose final fields hold them all. Nothing else is stored, so a new binding
 * must be made for each inflated tree.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityDeliveryFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The capitalized field name mirrors the layout id exactly, since the field and the R.id
   * constant share the same spelling.
   */
  @NonNull
  public final RecyclerView RecyclerviewDelivery;

  @NonNull
  public final TextInputEditText buscadorPedidos;

  /**
   * Found beneath the root by bind, so it refers to a different ConstraintLayout than the one
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final TextInputLayout layoutBuscar;

  @NonNull
  public final LinearLayout layoutFiltro;

  @NonNull
  public final Spinner spinnerPedidos;

  @NonNull
  public final TextView textViewTotal;

  @NonNull
  public final TextView textViewTotalTitle;

  /**
   * Private; bind is the only caller, so every stored view is non-null and of its declared class.
   */
  private ActivityDeliveryFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView RecyclerviewDelivery, @NonNull TextInputEditText buscadorPedidos,
      @NonNull ConstraintLayout constraintLayout3, @NonNull TextInputLayout layoutBuscar,
      @NonNull LinearLayout layoutFiltro, @NonNull Spinner spinnerPedidos,
      @NonNull TextView textViewTotal, @NonNull TextView textViewTotalTitle) {
    this.rootView = rootView;
    this.RecyclerviewDelivery = RecyclerviewDelivery;
    this.buscadorPedidos = buscadorPedidos;
    this.constraintLayout3 = constraintLayout3;
    this.layoutBuscar = layoutBuscar;
    this.layoutFiltro = layoutFiltro;
    this.spinnerPedidos = spinnerPedidos;
    this.textViewTotal = textViewTotal;
    this.textViewTotalTitle = textViewTotalTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent; the root is detached and lacks parent-derived layout params until
   * the caller adds it.
   */
  @NonNull
  public static ActivityDeliveryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeliveryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root, while a non-null parent still lets
    // its layout params apply; the optional addView below then attaches it.
    View root = inflater.inflate(R.layout.activity_delivery_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeliveryFragmentBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it identifies the missing view.
    int id;
    missingId: {
      id = R.id.RecyclerviewDelivery;
      // ClassCastException results if the view under this id is not a RecyclerView, because the
      // generic result is cast on assignment.
      RecyclerView RecyclerviewDelivery = ViewBindings.findChildViewById(rootView, id);
      if (RecyclerviewDelivery == null) {
        break missingId;
      }

      id = R.id.buscadorPedidos;
      TextInputEditText buscadorPedidos = ViewBindings.findChildViewById(rootView, id);
      if (buscadorPedidos == null) {
        break missingId;
      }

      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.layoutBuscar;
      TextInputLayout layoutBuscar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBuscar == null) {
        break missingId;
      }

      id = R.id.layoutFiltro;
      LinearLayout layoutFiltro = ViewBindings.findChildViewById(rootView, id);
      if (layoutFiltro == null) {
        break missingId;
      }

      id = R.id.spinnerPedidos;
      Spinner spinnerPedidos = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPedidos == null) {
        break missingId;
      }

      id = R.id.textViewTotal;
      TextView textViewTotal = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotal == null) {
        break missingId;
      }

      id = R.id.textViewTotalTitle;
      TextView textViewTotalTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotalTitle == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeeded; the cast requires the layout root to be a
      // ConstraintLayout.
      return new ActivityDeliveryFragmentBinding((ConstraintLayout) rootView, RecyclerviewDelivery,
          buscadorPedidos, constraintLayout3, layoutBuscar, layoutFiltro, spinnerPedidos,
          textViewTotal, textViewTotalTitle);
    }
    // Names only the first missing view. If both spinnerPedidos and textViewTotal were absent, the
    // message would name spinnerPedidos, because it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
