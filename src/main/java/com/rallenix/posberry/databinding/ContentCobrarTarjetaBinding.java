/*
 * Binds the views of the content_cobrar_tarjeta layout to typed final fields, so callers can reach
 * each view without looking up its id themselves. A caller gets an instance from one of the
 * inflate methods, which inflate the layout and pass its root to bind, or calls bind directly on a
 * root it already holds. bind looks up every view beneath that root and throws as soon as a
 * required view is absent. Otherwise it passes all the references to the private constructor. The
 * instance holds only these view references, and every field is final once built.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.ButtonSound;

public final class ContentCobrarTarjetaBinding implements ViewBinding {
  /**
   * The layout's root, cast to LinearLayout in bind and returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up first in bind, so a layout without it fails with its name even if later views are
   * missing too.
   */
  @NonNull
  public final TableLayout botonera;

  /**
   * ButtonSound is the app's own component. All seventeen ButtonSound fields, from button0 through
   * buttonPunto, are required, so a layout lacking any one of them fails in bind.
   */
  @NonNull
  public final ButtonSound button0;

  @NonNull
  public final ButtonSound button1;

  @NonNull
  public final ButtonSound button2;

  @NonNull
  public final ButtonSound button3;

  @NonNull
  public final ButtonSound button4;

  @NonNull
  public final ButtonSound button5;

  @NonNull
  public final ButtonSound button6;

  @NonNull
  public final ButtonSound button7;

  @NonNull
  public final ButtonSound button8;

  @NonNull
  public final ButtonSound button9;

  @NonNull
  public final ButtonSound buttonA;

  @NonNull
  public final ButtonSound buttonB;

  @NonNull
  public final ButtonSound buttonBorrar;

  @NonNull
  public final ButtonSound buttonC;

  @NonNull
  public final ButtonSound buttonCobrar;

  @NonNull
  public final ButtonSound buttonD;

  @NonNull
  public final ButtonSound buttonPunto;

  /**
   * Typed only as View, so bind checks that these ids exist but places no constraint on their
   * widget class.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View divider4;

  /**
   * May be null because bind stores the lookup result without checking it, so any caller must
   * null-check before using it.
   */
  @Nullable
  public final ImageView imageView3;

  @NonNull
  public final LinearLayout linearLayoutBotonesCobrar;

  @NonNull
  public final LinearLayout linearLayoutInformacion;

  @NonNull
  public final LinearLayout linearViewDescuentos;

  @NonNull
  public final LinearLayout linearViewImpuestos;

  @NonNull
  public final LinearLayout linearViewSubtotal;

  /**
   * Nullable like imageView3, so code that shows or hides progress must check it first.
   */
  @Nullable
  public final ProgressBar progressBarCobrar;

  /**
   * Required. The binding only holds the reference and sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerview;

  /**
   * Both spinners are required, so a layout variant without card or instalment selectors cannot be
   * bound by this class.
   */
  @NonNull
  public final Spinner spinnerCuotas;

  @NonNull
  public final Spinner spinnerTarjeta;

  /**
   * Nullable together with textView5, since both are looked up without the missing-view check.
   */
  @Nullable
  public final TextView textView;

  /**
   * Nullable here, unlike the same-named field of ContentCobrarTarjetaMd3Binding, where it is
   * required.
   */
  @Nullable
  public final TextView textView5;

  @NonNull
  public final TextView textViewCuotas;

  @NonNull
  public final TextView textViewDescuento;

  @NonNull
  public final TextView textViewDescuentoText;

  /**
   * Declared as EditText despite its TextView-style name, so it accepts typed input. Code that
   * reads it must treat its content as user-entered text.
   */
  @NonNull
  public final EditText textViewImporteRecibido;

  @NonNull
  public final TextView textViewImpuestos;

  @NonNull
  public final TextView textViewImpuestosText;

  @NonNull
  public final TextView textViewSeleccionarCliente;

  @NonNull
  public final TextView textViewSubtotal;

  @NonNull
  public final TextView textViewSubtotalText;

  @NonNull
  public final TextView textViewTarjeta;

  @NonNull
  public final TextView textViewTotal;

  @NonNull
  public final TextView textViewTotal2;

  @NonNull
  public final TextView textViewVuelto;

  private ContentCobrarTarjetaBinding(@NonNull LinearLayout rootView, @NonNull TableLayout botonera,
      @NonNull ButtonSound button0, @NonNull ButtonSound button1, @NonNull ButtonSound button2,
      @NonNull ButtonSound button3, @NonNull ButtonSound button4, @NonNull ButtonSound button5,
      @NonNull ButtonSound button6, @NonNull ButtonSound button7, @NonNull ButtonSound button8,
      @NonNull ButtonSound button9, @NonNull ButtonSound buttonA, @NonNull ButtonSound buttonB,
      @NonNull ButtonSound buttonBorrar, @NonNull ButtonSound buttonC,
      @NonNull ButtonSound buttonCobrar, @NonNull ButtonSound buttonD,
      @NonNull ButtonSound buttonPunto, @NonNull View divider, @NonNull View divider4,
      @Nullable ImageView imageView3, @NonNull LinearLayout linearLayoutBotonesCobrar,
      @NonNull LinearLayout linearLayoutInformacion, @NonNull LinearLayout linearViewDescuentos,
      @NonNull LinearLayout linearViewImpuestos, @NonNull LinearLayout linearViewSubtotal,
      @Nullable ProgressBar progressBarCobrar, @NonNull RecyclerView recyclerview,
      @NonNull Spinner spinnerCuotas, @NonNull Spinner spinnerTarjeta, @Nullable TextView textView,
      @Nullable TextView textView5, @NonNull TextView textViewCuotas,
      @NonNull TextView textViewDescuento, @NonNull TextView textViewDescuentoText,
      @NonNull EditText textViewImporteRecibido, @NonNull TextView textViewImpuestos,
      @NonNull TextView textViewImpuestosText, @NonNull TextView textViewSeleccionarCliente,
      @NonNull TextView textViewSubtotal, @NonNull TextView textViewSubtotalText,
      @NonNull TextView textViewTarjeta, @NonNull TextView textViewTotal,
      @NonNull TextView textViewTotal2, @NonNull TextView textViewVuelto) {
    this.rootView = rootView;
    this.botonera = botonera;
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
    this.buttonA = buttonA;
    this.buttonB = buttonB;
    this.buttonBorrar = buttonBorrar;
    this.buttonC = buttonC;
    this.buttonCobrar = buttonCobrar;
    this.buttonD = buttonD;
    this.buttonPunto = buttonPunto;
    this.divider = divider;
    this.divider4 = divider4;
    this.imageView3 = imageView3;
    this.linearLayoutBotonesCobrar = linearLayoutBotonesCobrar;
    this.linearLayoutInformacion = linearLayoutInformacion;
    this.linearViewDescuentos = linearViewDescuentos;
    this.linearViewImpuestos = linearViewImpuestos;
    this.linearViewSubtotal = linearViewSubtotal;
    this.progressBarCobrar = progressBarCobrar;
    this.recyclerview = recyclerview;
    this.spinnerCuotas = spinnerCuotas;
    this.spinnerTarjeta = spinnerTarjeta;
    this.textView = textView;
    this.textView5 = textView5;
    this.textViewCuotas = textViewCuotas;
    this.textViewDescuento = textViewDescuento;
    this.textViewDescuentoText = textViewDescuentoText;
    this.textViewImporteRecibido = textViewImporteRecibido;
    this.textViewImpuestos = textViewImpuestos;
    this.textViewImpuestosText = textViewImpuestosText;
    this.textViewSeleccionarCliente = textViewSeleccionarCliente;
    this.textViewSubtotal = textViewSubtotal;
    this.textViewSubtotalText = textViewSubtotalText;
    this.textViewTarjeta = textViewTarjeta;
    this.textViewTotal = textViewTotal;
    this.textViewTotal2 = textViewTotal2;
    this.textViewVuelto = textViewVuelto;
  }

  /**
   * Returns the exact view that was passed to bind, so the caller can set it as content or add it
   * to a container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with no parent: the root receives no LayoutParams from a container and is
   * not attached anywhere.
   */
  @NonNull
  public static ContentCobrarTarjetaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because parent.addView
   * is called on it.
   */
  @NonNull
  public static ContentCobrarTarjetaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so LayoutInflater returns the layout's own root rather than
    // parent. A non-null parent still supplies the root's LayoutParams.
    View root = inflater.inflate(R.layout.content_cobrar_tarjeta, parent, false);
    // The root is attached by hand after inflation so that the variable still refers to the layout
    // root, which is the view bind must receive.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here, the root has already been added to parent when attachToParent was true.
    return bind(root);
  }

  /**
   * Builds a new binding on each call from whatever view is passed, so it also works on a root
   * that was inflated elsewhere, provided its children carry these ids.
   */
  @NonNull
  public static ContentCobrarTarjetaBinding bind(@NonNull View rootView) {
    // Each required lookup records its id so a missing view can be reported by name.
    int id;
    // Labeled block: every break skips the return and lands on the error path below, with id still
    // holding the lookup that failed. Lookups run in field order, so only the first missing
    // required view is reported. For example, if button3 and recyclerview are both absent, the
    // message names button3.
    missingId: {
      id = R.id.botonera;
      // findChildViewById searches the views below rootView, not rootView itself. Its generic
      // result is cast to the declared type at this assignment, so a different widget class under
      // this id throws ClassCastException instead of the missing-view error.
      TableLayout botonera = ViewBindings.findChildViewById(rootView, id);
      if (botonera == null) {
        break missingId;
      }

      id = R.id.button0;
      ButtonSound button0 = ViewBindings.findChildViewById(rootView, id);
      if (button0 == null) {
        break missingId;
      }

      id = R.id.button1;
      ButtonSound button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      ButtonSound button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button3;
      ButtonSound button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.button4;
      ButtonSound button4 = ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.button5;
      ButtonSound button5 = ViewBindings.findChildViewById(rootView, id);
      if (button5 == null) {
        break missingId;
      }

      id = R.id.button6;
      ButtonSound button6 = ViewBindings.findChildViewById(rootView, id);
      if (button6 == null) {
        break missingId;
      }

      id = R.id.button7;
      ButtonSound button7 = ViewBindings.findChildViewById(rootView, id);
      if (button7 == null) {
        break missingId;
      }

      id = R.id.button8;
      ButtonSound button8 = ViewBindings.findChildViewById(rootView, id);
      if (button8 == null) {
        break missingId;
      }

      id = R.id.button9;
      ButtonSound button9 = ViewBindings.findChildViewById(rootView, id);
      if (button9 == null) {
        break missingId;
      }

      id = R.id.buttonA;
      ButtonSound buttonA = ViewBindings.findChildViewById(rootView, id);
      if (buttonA == null) {
        break missingId;
      }

      id = R.id.buttonB;
      ButtonSound buttonB = ViewBindings.findChildViewById(rootView, id);
      if (buttonB == null) {
        break missingId;
      }

      id = R.id.buttonBorrar;
      ButtonSound buttonBorrar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBorrar == null) {
        break missingId;
      }

      id = R.id.buttonC;
      ButtonSound buttonC = ViewBindings.findChildViewById(rootView, id);
      if (buttonC == null) {
        break missingId;
      }

      id = R.id.buttonCobrar;
      ButtonSound buttonCobrar = ViewBindings.findChildViewById(rootView, id);
      if (buttonCobrar == null) {
        break missingId;
      }

      id = R.id.buttonD;
      ButtonSound buttonD = ViewBindings.findChildViewById(rootView, id);
      if (buttonD == null) {
        break missingId;
      }

      id = R.id.buttonPunto;
      ButtonSound buttonPunto = ViewBindings.findChildViewById(rootView, id);
      if (buttonPunto == null) {
        break missingId;
      }

      // divider and divider4 are checked only for presence, because any View type satisfies their
      // declared type.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      // Optional view: not present in every layout variant.
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, R.id.imageView3);

      // id is reassigned only for required views. The optional imageView3 lookup above never
      // changes it, so a failure reported later cannot name an optional view.
      id = R.id.linearLayoutBotonesCobrar;
      LinearLayout linearLayoutBotonesCobrar = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutBotonesCobrar == null) {
        break missingId;
      }

      id = R.id.linearLayoutInformacion;
      LinearLayout linearLayoutInformacion = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutInformacion == null) {
        break missingId;
      }

      id = R.id.linearViewDescuentos;
      LinearLayout linearViewDescuentos = ViewBindings.findChildViewById(rootView, id);
      if (linearViewDescuentos == null) {
        break missingId;
      }

      id = R.id.linearViewImpuestos;
      LinearLayout linearViewImpuestos = ViewBindings.findChildViewById(rootView, id);
      if (linearViewImpuestos == null) {
        break missingId;
      }

      id = R.id.linearViewSubtotal;
      LinearLayout linearViewSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (linearViewSubtotal == null) {
        break missingId;
      }

      // Optional view: not present in every layout variant.
      ProgressBar progressBarCobrar = ViewBindings.findChildViewById(rootView, R.id.progressBarCobrar);

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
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

      // Optional views: not present in every layout variant.
      TextView textView = ViewBindings.findChildViewById(rootView, R.id.textView);

      // Looked up without touching id, just like textView, so neither can ever be the one named in
      // the exception.
      TextView textView5 = ViewBindings.findChildViewById(rootView, R.id.textView5);

      id = R.id.textViewCuotas;
      TextView textViewCuotas = ViewBindings.findChildViewById(rootView, id);
      if (textViewCuotas == null) {
        break missingId;
      }

      id = R.id.textViewDescuento;
      TextView textViewDescuento = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescuento == null) {
        break missingId;
      }

      id = R.id.textViewDescuentoText;
      TextView textViewDescuentoText = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescuentoText == null) {
        break missingId;
      }

      // The lookup result is cast to EditText, so a layout that places a plain TextView under this
      // id fails here with ClassCastException.
      id = R.id.textViewImporteRecibido;
      EditText textViewImporteRecibido = ViewBindings.findChildViewById(rootView, id);
      if (textViewImporteRecibido == null) {
        break missingId;
      }

      id = R.id.textViewImpuestos;
      TextView textViewImpuestos = ViewBindings.findChildViewById(rootView, id);
      if (textViewImpuestos == null) {
        break missingId;
      }

      id = R.id.textViewImpuestosText;
      TextView textViewImpuestosText = ViewBindings.findChildViewById(rootView, id);
      if (textViewImpuestosText == null) {
        break missingId;
      }

      id = R.id.textViewSeleccionarCliente;
      TextView textViewSeleccionarCliente = ViewBindings.findChildViewById(rootView, id);
      if (textViewSeleccionarCliente == null) {
        break missingId;
      }

      id = R.id.textViewSubtotal;
      TextView textViewSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubtotal == null) {
        break missingId;
      }

      id = R.id.textViewSubtotalText;
      TextView textViewSubtotalText = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubtotalText == null) {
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

      id = R.id.textViewTotal2;
      TextView textViewTotal2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotal2 == null) {
        break missingId;
      }

      // This is the last required check; reaching the return means every @NonNull argument below
      // is non-null.
      id = R.id.textViewVuelto;
      TextView textViewVuelto = ViewBindings.findChildViewById(rootView, id);
      if (textViewVuelto == null) {
        break missingId;
      }

      // The cast succeeds only if the layout root is a LinearLayout. Any other root type throws
      // ClassCastException here even when every child was found.
      return new ContentCobrarTarjetaBinding((LinearLayout) rootView, botonera, button0, button1,
          button2, button3, button4, button5, button6, button7, button8, button9, buttonA, buttonB,
          buttonBorrar, buttonC, buttonCobrar, buttonD, buttonPunto, divider, divider4, imageView3,
          linearLayoutBotonesCobrar, linearLayoutInformacion, linearViewDescuentos,
          linearViewImpuestos, linearViewSubtotal, progressBarCobrar, recyclerview, spinnerCuotas,
          spinnerTarjeta, textView, textView5, textViewCuotas, textViewDescuento,
          textViewDescuentoText, textViewImporteRecibido, textViewImpuestos, textViewImpuestosText,
          textViewSeleccionarCliente, textViewSubtotal, textViewSubtotalText, textViewTarjeta,
          textViewTotal, textViewTotal2, textViewVuelto);
    }
    // Reached only through a break, with id set to the required id that was not found.
    // getResourceName turns it into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing at bind time surfaces a mismatch between layout and binding right away, instead of
    // at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
