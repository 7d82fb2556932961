/*
 * Provides typed access to the layout_animaciones_clover layout: a CoordinatorLayout root with a
 * LinearLayout, a LottieAnimationView and a TextView under it. The inflate overloads build the
 * tree and pass it to bind, and bind can also be given an existing root. It looks up the three
 * children by id and returns a binding only when all of them exist, so code driving the animation
 * or its text can use the fields directly without checking for null.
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

public final class LayoutAnimacionesCloverBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout animacion;

  @NonNull
  public final LottieAnimationView animationViewClover;

  @NonNull
  public final TextView tvPopupText;

  private LayoutAnimacionesCloverBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout animacion, @NonNull LottieAnimationView animationViewClover,
      @NonNull TextView tvPopupText) {
    this.rootView = rootView;
    this.animacion = animacion;
    this.animationViewClover = animationViewClover;
    this.tvPopupText = tvPopupText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAnimacionesCloverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAnimacionesCloverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, with parent used only for layout params; it is added
    // afterwards only on request, and a request with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_animaciones_clover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAnimacionesCloverBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookup order is animacion, animationViewClover, tvPopupText; the first null skips the rest
    // and goes to the throw.
    missingId: {
      id = R.id.animacion;
      LinearLayout animacion = ViewBindings.findChildViewById(rootView, id);
      if (animacion == null) {
        break missingId;
      }

      id = R.id.animationViewClover;
      LottieAnimationView animationViewClover = ViewBindings.findChildViewById(rootView, id);
      if (animationViewClover == null) {
        break missingId;
      }

      id = R.id.tvPopupText;
      TextView tvPopupText = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupText == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout; any other root type fails at this cast with
      // ClassCastException.
      return new LayoutAnimacionesCloverBinding((CoordinatorLayout) rootView, animacion,
          animationViewClover, tvPopupText);
    }
    // Only the first missing view is reported, by its full resource name, for example animacion
    // when the wrapper layout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
