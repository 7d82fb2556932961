/*
 * Binds the fragment_cobro_generico layout, a FrameLayout holding a TableLayout of eighteen
 * ButtonSound keys plus text fields and nested layouts, to typed fields. Callers go through
 * inflate, which builds the view tree and hands the root to bind, or call bind on a root they
 * inflated themselves. bind finds all 29 children by ID in a fixed order and either returns a
 * binding whose fields are all set, or throws naming the first ID it could not find. Instances are
 * immutable once built, and the root stays private behind getRoot.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.ButtonSound;

public final class FragmentCobroGenericoBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Container for the key buttons; it is looked up on its own ID, so the keys below need not be
   * its direct children for bind to find them.
   */
  @NonNull
  public final TableLayout botonera;

  /**
   * The eighteen ButtonSound fields from here to buttonPunto are each required; bind fails if any
   * one of them is missing from the layout.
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
  public final ButtonSound buttonCancelar;

  @NonNull
  public final ButtonSound buttonD;

  @NonNull
  public final ButtonSound buttonMas;

  @NonNull
  public final ButtonSound buttonPunto;

  @NonNull
  public final LinearLayout cardCredit;

  @NonNull
  public final LinearLayout layoutCobrar;

  @NonNull
  public final LinearLayout layoutPie;

  @NonNull
  public final ConstraintLayout layoutSeleccionar;

  @NonNull
  public final LinearLayout linearLayoutBotonesCobrar;

  @NonNull
  public final TextView textView5;

  /**
   * Declared as EditText, not TextView, so callers get editable-text access on this field despite
   * its name.
   */
  @NonNull
  public final EditText textViewImporteRecibido;

  @NonNull
  public final TextView textViewTotal;

  @NonNull
  public final TextView textViewVuelto;

  @NonNull
  public final TextView tvSeleccionado;

  /**
   * Private, so bind is the only way to build an instance, and every field it receives has already
   * passed its null check.
   */
  private FragmentCobroGenericoBinding(@NonNull FrameLayout rootView,
      @NonNull TableLayout botonera, @NonNull ButtonSound button0, @NonNull ButtonSound button1,
      @NonNull ButtonSound button2, @NonNull ButtonSound button3, @NonNull ButtonSound button4,
      @NonNull ButtonSound button5, @NonNull ButtonSound button6, @NonNull ButtonSound button7,
      @NonNull ButtonSound button8, @NonNull ButtonSound button9, @NonNull ButtonSound buttonA,
      @NonNull ButtonSound buttonB, @NonNull ButtonSound buttonBorrar,
      @NonNull ButtonSound buttonC, @NonNull ButtonSound buttonCancelar,
      @NonNull ButtonSound buttonD, @NonNull ButtonSound buttonMas,
      @NonNull ButtonSound buttonPunto, @NonNull LinearLayout cardCredit,
      @NonNull LinearLayout layoutCobrar, @NonNull LinearLayout layoutPie,
      @NonNull ConstraintLayout layoutSeleccionar,
      @NonNull LinearLayout linearLayoutBotonesCobrar, @NonNull TextView textView5,
      @NonNull EditText textViewImporteRecibido, @NonNull TextView textViewTotal,
      @NonNull TextView textViewVuelto, @NonNull TextView tvSeleccionado) {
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
    this.buttonCancelar = buttonCancelar;
    this.buttonD = buttonD;
    this.buttonMas = buttonMas;
    this.buttonPunto = buttonPunto;
    this.cardCredit = cardCredit;
    this.layoutCobrar = layoutCobrar;
    this.layoutPie = layoutPie;
    this.layoutSeleccionar = layoutSeleccionar;
    this.linearLayoutBotonesCobrar = linearLayoutBotonesCobrar;
    this.textView5 = textView5;
    this.textViewImporteRecibido = textViewImporteRecibido;
    this.textViewTotal = textViewTotal;
    this.textViewVuelto = textViewVuelto;
    this.tvSeleccionado = tvSeleccionado;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCobroGenericoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root gets no layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCobroGenericoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here; attaching is handled by the next step so bind still
    // receives the inflated layout's own root.
    View root = inflater.inflate(R.layout.fragment_cobro_generico, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCobroGenericoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this labelled block skips the return and falls through to the error path,
    // with id still holding the ID that was being looked up.
    missingId: {
      id = R.id.botonera;
      // ViewBindings.findChildViewById searches rootView's descendants and returns null when no
      // view has the ID; the generic result is cast on assignment, so a view of another class
      // under this ID throws ClassCastException here instead.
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

      // Lookups follow the field order, so when several views are missing the error names the
      // earliest one: with both buttonC and textViewTotal absent, id stops at buttonC and that
      // name is reported.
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

      id = R.id.buttonCancelar;
      ButtonSound buttonCancelar = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelar == null) {
        break missingId;
      }

      id = R.id.buttonD;
      ButtonSound buttonD = ViewBindings.findChildViewById(rootView, id);
      if (buttonD == null) {
        break missingId;
      }

      id = R.id.buttonMas;
      ButtonSound buttonMas = ViewBindings.findChildViewById(rootView, id);
      if (buttonMas == null) {
        break missingId;
      }

      id = R.id.buttonPunto;
      ButtonSound buttonPunto = ViewBindings.findChildViewById(rootView, id);
      if (buttonPunto == null) {
        break missingId;
      }

      id = R.id.cardCredit;
      LinearLayout cardCredit = ViewBindings.findChildViewById(rootView, id);
      if (cardCredit == null) {
        break missingId;
      }

      id = R.id.layoutCobrar;
      LinearLayout layoutCobrar = ViewBindings.findChildViewById(rootView, id);
      if (layoutCobrar == null) {
        break missingId;
      }

      id = R.id.layoutPie;
      LinearLayout layoutPie = ViewBindings.findChildViewById(rootView, id);
      if (layoutPie == null) {
        break missingId;
      }

      id = R.id.layoutSeleccionar;
      ConstraintLayout layoutSeleccionar = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeleccionar == null) {
        break missingId;
      }

      id = R.id.linearLayoutBotonesCobrar;
      LinearLayout linearLayoutBotonesCobrar = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutBotonesCobrar == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textViewImporteRecibido;
      // The target is an EditText, so a plain TextView under this ID would fail the implicit cast
      // on assignment.
      EditText textViewImporteRecibido = ViewBindings.findChildViewById(rootView, id);
      if (textViewImporteRecibido == null) {
        break missingId;
      }

      id = R.id.textViewTotal;
      TextView textViewTotal = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotal == null) {
        break missingId;
      }

      id = R.id.textViewVuelto;
      TextView textViewVuelto = ViewBindings.findChildViewById(rootView, id);
      if (textViewVuelto == null) {
        break missingId;
      }

      id = R.id.tvSeleccionado;
      TextView tvSeleccionado = ViewBindings.findChildViewById(rootView, id);
      if (tvSeleccionado == null) {
        break missingId;
      }

      // Reached only when all 29 lookups succeeded; the cast throws ClassCastException if the root
      // passed in is not a FrameLayout.
      return new FragmentCobroGenericoBinding((FrameLayout) rootView, botonera, button0, button1,
          button2, button3, button4, button5, button6, button7, button8, button9, buttonA, buttonB,
          buttonBorrar, buttonC, buttonCancelar, buttonD, buttonMas, buttonPunto, cardCredit,
          layoutCobrar, layoutPie, layoutSeleccionar, linearLayoutBotonesCobrar, textView5,
          textViewImporteRecibido, textViewTotal, textViewVuelto, tvSeleccionado);
    }
    // Converts the numeric ID into its resource name so the message identifies the missing view
    // rather than an opaque number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as NullPointerException, so callers catching a specific type must
    // catch that one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
