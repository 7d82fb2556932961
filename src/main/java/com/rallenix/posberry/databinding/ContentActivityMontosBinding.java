/*
 * Wraps the content_activity_montos layout in a binding that gives typed, non-null access to 36
 * child views plus the LinearLayout root: 24 buttons, two text inputs, six nested LinearLayouts,
 * two RecyclerViews and two TextViews. Both inflate overloads end in bind, which looks the
 * children up one by one in a fixed order and builds the binding through the private constructor
 * only when every lookup succeeds. The first child that cannot be found stops the lookups and
 * raises a NullPointerException naming that view's resource. The binding only stores references;
 * listeners, adapters and text are left to the caller.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.ButtonSound;

/**
 * Each public field points at a view that lives inside the root's hierarchy, so a binding is only
 * meaningful while that hierarchy is still in use.
 */
public final class ContentActivityMontosBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * button0 through button9 and five further buttons share the ButtonSound type, while nine
   * buttons use AppCompatButton; the declared type must match the class used in the layout.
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
  public final AppCompatButton buttonAceptar;

  @NonNull
  public final AppCompatButton buttonAdicionales;

  @NonNull
  public final ButtonSound buttonBorrar;

  @NonNull
  public final AppCompatButton buttonCantidad;

  @NonNull
  public final ButtonSound buttonComentario;

  @NonNull
  public final AppCompatButton buttonDescuentoFijo;

  @NonNull
  public final AppCompatButton buttonDescuentoPorcentual;

  @NonNull
  public final AppCompatButton buttonEliminar;

  @NonNull
  public final ButtonSound buttonMas;

  @NonNull
  public final ButtonSound buttonMenos;

  @NonNull
  public final AppCompatButton buttonOpcionales;

  @NonNull
  public final AppCompatButton buttonPrecio;

  @NonNull
  public final ButtonSound buttonPunto;

  @NonNull
  public final AppCompatButton buttonSubtotal;

  /**
   * The two EditText fields are returned without any initial text or input settings applied here.
   */
  @NonNull
  public final EditText editConcepto;

  @NonNull
  public final EditText editTextComentario;

  /**
   * Six LinearLayout fields give access to nested containers, for example to change their
   * visibility as a group.
   */
  @NonNull
  public final LinearLayout layoutNumericoSuperiorMontos;

  @NonNull
  public final LinearLayout layoutNumericoinferiorMontos;

  @NonNull
  public final LinearLayout linearLayoutBotonesCobrar;

  @NonNull
  public final LinearLayout linearLayoutComentarios;

  @NonNull
  public final LinearLayout linearLayoutRecyclerviewAdicionales;

  @NonNull
  public final LinearLayout linearLayoutRecyclerviewOpcionales;

  /**
   * Both RecyclerViews are bound without an adapter or layout manager; the caller must set these
   * before items can appear.
   */
  @NonNull
  public final RecyclerView rvAdicionales;

  @NonNull
  public final RecyclerView rvOpcionales;

  @NonNull
  public final TextView textViewImporteRecibido;

  @NonNull
  public final TextView textViewNombre;

  /**
   * Reached only from bind. Every argument has already been checked for null there, which is what
   * backs the NonNull annotations on the public fields.
   */
  private ContentActivityMontosBinding(@NonNull LinearLayout rootView, @NonNull ButtonSound button0,
      @NonNull ButtonSound button1, @NonNull ButtonSound button2, @NonNull ButtonSound button3,
      @NonNull ButtonSound button4, @NonNull ButtonSound button5, @NonNull ButtonSound button6,
      @NonNull ButtonSound button7, @NonNull ButtonSound button8, @NonNull ButtonSound button9,
      @NonNull AppCompatButton buttonAceptar, @NonNull AppCompatButton buttonAdicionales,
      @NonNull ButtonSound buttonBorrar, @NonNull AppCompatButton buttonCantidad,
      @NonNull ButtonSound buttonComentario, @NonNull AppCompatButton buttonDescuentoFijo,
      @NonNull AppCompatButton buttonDescuentoPorcentual, @NonNull AppCompatButton buttonEliminar,
      @NonNull ButtonSound buttonMas, @NonNull ButtonSound buttonMenos,
      @NonNull AppCompatButton buttonOpcionales, @NonNull AppCompatButton buttonPrecio,
      @NonNull ButtonSound buttonPunto, @NonNull AppCompatButton buttonSubtotal,
      @NonNull EditText editConcepto, @NonNull EditText editTextComentario,
      @NonNull LinearLayout layoutNumericoSuperiorMontos,
      @NonNull LinearLayout layoutNumericoinferiorMontos,
      @NonNull LinearLayout linearLayoutBotonesCobrar,
      @NonNull LinearLayout linearLayoutComentarios,
      @NonNull LinearLayout linearLayoutRecyclerviewAdicionales,
      @NonNull LinearLayout linearLayoutRecyclerviewOpcionales, @NonNull RecyclerView rvAdicionales,
      @NonNull RecyclerView rvOpcionales, @NonNull TextView textViewImporteRecibido,
      @NonNull TextView textViewNombre) {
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
    this.buttonComentario = buttonComentario;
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
    this.editTextComentario = editTextComentario;
    this.layoutNumericoSuperiorMontos = layoutNumericoSuperiorMontos;
    this.layoutNumericoinferiorMontos = layoutNumericoinferiorMontos;
    this.linearLayoutBotonesCobrar = linearLayoutBotonesCobrar;
    this.linearLayoutComentarios = linearLayoutComentarios;
    this.linearLayoutRecyclerviewAdicionales = linearLayoutRecyclerviewAdicionales;
    this.linearLayoutRecyclerviewOpcionales = linearLayoutRecyclerviewOpcionales;
    this.rvAdicionales = rvAdicionales;
    this.rvOpcionales = rvOpcionales;
    this.textViewImporteRecibido = textViewImporteRecibido;
    this.textViewNombre = textViewNombre;
  }

  /**
   * Returns the same LinearLayout that bind received, so the caller can pass it to setContentView
   * or add it to a container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attachment, so layout parameters that depend on a parent are
   * not resolved at inflation.
   */
  @NonNull
  public static ContentActivityMontosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentActivityMontosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so that its layout parameters apply to the root, but attaching is
    // deferred to the step below.
    View root = inflater.inflate(R.layout.content_activity_montos, parent, false);
    // Attachment happens before bind, so a missing child view throws only after the root is
    // already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentActivityMontosBinding bind(@NonNull View rootView) {
    // Holds the resource id of the lookup in progress, so after a failed lookup it names exactly
    // the view that was missing.
    int id;
    // Each failed lookup breaks out of this labeled block instead of returning, which sends
    // control to the error path below. For example, if every view up to editTextComentario is
    // found but layoutNumericoSuperiorMontos is not, id holds R.id.layoutNumericoSuperiorMontos
    // and no later lookups run.
    missingId: {
      // findChildViewById searches the root's descendants, so these views may sit at any depth
      // under the root.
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

      // The result is assigned to the declared type, so a view with this id but of another class
      // throws a ClassCastException instead of following the missing-view path.
      id = R.id.buttonAceptar;
      AppCompatButton buttonAceptar = ViewBindings.findChildViewById(rootView, id);
      if (buttonAceptar == null) {
        break missingId;
      }

      id = R.id.buttonAdicionales;
      AppCompatButton buttonAdicionales = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdicionales == null) {
        break missingId;
      }

      id = R.id.buttonBorrar;
      ButtonSound buttonBorrar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBorrar == null) {
        break missingId;
      }

      id = R.id.buttonCantidad;
      AppCompatButton buttonCantidad = ViewBindings.findChildViewById(rootView, id);
      if (buttonCantidad == null) {
        break missingId;
      }

      id = R.id.buttonComentario;
      ButtonSound buttonComentario = ViewBindings.findChildViewById(rootView, id);
      if (buttonComentario == null) {
        break missingId;
      }

      id = R.id.buttonDescuentoFijo;
      AppCompatButton buttonDescuentoFijo = ViewBindings.findChildViewById(rootView, id);
      if (buttonDescuentoFijo == null) {
        break missingId;
      }

      id = R.id.buttonDescuentoPorcentual;
      AppCompatButton buttonDescuentoPorcentual = ViewBindings.findChildViewById(rootView, id);
      if (buttonDescuentoPorcentual == null) {
        break missingId;
      }

      id = R.id.buttonEliminar;
      AppCompatButton buttonEliminar = ViewBindings.findChildViewById(rootView, id);
      if (buttonEliminar == null) {
        break missingId;
      }

      id = R.id.buttonMas;
      ButtonSound buttonMas = ViewBindings.findChildViewById(rootView, id);
      if (buttonMas == null) {
        break missingId;
      }

      id = R.id.buttonMenos;
      ButtonSound buttonMenos = ViewBindings.findChildViewById(rootView, id);
      if (buttonMenos == null) {
        break missingId;
      }

      id = R.id.buttonOpcionales;
      AppCompatButton buttonOpcionales = ViewBindings.findChildViewById(rootView, id);
      if (buttonOpcionales == null) {
        break missingId;
      }

      id = R.id.buttonPrecio;
      AppCompatButton buttonPrecio = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrecio == null) {
        break missingId;
      }

      id = R.id.buttonPunto;
      ButtonSound buttonPunto = ViewBindings.findChildViewById(rootView, id);
      if (buttonPunto == null) {
        break missingId;
      }

      id = R.id.buttonSubtotal;
      AppCompatButton buttonSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubtotal == null) {
        break missingId;
      }

      id = R.id.editConcepto;
      EditText editConcepto = ViewBindings.findChildViewById(rootView, id);
      if (editConcepto == null) {
        break missingId;
      }

      id = R.id.editTextComentario;
      EditText editTextComentario = ViewBindings.findChildViewById(rootView, id);
      if (editTextComentario == null) {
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

      id = R.id.linearLayoutBotonesCobrar;
      LinearLayout linearLayoutBotonesCobrar = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutBotonesCobrar == null) {
        break missingId;
      }

      id = R.id.linearLayoutComentarios;
      LinearLayout linearLayoutComentarios = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutComentarios == null) {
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

      // The two RecyclerView ids are rv_adicionales and rv_opcionales, while their fields use
      // camel case; a renamed id must be changed here, not in the field name.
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

      id = R.id.textViewImporteRecibido;
      TextView textViewImporteRecibido = ViewBindings.findChildViewById(rootView, id);
      if (textViewImporteRecibido == null) {
        break missingId;
      }

      // This is the last required view; passing this check means all 36 lookups succeeded.
      id = R.id.textViewNombre;
      TextView textViewNombre = ViewBindings.findChildViewById(rootView, id);
      if (textViewNombre == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, since it is cast rather than looked up, and the
      // argument order must match the constructor's parameter order.
      return new ContentActivityMontosBinding((LinearLayout) rootView, button0, button1, button2,
          button3, button4, button5, button6, button7, button8, button9, buttonAceptar,
          buttonAdicionales, buttonBorrar, buttonCantidad, buttonComentario, buttonDescuentoFijo,
          buttonDescuentoPorcentual, buttonEliminar, buttonMas, buttonMenos, buttonOpcionales,
          buttonPrecio, buttonPunto, buttonSubtotal, editConcepto, editTextComentario,
          layoutNumericoSuperiorMontos, layoutNumericoinferiorMontos, linearLayoutBotonesCobrar,
          linearLayoutComentarios, linearLayoutRecyclerviewAdicionales,
          linearLayoutRecyclerviewOpcionales, rvAdicionales, rvOpcionales, textViewImporteRecibido,
          textViewNombre);
    }
    // Turns the numeric id into its full resource name for the message; this needs the id to exist
    // in the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so callers get either a fully
    // populated binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
