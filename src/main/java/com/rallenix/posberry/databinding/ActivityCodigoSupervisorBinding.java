/*
 * Binds the views of the activity_codigo_supervisor layout to typed fields, so callers reach them
 * without doing their own id lookups. Both inflate overloads end in bind. bind searches the
 * inflated tree for 39 required ids in a fixed order and passes every match, plus the root, to the
 * private constructor. The first id that is not found stops the search and raises a
 * NullPointerException naming that resource, so a returned binding never has a null field. The
 * root must be a LinearLayout, because bind casts it before construction.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityCodigoSupervisorBinding implements ViewBinding {
  /**
   * Top-level view of the layout, kept private and exposed through getRoot. bind gets it by
   * casting the view it was given, not by an id lookup.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field, like every public field that follows, is assigned once in the constructor and is
   * non-null in any instance. The constructor is private, and bind calls it only after each lookup
   * has succeeded.
   */
  @NonNull
  public final MaterialButton buttonCambiarCodigo;

  @NonNull
  public final MaterialButton buttonGuardar;

  @NonNull
  public final LinearLayout containerListaPrecios;

  @NonNull
  public final LinearLayout containerOpcionesCashless;

  @NonNull
  public final LinearLayout containerOpcionesKiosko;

  @NonNull
  public final LinearLayout containerOpcionesScanner;

  @NonNull
  public final LinearLayout containerOpcionesSeleccion;

  @NonNull
  public final LinearLayout containerOpcionesTurnos;

  @NonNull
  public final LinearLayout containerVentaAsistida;

  @NonNull
  public final AutoCompleteTextView dropdownColorBotonComenzar;

  @NonNull
  public final AutoCompleteTextView dropdownListaPrecios;

  @NonNull
  public final AutoCompleteTextView dropdownPosicionLectorNFC;

  @NonNull
  public final AutoCompleteTextView dropdownTurnosProducto;

  @NonNull
  public final TextInputEditText etRecargaMontoMaximo;

  @NonNull
  public final TextInputEditText etRecargaMontoMinimo;

  @NonNull
  public final TextInputEditText etRecargaTimeout;

  @NonNull
  public final TextInputEditText etTurnosCapacidad;

  @NonNull
  public final TextInputEditText etTurnosHorarioFinManana;

  @NonNull
  public final TextInputEditText etTurnosHorarioFinTarde;

  @NonNull
  public final TextInputEditText etTurnosHorarioInicioManana;

  @NonNull
  public final TextInputEditText etTurnosHorarioInicioTarde;

  @NonNull
  public final AutoCompleteTextView modoClienteDropdown;

  @NonNull
  public final TextInputLayout modoClienteLayout;

  @NonNull
  public final SwitchMaterial switchLock;

  @NonNull
  public final SwitchMaterial switchMostrarFavoritosEnCategorias;

  @NonNull
  public final SwitchMaterial switchPedirCodigoDeSupervisorParaEliminar;

  @NonNull
  public final SwitchMaterial switchPermitirAgregarCliente;

  @NonNull
  public final SwitchMaterial switchPermitirEfectivo;

  @NonNull
  public final SwitchMaterial switchPermitirSeleccionCuotas;

  @NonNull
  public final SwitchMaterial switchPermitirVentaAsistida;

  @NonNull
  public final SwitchMaterial switchSeleccionarTipoConsumo;

  @NonNull
  public final SwitchMaterial switchSolicitarNombrePedido;

  @NonNull
  public final SwitchMaterial switchTurnosSoloTicket;

  @NonNull
  public final SwitchMaterial switchUsarCodigoSupervisorConCamara;

  @NonNull
  public final TextInputLayout tilColorBotonComenzar;

  @NonNull
  public final TextInputLayout tilListaPrecios;

  @NonNull
  public final TextInputLayout tilPosicionLectorNFC;

  @NonNull
  public final TextInputLayout tilTurnosProducto;

  @NonNull
  public final MaterialToolbar topAppBar;

  /**
   * Only bind calls this constructor, passing the root and then the 39 views in declared field
   * order. Many parameters share a type (seven LinearLayouts, eleven SwitchMaterials, eight
   * TextInputEditTexts, five each of AutoCompleteTextView and TextInputLayout). Swapping two of
   * them in bind's call still compiles but points the fields at the wrong views. Adding a view
   * therefore means a new field, parameter, assignment, lookup and argument, all in matching
   * positions.
   */
  private ActivityCodigoSupervisorBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonCambiarCodigo, @NonNull MaterialButton buttonGuardar,
      @NonNull LinearLayout containerListaPrecios,
      @NonNull LinearLayout containerOpcionesCashless,
      @NonNull LinearLayout containerOpcionesKiosko,
      @NonNull LinearLayout containerOpcionesScanner,
      @NonNull LinearLayout containerOpcionesSeleccion,
      @NonNull LinearLayout containerOpcionesTurnos, @NonNull LinearLayout containerVentaAsistida,
      @NonNull AutoCompleteTextView dropdownColorBotonComenzar,
      @NonNull AutoCompleteTextView dropdownListaPrecios,
      @NonNull AutoCompleteTextView dropdownPosicionLectorNFC,
      @NonNull AutoCompleteTextView dropdownTurnosProducto,
      @NonNull TextInputEditText etRecargaMontoMaximo,
      @NonNull TextInputEditText etRecargaMontoMinimo, @NonNull TextInputEditText etRecargaTimeout,
      @NonNull TextInputEditText etTurnosCapacidad,
      @NonNull TextInputEditText etTurnosHorarioFinManana,
      @NonNull TextInputEditText etTurnosHorarioFinTarde,
      @NonNull TextInputEditText etTurnosHorarioInicioManana,
      @NonNull TextInputEditText etTurnosHorarioInicioTarde,
      @NonNull AutoCompleteTextView modoClienteDropdown,
      @NonNull TextInputLayout modoClienteLayout, @NonNull SwitchMaterial switchLock,
      @NonNull SwitchMaterial switchMostrarFavoritosEnCategorias,
      @NonNull SwitchMaterial switchPedirCodigoDeSupervisorParaEliminar,
      @NonNull SwitchMaterial switchPermitirAgregarCliente,
      @NonNull SwitchMaterial switchPermitirEfectivo,
      @NonNull SwitchMaterial switchPermitirSeleccionCuotas,
      @NonNull SwitchMaterial switchPermitirVentaAsistida,
      @NonNull SwitchMaterial switchSeleccionarTipoConsumo,
      @NonNull SwitchMaterial switchSolicitarNombrePedido,
      @NonNull SwitchMaterial switchTurnosSoloTicket,
      @NonNull SwitchMaterial switchUsarCodigoSupervisorConCamara,
      @NonNull TextInputLayout tilColorBotonComenzar, @NonNull TextInputLayout tilListaPrecios,
      @NonNull TextInputLayout tilPosicionLectorNFC, @NonNull TextInputLayout tilTurnosProducto,
      @NonNull MaterialToolbar topAppBar) {
    // Plain assignments only: nothing is looked up or checked here, because bind has already
    // rejected every null before calling.
    this.rootView = rootView;
    this.buttonCambiarCodigo = buttonCambiarCodigo;
    this.buttonGuardar = buttonGuardar;
    this.containerListaPrecios = containerListaPrecios;
    this.containerOpcionesCashless = containerOpcionesCashless;
    this.containerOpcionesKiosko = containerOpcionesKiosko;
    this.containerOpcionesScanner = containerOpcionesScanner;
    this.containerOpcionesSeleccion = containerOpcionesSeleccion;
    this.containerOpcionesTurnos = containerOpcionesTurnos;
    this.containerVentaAsistida = containerVentaAsistida;
    this.dropdownColorBotonComenzar = dropdownColorBotonComenzar;
    this.dropdownListaPrecios = dropdownListaPrecios;
    this.dropdownPosicionLectorNFC = dropdownPosicionLectorNFC;
    this.dropdownTurnosProducto = dropdownTurnosProducto;
    this.etRecargaMontoMaximo = etRecargaMontoMaximo;
    this.etRecargaMontoMinimo = etRecargaMontoMinimo;
    this.etRecargaTimeout = etRecargaTimeout;
    this.etTurnosCapacidad = etTurnosCapacidad;
    this.etTurnosHorarioFinManana = etTurnosHorarioFinManana;
    this.etTurnosHorarioFinTarde = etTurnosHorarioFinTarde;
    this.etTurnosHorarioInicioManana = etTurnosHorarioInicioManana;
    this.etTurnosHorarioInicioTarde = etTurnosHorarioInicioTarde;
    this.modoClienteDropdown = modoClienteDropdown;
    this.modoClienteLayout = modoClienteLayout;
    this.switchLock = switchLock;
    this.switchMostrarFavoritosEnCategorias = switchMostrarFavoritosEnCategorias;
    this.switchPedirCodigoDeSupervisorParaEliminar = switchPedirCodigoDeSupervisorParaEliminar;
    this.switchPermitirAgregarCliente = switchPermitirAgregarCliente;
    this.switchPermitirEfectivo = switchPermitirEfectivo;
    this.switchPermitirSeleccionCuotas = switchPermitirSeleccionCuotas;
    this.switchPermitirVentaAsistida = switchPermitirVentaAsistida;
    this.switchSeleccionarTipoConsumo = switchSeleccionarTipoConsumo;
    this.switchSolicitarNombrePedido = switchSolicitarNombrePedido;
    this.switchTurnosSoloTicket = switchTurnosSoloTicket;
    this.switchUsarCodigoSupervisorConCamara = switchUsarCodigoSupervisorConCamara;
    this.tilColorBotonComenzar = tilColorBotonComenzar;
    this.tilListaPrecios = tilListaPrecios;
    this.tilPosicionLectorNFC = tilPosicionLectorNFC;
    this.tilTurnosProducto = tilTurnosProducto;
    this.topAppBar = topAppBar;
  }

  /**
   * Returns LinearLayout rather than the View declared by ViewBinding, which a covariant override
   * allows, so callers get layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for the three-argument overload with no parent and no attaching. With a null parent,
   * LayoutInflater has no container to build layout params from, so the root's layout_ attributes
   * are not applied.
   */
  @NonNull
  public static ActivityCodigoSupervisorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it. When attachToParent is true, parent must be non-null,
   * because addView is called on it directly.
   */
  @NonNull
  public static ActivityCodigoSupervisorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching is wanted. Passing parent still lets
    // the inflater give the root layout params from it, and inflate then returns the new root
    // itself rather than the parent, which is what bind needs. For example, inflate(inflater,
    // container, false) yields a root sized by container's rules but not added to it.
    View root = inflater.inflate(R.layout.activity_codigo_supervisor, parent, false);
    // Attaching happens before bind runs, so if bind throws, the view has already been added to
    // the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches below rootView for each required id through ViewBindings.findChildViewById and
   * returns a binding only when all 39 are present. It works on any view tree holding this
   * layout's ids, including one inflated elsewhere. rootView itself must be a LinearLayout, or the
   * cast before construction throws ClassCastException.
   */
  @NonNull
  public static ActivityCodigoSupervisorBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labelled block acts as a shared error path. Each break jumps past the return to the code
    // after the block, and the only normal way out of the block is that return, reached once every
    // check has passed.
    missingId: {
      id = R.id.buttonCambiarCodigo;
      // findChildViewById is generic, so the declared type of the variable sets the cast. A view
      // with this id but another class raises ClassCastException here rather than the missing-view
      // error.
      MaterialButton buttonCambiarCodigo = ViewBindings.findChildViewById(rootView, id);
      if (buttonCambiarCodigo == null) {
        // Stops at the first gap: if several ids are missing, only the earliest in this order is
        // named in the exception.
        break missingId;
      }

      id = R.id.buttonGuardar;
      MaterialButton buttonGuardar = ViewBindings.findChildViewById(rootView, id);
      if (buttonGuardar == null) {
        break missingId;
      }

      id = R.id.containerListaPrecios;
      LinearLayout containerListaPrecios = ViewBindings.findChildViewById(rootView, id);
      if (containerListaPrecios == null) {
        break missingId;
      }

      id = R.id.containerOpcionesCashless;
      LinearLayout containerOpcionesCashless = ViewBindings.findChildViewById(rootView, id);
      if (containerOpcionesCashless == null) {
        break missingId;
      }

      id = R.id.containerOpcionesKiosko;
      LinearLayout containerOpcionesKiosko = ViewBindings.findChildViewById(rootView, id);
      if (containerOpcionesKiosko == null) {
        break missingId;
      }

      id = R.id.containerOpcionesScanner;
      LinearLayout containerOpcionesScanner = ViewBindings.findChildViewById(rootView, id);
      if (containerOpcionesScanner == null) {
        break missingId;
      }

      id = R.id.containerOpcionesSeleccion;
      LinearLayout containerOpcionesSeleccion = ViewBindings.findChildViewById(rootView, id);
      if (containerOpcionesSeleccion == null) {
        break missingId;
      }

      id = R.id.containerOpcionesTurnos;
      LinearLayout containerOpcionesTurnos = ViewBindings.findChildViewById(rootView, id);
      if (containerOpcionesTurnos == null) {
        break missingId;
      }

      id = R.id.containerVentaAsistida;
      LinearLayout containerVentaAsistida = ViewBindings.findChildViewById(rootView, id);
      if (containerVentaAsistida == null) {
        break missingId;
      }

      // Lookups follow the alphabetical order of the ids, which is also the field order. So when
      // containerVentaAsistida and dropdownListaPrecios are both absent, the exception names
      // containerVentaAsistida.
      id = R.id.dropdownColorBotonComenzar;
      AutoCompleteTextView dropdownColorBotonComenzar = ViewBindings.findChildViewById(rootView, id);
      if (dropdownColorBotonComenzar == null) {
        break missingId;
      }

      id = R.id.dropdownListaPrecios;
      AutoCompleteTextView dropdownListaPrecios = ViewBindings.findChildViewById(rootView, id);
      if (dropdownListaPrecios == null) {
        break missingId;
      }

      id = R.id.dropdownPosicionLectorNFC;
      AutoCompleteTextView dropdownPosicionLectorNFC = ViewBindings.findChildViewById(rootView, id);
      if (dropdownPosicionLectorNFC == null) {
        break missingId;
      }

      id = R.id.dropdownTurnosProducto;
      AutoCompleteTextView dropdownTurnosProducto = ViewBindings.findChildViewById(rootView, id);
      if (dropdownTurnosProducto == null) {
        break missingId;
      }

      id = R.id.etRecargaMontoMaximo;
      TextInputEditText etRecargaMontoMaximo = ViewBindings.findChildViewById(rootView, id);
      if (etRecargaMontoMaximo == null) {
        break missingId;
      }

      id = R.id.etRecargaMontoMinimo;
      TextInputEditText etRecargaMontoMinimo = ViewBindings.findChildViewById(rootView, id);
      if (etRecargaMontoMinimo == null) {
        break missingId;
      }

      id = R.id.etRecargaTimeout;
      TextInputEditText etRecargaTimeout = ViewBindings.findChildViewById(rootView, id);
      if (etRecargaTimeout == null) {
        break missingId;
      }

      id = R.id.etTurnosCapacidad;
      TextInputEditText etTurnosCapacidad = ViewBindings.findChildViewById(rootView, id);
      if (etTurnosCapacidad == null) {
        break missingId;
      }

      id = R.id.etTurnosHorarioFinManana;
      TextInputEditText etTurnosHorarioFinManana = ViewBindings.findChildViewById(rootView, id);
      if (etTurnosHorarioFinManana == null) {
        break missingId;
      }

      id = R.id.etTurnosHorarioFinTarde;
      TextInputEditText etTurnosHorarioFinTarde = ViewBindings.findChildViewById(rootView, id);
      if (etTurnosHorarioFinTarde == null) {
        break missingId;
      }

      id = R.id.etTurnosHorarioInicioManana;
      TextInputEditText etTurnosHorarioInicioManana = ViewBindings.findChildViewById(rootView, id);
      if (etTurnosHorarioInicioManana == null) {
        break missingId;
      }

      id = R.id.etTurnosHorarioInicioTarde;
      TextInputEditText etTurnosHorarioInicioTarde = ViewBindings.findChildViewById(rootView, id);
      if (etTurnosHorarioInicioTarde == null) {
        break missingId;
      }

      id = R.id.modoClienteDropdown;
      AutoCompleteTextView modoClienteDropdown = ViewBindings.findChildViewById(rootView, id);
      if (modoClienteDropdown == null) {
        break missingId;
      }

      // This is a separate id from modoClienteDropdown, with its own check, so either one missing
      // fails the whole binding.
      id = R.id.modoClienteLayout;
      TextInputLayout modoClienteLayout = ViewBindings.findChildViewById(rootView, id);
      if (modoClienteLayout == null) {
        break missingId;
      }

      id = R.id.switchLock;
      SwitchMaterial switchLock = ViewBindings.findChildViewById(rootView, id);
      if (switchLock == null) {
        break missingId;
      }

      id = R.id.switchMostrarFavoritosEnCategorias;
      SwitchMaterial switchMostrarFavoritosEnCategorias = ViewBindings.findChildViewById(rootView, id);
      if (switchMostrarFavoritosEnCategorias == null) {
        break missingId;
      }

      id = R.id.switchPedirCodigoDeSupervisorParaEliminar;
      SwitchMaterial switchPedirCodigoDeSupervisorParaEliminar = ViewBindings.findChildViewById(rootView, id);
      if (switchPedirCodigoDeSupervisorParaEliminar == null) {
        break missingId;
      }

      id = R.id.switchPermitirAgregarCliente;
      SwitchMaterial switchPermitirAgregarCliente = ViewBindings.findChildViewById(rootView, id);
      if (switchPermitirAgregarCliente == null) {
        break missingId;
      }

      id = R.id.switchPermitirEfectivo;
      SwitchMaterial switchPermitirEfectivo = ViewBindings.findChildViewById(rootView, id);
      if (switchPermitirEfectivo == null) {
        break missingId;
      }

      id = R.id.switchPermitirSeleccionCuotas;
      SwitchMaterial switchPermitirSeleccionCuotas = ViewBindings.findChildViewById(rootView, id);
      if (switchPermitirSeleccionCuotas == null) {
        break missingId;
      }

      id = R.id.switchPermitirVentaAsistida;
      SwitchMaterial switchPermitirVentaAsistida = ViewBindings.findChildViewById(rootView, id);
      if (switchPermitirVentaAsistida == null) {
        break missingId;
      }

      id = R.id.switchSeleccionarTipoConsumo;
      SwitchMaterial switchSeleccionarTipoConsumo = ViewBindings.findChildViewById(rootView, id);
      if (switchSeleccionarTipoConsumo == null) {
        break missingId;
      }

      id = R.id.switchSolicitarNombrePedido;
      SwitchMaterial switchSolicitarNombrePedido = ViewBindings.findChildViewById(rootView, id);
      if (switchSolicitarNombrePedido == null) {
        break missingId;
      }

      id = R.id.switchTurnosSoloTicket;
      SwitchMaterial switchTurnosSoloTicket = ViewBindings.findChildViewById(rootView, id);
      if (switchTurnosSoloTicket == null) {
        break missingId;
      }

      id = R.id.switchUsarCodigoSupervisorConCamara;
      SwitchMaterial switchUsarCodigoSupervisorConCamara = ViewBindings.findChildViewById(rootView, id);
      if (switchUsarCodigoSupervisorConCamara == null) {
        break missingId;
      }

      id = R.id.tilColorBotonComenzar;
      TextInputLayout tilColorBotonComenzar = ViewBindings.findChildViewById(rootView, id);
      if (tilColorBotonComenzar == null) {
        break missingId;
      }

      id = R.id.tilListaPrecios;
      TextInputLayout tilListaPrecios = ViewBindings.findChildViewById(rootView, id);
      if (tilListaPrecios == null) {
        break missingId;
      }

      id = R.id.tilPosicionLectorNFC;
      TextInputLayout tilPosicionLectorNFC = ViewBindings.findChildViewById(rootView, id);
      if (tilPosicionLectorNFC == null) {
        break missingId;
      }

      id = R.id.tilTurnosProducto;
      TextInputLayout tilTurnosProducto = ViewBindings.findChildViewById(rootView, id);
      if (tilTurnosProducto == null) {
        break missingId;
      }

      // Last of the 39 checks; passing it is the only way to reach the return below.
      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      // Casts the root without any id check. The binding holds the root plus the 39 views found
      // above, in constructor parameter order.
      return new ActivityCodigoSupervisorBinding((LinearLayout) rootView, buttonCambiarCodigo,
          buttonGuardar, containerListaPrecios, containerOpcionesCashless, containerOpcionesKiosko,
          containerOpcionesScanner, containerOpcionesSeleccion, containerOpcionesTurnos,
          containerVentaAsistida, dropdownColorBotonComenzar, dropdownListaPrecios,
          dropdownPosicionLectorNFC, dropdownTurnosProducto, etRecargaMontoMaximo,
          etRecargaMontoMinimo, etRecargaTimeout, etTurnosCapacidad, etTurnosHorarioFinManana,
          etTurnosHorarioFinTarde, etTurnosHorarioInicioManana, etTurnosHorarioInicioTarde,
          modoClienteDropdown, modoClienteLayout, switchLock, switchMostrarFavoritosEnCategorias,
          switchPedirCodigoDeSupervisorParaEliminar, switchPermitirAgregarCliente,
          switchPermitirEfectivo, switchPermitirSeleccionCuotas, switchPermitirVentaAsistida,
          switchSeleccionarTipoConsumo, switchSolicitarNombrePedido, switchTurnosSoloTicket,
          switchUsarCodigoSupervisorConCamara, tilColorBotonComenzar, tilListaPrecios,
          tilPosicionLectorNFC, tilTurnosProducto, topAppBar);
    }
    // id still holds the last value assigned, which is the id that failed. getResourceName yields
    // "package:type/entry", so a missing first view reads
    // "com.rallenix.posberry:id/buttonCambiarCodigo".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps bind, and through it both inflate overloads, true
    // to their @NonNull results. A missing view surfaces where the binding is made rather than on
    // a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
