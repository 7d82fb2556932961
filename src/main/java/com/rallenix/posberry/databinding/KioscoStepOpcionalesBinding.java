/*
 * Gives typed access to the kiosco_step_opcionales layout: a LinearLayout root containing one
 * RecyclerView and two TextViews. The inflate overloads build the view tree and pass it to bind.
 * bind can also be called directly on a root that already exists. It looks up each required child
 * by id and creates the binding only when all three are found, so every public field points into
 * that same tree.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;

public final class KioscoStepOpcionalesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvOpcionales;

  @NonNull
  public final TextView tvSubtitulo;

  @NonNull
  public final TextView tvTitulo;

  private KioscoStepOpcionalesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvOpcionales, @NonNull TextView tvSubtitulo,
      @NonNull TextView tvTitulo) {
    this.rootView = rootView;
    this.rvOpcionales = rvOpcionales;
    this.tvSubtitulo = tvSubtitulo;
    this.tvTitulo = tvTitulo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KioscoStepOpcionalesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KioscoStepOpcionalesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params that fit the parent without adding it
    // yet; the explicit addView that follows needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.kiosco_step_opcionales, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KioscoStepOpcionalesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks rvOpcionales, then tvSubtitulo, then tvTitulo; a null at any step skips the remaining
    // lookups and goes to the throw below.
    missingId: {
      id = R.id.rvOpcionales;
      RecyclerView rvOpcionales = ViewBindings.findChildViewById(rootView, id);
      if (rvOpcionales == null) {
        break missingId;
      }

      id = R.id.tvSubtitulo;
      TextView tvSubtitulo = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitulo == null) {
        break missingId;
      }

      id = R.id.tvTitulo;
      TextView tvTitulo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitulo == null) {
        break missingId;
      }

      // Reached only when all three views exist. The root must be a LinearLayout, otherwise the
      // cast throws ClassCastException.
      return new KioscoStepOpcionalesBinding((LinearLayout) rootView, rvOpcionales, tvSubtitulo,
          tvTitulo);
    }
    // The message names just the first id that could not be found, such as rvOpcionales when the
    // list view is absent, even if later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
