/*
 * Holds typed references to 26 views of the activity_editar_ticket layout under a ConstraintLayout
 * root: eight CustomEditText inputs, ten TextViews, an ImageButtonSound, a ButtonSound, a
 * CardViewSound, a ShapeableImageView, an AppBarLayout with its MaterialToolbar, and a plain View.
 * Either inflate overload inflates the layout and hands the root to bind, and bind can also be
 * called on a root inflated elsewhere. bind looks each ID up in a fixed order and throws on the
 * first one missing. Only when all are found does it call the private constructor, so every public
 * field of an existing instance is non-null.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.ButtonSound;
import com.rallenix.posberry.componentes.CardViewSound;
import com.rallenix.posberry.componentes.CustomEditText;
import com.rallenix.posberry.componentes.ImageButtonSound;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Implementing ViewBinding lets code that only knows the interface reach this screen's top view
 * through getRoot.
 */
public final class ActivityEditarTicketBinding implements ViewBinding {
  /**
   * Top view of the inflated layout. bind casts its argument to ConstraintLayout to fill this, so
   * a root of another type fails with ClassCastException even when every child ID is found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButtonSound btnBorrar;

  @NonNull
  public final ButtonSound btnSaveChanges;

  @NonNull
  public final CardViewSound cardLogo;

  @NonNull
  public final CustomEditText etCiudad;

  @NonNull
  public final CustomEditText etDireccion;

  @NonNull
  public final CustomEditText etEncabezado1;

  @NonNull
  public final CustomEditText etEncabezado2;

  @NonNull
  public final CustomEditText etFantasia;

  @NonNull
  public final CustomEditText etPie1;

  @NonNull
  public final CustomEditText etPie2;

  @NonNull
  public final CustomEditText etPie3;

  @NonNull
  public final CustomEditText etTelefono;

  @NonNull
  public final ShapeableImageView ivLogo;

  @NonNull
  public final MaterialToolbar topAppBarTicket;

  @NonNull
  public final AppBarLayout topEditarTicket;

  @NonNull
  public final TextView tvCiudad;

  @NonNull
  public final TextView tvDireccion;

  @NonNull
  public final TextView tvEncabezado1;

  @NonNull
  public final TextView tvEncabezado2;

  @NonNull
  public final TextView tvFantasia;

  @NonNull
  public final TextView tvLogo;

  @NonNull
  public final TextView tvPie1;

  @NonNull
  public final TextView tvPie2;

  @NonNull
  public final TextView tvPie3;

  @NonNull
  public final TextView tvTelefono;

  /**
   * Declared as plain View, so bind accepts whatever view class carries the ID view; code that
   * needs a subclass must cast it itself.
   */
  @NonNull
  public final View view;

