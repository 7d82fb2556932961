/*
 * Holds typed references to the views of the activity_cambio layout, including two ButtonSound
 * buttons, an EditText and a toolbar inside an AppBarLayout. inflate creates the layout and
 * delegates to bind, which checks each of six ids in turn under the root. The holder is built only
 * when none of them is missing, so every public field is non-null once an instance exists.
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
import com.rallenix.posberry.componentes.ButtonSound;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityCambioBinding implements ViewBinding {
  /**
   * Exposed only via getRoot; the same object bind received, so it must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonSound buttonBarCode;

  @NonNull
  public final ButtonSound buttonBuscarVenta;

  @NonNull
  public final EditText editTextNumberCodigo;

  @NonNull
  public final TextView textViewCodigo;

  @NonNull
  public final MaterialToolbar topAppBarCambio;

  @NonNull
  public final AppBarLayout topChange;

  /**
   * Only bind calls this, and only with views already found, so no null check is repeated here.
   */
  private ActivityCambioBinding(@NonNull LinearLayout rootView, @NonNull ButtonSound buttonBarCode,
      @NonNull ButtonSound buttonBuscarVenta, @NonNull EditText editTextNumberCodigo,
      @NonNull TextView textViewCodigo, @NonNull MaterialToolbar topAppBarCambio,
      @NonNull AppBarLayout topChange) {
    this.rootView = rootView;
    this.buttonBarCode = buttonBarCode;
    this.buttonBuscarVenta = buttonBuscarVenta;
    this.editTextNumberCodigo = editTextNumberCodigo;
    this.textViewCodigo = textViewCodigo;
    this.topAppBarCambio = topAppBarCambio;
    this.topChange = topChange;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCambioBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent: the root gets no parent layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCambioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false uses the parent only for layout parameters; when attachToParent is
    // true, addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_cambio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCambioBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in this fixed order, and the first id that finds nothing is the one reported;
      // with buttonBarCode present and buttonBuscarVenta absent, the exception names
      // buttonBuscarVenta.
      id = R.id.buttonBarCode;
      ButtonSound buttonBarCode = ViewBindings.findChildViewById(rootView, id);
      if (buttonBarCode == null) {
        break missingId;
      }

      id = R.id.buttonBuscarVenta;
      ButtonSound buttonBuscarVenta = ViewBindings.findChildViewById(rootView, id);
      if (buttonBuscarVenta == null) {
        break missingId;
      }

      id = R.id.editTextNumberCodigo;
      EditText editTextNumberCodigo = ViewBindings.findChildViewById(rootView, id);
      if (editTextNumberCodigo == null) {
        break missingId;
      }

      id = R.id.textViewCodigo;
      TextView textViewCodigo = ViewBindings.findChildViewById(rootView, id);
      if (textViewCodigo == null) {
        break missingId;
      }

      id = R.id.topAppBarCambio;
      MaterialToolbar topAppBarCambio = ViewBindings.findChildViewById(rootView, id);
      if (topAppBarCambio == null) {
        break missingId;
      }

      id = R.id.topChange;
      AppBarLayout topChange = ViewBindings.findChildViewById(rootView, id);
      if (topChange == null) {
        break missingId;
      }

      // All six views were found; the LinearLayout cast fails with ClassCastException for any
      // other root type.
      return new ActivityCambioBinding((LinearLayout) rootView, buttonBarCode, buttonBuscarVenta,
          editTextNumberCodigo, textViewCodigo, topAppBarCambio, topChange);
    }
    // Converts the id held at the break into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
