/*
 * Connects the views of the activity_cobrar_generico layout to typed fields so that callers can
 * use them without calling findViewById themselves. Either inflate method builds the view tree and
 * then passes its root to bind. bind looks up each child view by resource id and passes all of
 * them to the private constructor, which stores them in final fields. Fields marked NonNull are
 * required: if one is absent, bind throws instead of returning a binding. Fields marked Nullable
 * are stored as whatever the lookup returned, so they may be null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.ButtonSound;
import com.rallenix.posberry.componentes.CardViewSound;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Holds one final reference per view. The fields are set once in the constructor and never
 * reassigned, so a binding always describes the single view tree it was created from. A new
 * inflate or bind call is needed to get a different tree.
 */
public final class ActivityCobrarGenericoBinding implements ViewBinding {
  /**
   * The root of the bound tree, returned by getRoot. bind casts it to ConstraintLayout, so the
   * root view must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This and every other NonNull field below is checked for null in bind before construction, so
   * callers may use it directly.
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
  public final ButtonSound buttonCobrar;

  @NonNull
  public final ButtonSound buttonD;

  @NonNull
  public final ButtonSound buttonMas;

  @NonNull
  public final ButtonSound buttonMas2;

  @NonNull
  public final ButtonSound buttonPunto;

  /**
   * Nullable: bind stores the lookup result without checking it, so this is null when the inflated
   * tree has no view with this id. Callers must check it before use, and the same holds for every
   * Nullable field.
   */
  @Nullable
  public final LinearLayout card;

  @Nullable
  public final LinearLayout cardCredit;

  @NonNull
  public final LinearLayout cardCreditCard;

  @Nullable
  public final LinearLayout cardMedios;

  /**
   * Typed as plain View rather than a specific widget, so callers must cast it to reach any
   * subclass behaviour. The field is still required, so it is never null.
   */
  @NonNull
  public final View cardRV;

  /**
   * The only CardViewSound reference, and it is optional, so code that plays its card sound must
   * first check that it is not null.
   */
  @Nullable
  public final CardViewSound cardRVMediosDePago;

  @NonNull
  public final LinearLayout cardReferencia;

  @Nullable
  public final View divider;

  @Nullable
  public final View divider4;

  /**
   * A required EditText, so text entered by the user can always be read from it.
   */
  @NonNull
  public final EditText etReferencia;

  @Nullable
  public final LinearLayout layoutBotonera;

  @Nullable
  public final LinearLayout layoutMedios;

  @NonNull
  public final LinearLayout layoutPie;

  @Nullable
  public final LinearLayout layoutTodo;

  @Nullable
  public final LinearLayout layoutTop;

  @Nullable
  public final LinearLayout linearBotones;

  @Nullable
  public final LinearLayout linearCliente;

  @Nullable
  public final LinearLayout linearCreditCard;

  @Nullable
  public final LinearLayout linearFondo;

  @NonNull
  public final LinearLayout linearLayoutBotonesCobrar;

  @Nullable
  public final LinearLayout linearViewDescuentos;

  @Nullable
  public final LinearLayout linearViewImpuestos;

  @Nullable
  public final LinearLayout linearViewSubtotal;

  /**
   * Optional, whereas rvTarjetas below is required, so code that fills both lists must guard only
   * this one.
   */
  @Nullable
  public final RecyclerView rvMediosDePago;

  @NonNull
  public final RecyclerView rvTarjetas;

  @NonNull
  public final Spinner spinnerCuotas;

  @NonNull
  public final Spinner spinnerMedioDePago;

  @NonNull
  public final Spinner spinnerTarjeta;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textViewCuotas;

  @Nullable
  public final TextView textViewDescuento;

  @Nullable
  public final TextView textViewDescuentoText;

  /**
   * Declared as an EditText, not a TextView, so it accepts user input and offers the EditText API.
   * It is required.
   */
  @NonNull
  public final EditText textViewImporteRecibido;

  @Nullable
  public final TextView textViewImpuestos;

  @Nullable
  public final TextView textViewImpuestosText;

  @NonNull
  public final TextView textViewMedioDePago;

  @Nullable
  public final TextView textViewSeleccionarCliente;

