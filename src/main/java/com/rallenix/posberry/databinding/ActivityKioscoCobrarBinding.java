/*
 * Holds typed references to the views of the kiosk checkout layout, built once and never
 * reassigned. The usual entry is inflate, which builds the view tree from
 * R.layout.activity_kiosco_cobrar and passes its root to bind. bind looks up each child by ID,
 * stops with an exception when a required view is absent, and accepts null for the optional ones.
 * It then calls the private constructor, which only stores the references. getRoot returns the
 * same root object that bind received, so callers can hand it to setContentView or add it to a
 * parent.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.CardViewSound;
import com.google.android.material.card.MaterialCardView;

public final class ActivityKioscoCobrarBinding implements ViewBinding {
  /**
   * The same object as the public main field, because bind passes the one root view for both
   * constructor arguments.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Null when bind found no descendant with this ID. Code that starts or stops this animation must
   * check for null first.
   */
  @Nullable
  public final LottieAnimationView animationBanner;

  @NonNull
  public final LottieAnimationView animationBannerTitulo;

  @Nullable
  public final LottieAnimationView animationPoint;

  @Nullable
  public final LottieAnimationView animationQR;

  @Nullable
  public final LottieAnimationView animationTarjeta;

  @Nullable
  public final CardView bannerPublicitario;

  @NonNull
  public final CardView bannerTitulo;

  @NonNull
  public final CardViewSound cardEfectivo;

  @NonNull
  public final CardViewSound cardFiservQR;

  @NonNull
  public final CardViewSound cardMPQR;

  @NonNull
  public final CardViewSound cardPoint;

  @NonNull
  public final MaterialCardView cardRecyclerView;

  @NonNull
  public final CardViewSound cardTarjeta;

  @Nullable
  public final MaterialCardView cardTotal;

  @NonNull
  public final MaterialCardView cardVolver;

  /**
   * Guidelines are only position anchors for constraints, so the optional ones are null in a
   * layout that lays its views out without them.
   */
  @Nullable
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @Nullable
  public final Guideline guideline4;

  @Nullable
  public final Guideline guidelineBanner;

  @Nullable
  public final Guideline guidelineBannerStart;

  @Nullable
  public final Guideline guidelineHeader;

  @Nullable
  public final Guideline guidelineMiddle;

  @Nullable
  public final ConstraintLayout headerContainer;

  @Nullable
  public final ConstraintLayout headerLayoutCobrar;

  @Nullable
  public final ImageView ivEfectivo;

  @NonNull
  public final ImageView ivFiservQRKiosco;

  @Nullable
  public final LottieAnimationView ivMPQR;

  @Nullable
  public final LottieAnimationView ivPoint;

  @Nullable
  public final ImageView ivQRCode;

  @Nullable
  public final LottieAnimationView ivTarjeta;

  @Nullable
  public final TextView labelTotal;

  /**
   * Not looked up by ID: bind casts the root itself into this field, so it is always identical to
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout main;

  /**
   * Typed as plain View, so any widget type carrying this ID passes bind's check; code needing a
   * specific type must cast it.
   */
  @NonNull
  public final View paymentButtonsContainer;

  @Nullable
  public final ProgressBar progressTarjeta;

  /**
   * Required, so code that sets an adapter or layout manager on it can skip a null check.
   */
  @NonNull
  public final RecyclerView rvCobroCarrito;

  @NonNull
  public final TextView tvEfectivo;

  @NonNull
  public final TextView tvFiservQR;

  @Nullable
  public final TextView tvItemsTotal;

  @NonNull
  public final TextView tvMPQR;

  @Nullable
  public final TextView tvPaymentTitle;

  @NonNull
  public final TextView tvPoint;

  @Nullable
  public final TextView tvResumenTitle;

  @NonNull
  public final TextView tvTarjeta;

  @NonNull
  public final TextView tvTitlePedido;

  @Nullable
  public final TextView tvTotal;

  @Nullable
  public final TextView tvTotalHeader;

  @Nullable
  public final TextView tvVerMas;

  /**
   * Optional, unlike videoViewBannerTitulo, which bind requires; playback code must check this one
   * for null.
   */
  @Nullable
  public final VideoView videoViewBanner;

  @NonNull
  public final VideoView videoViewBannerTitulo;

  private ActivityKioscoCobrarBinding(@NonNull ConstraintLayout rootView,
      @Nullable LottieAnimationView animationBanner,
      @NonNull LottieAnimationView animationBannerTitulo,
      @Nullable LottieAnimationView animationPoint, @Nullable LottieAnimationView animationQR,
      @Nullable LottieAnimationView animationTarjeta, @Nullable CardView bannerPublicitario,
      @NonNull CardView bannerTitulo, @NonNull CardViewSound cardEfectivo,
      @NonNull CardViewSound cardFiservQR, @NonNull CardViewSound cardMPQR,
      @NonNull CardViewSound cardPoint, @NonNull MaterialCardView cardRecyclerView,
      @NonNull CardViewSound cardTarjeta, @Nullable MaterialCardView cardTotal,
      @NonNull MaterialCardView cardVolver, @Nullable Guideline guideline2,
      @NonNull Guideline guideline3, @Nullable Guideline guideline4,
      @Nullable Guideline guidelineBanner, @Nullable Guideline guidelineBannerStart,
      @Nullable Guideline guidelineHeader, @Nullable Guideline guidelineMiddle,
      @Nullable ConstraintLayout headerContainer, @Nullable ConstraintLayout headerLayoutCobrar,
      @Nullable ImageView ivEfectivo, @NonNull ImageView ivFiservQRKiosco,
      @Nullable LottieAnimationView ivMPQR, @Nullable LottieAnimationView ivPoint,
      @Nullable ImageView ivQRCode, @Nullable LottieAnimationView ivTarjeta,
      @Nullable TextView labelTotal, @NonNull ConstraintLayout main,
      @NonNull View paymentButtonsContainer, @Nullable ProgressBar progressTarjeta,
      @NonNull RecyclerView rvCobroCarrito, @NonNull TextView tvEfectivo,
      @NonNull TextView tvFiservQR, @Nullable TextView tvItemsTotal, @NonNull TextView tvMPQR,
      @Nullable TextView tvPaymentTitle, @NonNull TextView tvPoint,
      @Nullable TextView tvResumenTitle, @NonNull TextView tvTarjeta,
      @NonNull TextView tvTitlePedido, @Nullable TextView tvTotal, @Nullable TextView tvTotalHeader,
      @Nullable TextView tvVerMas, @Nullable VideoView videoViewBanner,
      @NonNull VideoView videoViewBannerTitulo) {
    // Plain reference assignments: the binding shares the views with the hierarchy, and later
    // changes to the views show through these fields.
    this.rootView = rootView;
    this.animationBanner = animationBanner;
    this.animationBannerTitulo = animationBannerTitulo;
    this.animationPoint = animationPoint;
    this.animationQR = animationQR;
    this.animationTarjeta = animationTarjeta;
    this.bannerPublicitario = bannerPublicitario;
    this.bannerTitulo = bannerTitulo;
    this.cardEfectivo = cardEfectivo;
    this.cardFiservQR = cardFiservQR;
    this.cardMPQR = cardMPQR;
    this.cardPoint = cardPoint;
    this.cardRecyclerView = cardRecyclerView;
    this.cardTarjeta = cardTarjeta;
    this.cardTotal = cardTotal;
    this.cardVolver = cardVolver;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.guidelineBanner = guidelineBanner;
    this.guidelineBannerStart = guidelineBannerStart;
    this.guidelineHeader = guidelineHeader;
    this.guidelineMiddle = guidelineMiddle;
    this.headerContainer = headerContainer;
    this.headerLayoutCobrar = headerLayoutCobrar;
    this.ivEfectivo = ivEfectivo;
    this.ivFiservQRKiosco = ivFiservQRKiosco;
    this.ivMPQR = ivMPQR;
    this.ivPoint = ivPoint;
    this.ivQRCode = ivQRCode;
    this.ivTarjeta = ivTarjeta;
    this.labelTotal = labelTotal;
    this.main = main;
    this.paymentButtonsContainer = paymentButtonsContainer;
    this.progressTarjeta = progressTarjeta;
    this.rvCobroCarrito = rvCobroCarrito;
    this.tvEfectivo = tvEfectivo;
    this.tvFiservQR = tvFiservQR;
    this.tvItemsTotal = tvItemsTotal;
    this.tvMPQR = tvMPQR;
    this.tvPaymentTitle = tvPaymentTitle;
    this.tvPoint = tvPoint;
    this.tvResumenTitle = tvResumenTitle;
    this.tvTarjeta = tvTarjeta;
    this.tvTitlePedido = tvTitlePedido;
    this.tvTotal = tvTotal;
    this.tvTotalHeader = tvTotalHeader;
    this.tvVerMas = tvVerMas;
    this.videoViewBanner = videoViewBanner;
    this.videoViewBannerTitulo = videoViewBannerTitulo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root passed to bind, typed as ConstraintLayout because bind casts it to that
    // type.
    return rootView;
  }

  @NonNull
  public static ActivityKioscoCobrarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater does not resolve the root element's layout_ attributes
    // against a container, and nothing is attached. This suits a root handed straight to
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKioscoCobrarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true. The parent is
    // still used to build the root's layout params, and attaching happens separately just below,
    // after the tree exists.
    View root = inflater.inflate(R.layout.activity_kiosco_cobrar, parent, false);
    if (attachToParent) {
      // Precondition: attachToParent true needs a non-null parent, because this call dereferences
      // it directly.
      parent.addView(root);
    }
    // bind may throw NullPointerException if the inflated layout lacks a required view, so inflate
    // can throw the same exception.
    return bind(root);
  }

  @NonNull
  public static ActivityKioscoCobrarBinding bind(@NonNull View rootView) {
    // Only views present in every layout variant are required; a missing one
    // breaks out with its ID to report it.
    int id;
    missingId: {
      // Optional lookup: it searches the descendants of rootView and keeps a null result. It
      // passes R.id directly and leaves id untouched, so an absent optional view never reaches the
      // error path.
      LottieAnimationView animationBanner = ViewBindings.findChildViewById(rootView, R.id.animationBanner);

      // Each required lookup sets id just before searching, so when a break leaves the block, id
      // holds the ID that failed. If several required views are missing, only the first one in
      // this sequence is reported.
      id = R.id.animationBannerTitulo;
      LottieAnimationView animationBannerTitulo = ViewBindings.findChildViewById(rootView, id);
      if (animationBannerTitulo == null) {
        break missingId;
      }

      LottieAnimationView animationPoint = ViewBindings.findChildViewById(rootView, R.id.animationPoint);

      LottieAnimationView animationQR = ViewBindings.findChildViewById(rootView, R.id.animationQR);

      LottieAnimationView animationTarjeta = ViewBindings.findChildViewById(rootView, R.id.animationTarjeta);

      CardView bannerPublicitario = ViewBindings.findChildViewById(rootView, R.id.bannerPublicitario);

      id = R.id.bannerTitulo;
      CardView bannerTitulo = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitulo == null) {
        break missingId;
      }

      id = R.id.cardEfectivo;
      CardViewSound cardEfectivo = ViewBindings.findChildViewById(rootView, id);
      if (cardEfectivo == null) {
        break missingId;
      }

      id = R.id.cardFiservQR;
      CardViewSound cardFiservQR = ViewBindings.findChildViewById(rootView, id);
      if (cardFiservQR == null) {
        break missingId;
      }

      id = R.id.cardMPQR;
      CardViewSound cardMPQR = ViewBindings.findChildViewById(rootView, id);
      if (cardMPQR == null) {
        break missingId;
      }

      id = R.id.cardPoint;
      CardViewSound cardPoint = ViewBindings.findChildViewById(rootView, id);
      if (cardPoint == null) {
        break missingId;
      }

      id = R.id.cardRecyclerView;
      MaterialCardView cardRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (cardRecyclerView == null) {
        break missingId;
      }

      id = R.id.cardTarjeta;
      CardViewSound cardTarjeta = ViewBindings.findChildViewById(rootView, id);
      if (cardTarjeta == null) {
        break missingId;
      }

      // cardTotal is optional, so a layout without it still binds and the field is simply null.
      MaterialCardView cardTotal = ViewBindings.findChildViewById(rootView, R.id.cardTotal);

      id = R.id.cardVolver;
      MaterialCardView cardVolver = ViewBindings.findChildViewById(rootView, id);
      if (cardVolver == null) {
        break missingId;
      }

      Guideline guideline2 = ViewBindings.findChildViewById(rootView, R.id.guideline2);

      // Required guideline: if it is absent, the message names guideline3 and no binding is built,
      // even if every other view is present.
      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      Guideline guideline4 = ViewBindings.findChildViewById(rootView, R.id.guideline4);

      Guideline guidelineBanner = ViewBindings.findChildViewById(rootView, R.id.guidelineBanner);

      Guideline guidelineBannerStart = ViewBindings.findChildViewById(rootView, R.id.guidelineBannerStart);

      Guideline guidelineHeader = ViewBindings.findChildViewById(rootView, R.id.guidelineHeader);

      Guideline guidelineMiddle = ViewBindings.findChildViewById(rootView, R.id.guidelineMiddle);

      ConstraintLayout headerContainer = ViewBindings.findChildViewById(rootView, R.id.headerContainer);

      ConstraintLayout headerLayoutCobrar = ViewBindings.findChildViewById(rootView, R.id.headerLayoutCobrar);

      ImageView ivEfectivo = ViewBindings.findChildViewById(rootView, R.id.ivEfectivo);

      id = R.id.ivFiservQRKiosco;
      ImageView ivFiservQRKiosco = ViewBindings.findChildViewById(rootView, id);
      if (ivFiservQRKiosco == null) {
        break missingId;
      }

      LottieAnimationView ivMPQR = ViewBindings.findChildViewById(rootView, R.id.ivMPQR);

      LottieAnimationView ivPoint = ViewBindings.findChildViewById(rootView, R.id.ivPoint);

      ImageView ivQRCode = ViewBindings.findChildViewById(rootView, R.id.ivQRCode);

      LottieAnimationView ivTarjeta = ViewBindings.findChildViewById(rootView, R.id.ivTarjeta);

      TextView labelTotal = ViewBindings.findChildViewById(rootView, R.id.labelTotal);

      // A cast with no lookup. A root that is not a ConstraintLayout throws ClassCastException
      // here, which the missingId error path does not handle.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.paymentButtonsContainer;
      // The lookup is generic, so a null result here means only that no view has this ID, whatever
      // its type.
      View paymentButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentButtonsContainer == null) {
        break missingId;
      }

      ProgressBar progressTarjeta = ViewBindings.findChildViewById(rootView, R.id.progressTarjeta);

      id = R.id.rvCobroCarrito;
      RecyclerView rvCobroCarrito = ViewBindings.findChildViewById(rootView, id);
      if (rvCobroCarrito == null) {
        break missingId;
      }

      id = R.id.tvEfectivo;
      TextView tvEfectivo = ViewBindings.findChildViewById(rootView, id);
      if (tvEfectivo == null) {
        break missingId;
      }

      id = R.id.tvFiservQR;
      TextView tvFiservQR = ViewBindings.findChildViewById(rootView, id);
      if (tvFiservQR == null) {
        break missingId;
      }

      TextView tvItemsTotal = ViewBindings.findChildViewById(rootView, R.id.tvItemsTotal);

      id = R.id.tvMPQR;
      TextView tvMPQR = ViewBindings.findChildViewById(rootView, id);
      if (tvMPQR == null) {
        break missingId;
      }

      TextView tvPaymentTitle = ViewBindings.findChildViewById(rootView, R.id.tvPaymentTitle);

      id = R.id.tvPoint;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      TextView tvResumenTitle = ViewBindings.findChildViewById(rootView, R.id.tvResumenTitle);

      id = R.id.tvTarjeta;
      TextView tvTarjeta = ViewBindings.findChildViewById(rootView, id);
      if (tvTarjeta == null) {
        break missingId;
      }

      id = R.id.tvTitlePedido;
      TextView tvTitlePedido = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePedido == null) {
        break missingId;
      }

      TextView tvTotal = ViewBindings.findChildViewById(rootView, R.id.tvTotal);

      TextView tvTotalHeader = ViewBindings.findChildViewById(rootView, R.id.tvTotalHeader);

      TextView tvVerMas = ViewBindings.findChildViewById(rootView, R.id.tvVerMas);

      VideoView videoViewBanner = ViewBindings.findChildViewById(rootView, R.id.videoViewBanner);

      id = R.id.videoViewBannerTitulo;
      // Last required check. Reaching the return below means every @NonNull constructor argument
      // was found non-null.
      VideoView videoViewBannerTitulo = ViewBindings.findChildViewById(rootView, id);
      if (videoViewBannerTitulo == null) {
        break missingId;
      }

      // rootView is cast again for the first argument and also travels in as main, so both fields
      // refer to the same ConstraintLayout.
      return new ActivityKioscoCobrarBinding((ConstraintLayout) rootView, animationBanner,
          animationBannerTitulo, animationPoint, animationQR, animationTarjeta, bannerPublicitario,
          bannerTitulo, cardEfectivo, cardFiservQR, cardMPQR, cardPoint, cardRecyclerView,
          cardTarjeta, cardTotal, cardVolver, guideline2, guideline3, guideline4, guidelineBanner,
          guidelineBannerStart, guidelineHeader, guidelineMiddle, headerContainer,
          headerLayoutCobrar, ivEfectivo, ivFiservQRKiosco, ivMPQR, ivPoint, ivQRCode, ivTarjeta,
          labelTotal, main, paymentButtonsContainer, progressTarjeta, rvCobroCarrito, tvEfectivo,
          tvFiservQR, tvItemsTotal, tvMPQR, tvPaymentTitle, tvPoint, tvResumenTitle, tvTarjeta,
          tvTitlePedido, tvTotal, tvTotalHeader, tvVerMas, videoViewBanner, videoViewBannerTitulo);
    }
    // Converts the numeric ID into its full resource name, for example
    // "com.rallenix.posberry:id/bannerTitulo", so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only by a break, because the labeled block otherwise ends in a return. Callers
    // therefore get either a fully checked binding or this exception, never a partial one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
