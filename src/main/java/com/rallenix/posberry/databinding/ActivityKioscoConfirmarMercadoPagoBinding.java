/*
 * Binds the views of one inflated activity layout to typed fields, so an activity can reach them
 * without repeated id lookups. Callers either call inflate, which inflates the layout resource and
 * then delegates to bind, or call bind on a view they already hold. bind resolves each id under
 * the root and stops at the first required view that is absent, throwing with its resource name.
 * Otherwise it passes every result to the private constructor. The included content section is
 * wrapped in its own binding type rather than exposed as a plain view.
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
 * Instances come only from bind, so every field annotated NonNull has been checked as present
 * before construction; the object holds view references and no other state.
 */
public final class ActivityKioscoConfirmarMercadoPagoBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, typed as ConstraintLayout because bind casts the
   * root to that type.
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

  /**
   * This field and the other Nullable fields are filled by lookups that bind never null-checks, so
   * any of them may be null and must be tested before use.
   */
  @Nullable
  public final LottieAnimationView animationBanner;

  @Nullable
  public final LottieAnimationView animationBannerTitulo;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LottieAnimationView animationView2;

  @NonNull
  public final LottieAnimationView animationView3;

  @NonNull
  public final LottieAnimationView animationView4;

  @Nullable
  public final CardView bannerPublicitario;

  @Nullable
  public final CardView bannerTitulo;

  @NonNull
  public final MaterialCardView cardVolver;

  /**
   * Holds a binding for the included section, built by passing that section's root view to its own
   * bind method.
   */
  @NonNull
  public final ContentConfirmarMercadoPagoBinding contentMercadoPago;

  @Nullable
  public final Guideline guidelineBanner;

  @Nullable
  public final Guideline guidelineBannerStart;

  @Nullable
  public final Guideline guidelineHeader;

  @Nullable
  public final ConstraintLayout headerContainer;

  @Nullable
  public final ConstraintLayout headerLayoutCobrar;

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

  @Nullable
  public final VideoView videoViewBanner;

  @Nullable
  public final VideoView videoViewBannerTitulo;

  /**
   * Private so that construction goes through bind; it only stores the arguments, which follow the
   * same order as the fields.
   */
  private ActivityKioscoConfirmarMercadoPagoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout animacion, @NonNull LinearLayout animacionError,
      @NonNull LinearLayout animacionImprimir, @NonNull LinearLayout animacionOK,
      @Nullable LottieAnimationView animationBanner,
      @Nullable LottieAnimationView animationBannerTitulo, @NonNull LottieAnimationView animationView,
      @NonNull LottieAnimationView animationView2, @NonNull LottieAnimationView animationView3,
      @NonNull LottieAnimationView animationView4, @Nullable CardView bannerPublicitario,
      @Nullable CardView bannerTitulo, @NonNull MaterialCardView cardVolver,
      @NonNull ContentConfirmarMercadoPagoBinding contentMercadoPago,
      @Nullable Guideline guidelineBanner, @Nullable Guideline guidelineBannerStart,
      @Nullable Guideline guidelineHeader, @Nullable ConstraintLayout headerContainer,
      @Nullable ConstraintLayout headerLayoutCobrar, @NonNull TextView tvPopupText,
      @NonNull TextView tvPopupText2, @NonNull TextView tvPopupText3, @NonNull TextView tvPopupText4,
      @NonNull TextView tvTitlePedido, @Nullable VideoView videoViewBanner,
      @Nullable VideoView videoViewBannerTitulo) {
    this.rootView = rootView;
    this.animacion = animacion;
    this.animacionError = animacionError;
    this.animacionImprimir = animacionImprimir;
    this.animacionOK = animacionOK;
    this.animationBanner = animationBanner;
    this.animationBannerTitulo = animationBannerTitulo;
    this.animationView = animationView;
    this.animationView2 = animationView2;
    this.animationView3 = animationView3;
    this.animationView4 = animationView4;
    this.bannerPublicitario = bannerPublicitario;
    this.bannerTitulo = bannerTitulo;
    this.cardVolver = cardVolver;
    this.contentMercadoPago = contentMercadoPago;
    this.guidelineBanner = guidelineBanner;
    this.guidelineBannerStart = guidelineBannerStart;
    this.guidelineHeader = guidelineHeader;
    this.headerContainer = headerContainer;
    this.headerLayoutCobrar = headerLayoutCobrar;
    this.tvPopupText = tvPopupText;
    this.tvPopupText2 = tvPopupText2;
    this.tvPopupText3 = tvPopupText3;
    this.tvPopupText4 = tvPopupText4;
    this.tvTitlePedido = tvTitlePedido;
    this.videoViewBanner = videoViewBanner;
    this.videoViewBannerTitulo = videoViewBannerTitulo;
  }

  /**
   * Satisfies the ViewBinding contract; the returned view is the one an activity would pass to
   * setContentView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that inflates with no parent: the root gets no layout params from a container and is
   * not attached anywhere.
   */
  @NonNull
  public static ActivityKioscoConfirmarMercadoPagoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKioscoConfirmarMercadoPagoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params from the
    // parent without adding the view, so attaching stays under the flag below.
    View root = inflater.inflate(R.layout.activity_kiosco_confirmar_mercado_pago, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view that contains these ids, not only on one just produced by inflate; the root
   * must be a ConstraintLayout or the cast at the end throws ClassCastException.
   */
  @NonNull
  public static ActivityKioscoConfirmarMercadoPagoBinding bind(@NonNull View rootView) {
    // Optional views (absent in some layout variants) are looked up without a null check.
    int id;
    // Labeled block used as a forward jump: each required lookup that comes back null breaks out
    // with id still holding that view's id, so only the first missing view in this order is
    // reported.
    missingId: {
      // id is reassigned before every required lookup so that a break leaves the right value for
      // the error message.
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

      // Like the other optional lookups, the result goes straight into the constructor, so a
      // layout lacking this view yields a null field rather than an error.
      LottieAnimationView animationBanner = ViewBindings.findChildViewById(rootView, R.id.animationBanner);

      LottieAnimationView animationBannerTitulo = ViewBindings.findChildViewById(rootView, R.id.animationBannerTitulo);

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

      CardView bannerPublicitario = ViewBindings.findChildViewById(rootView, R.id.bannerPublicitario);

      CardView bannerTitulo = ViewBindings.findChildViewById(rootView, R.id.bannerTitulo);

      id = R.id.cardVolver;
      MaterialCardView cardVolver = ViewBindings.findChildViewById(rootView, id);
      if (cardVolver == null) {
        break missingId;
      }

      id = R.id.contentMercadoPago;
      // Looked up as a plain View because its concrete type is not needed here; only its presence
      // is checked before wrapping.
      View contentMercadoPago = ViewBindings.findChildViewById(rootView, id);
      if (contentMercadoPago == null) {
        break missingId;
      }
      ContentConfirmarMercadoPagoBinding binding_contentMercadoPago = ContentConfirmarMercadoPagoBinding.bind(contentMercadoPago);

      Guideline guidelineBanner = ViewBindings.findChildViewById(rootView, R.id.guidelineBanner);

      Guideline guidelineBannerStart = ViewBindings.findChildViewById(rootView, R.id.guidelineBannerStart);

      Guideline guidelineHeader = ViewBindings.findChildViewById(rootView, R.id.guidelineHeader);

      ConstraintLayout headerContainer = ViewBindings.findChildViewById(rootView, R.id.headerContainer);

      ConstraintLayout headerLayoutCobrar = ViewBindings.findChildViewById(rootView, R.id.headerLayoutCobrar);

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

      VideoView videoViewBanner = ViewBindings.findChildViewById(rootView, R.id.videoViewBanner);

      VideoView videoViewBannerTitulo = ViewBindings.findChildViewById(rootView, R.id.videoViewBannerTitulo);

      // Reached only when every required lookup succeeded.
      return new ActivityKioscoConfirmarMercadoPagoBinding((ConstraintLayout) rootView, animacion,
          animacionError, animacionImprimir, animacionOK, animationBanner, animationBannerTitulo,
          animationView, animationView2, animationView3, animationView4, bannerPublicitario,
          bannerTitulo, cardVolver, binding_contentMercadoPago, guidelineBanner,
          guidelineBannerStart, guidelineHeader, headerContainer, headerLayoutCobrar, tvPopupText,
          tvPopupText2, tvPopupText3, tvPopupText4, tvTitlePedido, videoViewBanner,
          videoViewBannerTitulo);
    }
    // Example: if animacion is found but animacionError is not, id equals R.id.animacionError, and
    // getResourceName returns its full name in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as an exception, never as a null return, so callers of bind or inflate
    // get either a fully populated binding or a throw.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
