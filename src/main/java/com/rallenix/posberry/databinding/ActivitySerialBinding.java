/*
 * Gives typed access to the activity_serial layout, whose root is a LinearLayout containing two
 * ButtonSound views, two Buttons, two EditTexts, two LinearLayouts and three TextViews. Both
 * inflate overloads inflate the layout and pass the result to bind. bind resolves each child by ID
 * in a fixed order and either builds the holder through the private constructor or throws, naming
 * the first ID that is missing. The fields are final and set once, so a binding keeps pointing at
 * the views of the tree it was built from.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.ButtonSound;

public final class ActivitySerialBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; unlike the other fields it is not looked up but is the view
   * passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonSound buttonCancelarSerial;

  @NonNull
  public final ButtonSound buttonIngresarSerial;

  @NonNull
  public final Button buttonRecuperar;

  @NonNull
  public final Button buttonRecuperarSerial;

  @NonNull
  public final EditText editTextSerial;

  @NonNull
  public final EditText edtUsuario;

  @NonNull
  public final LinearLayout layoutNormal;

  @NonNull
  public final LinearLayout layoutRecuperar;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView16;

  /**
   * Called only from bind once every lookup has returned non-null, so each public field stays
   * non-null for the binding's lifetime.
   */
  private ActivitySerialBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonSound buttonCancelarSerial, @NonNull ButtonSound buttonIngresarSerial,
      @NonNull Button buttonRecuperar, @NonNull Button buttonRecuperarSerial,
      @NonNull EditText editTextSerial, @NonNull EditText edtUsuario,
      @NonNull LinearLayout layoutNormal, @NonNull LinearLayout layoutRecuperar,
      @NonNull TextView textView14, @NonNull TextView textView15, @NonNull TextView textView16) {
    this.rootView = rootView;
    this.buttonCancelarSerial = buttonCancelarSerial;
    this.buttonIngresarSerial = buttonIngresarSerial;
    this.buttonRecuperar = buttonRecuperar;
    this.buttonRecuperarSerial = buttonRecuperarSerial;
    this.editTextSerial = editTextSerial;
    this.edtUsuario = edtUsuario;
    this.layoutNormal = layoutNormal;
    this.layoutRecuperar = layoutRecuperar;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView16 = textView16;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySerialBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching, leaving the caller to place
    // getRoot() in the view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySerialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the layout's own root instead of
    // parent; attaching is done by hand below, so the binding can still wrap that root.
    View root = inflater.inflate(R.layout.activity_serial, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers that attach must
    // supply the container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySerialBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records the ID in id before the lookup, so a break leaves id naming exactly the
    // absent view. The order of the checks decides which view is reported when several are
    // missing.
    missingId: {
      id = R.id.buttonCancelarSerial;
      ButtonSound buttonCancelarSerial = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelarSerial == null) {
        break missingId;
      }

      id = R.id.buttonIngresarSerial;
      ButtonSound buttonIngresarSerial = ViewBindings.findChildViewById(rootView, id);
      if (buttonIngresarSerial == null) {
        break missingId;
      }

      id = R.id.buttonRecuperar;
      Button buttonRecuperar = ViewBindings.findChildViewById(rootView, id);
      if (buttonRecuperar == null) {
        break missingId;
      }

      id = R.id.buttonRecuperarSerial;
      Button buttonRecuperarSerial = ViewBindings.findChildViewById(rootView, id);
      if (buttonRecuperarSerial == null) {
        break missingId;
      }

      id = R.id.editTextSerial;
      EditText editTextSerial = ViewBindings.findChildViewById(rootView, id);
      if (editTextSerial == null) {
        break missingId;
      }

      id = R.id.edtUsuario;
      EditText edtUsuario = ViewBindings.findChildViewById(rootView, id);
      if (edtUsuario == null) {
        break missingId;
      }

      id = R.id.layoutNormal;
      LinearLayout layoutNormal = ViewBindings.findChildViewById(rootView, id);
      if (layoutNormal == null) {
        break missingId;
      }

      id = R.id.layoutRecuperar;
      LinearLayout layoutRecuperar = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecuperar == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so binding a view whose root is of another type
      // throws ClassCastException even when every child is found.
      return new ActivitySerialBinding((LinearLayout) rootView, buttonCancelarSerial,
          buttonIngresarSerial, buttonRecuperar, buttonRecuperarSerial, editTextSerial, edtUsuario,
          layoutNormal, layoutRecuperar, textView14, textView15, textView16);
    }
    // getResourceName gives the package-qualified name, for example
    // com.rallenix.posberry:id/textView16 when only the last lookup fails, and that name ends up
    // in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
