/*
 * Binds the views of the activity_kiosco_confirmar_clover layout to typed final fields, including
 * a nested binding for an included sub-layout. inflate inflates the layout detached, optionally
 * adds it to a parent, and passes the root to bind. bind looks up each child by id in a fixed
 * order, and a missing required view stops it with a NullPointerException naming that id. The two
 * guidelines may be absent and are then stored as null. The included view is handed to
 * ContentConfirmarCloverBinding.bind, and its result is stored in place of the raw view.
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

import com.airbnb.lottie.LottieAnimationView;
import com.rallenix.posberry.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Esta clase corresponde al layout activity_kiosco_confirmar_clover.xml
 */
public final class ActivityKioscoConfirmarCloverBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout. getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout animacion;

  @NonNull
  public final LinearLayout animacionError;

  @NonNull
  public final LinearLayout animacionImprimir;

  @NonNull
  public final LinearLayout animacionOK;

  @NonNull
  public final LottieAnimationView animationBanner;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LottieAnimationView animationView2;

  @NonNull
  public final LottieAnimationView animationView3;

  @NonNull
  public final LottieAnimationView animationView4;

  @NonNull
  public final CardView bannerPublicitario;

  @NonNull
  public final MaterialCardView cardVolver;

  /**
   * Holds a binding object rather than a view. It wraps the view found under the
   * contentMercadoPagoPoint id.
   */
  @NonNull
  public final ContentConfirmarCloverBinding contentMercadoPagoPoint;

  /**
   * May be null when the layout has no view with this id, so callers must check before use. The
   * same holds for guidelineHeader.
   */
  @Nullable
  public final Guideline guidelineBanner;

  @Nullable
  public final Guideline guidelineHeader;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final TextView tvPopupText;

  @NonNull
  public final TextView tvPopupText2;

  @NonNull
  public final TextView tvPopupText3;

  @NonNull
  public final TextView tvPopupText4;

  @NonNull
  public final TextView tvTitlePedido;

  @NonNull
  public final VideoView videoViewBanner;

  /**
   * Only bind calls this, and every argument marked non-null has already passed its null check
   * there.
   */
  private ActivityKioscoConfirmarCloverBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout animacion, @NonNull LinearLayout animacionError,
      @NonNull LinearLayout animacionImprimir, @NonNull LinearLayout animacionOK,
      @NonNull LottieAnimationView animationBanner, @NonNull LottieAnimationView animationView,
      @NonNull LottieAnimationView animationView2, @NonNull LottieAnimationView animationView3,
      @NonNull LottieAnimationView animationView4, @NonNull CardView bannerPublicitario,
      @NonNull MaterialCardView cardVolver,
      @NonNull ContentConfirmarCloverBinding contentMercadoPagoPoint,
      @Nullable Guideline guidelineBanner, @Nullable Guideline guidelineHeader,
      @NonNull ConstraintLayout headerContainer, @NonNull TextView tvPopupText,
      @NonNull TextView tvPopupText2, @NonNull TextView tvPopupText3, @NonNull TextView tvPopupText4,
      @NonNull TextView tvTitlePedido, @NonNull VideoView videoViewBanner) {
    this.rootView = rootView;
    this.animacion = animacion;
    this.animacionError = animacionError;
    this.animacionImprimir = animacionImprimir;
    this.animacionOK = animacionOK;
    this.animationBanner = animationBanner;
    this.animationView = animationView;
    this.animationView2 = animationView2;
    this.animationView3 = animationView3;
    this.animationView4 = animationView4;
    this.bannerPublicitario = bannerPublicitario;
    this.cardVolver = cardVolver;
    this.contentMercadoPagoPoint = contentMercadoPagoPoint;
    this.guidelineBanner = guidelineBanner;
    this.guidelineHeader = guidelineHeader;
    this.headerContainer = headerContainer;
    this.tvPopupText = tvPopupText;
    this.tvPopupText2 = tvPopupText2;
    this.tvPopupText3 = tvPopupText3;
    this.tvPopupText4 = tvPopupText4;
    this.tvTitlePedido = tvTitlePedido;
    this.videoViewBanner = videoViewBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKioscoConfirmarCloverBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout attributes have no container to resolve against until
    // the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKioscoConfirmarCloverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so it returns the layout root rather than the parent.
    // Attaching is done by hand afterwards.
    View root = inflater.inflate(R.layout.activity_kiosco_confirmar_clover, parent, false);
    // Passing true with a null parent fails at addView, so attaching needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKioscoConfirmarCloverBinding bind(@NonNull View rootView) {
    // Holds the id of the required lookup in progress so the error path can name it after a break.
    int id;
    // Any break leaves this labeled block, skips the return and reaches the exception below.
    missingId: {
      id = R.id.animacion;
      // findChildViewById searches below rootView and returns null when no view carries the id.
      // The first null found ends the search, so when several views are absent only the earliest
      // in this order is reported.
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

      id = R.id.animationBanner;
      LottieAnimationView animationBanner = ViewBindings.findChildViewById(rootView, id);
      if (animationBanner == null) {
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

      id = R.id.bannerPublicitario;
      CardView bannerPublicitario = ViewBindings.findChildViewById(rootView, id);
      if (bannerPublicitario == null) {
        break missingId;
      }

      id = R.id.cardVolver;
      MaterialCardView cardVolver = ViewBindings.findChildViewById(rootView, id);
      if (cardVolver == null) {
        break missingId;
      }

      id = R.id.contentMercadoPagoPoint;
      // Fetched as a plain View because the nested binding does its own typing of this view and
      // its children.
      View contentMercadoPagoPoint = ViewBindings.findChildViewById(rootView, id);
      if (contentMercadoPagoPoint == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind leaves this method directly, without passing
      // through the missing-id message below.
      ContentConfirmarCloverBinding binding_contentMercadoPagoPoint = ContentConfirmarCloverBinding.bind(contentMercadoPagoPoint);

      // Las guías son opcionales: pueden faltar en alguna variante del layout
      Guideline guidelineBanner = ViewBindings.findChildViewById(rootView, R.id.guidelineBanner);

      // Neither guideline lookup updates id or breaks, so their absence never ends the search and
      // the field just stays null.
      Guideline guidelineHeader = ViewBindings.findChildViewById(rootView, R.id.guidelineHeader);

      id = R.id.headerContainer;
      ConstraintLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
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

      id = R.id.tvTitlePedido;
      TextView tvTitlePedido = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePedido == null) {
        break missingId;
      }

      id = R.id.videoViewBanner;
      VideoView videoViewBanner = ViewBindings.findChildViewById(rootView, id);
      if (videoViewBanner == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here. A root of another type throws
      // ClassCastException rather than the missing-id error.
      return new ActivityKioscoConfirmarCloverBinding((ConstraintLayout) rootView, animacion,
          animacionError, animacionImprimir, animacionOK, animationBanner, animationView,
          animationView2, animationView3, animationView4, bannerPublicitario, cardVolver,
          binding_contentMercadoPagoPoint, guidelineBanner, guidelineHeader, headerContainer,
          tvPopupText, tvPopupText2, tvPopupText3, tvPopupText4, tvTitlePedido, videoViewBanner);
    }
    // getResourceName gives the id's package:type/name form, so the message shows the view's name
    // instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A partly filled binding is never returned: callers receive every required view or this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
