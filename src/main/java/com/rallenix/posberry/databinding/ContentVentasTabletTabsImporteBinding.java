/*
 * Binds the views of the content_ventas_tablet_tabs_importe layout to 24 typed public fields: the
 * buttons button0 to button9 plus three more buttons, five button rows, one more row, three amount
 * text views, a TextInputLayout and an AutoCompleteTextView. Callers either inflate the layout
 * into a parent with inflate, which then calls bind on that parent, or call bind on a view tree
 * that already holds the layout. bind looks up each id in a fixed order and builds the object only
 * when every lookup succeeds; otherwise it throws for the first id not found.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.ButtonSound;
import com.rallenix.posberry.componentes.ImageButtonSound;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Every public field is non-null for the object's whole life, because only bind calls the private
 * constructor, and only after every lookup returned a view.
 */
public final class ContentVentasTabletTabsImporteBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AutoCompleteTextView autoCompleteTVRubros;

  @NonNull
  public final ImageButtonSound btnTeclado2;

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
  public final ButtonSound buttonAgregar;

  @NonNull
  public final ButtonSound buttonBorrar;

  @NonNull
  public final LinearLayout layoutBotones0;

  @NonNull
  public final LinearLayout layoutBotones1;

  @NonNull
  public final LinearLayout layoutBotones2;

  @NonNull
  public final LinearLayout layoutBotones3;

  @NonNull
  public final LinearLayout layoutBotones4;

  @NonNull
  public final LinearLayout layoutTabsImporte;

  @NonNull
  public final TextView textViewImporte;

  @NonNull
  public final TextView textViewImporteDecimales;

  @NonNull
  public final TextView textViewImporteSimbolo;

  @NonNull
  public final TextInputLayout tilMenu;

  /**
   * Private so that bind is the only way to build a binding; it stores its arguments as given and
   * does no checks of its own.
   */
  private ContentVentasTabletTabsImporteBinding(@NonNull View rootView,
      @NonNull AutoCompleteTextView autoCompleteTVRubros, @NonNull ImageButtonSound btnTeclado2,
      @NonNull ButtonSound button0, @NonNull ButtonSound button1, @NonNull ButtonSound button2,
      @NonNull ButtonSound button3, @NonNull ButtonSound button4, @NonNull ButtonSound button5,
      @NonNull ButtonSound button6, @NonNull ButtonSound button7, @NonNull ButtonSound button8,
      @NonNull ButtonSound button9, @NonNull ButtonSound buttonAgregar,
      @NonNull ButtonSound buttonBorrar, @NonNull LinearLayout layoutBotones0,
      @NonNull LinearLayout layoutBotones1, @NonNull LinearLayout layoutBotones2,
      @NonNull LinearLayout layoutBotones3, @NonNull LinearLayout layoutBotones4,
      @NonNull LinearLayout layoutTabsImporte, @NonNull TextView textViewImporte,
      @NonNull TextView textViewImporteDecimales, @NonNull TextView textViewImporteSimbolo,
      @NonNull TextInputLayout tilMenu) {
    this.rootView = rootView;
    this.autoCompleteTVRubros = autoCompleteTVRubros;
    this.btnTeclado2 = btnTeclado2;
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
    this.buttonAgregar = buttonAgregar;
    this.buttonBorrar = buttonBorrar;
    this.layoutBotones0 = layoutBotones0;
    this.layoutBotones1 = layoutBotones1;
    this.layoutBotones2 = layoutBotones2;
    this.layoutBotones3 = layoutBotones3;
    this.layoutBotones4 = layoutBotones4;
    this.layoutTabsImporte = layoutTabsImporte;
    this.textViewImporte = textViewImporte;
    this.textViewImporteDecimales = textViewImporteDecimales;
    this.textViewImporteSimbolo = textViewImporteSimbolo;
    this.tilMenu = tilMenu;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentVentasTabletTabsImporteBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so this explicit check fails with the message
    // "parent"; without it, inflate would get null, attach nothing, and bind would be handed null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this two-argument inflate attaches the new views to parent, so its
    // return value is not needed.
    inflater.inflate(R.layout.content_ventas_tablet_tabs_importe, parent);
    // Lookups search all of parent, so a view already in parent with one of the same ids may be
    // found instead of the new one.
    return bind(parent);
  }

  @NonNull
  public static ContentVentasTabletTabsImporteBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are absent only the first in this order
      // is reported.
      id = R.id.autoCompleteTVRubros;
      AutoCompleteTextView autoCompleteTVRubros = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteTVRubros == null) {
        break missingId;
      }

      id = R.id.btnTeclado2;
      ImageButtonSound btnTeclado2 = ViewBindings.findChildViewById(rootView, id);
      if (btnTeclado2 == null) {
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

      id = R.id.buttonAgregar;
      ButtonSound buttonAgregar = ViewBindings.findChildViewById(rootView, id);
      if (buttonAgregar == null) {
        break missingId;
      }

      id = R.id.buttonBorrar;
      ButtonSound buttonBorrar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBorrar == null) {
        break missingId;
      }

      id = R.id.layoutBotones0;
      LinearLayout layoutBotones0 = ViewBindings.findChildViewById(rootView, id);
      if (layoutBotones0 == null) {
        break missingId;
      }

      id = R.id.layoutBotones1;
      LinearLayout layoutBotones1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutBotones1 == null) {
        break missingId;
      }

      id = R.id.layoutBotones2;
      LinearLayout layoutBotones2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutBotones2 == null) {
        break missingId;
      }

      id = R.id.layoutBotones3;
      LinearLayout layoutBotones3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutBotones3 == null) {
        break missingId;
      }

      id = R.id.layoutBotones4;
      LinearLayout layoutBotones4 = ViewBindings.findChildViewById(rootView, id);
      if (layoutBotones4 == null) {
        break missingId;
      }

      id = R.id.layoutTabsImporte;
      LinearLayout layoutTabsImporte = ViewBindings.findChildViewById(rootView, id);
      if (layoutTabsImporte == null) {
        break missingId;
      }

      id = R.id.textViewImporte;
      TextView textViewImporte = ViewBindings.findChildViewById(rootView, id);
      if (textViewImporte == null) {
        break missingId;
      }

      id = R.id.textViewImporteDecimales;
      TextView textViewImporteDecimales = ViewBindings.findChildViewById(rootView, id);
      if (textViewImporteDecimales == null) {
        break missingId;
      }

      id = R.id.textViewImporteSimbolo;
      TextView textViewImporteSimbolo = ViewBindings.findChildViewById(rootView, id);
      if (textViewImporteSimbolo == null) {
        break missingId;
      }

      id = R.id.tilMenu;
      TextInputLayout tilMenu = ViewBindings.findChildViewById(rootView, id);
      if (tilMenu == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order exactly; many share the
      // ButtonSound or LinearLayout type, so a swap, such as button3 for button4, would still
      // compile.
      return new ContentVentasTabletTabsImporteBinding(rootView, autoCompleteTVRubros, btnTeclado2,
          button0, button1, button2, button3, button4, button5, button6, button7, button8, button9,
          buttonAgregar, buttonBorrar, layoutBotones0, layoutBotones1, layoutBotones2,
          layoutBotones3, layoutBotones4, layoutTabsImporte, textViewImporte,
          textViewImporteDecimales, textViewImporteSimbolo, tilMenu);
    }
    // getResourceName gives the "package:type/entry" form. For example, a missing tilMenu is
    // reported as "com.rallenix.posberry:id/tilMenu".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends in an unchecked exception, never a null return, so callers get either a
    // fully bound object or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