  /**
   * Private, so instances only come out of bind. It stores each argument as given and checks
   * nothing, relying on bind to have rejected missing views first.
   */
  private ActivityEditarTicketBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButtonSound btnBorrar, @NonNull ButtonSound btnSaveChanges,
      @NonNull CardViewSound cardLogo, @NonNull CustomEditText etCiudad,
      @NonNull CustomEditText etDireccion, @NonNull CustomEditText etEncabezado1,
      @NonNull CustomEditText etEncabezado2, @NonNull CustomEditText etFantasia,
      @NonNull CustomEditText etPie1, @NonNull CustomEditText etPie2,
      @NonNull CustomEditText etPie3, @NonNull CustomEditText etTelefono,
      @NonNull ShapeableImageView ivLogo, @NonNull MaterialToolbar topAppBarTicket,
      @NonNull AppBarLayout topEditarTicket, @NonNull TextView tvCiudad,
      @NonNull TextView tvDireccion, @NonNull TextView tvEncabezado1,
      @NonNull TextView tvEncabezado2, @NonNull TextView tvFantasia, @NonNull TextView tvLogo,
      @NonNull TextView tvPie1, @NonNull TextView tvPie2, @NonNull TextView tvPie3,
      @NonNull TextView tvTelefono, @NonNull View view) {
    this.rootView = rootView;
    this.btnBorrar = btnBorrar;
    this.btnSaveChanges = btnSaveChanges;
    this.cardLogo = cardLogo;
    this.etCiudad = etCiudad;
    this.etDireccion = etDireccion;
    this.etEncabezado1 = etEncabezado1;
    this.etEncabezado2 = etEncabezado2;
    this.etFantasia = etFantasia;
    this.etPie1 = etPie1;
    this.etPie2 = etPie2;
    this.etPie3 = etPie3;
    this.etTelefono = etTelefono;
    this.ivLogo = ivLogo;
    this.topAppBarTicket = topAppBarTicket;
    this.topEditarTicket = topEditarTicket;
    this.tvCiudad = tvCiudad;
    this.tvDireccion = tvDireccion;
    this.tvEncabezado1 = tvEncabezado1;
    this.tvEncabezado2 = tvEncabezado2;
    this.tvFantasia = tvFantasia;
    this.tvLogo = tvLogo;
    this.tvPie1 = tvPie1;
    this.tvPie2 = tvPie2;
    this.tvPie3 = tvPie3;
    this.tvTelefono = tvTelefono;
    this.view = view;
  }

  /**
   * Returns the root passed to bind; each public field refers to a view found beneath it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and is left
   * unattached; the caller decides where to place getRoot().
   */
  @NonNull
  public static ActivityEditarTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Use this overload when the root should take its layout parameters from parent.
   */
  @NonNull
  public static ActivityEditarTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, because with true and a non-null parent it returns parent
    // rather than the layout's root, which bind needs. Passing parent still lets it build layout
    // parameters for that container.
    View root = inflater.inflate(R.layout.activity_editar_ticket, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    // The root is added before bind runs, so if bind then throws, the root stays in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stores each ID in id before its lookup so that a break leaves id naming the view that failed.
   * Example: if the layout lacks etPie2, the nine lookups from btnBorrar through etPie1 succeed.
   * id is then set to R.id.etPie2, the null result breaks out, and the exception names etPie2.
   * etPie3 and every lookup after it are never run, so only the first missing ID is reported.
   */
  @NonNull
  public static ActivityEditarTicketBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.btnBorrar;
      // findChildViewById returns the found view typed to the variable, so a view with this ID but
      // of another class throws ClassCastException here rather than being treated as missing.
      ImageButtonSound btnBorrar = ViewBindings.findChildViewById(rootView, id);
      if (btnBorrar == null) {
        break missingId;
      }

      id = R.id.btnSaveChanges;
      ButtonSound btnSaveChanges = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveChanges == null) {
        break missingId;
      }

      id = R.id.cardLogo;
      CardViewSound cardLogo = ViewBindings.findChildViewById(rootView, id);
      if (cardLogo == null) {
        break missingId;
      }

      id = R.id.etCiudad;
      CustomEditText etCiudad = ViewBindings.findChildViewById(rootView, id);
      if (etCiudad == null) {
        break missingId;
      }

      id = R.id.etDireccion;
      CustomEditText etDireccion = ViewBindings.findChildViewById(rootView, id);
      if (etDireccion == null) {
        break missingId;
      }

      id = R.id.etEncabezado1;
      CustomEditText etEncabezado1 = ViewBindings.findChildViewById(rootView, id);
      if (etEncabezado1 == null) {
        break missingId;
      }

      id = R.id.etEncabezado2;
      CustomEditText etEncabezado2 = ViewBindings.findChildViewById(rootView, id);
      if (etEncabezado2 == null) {
        break missingId;
      }

      id = R.id.etFantasia;
      CustomEditText etFantasia = ViewBindings.findChildViewById(rootView, id);
      if (etFantasia == null) {
        break missingId;
      }

      id = R.id.etPie1;
      CustomEditText etPie1 = ViewBindings.findChildViewById(rootView, id);
      if (etPie1 == null) {
        break missingId;
      }

      id = R.id.etPie2;
      CustomEditText etPie2 = ViewBindings.findChildViewById(rootView, id);
      if (etPie2 == null) {
        break missingId;
      }

      id = R.id.etPie3;
      CustomEditText etPie3 = ViewBindings.findChildViewById(rootView, id);
      if (etPie3 == null) {
        break missingId;
      }

      id = R.id.etTelefono;
      CustomEditText etTelefono = ViewBindings.findChildViewById(rootView, id);
      if (etTelefono == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ShapeableImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.topAppBarTicket;
      MaterialToolbar topAppBarTicket = ViewBindings.findChildViewById(rootView, id);
      if (topAppBarTicket == null) {
        break missingId;
      }

      id = R.id.topEditarTicket;
      AppBarLayout topEditarTicket = ViewBindings.findChildViewById(rootView, id);
      if (topEditarTicket == null) {
        break missingId;
      }

      id = R.id.tvCiudad;
      TextView tvCiudad = ViewBindings.findChildViewById(rootView, id);
      if (tvCiudad == null) {
        break missingId;
      }

      id = R.id.tvDireccion;
      TextView tvDireccion = ViewBindings.findChildViewById(rootView, id);
      if (tvDireccion == null) {
        break missingId;
      }

      id = R.id.tvEncabezado1;
      TextView tvEncabezado1 = ViewBindings.findChildViewById(rootView, id);
      if (tvEncabezado1 == null) {
        break missingId;
      }

      id = R.id.tvEncabezado2;
      TextView tvEncabezado2 = ViewBindings.findChildViewById(rootView, id);
      if (tvEncabezado2 == null) {
        break missingId;
      }

      id = R.id.tvFantasia;
      TextView tvFantasia = ViewBindings.findChildViewById(rootView, id);
      if (tvFantasia == null) {
        break missingId;
      }

      id = R.id.tvLogo;
      TextView tvLogo = ViewBindings.findChildViewById(rootView, id);
      if (tvLogo == null) {
        break missingId;
      }

      id = R.id.tvPie1;
      TextView tvPie1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPie1 == null) {
        break missingId;
      }

      id = R.id.tvPie2;
      TextView tvPie2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPie2 == null) {
        break missingId;
      }

      id = R.id.tvPie3;
      TextView tvPie3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPie3 == null) {
        break missingId;
      }

      id = R.id.tvTelefono;
      TextView tvTelefono = ViewBindings.findChildViewById(rootView, id);
      if (tvTelefono == null) {
        break missingId;
      }

      id = R.id.view;
      // Being typed View, this lookup can only fail when no view with this ID exists.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only after all 26 lookups succeed. The arguments must stay in the constructor's
      // parameter order; many share a type, so a swap would still compile.
      return new ActivityEditarTicketBinding((ConstraintLayout) rootView, btnBorrar, btnSaveChanges,
          cardLogo, etCiudad, etDireccion, etEncabezado1, etEncabezado2, etFantasia, etPie1, etPie2,
          etPie3, etTelefono, ivLogo, topAppBarTicket, topEditarTicket, tvCiudad, tvDireccion,
          tvEncabezado1, tvEncabezado2, tvFantasia, tvLogo, tvPie1, tvPie2, tvPie3, tvTelefono,
          view);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message ends
    // with the app package followed by id/ and the missing entry, e.g. id/etPie2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
