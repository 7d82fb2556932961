/*
 * Gives typed access to the views of the layout R.layout.fragment_nuevo_producto, so callers read
 * fields instead of calling findViewById. Both inflate overloads turn the layout into a view tree
 * and pass its root to bind. bind looks up each required id beneath that root and either builds
 * the object through the private constructor or throws a NullPointerException naming the first id
 * it could not find. All fields are final and set once, so an instance stays tied to the one view
 * tree it was bound to, and getRoot returns that tree's FrameLayout root.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.ButtonSound;
import com.rallenix.posberry.componentes.CustomEditText;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Implements ViewBinding so code written against that interface can reach the root through
 * getRoot. Instances come only from inflate or bind because the constructor is private. No method
 * here attaches listeners, adapters or text to any view; that setup is left to the caller.
 */
public final class FragmentNuevoProductoBinding implements ViewBinding {
  /**
   * The view that bind received, cast to FrameLayout. Every other field refers to a view somewhere
   * beneath it, so those views share its lifetime and are found only while they remain in this
   * tree.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Bound from R.id.activo as an android.widget.Switch. If the layout puts a view of another class
   * under this id, the typed assignment in bind fails with ClassCastException rather than with the
   * missing-view exception.
   */
  @NonNull
  public final Switch activo;

  /**
   * Typed as the app's ButtonSound class, so the layout entry for R.id.buttonAdicionales must be
   * that class or a subclass for bind to store it. The same holds for buttonOpcionales, buttonSave
   * and menuButton.
   */
  @NonNull
  public final ButtonSound buttonAdicionales;

  /**
   * First of five ImageButton fields, buttonBarCode1 to buttonBarCode5, each found by the id of
   * the same name. bind checks them in numeric order, so when several are absent only the
   * lowest-numbered one is reported.
   */
  @NonNull
  public final ImageButton buttonBarCode1;

  @NonNull
  public final ImageButton buttonBarCode2;

  @NonNull
  public final ImageButton buttonBarCode3;

  @NonNull
  public final ImageButton buttonBarCode4;

  @NonNull
  public final ImageButton buttonBarCode5;

  @NonNull
  public final ButtonSound buttonOpcionales;

  /**
   * Bound from R.id.button_save, not from an id named buttonSave. Searching the layout for the
   * field name finds nothing; the id with the underscore is what must stay in the layout.
   */
  @NonNull
  public final ButtonSound buttonSave;

  @NonNull
  public final TextInputEditText cantMaximaOpcionales;

  @NonNull
  public final TextInputEditText cantMinimaOpcionales;

  @NonNull
  public final TextInputEditText cantidadOpcionales;

  /**
   * The only CheckBox in this object, found by R.id.checkCantidadOpcionales. Its checked state is
   * held by the view itself, so a new binding made from a freshly inflated tree starts from the
   * layout's declared state.
   */
  @NonNull
  public final CheckBox checkCantidadOpcionales;

  @NonNull
  public final TextInputEditText codigo;

  /**
   * The first field of a series with no numeric suffix; the others run from codigoBarras2 to
   * codigoBarras5. Their ids match the field names exactly, and the TextInputLayout fields
   * tilCodigoBarras to tilCodigoBarras5 follow the same numbering.
   */
  @NonNull
  public final TextInputEditText codigoBarras;

  @NonNull
  public final TextInputEditText codigoBarras2;

  @NonNull
  public final TextInputEditText codigoBarras3;

  @NonNull
  public final TextInputEditText codigoBarras4;

  @NonNull
  public final TextInputEditText codigoBarras5;

  @NonNull
  public final TextInputEditText codigoProveedor;

  @NonNull
  public final TextInputEditText costo;

  @NonNull
  public final TextInputEditText diasConsumoPreferente;

  @NonNull
  public final TextInputEditText diasStock;

  @NonNull
  public final TextInputEditText diasVencimiento;

  /**
   * An android.widget.Switch like activo, favorito, ivaExento, mostrarEnKiosco, oferta and
   * rg532923. All of these share one class, so swapping their ids in the layout would still pass
   * bind while binding each field to a different control.
   */
  @NonNull
  public final Switch esFraccionado;

  /**
   * Declared as AutoCompleteTextView, which can show suggestions from an adapter that the caller
   * sets. The same type is used for impresora, impresora2, iva, proveedor, tipo and unitsUmx.
   */
  @NonNull
  public final AutoCompleteTextView familia;

  @NonNull
  public final Switch favorito;

  @NonNull
  public final AutoCompleteTextView impresora;

  @NonNull
  public final AutoCompleteTextView impresora2;

  @NonNull
  public final TextInputEditText impuestoInterno;

  @NonNull
  public final AutoCompleteTextView iva;

  @NonNull
  public final Switch ivaExento;

  /**
   * A ConstraintLayout looked up separately from layoutSeleccionar. Neither is the root, so hiding
   * one leaves the other and the rest of the tree untouched.
   */
  @NonNull
  public final ConstraintLayout layoutEditar;

  @NonNull
  public final ConstraintLayout layoutSeleccionar;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Despite its name this is a ConstraintLayout, while linearLayout above is a LinearLayout. Code
   * that casts it or sets layout parameters on its children must treat it as a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout linearLayout2;

  /**
   * A LinearLayout found by its own id; rvAdicionales is a separate lookup. bind does not check
   * that the RecyclerView actually sits inside this layout, only that both exist under the root.
   */
  @NonNull
  public final LinearLayout linearLayoutRecyclerviewAdicionales;

  @NonNull
  public final LinearLayout linearLayoutRecyclerviewOpcionales;

  @NonNull
  public final TextInputEditText margenGanancia;

  /**
   * Bound from R.id.menu_button, which uses an underscore where the field name uses camel case.
   */
  @NonNull
  public final ButtonSound menuButton;

  @NonNull
  public final Switch mostrarEnKiosco;

