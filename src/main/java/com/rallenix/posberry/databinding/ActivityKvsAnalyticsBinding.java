/*
 * Gives typed, direct access to the views of the activity_kvs_analytics layout: a combined chart,
 * a KPI card row, a scroll view, a progress indicator, three lists, a period spinner, a toolbar
 * and six text views. inflate builds the view tree from the layout and hands it to bind. bind
 * looks up each required child by id in a fixed order and throws a NullPointerException naming the
 * first id it cannot find. Once built, every field is final, so callers read the views directly
 * without further lookups.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.github.mikephil.charting.charts.CombinedChart;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Instances come only from bind through the private constructor, so every public field has passed
 * a non-null check before the object exists.
 */
public final class ActivityKvsAnalyticsBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind casts the given view to CoordinatorLayout, so a layout whose
   * root is another type fails with ClassCastException instead of the missing-view error.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CombinedChart chartTendenciaHora;

  @NonNull
  public final LinearLayout layoutKPICards;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final RecyclerView rvMesasUsadas;

  @NonNull
  public final RecyclerView rvProductosLentos;

  @NonNull
  public final RecyclerView rvProductosRapidos;

  @NonNull
  public final Spinner spinnerPeriodo;

  @NonNull
  public final MaterialToolbar topAppBar;

  @NonNull
  public final TextView tvCambioPedidos;

  @NonNull
  public final TextView tvCambioPorcentaje;

  @NonNull
  public final TextView tvCambioTiempo;

  @NonNull
  public final TextView tvPorcentajeATiempo;

  @NonNull
  public final TextView tvTiempoPromedio;

  @NonNull
  public final TextView tvTotalPedidos;

  private ActivityKvsAnalyticsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CombinedChart chartTendenciaHora, @NonNull LinearLayout layoutKPICards,
      @NonNull NestedScrollView nestedScrollView, @NonNull CircularProgressIndicator progressBar,
      @NonNull RecyclerView rvMesasUsadas, @NonNull RecyclerView rvProductosLentos,
      @NonNull RecyclerView rvProductosRapidos, @NonNull Spinner spinnerPeriodo,
      @NonNull MaterialToolbar topAppBar, @NonNull TextView tvCambioPedidos,
      @NonNull TextView tvCambioPorcentaje, @NonNull TextView tvCambioTiempo,
      @NonNull TextView tvPorcentajeATiempo, @NonNull TextView tvTiempoPromedio,
      @NonNull TextView tvTotalPedidos) {
    this.rootView = rootView;
    this.chartTendenciaHora = chartTendenciaHora;
    this.layoutKPICards = layoutKPICards;
    this.nestedScrollView = nestedScrollView;
    this.progressBar = progressBar;
    this.rvMesasUsadas = rvMesasUsadas;
    this.rvProductosLentos = rvProductosLentos;
    this.rvProductosRapidos = rvProductosRapidos;
    this.spinnerPeriodo = spinnerPeriodo;
    this.topAppBar = topAppBar;
    this.tvCambioPedidos = tvCambioPedidos;
    this.tvCambioPorcentaje = tvCambioPorcentaje;
    this.tvCambioTiempo = tvCambioTiempo;
    this.tvPorcentajeATiempo = tvPorcentajeATiempo;
    this.tvTiempoPromedio = tvTiempoPromedio;
    this.tvTotalPedidos = tvTotalPedidos;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKvsAnalyticsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKvsAnalyticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are resolved against it, but attachToRoot
    // stays false so inflate returns the layout's own root, which bind needs, rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_kvs_analytics, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKvsAnalyticsBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup. When a check breaks out, it is the id of the missing
    // view and feeds the error message.
    int id;
    // Each break skips the return and lands on the error path, so lookups stop at the first
    // missing view. For example, with chartTendenciaHora present but layoutKPICards absent, id
    // ends as R.id.layoutKPICards and no later id is searched.
    missingId: {
      id = R.id.chartTendenciaHora;
      // findChildViewById searches the views beneath rootView, not rootView itself, and returns
      // null when none has the id.
      CombinedChart chartTendenciaHora = ViewBindings.findChildViewById(rootView, id);
      if (chartTendenciaHora == null) {
        break missingId;
      }

      id = R.id.layoutKPICards;
      LinearLayout layoutKPICards = ViewBindings.findChildViewById(rootView, id);
      if (layoutKPICards == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvMesasUsadas;
      RecyclerView rvMesasUsadas = ViewBindings.findChildViewById(rootView, id);
      if (rvMesasUsadas == null) {
        break missingId;
      }

      id = R.id.rvProductosLentos;
      RecyclerView rvProductosLentos = ViewBindings.findChildViewById(rootView, id);
      if (rvProductosLentos == null) {
        break missingId;
      }

      id = R.id.rvProductosRapidos;
      RecyclerView rvProductosRapidos = ViewBindings.findChildViewById(rootView, id);
      if (rvProductosRapidos == null) {
        break missingId;
      }

      id = R.id.spinnerPeriodo;
      Spinner spinnerPeriodo = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPeriodo == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      id = R.id.tvCambioPedidos;
      TextView tvCambioPedidos = ViewBindings.findChildViewById(rootView, id);
      if (tvCambioPedidos == null) {
        break missingId;
      }

      id = R.id.tvCambioPorcentaje;
      TextView tvCambioPorcentaje = ViewBindings.findChildViewById(rootView, id);
      if (tvCambioPorcentaje == null) {
        break missingId;
      }

      id = R.id.tvCambioTiempo;
      TextView tvCambioTiempo = ViewBindings.findChildViewById(rootView, id);
      if (tvCambioTiempo == null) {
        break missingId;
      }

      id = R.id.tvPorcentajeATiempo;
      TextView tvPorcentajeATiempo = ViewBindings.findChildViewById(rootView, id);
      if (tvPorcentajeATiempo == null) {
        break missingId;
      }

      id = R.id.tvTiempoPromedio;
      TextView tvTiempoPromedio = ViewBindings.findChildViewById(rootView, id);
      if (tvTiempoPromedio == null) {
        break missingId;
      }

      id = R.id.tvTotalPedidos;
      TextView tvTotalPedidos = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPedidos == null) {
        break missingId;
      }

      // Every required view was found. The cast assumes the layout's root is a CoordinatorLayout.
      return new ActivityKvsAnalyticsBinding((CoordinatorLayout) rootView, chartTendenciaHora,
          layoutKPICards, nestedScrollView, progressBar, rvMesasUsadas, rvProductosLentos,
          rvProductosRapidos, spinnerPeriodo, topAppBar, tvCambioPedidos, tvCambioPorcentaje,
          tvCambioTiempo, tvPorcentajeATiempo, tvTiempoPromedio, tvTotalPedidos);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so the
    // message names the view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
