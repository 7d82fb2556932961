/*
 * Binds the key-binding screen's layout to typed view references. The inflate methods load the
 * layout and pass its root to bind, which looks up each required child by id. It then either
 * builds the binding or throws, naming the first id it could not find. Callers use getRoot as the
 * content view and the public fields to reach the OK button, the key capture view, the bindings
 * list and the input layouts.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.keybinding.KeyCaptureView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityKeyBindingBinding implements ViewBinding {
  /**
   * The root is private and reached only through getRoot; bind casts the view it receives to
   * LinearLayout, so a root of any other type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final TextInputLayout functionInputLayout;

  @NonNull
  public final KeyCaptureView keyCaptureView;

  @NonNull
  public final TextInputLayout keyInputLayout;

  @NonNull
  public final RecyclerView rvBindings;

  @NonNull
  public final TextInputLayout screenInputLayout;

  @NonNull
  public final AppBarLayout topAbout;

  @NonNull
  public final MaterialToolbar topAppBar;

  private ActivityKeyBindingBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
      @NonNull TextInputLayout functionInputLayout, @NonNull KeyCaptureView keyCaptureView,
      @NonNull TextInputLayout keyInputLayout, @NonNull RecyclerView rvBindings,
      @NonNull TextInputLayout screenInputLayout, @NonNull AppBarLayout topAbout,
      @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.functionInputLayout = functionInputLayout;
    this.keyCaptureView = keyCaptureView;
    this.keyInputLayout = keyInputLayout;
    this.rvBindings = rvBindings;
    this.screenInputLayout = screenInputLayout;
    this.topAbout = topAbout;
    this.topAppBar = topAppBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKeyBindingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the root's layout parameters are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKeyBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view separately, so the root of this layout
    // is what reaches bind rather than the parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_key_binding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKeyBindingBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names exactly the child that was
    // missing.
    int id;
    // Each null lookup breaks out past the return, so the throw below is reached only when a
    // required child is absent, and lookups stop at the first one missing.
    missingId: {
      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.functionInputLayout;
      TextInputLayout functionInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (functionInputLayout == null) {
        break missingId;
      }

      id = R.id.keyCaptureView;
      KeyCaptureView keyCaptureView = ViewBindings.findChildViewById(rootView, id);
      if (keyCaptureView == null) {
        break missingId;
      }

      id = R.id.keyInputLayout;
      TextInputLayout keyInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (keyInputLayout == null) {
        break missingId;
      }

      id = R.id.rvBindings;
      RecyclerView rvBindings = ViewBindings.findChildViewById(rootView, id);
      if (rvBindings == null) {
        break missingId;
      }

      id = R.id.screenInputLayout;
      TextInputLayout screenInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (screenInputLayout == null) {
        break missingId;
      }

      id = R.id.topAbout;
      AppBarLayout topAbout = ViewBindings.findChildViewById(rootView, id);
      if (topAbout == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      // All eight children were found, so every field is non-null as the annotations promise.
      return new ActivityKeyBindingBinding((LinearLayout) rootView, btnOk, functionInputLayout,
          keyCaptureView, keyInputLayout, rvBindings, screenInputLayout, topAbout, topAppBar);
    }
    // Turns the numeric id into its full resource name, such as com.rallenix.posberry:id/btnOk,
    // for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