  /**
   * The only field typed as the app's CustomEditText. bind requires the view at R.id.nombre to be
   * of that class or a subclass.
   */
  @NonNull
  public final CustomEditText nombre;

  @NonNull
  public final Switch oferta;

  /**
   * First of seven text fields: precio, then precio2 to precio7. Each has a TextInputLayout field
   * with the matching suffix, from tilPrecio to tilPrecio7, and bind resolves both series in
   * numeric order.
   */
  @NonNull
  public final TextInputEditText precio;

  @NonNull
  public final TextInputEditText precio2;

  @NonNull
  public final TextInputEditText precio3;

  @NonNull
  public final TextInputEditText precio4;

  @NonNull
  public final TextInputEditText precio5;

  @NonNull
  public final TextInputEditText precio6;

  @NonNull
  public final TextInputEditText precio7;

  @NonNull
  public final AutoCompleteTextView proveedor;

  /**
   * Bound from R.id.quantity_umx. Its TextInputLayout partner by name is tilQuantityUMX, whose id
   * is spelled with capitals and no underscore, so the two ids differ in more than a prefix.
   */
  @NonNull
  public final TextInputEditText quantityUmx;

  /**
   * A Switch bound from R.id.rg532923. The field and the id share this exact name.
   */
  @NonNull
  public final Switch rg532923;

  /**
   * Bound from R.id.rv_adicionales. This object sets no adapter or layout manager, so the list
   * shows nothing until the caller provides both.
   */
  @NonNull
  public final RecyclerView rvAdicionales;

  /**
   * Bound from R.id.rv_opcionales. It is configured the same way as rvAdicionales and needs the
   * same caller setup.
   */
  @NonNull
  public final RecyclerView rvOpcionales;

  /**
   * Five ScrollView fields numbered 0 to 4, whereas the ImageButton series starts at 1. bind finds
   * views regardless of visibility, so all five must exist in the layout even if only one is shown
   * at a time.
   */
  @NonNull
  public final ScrollView scrollViewTab0;

  @NonNull
  public final ScrollView scrollViewTab1;

  @NonNull
  public final ScrollView scrollViewTab2;

  @NonNull
  public final ScrollView scrollViewTab3;

  @NonNull
  public final ScrollView scrollViewTab4;

  @NonNull
  public final TextInputEditText spromocion;

  @NonNull
  public final TextInputEditText stockMinimo;

  /**
   * Typed as SwitchMaterial from the Material library, unlike the other switches, which are
   * android.widget.Switch. SwitchMaterial does not extend android.widget.Switch, so the two types
   * cannot stand in for each other in the casts done by bind.
   */
  @NonNull
  public final SwitchMaterial switchImprimirFechaEnvasado;

  /**
   * The TabLayout from R.id.tabs. This object creates no tabs and registers no selection listener
   * on it.
   */
  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextInputEditText textoPanel;

  /**
   * Every TextInputLayout field carries the prefix til and is its own lookup. A layout that drops
   * any one of them fails bind, even when the edit field with the same base name remains.
   */
  @NonNull
  public final TextInputLayout tilCantMaximaOpcionales;

  @NonNull
  public final TextInputLayout tilCantMinimaOpcionales;

  @NonNull
  public final TextInputLayout tilCantidadOpcionales;

  @NonNull
  public final TextInputLayout tilCodigo;

  @NonNull
  public final TextInputLayout tilCodigoBarras;

  @NonNull
  public final TextInputLayout tilCodigoBarras2;

  @NonNull
  public final TextInputLayout tilCodigoBarras3;

  @NonNull
  public final TextInputLayout tilCodigoBarras4;

  @NonNull
  public final TextInputLayout tilCodigoBarras5;

  @NonNull
  public final TextInputLayout tilCodigoProveedor;

  @NonNull
  public final TextInputLayout tilCosto;

  @NonNull
  public final TextInputLayout tilDiasConsumoPreferente;

  @NonNull
  public final TextInputLayout tilDiasStock;

  @NonNull
  public final TextInputLayout tilDiasVencimiento;

  @NonNull
  public final TextInputLayout tilFamilia;

  /**
   * Bound from R.id.tilIVA with the capitals kept. The AutoCompleteTextView field nearby by name
   * is iva, in lower case.
   */
  @NonNull
  public final TextInputLayout tilIVA;

  @NonNull
  public final TextInputLayout tilImpresora;

  @NonNull
  public final TextInputLayout tilImpresora2;

  @NonNull
  public final TextInputLayout tilImpuestoInterno;

  @NonNull
  public final TextInputLayout tilMargenGanancia;

  @NonNull
  public final TextInputLayout tilPrecio;

  @NonNull
  public final TextInputLayout tilPrecio2;

  @NonNull
  public final TextInputLayout tilPrecio3;

  @NonNull
  public final TextInputLayout tilPrecio4;

  @NonNull
  public final TextInputLayout tilPrecio5;

  @NonNull
  public final TextInputLayout tilPrecio6;

  @NonNull
  public final TextInputLayout tilPrecio7;

  @NonNull
  public final TextInputLayout tilProveedor;

  @NonNull
  public final TextInputLayout tilQuantityUMX;

  @NonNull
  public final TextInputLayout tilSpromocion;

  @NonNull
  public final TextInputLayout tilStockMinimo;

  @NonNull
  public final TextInputLayout tilTextoPanel;

  /**
   * Its name does not follow the til-plus-field pattern used elsewhere. No field called
   * tipoProducto exists here; the nearest name is tipo.
   */
  @NonNull
  public final TextInputLayout tilTipoProducto;

  @NonNull
  public final TextInputLayout tilTopeDescuento;

  /**
   * Named in the singular with capitals, while the AutoCompleteTextView field is unitsUmx, bound
   * from R.id.units_umx. Matching these by name alone would miss the link.
   */
  @NonNull
  public final TextInputLayout tilUnitUMX;

  @NonNull
  public final AutoCompleteTextView tipo;

  @NonNull
  public final TextInputEditText topeDescuento;

