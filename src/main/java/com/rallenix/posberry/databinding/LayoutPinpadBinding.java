/*
 * Holds typed references to the layout_pinpad layout: a LinearLayout root containing fifteen
 * ButtonSound keys and one TableRow. Both inflate overloads produce the view tree and pass its
 * root to bind, which is also the entry point for a tree inflated elsewhere. bind searches for the
 * sixteen children one after another under the root, stops at the first id it cannot find and
 * throws naming it, and otherwise passes all of them with the cast root to the private
 * constructor. Every public field is therefore non-null once a binding exists, and each one is set
 * once and never changes.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.ButtonSound;

public final class LayoutPinpadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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
  public final ButtonSound buttonBorrar;

  @NonNull
  public final ButtonSound buttonCantidad;

  @NonNull
  public final ButtonSound buttonEnter;

  @NonNull
  public final ButtonSound buttonHide;

  @NonNull
  public final ButtonSound buttonPunto;

  /**
   * The only field that is not a ButtonSound, and the last view bind looks up.
   */
  @NonNull
  public final TableRow tableRowFinal;

  /**
   * Takes the sixteen children in the same order bind finds them; adding a view to the layout
   * means adding a field, a parameter here, a lookup in bind and an argument in the constructor
   * call at its end, all kept in the same order.
   */
  private LayoutPinpadBinding(@NonNull LinearLayout rootView, @NonNull ButtonSound button0,
      @NonNull ButtonSound button1, @NonNull ButtonSound button2, @NonNull ButtonSound button3,
      @NonNull ButtonSound button4, @NonNull ButtonSound button5, @NonNull ButtonSound button6,
      @NonNull ButtonSound button7, @NonNull ButtonSound button8, @NonNull ButtonSound button9,
      @NonNull ButtonSound buttonBorrar, @NonNull ButtonSound buttonCantidad,
      @NonNull ButtonSound buttonEnter, @NonNull ButtonSound buttonHide,
      @NonNull ButtonSound buttonPunto, @NonNull TableRow tableRowFinal) {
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
    this.buttonBorrar = buttonBorrar;
    this.buttonCantidad = buttonCantidad;
    this.buttonEnter = buttonEnter;
    this.buttonHide = buttonHide;
    this.buttonPunto = buttonPunto;
    this.tableRowFinal = tableRowFinal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPinpadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPinpadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params while inflating; the view is added separately when
    // attachToParent is true, and a null parent in that case makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_pinpad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPinpadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The lookups follow the field order, which runs alphabetically by id name: button0 to
      // button9, then buttonBorrar, buttonCantidad, buttonEnter, buttonHide, buttonPunto and
      // tableRowFinal. If button3 and buttonEnter are both missing, id becomes button3 and the
      // block ends, so buttonEnter is never checked or reported.
      ButtonSound button0 = ViewBindings.findChildViewById(rootView, R.id.button0);
      if (button0 == null) {
        id = R.id.button0;
        break missingId;
      }

      ButtonSound button1 = ViewBindings.findChildViewById(rootView, R.id.button1);
      if (button1 == null) {
        id = R.id.button1;
        break missingId;
      }

      ButtonSound button2 = ViewBindings.findChildViewById(rootView, R.id.button2);
      if (button2 == null) {
        id = R.id.button2;
        break missingId;
      }

      ButtonSound button3 = ViewBindings.findChildViewById(rootView, R.id.button3);
      if (button3 == null) {
        id = R.id.button3;
        break missingId;
      }

      ButtonSound button4 = ViewBindings.findChildViewById(rootView, R.id.button4);
      if (button4 == null) {
        id = R.id.button4;
        break missingId;
      }

      ButtonSound button5 = ViewBindings.findChildViewById(rootView, R.id.button5);
      if (button5 == null) {
        id = R.id.button5;
        break missingId;
      }

      ButtonSound button6 = ViewBindings.findChildViewById(rootView, R.id.button6);
      if (button6 == null) {
        id = R.id.button6;
        break missingId;
      }

      ButtonSound button7 = ViewBindings.findChildViewById(rootView, R.id.button7);
      if (button7 == null) {
        id = R.id.button7;
        break missingId;
      }

      ButtonSound button8 = ViewBindings.findChildViewById(rootView, R.id.button8);
      if (button8 == null) {
        id = R.id.button8;
        break missingId;
      }

      ButtonSound button9 = ViewBindings.findChildViewById(rootView, R.id.button9);
      if (button9 == null) {
        id = R.id.button9;
        break missingId;
      }

      ButtonSound buttonBorrar = ViewBindings.findChildViewById(rootView, R.id.buttonBorrar);
      if (buttonBorrar == null) {
        id = R.id.buttonBorrar;
        break missingId;
      }

      ButtonSound buttonCantidad = ViewBindings.findChildViewById(rootView, R.id.buttonCantidad);
      if (buttonCantidad == null) {
        id = R.id.buttonCantidad;
        break missingId;
      }

      ButtonSound buttonEnter = ViewBindings.findChildViewById(rootView, R.id.buttonEnter);
      if (buttonEnter == null) {
        id = R.id.buttonEnter;
        break missingId;
      }

      ButtonSound buttonHide = ViewBindings.findChildViewById(rootView, R.id.buttonHide);
      if (buttonHide == null) {
        id = R.id.buttonHide;
        break missingId;
      }

      ButtonSound buttonPunto = ViewBindings.findChildViewById(rootView, R.id.buttonPunto);
      if (buttonPunto == null) {
        id = R.id.buttonPunto;
        break missingId;
      }

      // If this check fails, every key above it was found, since any earlier miss would already
      // have left the block.
      TableRow tableRowFinal = ViewBindings.findChildViewById(rootView, R.id.tableRowFinal);
      if (tableRowFinal == null) {
        id = R.id.tableRowFinal;
        break missingId;
      }

      // The cast comes after all sixteen lookups; a root that is not a LinearLayout throws
      // ClassCastException here rather than the missing-id error.
      return new LayoutPinpadBinding((LinearLayout) rootView, button0, button1, button2, button3,
          button4, button5, button6, button7, button8, button9, buttonBorrar, buttonCantidad,
          buttonEnter, buttonHide, buttonPunto, tableRowFinal);
    }
    // getResourceName gives the package:type/entry form, for example
    // com.rallenix.posberry:id/button3, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
