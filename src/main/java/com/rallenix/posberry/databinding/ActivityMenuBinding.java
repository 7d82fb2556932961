/*
 * Provides typed references to the activity_menu layout's seven ButtonSound buttons, a scroll view
 * and the root ConstraintLayout. inflate builds the tree, and bind looks up each button and then
 * the scroll view in order, throwing a NullPointerException that names the first missing id. The
 * root is exposed twice, through getRoot and through linearLayoutInformacion, so both refer to one
 * object.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.ButtonSound;

public final class ActivityMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonSound buttonClientes;

  @NonNull
  public final ButtonSound buttonFamilias;

  @NonNull
  public final ButtonSound buttonProductos;

  @NonNull
  public final ButtonSound buttonTestFacturaElectronica;

  @NonNull
  public final ButtonSound buttonVendedores;

  @NonNull
  public final ButtonSound buttonVentas;

  @NonNull
  public final ButtonSound buttonVentasTablet;

  /**
   * Same object as rootView, so a change made through either reference affects the one view.
   */
  @NonNull
  public final ConstraintLayout linearLayoutInformacion;

  @NonNull
  public final ScrollView scrollView2;

  /**
   * Private. bind passes the cast root twice, as rootView and as linearLayoutInformacion.
   */
  private ActivityMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonSound buttonClientes, @NonNull ButtonSound buttonFamilias,
      @NonNull ButtonSound buttonProductos, @NonNull ButtonSound buttonTestFacturaElectronica,
      @NonNull ButtonSound buttonVendedores, @NonNull ButtonSound buttonVentas,
      @NonNull ButtonSound buttonVentasTablet,
      @NonNull ConstraintLayout linearLayoutInformacion, @NonNull ScrollView scrollView2) {
    this.rootView = rootView;
    this.buttonClientes = buttonClientes;
    this.buttonFamilias = buttonFamilias;
    this.buttonProductos = buttonProductos;
    this.buttonTestFacturaElectronica = buttonTestFacturaElectronica;
    this.buttonVendedores = buttonVendedores;
    this.buttonVentas = buttonVentas;
    this.buttonVentasTablet = buttonVentasTablet;
    this.linearLayoutInformacion = linearLayoutInformacion;
    this.scrollView2 = scrollView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root for bind. The optional attach
    // below needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so at most one missing id is
      // ever reported.
      id = R.id.buttonClientes;
      ButtonSound buttonClientes = ViewBindings.findChildViewById(rootView, id);
      if (buttonClientes == null) {
        break missingId;
      }

      id = R.id.buttonFamilias;
      ButtonSound buttonFamilias = ViewBindings.findChildViewById(rootView, id);
      if (buttonFamilias == null) {
        break missingId;
      }

      id = R.id.buttonProductos;
      ButtonSound buttonProductos = ViewBindings.findChildViewById(rootView, id);
      if (buttonProductos == null) {
        break missingId;
      }

      id = R.id.buttonTestFacturaElectronica;
      ButtonSound buttonTestFacturaElectronica = ViewBindings.findChildViewById(rootView, id);
      if (buttonTestFacturaElectronica == null) {
        break missingId;
      }

      id = R.id.buttonVendedores;
      ButtonSound buttonVendedores = ViewBindings.findChildViewById(rootView, id);
      if (buttonVendedores == null) {
        break missingId;
      }

      id = R.id.buttonVentas;
      ButtonSound buttonVentas = ViewBindings.findChildViewById(rootView, id);
      if (buttonVentas == null) {
        break missingId;
      }

      id = R.id.buttonVentasTablet;
      ButtonSound buttonVentasTablet = ViewBindings.findChildViewById(rootView, id);
      if (buttonVentasTablet == null) {
        break missingId;
      }

      // The root view itself is the linearLayoutInformacion view.
      ConstraintLayout linearLayoutInformacion = (ConstraintLayout) rootView;

      // The root alias above makes no lookup, so it can never reach the missing-view path. Its
      // cast runs before this lookup, so a root of the wrong type throws ClassCastException even
      // when scrollView2 is also absent.
      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      // Every required view was found, and the root cast has already succeeded once above.
      return new ActivityMenuBinding((ConstraintLayout) rootView, buttonClientes, buttonFamilias,
          buttonProductos, buttonTestFacturaElectronica, buttonVendedores, buttonVentas,
          buttonVentasTablet, linearLayoutInformacion, scrollView2);
    }
    // Turns the saved id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