  /**
   * The only plain TextView field. It is resolved after tipo and topeDescuento, near the end of
   * bind's lookup order.
   */
  @NonNull
  public final TextView tvSeleccionar;

  @NonNull
  public final AutoCompleteTextView unitsUmx;

  /**
   * Only bind calls this, after every lookup has returned non-null, so no field is ever null.
   * Arguments are positional, and many share a type such as TextInputEditText or TextInputLayout.
   * Adding, removing or reordering a parameter must be mirrored in the call at the end of bind, or
   * fields would silently receive the wrong views without any compile error.
   */
  private FragmentNuevoProductoBinding(@NonNull FrameLayout rootView, @NonNull Switch activo,
      @NonNull ButtonSound buttonAdicionales, @NonNull ImageButton buttonBarCode1,
      @NonNull ImageButton buttonBarCode2, @NonNull ImageButton buttonBarCode3,
      @NonNull ImageButton buttonBarCode4, @NonNull ImageButton buttonBarCode5,
      @NonNull ButtonSound buttonOpcionales, @NonNull ButtonSound buttonSave,
      @NonNull TextInputEditText cantMaximaOpcionales,
      @NonNull TextInputEditText cantMinimaOpcionales,
      @NonNull TextInputEditText cantidadOpcionales, @NonNull CheckBox checkCantidadOpcionales,
      @NonNull TextInputEditText codigo, @NonNull TextInputEditText codigoBarras,
      @NonNull TextInputEditText codigoBarras2, @NonNull TextInputEditText codigoBarras3,
      @NonNull TextInputEditText codigoBarras4, @NonNull TextInputEditText codigoBarras5,
      @NonNull TextInputEditText codigoProveedor, @NonNull TextInputEditText costo,
      @NonNull TextInputEditText diasConsumoPreferente, @NonNull TextInputEditText diasStock,
      @NonNull TextInputEditText diasVencimiento, @NonNull Switch esFraccionado,
      @NonNull AutoCompleteTextView familia, @NonNull Switch favorito,
      @NonNull AutoCompleteTextView impresora, @NonNull AutoCompleteTextView impresora2,
      @NonNull TextInputEditText impuestoInterno, @NonNull AutoCompleteTextView iva,
      @NonNull Switch ivaExento, @NonNull ConstraintLayout layoutEditar,
      @NonNull ConstraintLayout layoutSeleccionar, @NonNull LinearLayout linearLayout,
      @NonNull ConstraintLayout linearLayout2,
      @NonNull LinearLayout linearLayoutRecyclerviewAdicionales,
      @NonNull LinearLayout linearLayoutRecyclerviewOpcionales,
      @NonNull TextInputEditText margenGanancia, @NonNull ButtonSound menuButton,
      @NonNull Switch mostrarEnKiosco, @NonNull CustomEditText nombre, @NonNull Switch oferta,
      @NonNull TextInputEditText precio, @NonNull TextInputEditText precio2,
      @NonNull TextInputEditText precio3, @NonNull TextInputEditText precio4,
      @NonNull TextInputEditText precio5, @NonNull TextInputEditText precio6,
      @NonNull TextInputEditText precio7, @NonNull AutoCompleteTextView proveedor,
      @NonNull TextInputEditText quantityUmx, @NonNull Switch rg532923,
      @NonNull RecyclerView rvAdicionales, @NonNull RecyclerView rvOpcionales,
      @NonNull ScrollView scrollViewTab0, @NonNull ScrollView scrollViewTab1,
      @NonNull ScrollView scrollViewTab2, @NonNull ScrollView scrollViewTab3,
      @NonNull ScrollView scrollViewTab4, @NonNull TextInputEditText spromocion,
      @NonNull TextInputEditText stockMinimo, @NonNull SwitchMaterial switchImprimirFechaEnvasado,
      @NonNull TabLayout tabs, @NonNull TextInputEditText textoPanel,
      @NonNull TextInputLayout tilCantMaximaOpcionales,
      @NonNull TextInputLayout tilCantMinimaOpcionales,
      @NonNull TextInputLayout tilCantidadOpcionales, @NonNull TextInputLayout tilCodigo,
      @NonNull TextInputLayout tilCodigoBarras, @NonNull TextInputLayout tilCodigoBarras2,
      @NonNull TextInputLayout tilCodigoBarras3, @NonNull TextInputLayout tilCodigoBarras4,
      @NonNull TextInputLayout tilCodigoBarras5, @NonNull TextInputLayout tilCodigoProveedor,
      @NonNull TextInputLayout tilCosto, @NonNull TextInputLayout tilDiasConsumoPreferente,
      @NonNull TextInputLayout tilDiasStock, @NonNull TextInputLayout tilDiasVencimiento,
      @NonNull TextInputLayout tilFamilia, @NonNull TextInputLayout tilIVA,
      @NonNull TextInputLayout tilImpresora, @NonNull TextInputLayout tilImpresora2,
      @NonNull TextInputLayout tilImpuestoInterno, @NonNull TextInputLayout tilMargenGanancia,
      @NonNull TextInputLayout tilPrecio, @NonNull TextInputLayout tilPrecio2,
      @NonNull TextInputLayout tilPrecio3, @NonNull TextInputLayout tilPrecio4,
      @NonNull TextInputLayout tilPrecio5, @NonNull TextInputLayout tilPrecio6,
      @NonNull TextInputLayout tilPrecio7, @NonNull TextInputLayout tilProveedor,
      @NonNull TextInputLayout tilQuantityUMX, @NonNull TextInputLayout tilSpromocion,
      @NonNull TextInputLayout tilStockMinimo, @NonNull TextInputLayout tilTextoPanel,
      @NonNull TextInputLayout tilTipoProducto, @NonNull TextInputLayout tilTopeDescuento,
      @NonNull TextInputLayout tilUnitUMX, @NonNull AutoCompleteTextView tipo,
      @NonNull TextInputEditText topeDescuento, @NonNull TextView tvSeleccionar,
      @NonNull AutoCompleteTextView unitsUmx) {
    // Each argument goes into the final field of the same name. No statement reads another field,
    // so the order of these assignments has no effect.
    this.rootView = rootView;
    this.activo = activo;
    this.buttonAdicionales = buttonAdicionales;
    this.buttonBarCode1 = buttonBarCode1;
    this.buttonBarCode2 = buttonBarCode2;
    this.buttonBarCode3 = buttonBarCode3;
    this.buttonBarCode4 = buttonBarCode4;
    this.buttonBarCode5 = buttonBarCode5;
    this.buttonOpcionales = buttonOpcionales;
    this.buttonSave = buttonSave;
    this.cantMaximaOpcionales = cantMaximaOpcionales;
    this.cantMinimaOpcionales = cantMinimaOpcionales;
    this.cantidadOpcionales = cantidadOpcionales;
    this.checkCantidadOpcionales = checkCantidadOpcionales;
    this.codigo = codigo;
    this.codigoBarras = codigoBarras;
    this.codigoBarras2 = codigoBarras2;
    this.codigoBarras3 = codigoBarras3;
    this.codigoBarras4 = codigoBarras4;
    this.codigoBarras5 = codigoBarras5;
    this.codigoProveedor = codigoProveedor;
    this.costo = costo;
    this.diasConsumoPreferente = diasConsumoPreferente;
    this.diasStock = diasStock;
    this.diasVencimiento = diasVencimiento;
    this.esFraccionado = esFraccionado;
    this.familia = familia;
    this.favorito = favorito;
    this.impresora = impresora;
    this.impresora2 = impresora2;
    this.impuestoInterno = impuestoInterno;
    this.iva = iva;
    this.ivaExento = ivaExento;
    this.layoutEditar = layoutEditar;
    this.layoutSeleccionar = layoutSeleccionar;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.linearLayoutRecyclerviewAdicionales = linearLayoutRecyclerviewAdicionales;
    this.linearLayoutRecyclerviewOpcionales = linearLayoutRecyclerviewOpcionales;
    this.margenGanancia = margenGanancia;
    this.menuButton = menuButton;
    this.mostrarEnKiosco = mostrarEnKiosco;
    this.nombre = nombre;
    this.oferta = oferta;
    this.precio = precio;
    this.precio2 = precio2;
    this.precio3 = precio3;
    this.precio4 = precio4;
    this.precio5 = precio5;
    this.precio6 = precio6;
    this.precio7 = precio7;
    this.proveedor = proveedor;
    this.quantityUmx = quantityUmx;
    this.rg532923 = rg532923;
    this.rvAdicionales = rvAdicionales;
    this.rvOpcionales = rvOpcionales;
    this.scrollViewTab0 = scrollViewTab0;
    this.scrollViewTab1 = scrollViewTab1;
    this.scrollViewTab2 = scrollViewTab2;
    this.scrollViewTab3 = scrollViewTab3;
    this.scrollViewTab4 = scrollViewTab4;
    this.spromocion = spromocion;
    this.stockMinimo = stockMinimo;
    this.switchImprimirFechaEnvasado = switchImprimirFechaEnvasado;
    this.tabs = tabs;
    this.textoPanel = textoPanel;
    this.tilCantMaximaOpcionales = tilCantMaximaOpcionales;
    this.tilCantMinimaOpcionales = tilCantMinimaOpcionales;
    this.tilCantidadOpcionales = tilCantidadOpcionales;
    this.tilCodigo = tilCodigo;
    this.tilCodigoBarras = tilCodigoBarras;
    this.tilCodigoBarras2 = tilCodigoBarras2;
    this.tilCodigoBarras3 = tilCodigoBarras3;
    this.tilCodigoBarras4 = tilCodigoBarras4;
    this.tilCodigoBarras5 = tilCodigoBarras5;
    this.tilCodigoProveedor = tilCodigoProveedor;
    this.tilCosto = tilCosto;
    this.tilDiasConsumoPreferente = tilDiasConsumoPreferente;
    this.tilDiasStock = tilDiasStock;
    this.tilDiasVencimiento = tilDiasVencimiento;
    this.tilFamilia = tilFamilia;
    this.tilIVA = tilIVA;
    this.tilImpresora = tilImpresora;
    this.tilImpresora2 = tilImpresora2;
    this.tilImpuestoInterno = tilImpuestoInterno;
    this.tilMargenGanancia = tilMargenGanancia;
    this.tilPrecio = tilPrecio;
    this.tilPrecio2 = tilPrecio2;
    this.tilPrecio3 = tilPrecio3;
    this.tilPrecio4 = tilPrecio4;
    this.tilPrecio5 = tilPrecio5;
    this.tilPrecio6 = tilPrecio6;
    this.tilPrecio7 = tilPrecio7;
    this.tilProveedor = tilProveedor;
    this.tilQuantityUMX = tilQuantityUMX;
    this.tilSpromocion = tilSpromocion;
    this.tilStockMinimo = tilStockMinimo;
    this.tilTextoPanel = tilTextoPanel;
    this.tilTipoProducto = tilTipoProducto;
    this.tilTopeDescuento = tilTopeDescuento;
    this.tilUnitUMX = tilUnitUMX;
    this.tipo = tipo;
    this.topeDescuento = topeDescuento;
    this.tvSeleccionar = tvSeleccionar;
    this.unitsUmx = unitsUmx;
  }

