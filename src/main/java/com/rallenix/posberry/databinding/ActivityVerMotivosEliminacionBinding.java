/*
 * Exposes the views of the activity_ver_motivos_eliminacion layout. Its LinearLayout root holds a
 * MaterialToolbar, two EditTexts (etFechaDesde and etFechaHasta), a MaterialButtonSound, a
 * ConstraintLayout named linearLabelRV, five TextViews and a RecyclerView. inflate builds the tree
 * and calls bind, which resolves all eleven ids in declaration order and only then calls the
 * private constructor. A binding is therefore all-or-nothing: either every field refers to a view
 * in the bound tree, or bind throws a NullPointerException naming the first id it could not find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.MaterialButtonSound;

public final class ActivityVerMotivosEliminacionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar topAppBar;

  @NonNull
  public final EditText etFechaDesde;

  @NonNull
  public final EditText etFechaHasta;

  @NonNull
  public final MaterialButtonSound btnBuscar;

  /**
   * Held as a ConstraintLayout; the type here must match the view declared under this id, because
   * bind assigns the lookup result to that type and a mismatch fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout linearLabelRV;

  /**
   * The five TextViews are searched from rootView rather than from linearLabelRV, like every other
   * field.
   */
  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTable;

  @NonNull
  public final TextView tvLinea;

  @NonNull
  public final TextView tvOperador;

  @NonNull
  public final TextView tvMotivo;

  @NonNull
  public final RecyclerView rvVerMotivos;

  /**
   * Twelve parameters: the root plus the eleven children, in lookup order.
   */
  private ActivityVerMotivosEliminacionBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar topAppBar, @NonNull EditText etFechaDesde, @NonNull EditText etFechaHasta, @NonNull MaterialButtonSound btnBuscar, @NonNull ConstraintLayout linearLabelRV, @NonNull TextView tvDate, @NonNull TextView tvTable, @NonNull TextView tvLinea, @NonNull TextView tvOperador, @NonNull TextView tvMotivo, @NonNull RecyclerView rvVerMotivos) {
    this.rootView = rootView;
    this.topAppBar = topAppBar;
    this.etFechaDesde = etFechaDesde;
    this.etFechaHasta = etFechaHasta;
    this.btnBuscar = btnBuscar;
    this.linearLabelRV = linearLabelRV;
    this.tvDate = tvDate;
    this.tvTable = tvTable;
    this.tvLinea = tvLinea;
    this.tvOperador = tvOperador;
    this.tvMotivo = tvMotivo;
    this.rvVerMotivos = rvVerMotivos;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent, so the caller decides where getRoot() is placed.
   */
  @NonNull
  public static ActivityVerMotivosEliminacionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerMotivosEliminacionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced to false so the returned view is the layout root that bind casts; the
    // requested attach follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_ver_motivos_eliminacion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerMotivosEliminacionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Eleven sequential checks share this one exit; if etFechaHasta is the first missing view, id
    // holds R.id.etFechaHasta at the break and the remaining eight ids are never searched.
    missingId: {
      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      id = R.id.etFechaDesde;
      EditText etFechaDesde = ViewBindings.findChildViewById(rootView, id);
      if (etFechaDesde == null) {
        break missingId;
      }

      id = R.id.etFechaHasta;
      EditText etFechaHasta = ViewBindings.findChildViewById(rootView, id);
      if (etFechaHasta == null) {
        break missingId;
      }

      id = R.id.btnBuscar;
      MaterialButtonSound btnBuscar = ViewBindings.findChildViewById(rootView, id);
      if (btnBuscar == null) {
        break missingId;
      }

      id = R.id.linearLabelRV;
      ConstraintLayout linearLabelRV = ViewBindings.findChildViewById(rootView, id);
      if (linearLabelRV == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvTable;
      TextView tvTable = ViewBindings.findChildViewById(rootView, id);
      if (tvTable == null) {
        break missingId;
      }

      id = R.id.tvLinea;
      TextView tvLinea = ViewBindings.findChildViewById(rootView, id);
      if (tvLinea == null) {
        break missingId;
      }

      id = R.id.tvOperador;
      TextView tvOperador = ViewBindings.findChildViewById(rootView, id);
      if (tvOperador == null) {
        break missingId;
      }

      id = R.id.tvMotivo;
      TextView tvMotivo = ViewBindings.findChildViewById(rootView, id);
      if (tvMotivo == null) {
        break missingId;
      }

      id = R.id.rvVerMotivos;
      RecyclerView rvVerMotivos = ViewBindings.findChildViewById(rootView, id);
      if (rvVerMotivos == null) {
        break missingId;
      }

      // Reached only when all eleven views are non-null; the cast requires a LinearLayout root.
      return new ActivityVerMotivosEliminacionBinding((LinearLayout) rootView, topAppBar, etFechaDesde, etFechaHasta, btnBuscar, linearLabelRV, tvDate, tvTable, tvLinea, tvOperador, tvMotivo, rvVerMotivos);
    }
    // Resolves the saved id to its resource name, so the error text shows a name rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
