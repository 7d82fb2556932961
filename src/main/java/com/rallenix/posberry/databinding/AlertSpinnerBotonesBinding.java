/*
 * Binds the views of the alert_spinner_botones layout to typed fields, so callers can reach them
 * without findViewById. Either inflate overload inflates the layout and passes its top view to
 * bind. bind looks up each required child by id in a fixed order and builds an immutable holder;
 * it can also be called on a root that was inflated elsewhere. The only state is the final view
 * references, set once in the constructor, and getRoot returns the ConstraintLayout the tree hangs
 * from. If any listed id is absent under the root, bind throws instead of returning a partly
 * filled object.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.ButtonSound;
import com.rallenix.posberry.componentes.MaterialButtonSound;

/**
 * Holds one reference per required view. The constructor is private, so instances come only from
 * bind after every lookup has succeeded, which is why every field can be declared non-null.
 */
public final class AlertSpinnerBotonesBinding implements ViewBinding {
  /**
   * Top of the inflated tree; it is kept private and reached through getRoot, typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButtonSound btnCancelar;

  @NonNull
  public final MaterialButtonSound btnEliminar;

  /**
   * Ten ButtonSound fields, button0 to button9, each bound to the id of the same name;
   * buttonBorrar and buttonDEL follow them.
   */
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
  public final ButtonSound buttonDEL;

  /**
   * The only text input in the layout, looked up under the root by the etNumeros id like every
   * other child.
   */
  @NonNull
  public final EditText etNumeros;

  /**
   * Four LinearLayout containers and a nested ConstraintLayout. They are bound even where callers
   * only need the buttons inside, because bind requires each of them to exist.
   */
  @NonNull
  public final LinearLayout layoutBotones1;

  @NonNull
  public final LinearLayout layoutBotones2;

  @NonNull
  public final LinearLayout layoutBotones3;

  @NonNull
  public final LinearLayout layoutBotones4;

  @NonNull
  public final ConstraintLayout layoutBotonesNumericos;

  private AlertSpinnerBotonesBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButtonSound btnCancelar, @NonNull MaterialButtonSound btnEliminar,
      @NonNull ButtonSound button0, @NonNull ButtonSound button1, @NonNull ButtonSound button2,
      @NonNull ButtonSound button3, @NonNull ButtonSound button4, @NonNull ButtonSound button5,
      @NonNull ButtonSound button6, @NonNull ButtonSound button7, @NonNull ButtonSound button8,
      @NonNull ButtonSound button9, @NonNull ButtonSound buttonBorrar,
      @NonNull ButtonSound buttonDEL, @NonNull EditText etNumeros,
      @NonNull LinearLayout layoutBotones1, @NonNull LinearLayout layoutBotones2,
      @NonNull LinearLayout layoutBotones3, @NonNull LinearLayout layoutBotones4,
      @NonNull ConstraintLayout layoutBotonesNumericos) {
    this.rootView = rootView;
    this.btnCancelar = btnCancelar;
    this.btnEliminar = btnEliminar;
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
    this.buttonDEL = buttonDEL;
    this.etNumeros = etNumeros;
    this.layoutBotones1 = layoutBotones1;
    this.layoutBotones2 = layoutBotones2;
    this.layoutBotones3 = layoutBotones3;
    this.layoutBotones4 = layoutBotones4;
    this.layoutBotonesNumericos = layoutBotonesNumericos;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertSpinnerBotonesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertSpinnerBotonesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when a parent is given. The parent still supplies
    // layout params, and inflate returns the layout's own root rather than the parent, which bind
    // needs. Attachment is done below by addView when asked.
    View root = inflater.inflate(R.layout.alert_spinner_botones, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertSpinnerBotonesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block: a lookup that finds nothing breaks out with id still holding that lookup's
    // id, skipping the return and falling through to the throw. Checks run in field order, so only
    // the first missing id is reported. For example, if btnEliminar and etNumeros are both absent,
    // the message names btnEliminar.
    missingId: {
      id = R.id.btnCancelar;
      // findChildViewById searches the children of rootView and their subtrees; a view of another
      // class under this id makes the assignment throw ClassCastException instead of breaking out.
      MaterialButtonSound btnCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelar == null) {
        break missingId;
      }

      id = R.id.btnEliminar;
      MaterialButtonSound btnEliminar = ViewBindings.findChildViewById(rootView, id);
      if (btnEliminar == null) {
        break missingId;
      }

      id = R.id.button0;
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

      id = R.id.buttonDEL;
      ButtonSound buttonDEL = ViewBindings.findChildViewById(rootView, id);
      if (buttonDEL == null) {
        break missingId;
      }

      id = R.id.etNumeros;
      EditText etNumeros = ViewBindings.findChildViewById(rootView, id);
      if (etNumeros == null) {
        break missingId;
      }

      id = R.id.layoutBotones1;
      LinearLayout layoutBotones1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutBotones1 == null) {
        break missingId;
      }

      id = R.id.layoutBotones2;
      LinearLayout layoutBotones2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutBotones2 == null) {
        break missingId;
      }

      id = R.id.layoutBotones3;
      LinearLayout layoutBotones3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutBotones3 == null) {
        break missingId;
      }

      id = R.id.layoutBotones4;
      LinearLayout layoutBotones4 = ViewBindings.findChildViewById(rootView, id);
      if (layoutBotones4 == null) {
        break missingId;
      }

      id = R.id.layoutBotonesNumericos;
      ConstraintLayout layoutBotonesNumericos = ViewBindings.findChildViewById(rootView, id);
      if (layoutBotonesNumericos == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null. The cast throws ClassCastException
      // if the view given to bind is not a ConstraintLayout.
      return new AlertSpinnerBotonesBinding((ConstraintLayout) rootView, btnCancelar, btnEliminar,
          button0, button1, button2, button3, button4, button5, button6, button7, button8, button9,
          buttonBorrar, buttonDEL, etNumeros, layoutBotones1, layoutBotones2, layoutBotones3,
          layoutBotones4, layoutBotonesNumericos);
    }
    // Turns the numeric id into its full resource name for the message, e.g.
    // "com.rallenix.posberry:id/etNumeros".
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces here, at bind time, rather than later as a null field at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
