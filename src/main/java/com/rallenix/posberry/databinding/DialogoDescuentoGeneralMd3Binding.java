/*
 * Wraps the view tree of the dialogo_descuento_general_md3 layout and exposes its child views as
 * final fields. Callers get an instance from inflate, which builds the tree and passes it to bind,
 * or they call bind on a root they already have. bind looks up each child by id: btnAceptar,
 * btnCancelar, etDiscount and tvTitle must exist or it throws, while botonera and the keypad
 * buttons are optional and may be stored as null. The constructor is private, so bind is the only
 * way an instance is made.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.google.android.material.button.MaterialButton;

public final class DialogoDescuentoGeneralMd3Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @Nullable
  public final TableLayout botonera;

  @NonNull
  public final View btnAceptar;

  @NonNull
  public final View btnCancelar;

  @Nullable
  public final View button0;

  @Nullable
  public final View button1;

  @Nullable
  public final View button2;

  @Nullable
  public final View button3;

  @Nullable
  public final View button4;

  @Nullable
  public final View button5;

  @Nullable
  public final View button6;

  @Nullable
  public final View button7;

  @Nullable
  public final View button8;

  @Nullable
  public final View button9;

  @Nullable
  public final View buttonBorrar;

  @Nullable
  public final MaterialButton buttonCE;

  @Nullable
  public final View buttonPunto;

  @NonNull
  public final TextView etDiscount;

  @NonNull
  public final TextView tvTitle;

  private DialogoDescuentoGeneralMd3Binding(@NonNull View rootView,
      @Nullable TableLayout botonera, @NonNull View btnAceptar, @NonNull View btnCancelar,
      @Nullable View button0, @Nullable View button1, @Nullable View button2,
      @Nullable View button3, @Nullable View button4, @Nullable View button5,
      @Nullable View button6, @Nullable View button7, @Nullable View button8,
      @Nullable View button9, @Nullable View buttonBorrar, @Nullable MaterialButton buttonCE,
      @Nullable View buttonPunto, @NonNull TextView etDiscount, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.botonera = botonera;
    this.btnAceptar = btnAceptar;
    this.btnCancelar = btnCancelar;
    this.button0 = button0;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.button6 = button6;
    this.button7 = button7;
    this.button8 = button8;
    this.button9 = button9;
    this.buttonBorrar = buttonBorrar;
    this.buttonCE = buttonCE;
    this.buttonPunto = buttonPunto;
    this.etDiscount = etDiscount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogoDescuentoGeneralMd3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogoDescuentoGeneralMd3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is always inflated with attachToParent false and then added by hand, so the
    // parent's layout params still apply; if attachToParent is true and parent is null,
    // parent.addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialogo_descuento_general_md3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogoDescuentoGeneralMd3Binding bind(@NonNull View rootView) {
    // id holds the last required view looked up, for the error message.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, and only a fully
    // bound instance returns from inside it.
    missingId: {
      // id is not updated here because botonera is optional and its absence never reaches the
      // error path.
      TableLayout botonera = ViewBindings.findChildViewById(rootView, R.id.botonera);
      id = R.id.btnAceptar;
      View btnAceptar = ViewBindings.findChildViewById(rootView, R.id.btnAceptar);
      if (btnAceptar == null) {
        break missingId;
      }
      id = R.id.btnCancelar;
      View btnCancelar = ViewBindings.findChildViewById(rootView, R.id.btnCancelar);
      if (btnCancelar == null) {
        break missingId;
      }
      // These lookups have no null check, so any keypad button absent from the layout is passed to
      // the constructor as null.
      View button0 = ViewBindings.findChildViewById(rootView, R.id.button0);
      View button1 = ViewBindings.findChildViewById(rootView, R.id.button1);
      View button2 = ViewBindings.findChildViewById(rootView, R.id.button2);
      View button3 = ViewBindings.findChildViewById(rootView, R.id.button3);
      View button4 = ViewBindings.findChildViewById(rootView, R.id.button4);
      View button5 = ViewBindings.findChildViewById(rootView, R.id.button5);
      View button6 = ViewBindings.findChildViewById(rootView, R.id.button6);
      View button7 = ViewBindings.findChildViewById(rootView, R.id.button7);
      View button8 = ViewBindings.findChildViewById(rootView, R.id.button8);
      View button9 = ViewBindings.findChildViewById(rootView, R.id.button9);
      View buttonBorrar = ViewBindings.findChildViewById(rootView, R.id.buttonBorrar);
      // The result is assigned to MaterialButton through the lookup's generic return type, so a
      // view with this id of another class fails with a ClassCastException rather than the
      // missing-view error.
      MaterialButton buttonCE = ViewBindings.findChildViewById(rootView, R.id.buttonCE);
      View buttonPunto = ViewBindings.findChildViewById(rootView, R.id.buttonPunto);
      id = R.id.etDiscount;
      TextView etDiscount = ViewBindings.findChildViewById(rootView, R.id.etDiscount);
      if (etDiscount == null) {
        break missingId;
      }
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }
      return new DialogoDescuentoGeneralMd3Binding(rootView, botonera, btnAceptar, btnCancelar,
          button0, button1, button2, button3, button4, button5, button6, button7, button8, button9,
          buttonBorrar, buttonCE, buttonPunto, etDiscount, tvTitle);
    }
    // Because id was set just before the failing check, the message names the first required view
    // that is absent; if only etDiscount is missing, id equals R.id.etDiscount and getResourceName
    // returns its package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
