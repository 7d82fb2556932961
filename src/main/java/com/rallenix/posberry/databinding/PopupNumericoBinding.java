/*
 * Provides typed fields for the popup_numerico layout: ten keys button0 to button9, buttonBorrar,
 * buttonPunto, two TextViews and the root LinearLayout. Every key is a ButtonSound from the app's
 * componentes package, so the layout must declare that class under each key id. inflate builds the
 * tree and passes it to bind, which looks up fourteen children by id in a fixed order. bind
 * returns an instance only if all are found, otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.ButtonSound;

public final class PopupNumericoBinding implements ViewBinding {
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
  public final ButtonSound buttonPunto;

  @NonNull
  public final LinearLayout layoutNumerico;

  @NonNull
  public final TextView textViewMontoTotal;

  @NonNull
  public final TextView textViewTitulo;

  /**
   * Private, so the only way to get an instance is bind, which guarantees that no argument is
   * null.
   */
  private PopupNumericoBinding(@NonNull LinearLayout rootView, @NonNull ButtonSound button0,
      @NonNull ButtonSound button1, @NonNull ButtonSound button2, @NonNull ButtonSound button3,
      @NonNull ButtonSound button4, @NonNull ButtonSound button5, @NonNull ButtonSound button6,
      @NonNull ButtonSound button7, @NonNull ButtonSound button8, @NonNull ButtonSound button9,
      @NonNull ButtonSound buttonBorrar, @NonNull ButtonSound buttonPunto,
      @NonNull LinearLayout layoutNumerico, @NonNull TextView textViewMontoTotal,
      @NonNull TextView textViewTitulo) {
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
    this.buttonPunto = buttonPunto;
    this.layoutNumerico = layoutNumerico;
    this.textViewMontoTotal = textViewMontoTotal;
    this.textViewTitulo = textViewTitulo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupNumericoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached; the caller must then add the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupNumericoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so the returned view is always the
    // popup's root and not the parent; attaching is done explicitly afterwards.
    View root = inflater.inflate(R.layout.popup_numerico, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or NullPointerException is
      // thrown here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupNumericoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Setting id before each lookup lets the code after this labelled block know which view was
    // missing, without a separate flag per view.
    missingId: {
      id = R.id.button0;
      // A view with this id that is not a ButtonSound makes the typed assignment throw
      // ClassCastException rather than break out.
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

      id = R.id.buttonBorrar;
      ButtonSound buttonBorrar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBorrar == null) {
        break missingId;
      }

      id = R.id.buttonPunto;
      ButtonSound buttonPunto = ViewBindings.findChildViewById(rootView, id);
      if (buttonPunto == null) {
        break missingId;
      }

      // layoutNumerico is the root view itself, so it is cast rather than searched for and cannot
      // trigger the missing-id path.
      LinearLayout layoutNumerico = (LinearLayout) rootView;

      id = R.id.textViewMontoTotal;
      TextView textViewMontoTotal = ViewBindings.findChildViewById(rootView, id);
      if (textViewMontoTotal == null) {
        break missingId;
      }

      id = R.id.textViewTitulo;
      TextView textViewTitulo = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitulo == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here and already was for layoutNumerico, so rootView and
      // layoutNumerico hold one object.
      return new PopupNumericoBinding((LinearLayout) rootView, button0, button1, button2, button3,
          button4, button5, button6, button7, button8, button9, buttonBorrar, buttonPunto,
          layoutNumerico, textViewMontoTotal, textViewTitulo);
    }
    // For example, a layout lacking buttonPunto passes the first eleven lookups and breaks with id
    // set to that view's id, so the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
