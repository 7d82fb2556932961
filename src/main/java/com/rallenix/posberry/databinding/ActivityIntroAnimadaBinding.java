/*
 * Binds the activity_intro_animada layout, whose ConstraintLayout root contains two
 * LottieAnimationViews (animationViewTop and animationViewBottom) and the MaterialButton btnNext2.
 * Inflation feeds bind, which searches for the three ids in the order the fields are declared and
 * builds the object only if none is missing. The fields are final and set once in the constructor,
 * so each binding stays tied to the single tree it was bound to; binding a new tree means calling
 * inflate or bind again.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.rallenix.posberry.R;

public final class ActivityIntroAnimadaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationViewTop;

  @NonNull
  public final LottieAnimationView animationViewBottom;

  @NonNull
  public final MaterialButton btnNext2;

  /**
   * Stores references only; the views stay part of the tree under rootView.
   */
  private ActivityIntroAnimadaBinding(@NonNull ConstraintLayout rootView, @NonNull LottieAnimationView animationViewTop, @NonNull LottieAnimationView animationViewBottom, @NonNull MaterialButton btnNext2) {
    this.rootView = rootView;
    this.animationViewTop = animationViewTop;
    this.animationViewBottom = animationViewBottom;
    this.btnNext2 = btnNext2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is returned unattached and without parent
   * layout params.
   */
  @NonNull
  public static ActivityIntroAnimadaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroAnimadaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_intro_animada, parent, false);
    // attachToParent true with a null parent fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroAnimadaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each search records its id first, so the labelled break lets one shared path below report
    // whichever view was missing; for example, it reports animationViewBottom when only the top
    // animation is found.
    missingId: {
      id = R.id.animationViewTop;
      LottieAnimationView animationViewTop = ViewBindings.findChildViewById(rootView, id);
      if (animationViewTop == null) {
        break missingId;
      }

      id = R.id.animationViewBottom;
      LottieAnimationView animationViewBottom = ViewBindings.findChildViewById(rootView, id);
      if (animationViewBottom == null) {
        break missingId;
      }

      id = R.id.btnNext2;
      MaterialButton btnNext2 = ViewBindings.findChildViewById(rootView, id);
      if (btnNext2 == null) {
        break missingId;
      }

      // The cast requires rootView to be the ConstraintLayout root of this layout.
      return new ActivityIntroAnimadaBinding((ConstraintLayout) rootView, animationViewTop, animationViewBottom, btnNext2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
