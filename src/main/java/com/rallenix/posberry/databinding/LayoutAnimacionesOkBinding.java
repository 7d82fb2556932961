/*
 * Binds the layout_animaciones_ok layout: a CoordinatorLayout root containing a LinearLayout, a
 * LottieAnimationView and a TextView. The inflate overloads build the view tree and pass it to
 * bind, and bind also accepts a root inflated by other code. It looks up the three children in a
 * fixed order and builds the binding only if none is missing. The fields then stay tied to that
 * single tree for the life of the instance.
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

public final class LayoutAnimacionesOkBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout animacionOK;

  @NonNull
  public final LottieAnimationView animationView2;

  @NonNull
  public final TextView tvPopupText2;

  private LayoutAnimacionesOkBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout animacionOK, @NonNull LottieAnimationView animationView2,
      @NonNull TextView tvPopupText2) {
    this.rootView = rootView;
    this.animacionOK = animacionOK;
    this.animationView2 = animationView2;
    this.tvPopupText2 = tvPopupText2;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAnimacionesOkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAnimacionesOkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, with parent used only for layout params; attaching afterwards
    // requires attachToParent true and a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.layout_animaciones_ok, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAnimacionesOkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks animacionOK, animationView2 and then tvPopupText2; any null jumps straight to the
    // error path below.
    missingId: {
      id = R.id.animacionOK;
      LinearLayout animacionOK = ViewBindings.findChildViewById(rootView, id);
      if (animacionOK == null) {
        break missingId;
      }

      id = R.id.animationView2;
      LottieAnimationView animationView2 = ViewBindings.findChildViewById(rootView, id);
      if (animationView2 == null) {
        break missingId;
      }

      id = R.id.tvPopupText2;
      TextView tvPopupText2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupText2 == null) {
        break missingId;
      }

      // Only reached with all three views present; a root that is not a CoordinatorLayout makes
      // this cast throw ClassCastException.
      return new LayoutAnimacionesOkBinding((CoordinatorLayout) rootView, animacionOK, animationView2,
          tvPopupText2);
    }
    // The error names just the first id that could not be found, for example animacionOK when the
    // wrapper is absent, whatever else is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
