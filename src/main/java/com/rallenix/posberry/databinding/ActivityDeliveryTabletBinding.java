/*
 * Gives typed, ready-made access to the views of the activity_delivery_tablet layout: a
 * LinearLayout root containing a MaterialToolbar, a ScrollView, a ConstraintLayout and eight
 * ButtonSound views. inflate builds the tree from the layout resource and passes it to bind. bind
 * resolves each view by id and hands them all to the private constructor, and it can also be used
 * on a tree inflated elsewhere. Lookups happen once, at bind time, and the results sit in final
 * fields, so later reads need no search.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.ButtonSound;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityDeliveryTabletBinding implements ViewBinding {
  /**
   * Root of the tree passed to bind and returned by getRoot; bind casts it to LinearLayout, so a
   * root of another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonSound aceptarPedido;

  @NonNull
  public final ButtonSound avanzarPedido;

  @NonNull
  public final ButtonSound borrarPedido;

  @NonNull
  public final ButtonSound facturarPedido;

  @NonNull
  public final ButtonSound finalizarPedido;

  @NonNull
  public final ButtonSound imprimirPedido;

  /**
   * Typed as ConstraintLayout: if the layout declares this id on another view class, the
   * assignment in bind throws ClassCastException instead of returning null.
   */
  @NonNull
  public final ConstraintLayout linearBotones;

  @NonNull
  public final ButtonSound rechazarPedido;

  @NonNull
  public final ButtonSound retrocederPedido;

  @NonNull
  public final ScrollView scrollBotones;

  @NonNull
  public final MaterialToolbar topAppBar;

  /**
   * Called only from bind, after every lookup has returned non-null, so each field holds a live
   * view from the same tree.
   */
  private ActivityDeliveryTabletBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonSound aceptarPedido, @NonNull ButtonSound avanzarPedido,
      @NonNull ButtonSound borrarPedido, @NonNull ButtonSound facturarPedido,
      @NonNull ButtonSound finalizarPedido, @NonNull ButtonSound imprimirPedido,
      @NonNull ConstraintLayout linearBotones, @NonNull ButtonSound rechazarPedido,
      @NonNull ButtonSound retrocederPedido, @NonNull ScrollView scrollBotones,
      @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.aceptarPedido = aceptarPedido;
    this.avanzarPedido = avanzarPedido;
    this.borrarPedido = borrarPedido;
    this.facturarPedido = facturarPedido;
    this.finalizarPedido = finalizarPedido;
    this.imprimirPedido = imprimirPedido;
    this.linearBotones = linearBotones;
    this.rechazarPedido = rechazarPedido;
    this.retrocederPedido = retrocederPedido;
    this.scrollBotones = scrollBotones;
    this.topAppBar = topAppBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means the layout's root LayoutParams attributes are dropped and nothing is
   * attached.
   */
  @NonNull
  public static ActivityDeliveryTabletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeliveryTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams from the root's
    // attributes without attaching; any attaching is done just below, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_delivery_tablet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view throws while the root is already in parent.
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and stop at the first absent view: if borrarPedido and
   * scrollBotones are both missing, id ends as R.id.borrarPedido, so only that one is named and
   * scrollBotones is never checked.
   */
  @NonNull
  public static ActivityDeliveryTabletBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.aceptarPedido;
      // findChildViewById searches rootView's descendants, not rootView itself, so an id set only
      // on the root is not found.
      ButtonSound aceptarPedido = ViewBindings.findChildViewById(rootView, id);
      if (aceptarPedido == null) {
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

      id = R.id.imprimirPedido;
      ButtonSound imprimirPedido = ViewBindings.findChildViewById(rootView, id);
      if (imprimirPedido == null) {
        break missingId;
      }

      id = R.id.linearBotones;
      ConstraintLayout linearBotones = ViewBindings.findChildViewById(rootView, id);
      if (linearBotones == null) {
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

      id = R.id.scrollBotones;
      ScrollView scrollBotones = ViewBindings.findChildViewById(rootView, id);
      if (scrollBotones == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      return new ActivityDeliveryTabletBinding((LinearLayout) rootView, aceptarPedido,
          avanzarPedido, borrarPedido, facturarPedido, finalizarPedido, imprimirPedido,
          linearBotones, rechazarPedido, retrocederPedido, scrollBotones, topAppBar);
    }
    // getResourceName gives "package:type/entry", for example
    // "com.rallenix.posberry:id/topAppBar" for a layout without the toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
