/*
 * Wraps the view tree inflated from R.layout.content_activity_montos_md3 and exposes its root card
 * and 24 required child views as final fields. Callers get an instance from either inflate
 * overload, which inflates the layout and hands the root to bind, or by calling bind on a tree
 * they already have. bind looks up each child by id in a fixed order. It either returns a fully
 * populated binding or throws on the first id it cannot find, so a constructed instance never
 * holds a null view. No field can be reassigned after construction; the fields only reference
 * views owned by the hierarchy.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Instances can only come from bind because the constructor is private, which keeps the non-null
 * guarantee on every field.
 */
public final class ContentActivityMontosMd3Binding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind requires it to be a MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Every public field below is filled from a lookup in bind that throws when the view is missing,
   * so none is null in a constructed binding.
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
  public final MaterialButton buttonAgregarComentario;

  @NonNull
  public final MaterialButton buttonBorrar;

  @NonNull
  public final MaterialButton buttonEliminar;

  @NonNull
  public final MaterialButton buttonMas;

  @NonNull
  public final MaterialButton buttonMenos;

  @NonNull
  public final MaterialButton buttonPunto;

  @NonNull
  public final LinearLayout contentMontos;

  @NonNull
  public final EditText editConcepto;

  @NonNull
  public final TextInputEditText etComentario;

  @NonNull
  public final LinearLayout layoutComentario;

  @NonNull
  public final ChipGroup tabLayout;

  @NonNull
  public final TextView textViewImporteRecibido;

  @NonNull
  public final TextView textViewNombre;

  /**
   * Only stores references; all null checks have already happened in bind before this runs.
   */
  private ContentActivityMontosMd3Binding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton button0, @NonNull MaterialButton button1,
      @NonNull MaterialButton button2, @NonNull MaterialButton button3,
      @NonNull MaterialButton button4, @NonNull MaterialButton button5,
      @NonNull MaterialButton button6, @NonNull MaterialButton button7,
      @NonNull MaterialButton button8, @NonNull MaterialButton button9,
      @NonNull MaterialButton buttonAceptar, @NonNull MaterialButton buttonAgregarComentario,
      @NonNull MaterialButton buttonBorrar, @NonNull MaterialButton buttonEliminar,
      @NonNull MaterialButton buttonMas, @NonNull MaterialButton buttonMenos,
      @NonNull MaterialButton buttonPunto, @NonNull LinearLayout contentMontos,
      @NonNull EditText editConcepto, @NonNull TextInputEditText etComentario,
      @NonNull LinearLayout layoutComentario, @NonNull ChipGroup tabLayout,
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
    this.buttonAgregarComentario = buttonAgregarComentario;
    this.buttonBorrar = buttonBorrar;
    this.buttonEliminar = buttonEliminar;
    this.buttonMas = buttonMas;
    this.buttonMenos = buttonMenos;
    this.buttonPunto = buttonPunto;
    this.contentMontos = contentMontos;
    this.editConcepto = editConcepto;
    this.etComentario = etComentario;
    this.layoutComentario = layoutComentario;
    this.tabLayout = tabLayout;
    this.textViewImporteRecibido = textViewImporteRecibido;
    this.textViewNombre = textViewNombre;
  }

  /**
   * Satisfies ViewBinding with the narrower MaterialCardView return type, so callers can use card
   * methods without a cast.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for a detached tree: with no parent the root gets no layout params from a container,
   * and the caller must attach it itself.
   */
  @NonNull
  public static ContentActivityMontosMd3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true, addView is called on parent
   * directly.
   */
  @NonNull
  public static ContentActivityMontosMd3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params for the root, and
    // it makes inflate return the layout root rather than parent.
    View root = inflater.inflate(R.layout.content_activity_montos_md3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing id throws only after the view has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ContentActivityMontosMd3Binding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Every failed lookup breaks out of this labeled block to the error path after it, so reaching
    // the return inside means all lookups succeeded. Lookups run in field order, so when several
    // views are missing only the first one in that order is reported.
    missingId: {
      // Each step sets id before its lookup, so at a break id is exactly the view that came back
      // null. For example, if button0 through button9 exist but buttonAceptar does not, id equals
      // R.id.buttonAceptar when control leaves the block.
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

      id = R.id.buttonAceptar;
      MaterialButton buttonAceptar = ViewBindings.findChildViewById(rootView, id);
      if (buttonAceptar == null) {
        break missingId;
      }

      id = R.id.buttonAgregarComentario;
      MaterialButton buttonAgregarComentario = ViewBindings.findChildViewById(rootView, id);
      if (buttonAgregarComentario == null) {
        break missingId;
      }

      id = R.id.buttonBorrar;
      MaterialButton buttonBorrar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBorrar == null) {
        break missingId;
      }

      id = R.id.buttonEliminar;
      MaterialButton buttonEliminar = ViewBindings.findChildViewById(rootView, id);
      if (buttonEliminar == null) {
        break missingId;
      }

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

      id = R.id.buttonPunto;
      MaterialButton buttonPunto = ViewBindings.findChildViewById(rootView, id);
      if (buttonPunto == null) {
        break missingId;
      }

      // The layout id content_montos backs the contentMontos field, so renaming the id in the
      // layout changes which R constant this line needs.
      id = R.id.content_montos;
      LinearLayout contentMontos = ViewBindings.findChildViewById(rootView, id);
      if (contentMontos == null) {
        break missingId;
      }

      id = R.id.editConcepto;
      EditText editConcepto = ViewBindings.findChildViewById(rootView, id);
      if (editConcepto == null) {
        break missingId;
      }

      id = R.id.etComentario;
      TextInputEditText etComentario = ViewBindings.findChildViewById(rootView, id);
      if (etComentario == null) {
        break missingId;
      }

      id = R.id.layoutComentario;
      LinearLayout layoutComentario = ViewBindings.findChildViewById(rootView, id);
      if (layoutComentario == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      ChipGroup tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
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

      // The cast assumes the layout root is a MaterialCardView; a root of any other type throws
      // ClassCastException here, after every child lookup has passed.
      return new ContentActivityMontosMd3Binding((MaterialCardView) rootView, button0, button1,
          button2, button3, button4, button5, button6, button7, button8, button9, buttonAceptar,
          buttonAgregarComentario, buttonBorrar, buttonEliminar, buttonMas, buttonMenos,
          buttonPunto, contentMontos, editConcepto, etComentario, layoutComentario, tabLayout,
          textViewImporteRecibido, textViewNombre);
    }
    // getResourceName gives the full package:type/entry name, so the message names the view
    // instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
