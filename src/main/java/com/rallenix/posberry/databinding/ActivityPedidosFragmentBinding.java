/*
 * Binds the activity_pedidos_fragment layout: a TextInputEditText inside a TextInputLayout, a
 * Spinner, a RecyclerView and two total TextViews. inflate inflates the layout without attaching
 * it, adds it to the parent only when asked, and hands the root to bind. bind resolves each id in
 * order, then builds the binding or throws a NullPointerException naming the first id it could not
 * find. The root also fills the pedidosLand field.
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

public final class ActivityPedidosFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText buscadorPedidos;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final TextInputLayout layoutBuscar;

  @NonNull
  public final LinearLayout layoutFiltro;

  /**
   * Same object as rootView: bind assigns the root here rather than searching for it.
   */
  @NonNull
  public final LinearLayout pedidosLand;

  @NonNull
  public final RecyclerView rvPedidosList;

  @NonNull
  public final Spinner spinnerPedidos;

  @NonNull
  public final TextView textViewTotal;

  @NonNull
  public final TextView textViewTotalTitle;

  /**
   * Called only from bind, with every view already resolved. Argument order must match parameter
   * order, and the two trailing TextView parameters could be swapped without a compile error.
   */
  private ActivityPedidosFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText buscadorPedidos, @NonNull ConstraintLayout constraintLayout2,
      @NonNull TextInputLayout layoutBuscar, @NonNull LinearLayout layoutFiltro,
      @NonNull LinearLayout pedidosLand, @NonNull RecyclerView rvPedidosList,
      @NonNull Spinner spinnerPedidos, @NonNull TextView textViewTotal,
      @NonNull TextView textViewTotalTitle) {
    this.rootView = rootView;
    this.buscadorPedidos = buscadorPedidos;
    this.constraintLayout2 = constraintLayout2;
    this.layoutBuscar = layoutBuscar;
    this.layoutFiltro = layoutFiltro;
    this.pedidosLand = pedidosLand;
    this.rvPedidosList = rvPedidosList;
    this.spinnerPedidos = spinnerPedidos;
    this.textViewTotal = textViewTotal;
    this.textViewTotalTitle = textViewTotalTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPedidosFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPedidosFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters. Attaching happens below, so the
    // returned view is the layout root and not the parent.
    View root = inflater.inflate(R.layout.activity_pedidos_fragment, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPedidosFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Leaving through break skips the return and carries id to the throw. For example, a layout
    // without spinnerPedidos fails with id set to R.id.spinnerPedidos, after the five lookups
    // before it have succeeded.
    missingId: {
      id = R.id.buscadorPedidos;
      TextInputEditText buscadorPedidos = ViewBindings.findChildViewById(rootView, id);
      if (buscadorPedidos == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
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

      // No lookup or null check for this field. A root that is not a LinearLayout throws
      // ClassCastException here, before rvPedidosList is searched.
      LinearLayout pedidosLand = (LinearLayout) rootView;

      id = R.id.rvPedidosList;
      RecyclerView rvPedidosList = ViewBindings.findChildViewById(rootView, id);
      if (rvPedidosList == null) {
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

      // Reached only when every lookup returned a view. The root is cast again for the private
      // rootView, so rootView and pedidosLand hold the same object.
      return new ActivityPedidosFragmentBinding((LinearLayout) rootView, buscadorPedidos,
          constraintLayout2, layoutBuscar, layoutFiltro, pedidosLand, rvPedidosList, spinnerPedidos,
          textViewTotal, textViewTotalTitle);
    }
    // getResourceName gives the id's package:id/name form, so the message ends in id/ followed by
    // the name of the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
