/*
 * Gives typed access to the views of the fragment_cobro_generico_simple layout through final
 * fields, filled once when the binding is built. Callers either call inflate, which inflates the
 * layout, optionally attaches it and hands the root to bind, or call bind on a view they already
 * inflated. bind looks up each id under the root. Views marked @Nullable may be absent and are
 * stored as null, while an absent @NonNull view aborts with a NullPointerException naming that
 * view's resource. The root must be a CoordinatorLayout, because bind casts it.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentCobroGenericoSimpleBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is cast from the View given to bind, so a root of another class throws
   * ClassCastException there.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @Nullable
  public final AutoCompleteTextView autocompleteCuotasCuotas;

  @Nullable
  public final AutoCompleteTextView autocompleteTarjetaCuotas;

  @NonNull
  public final MaterialButton btnAceptar;

  @NonNull
  public final MaterialButton btnAceptarReferencia;

  @NonNull
  public final MaterialButton btnCancelar;

  @NonNull
  public final MaterialButton btnCancelarReferencia;

  @Nullable
  public final MaterialCardView cardInfoCuotas;

  @Nullable
  public final LinearLayout cardRV;

  @NonNull
  public final TextInputEditText etReferencia;

  @NonNull
  public final LinearLayout layoutCobrar;

  @Nullable
  public final LinearLayout layoutHeaderCobro;

  @Nullable
  public final LinearLayout layoutMedioCuotas;

  @Nullable
  public final LinearLayout layoutMedioSimple;

  @NonNull
  public final LinearLayout layoutReferencia;

  @NonNull
  public final LinearLayout layoutSeleccionar;

  @Nullable
  public final LinearLayout linearLayoutBotonesCobrar;

  @NonNull
  public final LinearLayout linearSaldo;

  /**
   * Binding of the included numpad, built by NumpadSimpleBinding.bind on the view found under this
   * id. It is null when that view is absent.
   */
  @Nullable
  public final NumpadSimpleBinding numpadContainer;

  @Nullable
  public final RecyclerView rvTarjetas;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextInputEditText textViewImporteRecibido;

  @NonNull
  public final TextView textViewVuelto;

  @Nullable
  public final TextInputLayout tilCuotasCuotas;

  @Nullable
  public final TextInputLayout tilTarjetaCuotas;

  @Nullable
  public final TextView tvInfoCuotas;

  @NonNull
  public final TextView tvSaldo;

  @NonNull
  public final TextView tvSeleccionado;

  @NonNull
  public final TextView tvTituloReferencia;

  /**
   * Takes the views in the same order bind passes them. Because several parameters share a type,
   * swapping two of them would still compile but would put views in the wrong fields.
   */
  private FragmentCobroGenericoSimpleBinding(@NonNull CoordinatorLayout rootView,
      @Nullable AutoCompleteTextView autocompleteCuotasCuotas,
      @Nullable AutoCompleteTextView autocompleteTarjetaCuotas, @NonNull MaterialButton btnAceptar,
      @NonNull MaterialButton btnAceptarReferencia, @NonNull MaterialButton btnCancelar,
      @NonNull MaterialButton btnCancelarReferencia, @Nullable MaterialCardView cardInfoCuotas,
      @Nullable LinearLayout cardRV, @NonNull TextInputEditText etReferencia,
      @NonNull LinearLayout layoutCobrar, @Nullable LinearLayout layoutHeaderCobro,
      @Nullable LinearLayout layoutMedioCuotas, @Nullable LinearLayout layoutMedioSimple,
      @NonNull LinearLayout layoutReferencia, @NonNull LinearLayout layoutSeleccionar,
      @Nullable LinearLayout linearLayoutBotonesCobrar, @NonNull LinearLayout linearSaldo,
      @Nullable NumpadSimpleBinding numpadContainer, @Nullable RecyclerView rvTarjetas,
      @NonNull TextView textView3, @NonNull TextInputEditText textViewImporteRecibido,
      @NonNull TextView textViewVuelto, @Nullable TextInputLayout tilCuotasCuotas,
      @Nullable TextInputLayout tilTarjetaCuotas, @Nullable TextView tvInfoCuotas,
      @NonNull TextView tvSaldo, @NonNull TextView tvSeleccionado,
      @NonNull TextView tvTituloReferencia) {
    this.rootView = rootView;
    this.autocompleteCuotasCuotas = autocompleteCuotasCuotas;
    this.autocompleteTarjetaCuotas = autocompleteTarjetaCuotas;
    this.btnAceptar = btnAceptar;
    this.btnAceptarReferencia = btnAceptarReferencia;
    this.btnCancelar = btnCancelar;
    this.btnCancelarReferencia = btnCancelarReferencia;
    this.cardInfoCuotas = cardInfoCuotas;
    this.cardRV = cardRV;
    this.etReferencia = etReferencia;
    this.layoutCobrar = layoutCobrar;
    this.layoutHeaderCobro = layoutHeaderCobro;
    this.layoutMedioCuotas = layoutMedioCuotas;
    this.layoutMedioSimple = layoutMedioSimple;
    this.layoutReferencia = layoutReferencia;
    this.layoutSeleccionar = layoutSeleccionar;
    this.linearLayoutBotonesCobrar = linearLayoutBotonesCobrar;
    this.linearSaldo = linearSaldo;
    this.numpadContainer = numpadContainer;
    this.rvTarjetas = rvTarjetas;
    this.textView3 = textView3;
    this.textViewImporteRecibido = textViewImporteRecibido;
    this.textViewVuelto = textViewVuelto;
    this.tilCuotasCuotas = tilCuotasCuotas;
    this.tilTarjetaCuotas = tilTarjetaCuotas;
    this.tvInfoCuotas = tvInfoCuotas;
    this.tvSaldo = tvSaldo;
    this.tvSeleccionado = tvSeleccionado;
    this.tvTituloReferencia = tvTituloReferencia;
  }

  /**
   * Returns the root that was passed to bind, which is the inflated layout's top view and not the
   * parent it may have been attached to.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the caller must add the root to a container
   * itself.
   */
  @NonNull
  public static FragmentCobroGenericoSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCobroGenericoSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view afterwards if asked. Passing the
    // parent still lets the inflater build layout params for the root, and bind receives the
    // layout's root instead of the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.fragment_cobro_generico_simple, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCobroGenericoSimpleBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id still in "id".
    int id;
    // Labeled block: each failed required lookup breaks out with id still holding that view's id.
    // The return at the end is reached only when every required view was found.
    missingId: {
      // Optional lookups have no null check, so an absent view is simply passed on as null.
      id = R.id.autocompleteCuotasCuotas;
      AutoCompleteTextView autocompleteCuotasCuotas = ViewBindings.findChildViewById(rootView, id);

      id = R.id.autocompleteTarjetaCuotas;
      AutoCompleteTextView autocompleteTarjetaCuotas = ViewBindings.findChildViewById(rootView, id);

      // First required view. From here on, a null result stops the lookups and skips every view
      // after it.
      id = R.id.btnAceptar;
      MaterialButton btnAceptar = ViewBindings.findChildViewById(rootView, id);
      if (btnAceptar == null) {
        break missingId;
      }

      id = R.id.btnAceptarReferencia;
      MaterialButton btnAceptarReferencia = ViewBindings.findChildViewById(rootView, id);
      if (btnAceptarReferencia == null) {
        break missingId;
      }

      id = R.id.btnCancelar;
      MaterialButton btnCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelar == null) {
        break missingId;
      }

      id = R.id.btnCancelarReferencia;
      MaterialButton btnCancelarReferencia = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelarReferencia == null) {
        break missingId;
      }

      id = R.id.cardInfoCuotas;
      MaterialCardView cardInfoCuotas = ViewBindings.findChildViewById(rootView, id);

      id = R.id.cardRV;
      LinearLayout cardRV = ViewBindings.findChildViewById(rootView, id);

      id = R.id.etReferencia;
      TextInputEditText etReferencia = ViewBindings.findChildViewById(rootView, id);
      if (etReferencia == null) {
        break missingId;
      }

      id = R.id.layoutCobrar;
      LinearLayout layoutCobrar = ViewBindings.findChildViewById(rootView, id);
      if (layoutCobrar == null) {
        break missingId;
      }

      id = R.id.layoutHeaderCobro;
      LinearLayout layoutHeaderCobro = ViewBindings.findChildViewById(rootView, id);

      id = R.id.layoutMedioCuotas;
      LinearLayout layoutMedioCuotas = ViewBindings.findChildViewById(rootView, id);

      id = R.id.layoutMedioSimple;
      LinearLayout layoutMedioSimple = ViewBindings.findChildViewById(rootView, id);

      id = R.id.layoutReferencia;
      LinearLayout layoutReferencia = ViewBindings.findChildViewById(rootView, id);
      if (layoutReferencia == null) {
        break missingId;
      }

      id = R.id.layoutSeleccionar;
      LinearLayout layoutSeleccionar = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeleccionar == null) {
        break missingId;
      }

      id = R.id.linearLayoutBotonesCobrar;
      LinearLayout linearLayoutBotonesCobrar = ViewBindings.findChildViewById(rootView, id);

      id = R.id.linearSaldo;
      LinearLayout linearSaldo = ViewBindings.findChildViewById(rootView, id);
      if (linearSaldo == null) {
        break missingId;
      }

      id = R.id.numpadContainer;
      // Fetched as a plain View because it is not stored directly; it is handed to
      // NumpadSimpleBinding.bind, which does its own lookups inside it.
      View numpadContainer = ViewBindings.findChildViewById(rootView, id);
      NumpadSimpleBinding binding_numpadContainer;
      if (numpadContainer != null) {
        binding_numpadContainer = NumpadSimpleBinding.bind(numpadContainer);
      } else {
        binding_numpadContainer = null;
      }

      id = R.id.rvTarjetas;
      RecyclerView rvTarjetas = ViewBindings.findChildViewById(rootView, id);

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textViewImporteRecibido;
      TextInputEditText textViewImporteRecibido = ViewBindings.findChildViewById(rootView, id);
      if (textViewImporteRecibido == null) {
        break missingId;
      }

      id = R.id.textViewVuelto;
      TextView textViewVuelto = ViewBindings.findChildViewById(rootView, id);
      if (textViewVuelto == null) {
        break missingId;
      }

      id = R.id.tilCuotasCuotas;
      TextInputLayout tilCuotasCuotas = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tilTarjetaCuotas;
      TextInputLayout tilTarjetaCuotas = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tvInfoCuotas;
      TextView tvInfoCuotas = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tvSaldo;
      TextView tvSaldo = ViewBindings.findChildViewById(rootView, id);
      if (tvSaldo == null) {
        break missingId;
      }

      id = R.id.tvSeleccionado;
      TextView tvSeleccionado = ViewBindings.findChildViewById(rootView, id);
      if (tvSeleccionado == null) {
        break missingId;
      }

      id = R.id.tvTituloReferencia;
      TextView tvTituloReferencia = ViewBindings.findChildViewById(rootView, id);
      if (tvTituloReferencia == null) {
        break missingId;
      }

      // The cast is made only here, after all lookups, so a root of the wrong class fails with
      // ClassCastException rather than the missing-view message.
      return new FragmentCobroGenericoSimpleBinding((CoordinatorLayout) rootView,
          autocompleteCuotasCuotas, autocompleteTarjetaCuotas, btnAceptar, btnAceptarReferencia,
          btnCancelar, btnCancelarReferencia, cardInfoCuotas, cardRV, etReferencia, layoutCobrar,
          layoutHeaderCobro, layoutMedioCuotas, layoutMedioSimple, layoutReferencia,
          layoutSeleccionar, linearLayoutBotonesCobrar, linearSaldo, binding_numpadContainer,
          rvTarjetas, textView3, textViewImporteRecibido, textViewVuelto, tilCuotasCuotas,
          tilTarjetaCuotas, tvInfoCuotas, tvSaldo, tvSeleccionado, tvTituloReferencia);
    }
    // Turns the numeric id into a readable resource name of the form package:id/entry, so if
    // btnAceptar were absent the message would end in id/btnAceptar.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a partly filled binding, so callers never receive null in a
    // @NonNull field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
