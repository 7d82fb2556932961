/*
 * Gives typed access to the views of the activity_qrbind layout, whose root must be a
 * CoordinatorLayout. Either inflate overload builds the tree from that layout resource and passes
 * its root to bind, which looks up seventeen descendant views by id in a fixed sequence. bind then
 * hands them, with the root, to the private constructor. Instances exist only when every lookup
 * succeeded, so each public field is non-null from construction on and is never reassigned.
 * Nothing is cached between calls: each call returns a new binding object.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.rallenix.posberry.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityQrbindBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Like every public field here, this is a final reference into the live tree under rootView, so
   * changes made through it, such as to visibility, show in the layout.
   */
  @NonNull
  public final ConstraintLayout animacion;

  @NonNull
  public final ConstraintLayout animacionError;

  @NonNull
  public final ConstraintLayout animacionImprimir;

  @NonNull
  public final ConstraintLayout animacionOK;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LottieAnimationView animationView2;

  @NonNull
  public final LottieAnimationView animationView3;

  @NonNull
  public final LottieAnimationView animationView4;

  @NonNull
  public final LinearLayout layoutAnimation;

  @NonNull
  public final LinearLayout layoutAnimation2;

  @NonNull
  public final LinearLayout layoutAnimation3;

  @NonNull
  public final LinearLayout layoutAnimation4;

  @NonNull
  public final MaterialToolbar topAppBar;

  @NonNull
  public final TextView tvPopupText;

  @NonNull
  public final TextView tvPopupText2;

  @NonNull
  public final TextView tvPopupText3;

  @NonNull
  public final TextView tvPopupText4;

  /**
   * Private, so bind is the only creator. Four parameters each share the types ConstraintLayout,
   * LottieAnimationView, LinearLayout and TextView, so swapping two arguments of the same type in
   * bind's call would still compile but would tie fields to the wrong views.
   */
  private ActivityQrbindBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout animacion, @NonNull ConstraintLayout animacionError,
      @NonNull ConstraintLayout animacionImprimir, @NonNull ConstraintLayout animacionOK,
      @NonNull LottieAnimationView animationView, @NonNull LottieAnimationView animationView2,
      @NonNull LottieAnimationView animationView3, @NonNull LottieAnimationView animationView4,
      @NonNull LinearLayout layoutAnimation, @NonNull LinearLayout layoutAnimation2,
      @NonNull LinearLayout layoutAnimation3, @NonNull LinearLayout layoutAnimation4,
      @NonNull MaterialToolbar topAppBar, @NonNull TextView tvPopupText,
      @NonNull TextView tvPopupText2, @NonNull TextView tvPopupText3,
      @NonNull TextView tvPopupText4) {
    this.rootView = rootView;
    this.animacion = animacion;
    this.animacionError = animacionError;
    this.animacionImprimir = animacionImprimir;
    this.animacionOK = animacionOK;
    this.animationView = animationView;
    this.animationView2 = animationView2;
    this.animationView3 = animationView3;
    this.animationView4 = animationView4;
    this.layoutAnimation = layoutAnimation;
    this.layoutAnimation2 = layoutAnimation2;
    this.layoutAnimation3 = layoutAnimation3;
    this.layoutAnimation4 = layoutAnimation4;
    this.topAppBar = topAppBar;
    this.tvPopupText = tvPopupText;
    this.tvPopupText2 = tvPopupText2;
    this.tvPopupText3 = tvPopupText3;
    this.tvPopupText4 = tvPopupText4;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrbindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrbindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attach, because inflating with attach true would return the parent
    // instead of the layout root that bind needs. The parent is still passed so it can supply
    // layout params for the root.
    View root = inflater.inflate(R.layout.activity_qrbind, parent, false);
    // Attachment is done here by hand; attachToParent true with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrbindBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block to the error path below, with id still
    // holding the id that failed; success leaves only through the return at the block's end.
    missingId: {
      // Searches stop at the first miss, so if tvPopupText3 and tvPopupText4 were both absent,
      // only tvPopupText3 would be named. A view found under an id must also be of the declared
      // class, or the assignment throws ClassCastException.
      id = R.id.animacion;
      ConstraintLayout animacion = ViewBindings.findChildViewById(rootView, id);
      if (animacion == null) {
        break missingId;
      }

      id = R.id.animacionError;
      ConstraintLayout animacionError = ViewBindings.findChildViewById(rootView, id);
      if (animacionError == null) {
        break missingId;
      }

      id = R.id.animacionImprimir;
      ConstraintLayout animacionImprimir = ViewBindings.findChildViewById(rootView, id);
      if (animacionImprimir == null) {
        break missingId;
      }

      id = R.id.animacionOK;
      ConstraintLayout animacionOK = ViewBindings.findChildViewById(rootView, id);
      if (animacionOK == null) {
        break missingId;
      }

      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.animationView2;
      LottieAnimationView animationView2 = ViewBindings.findChildViewById(rootView, id);
      if (animationView2 == null) {
        break missingId;
      }

      id = R.id.animationView3;
      LottieAnimationView animationView3 = ViewBindings.findChildViewById(rootView, id);
      if (animationView3 == null) {
        break missingId;
      }

      id = R.id.animationView4;
      LottieAnimationView animationView4 = ViewBindings.findChildViewById(rootView, id);
      if (animationView4 == null) {
        break missingId;
      }

      id = R.id.layoutAnimation;
      LinearLayout layoutAnimation = ViewBindings.findChildViewById(rootView, id);
      if (layoutAnimation == null) {
        break missingId;
      }

      id = R.id.layoutAnimation2;
      LinearLayout layoutAnimation2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutAnimation2 == null) {
        break missingId;
      }

      id = R.id.layoutAnimation3;
      LinearLayout layoutAnimation3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutAnimation3 == null) {
        break missingId;
      }

      id = R.id.layoutAnimation4;
      LinearLayout layoutAnimation4 = ViewBindings.findChildViewById(rootView, id);
      if (layoutAnimation4 == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      id = R.id.tvPopupText;
      TextView tvPopupText = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupText == null) {
        break missingId;
      }

      id = R.id.tvPopupText2;
      TextView tvPopupText2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupText2 == null) {
        break missingId;
      }

      id = R.id.tvPopupText3;
      TextView tvPopupText3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupText3 == null) {
        break missingId;
      }

      id = R.id.tvPopupText4;
      TextView tvPopupText4 = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupText4 == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups returned non-null, which is what makes the
      // NonNull marks on the fields hold.
      return new ActivityQrbindBinding((CoordinatorLayout) rootView, animacion, animacionError,
          animacionImprimir, animacionOK, animationView, animationView2, animationView3,
          animationView4, layoutAnimation, layoutAnimation2, layoutAnimation3, layoutAnimation4,
          topAppBar, tvPopupText, tvPopupText2, tvPopupText3, tvPopupText4);
    }
    // For a missing toolbar this yields a name such as com.rallenix.posberry:id/topAppBar.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required id thus fails at bind time rather than at first use of the
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
