/*
 * Gives typed access to the views of the activity_cobrar_tarjeta layout: four LinearLayout
 * containers, four Lottie animation views, four text views and a toolbar under a CoordinatorLayout
 * root. Both inflate overloads load the layout and pass its root to bind. bind looks up all
 * thirteen views by ID in a fixed order and builds the binding only if each is found; the first
 * missing ID ends the search with a NullPointerException. The fields are final, and getRoot
 * returns the root.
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
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityCobrarTarjetaBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout animacion;

  @NonNull
  public final LinearLayout animacionError;

  @NonNull
  public final LinearLayout animacionImprimir;

  @NonNull
  public final LinearLayout animacionOK;

  /**
   * The animation and text views are found by searching below the root, not inside any container
   * field, so the binding records no link between a container and the views inside it.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LottieAnimationView animationView2;

  @NonNull
  public final LottieAnimationView animationView3;

  @NonNull
  public final LottieAnimationView animationView4;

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
   * The constructor is private, so bind is the only way to build an instance, and every field
   * refers to a view that was actually found.
   */
  private ActivityCobrarTarjetaBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout animacion, @NonNull LinearLayout animacionError,
      @NonNull LinearLayout animacionImprimir, @NonNull LinearLayout animacionOK,
      @NonNull LottieAnimationView animationView, @NonNull LottieAnimationView animationView2,
      @NonNull LottieAnimationView animationView3, @NonNull LottieAnimationView animationView4,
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
  public static ActivityCobrarTarjetaBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false leaves the inflated root detached and without
    // parent-supplied layout params; the caller must attach it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCobrarTarjetaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. When attachToParent is true, the root is added below
    // instead, and parent must then be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_cobrar_tarjeta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCobrarTarjetaBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps in id the first required view that was not found.
    int id;
    missingId: {
      // Lookups run in the order the constructor takes its arguments. Example: if both animacionOK
      // and tvPopupText are missing from the layout, the search stops at the fourth check and the
      // error names animacionOK, not tvPopupText. Restoring one missing view can therefore reveal
      // another on the next run.
      id = R.id.animacion;
      LinearLayout animacion = ViewBindings.findChildViewById(rootView, id);
      if (animacion == null) {
        break missingId;
      }

      id = R.id.animacionError;
      LinearLayout animacionError = ViewBindings.findChildViewById(rootView, id);
      if (animacionError == null) {
        break missingId;
      }

      id = R.id.animacionImprimir;
      LinearLayout animacionImprimir = ViewBindings.findChildViewById(rootView, id);
      if (animacionImprimir == null) {
        break missingId;
      }

      id = R.id.animacionOK;
      LinearLayout animacionOK = ViewBindings.findChildViewById(rootView, id);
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

      // The root cast throws ClassCastException if bind is given a view that is not a
      // CoordinatorLayout.
      return new ActivityCobrarTarjetaBinding((CoordinatorLayout) rootView, animacion,
          animacionError, animacionImprimir, animacionOK, animationView, animationView2,
          animationView3, animationView4, topAppBar, tvPopupText, tvPopupText2, tvPopupText3,
          tvPopupText4);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message shows
    // which view was absent. This line is reached only when a lookup above returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
