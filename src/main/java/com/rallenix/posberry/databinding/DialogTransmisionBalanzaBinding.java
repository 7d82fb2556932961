/*
 * Binds the dialog_transmision_balanza layout, a LinearLayout root holding ten children: six
 * TextViews, a ProgressBar, a nested LinearLayout (layoutResumen), a RecyclerView (rvFallidos) and
 * a MaterialButton (btnCerrar). inflate creates the tree, bind locates each child by id, and the
 * private constructor stores them as final fields. Callers then read fixed references instead of
 * searching. If any of the ten ids is absent, bind throws NullPointerException naming it and
 * returns no binding.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.rallenix.posberry.R;

public final class DialogTransmisionBalanzaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMensaje;

  @NonNull
  public final TextView tvProductoActual;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvPorcentaje;

  @NonNull
  public final TextView tvContador;

  /**
   * A second LinearLayout, separate from rootView; bind finds it by id and does not check where it
   * sits relative to tvCorrectos, tvFallidos or rvFallidos.
   */
  @NonNull
  public final LinearLayout layoutResumen;

  @NonNull
  public final TextView tvCorrectos;

  @NonNull
  public final TextView tvFallidos;

  @NonNull
  public final RecyclerView rvFallidos;

  @NonNull
  public final MaterialButton btnCerrar;

  /**
   * Takes the root plus the ten children; argument order follows the lookup order in bind.
   */
  private DialogTransmisionBalanzaBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMensaje, @NonNull TextView tvProductoActual, @NonNull ProgressBar progressBar, @NonNull TextView tvPorcentaje, @NonNull TextView tvContador, @NonNull LinearLayout layoutResumen, @NonNull TextView tvCorrectos, @NonNull TextView tvFallidos, @NonNull RecyclerView rvFallidos, @NonNull MaterialButton btnCerrar) {
    this.rootView = rootView;
    this.tvMensaje = tvMensaje;
    this.tvProductoActual = tvProductoActual;
    this.progressBar = progressBar;
    this.tvPorcentaje = tvPorcentaje;
    this.tvContador = tvContador;
    this.layoutResumen = layoutResumen;
    this.tvCorrectos = tvCorrectos;
    this.tvFallidos = tvFallidos;
    this.rvFallidos = rvFallidos;
    this.btnCerrar = btnCerrar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false), returning an unattached root.
   */
  @NonNull
  public static DialogTransmisionBalanzaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTransmisionBalanzaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params here; returning the layout root, not parent, is what
    // makes the LinearLayout cast in bind valid.
    View root = inflater.inflate(R.layout.dialog_transmision_balanza, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTransmisionBalanzaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Checks run top to bottom in field order. For example, a tree that has tvMensaje through
    // tvContador but no layoutResumen breaks on the sixth check, so tvCorrectos and the views
    // after it are never searched and the message names layoutResumen.
    missingId: {
      id = R.id.tvMensaje;
      TextView tvMensaje = ViewBindings.findChildViewById(rootView, id);
      if (tvMensaje == null) {
        break missingId;
      }

      id = R.id.tvProductoActual;
      TextView tvProductoActual = ViewBindings.findChildViewById(rootView, id);
      if (tvProductoActual == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvPorcentaje;
      TextView tvPorcentaje = ViewBindings.findChildViewById(rootView, id);
      if (tvPorcentaje == null) {
        break missingId;
      }

      id = R.id.tvContador;
      TextView tvContador = ViewBindings.findChildViewById(rootView, id);
      if (tvContador == null) {
        break missingId;
      }

      id = R.id.layoutResumen;
      LinearLayout layoutResumen = ViewBindings.findChildViewById(rootView, id);
      if (layoutResumen == null) {
        break missingId;
      }

      id = R.id.tvCorrectos;
      TextView tvCorrectos = ViewBindings.findChildViewById(rootView, id);
      if (tvCorrectos == null) {
        break missingId;
      }

      id = R.id.tvFallidos;
      TextView tvFallidos = ViewBindings.findChildViewById(rootView, id);
      if (tvFallidos == null) {
        break missingId;
      }

      id = R.id.rvFallidos;
      RecyclerView rvFallidos = ViewBindings.findChildViewById(rootView, id);
      if (rvFallidos == null) {
        break missingId;
      }

      id = R.id.btnCerrar;
      MaterialButton btnCerrar = ViewBindings.findChildViewById(rootView, id);
      if (btnCerrar == null) {
        break missingId;
      }

      // Reached only when all ten lookups have succeeded.
      return new DialogTransmisionBalanzaBinding((LinearLayout) rootView, tvMensaje, tvProductoActual, progressBar, tvPorcentaje, tvContador, layoutResumen, tvCorrectos, tvFallidos, rvFallidos, btnCerrar);
    }
    // Uses the resources of rootView to name the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
