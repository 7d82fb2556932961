/*
 * Binds the activity_cantidad_turnos layout to typed fields: card buttons, an EditText, a header
 * FrameLayout and six TextViews. inflate inflates the layout and hands the root to bind. bind
 * looks up fourteen child views by id in a fixed order, and the root itself fills the main field.
 * Only when every lookup succeeds does bind call the private constructor, so a live instance has
 * all fifteen public fields non-null. The first missing view stops binding with a
 * NullPointerException that carries its resource name.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;

public final class ActivityCantidadTurnosBinding implements ViewBinding {
  /**
   * The root view, reachable only through getRoot; it is the same object as the public main field,
   * because bind passes the root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView btnBack;

  @NonNull
  public final CardView btnContinuar;

  @NonNull
  public final CardView btnMinus;

  @NonNull
  public final CardView btnPlus;

  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final CardView cardTurnoInfo;

  @NonNull
  public final EditText etDocumento;

  @NonNull
  public final FrameLayout headerLayout;

  /**
   * Not looked up by id: bind sets it to the root view cast to ConstraintLayout, so main and
   * getRoot return the same instance.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvCuposDisponibles;

  @NonNull
  public final TextView tvResumenCantidad;

  @NonNull
  public final TextView tvTotalPrice;

  @NonNull
  public final TextView tvTurnoInfo;

  @NonNull
  public final TextView tvUnitPrice;

  /**
   * Private, so bind is the only caller, and it passes only views it has already located; after
   * that the final fields never change.
   */
  private ActivityCantidadTurnosBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView btnBack, @NonNull CardView btnContinuar, @NonNull CardView btnMinus,
      @NonNull CardView btnPlus, @NonNull CardView cardContainer, @NonNull CardView cardTurnoInfo,
      @NonNull EditText etDocumento, @NonNull FrameLayout headerLayout,
      @NonNull ConstraintLayout main, @NonNull TextView tvCount,
      @NonNull TextView tvCuposDisponibles, @NonNull TextView tvResumenCantidad,
      @NonNull TextView tvTotalPrice, @NonNull TextView tvTurnoInfo,
      @NonNull TextView tvUnitPrice) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnContinuar = btnContinuar;
    this.btnMinus = btnMinus;
    this.btnPlus = btnPlus;
    this.cardContainer = cardContainer;
    this.cardTurnoInfo = cardTurnoInfo;
    this.etDocumento = etDocumento;
    this.headerLayout = headerLayout;
    this.main = main;
    this.tvCount = tvCount;
    this.tvCuposDisponibles = tvCuposDisponibles;
    this.tvResumenCantidad = tvResumenCantidad;
    this.tvTotalPrice = tvTotalPrice;
    this.tvTurnoInfo = tvTurnoInfo;
    this.tvUnitPrice = tvUnitPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCantidadTurnosBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so the root carries no parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCantidadTurnosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; a non-null parent only supplies layout parameters.
    // Attaching is done by addView below, which needs parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_cantidad_turnos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCantidadTurnosBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Assigning id before each lookup lets the code after the labeled block report the view that
      // broke out; for example, if the first three cards are found and btnPlus is not, id holds
      // R.id.btnPlus at the break.
      id = R.id.btnBack;
      CardView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnContinuar;
      CardView btnContinuar = ViewBindings.findChildViewById(rootView, id);
      if (btnContinuar == null) {
        break missingId;
      }

      id = R.id.btnMinus;
      CardView btnMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnMinus == null) {
        break missingId;
      }

      id = R.id.btnPlus;
      CardView btnPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnPlus == null) {
        break missingId;
      }

      id = R.id.cardContainer;
      CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.cardTurnoInfo;
      CardView cardTurnoInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardTurnoInfo == null) {
        break missingId;
      }

      id = R.id.etDocumento;
      EditText etDocumento = ViewBindings.findChildViewById(rootView, id);
      if (etDocumento == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      FrameLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException once the first eight views are found, before tvCount and later views
      // are even checked. In that case a missing tvCount surfaces as the cast failure, not as the
      // missing-view exception.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvCuposDisponibles;
      TextView tvCuposDisponibles = ViewBindings.findChildViewById(rootView, id);
      if (tvCuposDisponibles == null) {
        break missingId;
      }

      id = R.id.tvResumenCantidad;
      TextView tvResumenCantidad = ViewBindings.findChildViewById(rootView, id);
      if (tvResumenCantidad == null) {
        break missingId;
      }

      id = R.id.tvTotalPrice;
      TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      id = R.id.tvTurnoInfo;
      TextView tvTurnoInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTurnoInfo == null) {
        break missingId;
      }

      id = R.id.tvUnitPrice;
      TextView tvUnitPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitPrice == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded and the earlier cast passed; rootView is
      // cast again here for the private root field.
      return new ActivityCantidadTurnosBinding((ConstraintLayout) rootView, btnBack, btnContinuar,
          btnMinus, btnPlus, cardContainer, cardTurnoInfo, etDocumento, headerLayout, main, tvCount,
          tvCuposDisponibles, tvResumenCantidad, tvTotalPrice, tvTurnoInfo, tvUnitPrice);
    }
    // Resolves the id from the failed lookup to its package:type/entry resource name so the
    // message identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
