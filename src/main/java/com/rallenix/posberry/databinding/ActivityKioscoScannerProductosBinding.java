/*
 * Holds typed references to the views of the activity_kiosco_scanner_productos layout, so screen
 * code reads and updates them as fields. Both inflate overloads build the view tree and hand it to
 * bind. bind can also take a tree inflated elsewhere. It finds each child by id, stops at the
 * first required view that is absent, and otherwise passes every reference to the private
 * constructor. Here nearly every view is required, and only the four guidelines guideline11,
 * guideline44, guideline5 and guideline6 may be null. The root must be a ConstraintLayout and is
 * reachable through both getRoot and main.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ActivityKioscoScannerProductosBinding implements ViewBinding {
  /**
   * The same object as main; getRoot returns it for use as activity content or for adding to a
   * container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationBanner;

  @NonNull
  public final LottieAnimationView animationScanner;

  @NonNull
  public final CardView bannerPublicitario;

  @NonNull
  public final MaterialButton btnCliente;

  @NonNull
  public final MaterialButton btnLimpiar;

  @NonNull
  public final MaterialCardView cardItems;

  @NonNull
  public final MaterialCardView cardPagar;

  @NonNull
  public final MaterialCardView cardProductoEscaneado;

  @NonNull
  public final CardView cardVolver;

  @NonNull
  public final ConstraintLayout constraintPagar;

  @NonNull
  public final Guideline guideline1;

  /**
   * Optional: bind stores null here when the tree has no view with this id; guideline44,
   * guideline5 and guideline6 follow the same rule, so guard every access to them.
   */
  @Nullable
  public final Guideline guideline11;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline4;

  @Nullable
  public final Guideline guideline44;

  @Nullable
  public final Guideline guideline5;

  @Nullable
  public final Guideline guideline6;

  @NonNull
  public final ImageView ivFlecha;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivVolver;

  @NonNull
  public final TextView labelItems;

  @NonNull
  public final TextView labelPagar;

  @NonNull
  public final TextView labelTotal;

  /**
   * Set by casting the root rather than by an id lookup, so it is always identical to rootView.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView rvProductos;

  /**
   * Looked up under the id shimmer_container; the field name differs from the id, so search for
   * that id when tracing this view in the layout.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerContainer;

  @NonNull
  public final TextView tvCUIT;

  @NonNull
  public final TextView tvCondicionIva;

  @NonNull
  public final TextView tvDomicilio;

  @NonNull
  public final TextView tvEscannear;

  @NonNull
  public final TextView tvImporte;

  @NonNull
  public final TextView tvNombre;

  @NonNull
  public final TextView tvNumeroItems;

  @NonNull
  public final TextView tvProductoEscaneado;

  @NonNull
  public final VideoView videoViewBanner;

  private ActivityKioscoScannerProductosBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationBanner,
      @NonNull LottieAnimationView animationScanner, @NonNull CardView bannerPublicitario,
      @NonNull MaterialButton btnCliente, @NonNull MaterialButton btnLimpiar,
      @NonNull MaterialCardView cardItems, @NonNull MaterialCardView cardPagar,
      @NonNull MaterialCardView cardProductoEscaneado, @NonNull CardView cardVolver,
      @NonNull ConstraintLayout constraintPagar, @NonNull Guideline guideline1,
      @Nullable Guideline guideline11, @NonNull Guideline guideline2, @NonNull Guideline guideline4,
      @Nullable Guideline guideline44, @Nullable Guideline guideline5, @Nullable Guideline guideline6,
      @NonNull ImageView ivFlecha, @NonNull ImageView ivLogo, @NonNull ImageView ivVolver,
      @NonNull TextView labelItems, @NonNull TextView labelPagar, @NonNull TextView labelTotal,
      @NonNull ConstraintLayout main, @NonNull RecyclerView rvProductos,
      @NonNull ShimmerFrameLayout shimmerContainer, @NonNull TextView tvCUIT,
      @NonNull TextView tvCondicionIva, @NonNull TextView tvDomicilio,
      @NonNull TextView tvEscannear, @NonNull TextView tvImporte, @NonNull TextView tvNombre,
      @NonNull TextView tvNumeroItems, @NonNull TextView tvProductoEscaneado,
      @NonNull VideoView videoViewBanner) {
    this.rootView = rootView;
    this.animationBanner = animationBanner;
    this.animationScanner = animationScanner;
    this.bannerPublicitario = bannerPublicitario;
    this.btnCliente = btnCliente;
    this.btnLimpiar = btnLimpiar;
    this.cardItems = cardItems;
    this.cardPagar = cardPagar;
    this.cardProductoEscaneado = cardProductoEscaneado;
    this.cardVolver = cardVolver;
    this.constraintPagar = constraintPagar;
    this.guideline1 = guideline1;
    this.guideline11 = guideline11;
    this.guideline2 = guideline2;
    this.guideline4 = guideline4;
    this.guideline44 = guideline44;
    this.guideline5 = guideline5;
    this.guideline6 = guideline6;
    this.ivFlecha = ivFlecha;
    this.ivLogo = ivLogo;
    this.ivVolver = ivVolver;
    this.labelItems = labelItems;
    this.labelPagar = labelPagar;
    this.labelTotal = labelTotal;
    this.main = main;
    this.rvProductos = rvProductos;
    this.shimmerContainer = shimmerContainer;
    this.tvCUIT = tvCUIT;
    this.tvCondicionIva = tvCondicionIva;
    this.tvDomicilio = tvDomicilio;
    this.tvEscannear = tvEscannear;
    this.tvImporte = tvImporte;
    this.tvNombre = tvNombre;
    this.tvNumeroItems = tvNumeroItems;
    this.tvProductoEscaneado = tvProductoEscaneado;
    this.videoViewBanner = videoViewBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent with no attach, so the inflater cannot build LayoutParams for the root from
   * any container.
   */
  @NonNull
  public static ActivityKioscoScannerProductosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKioscoScannerProductosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; when attachToParent is true the root is added by addView
    // below, which needs a non-null parent or it throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_kiosco_scanner_productos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after the optional addView, so a failed bind leaves the root already attached to
    // parent.
    return bind(root);
  }

  /**
   * Resolves views in field order and returns a complete binding or throws; callers never receive
   * null or a binding with a required field left empty.
   */
  @NonNull
  public static ActivityKioscoScannerProductosBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view; optional views may be null.
    int id;
    missingId: {
      // The id variable is assigned before every lookup so that a break leaves it holding the
      // failing view's id. Example: with cardPagar and tvNombre both absent, cardPagar is checked
      // first, so the exception names cardPagar and tvNombre is never looked up.
      id = R.id.animationBanner;
      LottieAnimationView animationBanner = ViewBindings.findChildViewById(rootView, id);
      if (animationBanner == null) {
        break missingId;
      }

      id = R.id.animationScanner;
      LottieAnimationView animationScanner = ViewBindings.findChildViewById(rootView, id);
      if (animationScanner == null) {
        break missingId;
      }

      id = R.id.bannerPublicitario;
      CardView bannerPublicitario = ViewBindings.findChildViewById(rootView, id);
      if (bannerPublicitario == null) {
        break missingId;
      }

      id = R.id.btnCliente;
      MaterialButton btnCliente = ViewBindings.findChildViewById(rootView, id);
      if (btnCliente == null) {
        break missingId;
      }

      id = R.id.btnLimpiar;
      MaterialButton btnLimpiar = ViewBindings.findChildViewById(rootView, id);
      if (btnLimpiar == null) {
        break missingId;
      }

      id = R.id.cardItems;
      MaterialCardView cardItems = ViewBindings.findChildViewById(rootView, id);
      if (cardItems == null) {
        break missingId;
      }

      id = R.id.cardPagar;
      MaterialCardView cardPagar = ViewBindings.findChildViewById(rootView, id);
      if (cardPagar == null) {
        break missingId;
      }

      id = R.id.cardProductoEscaneado;
      MaterialCardView cardProductoEscaneado = ViewBindings.findChildViewById(rootView, id);
      if (cardProductoEscaneado == null) {
        break missingId;
      }

      id = R.id.cardVolver;
      CardView cardVolver = ViewBindings.findChildViewById(rootView, id);
      if (cardVolver == null) {
        break missingId;
      }

      id = R.id.constraintPagar;
      ConstraintLayout constraintPagar = ViewBindings.findChildViewById(rootView, id);
      if (constraintPagar == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline11;
      // No null check: guideline11 is one of the four optional views, so a missing one is stored
      // as null and binding goes on.
      Guideline guideline11 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.guideline44;
      // guideline44, guideline5 and guideline6 below are also optional; their lookups update id
      // but cannot end the block, so a later failure still reports only a required view.
      Guideline guideline44 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guideline6;
      Guideline guideline6 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.ivFlecha;
      ImageView ivFlecha = ViewBindings.findChildViewById(rootView, id);
      if (ivFlecha == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivVolver;
      ImageView ivVolver = ViewBindings.findChildViewById(rootView, id);
      if (ivVolver == null) {
        break missingId;
      }

      id = R.id.labelItems;
      TextView labelItems = ViewBindings.findChildViewById(rootView, id);
      if (labelItems == null) {
        break missingId;
      }

      id = R.id.labelPagar;
      TextView labelPagar = ViewBindings.findChildViewById(rootView, id);
      if (labelPagar == null) {
        break missingId;
      }

      id = R.id.labelTotal;
      TextView labelTotal = ViewBindings.findChildViewById(rootView, id);
      if (labelTotal == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root that is not a ConstraintLayout, after all
      // the earlier lookups have already succeeded.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.rvProductos;
      RecyclerView rvProductos = ViewBindings.findChildViewById(rootView, id);
      if (rvProductos == null) {
        break missingId;
      }

      id = R.id.shimmer_container;
      // The id resource here is shimmer_container, not a camel-case name, so a missing view is
      // reported under that name.
      ShimmerFrameLayout shimmerContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerContainer == null) {
        break missingId;
      }

      id = R.id.tvCUIT;
      TextView tvCUIT = ViewBindings.findChildViewById(rootView, id);
      if (tvCUIT == null) {
        break missingId;
      }

      id = R.id.tvCondicionIva;
      TextView tvCondicionIva = ViewBindings.findChildViewById(rootView, id);
      if (tvCondicionIva == null) {
        break missingId;
      }

      id = R.id.tvDomicilio;
      TextView tvDomicilio = ViewBindings.findChildViewById(rootView, id);
      if (tvDomicilio == null) {
        break missingId;
      }

      id = R.id.tvEscannear;
      TextView tvEscannear = ViewBindings.findChildViewById(rootView, id);
      if (tvEscannear == null) {
        break missingId;
      }

      id = R.id.tvImporte;
      TextView tvImporte = ViewBindings.findChildViewById(rootView, id);
      if (tvImporte == null) {
        break missingId;
      }

      id = R.id.tvNombre;
      TextView tvNombre = ViewBindings.findChildViewById(rootView, id);
      if (tvNombre == null) {
        break missingId;
      }

      id = R.id.tvNumeroItems;
      TextView tvNumeroItems = ViewBindings.findChildViewById(rootView, id);
      if (tvNumeroItems == null) {
        break missingId;
      }

      id = R.id.tvProductoEscaneado;
      TextView tvProductoEscaneado = ViewBindings.findChildViewById(rootView, id);
      if (tvProductoEscaneado == null) {
        break missingId;
      }

      id = R.id.videoViewBanner;
      VideoView videoViewBanner = ViewBindings.findChildViewById(rootView, id);
      if (videoViewBanner == null) {
        break missingId;
      }

      // Reached only when all required lookups succeeded; the same root is passed both as rootView
      // and as main.
      return new ActivityKioscoScannerProductosBinding((ConstraintLayout) rootView, animationBanner,
          animationScanner, bannerPublicitario, btnCliente, btnLimpiar, cardItems, cardPagar,
          cardProductoEscaneado, cardVolver, constraintPagar, guideline1, guideline11, guideline2,
          guideline4, guideline44, guideline5, guideline6, ivFlecha, ivLogo, ivVolver, labelItems,
          labelPagar, labelTotal, main, rvProductos, shimmerContainer, tvCUIT, tvCondicionIva,
          tvDomicilio, tvEscannear, tvImporte, tvNombre, tvNumeroItems, tvProductoEscaneado,
          videoViewBanner);
    }
    // Converts the numeric id to its package:type/entry resource name for the message; throwing
    // here instead of returning means no caller ever gets a binding with a required view missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
