/*
 * Binds the content_cobrar layout, rooted at a LinearLayout, and exposes its views as fields of
 * two kinds. Required views are checked in bind, which throws an exception naming the first one
 * missing. Optional views marked @Nullable are looked up without any check and are stored as null
 * when absent. Instances come from inflate, which inflates the layout and calls bind, or from bind
 * on an existing tree. Code using the binding must null-check the optional fields before touching
 * them, while the required ones can be used directly.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;

public final class ContentCobrarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * From here through buttonPunto, and for linearLayoutBotonesCobrar, textViewImporteRecibido,
   * textViewTotal and textViewVuelto, bind throws if the view is absent.
   */
  @NonNull
  public final MaterialButton button0;

  @NonNull
  public final MaterialButton button1;

  @NonNull
  public final MaterialButton button2;

  @NonNull
  public final MaterialButton button3;

  @NonNull
  public final MaterialButton button4;

  @NonNull
  public final MaterialButton button5;

  @NonNull
  public final MaterialButton button6;

  @NonNull
  public final MaterialButton button7;

  @NonNull
  public final MaterialButton button8;

  @NonNull
  public final MaterialButton button9;

  @NonNull
  public final MaterialButton buttonA;

  @NonNull
  public final MaterialButton buttonB;

  @NonNull
  public final MaterialButton buttonBorrar;

  @NonNull
  public final MaterialButton buttonC;

  @NonNull
  public final MaterialButton buttonCobrar;

  @NonNull
  public final MaterialButton buttonD;

  @NonNull
  public final MaterialButton buttonPunto;

  @NonNull
  public final LinearLayout linearLayoutBotonesCobrar;

  @Nullable
  public final MaterialCardView linearLayoutInformacion;

  @Nullable
  public final LinearLayout linearViewDescuentos;

  @Nullable
  public final LinearLayout linearViewImpuestos;

  @Nullable
  public final LinearLayout linearViewSubtotal;

  @Nullable
  public final RecyclerView recyclerview;

  @Nullable
  public final TextView textView5;

  @Nullable
  public final TextView textViewDescuento;

  /**
   * Unlike the neighbouring text fields, this one is required and typed TextInputEditText, so bind
   * fails if the view with this id is missing.
   */
  @NonNull
  public final TextInputEditText textViewImporteRecibido;

  @Nullable
  public final TextView textViewImpuestos;

  @Nullable
  public final TextView textViewSeleccionarCliente;

  @Nullable
  public final TextView textViewSubtotal;

  @NonNull
  public final TextView textViewTotal;

  @NonNull
  public final TextView textViewVuelto;

  private ContentCobrarBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton button0,
      @NonNull MaterialButton button1, @NonNull MaterialButton button2,
      @NonNull MaterialButton button3, @NonNull MaterialButton button4,
      @NonNull MaterialButton button5, @NonNull MaterialButton button6,
      @NonNull MaterialButton button7, @NonNull MaterialButton button8,
      @NonNull MaterialButton button9, @NonNull MaterialButton buttonA,
      @NonNull MaterialButton buttonB, @NonNull MaterialButton buttonBorrar,
      @NonNull MaterialButton buttonC, @NonNull MaterialButton buttonCobrar,
      @NonNull MaterialButton buttonD, @NonNull MaterialButton buttonPunto,
      @NonNull LinearLayout linearLayoutBotonesCobrar,
      @Nullable MaterialCardView linearLayoutInformacion, @Nullable LinearLayout linearViewDescuentos,
      @Nullable LinearLayout linearViewImpuestos, @Nullable LinearLayout linearViewSubtotal,
      @Nullable RecyclerView recyclerview, @Nullable TextView textView5,
      @Nullable TextView textViewDescuento, @NonNull TextInputEditText textViewImporteRecibido,
      @Nullable TextView textViewImpuestos, @Nullable TextView textViewSeleccionarCliente,
      @Nullable TextView textViewSubtotal, @NonNull TextView textViewTotal,
      @NonNull TextView textViewVuelto) {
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
    this.buttonCobrar = buttonCobrar;
    this.buttonD = buttonD;
    this.buttonPunto = buttonPunto;
    this.linearLayoutBotonesCobrar = linearLayoutBotonesCobrar;
    this.linearLayoutInformacion = linearLayoutInformacion;
    this.linearViewDescuentos = linearViewDescuentos;
    this.linearViewImpuestos = linearViewImpuestos;
    this.linearViewSubtotal = linearViewSubtotal;
    this.recyclerview = recyclerview;
    this.textView5 = textView5;
    this.textViewDescuento = textViewDescuento;
    this.textViewImporteRecibido = textViewImporteRecibido;
    this.textViewImpuestos = textViewImpuestos;
    this.textViewSeleccionarCliente = textViewSeleccionarCliente;
    this.textViewSubtotal = textViewSubtotal;
    this.textViewTotal = textViewTotal;
    this.textViewVuelto = textViewVuelto;
  }

  /**
   * Returns the root with its concrete LinearLayout type instead of plain View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflation with no parent; the caller attaches getRoot itself.
   */
  @NonNull
  public static ContentCobrarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static ContentCobrarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the returned view is the layout root; attaching, if
    // requested, is the separate addView below.
    View root = inflater.inflate(R.layout.content_cobrar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing required view throws after the root is already
    // attached to parent.
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere, but that tree's root must be a LinearLayout for the
   * final cast.
   */
  @NonNull
  public static ContentCobrarBinding bind(@NonNull View rootView) {
    // id holds the required view being looked up, so a missing one can be reported by name.
    int id;
    // Any required lookup that returns null breaks to the throw after this block; optional lookups
    // in between never break.
    missingId: {
      // Required lookups run in field order and stop at the first null, so a tree missing both
      // buttonA and textViewTotal reports only buttonA.
      id = R.id.button0;
      MaterialButton button0 = ViewBindings.findChildViewById(rootView, id);
      if (button0 == null) {
        break missingId;
      }

      id = R.id.button1;
      MaterialButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      MaterialButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button3;
      MaterialButton button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.button4;
      MaterialButton button4 = ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.button5;
      MaterialButton button5 = ViewBindings.findChildViewById(rootView, id);
      if (button5 == null) {
        break missingId;
      }

      id = R.id.button6;
      MaterialButton button6 = ViewBindings.findChildViewById(rootView, id);
      if (button6 == null) {
        break missingId;
      }

      id = R.id.button7;
      MaterialButton button7 = ViewBindings.findChildViewById(rootView, id);
      if (button7 == null) {
        break missingId;
      }

      id = R.id.button8;
      MaterialButton button8 = ViewBindings.findChildViewById(rootView, id);
      if (button8 == null) {
        break missingId;
      }

      id = R.id.button9;
      MaterialButton button9 = ViewBindings.findChildViewById(rootView, id);
      if (button9 == null) {
        break missingId;
      }

      id = R.id.buttonA;
      MaterialButton buttonA = ViewBindings.findChildViewById(rootView, id);
      if (buttonA == null) {
        break missingId;
      }

      id = R.id.buttonB;
      MaterialButton buttonB = ViewBindings.findChildViewById(rootView, id);
      if (buttonB == null) {
        break missingId;
      }

      id = R.id.buttonBorrar;
      MaterialButton buttonBorrar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBorrar == null) {
        break missingId;
      }

      id = R.id.buttonC;
      MaterialButton buttonC = ViewBindings.findChildViewById(rootView, id);
      if (buttonC == null) {
        break missingId;
      }

      id = R.id.buttonCobrar;
      MaterialButton buttonCobrar = ViewBindings.findChildViewById(rootView, id);
      if (buttonCobrar == null) {
        break missingId;
      }

      id = R.id.buttonD;
      MaterialButton buttonD = ViewBindings.findChildViewById(rootView, id);
      if (buttonD == null) {
        break missingId;
      }

      id = R.id.buttonPunto;
      MaterialButton buttonPunto = ViewBindings.findChildViewById(rootView, id);
      if (buttonPunto == null) {
        break missingId;
      }

      id = R.id.linearLayoutBotonesCobrar;
      LinearLayout linearLayoutBotonesCobrar = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutBotonesCobrar == null) {
        break missingId;
      }

      // Optional lookups pass the R constant directly and leave id unchanged, so id still holds
      // R.id.linearLayoutBotonesCobrar here. That is harmless because each later required lookup
      // reassigns id before its check.
      MaterialCardView linearLayoutInformacion = ViewBindings.findChildViewById(rootView,
          R.id.linearLayoutInformacion);

      LinearLayout linearViewDescuentos = ViewBindings.findChildViewById(rootView,
          R.id.linearViewDescuentos);

      LinearLayout linearViewImpuestos = ViewBindings.findChildViewById(rootView,
          R.id.linearViewImpuestos);

      LinearLayout linearViewSubtotal = ViewBindings.findChildViewById(rootView,
          R.id.linearViewSubtotal);

      // A missing recyclerview is stored as null rather than causing a failure.
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, R.id.recyclerview);

      TextView textView5 = ViewBindings.findChildViewById(rootView, R.id.textView5);

      TextView textViewDescuento = ViewBindings.findChildViewById(rootView,
          R.id.textViewDescuento);

      // id must be reassigned here, after the optional lookups, or a null result would be reported
      // under the stale id of linearLayoutBotonesCobrar.
      id = R.id.textViewImporteRecibido;
      TextInputEditText textViewImporteRecibido = ViewBindings.findChildViewById(rootView, id);
      if (textViewImporteRecibido == null) {
        break missingId;
      }

      TextView textViewImpuestos = ViewBindings.findChildViewById(rootView,
          R.id.textViewImpuestos);

      TextView textViewSeleccionarCliente = ViewBindings.findChildViewById(rootView,
          R.id.textViewSeleccionarCliente);

      TextView textViewSubtotal = ViewBindings.findChildViewById(rootView, R.id.textViewSubtotal);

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

      // Optional views are passed through as found, null or not; the cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new ContentCobrarBinding((LinearLayout) rootView, button0, button1, button2, button3,
          button4, button5, button6, button7, button8, button9, buttonA, buttonB, buttonBorrar,
          buttonC, buttonCobrar, buttonD, buttonPunto, linearLayoutBotonesCobrar,
          linearLayoutInformacion, linearViewDescuentos, linearViewImpuestos, linearViewSubtotal,
          recyclerview, textView5, textViewDescuento, textViewImporteRecibido, textViewImpuestos,
          textViewSeleccionarCliente, textViewSubtotal, textViewTotal, textViewVuelto);
    }
    // Reached only through a break, so id always names a required view; its resource name makes
    // the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a binding with a null required field is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