  /**
   * Returns the FrameLayout given to bind, which is the top of the inflated layout. It is the view
   * to place on screen, because every other field lies inside it.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes are not resolved against any
   * container and the tree is attached nowhere. The caller must add getRoot to a container itself.
   */
  @NonNull
  public static FragmentNuevoProductoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attach set to false, then adds the root to parent only when
   * attachToParent is true. Passing true to LayoutInflater.inflate would return parent instead of
   * the layout root. bind would then search from parent and try to cast it to FrameLayout.
   */
  @NonNull
  public static FragmentNuevoProductoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is still passed, even when not attaching, so that the root's layout parameters are
    // generated for that container type.
    View root = inflater.inflate(R.layout.fragment_nuevo_producto, parent, false);
    if (attachToParent) {
      // addView keeps the layout parameters created during inflation, so the root keeps the sizes
      // declared in the layout.
      parent.addView(root);
    }
    // bind starts from the new root, not from parent. Its lookups therefore stay within this
    // layout and cannot match views that parent already held.
    return bind(root);
  }

  /**
   * Works on any view that is the root of this layout, including one inflated elsewhere, provided
   * that view is a FrameLayout. The cast at the end throws ClassCastException otherwise, but only
   * after all lookups have passed.
   */
  @NonNull
  public static FragmentNuevoProductoBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // The labeled block lets every failed lookup jump with a single break to the throw below,
    // while a full pass leaves through the return and never reaches it. Worked example: if only
    // R.id.costo is absent, the lookups from activo through codigoProveedor succeed. id is then
    // set to R.id.costo, that lookup yields null, and the method throws a message ending in
    // id/costo.
    missingId: {
      // id must be assigned before the lookup, not after. Moving an assignment below its null
      // check would make a break report the previous view instead of the one that failed.
      id = R.id.activo;
      // findChildViewById is generic, so the Switch type is checked when the result is stored in
      // this local. A view of another class under this id raises ClassCastException here instead
      // of taking the break.
      Switch activo = ViewBindings.findChildViewById(rootView, id);
      // Null means no view with this id exists below rootView. Hidden or gone views are still
      // found, so visibility never causes the break.
      if (activo == null) {
        break missingId;
      }

      id = R.id.buttonAdicionales;
      ButtonSound buttonAdicionales = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdicionales == null) {
        break missingId;
      }

      id = R.id.buttonBarCode1;
      ImageButton buttonBarCode1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonBarCode1 == null) {
        break missingId;
      }

      id = R.id.buttonBarCode2;
      ImageButton buttonBarCode2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonBarCode2 == null) {
        break missingId;
      }

      id = R.id.buttonBarCode3;
      ImageButton buttonBarCode3 = ViewBindings.findChildViewById(rootView, id);
      if (buttonBarCode3 == null) {
        break missingId;
      }

      id = R.id.buttonBarCode4;
      ImageButton buttonBarCode4 = ViewBindings.findChildViewById(rootView, id);
      if (buttonBarCode4 == null) {
        break missingId;
      }

      id = R.id.buttonBarCode5;
      ImageButton buttonBarCode5 = ViewBindings.findChildViewById(rootView, id);
      if (buttonBarCode5 == null) {
        break missingId;
      }

      id = R.id.buttonOpcionales;
      ButtonSound buttonOpcionales = ViewBindings.findChildViewById(rootView, id);
      if (buttonOpcionales == null) {
        break missingId;
      }

      // The id carries an underscore while the local is buttonSave. Renaming the id in the layout
      // means changing R.id.button_save here, not the local.
      id = R.id.button_save;
      ButtonSound buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.cantMaximaOpcionales;
      TextInputEditText cantMaximaOpcionales = ViewBindings.findChildViewById(rootView, id);
      if (cantMaximaOpcionales == null) {
        break missingId;
      }

      id = R.id.cantMinimaOpcionales;
      TextInputEditText cantMinimaOpcionales = ViewBindings.findChildViewById(rootView, id);
      if (cantMinimaOpcionales == null) {
        break missingId;
      }

      id = R.id.cantidadOpcionales;
      TextInputEditText cantidadOpcionales = ViewBindings.findChildViewById(rootView, id);
      if (cantidadOpcionales == null) {
        break missingId;
      }

      id = R.id.checkCantidadOpcionales;
      CheckBox checkCantidadOpcionales = ViewBindings.findChildViewById(rootView, id);
      if (checkCantidadOpcionales == null) {
        break missingId;
      }

      // Lookups follow the alphabetical order of the field names. A missing codigo is therefore
      // reported before a missing codigoBarras, and both before a missing tilCodigo.
      id = R.id.codigo;
      TextInputEditText codigo = ViewBindings.findChildViewById(rootView, id);
      if (codigo == null) {
        break missingId;
      }

      id = R.id.codigoBarras;
      TextInputEditText codigoBarras = ViewBindings.findChildViewById(rootView, id);
      if (codigoBarras == null) {
        break missingId;
      }

      id = R.id.codigoBarras2;
      TextInputEditText codigoBarras2 = ViewBindings.findChildViewById(rootView, id);
      if (codigoBarras2 == null) {
        break missingId;
      }

      id = R.id.codigoBarras3;
      TextInputEditText codigoBarras3 = ViewBindings.findChildViewById(rootView, id);
      if (codigoBarras3 == null) {
        break missingId;
      }

      id = R.id.codigoBarras4;
      TextInputEditText codigoBarras4 = ViewBindings.findChildViewById(rootView, id);
      if (codigoBarras4 == null) {
        break missingId;
      }

      id = R.id.codigoBarras5;
      TextInputEditText codigoBarras5 = ViewBindings.findChildViewById(rootView, id);
      if (codigoBarras5 == null) {
        break missingId;
      }

      id = R.id.codigoProveedor;
      TextInputEditText codigoProveedor = ViewBindings.findChildViewById(rootView, id);
      if (codigoProveedor == null) {
        break missingId;
      }

      id = R.id.costo;
      TextInputEditText costo = ViewBindings.findChildViewById(rootView, id);
      if (costo == null) {
        break missingId;
      }

      id = R.id.diasConsumoPreferente;
      TextInputEditText diasConsumoPreferente = ViewBindings.findChildViewById(rootView, id);
      if (diasConsumoPreferente == null) {
        break missingId;
      }

      id = R.id.diasStock;
      TextInputEditText diasStock = ViewBindings.findChildViewById(rootView, id);
      if (diasStock == null) {
        break missingId;
      }

      id = R.id.diasVencimiento;
      TextInputEditText diasVencimiento = ViewBindings.findChildViewById(rootView, id);
      if (diasVencimiento == null) {
        break missingId;
      }

      id = R.id.esFraccionado;
      Switch esFraccionado = ViewBindings.findChildViewById(rootView, id);
      if (esFraccionado == null) {
        break missingId;
      }

      id = R.id.familia;
      AutoCompleteTextView familia = ViewBindings.findChildViewById(rootView, id);
      if (familia == null) {
        break missingId;
      }

      id = R.id.favorito;
      Switch favorito = ViewBindings.findChildViewById(rootView, id);
      if (favorito == null) {
        break missingId;
      }

      id = R.id.impresora;
      AutoCompleteTextView impresora = ViewBindings.findChildViewById(rootView, id);
      if (impresora == null) {
        break missingId;
      }

      id = R.id.impresora2;
      AutoCompleteTextView impresora2 = ViewBindings.findChildViewById(rootView, id);
      if (impresora2 == null) {
        break missingId;
      }

      id = R.id.impuestoInterno;
      TextInputEditText impuestoInterno = ViewBindings.findChildViewById(rootView, id);
      if (impuestoInterno == null) {
        break missingId;
      }

      id = R.id.iva;
      AutoCompleteTextView iva = ViewBindings.findChildViewById(rootView, id);
      if (iva == null) {
        break missingId;
      }

      id = R.id.ivaExento;
      Switch ivaExento = ViewBindings.findChildViewById(rootView, id);
      if (ivaExento == null) {
        break missingId;
      }

      id = R.id.layoutEditar;
      ConstraintLayout layoutEditar = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditar == null) {
        break missingId;
      }

      id = R.id.layoutSeleccionar;
      ConstraintLayout layoutSeleccionar = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeleccionar == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // Stored in a ConstraintLayout local, so a LinearLayout under this id would fail the cast
      // even though the name suggests one.
      id = R.id.linearLayout2;
      ConstraintLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linearLayoutRecyclerviewAdicionales;
      LinearLayout linearLayoutRecyclerviewAdicionales = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutRecyclerviewAdicionales == null) {
        break missingId;
      }

      id = R.id.linearLayoutRecyclerviewOpcionales;
      LinearLayout linearLayoutRecyclerviewOpcionales = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutRecyclerviewOpcionales == null) {
        break missingId;
      }

      id = R.id.margenGanancia;
      TextInputEditText margenGanancia = ViewBindings.findChildViewById(rootView, id);
      if (margenGanancia == null) {
        break missingId;
      }

      id = R.id.menu_button;
      ButtonSound menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.mostrarEnKiosco;
      Switch mostrarEnKiosco = ViewBindings.findChildViewById(rootView, id);
      if (mostrarEnKiosco == null) {
        break missingId;
      }

      // This is where the CustomEditText class of the view at R.id.nombre is enforced.
      id = R.id.nombre;
      CustomEditText nombre = ViewBindings.findChildViewById(rootView, id);
      if (nombre == null) {
        break missingId;
      }

      id = R.id.oferta;
      Switch oferta = ViewBindings.findChildViewById(rootView, id);
      if (oferta == null) {
        break missingId;
      }

      id = R.id.precio;
      TextInputEditText precio = ViewBindings.findChildViewById(rootView, id);
      if (precio == null) {
        break missingId;
      }

      id = R.id.precio2;
      TextInputEditText precio2 = ViewBindings.findChildViewById(rootView, id);
      if (precio2 == null) {
        break missingId;
      }

      id = R.id.precio3;
      TextInputEditText precio3 = ViewBindings.findChildViewById(rootView, id);
      if (precio3 == null) {
        break missingId;
      }

      id = R.id.precio4;
      TextInputEditText precio4 = ViewBindings.findChildViewById(rootView, id);
      if (precio4 == null) {
        break missingId;
      }

      id = R.id.precio5;
      TextInputEditText precio5 = ViewBindings.findChildViewById(rootView, id);
      if (precio5 == null) {
        break missingId;
      }

      id = R.id.precio6;
      TextInputEditText precio6 = ViewBindings.findChildViewById(rootView, id);
      if (precio6 == null) {
        break missingId;
      }

      id = R.id.precio7;
      TextInputEditText precio7 = ViewBindings.findChildViewById(rootView, id);
      if (precio7 == null) {
        break missingId;
      }

      id = R.id.proveedor;
      AutoCompleteTextView proveedor = ViewBindings.findChildViewById(rootView, id);
      if (proveedor == null) {
        break missingId;
      }

      id = R.id.quantity_umx;
      TextInputEditText quantityUmx = ViewBindings.findChildViewById(rootView, id);
      if (quantityUmx == null) {
        break missingId;
      }

      // The same null-check pattern as every other lookup; nothing about this id is treated
      // specially.
      id = R.id.rg532923;
      Switch rg532923 = ViewBindings.findChildViewById(rootView, id);
      if (rg532923 == null) {
        break missingId;
      }

      id = R.id.rv_adicionales;
      RecyclerView rvAdicionales = ViewBindings.findChildViewById(rootView, id);
      if (rvAdicionales == null) {
        break missingId;
      }

      id = R.id.rv_opcionales;
      RecyclerView rvOpcionales = ViewBindings.findChildViewById(rootView, id);
      if (rvOpcionales == null) {
        break missingId;
      }

      // The five ScrollView lookups run from 0 to 4. A layout missing several of them reports
      // scrollViewTab0's id before any later one.
      id = R.id.scrollViewTab0;
      ScrollView scrollViewTab0 = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewTab0 == null) {
        break missingId;
      }

      id = R.id.scrollViewTab1;
      ScrollView scrollViewTab1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewTab1 == null) {
        break missingId;
      }

      id = R.id.scrollViewTab2;
      ScrollView scrollViewTab2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewTab2 == null) {
        break missingId;
      }

      id = R.id.scrollViewTab3;
      ScrollView scrollViewTab3 = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewTab3 == null) {
        break missingId;
      }

      id = R.id.scrollViewTab4;
      ScrollView scrollViewTab4 = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewTab4 == null) {
        break missingId;
      }

      id = R.id.spromocion;
      TextInputEditText spromocion = ViewBindings.findChildViewById(rootView, id);
      if (spromocion == null) {
        break missingId;
      }

      id = R.id.stockMinimo;
      TextInputEditText stockMinimo = ViewBindings.findChildViewById(rootView, id);
      if (stockMinimo == null) {
        break missingId;
      }

      // Needs a SwitchMaterial, so replacing it with a plain Switch in the layout fails here with
      // ClassCastException.
      id = R.id.switchImprimirFechaEnvasado;
      SwitchMaterial switchImprimirFechaEnvasado = ViewBindings.findChildViewById(rootView, id);
      if (switchImprimirFechaEnvasado == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.textoPanel;
      TextInputEditText textoPanel = ViewBindings.findChildViewById(rootView, id);
      if (textoPanel == null) {
        break missingId;
      }

      // The TextInputLayout lookups begin here and run through tilUnitUMX. Any edit field whose
      // name sorts earlier has already been checked by this point.
      id = R.id.tilCantMaximaOpcionales;
      TextInputLayout tilCantMaximaOpcionales = ViewBindings.findChildViewById(rootView, id);
      if (tilCantMaximaOpcionales == null) {
        break missingId;
      }

      id = R.id.tilCantMinimaOpcionales;
      TextInputLayout tilCantMinimaOpcionales = ViewBindings.findChildViewById(rootView, id);
      if (tilCantMinimaOpcionales == null) {
        break missingId;
      }

      id = R.id.tilCantidadOpcionales;
      TextInputLayout tilCantidadOpcionales = ViewBindings.findChildViewById(rootView, id);
      if (tilCantidadOpcionales == null) {
        break missingId;
      }

      id = R.id.tilCodigo;
      TextInputLayout tilCodigo = ViewBindings.findChildViewById(rootView, id);
      if (tilCodigo == null) {
        break missingId;
      }

      id = R.id.tilCodigoBarras;
      TextInputLayout tilCodigoBarras = ViewBindings.findChildViewById(rootView, id);
      if (tilCodigoBarras == null) {
        break missingId;
      }

      id = R.id.tilCodigoBarras2;
      TextInputLayout tilCodigoBarras2 = ViewBindings.findChildViewById(rootView, id);
      if (tilCodigoBarras2 == null) {
        break missingId;
      }

      id = R.id.tilCodigoBarras3;
      TextInputLayout tilCodigoBarras3 = ViewBindings.findChildViewById(rootView, id);
      if (tilCodigoBarras3 == null) {
        break missingId;
      }

      id = R.id.tilCodigoBarras4;
      TextInputLayout tilCodigoBarras4 = ViewBindings.findChildViewById(rootView, id);
      if (tilCodigoBarras4 == null) {
        break missingId;
      }

      id = R.id.tilCodigoBarras5;
      TextInputLayout tilCodigoBarras5 = ViewBindings.findChildViewById(rootView, id);
      if (tilCodigoBarras5 == null) {
        break missingId;
      }

      id = R.id.tilCodigoProveedor;
      TextInputLayout tilCodigoProveedor = ViewBindings.findChildViewById(rootView, id);
      if (tilCodigoProveedor == null) {
        break missingId;
      }

      id = R.id.tilCosto;
      TextInputLayout tilCosto = ViewBindings.findChildViewById(rootView, id);
      if (tilCosto == null) {
        break missingId;
      }

      id = R.id.tilDiasConsumoPreferente;
      TextInputLayout tilDiasConsumoPreferente = ViewBindings.findChildViewById(rootView, id);
      if (tilDiasConsumoPreferente == null) {
        break missingId;
      }

      id = R.id.tilDiasStock;
      TextInputLayout tilDiasStock = ViewBindings.findChildViewById(rootView, id);
      if (tilDiasStock == null) {
        break missingId;
      }

      id = R.id.tilDiasVencimiento;
      TextInputLayout tilDiasVencimiento = ViewBindings.findChildViewById(rootView, id);
      if (tilDiasVencimiento == null) {
        break missingId;
      }

      id = R.id.tilFamilia;
      TextInputLayout tilFamilia = ViewBindings.findChildViewById(rootView, id);
      if (tilFamilia == null) {
        break missingId;
      }

      id = R.id.tilIVA;
      TextInputLayout tilIVA = ViewBindings.findChildViewById(rootView, id);
      if (tilIVA == null) {
        break missingId;
      }

      id = R.id.tilImpresora;
      TextInputLayout tilImpresora = ViewBindings.findChildViewById(rootView, id);
      if (tilImpresora == null) {
        break missingId;
      }

      id = R.id.tilImpresora2;
      TextInputLayout tilImpresora2 = ViewBindings.findChildViewById(rootView, id);
      if (tilImpresora2 == null) {
        break missingId;
      }

      id = R.id.tilImpuestoInterno;
      TextInputLayout tilImpuestoInterno = ViewBindings.findChildViewById(rootView, id);
      if (tilImpuestoInterno == null) {
        break missingId;
      }

      id = R.id.tilMargenGanancia;
      TextInputLayout tilMargenGanancia = ViewBindings.findChildViewById(rootView, id);
      if (tilMargenGanancia == null) {
        break missingId;
      }

      id = R.id.tilPrecio;
      TextInputLayout tilPrecio = ViewBindings.findChildViewById(rootView, id);
      if (tilPrecio == null) {
        break missingId;
      }

      id = R.id.tilPrecio2;
      TextInputLayout tilPrecio2 = ViewBindings.findChildViewById(rootView, id);
      if (tilPrecio2 == null) {
        break missingId;
      }

      id = R.id.tilPrecio3;
      TextInputLayout tilPrecio3 = ViewBindings.findChildViewById(rootView, id);
      if (tilPrecio3 == null) {
        break missingId;
      }

      id = R.id.tilPrecio4;
      TextInputLayout tilPrecio4 = ViewBindings.findChildViewById(rootView, id);
      if (tilPrecio4 == null) {
        break missingId;
      }

      id = R.id.tilPrecio5;
      TextInputLayout tilPrecio5 = ViewBindings.findChildViewById(rootView, id);
      if (tilPrecio5 == null) {
        break missingId;
      }

      id = R.id.tilPrecio6;
      TextInputLayout tilPrecio6 = ViewBindings.findChildViewById(rootView, id);
      if (tilPrecio6 == null) {
        break missingId;
      }

      id = R.id.tilPrecio7;
      TextInputLayout tilPrecio7 = ViewBindings.findChildViewById(rootView, id);
      if (tilPrecio7 == null) {
        break missingId;
      }

      id = R.id.tilProveedor;
      TextInputLayout tilProveedor = ViewBindings.findChildViewById(rootView, id);
      if (tilProveedor == null) {
        break missingId;
      }

      id = R.id.tilQuantityUMX;
      TextInputLayout tilQuantityUMX = ViewBindings.findChildViewById(rootView, id);
      if (tilQuantityUMX == null) {
        break missingId;
      }

      id = R.id.tilSpromocion;
      TextInputLayout tilSpromocion = ViewBindings.findChildViewById(rootView, id);
      if (tilSpromocion == null) {
        break missingId;
      }

      id = R.id.tilStockMinimo;
      TextInputLayout tilStockMinimo = ViewBindings.findChildViewById(rootView, id);
      if (tilStockMinimo == null) {
        break missingId;
      }

      id = R.id.tilTextoPanel;
      TextInputLayout tilTextoPanel = ViewBindings.findChildViewById(rootView, id);
      if (tilTextoPanel == null) {
        break missingId;
      }

      id = R.id.tilTipoProducto;
      TextInputLayout tilTipoProducto = ViewBindings.findChildViewById(rootView, id);
      if (tilTipoProducto == null) {
        break missingId;
      }

      id = R.id.tilTopeDescuento;
      TextInputLayout tilTopeDescuento = ViewBindings.findChildViewById(rootView, id);
      if (tilTopeDescuento == null) {
        break missingId;
      }

      id = R.id.tilUnitUMX;
      TextInputLayout tilUnitUMX = ViewBindings.findChildViewById(rootView, id);
      if (tilUnitUMX == null) {
        break missingId;
      }

      id = R.id.tipo;
      AutoCompleteTextView tipo = ViewBindings.findChildViewById(rootView, id);
      if (tipo == null) {
        break missingId;
      }

      id = R.id.topeDescuento;
      TextInputEditText topeDescuento = ViewBindings.findChildViewById(rootView, id);
      if (topeDescuento == null) {
        break missingId;
      }

      id = R.id.tvSeleccionar;
      TextView tvSeleccionar = ViewBindings.findChildViewById(rootView, id);
      if (tvSeleccionar == null) {
        break missingId;
      }

      // Last lookup. If it succeeds, every required id has been found and control falls through to
      // the return.
      id = R.id.units_umx;
      AutoCompleteTextView unitsUmx = ViewBindings.findChildViewById(rootView, id);
      if (unitsUmx == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. The cast to FrameLayout is the final
      // check, and the arguments follow the constructor's parameter order one to one.
      return new FragmentNuevoProductoBinding((FrameLayout) rootView, activo, buttonAdicionales,
          buttonBarCode1, buttonBarCode2, buttonBarCode3, buttonBarCode4, buttonBarCode5,
          buttonOpcionales, buttonSave, cantMaximaOpcionales, cantMinimaOpcionales,
          cantidadOpcionales, checkCantidadOpcionales, codigo, codigoBarras, codigoBarras2,
          codigoBarras3, codigoBarras4, codigoBarras5, codigoProveedor, costo,
          diasConsumoPreferente, diasStock, diasVencimiento, esFraccionado, familia, favorito,
          impresora, impresora2, impuestoInterno, iva, ivaExento, layoutEditar, layoutSeleccionar,
          linearLayout, linearLayout2, linearLayoutRecyclerviewAdicionales,
          linearLayoutRecyclerviewOpcionales, margenGanancia, menuButton, mostrarEnKiosco, nombre,
          oferta, precio, precio2, precio3, precio4, precio5, precio6, precio7, proveedor,
          quantityUmx, rg532923, rvAdicionales, rvOpcionales, scrollViewTab0, scrollViewTab1,
          scrollViewTab2, scrollViewTab3, scrollViewTab4, spromocion, stockMinimo,
          switchImprimirFechaEnvasado, tabs, textoPanel, tilCantMaximaOpcionales,
          tilCantMinimaOpcionales, tilCantidadOpcionales, tilCodigo, tilCodigoBarras,
          tilCodigoBarras2, tilCodigoBarras3, tilCodigoBarras4, tilCodigoBarras5,
          tilCodigoProveedor, tilCosto, tilDiasConsumoPreferente, tilDiasStock, tilDiasVencimiento,
          tilFamilia, tilIVA, tilImpresora, tilImpresora2, tilImpuestoInterno, tilMargenGanancia,
          tilPrecio, tilPrecio2, tilPrecio3, tilPrecio4, tilPrecio5, tilPrecio6, tilPrecio7,
          tilProveedor, tilQuantityUMX, tilSpromocion, tilStockMinimo, tilTextoPanel,
          tilTipoProducto, tilTopeDescuento, tilUnitUMX, tipo, topeDescuento, tvSeleccionar,
          unitsUmx);
    }
    // Reached only through a break, with id holding the lookup that failed. getResourceName turns
    // the numeric id into package:type/entry form, so the message names the layout id, for example
    // ending in id/tilPrecio3 when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never hold a partly filled object. The
    // message is the only place the failing id is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
