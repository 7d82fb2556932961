/*
 * Binds the language settings layout to typed references for its save button, language input
 * widgets, toolbar and app bar. inflate builds R.layout.activity_configuracion_lenguaje and
 * forwards the root to bind. bind looks up each required child by id and throws
 * NullPointerException with the resource name of the first one it cannot find. When it succeeds,
 * every field is set once and never changes.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityConfiguracionLenguajeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnGuardar;

  /**
   * The AutoCompleteTextView and its TextInputLayout are looked up by separate ids, so both must
   * be present even if one sits inside the other.
   */
  @NonNull
  public final AutoCompleteTextView languageAutoCompleteTextView;

  @NonNull
  public final TextInputLayout languageInputLayout;

  /**
   * The same object as rootView, filled by casting the root in bind rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final MaterialToolbar topAppBar;

  @NonNull
  public final AppBarLayout topIdioma;

  private ActivityConfiguracionLenguajeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnGuardar,
      @NonNull AutoCompleteTextView languageAutoCompleteTextView,
      @NonNull TextInputLayout languageInputLayout, @NonNull ConstraintLayout main,
      @NonNull MaterialToolbar topAppBar, @NonNull AppBarLayout topIdioma) {
    this.rootView = rootView;
    this.btnGuardar = btnGuardar;
    this.languageAutoCompleteTextView = languageAutoCompleteTextView;
    this.languageInputLayout = languageInputLayout;
    this.main = main;
    this.topAppBar = topAppBar;
    this.topIdioma = topIdioma;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfiguracionLenguajeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfiguracionLenguajeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root, so the root is returned and attaching is
    // left to the check below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_configuracion_lenguaje, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfiguracionLenguajeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so a break leaves it naming the missing view. Lookups run
    // in this order, and only the first missing view is reported.
    missingId: {
      id = R.id.btnGuardar;
      MaterialButton btnGuardar = ViewBindings.findChildViewById(rootView, id);
      if (btnGuardar == null) {
        break missingId;
      }

      id = R.id.languageAutoCompleteTextView;
      AutoCompleteTextView languageAutoCompleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (languageAutoCompleteTextView == null) {
        break missingId;
      }

      id = R.id.languageInputLayout;
      TextInputLayout languageInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (languageInputLayout == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails at this cast with ClassCastException, not with
      // the missing-id message.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      id = R.id.topIdioma;
      AppBarLayout topIdioma = ViewBindings.findChildViewById(rootView, id);
      if (topIdioma == null) {
        break missingId;
      }

      return new ActivityConfiguracionLenguajeBinding((ConstraintLayout) rootView, btnGuardar,
          languageAutoCompleteTextView, languageInputLayout, main, topAppBar, topIdioma);
    }
    // Converts the failing numeric id into a readable resource name before throwing, so the
    // message identifies the view without a resource table.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
