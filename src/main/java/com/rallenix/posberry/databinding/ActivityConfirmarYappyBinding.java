/*
 * Gives typed access to the eighteen required views of the activity_confirmar_yappy layout, whose
 * root is a CoordinatorLayout. Control runs from either inflate overload into bind. bind looks up
 * each view by id in declaration order, stops at the first absent one, and otherwise passes them
 * all with the root to the private constructor. The object keeps no state beyond these final
 * references. They cover four LinearLayout containers, four Lottie animation views, two images, a
 * toolbar and seven text views.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class ActivityConfirmarYappyBinding implements ViewBinding {
  /**
   * Returned by getRoot; never exposed as a public field, unlike the child views.
   */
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
   * The numbered animation and popup text fields are independent views taken straight from their
   * layout ids; the binding keeps no relation between a container, an animation and a text view.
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
  public final ImageView imageViewQR;

  @NonNull
  public final ImageView sinWifi;

  @NonNull
  public final TextView textViewEsperandoPago;

  @NonNull
  public final TextView textViewTitulo;

  @NonNull
  public final TextView textViewTotal;

  @NonNull
  public final MaterialToolbar topAppBarYappy;

  @NonNull
  public final TextView tvPopupText;

  @NonNull
  public final TextView tvPopupText2;

  @NonNull
  public final TextView tvPopupText3;

  @NonNull
  public final TextView tvPopupText4;

  /**
   * Only bind calls this, so each argument has already passed a null check by the time it is
   * stored.
   */
  private ActivityConfirmarYappyBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout animacion, @NonNull LinearLayout animacionError,
      @NonNull LinearLayout animacionImprimir, @NonNull LinearLayout animacionOK,
      @NonNull LottieAnimationView animationView, @NonNull LottieAnimationView animationView2,
      @NonNull LottieAnimationView animationView3, @NonNull LottieAnimationView animationView4,
      @NonNull ImageView imageViewQR, @NonNull ImageView sinWifi,
      @NonNull TextView textViewEsperandoPago, @NonNull TextView textViewTitulo,
      @NonNull TextView textViewTotal, @NonNull MaterialToolbar topAppBarYappy,
      @NonNull TextView tvPopupText, @NonNull TextView tvPopupText2, @NonNull TextView tvPopupText3,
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
    this.imageViewQR = imageViewQR;
    this.sinWifi = sinWifi;
    this.textViewEsperandoPago = textViewEsperandoPago;
    this.textViewTitulo = textViewTitulo;
    this.textViewTotal = textViewTotal;
    this.topAppBarYappy = topAppBarYappy;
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

  /**
   * Delegates with a null parent and no attaching; the caller must place the returned root into a
   * hierarchy itself.
   */
  @NonNull
  public static ActivityConfirmarYappyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfirmarYappyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is fixed to false here because a true value would make inflate return the
    // parent, not the layout's own root that bind expects.
    View root = inflater.inflate(R.layout.activity_confirmar_yappy, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view inflated from this layout, such as one inflated elsewhere and passed in.
   */
  @NonNull
  public static ActivityConfirmarYappyBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up, so the error path knows which view was absent.
    int id;
    // Breaking out of this block is the only way to reach the exception; finishing every lookup
    // returns from inside it.
    missingId: {
      id = R.id.animacion;
      // The result is cast to LinearLayout through the generic return of findChildViewById; a view
      // of another class under this id fails with ClassCastException.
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

      id = R.id.imageViewQR;
      ImageView imageViewQR = ViewBindings.findChildViewById(rootView, id);
      if (imageViewQR == null) {
        break missingId;
      }

      id = R.id.sinWifi;
      ImageView sinWifi = ViewBindings.findChildViewById(rootView, id);
      if (sinWifi == null) {
        break missingId;
      }

      id = R.id.textViewEsperandoPago;
      TextView textViewEsperandoPago = ViewBindings.findChildViewById(rootView, id);
      if (textViewEsperandoPago == null) {
        break missingId;
      }

      id = R.id.textViewTitulo;
      TextView textViewTitulo = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitulo == null) {
        break missingId;
      }

      id = R.id.textViewTotal;
      TextView textViewTotal = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotal == null) {
        break missingId;
      }

      id = R.id.topAppBarYappy;
      MaterialToolbar topAppBarYappy = ViewBindings.findChildViewById(rootView, id);
      if (topAppBarYappy == null) {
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

      // The root is cast to CoordinatorLayout here, so a layout with a different root class fails
      // at this point, after all eighteen lookups succeeded.
      return new ActivityConfirmarYappyBinding((CoordinatorLayout) rootView, animacion,
          animacionError, animacionImprimir, animacionOK, animationView, animationView2,
          animationView3, animationView4, imageViewQR, sinWifi, textViewEsperandoPago,
          textViewTitulo, textViewTotal, topAppBarYappy, tvPopupText, tvPopupText2, tvPopupText3,
          tvPopupText4);
    }
    // getResourceName yields the package, type and entry name of the id set last. The message
    // therefore names exactly the first view in lookup order that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
