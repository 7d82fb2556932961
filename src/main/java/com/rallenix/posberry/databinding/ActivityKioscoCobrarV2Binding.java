/*
 * Binds the views of the activity_kiosco_cobrar_v2 layout to typed final fields so an activity can
 * reach them without repeated lookups. Both inflate overloads inflate the layout detached,
 * optionally add it to a parent, and then hand the root to bind. bind looks up each required child
 * by id in a fixed order and calls the private constructor only once every lookup has succeeded.
 * The first missing view stops it with a NullPointerException that names that id. The root view is
 * stored twice, as rootView and as main.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Esta clase corresponde al layout activity_kiosco_cobrar_v2.xml
 */
public final class ActivityKioscoCobrarV2Binding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout. getRoot returns it, and it is the same
   * object as main.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView bannerPublicitario;

  @NonNull
  public final MaterialCardView cardQR;

  @NonNull
  public final MaterialCardView cardResumen;

  @NonNull
  public final MaterialCardView cardTarjeta;

  @NonNull
  public final MaterialCardView cardVolver;

  @NonNull
  public final Guideline guidelineBanner;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final ImageView ivQRCode;

  /**
   * Not a child lookup: bind stores the root view itself here, so main and rootView always refer
   * to one instance.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final LinearLayout paymentMethodsContainer;

  @NonNull
  public final ProgressBar progressTarjeta;

  @NonNull
  public final RecyclerView rvResumenItems;

  @NonNull
  public final TextView tvItemCount;

  @NonNull
  public final TextView tvPaymentTitle;

  @NonNull
  public final TextView tvQRSubtitle;

  @NonNull
  public final TextView tvQRTitle;

  @NonNull
  public final TextView tvResumenTitle;

  @NonNull
  public final TextView tvTarjetaSubtitle;

  @NonNull
  public final TextView tvTarjetaTitle;

  @NonNull
  public final TextView tvTitlePedido;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvVerMas;

  /**
   * Only bind calls this, after every required lookup has returned non-null, so each field of a
   * constructed binding holds a view.
   */
  private ActivityKioscoCobrarV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull CardView bannerPublicitario, @NonNull MaterialCardView cardQR,
      @NonNull MaterialCardView cardResumen, @NonNull MaterialCardView cardTarjeta,
      @NonNull MaterialCardView cardVolver, @NonNull Guideline guidelineBanner,
      @NonNull ConstraintLayout headerContainer, @NonNull ImageView ivBanner,
      @NonNull ImageView ivQRCode, @NonNull ConstraintLayout main,
      @NonNull LinearLayout paymentMethodsContainer, @NonNull ProgressBar progressTarjeta,
      @NonNull RecyclerView rvResumenItems, @NonNull TextView tvItemCount,
      @NonNull TextView tvPaymentTitle, @NonNull TextView tvQRSubtitle, @NonNull TextView tvQRTitle,
      @NonNull TextView tvResumenTitle, @NonNull TextView tvTarjetaSubtitle,
      @NonNull TextView tvTarjetaTitle, @NonNull TextView tvTitlePedido, @NonNull TextView tvTotal,
      @NonNull TextView tvVerMas) {
    this.rootView = rootView;
    this.bannerPublicitario = bannerPublicitario;
    this.cardQR = cardQR;
    this.cardResumen = cardResumen;
    this.cardTarjeta = cardTarjeta;
    this.cardVolver = cardVolver;
    this.guidelineBanner = guidelineBanner;
    this.headerContainer = headerContainer;
    this.ivBanner = ivBanner;
    this.ivQRCode = ivQRCode;
    this.main = main;
    this.paymentMethodsContainer = paymentMethodsContainer;
    this.progressTarjeta = progressTarjeta;
    this.rvResumenItems = rvResumenItems;
    this.tvItemCount = tvItemCount;
    this.tvPaymentTitle = tvPaymentTitle;
    this.tvQRSubtitle = tvQRSubtitle;
    this.tvQRTitle = tvQRTitle;
    this.tvResumenTitle = tvResumenTitle;
    this.tvTarjetaSubtitle = tvTarjetaSubtitle;
    this.tvTarjetaTitle = tvTarjetaTitle;
    this.tvTitlePedido = tvTitlePedido;
    this.tvTotal = tvTotal;
    this.tvVerMas = tvVerMas;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKioscoCobrarV2Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build the root's layout params from, so
    // the root's layout attributes are ignored until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKioscoCobrarV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false because with true it would return the parent instead of the
    // layout root. Attaching is done by hand below, so bind still receives the root.
    View root = inflater.inflate(R.layout.activity_kiosco_cobrar_v2, parent, false);
    // Passing true here needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKioscoCobrarV2Binding bind(@NonNull View rootView) {
    // Set to the id of each lookup just before it runs, so after a break it still names the view
    // that was not found.
    int id;
    // Every break out of this labeled block skips the return and falls through to the error path
    // after it.
    missingId: {
      id = R.id.bannerPublicitario;
      // findChildViewById searches the views below rootView and returns null when none has the id,
      // which is why each lookup is followed by a null check.
      CardView bannerPublicitario = ViewBindings.findChildViewById(rootView, id);
      if (bannerPublicitario == null) {
        break missingId;
      }

      // Lookup order decides which id is reported. If cardQR and tvTotal were both absent, the
      // message would name cardQR, because the search stops at the first gap.
      id = R.id.cardQR;
      MaterialCardView cardQR = ViewBindings.findChildViewById(rootView, id);
      if (cardQR == null) {
        break missingId;
      }

      id = R.id.cardResumen;
      MaterialCardView cardResumen = ViewBindings.findChildViewById(rootView, id);
      if (cardResumen == null) {
        break missingId;
      }

      id = R.id.cardTarjeta;
      MaterialCardView cardTarjeta = ViewBindings.findChildViewById(rootView, id);
      if (cardTarjeta == null) {
        break missingId;
      }

      id = R.id.cardVolver;
      MaterialCardView cardVolver = ViewBindings.findChildViewById(rootView, id);
      if (cardVolver == null) {
        break missingId;
      }

      id = R.id.guidelineBanner;
      Guideline guidelineBanner = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBanner == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      ConstraintLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.ivBanner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.ivQRCode;
      ImageView ivQRCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQRCode == null) {
        break missingId;
      }

      // The root itself is cast rather than searched for. A root that is not a ConstraintLayout
      // throws ClassCastException here instead of reaching the missing-id message.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.paymentMethodsContainer;
      LinearLayout paymentMethodsContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodsContainer == null) {
        break missingId;
      }

      id = R.id.progressTarjeta;
      ProgressBar progressTarjeta = ViewBindings.findChildViewById(rootView, id);
      if (progressTarjeta == null) {
        break missingId;
      }

      id = R.id.rvResumenItems;
      RecyclerView rvResumenItems = ViewBindings.findChildViewById(rootView, id);
      if (rvResumenItems == null) {
        break missingId;
      }

      id = R.id.tvItemCount;
      TextView tvItemCount = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCount == null) {
        break missingId;
      }

      id = R.id.tvPaymentTitle;
      TextView tvPaymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentTitle == null) {
        break missingId;
      }

      id = R.id.tvQRSubtitle;
      TextView tvQRSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQRSubtitle == null) {
        break missingId;
      }

      id = R.id.tvQRTitle;
      TextView tvQRTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQRTitle == null) {
        break missingId;
      }

      id = R.id.tvResumenTitle;
      TextView tvResumenTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvResumenTitle == null) {
        break missingId;
      }

      id = R.id.tvTarjetaSubtitle;
      TextView tvTarjetaSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTarjetaSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTarjetaTitle;
      TextView tvTarjetaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTarjetaTitle == null) {
        break missingId;
      }

      id = R.id.tvTitlePedido;
      TextView tvTitlePedido = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePedido == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tvVerMas;
      TextView tvVerMas = ViewBindings.findChildViewById(rootView, id);
      if (tvVerMas == null) {
        break missingId;
      }

      // The same root is cast again for rootView, so main and rootView end up as one object.
      return new ActivityKioscoCobrarV2Binding((ConstraintLayout) rootView, bannerPublicitario,
          cardQR, cardResumen, cardTarjeta, cardVolver, guidelineBanner, headerContainer, ivBanner,
          ivQRCode, main, paymentMethodsContainer, progressTarjeta, rvResumenItems, tvItemCount,
          tvPaymentTitle, tvQRSubtitle, tvQRTitle, tvResumenTitle, tvTarjetaSubtitle,
          tvTarjetaTitle, tvTitlePedido, tvTotal, tvVerMas);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message shows
    // the view's name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A binding is never returned partly filled: callers either get every view or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
