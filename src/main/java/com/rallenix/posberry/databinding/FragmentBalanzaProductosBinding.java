/*
 * Builds a typed holder for the views of the fragment_balanza_productos layout, so callers reach
 * each view through a final field instead of repeated id lookups. The inflate overloads inflate
 * the layout and hand its root to bind. bind looks up every required child in a fixed order and
 * calls the private constructor only when all of them were found. If any lookup comes back null,
 * bind stops at that view and throws a NullPointerException carrying the resource name of its id.
 * A nested layout reached through the include view is wrapped in its own ContentClientesBinding
 * and stored as a single field.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.ButtonSound;
import com.rallenix.posberry.componentes.ImageButtonSound;
import com.rallenix.posberry.componentes.MaterialCardViewSound;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentBalanzaProductosBinding implements ViewBinding {
  /**
   * Top-level view the binding was built from, kept private and exposed only through getRoot so
   * the whole tree is reached from one handle. Because bind casts its argument to FrameLayout,
   * this is always a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnAplicar;

  @NonNull
  public final ButtonSound btnClear;

  @NonNull
  public final MaterialButton buttonEnviar;

  @NonNull
  public final MaterialButton buttonEnviarBalanza;

  @NonNull
  public final ImageButtonSound buttonFilter;

  @NonNull
  public final MaterialCardViewSound cardBalanza;

  @NonNull
  public final MaterialCardViewSound cardEtiquetas;

  @NonNull
  public final MaterialCardViewSound cardFiltros;

  @NonNull
  public final CheckBox checkDias;

  @NonNull
  public final CheckBox checkFamilia;

  @NonNull
  public final CheckBox checkHoras;

  @NonNull
  public final CheckBox checkListaPrecios;

  @NonNull
  public final CheckBox checkProveedor;

  @NonNull
  public final CheckBox checkSinVentas;

  @NonNull
  public final CheckBox checkSoloActivos;

  @NonNull
  public final CheckBox checkSoloFaltantes;

  @NonNull
  public final CheckBox checkSoloFraccionables;

  @NonNull
  public final CheckBox checkSoloOfertas;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final TextInputEditText etHoras;

  @NonNull
  public final TextInputEditText etNumeroDias;

  @NonNull
  public final TextInputEditText etVentas;

  /**
   * Holds a nested binding rather than a view. bind finds the view with id include and passes it
   * to ContentClientesBinding.bind, so the nested layout's views are reached as fields of include,
   * not as fields of this class.
   */
  @NonNull
  public final ContentClientesBinding include;

  @NonNull
  public final TextView labelDias;

  @NonNull
  public final TextView labelHoras;

  @NonNull
  public final TextView labelVentas;

  @NonNull
  public final LinearLayout layoutBalanza;

  @NonNull
  public final LinearLayout layoutBuscar;

  @NonNull
  public final LinearLayout layoutEtiquetas;

  @NonNull
  public final LinearLayout layoutFiltros;

  @NonNull
  public final ConstraintLayout layoutProductos;

  @NonNull
  public final LinearLayout layoutTab;

  @NonNull
  public final RecyclerView recyclerBalanzas;

  @NonNull
  public final AutoCompleteTextView spinnerCon;

  @NonNull
  public final AutoCompleteTextView spinnerDias;

  @NonNull
  public final AutoCompleteTextView spinnerFamilias;

  /**
   * Unlike the AutoCompleteTextView fields beside it, this one is a plain Spinner. bind assigns
   * the found view to this type, so the view under spinnerFiltro must be a Spinner or a subclass,
   * or the assignment fails with ClassCastException.
   */
  @NonNull
  public final Spinner spinnerFiltro;

  @NonNull
  public final AutoCompleteTextView spinnerFormato;

  @NonNull
  public final AutoCompleteTextView spinnerImpresora;

  @NonNull
  public final AutoCompleteTextView spinnerPrecios;

  @NonNull
  public final AutoCompleteTextView spinnerProveedores;

  @NonNull
  public final SwitchMaterial switchEnviarConfiguracion;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final TextInputLayout tilCon;

  @NonNull
  public final TextInputLayout tilDias;

  @NonNull
  public final TextInputLayout tilFamilia;

  @NonNull
  public final TextInputLayout tilFormato;

  @NonNull
  public final TextInputLayout tilHoras;

  @NonNull
  public final TextInputLayout tilImpresora;

  @NonNull
  public final TextInputLayout tilNumeroDias;

  @NonNull
  public final TextInputLayout tilPrecios;

  @NonNull
  public final TextInputLayout tilProveedores;

  @NonNull
  public final TextInputLayout tilVentas;

  /**
   * The last two fields are plain EditText rather than TextInputEditText, and bind looks them up
   * last, so they are checked only after every other view was found.
   */
  @NonNull
  public final EditText nproductosGanchos;

  @NonNull
  public final EditText nproductosEtiblanca;

  /**
   * Private so that instances come only from bind, which guarantees every argument is non-null.
   * The parameter order matches the argument list at the end of bind. Many neighbouring parameters
   * share a type, such as the ten CheckBox and eleven TextInputLayout ones, so swapping two of
   * them would still compile but would wire the wrong views to the fields.
   */
  private FragmentBalanzaProductosBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnAplicar, @NonNull ButtonSound btnClear,
      @NonNull MaterialButton buttonEnviar, @NonNull MaterialButton buttonEnviarBalanza,
      @NonNull ImageButtonSound buttonFilter, @NonNull MaterialCardViewSound cardBalanza,
      @NonNull MaterialCardViewSound cardEtiquetas, @NonNull MaterialCardViewSound cardFiltros,
      @NonNull CheckBox checkDias, @NonNull CheckBox checkFamilia, @NonNull CheckBox checkHoras,
      @NonNull CheckBox checkListaPrecios, @NonNull CheckBox checkProveedor,
      @NonNull CheckBox checkSinVentas, @NonNull CheckBox checkSoloActivos,
      @NonNull CheckBox checkSoloFaltantes, @NonNull CheckBox checkSoloFraccionables,
      @NonNull CheckBox checkSoloOfertas, @NonNull ConstraintLayout constraintLayout,
      @NonNull TextInputEditText editText, @NonNull TextInputEditText etHoras,
      @NonNull TextInputEditText etNumeroDias, @NonNull TextInputEditText etVentas,
      @NonNull ContentClientesBinding include, @NonNull TextView labelDias,
      @NonNull TextView labelHoras, @NonNull TextView labelVentas,
      @NonNull LinearLayout layoutBalanza, @NonNull LinearLayout layoutBuscar,
      @NonNull LinearLayout layoutEtiquetas, @NonNull LinearLayout layoutFiltros,
      @NonNull ConstraintLayout layoutProductos, @NonNull LinearLayout layoutTab,
      @NonNull RecyclerView recyclerBalanzas, @NonNull AutoCompleteTextView spinnerCon,
      @NonNull AutoCompleteTextView spinnerDias, @NonNull AutoCompleteTextView spinnerFamilias,
      @NonNull Spinner spinnerFiltro, @NonNull AutoCompleteTextView spinnerFormato,
      @NonNull AutoCompleteTextView spinnerImpresora, @NonNull AutoCompleteTextView spinnerPrecios,
      @NonNull AutoCompleteTextView spinnerProveedores,
      @NonNull SwitchMaterial switchEnviarConfiguracion, @NonNull TabLayout tabLayout,
      @NonNull TextInputLayout textInputLayout, @NonNull TextInputLayout tilCon,
      @NonNull TextInputLayout tilDias, @NonNull TextInputLayout tilFamilia,
      @NonNull TextInputLayout tilFormato, @NonNull TextInputLayout tilHoras,
      @NonNull TextInputLayout tilImpresora, @NonNull TextInputLayout tilNumeroDias,
      @NonNull TextInputLayout tilPrecios, @NonNull TextInputLayout tilProveedores,
      @NonNull TextInputLayout tilVentas,
      @NonNull EditText nproductosGanchos,
      @NonNull EditText nproductosEtiblanca) {
    // Plain field-by-field copy with no checks or side effects; all validation happened in bind
    // before this runs.
    this.rootView = rootView;
    this.btnAplicar = btnAplicar;
    this.btnClear = btnClear;
    this.buttonEnviar = buttonEnviar;
    this.buttonEnviarBalanza = buttonEnviarBalanza;
    this.buttonFilter = buttonFilter;
    this.cardBalanza = cardBalanza;
    this.cardEtiquetas = cardEtiquetas;
    this.cardFiltros = cardFiltros;
    this.checkDias = checkDias;
    this.checkFamilia = checkFamilia;
    this.checkHoras = checkHoras;
    this.checkListaPrecios = checkListaPrecios;
    this.checkProveedor = checkProveedor;
    this.checkSinVentas = checkSinVentas;
    this.checkSoloActivos = checkSoloActivos;
    this.checkSoloFaltantes = checkSoloFaltantes;
    this.checkSoloFraccionables = checkSoloFraccionables;
    this.checkSoloOfertas = checkSoloOfertas;
    this.constraintLayout = constraintLayout;
    this.editText = editText;
    this.etHoras = etHoras;
    this.etNumeroDias = etNumeroDias;
    this.etVentas = etVentas;
    this.include = include;
    this.labelDias = labelDias;
    this.labelHoras = labelHoras;
    this.labelVentas = labelVentas;
    this.layoutBalanza = layoutBalanza;
    this.layoutBuscar = layoutBuscar;
    this.layoutEtiquetas = layoutEtiquetas;
    this.layoutFiltros = layoutFiltros;
    this.layoutProductos = layoutProductos;
    this.layoutTab = layoutTab;
    this.recyclerBalanzas = recyclerBalanzas;
    this.spinnerCon = spinnerCon;
    this.spinnerDias = spinnerDias;
    this.spinnerFamilias = spinnerFamilias;
    this.spinnerFiltro = spinnerFiltro;
    this.spinnerFormato = spinnerFormato;
    this.spinnerImpresora = spinnerImpresora;
    this.spinnerPrecios = spinnerPrecios;
    this.spinnerProveedores = spinnerProveedores;
    this.switchEnviarConfiguracion = switchEnviarConfiguracion;
    this.tabLayout = tabLayout;
    this.textInputLayout = textInputLayout;
    this.tilCon = tilCon;
    this.tilDias = tilDias;
    this.tilFamilia = tilFamilia;
    this.tilFormato = tilFormato;
    this.tilHoras = tilHoras;
    this.tilImpresora = tilImpresora;
    this.tilNumeroDias = tilNumeroDias;
    this.tilPrecios = tilPrecios;
    this.tilProveedores = tilProveedores;
    this.tilVentas = tilVentas;
    this.nproductosGanchos = nproductosGanchos;
    this.nproductosEtiblanca = nproductosEtiblanca;
  }

  /**
   * Fulfils ViewBinding.getRoot with the narrower FrameLayout return type, so callers get the
   * layout's top view without a cast; it is the same object bind received.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload that passes a null parent and false. The layout is inflated detached,
   * with no parent to build layout params for its root, and the caller attaches getRoot() itself.
   */
  @NonNull
  public static FragmentBalanzaProductosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly. A null parent with false gives the same result as the one-argument overload.
   */
  @NonNull
  public static FragmentBalanzaProductosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here even when the caller asked to attach. With attachToRoot true,
    // LayoutInflater.inflate would return the parent instead of the inflated layout, and bind
    // needs the layout's own top view. Passing parent still lets the inflater build layout params
    // that suit that parent.
    View root = inflater.inflate(R.layout.fragment_balanza_productos, parent, false);
    // Attaching by hand after inflation gives the same end state as inflating with attachToRoot
    // true, while root still refers to the layout's own top view.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attachment happens before bind runs, so if bind throws for a missing view, root has already
    // been added to parent whenever attachToParent was true.
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds the expected ids, whether it came from inflate or was
   * inflated elsewhere. The argument itself must be a FrameLayout, since it is cast to one when
   * the binding is built.
   */
  @NonNull
  public static FragmentBalanzaProductosBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Labelled block that gives every failure a single exit. Each break missingId leaves the block
    // with id still set to the view that was not found, skipping the return and reaching the throw
    // below. The label and the later String variable can share a name because Java keeps labels in
    // a separate namespace.
    missingId: {
      id = R.id.btnAplicar;
      // findChildViewById searches the views below rootView for the id and returns null when none
      // matches. Its generic result is cast to the declared type on assignment, so a view of an
      // incompatible class under this id throws ClassCastException instead of returning null.
      MaterialButton btnAplicar = ViewBindings.findChildViewById(rootView, id);
      if (btnAplicar == null) {
        // Stopping at the first miss means later ids are never looked up. For example, if
        // checkHoras is absent, the checks from btnAplicar through checkFamilia have passed and id
        // equals R.id.checkHoras on exit. The error then names only checkHoras, even if other
        // views are missing too.
        break missingId;
      }

      id = R.id.btnClear;
      ButtonSound btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.buttonEnviar;
      MaterialButton buttonEnviar = ViewBindings.findChildViewById(rootView, id);
      if (buttonEnviar == null) {
        break missingId;
      }

      id = R.id.buttonEnviarBalanza;
      MaterialButton buttonEnviarBalanza = ViewBindings.findChildViewById(rootView, id);
      if (buttonEnviarBalanza == null) {
        break missingId;
      }

      id = R.id.buttonFilter;
      ImageButtonSound buttonFilter = ViewBindings.findChildViewById(rootView, id);
      if (buttonFilter == null) {
        break missingId;
      }

      id = R.id.cardBalanza;
      MaterialCardViewSound cardBalanza = ViewBindings.findChildViewById(rootView, id);
      if (cardBalanza == null) {
        break missingId;
      }

      id = R.id.cardEtiquetas;
      MaterialCardViewSound cardEtiquetas = ViewBindings.findChildViewById(rootView, id);
      if (cardEtiquetas == null) {
        break missingId;
      }

      id = R.id.cardFiltros;
      MaterialCardViewSound cardFiltros = ViewBindings.findChildViewById(rootView, id);
      if (cardFiltros == null) {
        break missingId;
      }

      id = R.id.checkDias;
      CheckBox checkDias = ViewBindings.findChildViewById(rootView, id);
      if (checkDias == null) {
        break missingId;
      }

      id = R.id.checkFamilia;
      CheckBox checkFamilia = ViewBindings.findChildViewById(rootView, id);
      if (checkFamilia == null) {
        break missingId;
      }

      id = R.id.checkHoras;
      CheckBox checkHoras = ViewBindings.findChildViewById(rootView, id);
      if (checkHoras == null) {
        break missingId;
      }

      id = R.id.checkListaPrecios;
      CheckBox checkListaPrecios = ViewBindings.findChildViewById(rootView, id);
      if (checkListaPrecios == null) {
        break missingId;
      }

      id = R.id.checkProveedor;
      CheckBox checkProveedor = ViewBindings.findChildViewById(rootView, id);
      if (checkProveedor == null) {
        break missingId;
      }

      id = R.id.checkSinVentas;
      CheckBox checkSinVentas = ViewBindings.findChildViewById(rootView, id);
      if (checkSinVentas == null) {
        break missingId;
      }

      id = R.id.checkSoloActivos;
      CheckBox checkSoloActivos = ViewBindings.findChildViewById(rootView, id);
      if (checkSoloActivos == null) {
        break missingId;
      }

      id = R.id.checkSoloFaltantes;
      CheckBox checkSoloFaltantes = ViewBindings.findChildViewById(rootView, id);
      if (checkSoloFaltantes == null) {
        break missingId;
      }

      id = R.id.checkSoloFraccionables;
      CheckBox checkSoloFraccionables = ViewBindings.findChildViewById(rootView, id);
      if (checkSoloFraccionables == null) {
        break missingId;
      }

      id = R.id.checkSoloOfertas;
      CheckBox checkSoloOfertas = ViewBindings.findChildViewById(rootView, id);
      if (checkSoloOfertas == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.editText;
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.etHoras;
      TextInputEditText etHoras = ViewBindings.findChildViewById(rootView, id);
      if (etHoras == null) {
        break missingId;
      }

      id = R.id.etNumeroDias;
      TextInputEditText etNumeroDias = ViewBindings.findChildViewById(rootView, id);
      if (etNumeroDias == null) {
        break missingId;
      }

      id = R.id.etVentas;
      TextInputEditText etVentas = ViewBindings.findChildViewById(rootView, id);
      if (etVentas == null) {
        break missingId;
      }

      id = R.id.include;
      // Kept as a plain View because it is only handed on to ContentClientesBinding.bind; its
      // presence is checked here like every other view before the nested binding is built.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The nested binding is created in the middle of the lookup sequence. If
      // ContentClientesBinding.bind throws, that exception leaves this method before labelDias and
      // the later views are checked, and it is not turned into this method's own message.
      ContentClientesBinding binding_include = ContentClientesBinding.bind(include);

      id = R.id.labelDias;
      TextView labelDias = ViewBindings.findChildViewById(rootView, id);
      if (labelDias == null) {
        break missingId;
      }

      id = R.id.labelHoras;
      TextView labelHoras = ViewBindings.findChildViewById(rootView, id);
      if (labelHoras == null) {
        break missingId;
      }

      id = R.id.labelVentas;
      TextView labelVentas = ViewBindings.findChildViewById(rootView, id);
      if (labelVentas == null) {
        break missingId;
      }

      id = R.id.layoutBalanza;
      LinearLayout layoutBalanza = ViewBindings.findChildViewById(rootView, id);
      if (layoutBalanza == null) {
        break missingId;
      }

      id = R.id.layoutBuscar;
      LinearLayout layoutBuscar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBuscar == null) {
        break missingId;
      }

      id = R.id.layoutEtiquetas;
      LinearLayout layoutEtiquetas = ViewBindings.findChildViewById(rootView, id);
      if (layoutEtiquetas == null) {
        break missingId;
      }

      id = R.id.layoutFiltros;
      LinearLayout layoutFiltros = ViewBindings.findChildViewById(rootView, id);
      if (layoutFiltros == null) {
        break missingId;
      }

      id = R.id.layoutProductos;
      ConstraintLayout layoutProductos = ViewBindings.findChildViewById(rootView, id);
      if (layoutProductos == null) {
        break missingId;
      }

      id = R.id.layoutTab;
      LinearLayout layoutTab = ViewBindings.findChildViewById(rootView, id);
      if (layoutTab == null) {
        break missingId;
      }

      id = R.id.recyclerBalanzas;
      RecyclerView recyclerBalanzas = ViewBindings.findChildViewById(rootView, id);
      if (recyclerBalanzas == null) {
        break missingId;
      }

      id = R.id.spinnerCon;
      AutoCompleteTextView spinnerCon = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCon == null) {
        break missingId;
      }

      id = R.id.spinnerDias;
      AutoCompleteTextView spinnerDias = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDias == null) {
        break missingId;
      }

      id = R.id.spinnerFamilias;
      AutoCompleteTextView spinnerFamilias = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFamilias == null) {
        break missingId;
      }

      id = R.id.spinnerFiltro;
      Spinner spinnerFiltro = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFiltro == null) {
        break missingId;
      }

      id = R.id.spinnerFormato;
      AutoCompleteTextView spinnerFormato = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFormato == null) {
        break missingId;
      }

      id = R.id.spinnerImpresora;
      AutoCompleteTextView spinnerImpresora = ViewBindings.findChildViewById(rootView, id);
      if (spinnerImpresora == null) {
        break missingId;
      }

      id = R.id.spinnerPrecios;
      AutoCompleteTextView spinnerPrecios = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPrecios == null) {
        break missingId;
      }

      id = R.id.spinnerProveedores;
      AutoCompleteTextView spinnerProveedores = ViewBindings.findChildViewById(rootView, id);
      if (spinnerProveedores == null) {
        break missingId;
      }

      id = R.id.switchEnviarConfiguracion;
      SwitchMaterial switchEnviarConfiguracion = ViewBindings.findChildViewById(rootView, id);
      if (switchEnviarConfiguracion == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.tilCon;
      TextInputLayout tilCon = ViewBindings.findChildViewById(rootView, id);
      if (tilCon == null) {
        break missingId;
      }

      id = R.id.tilDias;
      TextInputLayout tilDias = ViewBindings.findChildViewById(rootView, id);
      if (tilDias == null) {
        break missingId;
      }

      id = R.id.tilFamilia;
      TextInputLayout tilFamilia = ViewBindings.findChildViewById(rootView, id);
      if (tilFamilia == null) {
        break missingId;
      }

      id = R.id.tilFormato;
      TextInputLayout tilFormato = ViewBindings.findChildViewById(rootView, id);
      if (tilFormato == null) {
        break missingId;
      }

      id = R.id.tilHoras;
      TextInputLayout tilHoras = ViewBindings.findChildViewById(rootView, id);
      if (tilHoras == null) {
        break missingId;
      }

      id = R.id.tilImpresora;
      TextInputLayout tilImpresora = ViewBindings.findChildViewById(rootView, id);
      if (tilImpresora == null) {
        break missingId;
      }

      id = R.id.tilNumeroDias;
      TextInputLayout tilNumeroDias = ViewBindings.findChildViewById(rootView, id);
      if (tilNumeroDias == null) {
        break missingId;
      }

      id = R.id.tilPrecios;
      TextInputLayout tilPrecios = ViewBindings.findChildViewById(rootView, id);
      if (tilPrecios == null) {
        break missingId;
      }

      id = R.id.tilProveedores;
      TextInputLayout tilProveedores = ViewBindings.findChildViewById(rootView, id);
      if (tilProveedores == null) {
        break missingId;
      }

      id = R.id.tilVentas;
      TextInputLayout tilVentas = ViewBindings.findChildViewById(rootView, id);
      if (tilVentas == null) {
        break missingId;
      }

      // Like every lookup in this block, these last two are required. A layout missing only one of
      // them still fails the whole bind, with id naming that view.
      id = R.id.nproductosGanchos;
      EditText nproductosGanchos = ViewBindings.findChildViewById(rootView, id);
      if (nproductosGanchos == null) {
        break missingId;
      }

      // Once this final check passes, every field the constructor needs has a non-null local
      // value, and control falls through to the return.
      id = R.id.nproductosEtiblanca;
      EditText nproductosEtiblanca = ViewBindings.findChildViewById(rootView, id);
      if (nproductosEtiblanca == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the layout's top view to be a
      // FrameLayout. The arguments follow the constructor's parameter order exactly, with
      // binding_include passed in the include position instead of the raw view.
      return new FragmentBalanzaProductosBinding((FrameLayout) rootView, btnAplicar, btnClear,
          buttonEnviar, buttonEnviarBalanza, buttonFilter, cardBalanza, cardEtiquetas, cardFiltros,
          checkDias, checkFamilia, checkHoras, checkListaPrecios, checkProveedor, checkSinVentas,
          checkSoloActivos, checkSoloFaltantes, checkSoloFraccionables, checkSoloOfertas,
          constraintLayout, editText, etHoras, etNumeroDias, etVentas, binding_include, labelDias,
          labelHoras, labelVentas, layoutBalanza, layoutBuscar, layoutEtiquetas, layoutFiltros,
          layoutProductos, layoutTab, recyclerBalanzas, spinnerCon, spinnerDias, spinnerFamilias,
          spinnerFiltro, spinnerFormato, spinnerImpresora, spinnerPrecios, spinnerProveedores,
          switchEnviarConfiguracion, tabLayout, textInputLayout, tilCon, tilDias, tilFamilia,
          tilFormato, tilHoras, tilImpresora, tilNumeroDias, tilPrecios, tilProveedores, tilVentas,
          nproductosGanchos, nproductosEtiblanca);
    }
    // getResourceName gives the full "package:type/entry" form, for example
    // "com.rallenix.posberry:id/btnAplicar". This lets the message name the view rather than a
    // raw integer. id always holds an R.id constant here, so the name can be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so id names the first view that was not found. A view that
    // exists under the right id but has the wrong class never reaches this line, because it fails
    // earlier with ClassCastException at its assignment.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
