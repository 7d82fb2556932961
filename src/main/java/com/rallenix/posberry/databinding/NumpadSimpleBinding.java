/*
 * Binds the numpad_simple layout: a LinearLayout root with twelve MaterialButtons, namely the
 * digits button0 to button9 plus buttonComa and buttonDel. inflate produces the tree, and bind
 * resolves the twelve ids one by one. bind builds the binding only when every button is present.
 * Each key then has a named, non-null field, so callers reach any key without searching the tree.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.rallenix.posberry.R;

public final class NumpadSimpleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Digit fields are declared 1 to 9 and then 0, and bind searches in the same order.
   */
  @NonNull
  public final MaterialButton button1;

  @NonNull
  public final MaterialButton button2;

  @NonNull
  public final MaterialButton button3;

  @NonNull
  public final MaterialButton button4;

  @NonNull
  public final MaterialButton button5;

  @NonNull
  public final MaterialButton button6;

  @NonNull
  public final MaterialButton button7;

  @NonNull
  public final MaterialButton button8;

  @NonNull
  public final MaterialButton button9;

  @NonNull
  public final MaterialButton button0;

  @NonNull
  public final MaterialButton buttonComa;

  @NonNull
  public final MaterialButton buttonDel;

  /**
   * Thirteen parameters: the root, then the twelve buttons in the order bind finds them.
   */
  private NumpadSimpleBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton button1, @NonNull MaterialButton button2, @NonNull MaterialButton button3, @NonNull MaterialButton button4, @NonNull MaterialButton button5, @NonNull MaterialButton button6, @NonNull MaterialButton button7, @NonNull MaterialButton button8, @NonNull MaterialButton button9, @NonNull MaterialButton button0, @NonNull MaterialButton buttonComa, @NonNull MaterialButton buttonDel) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.button6 = button6;
    this.button7 = button7;
    this.button8 = button8;
    this.button9 = button9;
    this.button0 = button0;
    this.buttonComa = buttonComa;
    this.buttonDel = buttonDel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflation: there is no parent, so there are no layout params from a container.
   */
  @NonNull
  public static NumpadSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NumpadSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the returned view is the LinearLayout root; when attachToParent is
    // true the root is added next, which needs a non-null parent.
    View root = inflater.inflate(R.layout.numpad_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumpadSimpleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Twelve checks share one exit, so the first gap decides the message: if button0 and buttonDel
    // are both missing, the tenth check breaks and the error names button0, and buttonComa and
    // buttonDel are never searched.
    missingId: {
      id = R.id.button1;
      MaterialButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      MaterialButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button3;
      MaterialButton button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.button4;
      MaterialButton button4 = ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.button5;
      MaterialButton button5 = ViewBindings.findChildViewById(rootView, id);
      if (button5 == null) {
        break missingId;
      }

      id = R.id.button6;
      MaterialButton button6 = ViewBindings.findChildViewById(rootView, id);
      if (button6 == null) {
        break missingId;
      }

      id = R.id.button7;
      MaterialButton button7 = ViewBindings.findChildViewById(rootView, id);
      if (button7 == null) {
        break missingId;
      }

      id = R.id.button8;
      MaterialButton button8 = ViewBindings.findChildViewById(rootView, id);
      if (button8 == null) {
        break missingId;
      }

      id = R.id.button9;
      MaterialButton button9 = ViewBindings.findChildViewById(rootView, id);
      if (button9 == null) {
        break missingId;
      }

      id = R.id.button0;
      MaterialButton button0 = ViewBindings.findChildViewById(rootView, id);
      if (button0 == null) {
        break missingId;
      }

      id = R.id.buttonComa;
      MaterialButton buttonComa = ViewBindings.findChildViewById(rootView, id);
      if (buttonComa == null) {
        break missingId;
      }

      id = R.id.buttonDel;
      MaterialButton buttonDel = ViewBindings.findChildViewById(rootView, id);
      if (buttonDel == null) {
        break missingId;
      }

      // Reached only after all twelve buttons were found; the cast requires a LinearLayout root.
      return new NumpadSimpleBinding((LinearLayout) rootView, button1, button2, button3, button4, button5, button6, button7, button8, button9, button0, buttonComa, buttonDel);
    }
    // id still holds the failed lookup, so the exception names that exact button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
