/*
 * Holds typed references to the views of the kiosco_step_adicionales layout: a LinearLayout root
 * plus one RecyclerView and two TextViews. Callers either inflate the layout with an inflate
 * overload or pass an already inflated root to bind. Both paths end in bind, which looks up every
 * required view by id before the private constructor runs. An instance is therefore never built
 * with a missing view, and its final fields stay tied to that one view tree.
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

public final class KioscoStepAdicionalesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvAdicionales;

  @NonNull
  public final TextView tvSubtitulo;

  @NonNull
  public final TextView tvTitulo;

  private KioscoStepAdicionalesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvAdicionales, @NonNull TextView tvSubtitulo,
      @NonNull TextView tvTitulo) {
    this.rootView = rootView;
    this.rvAdicionales = rvAdicionales;
    this.tvSubtitulo = tvSubtitulo;
    this.tvTitulo = tvTitulo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KioscoStepAdicionalesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KioscoStepAdicionalesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that suit it; attaching is done by
    // hand below. When attachToParent is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.kiosco_step_adicionales, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KioscoStepAdicionalesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rvAdicionales;
      RecyclerView rvAdicionales = ViewBindings.findChildViewById(rootView, id);
      if (rvAdicionales == null) {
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

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with ClassCastException.
      return new KioscoStepAdicionalesBinding((LinearLayout) rootView, rvAdicionales, tvSubtitulo,
          tvTitulo);
    }
    // Only the first failed lookup is named, by its full resource name; if both TextViews were
    // absent, the message would cite tvSubtitulo alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
