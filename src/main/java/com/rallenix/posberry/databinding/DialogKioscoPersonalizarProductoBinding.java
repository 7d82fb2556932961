/*
 * Holds typed references to the views of the dialog_kiosco_personalizar_producto layout, so
 * callers reach them without repeated lookups. Either inflate overload builds the view tree and
 * passes its root to bind. bind finds each child by ID, throws on the first one absent, and only
 * then calls the private constructor. Every field is final and set once, so one instance stays
 * valid for as long as its inflated views are used.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.rallenix.posberry.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class DialogKioscoPersonalizarProductoBinding implements ViewBinding {
  /**
   * Root of the tree, reachable only through getRoot; bind casts the incoming view to
   * ConstraintLayout, so a layout whose root has another type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationBanner;

  @NonNull
  public final LottieAnimationView animationBannerTitulo;

  @NonNull
  public final CardView bannerPublicitario;

  @NonNull
  public final CardView bannerTitulo;

  @NonNull
  public final MaterialCardView bottomBar;

  @NonNull
  public final MaterialButton btnAnterior;

  @NonNull
  public final MaterialButton btnCancelar;

  @NonNull
  public final MaterialButton btnSiguiente;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final MaterialCardView cardVolver;

  /**
   * The three Guideline fields are as mandatory as the rest: bind throws if any one is absent from
   * the XML, even if no caller reads it.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guidelineBanner;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final LinearLayout stepIndicator;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final VideoView videoViewBanner;

  @NonNull
  public final VideoView videoViewBannerTitulo;

  @NonNull
  public final ViewPager2 viewPager;

  private DialogKioscoPersonalizarProductoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationBanner,
      @NonNull LottieAnimationView animationBannerTitulo, @NonNull CardView bannerPublicitario,
      @NonNull CardView bannerTitulo, @NonNull MaterialCardView bottomBar,
      @NonNull MaterialButton btnAnterior, @NonNull MaterialButton btnCancelar,
      @NonNull MaterialButton btnSiguiente, @NonNull LinearLayout buttonsContainer,
      @NonNull MaterialCardView cardVolver, @NonNull Guideline guideline1,
      @NonNull Guideline guideline3, @NonNull Guideline guidelineBanner,
      @NonNull ConstraintLayout headerLayout, @NonNull LinearLayout stepIndicator,
      @NonNull TextView tvTotal, @NonNull VideoView videoViewBanner,
      @NonNull VideoView videoViewBannerTitulo, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.animationBanner = animationBanner;
    this.animationBannerTitulo = animationBannerTitulo;
    this.bannerPublicitario = bannerPublicitario;
    this.bannerTitulo = bannerTitulo;
    this.bottomBar = bottomBar;
    this.btnAnterior = btnAnterior;
    this.btnCancelar = btnCancelar;
    this.btnSiguiente = btnSiguiente;
    this.buttonsContainer = buttonsContainer;
    this.cardVolver = cardVolver;
    this.guideline1 = guideline1;
    this.guideline3 = guideline3;
    this.guidelineBanner = guidelineBanner;
    this.headerLayout = headerLayout;
    this.stepIndicator = stepIndicator;
    this.tvTotal = tvTotal;
    this.videoViewBanner = videoViewBanner;
    this.videoViewBannerTitulo = videoViewBannerTitulo;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKioscoPersonalizarProductoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes from the XML have nothing to build
    // LayoutParams against, and the tree is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKioscoPersonalizarProductoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so LayoutInflater can create LayoutParams for the root; attaching is
    // left false and done by addView below, because inflate with true would return parent instead
    // of the layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.dialog_kiosco_personalizar_producto, parent, false);
    // attachToParent set to true requires a non-null parent; with parent null, the addView call
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so if a required view is missing, the root is already
    // inside parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static DialogKioscoPersonalizarProductoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each search, its ID is stored in id, so a break leaves id naming the first view not
    // found; falling through to the return means all nineteen were found.
    missingId: {
      id = R.id.animationBanner;
      // findChildViewById searches below rootView and returns null when no view has that ID; a
      // view found with that ID but of another class fails with ClassCastException at the
      // assignment, not with null.
      LottieAnimationView animationBanner = ViewBindings.findChildViewById(rootView, id);
      if (animationBanner == null) {
        break missingId;
      }

      id = R.id.animationBannerTitulo;
      LottieAnimationView animationBannerTitulo = ViewBindings.findChildViewById(rootView, id);
      if (animationBannerTitulo == null) {
        break missingId;
      }

      id = R.id.bannerPublicitario;
      CardView bannerPublicitario = ViewBindings.findChildViewById(rootView, id);
      if (bannerPublicitario == null) {
        break missingId;
      }

      id = R.id.bannerTitulo;
      CardView bannerTitulo = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitulo == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      MaterialCardView bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btnAnterior;
      MaterialButton btnAnterior = ViewBindings.findChildViewById(rootView, id);
      if (btnAnterior == null) {
        break missingId;
      }

      id = R.id.btnCancelar;
      MaterialButton btnCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelar == null) {
        break missingId;
      }

      id = R.id.btnSiguiente;
      MaterialButton btnSiguiente = ViewBindings.findChildViewById(rootView, id);
      if (btnSiguiente == null) {
        break missingId;
      }

      id = R.id.buttonsContainer;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.cardVolver;
      MaterialCardView cardVolver = ViewBindings.findChildViewById(rootView, id);
      if (cardVolver == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guidelineBanner;
      Guideline guidelineBanner = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBanner == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.stepIndicator;
      LinearLayout stepIndicator = ViewBindings.findChildViewById(rootView, id);
      if (stepIndicator == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.videoViewBanner;
      VideoView videoViewBanner = ViewBindings.findChildViewById(rootView, id);
      if (videoViewBanner == null) {
        break missingId;
      }

      id = R.id.videoViewBannerTitulo;
      VideoView videoViewBannerTitulo = ViewBindings.findChildViewById(rootView, id);
      if (videoViewBannerTitulo == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast runs only after every child lookup succeeded, so a wrong root type shows up here
      // and not earlier.
      return new DialogKioscoPersonalizarProductoBinding((ConstraintLayout) rootView,
          animationBanner, animationBannerTitulo, bannerPublicitario, bannerTitulo, bottomBar,
          btnAnterior, btnCancelar, btnSiguiente, buttonsContainer, cardVolver, guideline1,
          guideline3, guidelineBanner, headerLayout, stepIndicator, tvTotal, videoViewBanner,
          videoViewBannerTitulo, viewPager);
    }
    // Example: if only tvTotal is absent, id still holds R.id.tvTotal, and getResourceName yields
    // a string such as "com.rallenix.posberry:id/tvTotal" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
