/*
 * Maps the activity_diagnostico layout onto seventeen typed fields. These are a ButtonSound, five
 * LinearLayouts, five TextViews named textViewTest with a suffix, five named textViewResultadoTest
 * with the same suffixes, and the toolbar. The static inflate methods produce the view tree and
 * pass its root to bind. bind fetches every child by ID and calls the private constructor only
 * when all seventeen are found. Each field is final and set once from a non-null lookup, so code
 * holding a binding can use any view without null checks. A layout lacking one of these IDs fails
 * at bind time instead.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.ButtonSound;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityDiagnosticoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed as the project's ButtonSound. The layout view with this ID must be that class or a
   * subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final ButtonSound buttonRealizarTest;

  /**
   * First of five LinearLayout fields. Their suffixes (AFIP, Conexion, Devolucion, Facturar,
   * Internet) do not line up one to one with the TextView suffixes below, which use Posberry and
   * WSAfip where these use AFIP and Conexion.
   */
  @NonNull
  public final LinearLayout testAFIP;

  @NonNull
  public final LinearLayout testConexion;

  @NonNull
  public final LinearLayout testDevolucion;

  @NonNull
  public final LinearLayout testFacturar;

  @NonNull
  public final LinearLayout testInternet;

  /**
   * Each textViewResultadoTest field has a textViewTest counterpart with the same suffix. Both
   * members of every pair must exist in the layout, or binding fails.
   */
  @NonNull
  public final TextView textViewResultadoTestDevolucion;

  @NonNull
  public final TextView textViewResultadoTestFacturar;

  @NonNull
  public final TextView textViewResultadoTestInternet;

  @NonNull
  public final TextView textViewResultadoTestPosberry;

  @NonNull
  public final TextView textViewResultadoTestWSAfip;

  @NonNull
  public final TextView textViewTestDevolucion;

  @NonNull
  public final TextView textViewTestFacturar;

  @NonNull
  public final TextView textViewTestInternet;

  @NonNull
  public final TextView textViewTestPosberry;

  @NonNull
  public final TextView textViewTestWSAfip;

  @NonNull
  public final MaterialToolbar topAppBar;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The parameter order must match the argument order at the call in bind, because adjacent
   * parameters share a type and a swap would still compile.
   */
  private ActivityDiagnosticoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ButtonSound buttonRealizarTest, @NonNull LinearLayout testAFIP,
      @NonNull LinearLayout testConexion, @NonNull LinearLayout testDevolucion,
      @NonNull LinearLayout testFacturar, @NonNull LinearLayout testInternet,
      @NonNull TextView textViewResultadoTestDevolucion,
      @NonNull TextView textViewResultadoTestFacturar,
      @NonNull TextView textViewResultadoTestInternet,
      @NonNull TextView textViewResultadoTestPosberry,
      @NonNull TextView textViewResultadoTestWSAfip, @NonNull TextView textViewTestDevolucion,
      @NonNull TextView textViewTestFacturar, @NonNull TextView textViewTestInternet,
      @NonNull TextView textViewTestPosberry, @NonNull TextView textViewTestWSAfip,
      @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.buttonRealizarTest = buttonRealizarTest;
    this.testAFIP = testAFIP;
    this.testConexion = testConexion;
    this.testDevolucion = testDevolucion;
    this.testFacturar = testFacturar;
    this.testInternet = testInternet;
    this.textViewResultadoTestDevolucion = textViewResultadoTestDevolucion;
    this.textViewResultadoTestFacturar = textViewResultadoTestFacturar;
    this.textViewResultadoTestInternet = textViewResultadoTestInternet;
    this.textViewResultadoTestPosberry = textViewResultadoTestPosberry;
    this.textViewResultadoTestWSAfip = textViewResultadoTestWSAfip;
    this.textViewTestDevolucion = textViewTestDevolucion;
    this.textViewTestFacturar = textViewTestFacturar;
    this.textViewTestInternet = textViewTestInternet;
    this.textViewTestPosberry = textViewTestPosberry;
    this.textViewTestWSAfip = textViewTestWSAfip;
    this.topAppBar = topAppBar;
  }

  /**
   * Narrows the return type to CoordinatorLayout, so callers reach the root's concrete class
   * without casting.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiagnosticoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment. The root then carries no layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiagnosticoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the layout root as the returned view, which bind
    // needs. A non-null parent only supplies layout parameters here until addView runs.
    View root = inflater.inflate(R.layout.activity_diagnostico, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiagnosticoBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // With seventeen lookups, the first null ends the search. If textViewTestInternet and
    // topAppBar were both missing, the block is left at textViewTestInternet, and topAppBar is
    // never searched for or reported.
    missingId: {
      id = R.id.buttonRealizarTest;
      ButtonSound buttonRealizarTest = ViewBindings.findChildViewById(rootView, id);
      if (buttonRealizarTest == null) {
        break missingId;
      }

      id = R.id.testAFIP;
      LinearLayout testAFIP = ViewBindings.findChildViewById(rootView, id);
      if (testAFIP == null) {
        break missingId;
      }

      id = R.id.testConexion;
      LinearLayout testConexion = ViewBindings.findChildViewById(rootView, id);
      if (testConexion == null) {
        break missingId;
      }

      id = R.id.testDevolucion;
      LinearLayout testDevolucion = ViewBindings.findChildViewById(rootView, id);
      if (testDevolucion == null) {
        break missingId;
      }

      id = R.id.testFacturar;
      LinearLayout testFacturar = ViewBindings.findChildViewById(rootView, id);
      if (testFacturar == null) {
        break missingId;
      }

      id = R.id.testInternet;
      LinearLayout testInternet = ViewBindings.findChildViewById(rootView, id);
      if (testInternet == null) {
        break missingId;
      }

      id = R.id.textViewResultadoTestDevolucion;
      TextView textViewResultadoTestDevolucion = ViewBindings.findChildViewById(rootView, id);
      if (textViewResultadoTestDevolucion == null) {
        break missingId;
      }

      id = R.id.textViewResultadoTestFacturar;
      TextView textViewResultadoTestFacturar = ViewBindings.findChildViewById(rootView, id);
      if (textViewResultadoTestFacturar == null) {
        break missingId;
      }

      id = R.id.textViewResultadoTestInternet;
      TextView textViewResultadoTestInternet = ViewBindings.findChildViewById(rootView, id);
      if (textViewResultadoTestInternet == null) {
        break missingId;
      }

      id = R.id.textViewResultadoTestPosberry;
      TextView textViewResultadoTestPosberry = ViewBindings.findChildViewById(rootView, id);
      if (textViewResultadoTestPosberry == null) {
        break missingId;
      }

      id = R.id.textViewResultadoTestWSAfip;
      TextView textViewResultadoTestWSAfip = ViewBindings.findChildViewById(rootView, id);
      if (textViewResultadoTestWSAfip == null) {
        break missingId;
      }

      id = R.id.textViewTestDevolucion;
      TextView textViewTestDevolucion = ViewBindings.findChildViewById(rootView, id);
      if (textViewTestDevolucion == null) {
        break missingId;
      }

      id = R.id.textViewTestFacturar;
      TextView textViewTestFacturar = ViewBindings.findChildViewById(rootView, id);
      if (textViewTestFacturar == null) {
        break missingId;
      }

      id = R.id.textViewTestInternet;
      TextView textViewTestInternet = ViewBindings.findChildViewById(rootView, id);
      if (textViewTestInternet == null) {
        break missingId;
      }

      id = R.id.textViewTestPosberry;
      TextView textViewTestPosberry = ViewBindings.findChildViewById(rootView, id);
      if (textViewTestPosberry == null) {
        break missingId;
      }

      id = R.id.textViewTestWSAfip;
      TextView textViewTestWSAfip = ViewBindings.findChildViewById(rootView, id);
      if (textViewTestWSAfip == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups returned views. The cast requires the layout root
      // to be a CoordinatorLayout.
      return new ActivityDiagnosticoBinding((CoordinatorLayout) rootView, buttonRealizarTest,
          testAFIP, testConexion, testDevolucion, testFacturar, testInternet,
          textViewResultadoTestDevolucion, textViewResultadoTestFacturar,
          textViewResultadoTestInternet, textViewResultadoTestPosberry, textViewResultadoTestWSAfip,
          textViewTestDevolucion, textViewTestFacturar, textViewTestInternet,
          textViewTestPosberry, textViewTestWSAfip, topAppBar);
    }
    // id still holds the value assigned just before the failed lookup. That is why each step sets
    // id before searching rather than after.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
