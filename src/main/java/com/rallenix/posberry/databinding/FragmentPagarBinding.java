/*
 * Gives typed access to the fragment_pagar layout: a root LinearLayout plus fifteen descendants.
 * These are four ButtonSound buttons, two Spinners, an EditText, several TextViews, a nested
 * LinearLayout and two plain Views. The inflate overloads build the tree and pass it to bind. bind
 * resolves every ID before the private constructor stores the references. Callers use the public
 * fields after construction, and nothing in the class changes afterwards.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.ButtonSound;

public final class FragmentPagarBinding implements ViewBinding {
  /**
   * The layout's top view. bind casts it to LinearLayout, so the layout's root must be that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonSound aceptar;

  @NonNull
  public final ButtonSound buttonCredito;

  @NonNull
  public final ButtonSound buttonEfectivo;

  @NonNull
  public final ButtonSound cancelar;

  @NonNull
  public final TextView cliente;

  /**
   * Typed as plain View, so the lookup accepts any view class under this ID; callers get only View
   * methods without casting.
   */
  @NonNull
  public final View divider5;

  @NonNull
  public final View divider6;

  @NonNull
  public final LinearLayout layoutTarjeta;

  /**
   * Bound as a Spinner, so callers work through its adapter and selection methods rather than text
   * APIs.
   */
  @NonNull
  public final Spinner spinnerCuotas;

  @NonNull
  public final Spinner spinnerTarjeta;

  @NonNull
  public final TextView textViewCuotas;

  @NonNull
  public final TextView textViewTarjeta;

  @NonNull
  public final TextView textViewTotal;

  /**
   * The only editable text field here, an EditText; the neighbouring TextViews are not editable.
   */
  @NonNull
  public final EditText total;

  @NonNull
  public final TextView vuelto;

  private FragmentPagarBinding(@NonNull LinearLayout rootView, @NonNull ButtonSound aceptar,
      @NonNull ButtonSound buttonCredito, @NonNull ButtonSound buttonEfectivo,
      @NonNull ButtonSound cancelar, @NonNull TextView cliente, @NonNull View divider5,
      @NonNull View divider6, @NonNull LinearLayout layoutTarjeta, @NonNull Spinner spinnerCuotas,
      @NonNull Spinner spinnerTarjeta, @NonNull TextView textViewCuotas,
      @NonNull TextView textViewTarjeta, @NonNull TextView textViewTotal, @NonNull EditText total,
      @NonNull TextView vuelto) {
    this.rootView = rootView;
    this.aceptar = aceptar;
    this.buttonCredito = buttonCredito;
    this.buttonEfectivo = buttonEfectivo;
    this.cancelar = cancelar;
    this.cliente = cliente;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.layoutTarjeta = layoutTarjeta;
    this.spinnerCuotas = spinnerCuotas;
    this.spinnerTarjeta = spinnerTarjeta;
    this.textViewCuotas = textViewCuotas;
    this.textViewTarjeta = textViewTarjeta;
    this.textViewTotal = textViewTotal;
    this.total = total;
    this.vuelto = vuelto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no container layout params.
   */
  @NonNull
  public static FragmentPagarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false for attaching, and the root is added afterwards only on request.
   * This keeps bind working on the inflated root itself, not on the parent. attachToParent true
   * requires a non-null parent, because addView is called on it.
   */
  @NonNull
  public static FragmentPagarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pagar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout containing all fifteen IDs. Otherwise the cast throws
   * ClassCastException, or a NullPointerException names the missing ID.
   */
  @NonNull
  public static FragmentPagarBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // id is updated before each lookup, so breaking out leaves it at the first view not found. For
    // example, if aceptar through cancelar exist but cliente does not, the error names cliente and
    // the remaining IDs are never checked.
    missingId: {
      id = R.id.aceptar;
      ButtonSound aceptar = ViewBindings.findChildViewById(rootView, id);
      if (aceptar == null) {
        break missingId;
      }

      id = R.id.buttonCredito;
      ButtonSound buttonCredito = ViewBindings.findChildViewById(rootView, id);
      if (buttonCredito == null) {
        break missingId;
      }

      id = R.id.buttonEfectivo;
      ButtonSound buttonEfectivo = ViewBindings.findChildViewById(rootView, id);
      if (buttonEfectivo == null) {
        break missingId;
      }

      id = R.id.cancelar;
      ButtonSound cancelar = ViewBindings.findChildViewById(rootView, id);
      if (cancelar == null) {
        break missingId;
      }

      id = R.id.cliente;
      TextView cliente = ViewBindings.findChildViewById(rootView, id);
      if (cliente == null) {
        break missingId;
      }

      id = R.id.divider5;
      View divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.divider6;
      View divider6 = ViewBindings.findChildViewById(rootView, id);
      if (divider6 == null) {
        break missingId;
      }

      id = R.id.layoutTarjeta;
      LinearLayout layoutTarjeta = ViewBindings.findChildViewById(rootView, id);
      if (layoutTarjeta == null) {
        break missingId;
      }

      id = R.id.spinnerCuotas;
      Spinner spinnerCuotas = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCuotas == null) {
        break missingId;
      }

      id = R.id.spinnerTarjeta;
      Spinner spinnerTarjeta = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTarjeta == null) {
        break missingId;
      }

      id = R.id.textViewCuotas;
      TextView textViewCuotas = ViewBindings.findChildViewById(rootView, id);
      if (textViewCuotas == null) {
        break missingId;
      }

      id = R.id.textViewTarjeta;
      TextView textViewTarjeta = ViewBindings.findChildViewById(rootView, id);
      if (textViewTarjeta == null) {
        break missingId;
      }

      id = R.id.textViewTotal;
      TextView textViewTotal = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotal == null) {
        break missingId;
      }

      id = R.id.total;
      EditText total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.vuelto;
      TextView vuelto = ViewBindings.findChildViewById(rootView, id);
      if (vuelto == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null, which keeps every @NonNull field
      // populated.
      return new FragmentPagarBinding((LinearLayout) rootView, aceptar, buttonCredito,
          buttonEfectivo, cancelar, cliente, divider5, divider6, layoutTarjeta, spinnerCuotas,
          spinnerTarjeta, textViewCuotas, textViewTarjeta, textViewTotal, total, vuelto);
    }
    // getResourceName converts the numeric ID to package:id/name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
