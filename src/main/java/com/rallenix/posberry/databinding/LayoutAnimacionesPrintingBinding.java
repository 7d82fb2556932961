/*
 * Holds typed references to the views of the layout_animaciones_printing layout: a
 * CoordinatorLayout root, a LinearLayout, a LottieAnimationView and a TextView. A caller either
 * inflates the layout, which hands the new root to bind, or calls bind on a view tree it already
 * has. bind looks up each child by id and returns a binding holding all of them, or throws naming
 * the first id it could not find.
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

import com.airbnb.lottie.LottieAnimationView;
import com.rallenix.posberry.R;

public final class LayoutAnimacionesPrintingBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout animacionImprimir;

  @NonNull
  public final LottieAnimationView animationView4;

  @NonNull
  public final TextView tvPopupText4;

  /**
   * Private so that instances come only from bind, which has already checked that none of the
   * views is null.
   */
  private LayoutAnimacionesPrintingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout animacionImprimir, @NonNull LottieAnimationView animationView4,
      @NonNull TextView tvPopupText4) {
    this.rootView = rootView;
    this.animacionImprimir = animacionImprimir;
    this.animationView4 = animationView4;
    this.tvPopupText4 = tvPopupText4;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAnimacionesPrintingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAnimacionesPrintingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the inflater can build layout params for the root, and attaching is
    // left to the next step; attachToParent set to true with a null parent throws
    // NullPointerException from addView.
    View root = inflater.inflate(R.layout.layout_animaciones_printing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAnimacionesPrintingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss, so if animationView4 and
      // tvPopupText4 are both absent, only animationView4 is named in the exception.
      LinearLayout animacionImprimir = ViewBindings.findChildViewById(rootView, R.id.animacionImprimir);
      if (animacionImprimir == null) {
        id = R.id.animacionImprimir;
        break missingId;
      }

      LottieAnimationView animationView4 = ViewBindings.findChildViewById(rootView, R.id.animationView4);
      if (animationView4 == null) {
        id = R.id.animationView4;
        break missingId;
      }

      TextView tvPopupText4 = ViewBindings.findChildViewById(rootView, R.id.tvPopupText4);
      if (tvPopupText4 == null) {
        id = R.id.tvPopupText4;
        break missingId;
      }

      // The cast comes after every child is found; a root that is not a CoordinatorLayout throws
      // ClassCastException here rather than a missing-id error.
      return new LayoutAnimacionesPrintingBinding((CoordinatorLayout) rootView, animacionImprimir,
          animationView4, tvPopupText4);
    }
    // getResourceName gives the full package:type/entry name, so a missing tvPopupText4 yields the
    // message Missing required view with ID: com.rallenix.posberry:id/tvPopupText4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
