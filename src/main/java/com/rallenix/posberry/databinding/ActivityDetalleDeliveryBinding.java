/*
 * Gives typed access to the views of the activity_detalle_delivery layout: a ConstraintLayout root
 * containing an AppBarLayout, a MaterialToolbar, a LinearLayout and eight ButtonSound views.
 * Either inflate method builds the tree from that layout and forwards it to bind. bind finds every
 * view by id, in a fixed order, and only then constructs the binding. A binding thus exists only
 * when all eleven views were found; otherwise bind throws and no object is returned.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.ButtonSound;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityDetalleDeliveryBinding implements ViewBinding {
  /**
   * Held as ConstraintLayout because bind casts its argument to that type; getRoot returns this
   * exact object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonSound aceptarPedido;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final ButtonSound avanzarPedido;

  @NonNull
  public final ButtonSound borrarPedido;

  @NonNull
  public final ButtonSound facturarPedido;

  @NonNull
  public final ButtonSound finalizarPedido;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final ButtonSound ordenReImprimir2;

  @NonNull
  public final ButtonSound rechazarPedido;

  @NonNull
  public final ButtonSound retrocederPedido;

  @NonNull
  public final MaterialToolbar topAppBar;

  /**
   * Arguments arrive in the same order bind finds them; with eight ButtonSound parameters among
   * them, swapping two would compile and quietly bind the wrong buttons.
   */
  private ActivityDetalleDeliveryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonSound aceptarPedido, @NonNull AppBarLayout appbarLayout,
      @NonNull ButtonSound avanzarPedido, @NonNull ButtonSound borrarPedido,
      @NonNull ButtonSound facturarPedido, @NonNull ButtonSound finalizarPedido,
      @NonNull LinearLayout linearLayout6, @NonNull ButtonSound ordenReImprimir2,
      @NonNull ButtonSound rechazarPedido, @NonNull ButtonSound retrocederPedido,
      @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.aceptarPedido = aceptarPedido;
    this.appbarLayout = appbarLayout;
    this.avanzarPedido = avanzarPedido;
    this.borrarPedido = borrarPedido;
    this.facturarPedido = facturarPedido;
    this.finalizarPedido = finalizarPedido;
    this.linearLayout6 = linearLayout6;
    this.ordenReImprimir2 = ordenReImprimir2;
    this.rechazarPedido = rechazarPedido;
    this.retrocederPedido = retrocederPedido;
    this.topAppBar = topAppBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so root layout attributes are ignored and the tree stays detached
   * until the caller adds it.
   */
  @NonNull
  public static ActivityDetalleDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetalleDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent goes to the inflater only so that LayoutParams match its type; attaching is left to
    // the check below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_detalle_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A NullPointerException from bind at this point leaves an already attached root inside
    // parent.
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere, provided it is a ConstraintLayout and contains all
   * eleven ids; for example, a tree lacking only linearLayout6 passes the first six lookups and
   * stops at the seventh, reporting linearLayout6.
   */
  @NonNull
  public static ActivityDetalleDeliveryBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.aceptarPedido;
      // Searches only below rootView, so the root's own id never satisfies a lookup.
      ButtonSound aceptarPedido = ViewBindings.findChildViewById(rootView, id);
      if (aceptarPedido == null) {
        break missingId;
      }

      id = R.id.appbarLayout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.avanzarPedido;
      ButtonSound avanzarPedido = ViewBindings.findChildViewById(rootView, id);
      if (avanzarPedido == null) {
        break missingId;
      }

      id = R.id.borrarPedido;
      ButtonSound borrarPedido = ViewBindings.findChildViewById(rootView, id);
      if (borrarPedido == null) {
        break missingId;
      }

      id = R.id.facturarPedido;
      ButtonSound facturarPedido = ViewBindings.findChildViewById(rootView, id);
      if (facturarPedido == null) {
        break missingId;
      }

      id = R.id.finalizarPedido;
      ButtonSound finalizarPedido = ViewBindings.findChildViewById(rootView, id);
      if (finalizarPedido == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.ordenReImprimir2;
      ButtonSound ordenReImprimir2 = ViewBindings.findChildViewById(rootView, id);
      if (ordenReImprimir2 == null) {
        break missingId;
      }

      id = R.id.rechazarPedido;
      ButtonSound rechazarPedido = ViewBindings.findChildViewById(rootView, id);
      if (rechazarPedido == null) {
        break missingId;
      }

      id = R.id.retrocederPedido;
      ButtonSound retrocederPedido = ViewBindings.findChildViewById(rootView, id);
      if (retrocederPedido == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      // Reached only when no lookup broke out; the ConstraintLayout cast is the last check and
      // throws ClassCastException for another root type.
      return new ActivityDetalleDeliveryBinding((ConstraintLayout) rootView, aceptarPedido,
          appbarLayout, avanzarPedido, borrarPedido, facturarPedido, finalizarPedido, linearLayout6,
          ordenReImprimir2, rechazarPedido, retrocederPedido, topAppBar);
    }
    // The message carries the full resource name, such as
    // "com.rallenix.posberry:id/appbarLayout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
