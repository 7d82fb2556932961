/*
 * Gives typed access to the views of the content_popup_montos_md3 layout, so callers read fields
 * instead of calling findViewById. An instance is built in three steps. An inflate overload turns
 * the layout resource into a view tree. bind looks up each required child by ID and stops at the
 * first one that is absent. The private constructor stores the found views in public final fields.
 * The root is exposed as a MaterialCardView through getRoot, so the layout's top element must be
 * that type. The fields are final and are set once, so if views are later swapped out of the tree,
 * the fields still point at the ones found during bind.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * The class is final and its constructor private, so the static inflate and bind methods are the
 * only way to get an instance. That guarantees every field was checked non-null before the object
 * exists.
 */
public final class ContentPopupMontosMd3Binding implements ViewBinding {
  /**
   * The top of the inflated tree is kept private and handed out through getRoot, so the
   * ViewBinding contract sees the concrete card type.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The fields button0 through button9 each map to the matching ID R.id.button0 through
   * R.id.button9. Each is a separate reference, so any handling meant for all of them has to be
   * attached to each field.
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
  public final MaterialButton buttonAceptar;

  @NonNull
  public final MaterialButton buttonAdicionales;

  @NonNull
  public final MaterialButton buttonBorrar;

  @NonNull
  public final MaterialButton buttonCantidad;

  @NonNull
  public final MaterialButton buttonComentarioTab;

  @NonNull
  public final MaterialButton buttonDescuentoFijo;

  @NonNull
  public final MaterialButton buttonDescuentoPorcentual;

  @NonNull
  public final MaterialButton buttonEliminar;

  @NonNull
  public final MaterialButton buttonMas;

  @NonNull
  public final MaterialButton buttonMenos;

  @NonNull
  public final MaterialButton buttonOpcionales;

  @NonNull
  public final MaterialButton buttonPrecio;

  @NonNull
  public final MaterialButton buttonPunto;

  @NonNull
  public final MaterialButton buttonSubtotal;

  /**
   * This is the only text-entry view in this binding, typed as a plain EditText.
   */
  @NonNull
  public final EditText editConcepto;

  @NonNull
  public final LinearLayout layoutNumericoContainer;

  @NonNull
  public final LinearLayout layoutNumericoSuperiorMontos;

  @NonNull
  public final LinearLayout layoutNumericoinferiorMontos;

  @NonNull
  public final LinearLayout linearLayoutComentarioTab;

  @NonNull
  public final LinearLayout linearLayoutRecyclerviewAdicionales;

  @NonNull
  public final LinearLayout linearLayoutRecyclerviewOpcionales;

  /**
   * The field name differs from its layout ID, rv_adicionales, and bind maps the two explicitly.
   * rvOpcionales and rv_opcionales follow the same pattern.
   */
  @NonNull
  public final RecyclerView rvAdicionales;

  @NonNull
  public final RecyclerView rvOpcionales;

  /**
   * The field is typed as android.widget.Space, so the layout must declare a Space, or a subclass
   * of it, under R.id.spacer.
   */
  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView textViewImporteRecibido;

