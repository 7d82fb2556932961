/*
 * Binds the KVS configuration layout to typed view references so callers reach each widget without
 * looking it up themselves. A caller either calls inflate, which builds the layout from
 * R.layout.activity_configuracion_kvs and hands the new root to bind, or calls bind directly on a
 * view tree it already holds. bind looks up every required child by id in a fixed order. It then
 * either returns a binding with every field filled or throws NullPointerException naming the first
 * id it could not find. All fields are final and set once in the private constructor, so a binding
 * never changes after creation.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Implements ViewBinding so code that accepts any binding can reach this layout's root through
 * getRoot.
 */
public final class ActivityConfiguracionKvsBinding implements ViewBinding {
  /**
   * The top-level view of the layout; it is private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Button fields, like every public field here, are guaranteed non-null once bind returns, so
   * callers need no null checks before attaching listeners.
   */
  @NonNull
  public final MaterialButton btnBuscarServidor;

  @NonNull
  public final MaterialButton btnLimpiarAhora;

  @NonNull
  public final MaterialCardView cardActivacion;

  @NonNull
  public final MaterialCardView cardAlmacenamiento;

  @NonNull
  public final MaterialCardView cardClienteKVS;

  @NonNull
  public final MaterialCardView cardEstado;

  @NonNull
  public final MaterialCardView cardInfoKVS;

  @NonNull
  public final MaterialCardView cardLimpieza;

  /**
   * Refers to the same object as rootView, because bind fills it by casting the root rather than
   * searching for a child. It is the only public field that cannot trigger the missing-id error.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final MaterialRadioButton radio30dias;

  @NonNull
  public final MaterialRadioButton radio60dias;

  @NonNull
  public final MaterialRadioButton radio90dias;

  /**
   * The two RadioGroup fields sit alongside the individual radio buttons. bind finds each button
   * by its own id, so a button is reachable here whichever group holds it in the layout.
   */
  @NonNull
  public final RadioGroup radioGroupModo;

  @NonNull
  public final RadioGroup radioGroupRetencion;

  @NonNull
  public final MaterialRadioButton radioModoCliente;

  @NonNull
  public final MaterialRadioButton radioModoDesactivado;

  @NonNull
  public final MaterialRadioButton radioModoServidor;

  @NonNull
  public final MaterialRadioButton radioNunca;

  /**
   * The switch is looked up like every other view, so a layout without it fails in bind rather
   * than leaving this field null.
   */
  @NonNull
  public final SwitchMaterial switchKVSEnabled;

  /**
   * topAppBar and topKVS are found independently by id, so both must exist; nothing here checks
   * that one is nested inside the other.
   */
  @NonNull
  public final MaterialToolbar topAppBar;

  @NonNull
  public final AppBarLayout topKVS;

  /**
   * The seven TextView fields are plain references: bind only checks that they exist and never
   * sets or reads their text.
   */
  @NonNull
  public final TextView tvColasPendientes;

  @NonNull
  public final TextView tvEspacioEstimado;

  @NonNull
  public final TextView tvEstado;

  @NonNull
  public final TextView tvEstadoDetalle;

  @NonNull
  public final TextView tvRegistrosTotales;

  @NonNull
  public final TextView tvServidorDetectado;

  @NonNull
  public final TextView tvUltimaLimpieza;

