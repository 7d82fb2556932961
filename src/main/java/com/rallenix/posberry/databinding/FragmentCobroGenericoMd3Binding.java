/*
 * Binds the fragment_cobro_generico_md3 layout, a CoordinatorLayout holding Material buttons, text
 * inputs, a card and several LinearLayouts, to typed fields. inflate builds the tree from that
 * layout and passes the root to bind; bind can also be called on a root inflated elsewhere. bind
 * looks up fifteen required children one by one and stops at the first missing ID, throwing with
 * that ID's resource name. The binding holds only final references and never changes after it is
 * built.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentCobroGenericoMd3Binding implements ViewBinding {
  /**
   * Private, reached through getRoot, which narrows the return type to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The four MaterialButton fields from here on are all required; the layout must declare each ID.
   */
  @NonNull
  public final MaterialButton btnAceptar;

  @NonNull
  public final MaterialButton btnAceptarReferencia;

  @NonNull
  public final MaterialButton btnCancelar;

  @NonNull
  public final MaterialButton btnCancelarReferencia;

  /**
   * Typed as TextInputEditText, the Material text field subclass of EditText.
   */
  @NonNull
  public final TextInputEditText etReferencia;

  @NonNull
  public final LinearLayout layoutCobrar;

  @NonNull
  public final LinearLayout layoutReferencia;

  /**
   * Declared as a MaterialCardView; code that treats this field as a ConstraintLayout, as the
   * other payment layout's binding does, will not compile against this class.
   */
  @NonNull
  public final MaterialCardView layoutSeleccionar;

  @NonNull
  public final LinearLayout linearLayoutBotonesCobrar;

  @NonNull
  public final LinearLayout linearSaldo;

  @NonNull
  public final TextView textView3;

  /**
   * A TextInputEditText despite the name, so its text is editable.
   */
  @NonNull
  public final TextInputEditText textViewImporteRecibido;

  @NonNull
  public final TextView tvSaldo;

  @NonNull
  public final TextView tvSeleccionado;

  @NonNull
  public final TextView tvTituloReferencia;

  /**
   * Only bind calls this, after every argument has passed its null check.
   */
  private FragmentCobroGenericoMd3Binding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnAceptar, @NonNull MaterialButton btnAceptarReferencia,
      @NonNull MaterialButton btnCancelar, @NonNull MaterialButton btnCancelarReferencia,
      @NonNull TextInputEditText etReferencia, @NonNull LinearLayout layoutCobrar,
      @NonNull LinearLayout layoutReferencia, @NonNull MaterialCardView layoutSeleccionar,
      @NonNull LinearLayout linearLayoutBotonesCobrar, @NonNull LinearLayout linearSaldo,
      @NonNull TextView textView3, @NonNull TextInputEditText textViewImporteRecibido,
      @NonNull TextView tvSaldo, @NonNull TextView tvSeleccionado,
      @NonNull TextView tvTituloReferencia) {
    this.rootView = rootView;
    this.btnAceptar = btnAceptar;
    this.btnAceptarReferencia = btnAceptarReferencia;
    this.btnCancelar = btnCancelar;
    this.btnCancelarReferencia = btnCancelarReferencia;
    this.etReferencia = etReferencia;
    this.layoutCobrar = layoutCobrar;
    this.layoutReferencia = layoutReferencia;
    this.layoutSeleccionar = layoutSeleccionar;
    this.linearLayoutBotonesCobrar = linearLayoutBotonesCobrar;
    this.linearSaldo = linearSaldo;
    this.textView3 = textView3;
    this.textViewImporteRecibido = textViewImporteRecibido;
    this.tvSaldo = tvSaldo;
    this.tvSeleccionado = tvSeleccionado;
    this.tvTituloReferencia = tvTituloReferencia;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCobroGenericoMd3Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root is built without layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCobroGenericoMd3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false at this call, so the inflater returns the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_cobro_generico_md3, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCobroGenericoMd3Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first null lookup breaks to the error path with id left on the failing ID; every later
    // view is skipped.
    missingId: {
      id = R.id.btnAceptar;
      // Returns null when no descendant of rootView has this ID; a view of a different class under
      // the ID throws ClassCastException on assignment.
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

      id = R.id.layoutReferencia;
      LinearLayout layoutReferencia = ViewBindings.findChildViewById(rootView, id);
      if (layoutReferencia == null) {
        break missingId;
      }

      id = R.id.layoutSeleccionar;
      MaterialCardView layoutSeleccionar = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeleccionar == null) {
        break missingId;
      }

      id = R.id.linearLayoutBotonesCobrar;
      LinearLayout linearLayoutBotonesCobrar = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutBotonesCobrar == null) {
        break missingId;
      }

      id = R.id.linearSaldo;
      LinearLayout linearSaldo = ViewBindings.findChildViewById(rootView, id);
      if (linearSaldo == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textViewImporteRecibido;
      // The ID is shared by name with the other payment layout but the target type differs here,
      // TextInputEditText rather than EditText.
      TextInputEditText textViewImporteRecibido = ViewBindings.findChildViewById(rootView, id);
      if (textViewImporteRecibido == null) {
        break missingId;
      }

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

      // Runs only after all fifteen lookups succeeded; the cast throws ClassCastException if the
      // root is not a CoordinatorLayout.
      return new FragmentCobroGenericoMd3Binding((CoordinatorLayout) rootView, btnAceptar,
          btnAceptarReferencia, btnCancelar, btnCancelarReferencia, etReferencia, layoutCobrar,
          layoutReferencia, layoutSeleccionar, linearLayoutBotonesCobrar, linearSaldo, textView3,
          textViewImporteRecibido, tvSaldo, tvSeleccionado, tvTituloReferencia);
    }
    // Maps the numeric ID back to its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