  @Nullable
  public final TextView textViewSubtotal;

  @Nullable
  public final TextView textViewSubtotalText;

  @NonNull
  public final TextView textViewTarjeta;

  @NonNull
  public final TextView textViewTotal;

  /**
   * Optional, unlike textViewTotal above, which bind guarantees to be present. Code that writes
   * the total to both must check this one for null.
   */
  @Nullable
  public final TextView textViewTotal2;

  @NonNull
  public final TextView textViewVuelto;

  @NonNull
  public final MaterialToolbar topAppBar;

  @NonNull
  public final AppBarLayout topGenerico;

  /**
   * Private, so bind is the only way to create an instance. It stores its arguments without
   * checking them. Non-null values for the NonNull parameters rely on bind having already rejected
   * any missing required view.
   */
  private ActivityCobrarGenericoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonSound button0, @NonNull ButtonSound button1, @NonNull ButtonSound button2,
      @NonNull ButtonSound button3, @NonNull ButtonSound button4, @NonNull ButtonSound button5,
      @NonNull ButtonSound button6, @NonNull ButtonSound button7, @NonNull ButtonSound button8,
      @NonNull ButtonSound button9, @NonNull ButtonSound buttonA, @NonNull ButtonSound buttonB,
      @NonNull ButtonSound buttonBorrar, @NonNull ButtonSound buttonC,
      @NonNull ButtonSound buttonCancelar, @NonNull ButtonSound buttonCobrar,
      @NonNull ButtonSound buttonD, @NonNull ButtonSound buttonMas, @NonNull ButtonSound buttonMas2,
      @NonNull ButtonSound buttonPunto, @Nullable LinearLayout card,
      @Nullable LinearLayout cardCredit, @NonNull LinearLayout cardCreditCard,
      @Nullable LinearLayout cardMedios, @NonNull View cardRV,
      @Nullable CardViewSound cardRVMediosDePago, @NonNull LinearLayout cardReferencia,
      @Nullable View divider, @Nullable View divider4, @NonNull EditText etReferencia,
      @Nullable LinearLayout layoutBotonera, @Nullable LinearLayout layoutMedios,
      @NonNull LinearLayout layoutPie, @Nullable LinearLayout layoutTodo,
      @Nullable LinearLayout layoutTop, @Nullable LinearLayout linearBotones,
      @Nullable LinearLayout linearCliente, @Nullable LinearLayout linearCreditCard,
      @Nullable LinearLayout linearFondo, @NonNull LinearLayout linearLayoutBotonesCobrar,
      @Nullable LinearLayout linearViewDescuentos, @Nullable LinearLayout linearViewImpuestos,
      @Nullable LinearLayout linearViewSubtotal, @Nullable RecyclerView rvMediosDePago,
      @NonNull RecyclerView rvTarjetas, @NonNull Spinner spinnerCuotas,
      @NonNull Spinner spinnerMedioDePago, @NonNull Spinner spinnerTarjeta,
      @NonNull TextView textView5, @NonNull TextView textViewCuotas,
      @Nullable TextView textViewDescuento, @Nullable TextView textViewDescuentoText,
      @NonNull EditText textViewImporteRecibido, @Nullable TextView textViewImpuestos,
      @Nullable TextView textViewImpuestosText, @NonNull TextView textViewMedioDePago,
      @Nullable TextView textViewSeleccionarCliente, @Nullable TextView textViewSubtotal,
      @Nullable TextView textViewSubtotalText, @NonNull TextView textViewTarjeta,
      @NonNull TextView textViewTotal, @Nullable TextView textViewTotal2,
      @NonNull TextView textViewVuelto, @NonNull MaterialToolbar topAppBar,
      @NonNull AppBarLayout topGenerico) {
    // Plain field assignments in declaration order. The order does not matter, because no
    // assignment reads another field.
    this.rootView = rootView;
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
    this.buttonCobrar = buttonCobrar;
    this.buttonD = buttonD;
    this.buttonMas = buttonMas;
    this.buttonMas2 = buttonMas2;
    this.buttonPunto = buttonPunto;
    this.card = card;
    this.cardCredit = cardCredit;
    this.cardCreditCard = cardCreditCard;
    this.cardMedios = cardMedios;
    this.cardRV = cardRV;
    this.cardRVMediosDePago = cardRVMediosDePago;
    this.cardReferencia = cardReferencia;
    this.divider = divider;
    this.divider4 = divider4;
    this.etReferencia = etReferencia;
    this.layoutBotonera = layoutBotonera;
    this.layoutMedios = layoutMedios;
    this.layoutPie = layoutPie;
    this.layoutTodo = layoutTodo;
    this.layoutTop = layoutTop;
    this.linearBotones = linearBotones;
    this.linearCliente = linearCliente;
    this.linearCreditCard = linearCreditCard;
    this.linearFondo = linearFondo;
    this.linearLayoutBotonesCobrar = linearLayoutBotonesCobrar;
    this.linearViewDescuentos = linearViewDescuentos;
    this.linearViewImpuestos = linearViewImpuestos;
    this.linearViewSubtotal = linearViewSubtotal;
    this.rvMediosDePago = rvMediosDePago;
    this.rvTarjetas = rvTarjetas;
    this.spinnerCuotas = spinnerCuotas;
    this.spinnerMedioDePago = spinnerMedioDePago;
    this.spinnerTarjeta = spinnerTarjeta;
    this.textView5 = textView5;
    this.textViewCuotas = textViewCuotas;
    this.textViewDescuento = textViewDescuento;
    this.textViewDescuentoText = textViewDescuentoText;
    this.textViewImporteRecibido = textViewImporteRecibido;
    this.textViewImpuestos = textViewImpuestos;
    this.textViewImpuestosText = textViewImpuestosText;
    this.textViewMedioDePago = textViewMedioDePago;
    this.textViewSeleccionarCliente = textViewSeleccionarCliente;
    this.textViewSubtotal = textViewSubtotal;
    this.textViewSubtotalText = textViewSubtotalText;
    this.textViewTarjeta = textViewTarjeta;
    this.textViewTotal = textViewTotal;
    this.textViewTotal2 = textViewTotal2;
    this.textViewVuelto = textViewVuelto;
    this.topAppBar = topAppBar;
    this.topGenerico = topGenerico;
  }

  /**
   * Satisfies ViewBinding. It returns the same ConstraintLayout that bind received, which inflate
   * creates and which a caller typically passes to setContentView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // No copy and no lookup: the stored reference is returned as is.
    return rootView;
  }

  /**
   * Shortcut with no parent and no attachment. The result is a detached tree whose root gets no
   * layout parameters from any parent.
   */
  @NonNull
  public static ActivityCobrarGenericoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null as the parent with false as the flag means the addView branch in the
    // three-argument overload is never taken.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and optionally adds it to parent. If attachToParent is true, parent must
   * be non-null, because addView is then called on it.
   */
  @NonNull
  public static ActivityCobrarGenericoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Passing parent still lets it build layout
    // parameters for the root, and attaching is left to the explicit addView below, so the root is
    // added at most once.
    View root = inflater.inflate(R.layout.activity_cobrar_generico, parent, false);
    // When true, the root is appended as the last child of parent, before bind runs. Any exception
    // thrown by bind therefore leaves the root already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups start from the freshly inflated root, so the returned binding refers only to views
    // in this new tree.
    return bind(root);
  }

  /**
   * Looks up every view in field-declaration order and returns a binding only if all required
   * views are found. For example, if button0 is found but button1 is not, id holds R.id.button1
   * when the break happens, and the exception names that id. Views checked after the first missing
   * one are never looked up. Optional views are never the cause of a failure.
   */
  @NonNull
  public static ActivityCobrarGenericoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing required view can be reported by name.
    int id;
    // The labeled block turns each required check into a jump. Finishing the block normally is
    // impossible, because its last statement returns. The code after the block runs only through a
    // break, with id left at the view that was missing.
    missingId: {
      id = R.id.button0;
      // findChildViewById searches the children of rootView and their descendants. The assignment
      // to a ButtonSound variable casts the result, so a view with this id of another type would
      // cause a ClassCastException, not a break.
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

      id = R.id.buttonCancelar;
      ButtonSound buttonCancelar = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelar == null) {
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

      id = R.id.buttonMas;
      ButtonSound buttonMas = ViewBindings.findChildViewById(rootView, id);
      if (buttonMas == null) {
        break missingId;
      }

      id = R.id.buttonMas2;
      ButtonSound buttonMas2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonMas2 == null) {
        break missingId;
      }

      id = R.id.buttonPunto;
      ButtonSound buttonPunto = ViewBindings.findChildViewById(rootView, id);
      if (buttonPunto == null) {
        break missingId;
      }

      // Optional lookups still assign id, but no break follows them. A later failure overwrites id
      // before it is reported, so an optional id never appears in the error message.
      id = R.id.card;
      LinearLayout card = ViewBindings.findChildViewById(rootView, id);

      id = R.id.cardCredit;
      LinearLayout cardCredit = ViewBindings.findChildViewById(rootView, id);

      id = R.id.cardCreditCard;
      LinearLayout cardCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (cardCreditCard == null) {
        break missingId;
      }

      id = R.id.cardMedios;
      LinearLayout cardMedios = ViewBindings.findChildViewById(rootView, id);

      id = R.id.cardRV;
      // Looked up as a plain View, so any widget type with this id passes the cast. Only its
      // absence makes bind fail.
      View cardRV = ViewBindings.findChildViewById(rootView, id);
      if (cardRV == null) {
        break missingId;
      }

      id = R.id.cardRVMediosDePago;
      // The lookup result is cast to CardViewSound. A null result is stored as is, which is
      // allowed for this optional field.
      CardViewSound cardRVMediosDePago = ViewBindings.findChildViewById(rootView, id);

      id = R.id.cardReferencia;
      LinearLayout cardReferencia = ViewBindings.findChildViewById(rootView, id);
      if (cardReferencia == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.etReferencia;
      EditText etReferencia = ViewBindings.findChildViewById(rootView, id);
      if (etReferencia == null) {
        break missingId;
      }

      id = R.id.layoutBotonera;
      LinearLayout layoutBotonera = ViewBindings.findChildViewById(rootView, id);

      id = R.id.layoutMedios;
      LinearLayout layoutMedios = ViewBindings.findChildViewById(rootView, id);

      id = R.id.layoutPie;
      LinearLayout layoutPie = ViewBindings.findChildViewById(rootView, id);
      if (layoutPie == null) {
        break missingId;
      }

      id = R.id.layoutTodo;
      LinearLayout layoutTodo = ViewBindings.findChildViewById(rootView, id);

      id = R.id.layoutTop;
      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);

      id = R.id.linearBotones;
      LinearLayout linearBotones = ViewBindings.findChildViewById(rootView, id);

      id = R.id.linearCliente;
      LinearLayout linearCliente = ViewBindings.findChildViewById(rootView, id);

      id = R.id.linearCreditCard;
      LinearLayout linearCreditCard = ViewBindings.findChildViewById(rootView, id);

      id = R.id.linearFondo;
      LinearLayout linearFondo = ViewBindings.findChildViewById(rootView, id);

      id = R.id.linearLayoutBotonesCobrar;
      // Required: if it is missing, all the lookups that follow are skipped and the exception
      // names this id.
      LinearLayout linearLayoutBotonesCobrar = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutBotonesCobrar == null) {
        break missingId;
      }

      id = R.id.linearViewDescuentos;
      LinearLayout linearViewDescuentos = ViewBindings.findChildViewById(rootView, id);

      id = R.id.linearViewImpuestos;
      LinearLayout linearViewImpuestos = ViewBindings.findChildViewById(rootView, id);

      id = R.id.linearViewSubtotal;
      LinearLayout linearViewSubtotal = ViewBindings.findChildViewById(rootView, id);

      id = R.id.rvMediosDePago;
      RecyclerView rvMediosDePago = ViewBindings.findChildViewById(rootView, id);

      id = R.id.rvTarjetas;
      RecyclerView rvTarjetas = ViewBindings.findChildViewById(rootView, id);
      if (rvTarjetas == null) {
        break missingId;
      }

      id = R.id.spinnerCuotas;
      Spinner spinnerCuotas = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCuotas == null) {
        break missingId;
      }

      id = R.id.spinnerMedioDePago;
      Spinner spinnerMedioDePago = ViewBindings.findChildViewById(rootView, id);
      if (spinnerMedioDePago == null) {
        break missingId;
      }

      id = R.id.spinnerTarjeta;
      Spinner spinnerTarjeta = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTarjeta == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textViewCuotas;
      TextView textViewCuotas = ViewBindings.findChildViewById(rootView, id);
      if (textViewCuotas == null) {
        break missingId;
      }

      id = R.id.textViewDescuento;
      TextView textViewDescuento = ViewBindings.findChildViewById(rootView, id);

      id = R.id.textViewDescuentoText;
      TextView textViewDescuentoText = ViewBindings.findChildViewById(rootView, id);

      id = R.id.textViewImporteRecibido;
      // Stored in an EditText variable, so a plain TextView carrying this id would fail the cast
      // before any null check.
      EditText textViewImporteRecibido = ViewBindings.findChildViewById(rootView, id);
      if (textViewImporteRecibido == null) {
        break missingId;
      }

      id = R.id.textViewImpuestos;
      TextView textViewImpuestos = ViewBindings.findChildViewById(rootView, id);

      id = R.id.textViewImpuestosText;
      TextView textViewImpuestosText = ViewBindings.findChildViewById(rootView, id);

      id = R.id.textViewMedioDePago;
      TextView textViewMedioDePago = ViewBindings.findChildViewById(rootView, id);
      if (textViewMedioDePago == null) {
        break missingId;
      }

      id = R.id.textViewSeleccionarCliente;
      TextView textViewSeleccionarCliente = ViewBindings.findChildViewById(rootView, id);

      id = R.id.textViewSubtotal;
      TextView textViewSubtotal = ViewBindings.findChildViewById(rootView, id);

      id = R.id.textViewSubtotalText;
      TextView textViewSubtotalText = ViewBindings.findChildViewById(rootView, id);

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

      id = R.id.textViewVuelto;
      TextView textViewVuelto = ViewBindings.findChildViewById(rootView, id);
      if (textViewVuelto == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      // The last required check. Reaching the return below means every required lookup succeeded,
      // and each optional one may hold a view or null.
      id = R.id.topGenerico;
      AppBarLayout topGenerico = ViewBindings.findChildViewById(rootView, id);
      if (topGenerico == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is the only check on the root itself. A root of another type
      // throws ClassCastException here, and only after all the child lookups have passed.
      return new ActivityCobrarGenericoBinding((ConstraintLayout) rootView, button0, button1,
          button2, button3, button4, button5, button6, button7, button8, button9, buttonA, buttonB,
          buttonBorrar, buttonC, buttonCancelar, buttonCobrar, buttonD, buttonMas, buttonMas2,
          buttonPunto, card, cardCredit, cardCreditCard, cardMedios, cardRV, cardRVMediosDePago,
          cardReferencia, divider, divider4, etReferencia, layoutBotonera, layoutMedios, layoutPie,
          layoutTodo, layoutTop, linearBotones, linearCliente, linearCreditCard, linearFondo,
          linearLayoutBotonesCobrar, linearViewDescuentos, linearViewImpuestos, linearViewSubtotal,
          rvMediosDePago, rvTarjetas, spinnerCuotas, spinnerMedioDePago, spinnerTarjeta, textView5,
          textViewCuotas, textViewDescuento, textViewDescuentoText, textViewImporteRecibido,
          textViewImpuestos, textViewImpuestosText, textViewMedioDePago, textViewSeleccionarCliente,
          textViewSubtotal, textViewSubtotalText, textViewTarjeta, textViewTotal, textViewTotal2,
          textViewVuelto, topAppBar, topGenerico);
    }
    // Reached only through a break. getResourceName turns the failing id into its
    // package:type/entry name, which makes the message readable. If the id did not belong to these
    // resources, this call itself would throw a Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported as an unchecked NullPointerException, not as a null result. Callers of
    // either inflate method get the same exception and never see a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