  /**
   * Private so instances come only from bind, which has already confirmed every argument was
   * found; the constructor stores each reference in its matching field.
   */
  private ActivityConfiguracionKvsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnBuscarServidor, @NonNull MaterialButton btnLimpiarAhora,
      @NonNull MaterialCardView cardActivacion, @NonNull MaterialCardView cardAlmacenamiento,
      @NonNull MaterialCardView cardClienteKVS, @NonNull MaterialCardView cardEstado,
      @NonNull MaterialCardView cardInfoKVS, @NonNull MaterialCardView cardLimpieza,
      @NonNull ConstraintLayout main, @NonNull MaterialRadioButton radio30dias,
      @NonNull MaterialRadioButton radio60dias, @NonNull MaterialRadioButton radio90dias,
      @NonNull RadioGroup radioGroupModo, @NonNull RadioGroup radioGroupRetencion,
      @NonNull MaterialRadioButton radioModoCliente,
      @NonNull MaterialRadioButton radioModoDesactivado,
      @NonNull MaterialRadioButton radioModoServidor, @NonNull MaterialRadioButton radioNunca,
      @NonNull SwitchMaterial switchKVSEnabled, @NonNull MaterialToolbar topAppBar,
      @NonNull AppBarLayout topKVS, @NonNull TextView tvColasPendientes,
      @NonNull TextView tvEspacioEstimado, @NonNull TextView tvEstado,
      @NonNull TextView tvEstadoDetalle, @NonNull TextView tvRegistrosTotales,
      @NonNull TextView tvServidorDetectado, @NonNull TextView tvUltimaLimpieza) {
    this.rootView = rootView;
    this.btnBuscarServidor = btnBuscarServidor;
    this.btnLimpiarAhora = btnLimpiarAhora;
    this.cardActivacion = cardActivacion;
    this.cardAlmacenamiento = cardAlmacenamiento;
    this.cardClienteKVS = cardClienteKVS;
    this.cardEstado = cardEstado;
    this.cardInfoKVS = cardInfoKVS;
    this.cardLimpieza = cardLimpieza;
    this.main = main;
    this.radio30dias = radio30dias;
    this.radio60dias = radio60dias;
    this.radio90dias = radio90dias;
    this.radioGroupModo = radioGroupModo;
    this.radioGroupRetencion = radioGroupRetencion;
    this.radioModoCliente = radioModoCliente;
    this.radioModoDesactivado = radioModoDesactivado;
    this.radioModoServidor = radioModoServidor;
    this.radioNunca = radioNunca;
    this.switchKVSEnabled = switchKVSEnabled;
    this.topAppBar = topAppBar;
    this.topKVS = topKVS;
    this.tvColasPendientes = tvColasPendientes;
    this.tvEspacioEstimado = tvEspacioEstimado;
    this.tvEstado = tvEstado;
    this.tvEstadoDetalle = tvEstadoDetalle;
    this.tvRegistrosTotales = tvRegistrosTotales;
    this.tvServidorDetectado = tvServidorDetectado;
    this.tvUltimaLimpieza = tvUltimaLimpieza;
  }

  /**
   * Returns the exact root view bind received, typed as ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is built detached and layout parameters declared on it
   * are not resolved against any container.
   */
  @NonNull
  public static ActivityConfiguracionKvsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfiguracionKvsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater so the call returns the inflated root itself rather than
    // the parent. Attaching is then done by hand below. A non-null parent still supplies layout
    // parameters for the root.
    View root = inflater.inflate(R.layout.activity_configuracion_kvs, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional addView, so if a required view is missing the exception is
    // thrown with the root already added to the parent.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout and a ConstraintLayout, because it is cast directly
   * and also stored as main. The method performs 27 id lookups in total.
   */
  @NonNull
  public static ActivityConfiguracionKvsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block straight to the error path below.
    // Because id is assigned just before each lookup, after a break it holds the id of the view
    // that was absent. With several views missing, only the first one in this sequence is
    // reported.
    missingId: {
      id = R.id.btnBuscarServidor;
      // findChildViewById returns null when no child of rootView carries this id, and that null
      // sends control to the error path.
      MaterialButton btnBuscarServidor = ViewBindings.findChildViewById(rootView, id);
      if (btnBuscarServidor == null) {
        break missingId;
      }

      id = R.id.btnLimpiarAhora;
      MaterialButton btnLimpiarAhora = ViewBindings.findChildViewById(rootView, id);
      if (btnLimpiarAhora == null) {
        break missingId;
      }

      id = R.id.cardActivacion;
      MaterialCardView cardActivacion = ViewBindings.findChildViewById(rootView, id);
      if (cardActivacion == null) {
        break missingId;
      }

      id = R.id.cardAlmacenamiento;
      MaterialCardView cardAlmacenamiento = ViewBindings.findChildViewById(rootView, id);
      if (cardAlmacenamiento == null) {
        break missingId;
      }

      id = R.id.cardClienteKVS;
      MaterialCardView cardClienteKVS = ViewBindings.findChildViewById(rootView, id);
      if (cardClienteKVS == null) {
        break missingId;
      }

      id = R.id.cardEstado;
      MaterialCardView cardEstado = ViewBindings.findChildViewById(rootView, id);
      if (cardEstado == null) {
        break missingId;
      }

      id = R.id.cardInfoKVS;
      MaterialCardView cardInfoKVS = ViewBindings.findChildViewById(rootView, id);
      if (cardInfoKVS == null) {
        break missingId;
      }

      id = R.id.cardLimpieza;
      MaterialCardView cardLimpieza = ViewBindings.findChildViewById(rootView, id);
      if (cardLimpieza == null) {
        break missingId;
      }

      // main is not looked up; the root itself is cast, so a root of another type fails here with
      // ClassCastException instead of the missing-id error.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.radio30dias;
      MaterialRadioButton radio30dias = ViewBindings.findChildViewById(rootView, id);
      if (radio30dias == null) {
        break missingId;
      }

      id = R.id.radio60dias;
      MaterialRadioButton radio60dias = ViewBindings.findChildViewById(rootView, id);
      if (radio60dias == null) {
        break missingId;
      }

      id = R.id.radio90dias;
      MaterialRadioButton radio90dias = ViewBindings.findChildViewById(rootView, id);
      if (radio90dias == null) {
        break missingId;
      }

      id = R.id.radioGroupModo;
      RadioGroup radioGroupModo = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupModo == null) {
        break missingId;
      }

      id = R.id.radioGroupRetencion;
      RadioGroup radioGroupRetencion = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupRetencion == null) {
        break missingId;
      }

      id = R.id.radioModoCliente;
      MaterialRadioButton radioModoCliente = ViewBindings.findChildViewById(rootView, id);
      if (radioModoCliente == null) {
        break missingId;
      }

      id = R.id.radioModoDesactivado;
      MaterialRadioButton radioModoDesactivado = ViewBindings.findChildViewById(rootView, id);
      if (radioModoDesactivado == null) {
        break missingId;
      }

      id = R.id.radioModoServidor;
      MaterialRadioButton radioModoServidor = ViewBindings.findChildViewById(rootView, id);
      if (radioModoServidor == null) {
        break missingId;
      }

      id = R.id.radioNunca;
      MaterialRadioButton radioNunca = ViewBindings.findChildViewById(rootView, id);
      if (radioNunca == null) {
        break missingId;
      }

      id = R.id.switchKVSEnabled;
      SwitchMaterial switchKVSEnabled = ViewBindings.findChildViewById(rootView, id);
      if (switchKVSEnabled == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      id = R.id.topKVS;
      AppBarLayout topKVS = ViewBindings.findChildViewById(rootView, id);
      if (topKVS == null) {
        break missingId;
      }

      id = R.id.tvColasPendientes;
      TextView tvColasPendientes = ViewBindings.findChildViewById(rootView, id);
      if (tvColasPendientes == null) {
        break missingId;
      }

      id = R.id.tvEspacioEstimado;
      TextView tvEspacioEstimado = ViewBindings.findChildViewById(rootView, id);
      if (tvEspacioEstimado == null) {
        break missingId;
      }

      id = R.id.tvEstado;
      TextView tvEstado = ViewBindings.findChildViewById(rootView, id);
      if (tvEstado == null) {
        break missingId;
      }

      id = R.id.tvEstadoDetalle;
      TextView tvEstadoDetalle = ViewBindings.findChildViewById(rootView, id);
      if (tvEstadoDetalle == null) {
        break missingId;
      }

      id = R.id.tvRegistrosTotales;
      TextView tvRegistrosTotales = ViewBindings.findChildViewById(rootView, id);
      if (tvRegistrosTotales == null) {
        break missingId;
      }

      id = R.id.tvServidorDetectado;
      TextView tvServidorDetectado = ViewBindings.findChildViewById(rootView, id);
      if (tvServidorDetectado == null) {
        break missingId;
      }

      id = R.id.tvUltimaLimpieza;
      TextView tvUltimaLimpieza = ViewBindings.findChildViewById(rootView, id);
      if (tvUltimaLimpieza == null) {
        break missingId;
      }

      // Reached only when all 27 lookups found a view. The root is cast again for the rootView
      // parameter, so rootView and main end up as the same object.
      return new ActivityConfiguracionKvsBinding((ConstraintLayout) rootView, btnBuscarServidor,
          btnLimpiarAhora, cardActivacion, cardAlmacenamiento, cardClienteKVS, cardEstado,
          cardInfoKVS, cardLimpieza, main, radio30dias, radio60dias, radio90dias, radioGroupModo,
          radioGroupRetencion, radioModoCliente, radioModoDesactivado, radioModoServidor,
          radioNunca, switchKVSEnabled, topAppBar, topKVS, tvColasPendientes, tvEspacioEstimado,
          tvEstado, tvEstadoDetalle, tvRegistrosTotales, tvServidorDetectado, tvUltimaLimpieza);
    }
    // getResourceName turns the numeric id into its package:type/name form. For example, an absent
    // tvEstado is reported by its resource name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers never receive a partial binding: the method either returns with every field set or
    // throws here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
