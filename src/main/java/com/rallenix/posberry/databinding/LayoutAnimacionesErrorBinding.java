/*
 * Binds the layout_animaciones_error layout: a CoordinatorLayout root holding a LinearLayout, a
 * LottieAnimationView and a TextView. Both inflate overloads end in bind, which may also be called
 * on a root inflated elsewhere. bind finds the three children by id, one after another, and builds
 * the binding only once all are present. The final public fields are therefore never null and
 * always belong to the tree they were found in.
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

public final class LayoutAnimacionesErrorBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout animacionError;

  @NonNull
  public final LottieAnimationView animationView3;

  @NonNull
  public final TextView tvPopupText3;

  private LayoutAnimacionesErrorBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout animacionError, @NonNull LottieAnimationView animationView3,
      @NonNull TextView tvPopupText3) {
    this.rootView = rootView;
    this.animacionError = animacionError;
    this.animationView3 = animationView3;
    this.tvPopupText3 = tvPopupText3;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAnimacionesErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAnimacionesErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; parent, if given, only provides layout params, and the
    // separate addView requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_animaciones_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAnimacionesErrorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks animacionError, then animationView3, then tvPopupText3, stopping at the first view
    // that is missing.
    missingId: {
      id = R.id.animacionError;
      LinearLayout animacionError = ViewBindings.findChildViewById(rootView, id);
      if (animacionError == null) {
        break missingId;
      }

      id = R.id.animationView3;
      LottieAnimationView animationView3 = ViewBindings.findChildViewById(rootView, id);
      if (animationView3 == null) {
        break missingId;
      }

      id = R.id.tvPopupText3;
      TextView tvPopupText3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupText3 == null) {
        break missingId;
      }

      // Reached only when all three views exist; the root must be a CoordinatorLayout, or the cast
      // throws ClassCastException.
      return new LayoutAnimacionesErrorBinding((CoordinatorLayout) rootView, animacionError,
          animationView3, tvPopupText3);
    }
    // The exception names only the first missing id, such as animationView3 when the animation
    // view is absent, even if tvPopupText3 is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
