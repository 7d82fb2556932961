/*
 * Gives typed references to the views of the fragment_nuevo_cliente layout: 39 views that bind
 * insists on, and 5 (layoutEditar, layoutSeleccionar, linearBottom, linearTop, tvSeleccionar) that
 * it accepts as null. Either inflate overload builds the tree and passes its root to bind. bind
 * looks up every id, throws a NullPointerException naming the first required id it cannot find,
 * and otherwise hands everything to the private constructor. The root is stored as a plain View
 * without a cast, so bind accepts any container type at the top of the layout. Callers read the
 * public final fields directly and must null-check only the five optional ones.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.ButtonSound;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentNuevoClienteBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Switch activo;

  @NonNull
  public final TextInputEditText adicional;

  @NonNull
  public final ButtonSound btnAutocompletar;

  @NonNull
  public final ButtonSound buttonSave;

  @NonNull
  public final TextInputEditText codigo;

  @NonNull
  public final AutoCompleteTextView condicionIVA;

  @NonNull
  public final TextInputEditText cuit;

  @NonNull
  public final TextInputEditText documento;

  @NonNull
  public final TextInputEditText domicilio;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final Switch favorito;

  /**
   * May be null: bind stores whatever the lookup returns for this id without checking it. Any code
   * that touches it must test for null first, or it risks a NullPointerException on layouts that
   * lack the view.
   */
  @Nullable
  public final ConstraintLayout layoutEditar;

  /**
   * Same rule as layoutEditar: it can be null on a successful bind, so callers have to check it
   * before use.
   */
  @Nullable
  public final ConstraintLayout layoutSeleccionar;

  @NonNull
  public final TextInputEditText limiteDeCredito;

  @NonNull
  public final TextInputEditText limiteDeDescuento;

  /**
   * Optional like the two layouts above; a layout without linearBottom still binds, and this field
   * is then null.
   */
  @Nullable
  public final LinearLayout linearBottom;

  /**
   * Optional; null whenever no descendant of the root has the linearTop id.
   */
  @Nullable
  public final LinearLayout linearTop;

  @NonNull
  public final AutoCompleteTextView listaDePrecios;

  @NonNull
  public final TextInputEditText localidad;

  @NonNull
  public final ButtonSound menuButton;

  @NonNull
  public final TextInputEditText nombreFantasia;

  @NonNull
  public final TextInputEditText porcentajeIIBB;

  @NonNull
  public final TextInputEditText razonSocial;

  @NonNull
  public final ScrollView scrollView3;

  @NonNull
  public final TextInputEditText telefono;

  @NonNull
  public final TextInputLayout tilAdicional;

  @NonNull
  public final TextInputLayout tilCodigo;

  @NonNull
  public final TextInputLayout tilCondicionIVA;

  @NonNull
  public final TextInputLayout tilCuit;

  @NonNull
  public final TextInputLayout tilDocumento;

  @NonNull
  public final TextInputLayout tilDomicilio;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilIIBB;

  @NonNull
  public final TextInputLayout tilLimiteDeCredito;

  @NonNull
  public final TextInputLayout tilLimiteDeDescuento;

  @NonNull
  public final TextInputLayout tilListaDePrecios;

  @NonNull
  public final TextInputLayout tilLocalidad;

  @NonNull
  public final TextInputLayout tilNombreFantasia;

  @NonNull
  public final TextInputLayout tilRazonSocial;

  @NonNull
  public final TextInputLayout tilTelefono;

  @NonNull
  public final TextInputLayout tiltipoDeCliente;

  @NonNull
  public final AutoCompleteTextView tipoDeCliente;

  /**
   * The only optional TextView; it is null when the layout has no tvSeleccionar, and it needs a
   * null check before its text is set.
   */
  @Nullable
  public final TextView tvSeleccionar;

  @NonNull
  public final Switch venderACredito;

  private FragmentNuevoClienteBinding(@NonNull View rootView, @NonNull Switch activo,
      @NonNull TextInputEditText adicional, @NonNull ButtonSound btnAutocompletar,
      @NonNull ButtonSound buttonSave, @NonNull TextInputEditText codigo,
      @NonNull AutoCompleteTextView condicionIVA, @NonNull TextInputEditText cuit,
      @NonNull TextInputEditText documento, @NonNull TextInputEditText domicilio,
      @NonNull TextInputEditText email, @NonNull Switch favorito,
      @Nullable ConstraintLayout layoutEditar, @Nullable ConstraintLayout layoutSeleccionar,
      @NonNull TextInputEditText limiteDeCredito, @NonNull TextInputEditText limiteDeDescuento,
      @Nullable LinearLayout linearBottom, @Nullable LinearLayout linearTop,
      @NonNull AutoCompleteTextView listaDePrecios, @NonNull TextInputEditText localidad,
      @NonNull ButtonSound menuButton, @NonNull TextInputEditText nombreFantasia,
      @NonNull TextInputEditText porcentajeIIBB, @NonNull TextInputEditText razonSocial,
      @NonNull ScrollView scrollView3, @NonNull TextInputEditText telefono,
      @NonNull TextInputLayout tilAdicional, @NonNull TextInputLayout tilCodigo,
      @NonNull TextInputLayout tilCondicionIVA, @NonNull TextInputLayout tilCuit,
      @NonNull TextInputLayout tilDocumento, @NonNull TextInputLayout tilDomicilio,
      @NonNull TextInputLayout tilEmail, @NonNull TextInputLayout tilIIBB,
      @NonNull TextInputLayout tilLimiteDeCredito, @NonNull TextInputLayout tilLimiteDeDescuento,
      @NonNull TextInputLayout tilListaDePrecios, @NonNull TextInputLayout tilLocalidad,
      @NonNull TextInputLayout tilNombreFantasia, @NonNull TextInputLayout tilRazonSocial,
      @NonNull TextInputLayout tilTelefono, @NonNull TextInputLayout tiltipoDeCliente,
      @NonNull AutoCompleteTextView tipoDeCliente, @Nullable TextView tvSeleccionar,
      @NonNull Switch venderACredito) {
    this.rootView = rootView;
    this.activo = activo;
    this.adicional = adicional;
    this.btnAutocompletar = btnAutocompletar;
    this.buttonSave = buttonSave;
    this.codigo = codigo;
    this.condicionIVA = condicionIVA;
    this.cuit = cuit;
    this.documento = documento;
    this.domicilio = domicilio;
    this.email = email;
    this.favorito = favorito;
    this.layoutEditar = layoutEditar;
    this.layoutSeleccionar = layoutSeleccionar;
    this.limiteDeCredito = limiteDeCredito;
    this.limiteDeDescuento = limiteDeDescuento;
    this.linearBottom = linearBottom;
    this.linearTop = linearTop;
    this.listaDePrecios = listaDePrecios;
    this.localidad = localidad;
    this.menuButton = menuButton;
    this.nombreFantasia = nombreFantasia;
    this.porcentajeIIBB = porcentajeIIBB;
    this.razonSocial = razonSocial;
    this.scrollView3 = scrollView3;
    this.telefono = telefono;
    this.tilAdicional = tilAdicional;
    this.tilCodigo = tilCodigo;
    this.tilCondicionIVA = tilCondicionIVA;
    this.tilCuit = tilCuit;
    this.tilDocumento = tilDocumento;
    this.tilDomicilio = tilDomicilio;
    this.tilEmail = tilEmail;
    this.tilIIBB = tilIIBB;
    this.tilLimiteDeCredito = tilLimiteDeCredito;
    this.tilLimiteDeDescuento = tilLimiteDeDescuento;
    this.tilListaDePrecios = tilListaDePrecios;
    this.tilLocalidad = tilLocalidad;
    this.tilNombreFantasia = tilNombreFantasia;
    this.tilRazonSocial = tilRazonSocial;
    this.tilTelefono = tilTelefono;
    this.tiltipoDeCliente = tiltipoDeCliente;
    this.tipoDeCliente = tipoDeCliente;
    this.tvSeleccionar = tvSeleccionar;
    this.venderACredito = venderACredito;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same root instance that bind received, on every call.
    return rootView;
  }

  @NonNull
  public static FragmentNuevoClienteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNuevoClienteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches the root itself, while passing parent still gives the
    // root layout params fitted to that container. With attachToParent true, parent must be
    // non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_nuevo_cliente, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing required view throws only after the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentNuevoClienteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing;
    // views that only exist in some layout variants may be null.
    int id;
    missingId: {
      // Required checks run in field order, and the exception reports only the first failure. For
      // example, with both cuit and email absent, the cuit lookup breaks out first and email is
      // never looked up.
      id = R.id.activo;
      Switch activo = ViewBindings.findChildViewById(rootView, id);
      if (activo == null) {
        break missingId;
      }

      id = R.id.adicional;
      TextInputEditText adicional = ViewBindings.findChildViewById(rootView, id);
      if (adicional == null) {
        break missingId;
      }

      id = R.id.btnAutocompletar;
      ButtonSound btnAutocompletar = ViewBindings.findChildViewById(rootView, id);
      if (btnAutocompletar == null) {
        break missingId;
      }

      // The resource id is button_save with an underscore while the field is buttonSave; renaming
      // the id in the layout without changing this line makes every bind fail here.
      id = R.id.button_save;
      ButtonSound buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.codigo;
      TextInputEditText codigo = ViewBindings.findChildViewById(rootView, id);
      if (codigo == null) {
        break missingId;
      }

      id = R.id.condicionIVA;
      AutoCompleteTextView condicionIVA = ViewBindings.findChildViewById(rootView, id);
      if (condicionIVA == null) {
        break missingId;
      }

      id = R.id.cuit;
      TextInputEditText cuit = ViewBindings.findChildViewById(rootView, id);
      if (cuit == null) {
        break missingId;
      }

      id = R.id.documento;
      TextInputEditText documento = ViewBindings.findChildViewById(rootView, id);
      if (documento == null) {
        break missingId;
      }

      id = R.id.domicilio;
      TextInputEditText domicilio = ViewBindings.findChildViewById(rootView, id);
      if (domicilio == null) {
        break missingId;
      }

      id = R.id.email;
      TextInputEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.favorito;
      Switch favorito = ViewBindings.findChildViewById(rootView, id);
      if (favorito == null) {
        break missingId;
      }

      // Looked up with the resource id directly instead of through id, so a missing view leaves id
      // untouched and can never be the one reported; id still holds R.id.favorito at this point.
      ConstraintLayout layoutEditar = ViewBindings.findChildViewById(rootView, R.id.layoutEditar);

      // Optional like the lookup above; the result is stored even when it is null.
      ConstraintLayout layoutSeleccionar = ViewBindings.findChildViewById(rootView, R.id.layoutSeleccionar);

      // id is reassigned before the next required check, so the R.id.favorito left over from
      // before the optional lookups never reaches the error message.
      id = R.id.limiteDeCredito;
      TextInputEditText limiteDeCredito = ViewBindings.findChildViewById(rootView, id);
      if (limiteDeCredito == null) {
        break missingId;
      }

      id = R.id.limiteDeDescuento;
      TextInputEditText limiteDeDescuento = ViewBindings.findChildViewById(rootView, id);
      if (limiteDeDescuento == null) {
        break missingId;
      }

      // Optional; neither a missing linearBottom nor a missing linearTop stops binding.
      LinearLayout linearBottom = ViewBindings.findChildViewById(rootView, R.id.linearBottom);

      LinearLayout linearTop = ViewBindings.findChildViewById(rootView, R.id.linearTop);

      id = R.id.listaDePrecios;
      AutoCompleteTextView listaDePrecios = ViewBindings.findChildViewById(rootView, id);
      if (listaDePrecios == null) {
        break missingId;
      }

      id = R.id.localidad;
      TextInputEditText localidad = ViewBindings.findChildViewById(rootView, id);
      if (localidad == null) {
        break missingId;
      }

      // Another underscored id, menu_button, bound to the camel-case field menuButton; the layout
      // id and this constant must change together.
      id = R.id.menu_button;
      ButtonSound menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.nombreFantasia;
      TextInputEditText nombreFantasia = ViewBindings.findChildViewById(rootView, id);
      if (nombreFantasia == null) {
        break missingId;
      }

      id = R.id.porcentajeIIBB;
      TextInputEditText porcentajeIIBB = ViewBindings.findChildViewById(rootView, id);
      if (porcentajeIIBB == null) {
        break missingId;
      }

      id = R.id.razonSocial;
      TextInputEditText razonSocial = ViewBindings.findChildViewById(rootView, id);
      if (razonSocial == null) {
        break missingId;
      }

      id = R.id.scrollView3;
      ScrollView scrollView3 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView3 == null) {
        break missingId;
      }

      id = R.id.telefono;
      TextInputEditText telefono = ViewBindings.findChildViewById(rootView, id);
      if (telefono == null) {
        break missingId;
      }

      // From here come the sixteen required TextInputLayout wrappers, checked in the same order as
      // their fields. Each one must exist even if its inner edit text was already found above.
      id = R.id.tilAdicional;
      TextInputLayout tilAdicional = ViewBindings.findChildViewById(rootView, id);
      if (tilAdicional == null) {
        break missingId;
      }

      id = R.id.tilCodigo;
      TextInputLayout tilCodigo = ViewBindings.findChildViewById(rootView, id);
      if (tilCodigo == null) {
        break missingId;
      }

      id = R.id.tilCondicionIVA;
      TextInputLayout tilCondicionIVA = ViewBindings.findChildViewById(rootView, id);
      if (tilCondicionIVA == null) {
        break missingId;
      }

      id = R.id.tilCuit;
      TextInputLayout tilCuit = ViewBindings.findChildViewById(rootView, id);
      if (tilCuit == null) {
        break missingId;
      }

      id = R.id.tilDocumento;
      TextInputLayout tilDocumento = ViewBindings.findChildViewById(rootView, id);
      if (tilDocumento == null) {
        break missingId;
      }

      id = R.id.tilDomicilio;
      TextInputLayout tilDomicilio = ViewBindings.findChildViewById(rootView, id);
      if (tilDomicilio == null) {
        break missingId;
      }

      id = R.id.tilEmail;
      TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.tilIIBB;
      TextInputLayout tilIIBB = ViewBindings.findChildViewById(rootView, id);
      if (tilIIBB == null) {
        break missingId;
      }

      id = R.id.tilLimiteDeCredito;
      TextInputLayout tilLimiteDeCredito = ViewBindings.findChildViewById(rootView, id);
      if (tilLimiteDeCredito == null) {
        break missingId;
      }

      id = R.id.tilLimiteDeDescuento;
      TextInputLayout tilLimiteDeDescuento = ViewBindings.findChildViewById(rootView, id);
      if (tilLimiteDeDescuento == null) {
        break missingId;
      }

      id = R.id.tilListaDePrecios;
      TextInputLayout tilListaDePrecios = ViewBindings.findChildViewById(rootView, id);
      if (tilListaDePrecios == null) {
        break missingId;
      }

      id = R.id.tilLocalidad;
      TextInputLayout tilLocalidad = ViewBindings.findChildViewById(rootView, id);
      if (tilLocalidad == null) {
        break missingId;
      }

      id = R.id.tilNombreFantasia;
      TextInputLayout tilNombreFantasia = ViewBindings.findChildViewById(rootView, id);
      if (tilNombreFantasia == null) {
        break missingId;
      }

      id = R.id.tilRazonSocial;
      TextInputLayout tilRazonSocial = ViewBindings.findChildViewById(rootView, id);
      if (tilRazonSocial == null) {
        break missingId;
      }

      id = R.id.tilTelefono;
      TextInputLayout tilTelefono = ViewBindings.findChildViewById(rootView, id);
      if (tilTelefono == null) {
        break missingId;
      }

      id = R.id.tiltipoDeCliente;
      TextInputLayout tiltipoDeCliente = ViewBindings.findChildViewById(rootView, id);
      if (tiltipoDeCliente == null) {
        break missingId;
      }

      id = R.id.tipoDeCliente;
      AutoCompleteTextView tipoDeCliente = ViewBindings.findChildViewById(rootView, id);
      if (tipoDeCliente == null) {
        break missingId;
      }

      // The last optional lookup sits between two required ones; its absence neither ends the
      // checks nor changes id.
      TextView tvSeleccionar = ViewBindings.findChildViewById(rootView, R.id.tvSeleccionar);

      // The final required check. If only venderACredito is missing, every earlier lookup has
      // succeeded and the message names this id.
      id = R.id.venderACredito;
      Switch venderACredito = ViewBindings.findChildViewById(rootView, id);
      if (venderACredito == null) {
        break missingId;
      }

      // rootView is passed on without a cast, so unlike a cast-based binding no ClassCastException
      // can occur once all the lookups succeed.
      return new FragmentNuevoClienteBinding(rootView, activo, adicional, btnAutocompletar,
          buttonSave, codigo, condicionIVA, cuit, documento, domicilio, email, favorito,
          layoutEditar, layoutSeleccionar, limiteDeCredito, limiteDeDescuento, linearBottom,
          linearTop, listaDePrecios, localidad, menuButton, nombreFantasia, porcentajeIIBB,
          razonSocial, scrollView3, telefono, tilAdicional, tilCodigo, tilCondicionIVA, tilCuit,
          tilDocumento, tilDomicilio, tilEmail, tilIIBB, tilLimiteDeCredito, tilLimiteDeDescuento,
          tilListaDePrecios, tilLocalidad, tilNombreFantasia, tilRazonSocial, tilTelefono,
          tiltipoDeCliente, tipoDeCliente, tvSeleccionar, venderACredito);
    }
    // Reached only through a break, so id is the failing required lookup; the result has the form
    // package:type/entry, for example com.rallenix.posberry:id/menu_button.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that does not match therefore fails here, when bind runs, before any field is read.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
