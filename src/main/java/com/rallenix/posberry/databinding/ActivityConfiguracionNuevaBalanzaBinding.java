/*
 * Holds typed references to the widgets of the activity_configuracion_nueva_balanza layout, whose
 * root is a ScrollView. Inflation goes through either inflate overload into bind, and bind may
 * also be called on a view inflated elsewhere. Bind resolves each required id below the root in a
 * fixed order and hands the results to the private constructor. References are final and fixed at
 * bind time, so views added or replaced later are not reflected. If any required id is absent,
 * bind throws rather than returning a partial binding.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.ButtonSound;
import com.rallenix.posberry.componentes.CustomEditText;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityConfiguracionNuevaBalanzaBinding implements ViewBinding {
  /**
   * Returned by getRoot. Unlike the children, it is not looked up by id; bind takes the view it
   * was given and casts it to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * Typed as plain View, as is view2, so only View methods are available on it without a further
   * cast.
   */
  @NonNull
  public final View bottomSpace;

  @NonNull
  public final ButtonSound buttonEliminar;

  @NonNull
  public final ButtonSound buttonGuardar;

  @NonNull
  public final ButtonSound buttonProbar;

  @NonNull
  public final ButtonSound buttonUSB;

  @NonNull
  public final CustomEditText editTextNombre;

  @NonNull
  public final CustomEditText editTextWIFI;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final LinearLayout layoutInfo;

  @NonNull
  public final LinearLayout linearBotones;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final Spinner spinnerConexion;

  @NonNull
  public final Spinner spinnerPuertoSerial;

  @NonNull
  public final Spinner spinnerTipo;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textViewConexion;

  @NonNull
  public final TextView textViewNombre;

  @NonNull
  public final TextView textViewPuertoSerial;

  @NonNull
  public final TextView textViewTipo;

  @NonNull
  public final TextView textViewWIFI;

  @NonNull
  public final MaterialToolbar topAppBar;

  @NonNull
  public final View view2;

  /**
   * Private so that instances only come from bind, after all 23 child lookups have returned
   * non-null views.
   */
  private ActivityConfiguracionNuevaBalanzaBinding(@NonNull ScrollView rootView,
      @NonNull AppBarLayout appbar, @NonNull View bottomSpace,
      @NonNull ButtonSound buttonEliminar, @NonNull ButtonSound buttonGuardar,
      @NonNull ButtonSound buttonProbar, @NonNull ButtonSound buttonUSB,
      @NonNull CustomEditText editTextNombre, @NonNull CustomEditText editTextWIFI,
      @NonNull ImageView imageView10, @NonNull LinearLayout layoutInfo,
      @NonNull LinearLayout linearBotones, @NonNull LinearLayout linearLayout5,
      @NonNull Spinner spinnerConexion, @NonNull Spinner spinnerPuertoSerial,
      @NonNull Spinner spinnerTipo, @NonNull TextView textView2, @NonNull TextView textViewConexion,
      @NonNull TextView textViewNombre, @NonNull TextView textViewPuertoSerial,
      @NonNull TextView textViewTipo, @NonNull TextView textViewWIFI,
      @NonNull MaterialToolbar topAppBar, @NonNull View view2) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.bottomSpace = bottomSpace;
    this.buttonEliminar = buttonEliminar;
    this.buttonGuardar = buttonGuardar;
    this.buttonProbar = buttonProbar;
    this.buttonUSB = buttonUSB;
    this.editTextNombre = editTextNombre;
    this.editTextWIFI = editTextWIFI;
    this.imageView10 = imageView10;
    this.layoutInfo = layoutInfo;
    this.linearBotones = linearBotones;
    this.linearLayout5 = linearLayout5;
    this.spinnerConexion = spinnerConexion;
    this.spinnerPuertoSerial = spinnerPuertoSerial;
    this.spinnerTipo = spinnerTipo;
    this.textView2 = textView2;
    this.textViewConexion = textViewConexion;
    this.textViewNombre = textViewNombre;
    this.textViewPuertoSerial = textViewPuertoSerial;
    this.textViewTipo = textViewTipo;
    this.textViewWIFI = textViewWIFI;
    this.topAppBar = topAppBar;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfiguracionNuevaBalanzaBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Covers the common case of no parent, so the root gets no layout params from a container and
    // stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfiguracionNuevaBalanzaBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout params, and attachToParent is applied by hand
    // afterwards. Inflating with attach set to true would return the parent instead of the layout
    // root that bind expects. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_configuracion_nueva_balanza, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfiguracionNuevaBalanzaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order below and stop at the first that returns null. Because id is
    // assigned just before each search, it names the failing view after the break. For example, if
    // appbar and bottomSpace resolve but buttonEliminar does not, id holds R.id.buttonEliminar and
    // the remaining 20 views are never searched.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bottomSpace;
      View bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.buttonEliminar;
      // The lookup result is cast to the declared type at this assignment. A view that has the
      // right id but is not a ButtonSound fails with ClassCastException, not with the missing-id
      // message below.
      ButtonSound buttonEliminar = ViewBindings.findChildViewById(rootView, id);
      if (buttonEliminar == null) {
        break missingId;
      }

      id = R.id.buttonGuardar;
      ButtonSound buttonGuardar = ViewBindings.findChildViewById(rootView, id);
      if (buttonGuardar == null) {
        break missingId;
      }

      id = R.id.buttonProbar;
      ButtonSound buttonProbar = ViewBindings.findChildViewById(rootView, id);
      if (buttonProbar == null) {
        break missingId;
      }

      id = R.id.buttonUSB;
      ButtonSound buttonUSB = ViewBindings.findChildViewById(rootView, id);
      if (buttonUSB == null) {
        break missingId;
      }

      id = R.id.editTextNombre;
      CustomEditText editTextNombre = ViewBindings.findChildViewById(rootView, id);
      if (editTextNombre == null) {
        break missingId;
      }

      id = R.id.editTextWIFI;
      CustomEditText editTextWIFI = ViewBindings.findChildViewById(rootView, id);
      if (editTextWIFI == null) {
        break missingId;
      }

      id = R.id.imageView10;
      ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.layoutInfo;
      LinearLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.linearBotones;
      LinearLayout linearBotones = ViewBindings.findChildViewById(rootView, id);
      if (linearBotones == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.spinnerConexion;
      Spinner spinnerConexion = ViewBindings.findChildViewById(rootView, id);
      if (spinnerConexion == null) {
        break missingId;
      }

      id = R.id.spinnerPuertoSerial;
      Spinner spinnerPuertoSerial = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPuertoSerial == null) {
        break missingId;
      }

      id = R.id.spinnerTipo;
      Spinner spinnerTipo = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTipo == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textViewConexion;
      TextView textViewConexion = ViewBindings.findChildViewById(rootView, id);
      if (textViewConexion == null) {
        break missingId;
      }

      id = R.id.textViewNombre;
      TextView textViewNombre = ViewBindings.findChildViewById(rootView, id);
      if (textViewNombre == null) {
        break missingId;
      }

      id = R.id.textViewPuertoSerial;
      TextView textViewPuertoSerial = ViewBindings.findChildViewById(rootView, id);
      if (textViewPuertoSerial == null) {
        break missingId;
      }

      id = R.id.textViewTipo;
      TextView textViewTipo = ViewBindings.findChildViewById(rootView, id);
      if (textViewTipo == null) {
        break missingId;
      }

      id = R.id.textViewWIFI;
      TextView textViewWIFI = ViewBindings.findChildViewById(rootView, id);
      if (textViewWIFI == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The ScrollView cast is applied only here, after every child was found; a root of any other
      // class throws ClassCastException at this point.
      return new ActivityConfiguracionNuevaBalanzaBinding((ScrollView) rootView, appbar,
          bottomSpace, buttonEliminar, buttonGuardar, buttonProbar, buttonUSB, editTextNombre,
          editTextWIFI, imageView10, layoutInfo, linearBotones, linearLayout5, spinnerConexion,
          spinnerPuertoSerial, spinnerTipo, textView2, textViewConexion, textViewNombre,
          textViewPuertoSerial, textViewTipo, textViewWIFI, topAppBar, view2);
    }
    // getResourceName converts the numeric id into a name of the form package:id/entry, for
    // example ending in id/spinnerTipo when that spinner is absent. The message then names the
    // entry the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // The same exception type is thrown for any of the 23 ids, so only the message tells a caller
    // which view was missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
