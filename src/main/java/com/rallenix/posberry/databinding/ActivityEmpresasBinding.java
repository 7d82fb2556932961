/*
 * Holds typed references to the activity_empresas layout under a ConstraintLayout root: an
 * AppBarLayout with a MaterialToolbar, three EditText inputs, three TextViews and a ButtonSound.
 * Either inflate overload inflates the layout and passes its root to bind. bind checks nine IDs in
 * a fixed order and throws on the first one absent; otherwise it calls the private constructor, so
 * every public field of an instance is non-null.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.ButtonSound;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityEmpresasBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ButtonSound btnGuardar;

  @NonNull
  public final EditText editTextCUIT;

  @NonNull
  public final EditText editTextNombreFantasia;

  @NonNull
  public final EditText editTextRazonSocial;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView textView26;

  @NonNull
  public final MaterialToolbar topAppBar;

  /**
   * Private, so only bind creates instances. The arguments are stored as given, and their order
   * must match the call in bind, since several share a type.
   */
  private ActivityEmpresasBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull ButtonSound btnGuardar, @NonNull EditText editTextCUIT,
      @NonNull EditText editTextNombreFantasia, @NonNull EditText editTextRazonSocial,
      @NonNull TextView textView17, @NonNull TextView textView20, @NonNull TextView textView26,
      @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnGuardar = btnGuardar;
    this.editTextCUIT = editTextCUIT;
    this.editTextNombreFantasia = editTextNombreFantasia;
    this.editTextRazonSocial = editTextRazonSocial;
    this.textView17 = textView17;
    this.textView20 = textView20;
    this.textView26 = textView26;
    this.topAppBar = topAppBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no container layout parameters and is not attached.
   */
  @NonNull
  public static ActivityEmpresasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmpresasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the layout root rather than parent. When attachToParent
    // is true, parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.activity_empresas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if the layout lacks textView20, the six lookups from appbar through textView17
   * succeed and id is set to R.id.textView20. The break then skips textView26 and topAppBar, and
   * the exception names textView20.
   */
  @NonNull
  public static ActivityEmpresasBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.btnGuardar;
      ButtonSound btnGuardar = ViewBindings.findChildViewById(rootView, id);
      if (btnGuardar == null) {
        break missingId;
      }

      id = R.id.editTextCUIT;
      EditText editTextCUIT = ViewBindings.findChildViewById(rootView, id);
      if (editTextCUIT == null) {
        break missingId;
      }

      id = R.id.editTextNombreFantasia;
      EditText editTextNombreFantasia = ViewBindings.findChildViewById(rootView, id);
      if (editTextNombreFantasia == null) {
        break missingId;
      }

      id = R.id.editTextRazonSocial;
      EditText editTextRazonSocial = ViewBindings.findChildViewById(rootView, id);
      if (editTextRazonSocial == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.textView26;
      TextView textView26 = ViewBindings.findChildViewById(rootView, id);
      if (textView26 == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      // A view with this ID whose class is not MaterialToolbar throws ClassCastException at this
      // assignment instead of counting as missing.
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      return new ActivityEmpresasBinding((ConstraintLayout) rootView, appbar, btnGuardar,
          editTextCUIT, editTextNombreFantasia, editTextRazonSocial, textView17, textView20,
          textView26, topAppBar);
    }
    // getResourceName gives the package:type/entry name, so the message shows a readable name
    // instead of the bare integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
