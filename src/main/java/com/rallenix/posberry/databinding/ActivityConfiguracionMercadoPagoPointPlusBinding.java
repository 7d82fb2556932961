/*
 * Holds typed references to the widgets of the activity_configuracion_mercado_pago_point_plus
 * layout, so an activity can reach them without repeated lookups. Either inflate overload inflates
 * the layout and passes its root to bind. Bind looks up every required child by id and builds the
 * instance through the private constructor. Bind can also be called directly on a view inflated
 * elsewhere. All references are final and set once, so they reflect the view tree as it stood at
 * bind time. If the layout lacks any required id, bind throws instead of returning a partly filled
 * binding.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.ImageButtonSound;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityConfiguracionMercadoPagoPointPlusBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the object getRoot hands back; it is the very same object
   * stored in main.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButtonSound btnCancelar;

  @NonNull
  public final MaterialButton btnConfigurarNuevo;

  @NonNull
  public final ImageButtonSound btnConfirmar;

  @NonNull
  public final MaterialButton btnDesasociarNuevo;

  @NonNull
  public final MaterialButton btnModoCajero;

  @NonNull
  public final MaterialButton btnModoKiosko;

  @NonNull
  public final ImageButtonSound btnRecargar;

  @NonNull
  public final MaterialButton btnRecargarIcono;

  @NonNull
  public final AutoCompleteTextView devices;

  /**
   * Not looked up by id: bind fills it with the root view cast to ConstraintLayout, so it always
   * equals rootView.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextInputLayout tilDevices;

  @NonNull
  public final MaterialButtonToggleGroup toggleModoOperacion;

  @NonNull
  public final MaterialToolbar topAppBar;

  @NonNull
  public final AppBarLayout topMPP;

  @NonNull
  public final TextView tvModoOperacionLabel;

  /**
   * Private so that instances only come from bind, which has already confirmed that every argument
   * was found.
   */
  private ActivityConfiguracionMercadoPagoPointPlusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButtonSound btnCancelar, @NonNull MaterialButton btnConfigurarNuevo,
      @NonNull ImageButtonSound btnConfirmar, @NonNull MaterialButton btnDesasociarNuevo,
      @NonNull MaterialButton btnModoCajero, @NonNull MaterialButton btnModoKiosko,
      @NonNull ImageButtonSound btnRecargar, @NonNull MaterialButton btnRecargarIcono,
      @NonNull AutoCompleteTextView devices, @NonNull ConstraintLayout main,
      @NonNull TextInputLayout tilDevices,
      @NonNull MaterialButtonToggleGroup toggleModoOperacion, @NonNull MaterialToolbar topAppBar,
      @NonNull AppBarLayout topMPP, @NonNull TextView tvModoOperacionLabel) {
    this.rootView = rootView;
    this.btnCancelar = btnCancelar;
    this.btnConfigurarNuevo = btnConfigurarNuevo;
    this.btnConfirmar = btnConfirmar;
    this.btnDesasociarNuevo = btnDesasociarNuevo;
    this.btnModoCajero = btnModoCajero;
    this.btnModoKiosko = btnModoKiosko;
    this.btnRecargar = btnRecargar;
    this.btnRecargarIcono = btnRecargarIcono;
    this.devices = devices;
    this.main = main;
    this.tilDevices = tilDevices;
    this.toggleModoOperacion = toggleModoOperacion;
    this.topAppBar = topAppBar;
    this.topMPP = topMPP;
    this.tvModoOperacionLabel = tvModoOperacionLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfiguracionMercadoPagoPointPlusBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfiguracionMercadoPagoPointPlusBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can build layout params; attaching is done by hand
    // below, so bind always receives the layout root rather than the parent. When attachToParent
    // is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_configuracion_mercado_pago_point_plus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfiguracionMercadoPagoPointPlusBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching, and lookups stop at the first null, so
    // after the break id names the first missing view. For example, if btnCancelar is found but
    // btnConfigurarNuevo is not, id holds R.id.btnConfigurarNuevo and the later views are never
    // searched.
    missingId: {
      id = R.id.btnCancelar;
      ImageButtonSound btnCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelar == null) {
        break missingId;
      }

      id = R.id.btnConfigurarNuevo;
      MaterialButton btnConfigurarNuevo = ViewBindings.findChildViewById(rootView, id);
      if (btnConfigurarNuevo == null) {
        break missingId;
      }

      id = R.id.btnConfirmar;
      ImageButtonSound btnConfirmar = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmar == null) {
        break missingId;
      }

      id = R.id.btnDesasociarNuevo;
      MaterialButton btnDesasociarNuevo = ViewBindings.findChildViewById(rootView, id);
      if (btnDesasociarNuevo == null) {
        break missingId;
      }

      id = R.id.btnModoCajero;
      MaterialButton btnModoCajero = ViewBindings.findChildViewById(rootView, id);
      if (btnModoCajero == null) {
        break missingId;
      }

      id = R.id.btnModoKiosko;
      MaterialButton btnModoKiosko = ViewBindings.findChildViewById(rootView, id);
      if (btnModoKiosko == null) {
        break missingId;
      }

      id = R.id.btnRecargar;
      ImageButtonSound btnRecargar = ViewBindings.findChildViewById(rootView, id);
      if (btnRecargar == null) {
        break missingId;
      }

      id = R.id.btnRecargarIcono;
      MaterialButton btnRecargarIcono = ViewBindings.findChildViewById(rootView, id);
      if (btnRecargarIcono == null) {
        break missingId;
      }

      id = R.id.devices;
      AutoCompleteTextView devices = ViewBindings.findChildViewById(rootView, id);
      if (devices == null) {
        break missingId;
      }

      // The root itself serves as main. This cast throws ClassCastException before the remaining
      // lookups run if the layout root is not a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.tilDevices;
      TextInputLayout tilDevices = ViewBindings.findChildViewById(rootView, id);
      if (tilDevices == null) {
        break missingId;
      }

      id = R.id.toggleModoOperacion;
      MaterialButtonToggleGroup toggleModoOperacion = ViewBindings.findChildViewById(rootView, id);
      if (toggleModoOperacion == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      id = R.id.topMPP;
      AppBarLayout topMPP = ViewBindings.findChildViewById(rootView, id);
      if (topMPP == null) {
        break missingId;
      }

      id = R.id.tvModoOperacionLabel;
      TextView tvModoOperacionLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvModoOperacionLabel == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView and main are passed as the same object.
      return new ActivityConfiguracionMercadoPagoPointPlusBinding((ConstraintLayout) rootView,
          btnCancelar, btnConfigurarNuevo, btnConfirmar, btnDesasociarNuevo, btnModoCajero,
          btnModoKiosko, btnRecargar, btnRecargarIcono, devices, main, tilDevices,
          toggleModoOperacion, topAppBar, topMPP, tvModoOperacionLabel);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry. The
    // message therefore names the view the layout lacks instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
