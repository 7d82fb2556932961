/*
 * Gives typed access to the activity_pedidos_tablet layout: a LinearLayout root with a
 * MaterialToolbar and six MaterialButtons (aceptarPedido, rechazarPedido, facturarPedido,
 * imprimirPedido, ordenRetiro, eliminarPedido). Construction runs from inflate to bind to the
 * private constructor. bind checks the seven ids one after another and stops at the first absent
 * one. A tree lacking any of these views therefore cannot be bound and raises a
 * NullPointerException instead of yielding a partial binding.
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

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.rallenix.posberry.R;

public final class ActivityPedidosTabletBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar topAppBar;

  @NonNull
  public final MaterialButton aceptarPedido;

  @NonNull
  public final MaterialButton rechazarPedido;

  @NonNull
  public final MaterialButton facturarPedido;

  @NonNull
  public final MaterialButton imprimirPedido;

  @NonNull
  public final MaterialButton ordenRetiro;

  @NonNull
  public final MaterialButton eliminarPedido;

  /**
   * Argument order matches the lookup order in bind; rootView is the cast root, not a searched
   * child.
   */
  private ActivityPedidosTabletBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar topAppBar, @NonNull MaterialButton aceptarPedido, @NonNull MaterialButton rechazarPedido, @NonNull MaterialButton facturarPedido, @NonNull MaterialButton imprimirPedido, @NonNull MaterialButton ordenRetiro, @NonNull MaterialButton eliminarPedido) {
    this.rootView = rootView;
    this.topAppBar = topAppBar;
    this.aceptarPedido = aceptarPedido;
    this.rechazarPedido = rechazarPedido;
    this.facturarPedido = facturarPedido;
    this.imprimirPedido = imprimirPedido;
    this.ordenRetiro = ordenRetiro;
    this.eliminarPedido = eliminarPedido;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attach, leaving the placement of getRoot() to the caller.
   */
  @NonNull
  public static ActivityPedidosTabletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPedidosTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false keeps the returned view as the layout root, which
    // is what bind casts to LinearLayout; attaching inside inflate would return parent instead.
    View root = inflater.inflate(R.layout.activity_pedidos_tablet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPedidosTabletBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Order only matters for the error message: a tree missing both facturarPedido and
    // eliminarPedido reports facturarPedido, because the fourth of the seven checks breaks first.
    missingId: {
      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      id = R.id.aceptarPedido;
      MaterialButton aceptarPedido = ViewBindings.findChildViewById(rootView, id);
      if (aceptarPedido == null) {
        break missingId;
      }

      id = R.id.rechazarPedido;
      MaterialButton rechazarPedido = ViewBindings.findChildViewById(rootView, id);
      if (rechazarPedido == null) {
        break missingId;
      }

      id = R.id.facturarPedido;
      MaterialButton facturarPedido = ViewBindings.findChildViewById(rootView, id);
      if (facturarPedido == null) {
        break missingId;
      }

      id = R.id.imprimirPedido;
      MaterialButton imprimirPedido = ViewBindings.findChildViewById(rootView, id);
      if (imprimirPedido == null) {
        break missingId;
      }

      id = R.id.ordenRetiro;
      MaterialButton ordenRetiro = ViewBindings.findChildViewById(rootView, id);
      if (ordenRetiro == null) {
        break missingId;
      }

      id = R.id.eliminarPedido;
      MaterialButton eliminarPedido = ViewBindings.findChildViewById(rootView, id);
      if (eliminarPedido == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null.
      return new ActivityPedidosTabletBinding((LinearLayout) rootView, topAppBar, aceptarPedido, rechazarPedido, facturarPedido, imprimirPedido, ordenRetiro, eliminarPedido);
    }
    // getResourceName converts the saved id into a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
