/*
 * Gives typed, non-null access to the views of the activity_cobrar_nuevo_tablet layout, so callers
 * read fields instead of calling findViewById each time. The flow starts in inflate, which builds
 * the view tree from the layout resource, optionally adds it to a parent, and hands the root to
 * bind. bind looks up each required id beneath that root in a fixed order, stops at the first one
 * it cannot find, and throws a NullPointerException naming it. Only when every lookup succeeds
 * does it call the private constructor, which stores each reference in a final field. The root
 * must be a ConstraintLayout because bind casts it, and each binding stays tied to the one tree it
 * was built from.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.ButtonSound;
import com.rallenix.posberry.componentes.CardViewSound;
import com.rallenix.posberry.componentes.MaterialCardViewSound;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Implementing ViewBinding requires getRoot. The class is final and its constructor private, so
 * the static inflate and bind methods are the only ways to get an instance, and both end in the
 * same null-checked lookup sequence.
 */
public final class ActivityCobrarNuevoTabletBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It holds the same object that was passed to
   * bind, cast to ConstraintLayout, so it is the top of the bound tree itself.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TableLayout botonera;

  /**
   * The four btnSiguiente fields are ButtonSound references. This class attaches no listeners to
   * them or to any other view; it only hands out the references, so whatever they do on click is
   * set by the code holding the binding.
   */
  @NonNull
  public final ButtonSound btnSiguienteCheque;

  @NonNull
  public final ButtonSound btnSiguientePagarBind;

  @NonNull
  public final ButtonSound btnSiguienteTarjeta;

  @NonNull
  public final ButtonSound btnSiguienteTransferencia;

  /**
   * button0 through button9 form a run of ten fields of the same type, and the constructor takes
   * them by position. If two of them were swapped in the call at the end of bind, the code would
   * still compile and the fields would silently point at the wrong keys.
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

  /**
   * buttonA to buttonD sit in alphabetical position, which puts buttonBorrar between buttonB and
   * buttonC. The order follows names only and says nothing about where the buttons appear on
   * screen.
   */
  @NonNull
  public final ButtonSound buttonA;

  @NonNull
  public final ButtonSound buttonB;

  @NonNull
  public final ButtonSound buttonBorrar;

  @NonNull
  public final ButtonSound buttonC;

  @NonNull
  public final ButtonSound buttonD;

  @NonNull
  public final ButtonSound buttonMas;

  @NonNull
  public final ButtonSound buttonPunto;

  /**
   * The binding neither reads nor writes text on this or any other TextView. What it shows depends
   * only on the layout attributes and on the callers that use the reference.
   */
  @NonNull
  public final TextView cantidad;

  @NonNull
  public final LinearLayout cardCredit;

  @NonNull
  public final LinearLayout cardCreditCard;

  @NonNull
  public final LinearLayout cardPagarBind;

  /**
   * cardPinPad is the only MaterialCardViewSound field. The layout element with this id has to be
   * that class or a subclass, otherwise the typed assignment in bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final MaterialCardViewSound cardPinPad;

  @NonNull
  public final LinearLayout cardReferenciaCheque;

  @NonNull
  public final LinearLayout cardReferenciaTransferencia;

  @NonNull
  public final CardViewSound cardTotalPagado;

  @NonNull
  public final CardViewSound cardVuelto;

  @NonNull
  public final TextView codigo;

  @NonNull
  public final ConstraintLayout constraintDetalleInferior;

  @NonNull
  public final TextView descuento;

  /**
   * An EditText, so callers can read what was typed through getText. The field and the R.id
   * constant used in bind share this exact spelling, so renaming one without the other breaks the
   * build.
   */
  @NonNull
  public final EditText etReferenciaChueque;

  @NonNull
  public final EditText etReferenciaTransferencia;

  /**
   * Guideline is a ConstraintLayout positioning helper that draws nothing. Holding references lets
   * callers move guideline1 to guideline4 and guidelineStart at runtime, but each must still exist
   * under the root, or bind throws just as for a visible view.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guidelineStart;

  /**
   * Despite its name, imageViewPopup is declared as a ButtonSound, and bind casts the found view
   * to that type. Callers get the ButtonSound API, not the ImageView one, and the layout element
   * must match that type.
   */
  @NonNull
  public final ButtonSound imageViewPopup;

  @NonNull
  public final ImageView ivBind;

  @NonNull
  public final ImageView ivCheque;

  /**
   * Unlike the other iv fields, which are plain ImageView, ivCliente is a ShapeableImageView. Its
   * layout element must be that class or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final ShapeableImageView ivCliente;

  @NonNull
  public final ImageView ivEfectivo;

  @NonNull
  public final ImageView ivMP;

  @NonNull
  public final ImageView ivPagarBind;

  @NonNull
  public final ImageView ivPoint;

  @NonNull
  public final ImageView ivTarjeta;

  @NonNull
  public final ImageView ivTransferencia;

  @NonNull
  public final TextView labelCliente;

  @NonNull
  public final TextView labelTotalAPagar;

  @NonNull
  public final TextView labelTotalPagado;

  @NonNull
  public final TextView labelVuelto;

  @NonNull
  public final LinearLayout layoutAccesoRapido;

  /**
   * Like botonera, this is a TableLayout found only by id. Nothing here inspects or creates its
   * rows.
   */
  @NonNull
  public final TableLayout layoutTitulos;

  /**
   * The linear prefix does not fix the type. linearBind, linearCheque, linearEfectivo, linearMP,
   * linearPoint, linearTarjeta and linearTransferencia are CardViewSound. linearClientes,
   * linearNormal and the linearView fields are ConstraintLayout, and only linearCreditCard and
   * linearPagarBind are LinearLayout. The declared type decides which API callers get.
   */
  @NonNull
  public final CardViewSound linearBind;

  @NonNull
  public final CardViewSound linearCheque;

  @NonNull
  public final ConstraintLayout linearClientes;

  @NonNull
  public final LinearLayout linearCreditCard;

  @NonNull
  public final CardViewSound linearEfectivo;

  @NonNull
  public final CardViewSound linearMP;

  @NonNull
  public final ConstraintLayout linearNormal;

  @NonNull
  public final LinearLayout linearPagarBind;

  @NonNull
  public final CardViewSound linearPoint;

  @NonNull
  public final CardViewSound linearTarjeta;

  @NonNull
  public final CardViewSound linearTransferencia;

  @NonNull
  public final ConstraintLayout linearViewDescuentos;

  @NonNull
  public final ConstraintLayout linearViewImpuestos;

  @NonNull
  public final ConstraintLayout linearViewItems;

  @NonNull
  public final ConstraintLayout linearViewSubtotal;

  @NonNull
  public final ConstraintLayout linearViewTotal;

  @NonNull
  public final TextView nombre;

  /**
   * This field is filled from the id R.id.pagar_bind, whose underscore form is turned into camel
   * case. It is the only field here whose name differs from its id constant, so searching the
   * layout for pagarBind will not find the element.
   */
  @NonNull
  public final CardViewSound pagarBind;

  @NonNull
  public final TextView precio;

  /**
   * rvFamilias, rvFavoritos, rvRubros and rvTarjeta are bare RecyclerView references. This class
   * sets no adapter or layout manager on them.
   */
  @NonNull
  public final RecyclerView rvFamilias;

  @NonNull
  public final RecyclerView rvFavoritos;

  @NonNull
  public final RecyclerView rvRubros;

  @NonNull
  public final RecyclerView rvTarjeta;

  /**
   * The four Spinner fields are handed out without adapters or selection listeners. Any items they
   * show come from the layout or from callers.
   */
  @NonNull
  public final Spinner spinnerCuotas;

  @NonNull
  public final Spinner spinnerCuotasBind;

  @NonNull
  public final Spinner spinnerPagarBind;

  @NonNull
  public final Spinner spinnerTarjeta;

  @NonNull
  public final TextView subtotal;

  @NonNull
  public final TextView textViewCuotas;

  @NonNull
  public final TextView textViewCuotasBind;

  @NonNull
  public final TextView textViewDescuento;

  @NonNull
  public final TextView textViewDescuentoText;

  /**
   * Despite the textView prefix, this one is an EditText, unlike its TextView neighbours. The
   * layout element must be an EditText or a subclass, and callers can read typed input from it.
   */
  @NonNull
  public final EditText textViewImporteRecibido;

  @NonNull
  public final TextView textViewImpuestos;

  @NonNull
  public final TextView textViewImpuestosText;

  @NonNull
  public final TextView textViewItems;

  @NonNull
  public final TextView textViewItemsText;

  @NonNull
  public final TextView textViewPagarBind;

  @NonNull
  public final TextView textViewSubtotal;

  @NonNull
  public final TextView textViewSubtotalText;

  @NonNull
  public final TextView textViewTarjeta;

  @NonNull
  public final TextView textViewTotal;

  @NonNull
  public final TextView textViewTotalText;

  @NonNull
  public final TextView textViewVuelto;

  @NonNull
  public final TextView textViewVueltoBind;

  /**
   * topAppBar is a MaterialToolbar and topGenerico the AppBarLayout. This class only stores them
   * and does not install the toolbar as the activity's action bar.
   */
  @NonNull
  public final MaterialToolbar topAppBar;

  @NonNull
  public final AppBarLayout topGenerico;

  @NonNull
  public final TextView tvCliente;

  @NonNull
  public final TextView tvDireccion;

  /**
   * viewDescuentos, viewImpuestos, viewItems and viewSubtotal are typed as plain View. Any element
   * class satisfies their lookup, so they can only fail by a missing id, never by a
   * ClassCastException.
   */
  @NonNull
  public final View viewDescuentos;

  @NonNull
  public final View viewImpuestos;

  @NonNull
  public final View viewItems;

  @NonNull
  public final View viewSubtotal;

  /**
   * Assigns the arguments without checks of its own. The non-null guarantee comes from bind, the
   * only caller in this class, and the parameter order mirrors the field order.
   */
  private ActivityCobrarNuevoTabletBinding(@NonNull ConstraintLayout rootView,
      @NonNull TableLayout botonera, @NonNull ButtonSound btnSiguienteCheque,
      @NonNull ButtonSound btnSiguientePagarBind, @NonNull ButtonSound btnSiguienteTarjeta,
      @NonNull ButtonSound btnSiguienteTransferencia, @NonNull ButtonSound button0,
      @NonNull ButtonSound button1, @NonNull ButtonSound button2, @NonNull ButtonSound button3,
      @NonNull ButtonSound button4, @NonNull ButtonSound button5, @NonNull ButtonSound button6,
      @NonNull ButtonSound button7, @NonNull ButtonSound button8, @NonNull ButtonSound button9,
      @NonNull ButtonSound buttonA, @NonNull ButtonSound buttonB, @NonNull ButtonSound buttonBorrar,
      @NonNull ButtonSound buttonC, @NonNull ButtonSound buttonD, @NonNull ButtonSound buttonMas,
      @NonNull ButtonSound buttonPunto, @NonNull TextView cantidad, @NonNull LinearLayout cardCredit,
      @NonNull LinearLayout cardCreditCard, @NonNull LinearLayout cardPagarBind,
      @NonNull MaterialCardViewSound cardPinPad, @NonNull LinearLayout cardReferenciaCheque,
      @NonNull LinearLayout cardReferenciaTransferencia, @NonNull CardViewSound cardTotalPagado,
      @NonNull CardViewSound cardVuelto, @NonNull TextView codigo,
      @NonNull ConstraintLayout constraintDetalleInferior, @NonNull TextView descuento,
      @NonNull EditText etReferenciaChueque, @NonNull EditText etReferenciaTransferencia,
      @NonNull Guideline guideline1, @NonNull Guideline guideline2, @NonNull Guideline guideline3,
      @NonNull Guideline guideline4, @NonNull Guideline guidelineStart,
      @NonNull ButtonSound imageViewPopup, @NonNull ImageView ivBind, @NonNull ImageView ivCheque,
      @NonNull ShapeableImageView ivCliente, @NonNull ImageView ivEfectivo, @NonNull ImageView ivMP,
      @NonNull ImageView ivPagarBind, @NonNull ImageView ivPoint, @NonNull ImageView ivTarjeta,
      @NonNull ImageView ivTransferencia, @NonNull TextView labelCliente,
      @NonNull TextView labelTotalAPagar, @NonNull TextView labelTotalPagado,
      @NonNull TextView labelVuelto, @NonNull LinearLayout layoutAccesoRapido,
      @NonNull TableLayout layoutTitulos, @NonNull CardViewSound linearBind,
      @NonNull CardViewSound linearCheque, @NonNull ConstraintLayout linearClientes,
      @NonNull LinearLayout linearCreditCard, @NonNull CardViewSound linearEfectivo,
      @NonNull CardViewSound linearMP, @NonNull ConstraintLayout linearNormal,
      @NonNull LinearLayout linearPagarBind, @NonNull CardViewSound linearPoint,
      @NonNull CardViewSound linearTarjeta, @NonNull CardViewSound linearTransferencia,
      @NonNull ConstraintLayout linearViewDescuentos, @NonNull ConstraintLayout linearViewImpuestos,
      @NonNull ConstraintLayout linearViewItems, @NonNull ConstraintLayout linearViewSubtotal,
      @NonNull ConstraintLayout linearViewTotal, @NonNull TextView nombre,
      @NonNull CardViewSound pagarBind, @NonNull TextView precio, @NonNull RecyclerView rvFamilias,
      @NonNull RecyclerView rvFavoritos, @NonNull RecyclerView rvRubros,
      @NonNull RecyclerView rvTarjeta, @NonNull Spinner spinnerCuotas,
      @NonNull Spinner spinnerCuotasBind, @NonNull Spinner spinnerPagarBind,
      @NonNull Spinner spinnerTarjeta, @NonNull TextView subtotal,
      @NonNull TextView textViewCuotas, @NonNull TextView textViewCuotasBind,
      @NonNull TextView textViewDescuento, @NonNull TextView textViewDescuentoText,
      @NonNull EditText textViewImporteRecibido, @NonNull TextView textViewImpuestos,
      @NonNull TextView textViewImpuestosText, @NonNull TextView textViewItems,
      @NonNull TextView textViewItemsText, @NonNull TextView textViewPagarBind,
      @NonNull TextView textViewSubtotal, @NonNull TextView textViewSubtotalText,
      @NonNull TextView textViewTarjeta, @NonNull TextView textViewTotal,
      @NonNull TextView textViewTotalText, @NonNull TextView textViewVuelto,
      @NonNull TextView textViewVueltoBind, @NonNull MaterialToolbar topAppBar,
      @NonNull AppBarLayout topGenerico, @NonNull TextView tvCliente,
      @NonNull TextView tvDireccion, @NonNull View viewDescuentos, @NonNull View viewImpuestos,
      @NonNull View viewItems, @NonNull View viewSubtotal) {
    // Stored already cast to ConstraintLayout, so getRoot can return the narrower type without
    // casting again.
    this.rootView = rootView;
    this.botonera = botonera;
    this.btnSiguienteCheque = btnSiguienteCheque;
    this.btnSiguientePagarBind = btnSiguientePagarBind;
    this.btnSiguienteTarjeta = btnSiguienteTarjeta;
    this.btnSiguienteTransferencia = btnSiguienteTransferencia;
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
    this.buttonD = buttonD;
    this.buttonMas = buttonMas;
    this.buttonPunto = buttonPunto;
    this.cantidad = cantidad;
    this.cardCredit = cardCredit;
    this.cardCreditCard = cardCreditCard;
    this.cardPagarBind = cardPagarBind;
    this.cardPinPad = cardPinPad;
    this.cardReferenciaCheque = cardReferenciaCheque;
    this.cardReferenciaTransferencia = cardReferenciaTransferencia;
    this.cardTotalPagado = cardTotalPagado;
    this.cardVuelto = cardVuelto;
    this.codigo = codigo;
    this.constraintDetalleInferior = constraintDetalleInferior;
    this.descuento = descuento;
    this.etReferenciaChueque = etReferenciaChueque;
    this.etReferenciaTransferencia = etReferenciaTransferencia;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.guidelineStart = guidelineStart;
    this.imageViewPopup = imageViewPopup;
    this.ivBind = ivBind;
    this.ivCheque = ivCheque;
    this.ivCliente = ivCliente;
    this.ivEfectivo = ivEfectivo;
    this.ivMP = ivMP;
    this.ivPagarBind = ivPagarBind;
    this.ivPoint = ivPoint;
    this.ivTarjeta = ivTarjeta;
    this.ivTransferencia = ivTransferencia;
    this.labelCliente = labelCliente;
    this.labelTotalAPagar = labelTotalAPagar;
    this.labelTotalPagado = labelTotalPagado;
    this.labelVuelto = labelVuelto;
    this.layoutAccesoRapido = layoutAccesoRapido;
    this.layoutTitulos = layoutTitulos;
    this.linearBind = linearBind;
    this.linearCheque = linearCheque;
    this.linearClientes = linearClientes;
    this.linearCreditCard = linearCreditCard;
    this.linearEfectivo = linearEfectivo;
    this.linearMP = linearMP;
    this.linearNormal = linearNormal;
    this.linearPagarBind = linearPagarBind;
    this.linearPoint = linearPoint;
    this.linearTarjeta = linearTarjeta;
    this.linearTransferencia = linearTransferencia;
    this.linearViewDescuentos = linearViewDescuentos;
    this.linearViewImpuestos = linearViewImpuestos;
    this.linearViewItems = linearViewItems;
    this.linearViewSubtotal = linearViewSubtotal;
    this.linearViewTotal = linearViewTotal;
    this.nombre = nombre;
    this.pagarBind = pagarBind;
    this.precio = precio;
    this.rvFamilias = rvFamilias;
    this.rvFavoritos = rvFavoritos;
    this.rvRubros = rvRubros;
    this.rvTarjeta = rvTarjeta;
    this.spinnerCuotas = spinnerCuotas;
    this.spinnerCuotasBind = spinnerCuotasBind;
    this.spinnerPagarBind = spinnerPagarBind;
    this.spinnerTarjeta = spinnerTarjeta;
    this.subtotal = subtotal;
    this.textViewCuotas = textViewCuotas;
    this.textViewCuotasBind = textViewCuotasBind;
    this.textViewDescuento = textViewDescuento;
    this.textViewDescuentoText = textViewDescuentoText;
    this.textViewImporteRecibido = textViewImporteRecibido;
    this.textViewImpuestos = textViewImpuestos;
    this.textViewImpuestosText = textViewImpuestosText;
    this.textViewItems = textViewItems;
    this.textViewItemsText = textViewItemsText;
    this.textViewPagarBind = textViewPagarBind;
    this.textViewSubtotal = textViewSubtotal;
    this.textViewSubtotalText = textViewSubtotalText;
    this.textViewTarjeta = textViewTarjeta;
    this.textViewTotal = textViewTotal;
    this.textViewTotalText = textViewTotalText;
    this.textViewVuelto = textViewVuelto;
    this.textViewVueltoBind = textViewVueltoBind;
    this.topAppBar = topAppBar;
    this.topGenerico = topGenerico;
    this.tvCliente = tvCliente;
    this.tvDireccion = tvDireccion;
    this.viewDescuentos = viewDescuentos;
    this.viewImpuestos = viewImpuestos;
    this.viewItems = viewItems;
    this.viewSubtotal = viewSubtotal;
  }

  /**
   * Narrows the return type from the View declared by ViewBinding to ConstraintLayout. Callers can
   * use ConstraintLayout methods on the root without casting, and each call returns the same
   * stored instance.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching. With a null parent, LayoutInflater builds no layout
   * params for the root from its XML layout attributes; that matters only if the root is later
   * added to a container that depends on them.
   */
  @NonNull
  public static ActivityCobrarNuevoTabletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Caller precondition: when attachToParent is true, parent must be non-null. Otherwise
   * parent.addView throws a NullPointerException after the layout has already been inflated.
   */
  @NonNull
  public static ActivityCobrarNuevoTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching is wanted. With false, the inflater
    // returns the inflated root rather than the parent, and that root is what bind needs. Passing
    // parent still lets the inflater create layout params suited to that parent.
    View root = inflater.inflate(R.layout.activity_cobrar_nuevo_tablet, parent, false);
    if (attachToParent) {
      // Attaching happens before bind runs. If an id is missing, the new view has already been
      // added to parent by the time the exception propagates.
      parent.addView(root);
    }
    // Both inflate overloads end here, so they share bind's all-or-nothing lookup and its
    // exception on a missing id.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds every required id, not only one built by inflate. The root
   * itself is never searched, only its children, and it must be a ConstraintLayout for the final
   * cast.
   */
  @NonNull
  public static ActivityCobrarNuevoTabletBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A labeled block used for early exit. Each failed lookup breaks out of it, while the success
    // path returns from inside, so the code after the block runs only on failure. At that point id
    // still holds the id whose lookup failed.
    missingId: {
      // id is set before every lookup, so if this lookup fails the error message names this id and
      // not an earlier one.
      id = R.id.botonera;
      // findChildViewById searches each direct child of rootView with findViewById and returns the
      // first match. If an id occurs twice, the first one in child order wins. The generic result
      // is cast to the local's declared type, so an element of another class with this id throws a
      // ClassCastException instead of yielding null.
      TableLayout botonera = ViewBindings.findChildViewById(rootView, id);
      if (botonera == null) {
        // Breaking skips all later lookups, so only the first missing view is ever reported, even
        // if others are absent too.
        break missingId;
      }

      id = R.id.btnSiguienteCheque;
      ButtonSound btnSiguienteCheque = ViewBindings.findChildViewById(rootView, id);
      if (btnSiguienteCheque == null) {
        break missingId;
      }

      id = R.id.btnSiguientePagarBind;
      ButtonSound btnSiguientePagarBind = ViewBindings.findChildViewById(rootView, id);
      if (btnSiguientePagarBind == null) {
        break missingId;
      }

      id = R.id.btnSiguienteTarjeta;
      ButtonSound btnSiguienteTarjeta = ViewBindings.findChildViewById(rootView, id);
      if (btnSiguienteTarjeta == null) {
        break missingId;
      }

      id = R.id.btnSiguienteTransferencia;
      ButtonSound btnSiguienteTransferencia = ViewBindings.findChildViewById(rootView, id);
      if (btnSiguienteTransferencia == null) {
        break missingId;
      }

      // Example: if both button0 and cantidad were absent, checking stops here and the message
      // names only button0. Once that is fixed, the next run reports cantidad.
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

      // From here on, each lookup's target type comes only from the local it is assigned to.
      // Changing a field's declared type means changing this local and the constructor parameter
      // together.
      id = R.id.cantidad;
      TextView cantidad = ViewBindings.findChildViewById(rootView, id);
      if (cantidad == null) {
        break missingId;
      }

      id = R.id.cardCredit;
      LinearLayout cardCredit = ViewBindings.findChildViewById(rootView, id);
      if (cardCredit == null) {
        break missingId;
      }

      id = R.id.cardCreditCard;
      LinearLayout cardCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (cardCreditCard == null) {
        break missingId;
      }

      id = R.id.cardPagarBind;
      LinearLayout cardPagarBind = ViewBindings.findChildViewById(rootView, id);
      if (cardPagarBind == null) {
        break missingId;
      }

      // The only lookup cast to MaterialCardViewSound. The element in the layout has to be that
      // class for this line to succeed.
      id = R.id.cardPinPad;
      MaterialCardViewSound cardPinPad = ViewBindings.findChildViewById(rootView, id);
      if (cardPinPad == null) {
        break missingId;
      }

      id = R.id.cardReferenciaCheque;
      LinearLayout cardReferenciaCheque = ViewBindings.findChildViewById(rootView, id);
      if (cardReferenciaCheque == null) {
        break missingId;
      }

      id = R.id.cardReferenciaTransferencia;
      LinearLayout cardReferenciaTransferencia = ViewBindings.findChildViewById(rootView, id);
      if (cardReferenciaTransferencia == null) {
        break missingId;
      }

      id = R.id.cardTotalPagado;
      CardViewSound cardTotalPagado = ViewBindings.findChildViewById(rootView, id);
      if (cardTotalPagado == null) {
        break missingId;
      }

      id = R.id.cardVuelto;
      CardViewSound cardVuelto = ViewBindings.findChildViewById(rootView, id);
      if (cardVuelto == null) {
        break missingId;
      }

      id = R.id.codigo;
      TextView codigo = ViewBindings.findChildViewById(rootView, id);
      if (codigo == null) {
        break missingId;
      }

      id = R.id.constraintDetalleInferior;
      ConstraintLayout constraintDetalleInferior = ViewBindings.findChildViewById(rootView, id);
      if (constraintDetalleInferior == null) {
        break missingId;
      }

      id = R.id.descuento;
      TextView descuento = ViewBindings.findChildViewById(rootView, id);
      if (descuento == null) {
        break missingId;
      }

      id = R.id.etReferenciaChueque;
      EditText etReferenciaChueque = ViewBindings.findChildViewById(rootView, id);
      if (etReferenciaChueque == null) {
        break missingId;
      }

      id = R.id.etReferenciaTransferencia;
      EditText etReferenciaTransferencia = ViewBindings.findChildViewById(rootView, id);
      if (etReferenciaTransferencia == null) {
        break missingId;
      }

      // Guidelines are looked up like any other child. Removing one from the layout makes bind
      // fail, even though it draws nothing.
      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      // The found view is cast to ButtonSound here, whatever its id name suggests.
      id = R.id.imageViewPopup;
      ButtonSound imageViewPopup = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPopup == null) {
        break missingId;
      }

      id = R.id.ivBind;
      ImageView ivBind = ViewBindings.findChildViewById(rootView, id);
      if (ivBind == null) {
        break missingId;
      }

      id = R.id.ivCheque;
      ImageView ivCheque = ViewBindings.findChildViewById(rootView, id);
      if (ivCheque == null) {
        break missingId;
      }

      // The only lookup cast to ShapeableImageView. A plain ImageView with this id would throw a
      // ClassCastException at this assignment.
      id = R.id.ivCliente;
      ShapeableImageView ivCliente = ViewBindings.findChildViewById(rootView, id);
      if (ivCliente == null) {
        break missingId;
      }

      id = R.id.ivEfectivo;
      ImageView ivEfectivo = ViewBindings.findChildViewById(rootView, id);
      if (ivEfectivo == null) {
        break missingId;
      }

      id = R.id.ivMP;
      ImageView ivMP = ViewBindings.findChildViewById(rootView, id);
      if (ivMP == null) {
        break missingId;
      }

      id = R.id.ivPagarBind;
      ImageView ivPagarBind = ViewBindings.findChildViewById(rootView, id);
      if (ivPagarBind == null) {
        break missingId;
      }

      id = R.id.ivPoint;
      ImageView ivPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivPoint == null) {
        break missingId;
      }

      id = R.id.ivTarjeta;
      ImageView ivTarjeta = ViewBindings.findChildViewById(rootView, id);
      if (ivTarjeta == null) {
        break missingId;
      }

      id = R.id.ivTransferencia;
      ImageView ivTransferencia = ViewBindings.findChildViewById(rootView, id);
      if (ivTransferencia == null) {
        break missingId;
      }

      id = R.id.labelCliente;
      TextView labelCliente = ViewBindings.findChildViewById(rootView, id);
      if (labelCliente == null) {
        break missingId;
      }

      id = R.id.labelTotalAPagar;
      TextView labelTotalAPagar = ViewBindings.findChildViewById(rootView, id);
      if (labelTotalAPagar == null) {
        break missingId;
      }

      id = R.id.labelTotalPagado;
      TextView labelTotalPagado = ViewBindings.findChildViewById(rootView, id);
      if (labelTotalPagado == null) {
        break missingId;
      }

      id = R.id.labelVuelto;
      TextView labelVuelto = ViewBindings.findChildViewById(rootView, id);
      if (labelVuelto == null) {
        break missingId;
      }

      id = R.id.layoutAccesoRapido;
      LinearLayout layoutAccesoRapido = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccesoRapido == null) {
        break missingId;
      }

      id = R.id.layoutTitulos;
      TableLayout layoutTitulos = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitulos == null) {
        break missingId;
      }

      // The first of the CardViewSound lookups among the linear fields. The element type in the
      // layout must match, whatever the name prefix.
      id = R.id.linearBind;
      CardViewSound linearBind = ViewBindings.findChildViewById(rootView, id);
      if (linearBind == null) {
        break missingId;
      }

      id = R.id.linearCheque;
      CardViewSound linearCheque = ViewBindings.findChildViewById(rootView, id);
      if (linearCheque == null) {
        break missingId;
      }

      // The found element is cast to ConstraintLayout; a LinearLayout with this id would fail here
      // despite the name.
      id = R.id.linearClientes;
      ConstraintLayout linearClientes = ViewBindings.findChildViewById(rootView, id);
      if (linearClientes == null) {
        break missingId;
      }

      id = R.id.linearCreditCard;
      LinearLayout linearCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (linearCreditCard == null) {
        break missingId;
      }

      id = R.id.linearEfectivo;
      CardViewSound linearEfectivo = ViewBindings.findChildViewById(rootView, id);
      if (linearEfectivo == null) {
        break missingId;
      }

      id = R.id.linearMP;
      CardViewSound linearMP = ViewBindings.findChildViewById(rootView, id);
      if (linearMP == null) {
        break missingId;
      }

      id = R.id.linearNormal;
      ConstraintLayout linearNormal = ViewBindings.findChildViewById(rootView, id);
      if (linearNormal == null) {
        break missingId;
      }

      id = R.id.linearPagarBind;
      LinearLayout linearPagarBind = ViewBindings.findChildViewById(rootView, id);
      if (linearPagarBind == null) {
        break missingId;
      }

      id = R.id.linearPoint;
      CardViewSound linearPoint = ViewBindings.findChildViewById(rootView, id);
      if (linearPoint == null) {
        break missingId;
      }

      id = R.id.linearTarjeta;
      CardViewSound linearTarjeta = ViewBindings.findChildViewById(rootView, id);
      if (linearTarjeta == null) {
        break missingId;
      }

      id = R.id.linearTransferencia;
      CardViewSound linearTransferencia = ViewBindings.findChildViewById(rootView, id);
      if (linearTransferencia == null) {
        break missingId;
      }

      id = R.id.linearViewDescuentos;
      ConstraintLayout linearViewDescuentos = ViewBindings.findChildViewById(rootView, id);
      if (linearViewDescuentos == null) {
        break missingId;
      }

      id = R.id.linearViewImpuestos;
      ConstraintLayout linearViewImpuestos = ViewBindings.findChildViewById(rootView, id);
      if (linearViewImpuestos == null) {
        break missingId;
      }

      id = R.id.linearViewItems;
      ConstraintLayout linearViewItems = ViewBindings.findChildViewById(rootView, id);
      if (linearViewItems == null) {
        break missingId;
      }

      id = R.id.linearViewSubtotal;
      ConstraintLayout linearViewSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (linearViewSubtotal == null) {
        break missingId;
      }

      id = R.id.linearViewTotal;
      ConstraintLayout linearViewTotal = ViewBindings.findChildViewById(rootView, id);
      if (linearViewTotal == null) {
        break missingId;
      }

      id = R.id.nombre;
      TextView nombre = ViewBindings.findChildViewById(rootView, id);
      if (nombre == null) {
        break missingId;
      }

      // Uses R.id.pagar_bind while the local and field are named pagarBind. This is the one place
      // where id and field names diverge.
      id = R.id.pagar_bind;
      CardViewSound pagarBind = ViewBindings.findChildViewById(rootView, id);
      if (pagarBind == null) {
        break missingId;
      }

      id = R.id.precio;
      TextView precio = ViewBindings.findChildViewById(rootView, id);
      if (precio == null) {
        break missingId;
      }

      id = R.id.rvFamilias;
      RecyclerView rvFamilias = ViewBindings.findChildViewById(rootView, id);
      if (rvFamilias == null) {
        break missingId;
      }

      id = R.id.rvFavoritos;
      RecyclerView rvFavoritos = ViewBindings.findChildViewById(rootView, id);
      if (rvFavoritos == null) {
        break missingId;
      }

      id = R.id.rvRubros;
      RecyclerView rvRubros = ViewBindings.findChildViewById(rootView, id);
      if (rvRubros == null) {
        break missingId;
      }

      id = R.id.rvTarjeta;
      RecyclerView rvTarjeta = ViewBindings.findChildViewById(rootView, id);
      if (rvTarjeta == null) {
        break missingId;
      }

      id = R.id.spinnerCuotas;
      Spinner spinnerCuotas = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCuotas == null) {
        break missingId;
      }

      id = R.id.spinnerCuotasBind;
      Spinner spinnerCuotasBind = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCuotasBind == null) {
        break missingId;
      }

      id = R.id.spinnerPagarBind;
      Spinner spinnerPagarBind = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPagarBind == null) {
        break missingId;
      }

      id = R.id.spinnerTarjeta;
      Spinner spinnerTarjeta = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTarjeta == null) {
        break missingId;
      }

      id = R.id.subtotal;
      TextView subtotal = ViewBindings.findChildViewById(rootView, id);
      if (subtotal == null) {
        break missingId;
      }

      id = R.id.textViewCuotas;
      TextView textViewCuotas = ViewBindings.findChildViewById(rootView, id);
      if (textViewCuotas == null) {
        break missingId;
      }

      id = R.id.textViewCuotasBind;
      TextView textViewCuotasBind = ViewBindings.findChildViewById(rootView, id);
      if (textViewCuotasBind == null) {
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

      // The found view is cast to EditText. An element declared as a plain TextView in the layout
      // would fail this assignment.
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

      id = R.id.textViewItems;
      TextView textViewItems = ViewBindings.findChildViewById(rootView, id);
      if (textViewItems == null) {
        break missingId;
      }

      id = R.id.textViewItemsText;
      TextView textViewItemsText = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemsText == null) {
        break missingId;
      }

      id = R.id.textViewPagarBind;
      TextView textViewPagarBind = ViewBindings.findChildViewById(rootView, id);
      if (textViewPagarBind == null) {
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

      id = R.id.textViewTotalText;
      TextView textViewTotalText = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotalText == null) {
        break missingId;
      }

      id = R.id.textViewVuelto;
      TextView textViewVuelto = ViewBindings.findChildViewById(rootView, id);
      if (textViewVuelto == null) {
        break missingId;
      }

      id = R.id.textViewVueltoBind;
      TextView textViewVueltoBind = ViewBindings.findChildViewById(rootView, id);
      if (textViewVueltoBind == null) {
        break missingId;
      }

      // A MaterialToolbar lookup. It needs the Material components library class in the layout,
      // not a framework Toolbar.
      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      id = R.id.topGenerico;
      AppBarLayout topGenerico = ViewBindings.findChildViewById(rootView, id);
      if (topGenerico == null) {
        break missingId;
      }

      id = R.id.tvCliente;
      TextView tvCliente = ViewBindings.findChildViewById(rootView, id);
      if (tvCliente == null) {
        break missingId;
      }

      id = R.id.tvDireccion;
      TextView tvDireccion = ViewBindings.findChildViewById(rootView, id);
      if (tvDireccion == null) {
        break missingId;
      }

      // These View-typed lookups accept any element class, so only absence can stop bind here.
      id = R.id.viewDescuentos;
      View viewDescuentos = ViewBindings.findChildViewById(rootView, id);
      if (viewDescuentos == null) {
        break missingId;
      }

      id = R.id.viewImpuestos;
      View viewImpuestos = ViewBindings.findChildViewById(rootView, id);
      if (viewImpuestos == null) {
        break missingId;
      }

      id = R.id.viewItems;
      View viewItems = ViewBindings.findChildViewById(rootView, id);
      if (viewItems == null) {
        break missingId;
      }

      // The last lookup. Getting past it means every required view was found.
      id = R.id.viewSubtotal;
      View viewSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (viewSubtotal == null) {
        break missingId;
      }

      // All children were found. The cast of rootView is the one type check not made above, so a
      // root of another class throws a ClassCastException here, after the whole search has passed.
      return new ActivityCobrarNuevoTabletBinding((ConstraintLayout) rootView, botonera,
          btnSiguienteCheque, btnSiguientePagarBind, btnSiguienteTarjeta,
          btnSiguienteTransferencia, button0, button1, button2, button3, button4, button5, button6,
          button7, button8, button9, buttonA, buttonB, buttonBorrar, buttonC, buttonD, buttonMas,
          buttonPunto, cantidad, cardCredit, cardCreditCard, cardPagarBind, cardPinPad,
          cardReferenciaCheque, cardReferenciaTransferencia, cardTotalPagado, cardVuelto, codigo,
          constraintDetalleInferior, descuento, etReferenciaChueque, etReferenciaTransferencia,
          guideline1, guideline2, guideline3, guideline4, guidelineStart, imageViewPopup, ivBind,
          ivCheque, ivCliente, ivEfectivo, ivMP, ivPagarBind, ivPoint, ivTarjeta, ivTransferencia,
          labelCliente, labelTotalAPagar, labelTotalPagado, labelVuelto, layoutAccesoRapido,
          layoutTitulos, linearBind, linearCheque, linearClientes, linearCreditCard, linearEfectivo,
          linearMP, linearNormal, linearPagarBind, linearPoint, linearTarjeta, linearTransferencia,
          linearViewDescuentos, linearViewImpuestos, linearViewItems, linearViewSubtotal,
          linearViewTotal, nombre, pagarBind, precio, rvFamilias, rvFavoritos, rvRubros,
          rvTarjeta, spinnerCuotas, spinnerCuotasBind, spinnerPagarBind, spinnerTarjeta, subtotal,
          textViewCuotas, textViewCuotasBind, textViewDescuento, textViewDescuentoText,
          textViewImporteRecibido, textViewImpuestos, textViewImpuestosText, textViewItems,
          textViewItemsText, textViewPagarBind, textViewSubtotal, textViewSubtotalText,
          textViewTarjeta, textViewTotal, textViewTotalText, textViewVuelto, textViewVueltoBind,
          topAppBar, topGenerico, tvCliente, tvDireccion, viewDescuentos, viewImpuestos, viewItems,
          viewSubtotal);
    }
    // Reached only through a break, so id holds the id whose lookup returned null. getResourceName
    // gives the package:type/entry form, so for cantidad the text would end in id/cantidad. The
    // local String reuses the label's name, which Java allows because labels and variables live in
    // separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract on bind and both inflate
    // methods, so callers never get a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
