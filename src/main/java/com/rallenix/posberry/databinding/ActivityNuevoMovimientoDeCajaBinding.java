/*
 * Holds typed references to the views of the activity_nuevo_movimiento_de_caja layout. inflate
 * builds the view tree from that layout, optionally adds it to a parent, and hands it to bind.
 * bind finds each view by id under the root and passes them to the private constructor. All fields
 * are final and set once, so a binding reflects the tree as it was when bind ran. A missing
 * topAppBar makes bind throw NullPointerException; every other view is stored as found, possibly
 * null, so callers must null-check those before use.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.ButtonSound;
import com.rallenix.posberry.componentes.NumericEditText;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityNuevoMovimientoDeCajaBinding implements ViewBinding {
  /**
   * Typed as plain View rather than a layout class, so bind accepts any root without a cast and
   * getRoot returns it unchanged.
   */
  @NonNull
  private final View rootView;

  /**
   * Nullable like the fields below it: bind stores whatever the id lookup returned, so each of
   * these may be null and must be checked before use.
   */
  @Nullable
  public final ButtonSound button0;

  @Nullable
  public final ButtonSound button1;

  @Nullable
  public final ButtonSound button2;

  @Nullable
  public final ButtonSound button3;

  @Nullable
  public final ButtonSound button4;

  @Nullable
  public final ButtonSound button5;

  @Nullable
  public final ButtonSound button6;

  @Nullable
  public final ButtonSound button7;

  @Nullable
  public final ButtonSound button8;

  @Nullable
  public final ButtonSound button9;

  @Nullable
  public final ButtonSound buttonAceptar;

  @Nullable
  public final ButtonSound buttonBorrar;

  @Nullable
  public final ButtonSound buttonDEL;

  @Nullable
  public final Switch chkImprimir;

  /**
   * Declared as the project's NumericEditText, and the lookup result is assigned to this type, so
   * a view with this id but of another class would fail with ClassCastException inside bind.
   */
  @Nullable
  public final NumericEditText editTextMonto;

  @Nullable
  public final EditText editTextObservacion;

  @Nullable
  public final LinearLayout layoutBotones1;

  @Nullable
  public final LinearLayout layoutBotones2;

  @Nullable
  public final LinearLayout layoutBotones3;

  @Nullable
  public final LinearLayout layoutBotones4;

  @Nullable
  public final ConstraintLayout layoutBotonesNumericos;

  @Nullable
  public final Spinner spinnerTiposMovCaja;

  @Nullable
  public final TextView textViewAutorizacionRequerida;

  @Nullable
  public final TextView textViewFecha;

  @Nullable
  public final TextView textViewMontoTitulo;

  @Nullable
  public final TextView textViewObservacionTitulo;

  @Nullable
  public final TextView textViewTipoTitulo;

  /**
   * Marked NonNull because bind refuses to build a binding when this lookup fails, so callers can
   * use it without a null check.
   */
  @NonNull
  public final MaterialToolbar topAppBar;

  /**
   * Private, so instances come only from bind, directly or through inflate; it stores each
   * argument as given, with no checks of its own.
   */
  private ActivityNuevoMovimientoDeCajaBinding(@NonNull View rootView,
      @Nullable ButtonSound button0, @Nullable ButtonSound button1, @Nullable ButtonSound button2,
      @Nullable ButtonSound button3, @Nullable ButtonSound button4, @Nullable ButtonSound button5,
      @Nullable ButtonSound button6, @Nullable ButtonSound button7, @Nullable ButtonSound button8,
      @Nullable ButtonSound button9, @Nullable ButtonSound buttonAceptar,
      @Nullable ButtonSound buttonBorrar, @Nullable ButtonSound buttonDEL, @Nullable Switch chkImprimir,
      @Nullable NumericEditText editTextMonto, @Nullable EditText editTextObservacion,
      @Nullable LinearLayout layoutBotones1, @Nullable LinearLayout layoutBotones2,
      @Nullable LinearLayout layoutBotones3, @Nullable LinearLayout layoutBotones4,
      @Nullable ConstraintLayout layoutBotonesNumericos, @Nullable Spinner spinnerTiposMovCaja,
      @Nullable TextView textViewAutorizacionRequerida, @Nullable TextView textViewFecha,
      @Nullable TextView textViewMontoTitulo, @Nullable TextView textViewObservacionTitulo,
      @Nullable TextView textViewTipoTitulo, @NonNull MaterialToolbar topAppBar) {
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
    this.buttonAceptar = buttonAceptar;
    this.buttonBorrar = buttonBorrar;
    this.buttonDEL = buttonDEL;
    this.chkImprimir = chkImprimir;
    this.editTextMonto = editTextMonto;
    this.editTextObservacion = editTextObservacion;
    this.layoutBotones1 = layoutBotones1;
    this.layoutBotones2 = layoutBotones2;
    this.layoutBotones3 = layoutBotones3;
    this.layoutBotones4 = layoutBotones4;
    this.layoutBotonesNumericos = layoutBotonesNumericos;
    this.spinnerTiposMovCaja = spinnerTiposMovCaja;
    this.textViewAutorizacionRequerida = textViewAutorizacionRequerida;
    this.textViewFecha = textViewFecha;
    this.textViewMontoTitulo = textViewMontoTitulo;
    this.textViewObservacionTitulo = textViewObservacionTitulo;
    this.textViewTipoTitulo = textViewTipoTitulo;
    this.topAppBar = topAppBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same view that was passed to bind, which is the inflated layout root when
    // inflate was used.
    return rootView;
  }

  @NonNull
  public static ActivityNuevoMovimientoDeCajaBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNuevoMovimientoDeCajaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given false even when attaching is requested. With a non-null parent it
    // still builds LayoutParams from that parent, and the explicit addView below does the
    // attaching. As a result the returned root is the layout's own view, not the parent.
    View root = inflater.inflate(R.layout.activity_nuevo_movimiento_de_caja, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view among the descendants of rootView. If a required view is missing, it throws
   * a NullPointerException naming the resource, for example
   * "com.rallenix.posberry:id/topAppBar".
   */
  @NonNull
  public static ActivityNuevoMovimientoDeCajaBinding bind(@NonNull View rootView) {
    // Only topAppBar is required; the other views may be absent in some layout variants.
    int id;
    // Labeled block used as a local jump: a failed required lookup runs break missingId, which
    // skips the return and lands on the throw after the block.
    missingId: {
      // These lookups have no null check; each result, found or null, goes straight into the
      // constructor.
      ButtonSound button0 = ViewBindings.findChildViewById(rootView, R.id.button0);
      ButtonSound button1 = ViewBindings.findChildViewById(rootView, R.id.button1);
      ButtonSound button2 = ViewBindings.findChildViewById(rootView, R.id.button2);
      ButtonSound button3 = ViewBindings.findChildViewById(rootView, R.id.button3);
      ButtonSound button4 = ViewBindings.findChildViewById(rootView, R.id.button4);
      ButtonSound button5 = ViewBindings.findChildViewById(rootView, R.id.button5);
      ButtonSound button6 = ViewBindings.findChildViewById(rootView, R.id.button6);
      ButtonSound button7 = ViewBindings.findChildViewById(rootView, R.id.button7);
      ButtonSound button8 = ViewBindings.findChildViewById(rootView, R.id.button8);
      ButtonSound button9 = ViewBindings.findChildViewById(rootView, R.id.button9);
      ButtonSound buttonAceptar = ViewBindings.findChildViewById(rootView, R.id.buttonAceptar);
      ButtonSound buttonBorrar = ViewBindings.findChildViewById(rootView, R.id.buttonBorrar);
      ButtonSound buttonDEL = ViewBindings.findChildViewById(rootView, R.id.buttonDEL);
      Switch chkImprimir = ViewBindings.findChildViewById(rootView, R.id.chkImprimir);
      NumericEditText editTextMonto = ViewBindings.findChildViewById(rootView, R.id.editTextMonto);
      EditText editTextObservacion = ViewBindings.findChildViewById(rootView, R.id.editTextObservacion);
      LinearLayout layoutBotones1 = ViewBindings.findChildViewById(rootView, R.id.layoutBotones1);
      LinearLayout layoutBotones2 = ViewBindings.findChildViewById(rootView, R.id.layoutBotones2);
      LinearLayout layoutBotones3 = ViewBindings.findChildViewById(rootView, R.id.layoutBotones3);
      LinearLayout layoutBotones4 = ViewBindings.findChildViewById(rootView, R.id.layoutBotones4);
      ConstraintLayout layoutBotonesNumericos = ViewBindings.findChildViewById(rootView,
          R.id.layoutBotonesNumericos);
      Spinner spinnerTiposMovCaja = ViewBindings.findChildViewById(rootView, R.id.spinnerTiposMovCaja);
      TextView textViewAutorizacionRequerida = ViewBindings.findChildViewById(rootView,
          R.id.textViewAutorizacionRequerida);
      TextView textViewFecha = ViewBindings.findChildViewById(rootView, R.id.textViewFecha);
      TextView textViewMontoTitulo = ViewBindings.findChildViewById(rootView, R.id.textViewMontoTitulo);
      TextView textViewObservacionTitulo = ViewBindings.findChildViewById(rootView,
          R.id.textViewObservacionTitulo);
      TextView textViewTipoTitulo = ViewBindings.findChildViewById(rootView, R.id.textViewTipoTitulo);

      // id is set before the lookup so that, after a break, the throw below can name exactly this
      // resource.
      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      // Reached only when topAppBar was found. Arguments must follow the constructor's parameter
      // order; many share a type, so a swapped pair would still compile and bind the wrong views.
      return new ActivityNuevoMovimientoDeCajaBinding(rootView, button0, button1, button2, button3,
          button4, button5, button6, button7, button8, button9, buttonAceptar, buttonBorrar,
          buttonDEL, chkImprimir, editTextMonto, editTextObservacion, layoutBotones1, layoutBotones2,
          layoutBotones3, layoutBotones4, layoutBotonesNumericos, spinnerTiposMovCaja,
          textViewAutorizacionRequerida, textViewFecha, textViewMontoTitulo,
          textViewObservacionTitulo, textViewTipoTitulo, topAppBar);
    }
    // getResourceName returns the package:type/entry form of the id, which is appended to the
    // fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
