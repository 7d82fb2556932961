/*
 * Resolves the views of R.layout.activity_cargar_factura once and keeps them as typed public final
 * fields, so callers never repeat findViewById lookups. Control runs from inflate(inflater) to
 * inflate(inflater, parent, attachToParent) to bind(root) and then the private constructor; bind
 * is the only place an instance is created, and it can also be called directly on a root that was
 * inflated elsewhere. bind looks up each required id in declaration order and throws a
 * NullPointerException naming the first one it cannot find, so any binding that exists has every
 * @NonNull field set. Only view and view1 may be null, and the object holds no state beyond these
 * references.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.ButtonSound;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityCargarFacturaBinding implements ViewBinding {
  /**
   * Same object bind received, stored as its concrete type so getRoot needs no cast; bind's cast
   * is what guarantees the type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutoCompleteTextView autoCompleteIva;

  @NonNull
  public final AutoCompleteTextView autoCompleteProducto;

  @NonNull
  public final AutoCompleteTextView autoCompleteProductoServicio;

  @NonNull
  public final AutoCompleteTextView autoCompleteProveedor;

  @NonNull
  public final AutoCompleteTextView autoCompleteTipoFactura;

  /**
   * ButtonSound is a project view type; bind only requires that the view with this id is
   * assignable to it.
   */
  @NonNull
  public final ButtonSound btnAgregar;

  @NonNull
  public final ButtonSound btnGuardarCompra;

  @NonNull
  public final CheckBox checkBoxACredito;

  @NonNull
  public final CheckBox checkBoxAfectarStock;

  @NonNull
  public final EditText editTextCAI;

  @NonNull
  public final EditText editTextFecha;

  @NonNull
  public final EditText editTextFechaContable;

  @NonNull
  public final EditText editTextNumeroPrimeros4;

  @NonNull
  public final EditText editTextNumeroUltimos8;

  @NonNull
  public final EditText editTextVtoCAI;

  @NonNull
  public final EditText etCantidad;

  @NonNull
  public final EditText etDescuentos;

  @NonNull
  public final EditText etImpuestos;

  @NonNull
  public final EditText etNombreServicio;

  @NonNull
  public final EditText etPrecio;

  @NonNull
  public final EditText etPrecioFinal;

  @NonNull
  public final EditText etSubtotal;

  @NonNull
  public final EditText etTotal;

  @NonNull
  public final TextView labelImpuestos;

  /**
   * Required like the other fields, so code that shows or hides this container never has to handle
   * its absence.
   */
  @NonNull
  public final LinearLayout linearMostrarOcultar;

  /**
   * Only the RecyclerView itself is bound here; its adapter and layout manager must be set by the
   * caller before it shows any rows.
   */
  @NonNull
  public final RecyclerView recyclerViewItems;

  @NonNull
  public final RecyclerView rvImpuestos;

  @NonNull
  public final TextInputLayout textInputCAI;

  @NonNull
  public final TextInputLayout textInputFecha;

  @NonNull
  public final TextInputLayout textInputFechaContable;

  @NonNull
  public final TextInputLayout textInputIva;

  @NonNull
  public final TextInputLayout textInputNumeroPrimeros4;

  @NonNull
  public final TextInputLayout textInputNumeroUltimos8;

  @NonNull
  public final TextInputLayout textInputProveedor;

  @NonNull
  public final TextInputLayout textInputTipoFactura;

  @NonNull
  public final TextInputLayout textInputVtoCAI;

  @NonNull
  public final TextView textViewDescuentos;

  @NonNull
  public final TextView textViewImpuestos;

  @NonNull
  public final TextView textViewSubtotal;

  @NonNull
  public final TextView textViewTotal;

  @NonNull
  public final TextInputLayout tilCantidad;

  @NonNull
  public final TextInputLayout tilNombreServicio;

  @NonNull
  public final TextInputLayout tilPrecio;

  @NonNull
  public final TextInputLayout tilPrecioFinal;

  @NonNull
  public final TextInputLayout tilProducto;

  @NonNull
  public final TextInputLayout tilProductoServicio;

  @NonNull
  public final AppBarLayout topAbout;

  @NonNull
  public final MaterialToolbar topAppBar;

  @NonNull
  public final TextView tvAtencion;

  /**
   * The only two fields bind tolerates being absent, so every use of view or view1 must check for
   * null.
   */
  @Nullable
  public final View view;

  @Nullable
  public final View view1;

  /**
   * Private, so instances come only from bind; many parameters share a type (several EditText and
   * TextInputLayout in a row), so a reordering here or in bind's call would still compile while
   * wiring fields to the wrong views.
   */
  private ActivityCargarFacturaBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoCompleteTextView autoCompleteIva, @NonNull AutoCompleteTextView autoCompleteProducto,
      @NonNull AutoCompleteTextView autoCompleteProductoServicio,
      @NonNull AutoCompleteTextView autoCompleteProveedor,
      @NonNull AutoCompleteTextView autoCompleteTipoFactura, @NonNull ButtonSound btnAgregar,
      @NonNull ButtonSound btnGuardarCompra, @NonNull CheckBox checkBoxACredito,
      @NonNull CheckBox checkBoxAfectarStock, @NonNull EditText editTextCAI,
      @NonNull EditText editTextFecha, @NonNull EditText editTextFechaContable,
      @NonNull EditText editTextNumeroPrimeros4, @NonNull EditText editTextNumeroUltimos8,
      @NonNull EditText editTextVtoCAI, @NonNull EditText etCantidad, @NonNull EditText etDescuentos,
      @NonNull EditText etImpuestos, @NonNull EditText etNombreServicio, @NonNull EditText etPrecio,
      @NonNull EditText etPrecioFinal, @NonNull EditText etSubtotal, @NonNull EditText etTotal,
      @NonNull TextView labelImpuestos, @NonNull LinearLayout linearMostrarOcultar,
      @NonNull RecyclerView recyclerViewItems, @NonNull RecyclerView rvImpuestos,
      @NonNull TextInputLayout textInputCAI, @NonNull TextInputLayout textInputFecha,
      @NonNull TextInputLayout textInputFechaContable, @NonNull TextInputLayout textInputIva,
      @NonNull TextInputLayout textInputNumeroPrimeros4,
      @NonNull TextInputLayout textInputNumeroUltimos8,
      @NonNull TextInputLayout textInputProveedor, @NonNull TextInputLayout textInputTipoFactura,
      @NonNull TextInputLayout textInputVtoCAI, @NonNull TextView textViewDescuentos,
      @NonNull TextView textViewImpuestos, @NonNull TextView textViewSubtotal,
      @NonNull TextView textViewTotal, @NonNull TextInputLayout tilCantidad,
      @NonNull TextInputLayout tilNombreServicio, @NonNull TextInputLayout tilPrecio,
      @NonNull TextInputLayout tilPrecioFinal, @NonNull TextInputLayout tilProducto,
      @NonNull TextInputLayout tilProductoServicio, @NonNull AppBarLayout topAbout,
      @NonNull MaterialToolbar topAppBar, @NonNull TextView tvAtencion, @Nullable View view,
      @Nullable View view1) {
    this.rootView = rootView;
    this.autoCompleteIva = autoCompleteIva;
    this.autoCompleteProducto = autoCompleteProducto;
    this.autoCompleteProductoServicio = autoCompleteProductoServicio;
    this.autoCompleteProveedor = autoCompleteProveedor;
    this.autoCompleteTipoFactura = autoCompleteTipoFactura;
    this.btnAgregar = btnAgregar;
    this.btnGuardarCompra = btnGuardarCompra;
    this.checkBoxACredito = checkBoxACredito;
    this.checkBoxAfectarStock = checkBoxAfectarStock;
    this.editTextCAI = editTextCAI;
    this.editTextFecha = editTextFecha;
    this.editTextFechaContable = editTextFechaContable;
    this.editTextNumeroPrimeros4 = editTextNumeroPrimeros4;
    this.editTextNumeroUltimos8 = editTextNumeroUltimos8;
    this.editTextVtoCAI = editTextVtoCAI;
    this.etCantidad = etCantidad;
    this.etDescuentos = etDescuentos;
    this.etImpuestos = etImpuestos;
    this.etNombreServicio = etNombreServicio;
    this.etPrecio = etPrecio;
    this.etPrecioFinal = etPrecioFinal;
    this.etSubtotal = etSubtotal;
    this.etTotal = etTotal;
    this.labelImpuestos = labelImpuestos;
    this.linearMostrarOcultar = linearMostrarOcultar;
    this.recyclerViewItems = recyclerViewItems;
    this.rvImpuestos = rvImpuestos;
    this.textInputCAI = textInputCAI;
    this.textInputFecha = textInputFecha;
    this.textInputFechaContable = textInputFechaContable;
    this.textInputIva = textInputIva;
    this.textInputNumeroPrimeros4 = textInputNumeroPrimeros4;
    this.textInputNumeroUltimos8 = textInputNumeroUltimos8;
    this.textInputProveedor = textInputProveedor;
    this.textInputTipoFactura = textInputTipoFactura;
    this.textInputVtoCAI = textInputVtoCAI;
    this.textViewDescuentos = textViewDescuentos;
    this.textViewImpuestos = textViewImpuestos;
    this.textViewSubtotal = textViewSubtotal;
    this.textViewTotal = textViewTotal;
    this.tilCantidad = tilCantidad;
    this.tilNombreServicio = tilNombreServicio;
    this.tilPrecio = tilPrecio;
    this.tilPrecioFinal = tilPrecioFinal;
    this.tilProducto = tilProducto;
    this.tilProductoServicio = tilProductoServicio;
    this.topAbout = topAbout;
    this.topAppBar = topAppBar;
    this.tvAtencion = tvAtencion;
    this.view = view;
    this.view1 = view1;
  }

  /**
   * Returns the root passed to bind, typed as ConstraintLayout because bind cast it before
   * construction.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater has no parent to build LayoutParams from and the root's
   * layout_ attributes in the XML are not turned into LayoutParams.
   */
  @NonNull
  public static ActivityCargarFacturaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCargarFacturaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater never attaches the root itself; a non-null parent is
    // still used to build the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_cargar_factura, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, because it is
    // dereferenced here without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been added to parent, so if a required view is missing the
    // exception comes with the root already attached.
    return bind(root);
  }

  @NonNull
  public static ActivityCargarFacturaBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the last id
    // assigned, which is the one whose lookup returned null.
    int id;
    // The success path returns from inside this block, so the lines after the closing brace run
    // only when a break jumped out.
    missingId: {
      id = R.id.autoCompleteIva;
      // Trace: if autoCompleteIva is found but autoCompleteProducto is not, id equals
      // R.id.autoCompleteProducto at the break and the message names autoCompleteProducto; every
      // later lookup is skipped.
      AutoCompleteTextView autoCompleteIva = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteIva == null) {
        break missingId;
      }

      id = R.id.autoCompleteProducto;
      AutoCompleteTextView autoCompleteProducto = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteProducto == null) {
        break missingId;
      }

      id = R.id.autoCompleteProductoServicio;
      AutoCompleteTextView autoCompleteProductoServicio = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteProductoServicio == null) {
        break missingId;
      }

      id = R.id.autoCompleteProveedor;
      AutoCompleteTextView autoCompleteProveedor = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteProveedor == null) {
        break missingId;
      }

      id = R.id.autoCompleteTipoFactura;
      AutoCompleteTextView autoCompleteTipoFactura = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteTipoFactura == null) {
        break missingId;
      }

      // The lookup returns the view already typed as ButtonSound; a view of another class under
      // this id fails at this assignment with a ClassCastException, not with the missing-view
      // message.
      id = R.id.btnAgregar;
      ButtonSound btnAgregar = ViewBindings.findChildViewById(rootView, id);
      if (btnAgregar == null) {
        break missingId;
      }

      id = R.id.btnGuardarCompra;
      ButtonSound btnGuardarCompra = ViewBindings.findChildViewById(rootView, id);
      if (btnGuardarCompra == null) {
        break missingId;
      }

      id = R.id.checkBoxACredito;
      CheckBox checkBoxACredito = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxACredito == null) {
        break missingId;
      }

      id = R.id.checkBoxAfectarStock;
      CheckBox checkBoxAfectarStock = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxAfectarStock == null) {
        break missingId;
      }

      id = R.id.editTextCAI;
      EditText editTextCAI = ViewBindings.findChildViewById(rootView, id);
      if (editTextCAI == null) {
        break missingId;
      }

      id = R.id.editTextFecha;
      EditText editTextFecha = ViewBindings.findChildViewById(rootView, id);
      if (editTextFecha == null) {
        break missingId;
      }

      id = R.id.editTextFechaContable;
      EditText editTextFechaContable = ViewBindings.findChildViewById(rootView, id);
      if (editTextFechaContable == null) {
        break missingId;
      }

      id = R.id.editTextNumeroPrimeros4;
      EditText editTextNumeroPrimeros4 = ViewBindings.findChildViewById(rootView, id);
      if (editTextNumeroPrimeros4 == null) {
        break missingId;
      }

      id = R.id.editTextNumeroUltimos8;
      EditText editTextNumeroUltimos8 = ViewBindings.findChildViewById(rootView, id);
      if (editTextNumeroUltimos8 == null) {
        break missingId;
      }

      id = R.id.editTextVtoCAI;
      EditText editTextVtoCAI = ViewBindings.findChildViewById(rootView, id);
      if (editTextVtoCAI == null) {
        break missingId;
      }

      id = R.id.etCantidad;
      EditText etCantidad = ViewBindings.findChildViewById(rootView, id);
      if (etCantidad == null) {
        break missingId;
      }

      id = R.id.etDescuentos;
      EditText etDescuentos = ViewBindings.findChildViewById(rootView, id);
      if (etDescuentos == null) {
        break missingId;
      }

      id = R.id.etImpuestos;
      EditText etImpuestos = ViewBindings.findChildViewById(rootView, id);
      if (etImpuestos == null) {
        break missingId;
      }

      id = R.id.etNombreServicio;
      EditText etNombreServicio = ViewBindings.findChildViewById(rootView, id);
      if (etNombreServicio == null) {
        break missingId;
      }

      id = R.id.etPrecio;
      EditText etPrecio = ViewBindings.findChildViewById(rootView, id);
      if (etPrecio == null) {
        break missingId;
      }

      id = R.id.etPrecioFinal;
      EditText etPrecioFinal = ViewBindings.findChildViewById(rootView, id);
      if (etPrecioFinal == null) {
        break missingId;
      }

      id = R.id.etSubtotal;
      EditText etSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (etSubtotal == null) {
        break missingId;
      }

      id = R.id.etTotal;
      EditText etTotal = ViewBindings.findChildViewById(rootView, id);
      if (etTotal == null) {
        break missingId;
      }

      id = R.id.labelImpuestos;
      TextView labelImpuestos = ViewBindings.findChildViewById(rootView, id);
      if (labelImpuestos == null) {
        break missingId;
      }

      // Same pattern as every required view: assign id first, look up, then break on null so the
      // id stays available for the error message.
      id = R.id.linearMostrarOcultar;
      LinearLayout linearMostrarOcultar = ViewBindings.findChildViewById(rootView, id);
      if (linearMostrarOcultar == null) {
        break missingId;
      }

      id = R.id.recyclerViewItems;
      RecyclerView recyclerViewItems = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewItems == null) {
        break missingId;
      }

      id = R.id.rvImpuestos;
      RecyclerView rvImpuestos = ViewBindings.findChildViewById(rootView, id);
      if (rvImpuestos == null) {
        break missingId;
      }

      id = R.id.textInputCAI;
      TextInputLayout textInputCAI = ViewBindings.findChildViewById(rootView, id);
      if (textInputCAI == null) {
        break missingId;
      }

      id = R.id.textInputFecha;
      TextInputLayout textInputFecha = ViewBindings.findChildViewById(rootView, id);
      if (textInputFecha == null) {
        break missingId;
      }

      id = R.id.textInputFechaContable;
      TextInputLayout textInputFechaContable = ViewBindings.findChildViewById(rootView, id);
      if (textInputFechaContable == null) {
        break missingId;
      }

      id = R.id.textInputIva;
      TextInputLayout textInputIva = ViewBindings.findChildViewById(rootView, id);
      if (textInputIva == null) {
        break missingId;
      }

      id = R.id.textInputNumeroPrimeros4;
      TextInputLayout textInputNumeroPrimeros4 = ViewBindings.findChildViewById(rootView, id);
      if (textInputNumeroPrimeros4 == null) {
        break missingId;
      }

      id = R.id.textInputNumeroUltimos8;
      TextInputLayout textInputNumeroUltimos8 = ViewBindings.findChildViewById(rootView, id);
      if (textInputNumeroUltimos8 == null) {
        break missingId;
      }

      id = R.id.textInputProveedor;
      TextInputLayout textInputProveedor = ViewBindings.findChildViewById(rootView, id);
      if (textInputProveedor == null) {
        break missingId;
      }

      id = R.id.textInputTipoFactura;
      TextInputLayout textInputTipoFactura = ViewBindings.findChildViewById(rootView, id);
      if (textInputTipoFactura == null) {
        break missingId;
      }

      id = R.id.textInputVtoCAI;
      TextInputLayout textInputVtoCAI = ViewBindings.findChildViewById(rootView, id);
      if (textInputVtoCAI == null) {
        break missingId;
      }

      id = R.id.textViewDescuentos;
      TextView textViewDescuentos = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescuentos == null) {
        break missingId;
      }

      id = R.id.textViewImpuestos;
      TextView textViewImpuestos = ViewBindings.findChildViewById(rootView, id);
      if (textViewImpuestos == null) {
        break missingId;
      }

      id = R.id.textViewSubtotal;
      TextView textViewSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubtotal == null) {
        break missingId;
      }

      id = R.id.textViewTotal;
      TextView textViewTotal = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotal == null) {
        break missingId;
      }

      id = R.id.tilCantidad;
      TextInputLayout tilCantidad = ViewBindings.findChildViewById(rootView, id);
      if (tilCantidad == null) {
        break missingId;
      }

      id = R.id.tilNombreServicio;
      TextInputLayout tilNombreServicio = ViewBindings.findChildViewById(rootView, id);
      if (tilNombreServicio == null) {
        break missingId;
      }

      id = R.id.tilPrecio;
      TextInputLayout tilPrecio = ViewBindings.findChildViewById(rootView, id);
      if (tilPrecio == null) {
        break missingId;
      }

      id = R.id.tilPrecioFinal;
      TextInputLayout tilPrecioFinal = ViewBindings.findChildViewById(rootView, id);
      if (tilPrecioFinal == null) {
        break missingId;
      }

      id = R.id.tilProducto;
      TextInputLayout tilProducto = ViewBindings.findChildViewById(rootView, id);
      if (tilProducto == null) {
        break missingId;
      }

      id = R.id.tilProductoServicio;
      TextInputLayout tilProductoServicio = ViewBindings.findChildViewById(rootView, id);
      if (tilProductoServicio == null) {
        break missingId;
      }

      id = R.id.topAbout;
      AppBarLayout topAbout = ViewBindings.findChildViewById(rootView, id);
      if (topAbout == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      // Last required lookup; reaching the next statement means every @NonNull field has a value.
      id = R.id.tvAtencion;
      TextView tvAtencion = ViewBindings.findChildViewById(rootView, id);
      if (tvAtencion == null) {
        break missingId;
      }

      // Optional views: they may be absent in some layout variants
      id = R.id.view;
      // No null check and no break follows, so the id it leaves behind is never read; the return
      // below runs whether or not these two views exist.
      View view = ViewBindings.findChildViewById(rootView, id);

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when every
      // required child was found; the argument order must match the constructor's parameter order
      // exactly.
      return new ActivityCargarFacturaBinding((ConstraintLayout) rootView, autoCompleteIva,
          autoCompleteProducto, autoCompleteProductoServicio, autoCompleteProveedor,
          autoCompleteTipoFactura, btnAgregar, btnGuardarCompra, checkBoxACredito, checkBoxAfectarStock,
          editTextCAI, editTextFecha, editTextFechaContable, editTextNumeroPrimeros4,
          editTextNumeroUltimos8, editTextVtoCAI, etCantidad, etDescuentos, etImpuestos,
          etNombreServicio, etPrecio, etPrecioFinal, etSubtotal, etTotal, labelImpuestos, linearMostrarOcultar, recyclerViewItems, rvImpuestos, textInputCAI, textInputFecha, textInputFechaContable, textInputIva, textInputNumeroPrimeros4, textInputNumeroUltimos8, textInputProveedor, textInputTipoFactura, textInputVtoCAI, textViewDescuentos, textViewImpuestos, textViewSubtotal, textViewTotal, tilCantidad, tilNombreServicio, tilPrecio, tilPrecioFinal, tilProducto, tilProductoServicio, topAbout, topAppBar, tvAtencion, view, view1);
    }
    // getResourceName yields the full package:type/entry form, for example
    // com.rallenix.posberry:id/etPrecio when etPrecio was the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is reported, so a layout lacking several required
    // views shows them one failure at a time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
