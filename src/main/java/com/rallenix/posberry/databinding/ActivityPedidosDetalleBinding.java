/*
 * Binds the views of the activity_pedidos_detalle layout to typed fields: six ButtonSound buttons,
 * the button row, an app bar and its toolbar. Both inflate overloads inflate that layout and pass
 * its root to bind, and bind is the only place an instance is built. bind resolves every id before
 * it calls the private constructor, so every field of a finished binding is non-null.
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
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityPedidosDetalleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonSound aceptarPedido;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final ButtonSound eliminarPedido;

  @NonNull
  public final ButtonSound facturarPedido;

  @NonNull
  public final LinearLayout layoutBotones;

  @NonNull
  public final ButtonSound ordenReImprimir;

  @NonNull
  public final ButtonSound ordenRetiro;

  @NonNull
  public final ButtonSound rechazarPedido;

  @NonNull
  public final MaterialToolbar topAppBar;

  /**
   * Only bind calls this, and only after every lookup has returned a view, which is why each
   * parameter can be marked non-null.
   */
  private ActivityPedidosDetalleBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonSound aceptarPedido, @NonNull AppBarLayout appbarLayout,
      @NonNull ButtonSound eliminarPedido, @NonNull ButtonSound facturarPedido,
      @NonNull LinearLayout layoutBotones, @NonNull ButtonSound ordenReImprimir,
      @NonNull ButtonSound ordenRetiro, @NonNull ButtonSound rechazarPedido,
      @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.aceptarPedido = aceptarPedido;
    this.appbarLayout = appbarLayout;
    this.eliminarPedido = eliminarPedido;
    this.facturarPedido = facturarPedido;
    this.layoutBotones = layoutBotones;
    this.ordenReImprimir = ordenReImprimir;
    this.ordenRetiro = ordenRetiro;
    this.rechazarPedido = rechazarPedido;
    this.topAppBar = topAppBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPedidosDetalleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPedidosDetalleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here, so the inflater returns the layout's own root, which bind
    // needs, rather than the parent. A non-null parent still supplies the root's layout
    // parameters.
    View root = inflater.inflate(R.layout.activity_pedidos_detalle, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here, so callers that
      // attach must pass the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPedidosDetalleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup runs break missingId, which skips the return and leaves id holding the id
    // that failed. For example, if aceptarPedido is found but appbarLayout is not, control reaches
    // the throw with id set to R.id.appbarLayout. Lookups stop at the first gap, so only one
    // missing view is reported.
    missingId: {
      id = R.id.aceptarPedido;
      ButtonSound aceptarPedido = ViewBindings.findChildViewById(rootView, id);
      if (aceptarPedido == null) {
        break missingId;
      }

      id = R.id.appbarLayout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.eliminarPedido;
      ButtonSound eliminarPedido = ViewBindings.findChildViewById(rootView, id);
      if (eliminarPedido == null) {
        break missingId;
      }

      id = R.id.facturarPedido;
      ButtonSound facturarPedido = ViewBindings.findChildViewById(rootView, id);
      if (facturarPedido == null) {
        break missingId;
      }

      id = R.id.layoutBotones;
      LinearLayout layoutBotones = ViewBindings.findChildViewById(rootView, id);
      if (layoutBotones == null) {
        break missingId;
      }

      id = R.id.ordenReImprimir;
      ButtonSound ordenReImprimir = ViewBindings.findChildViewById(rootView, id);
      if (ordenReImprimir == null) {
        break missingId;
      }

      id = R.id.ordenRetiro;
      ButtonSound ordenRetiro = ViewBindings.findChildViewById(rootView, id);
      if (ordenRetiro == null) {
        break missingId;
      }

      id = R.id.rechazarPedido;
      ButtonSound rechazarPedido = ViewBindings.findChildViewById(rootView, id);
      if (rechazarPedido == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      return new ActivityPedidosDetalleBinding((LinearLayout) rootView, aceptarPedido, appbarLayout,
          eliminarPedido, facturarPedido, layoutBotones, ordenReImprimir, ordenRetiro,
          rechazarPedido, topAppBar);
    }
    // getResourceName turns the int id into its package:id/name form, so the message names the
    // view, for example ending in id/appbarLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