  @NonNull
  public final TextView textViewNombre;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no checks are repeated
   * here. The argument order must match the field list exactly. Many parameters share the
   * MaterialButton type, so swapping two of them would still compile and would quietly wire one
   * button's field to another view.
   */
  private ContentPopupMontosMd3Binding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton button0, @NonNull MaterialButton button1,
      @NonNull MaterialButton button2, @NonNull MaterialButton button3,
      @NonNull MaterialButton button4, @NonNull MaterialButton button5,
      @NonNull MaterialButton button6, @NonNull MaterialButton button7,
      @NonNull MaterialButton button8, @NonNull MaterialButton button9,
      @NonNull MaterialButton buttonAceptar, @NonNull MaterialButton buttonAdicionales,
      @NonNull MaterialButton buttonBorrar, @NonNull MaterialButton buttonCantidad,
      @NonNull MaterialButton buttonComentarioTab, @NonNull MaterialButton buttonDescuentoFijo,
      @NonNull MaterialButton buttonDescuentoPorcentual, @NonNull MaterialButton buttonEliminar,
      @NonNull MaterialButton buttonMas, @NonNull MaterialButton buttonMenos,
      @NonNull MaterialButton buttonOpcionales, @NonNull MaterialButton buttonPrecio,
      @NonNull MaterialButton buttonPunto, @NonNull MaterialButton buttonSubtotal,
      @NonNull EditText editConcepto, @NonNull LinearLayout layoutNumericoContainer,
      @NonNull LinearLayout layoutNumericoSuperiorMontos,
      @NonNull LinearLayout layoutNumericoinferiorMontos,
      @NonNull LinearLayout linearLayoutComentarioTab,
      @NonNull LinearLayout linearLayoutRecyclerviewAdicionales,
      @NonNull LinearLayout linearLayoutRecyclerviewOpcionales, @NonNull RecyclerView rvAdicionales,
      @NonNull RecyclerView rvOpcionales, @NonNull Space spacer,
      @NonNull TextView textViewImporteRecibido, @NonNull TextView textViewNombre) {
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
    this.buttonAdicionales = buttonAdicionales;
    this.buttonBorrar = buttonBorrar;
    this.buttonCantidad = buttonCantidad;
    this.buttonComentarioTab = buttonComentarioTab;
    this.buttonDescuentoFijo = buttonDescuentoFijo;
    this.buttonDescuentoPorcentual = buttonDescuentoPorcentual;
    this.buttonEliminar = buttonEliminar;
    this.buttonMas = buttonMas;
    this.buttonMenos = buttonMenos;
    this.buttonOpcionales = buttonOpcionales;
    this.buttonPrecio = buttonPrecio;
    this.buttonPunto = buttonPunto;
    this.buttonSubtotal = buttonSubtotal;
    this.editConcepto = editConcepto;
    this.layoutNumericoContainer = layoutNumericoContainer;
    this.layoutNumericoSuperiorMontos = layoutNumericoSuperiorMontos;
    this.layoutNumericoinferiorMontos = layoutNumericoinferiorMontos;
    this.linearLayoutComentarioTab = linearLayoutComentarioTab;
    this.linearLayoutRecyclerviewAdicionales = linearLayoutRecyclerviewAdicionales;
    this.linearLayoutRecyclerviewOpcionales = linearLayoutRecyclerviewOpcionales;
    this.rvAdicionales = rvAdicionales;
    this.rvOpcionales = rvOpcionales;
    this.spacer = spacer;
    this.textViewImporteRecibido = textViewImporteRecibido;
    this.textViewNombre = textViewNombre;
  }

  /**
   * This narrows ViewBinding.getRoot's return type to MaterialCardView, so callers can use
   * card-specific methods on the root without casting.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * This passes a null parent, so LayoutInflater has no parent from which to build LayoutParams.
   * The root's layout_* attributes from XML are therefore not applied until the view is added to a
   * container with its own params.
   */
  @NonNull
  public static ContentPopupMontosMd3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPopupMontosMd3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false at this step, even when attachToParent is true. The parent is
    // still passed so LayoutInflater can build matching LayoutParams. Attaching by hand afterwards
    // means the inflated root, not the parent, is what reaches bind.
    View root = inflater.inflate(R.layout.content_popup_montos_md3, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException. When it is false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView. If a required ID is missing, the exception is thrown
    // while the half-used root is already inside parent.
    return bind(root);
  }

  /**
   * This also works on a view tree inflated some other way, as long as the tree contains every
   * required ID with the expected view types and its root is a MaterialCardView.
   */
  @NonNull
  public static ContentPopupMontosMd3Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned just before each lookup. When a lookup returns null and breaks out of this
    // labelled block, id therefore still holds the ID that failed. Lookups run in field order and
    // stop at the first failure, so a single call reports only one missing view.
    missingId: {
      id = R.id.button0;
      // The result is assigned through a generic return, so a view that has this ID but is not a
      // MaterialButton throws a ClassCastException at this assignment rather than producing null.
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

      id = R.id.buttonAceptar;
      MaterialButton buttonAceptar = ViewBindings.findChildViewById(rootView, id);
      if (buttonAceptar == null) {
        break missingId;
      }

      id = R.id.buttonAdicionales;
      MaterialButton buttonAdicionales = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdicionales == null) {
        break missingId;
      }

      id = R.id.buttonBorrar;
      MaterialButton buttonBorrar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBorrar == null) {
        break missingId;
      }

      id = R.id.buttonCantidad;
      MaterialButton buttonCantidad = ViewBindings.findChildViewById(rootView, id);
      if (buttonCantidad == null) {
        break missingId;
      }

      id = R.id.buttonComentarioTab;
      MaterialButton buttonComentarioTab = ViewBindings.findChildViewById(rootView, id);
      if (buttonComentarioTab == null) {
        break missingId;
      }

      id = R.id.buttonDescuentoFijo;
      MaterialButton buttonDescuentoFijo = ViewBindings.findChildViewById(rootView, id);
      if (buttonDescuentoFijo == null) {
        break missingId;
      }

      id = R.id.buttonDescuentoPorcentual;
      MaterialButton buttonDescuentoPorcentual = ViewBindings.findChildViewById(rootView, id);
      if (buttonDescuentoPorcentual == null) {
        break missingId;
      }

      id = R.id.buttonEliminar;
      MaterialButton buttonEliminar = ViewBindings.findChildViewById(rootView, id);
      if (buttonEliminar == null) {
        break missingId;
      }

      // Example: if the layout has no buttonMas, the eighteen lookups before it succeed. This
      // block then sets id to R.id.buttonMas, the null check breaks out, and the exception names
      // that resource. No binding object is created.
      id = R.id.buttonMas;
      MaterialButton buttonMas = ViewBindings.findChildViewById(rootView, id);
      if (buttonMas == null) {
        break missingId;
      }

      id = R.id.buttonMenos;
      MaterialButton buttonMenos = ViewBindings.findChildViewById(rootView, id);
      if (buttonMenos == null) {
        break missingId;
      }

      id = R.id.buttonOpcionales;
      MaterialButton buttonOpcionales = ViewBindings.findChildViewById(rootView, id);
      if (buttonOpcionales == null) {
        break missingId;
      }

      id = R.id.buttonPrecio;
      MaterialButton buttonPrecio = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrecio == null) {
        break missingId;
      }

      id = R.id.buttonPunto;
      MaterialButton buttonPunto = ViewBindings.findChildViewById(rootView, id);
      if (buttonPunto == null) {
        break missingId;
      }

      id = R.id.buttonSubtotal;
      MaterialButton buttonSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubtotal == null) {
        break missingId;
      }

      id = R.id.editConcepto;
      EditText editConcepto = ViewBindings.findChildViewById(rootView, id);
      if (editConcepto == null) {
        break missingId;
      }

      id = R.id.layoutNumericoContainer;
      LinearLayout layoutNumericoContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutNumericoContainer == null) {
        break missingId;
      }

      id = R.id.layoutNumericoSuperiorMontos;
      LinearLayout layoutNumericoSuperiorMontos = ViewBindings.findChildViewById(rootView, id);
      if (layoutNumericoSuperiorMontos == null) {
        break missingId;
      }

      id = R.id.layoutNumericoinferiorMontos;
      LinearLayout layoutNumericoinferiorMontos = ViewBindings.findChildViewById(rootView, id);
      if (layoutNumericoinferiorMontos == null) {
        break missingId;
      }

      id = R.id.linearLayoutComentarioTab;
      LinearLayout linearLayoutComentarioTab = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutComentarioTab == null) {
        break missingId;
      }

      id = R.id.linearLayoutRecyclerviewAdicionales;
      LinearLayout linearLayoutRecyclerviewAdicionales = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutRecyclerviewAdicionales == null) {
        break missingId;
      }

      id = R.id.linearLayoutRecyclerviewOpcionales;
      LinearLayout linearLayoutRecyclerviewOpcionales = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutRecyclerviewOpcionales == null) {
        break missingId;
      }

      // The layout ID uses underscores here, so a failure message for this view ends in
      // id/rv_adicionales rather than the field name rvAdicionales.
      id = R.id.rv_adicionales;
      RecyclerView rvAdicionales = ViewBindings.findChildViewById(rootView, id);
      if (rvAdicionales == null) {
        break missingId;
      }

      id = R.id.rv_opcionales;
      RecyclerView rvOpcionales = ViewBindings.findChildViewById(rootView, id);
      if (rvOpcionales == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.textViewImporteRecibido;
      TextView textViewImporteRecibido = ViewBindings.findChildViewById(rootView, id);
      if (textViewImporteRecibido == null) {
        break missingId;
      }

      id = R.id.textViewNombre;
      TextView textViewNombre = ViewBindings.findChildViewById(rootView, id);
      if (textViewNombre == null) {
        break missingId;
      }

      // This is reached only when every lookup has succeeded. The cast requires the root to be a
      // MaterialCardView; any other root type throws a ClassCastException here, after all the
      // children have been found.
      return new ContentPopupMontosMd3Binding((MaterialCardView) rootView, button0, button1,
          button2, button3, button4, button5, button6, button7, button8, button9, buttonAceptar,
          buttonAdicionales, buttonBorrar, buttonCantidad, buttonComentarioTab, buttonDescuentoFijo,
          buttonDescuentoPorcentual, buttonEliminar, buttonMas, buttonMenos, buttonOpcionales,
          buttonPrecio, buttonPunto, buttonSubtotal, editConcepto, layoutNumericoContainer,
          layoutNumericoSuperiorMontos, layoutNumericoinferiorMontos, linearLayoutComentarioTab,
          linearLayoutRecyclerviewAdicionales, linearLayoutRecyclerviewOpcionales, rvAdicionales,
          rvOpcionales, spacer, textViewImporteRecibido, textViewNombre);
    }
    // The String local named missingId does not clash with the label of the same name, because
    // Java keeps labels and variables in separate namespaces. getResourceName turns the numeric id
    // into the package:id/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that does not match the fields surfaces as a NullPointerException. A caller that
    // wants to handle that case must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
