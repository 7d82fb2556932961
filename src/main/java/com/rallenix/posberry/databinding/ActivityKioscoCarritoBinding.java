/*
 * Binds the views of a cart screen layout to typed fields, so callers don't look each view up by
 * id themselves. Callers either inflate the layout through one of the inflate methods or pass an
 * already inflated root to bind. Both paths end in bind, which looks up each child by id, insists
 * on the required ones, accepts null for the optional ones, and builds the holder with final
 * fields. If any required child is missing, bind throws instead of returning, so a caller never
 * receives a half-filled instance.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Holds only final references captured at bind time and never searches the view tree again, so
 * views added or replaced in the hierarchy later are not reflected in these fields.
 */
public final class ActivityKioscoCarritoBinding implements ViewBinding {
  /**
   * The view passed to bind and handed back by getRoot. It is the same reference as main.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @Nullable
  public final LottieAnimationView animationBanner;

  @NonNull
  public final LottieAnimationView animationQR;

  @NonNull
  public final LottieAnimationView animationTarjeta;

  @Nullable
  public final CardView bannerPublicitario;

  @Nullable
  public final MaterialButton btnCancelarTodo;

  @NonNull
  public final MaterialButton btnCobrar;

  @NonNull
  public final MaterialCardView btnMP;

  @NonNull
  public final MaterialCardView btnTarjeta;

  @Nullable
  public final MaterialCardView cardRVCarrito;

  @NonNull
  public final MaterialCardView cardVolver;

  @Nullable
  public final ConstraintLayout constraintCobrar;

  @Nullable
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @Nullable
  public final Guideline guideline22;

  @NonNull
  public final Guideline guideline4;

  @Nullable
  public final Guideline guideline5;

  @Nullable
  public final Guideline guidelineBanner;

  @Nullable
  public final ConstraintLayout headerLayout;

  @Nullable
  public final ImageView ivEliminarTodo;

  @NonNull
  public final TextView labelItems;

  @NonNull
  public final TextView labelTotal;

  /**
   * Not found by id lookup. bind casts the root itself into this field, so main and getRoot always
   * return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView rvCarrito;

  @NonNull
  public final TextView tvItems;

  @NonNull
  public final TextView tvMPQR;

  @NonNull
  public final TextView tvTarjeta;

  @Nullable
  public final TextView tvTitleCarrito;

  @NonNull
  public final TextView tvTotal;

  @Nullable
  public final VideoView videoViewBanner;

  private ActivityKioscoCarritoBinding(@NonNull ConstraintLayout rootView,
      @Nullable LottieAnimationView animationBanner, @NonNull LottieAnimationView animationQR,
      @NonNull LottieAnimationView animationTarjeta, @Nullable CardView bannerPublicitario,
      @Nullable MaterialButton btnCancelarTodo, @NonNull MaterialButton btnCobrar,
      @NonNull MaterialCardView btnMP, @NonNull MaterialCardView btnTarjeta,
      @Nullable MaterialCardView cardRVCarrito, @NonNull MaterialCardView cardVolver,
      @Nullable ConstraintLayout constraintCobrar, @Nullable Guideline guideline1,
      @NonNull Guideline guideline2, @Nullable Guideline guideline22, @NonNull Guideline guideline4,
      @Nullable Guideline guideline5, @Nullable Guideline guidelineBanner,
      @Nullable ConstraintLayout headerLayout, @Nullable ImageView ivEliminarTodo,
      @NonNull TextView labelItems, @NonNull TextView labelTotal, @NonNull ConstraintLayout main,
      @NonNull RecyclerView rvCarrito, @NonNull TextView tvItems, @NonNull TextView tvMPQR,
      @NonNull TextView tvTarjeta, @Nullable TextView tvTitleCarrito, @NonNull TextView tvTotal,
      @Nullable VideoView videoViewBanner) {
    this.rootView = rootView;
    this.animationBanner = animationBanner;
    this.animationQR = animationQR;
    this.animationTarjeta = animationTarjeta;
    this.bannerPublicitario = bannerPublicitario;
    this.btnCancelarTodo = btnCancelarTodo;
    this.btnCobrar = btnCobrar;
    this.btnMP = btnMP;
    this.btnTarjeta = btnTarjeta;
    this.cardRVCarrito = cardRVCarrito;
    this.cardVolver = cardVolver;
    this.constraintCobrar = constraintCobrar;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline22 = guideline22;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.guidelineBanner = guidelineBanner;
    this.headerLayout = headerLayout;
    this.ivEliminarTodo = ivEliminarTodo;
    this.labelItems = labelItems;
    this.labelTotal = labelTotal;
    this.main = main;
    this.rvCarrito = rvCarrito;
    this.tvItems = tvItems;
    this.tvMPQR = tvMPQR;
    this.tvTarjeta = tvTarjeta;
    this.tvTitleCarrito = tvTitleCarrito;
    this.tvTotal = tvTotal;
    this.videoViewBanner = videoViewBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKioscoCarritoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root gets no layout params from a parent and is
    // left for the caller to place in the hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKioscoCarritoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to LayoutInflater and attaches manually. With true, LayoutInflater would
    // return the parent rather than this layout's root, and bind would then search the wrong view.
    // Passing the parent still lets the root get layout params suited to it.
    View root = inflater.inflate(R.layout.activity_kiosco_carrito, parent, false);
    if (attachToParent) {
      // The parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be a ConstraintLayout. Otherwise the casts before the return throw
   * ClassCastException, even after every lookup has succeeded.
   */
  @NonNull
  public static ActivityKioscoCarritoBinding bind(@NonNull View rootView) {
    // Views present only in some layout variants may be null; a missing required view
    // leaves its id in "id" for the error message.
    int id;
    // Labeled block used as a single exit for failures. Each required lookup that finds nothing
    // breaks out with id still holding its resource id, which skips the return and falls through
    // to the throw. Example: if the layout lacks btnCobrar, id equals R.id.btnCobrar at the break,
    // and the exception message names that resource.
    missingId: {
      // Optional lookups pass their id directly and leave the id variable untouched, so a failure
      // message only ever names a required view.
      LottieAnimationView animationBanner = ViewBindings.findChildViewById(rootView, R.id.animationBanner);

      // id is assigned before each required lookup, so it always matches the view being checked
      // when a break occurs.
      id = R.id.animationQR;
      LottieAnimationView animationQR = ViewBindings.findChildViewById(rootView, id);
      if (animationQR == null) {
        break missingId;
      }

      id = R.id.animationTarjeta;
      LottieAnimationView animationTarjeta = ViewBindings.findChildViewById(rootView, id);
      if (animationTarjeta == null) {
        break missingId;
      }

      CardView bannerPublicitario = ViewBindings.findChildViewById(rootView, R.id.bannerPublicitario);

      MaterialButton btnCancelarTodo = ViewBindings.findChildViewById(rootView, R.id.btnCancelarTodo);

      id = R.id.btnCobrar;
      MaterialButton btnCobrar = ViewBindings.findChildViewById(rootView, id);
      if (btnCobrar == null) {
        break missingId;
      }

      id = R.id.btnMP;
      MaterialCardView btnMP = ViewBindings.findChildViewById(rootView, id);
      if (btnMP == null) {
        break missingId;
      }

      id = R.id.btnTarjeta;
      MaterialCardView btnTarjeta = ViewBindings.findChildViewById(rootView, id);
      if (btnTarjeta == null) {
        break missingId;
      }

      MaterialCardView cardRVCarrito = ViewBindings.findChildViewById(rootView, R.id.cardRVCarrito);

      id = R.id.cardVolver;
      MaterialCardView cardVolver = ViewBindings.findChildViewById(rootView, id);
      if (cardVolver == null) {
        break missingId;
      }

      ConstraintLayout constraintCobrar = ViewBindings.findChildViewById(rootView, R.id.constraintCobrar);

      Guideline guideline1 = ViewBindings.findChildViewById(rootView, R.id.guideline1);

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      Guideline guideline22 = ViewBindings.findChildViewById(rootView, R.id.guideline22);

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      Guideline guideline5 = ViewBindings.findChildViewById(rootView, R.id.guideline5);

      Guideline guidelineBanner = ViewBindings.findChildViewById(rootView, R.id.guidelineBanner);

      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, R.id.headerLayout);

      ImageView ivEliminarTodo = ViewBindings.findChildViewById(rootView, R.id.ivEliminarTodo);

      id = R.id.labelItems;
      TextView labelItems = ViewBindings.findChildViewById(rootView, id);
      if (labelItems == null) {
        break missingId;
      }

      id = R.id.labelTotal;
      TextView labelTotal = ViewBindings.findChildViewById(rootView, id);
      if (labelTotal == null) {
        break missingId;
      }

      // Taken from the root itself rather than searched among children, so this field has no
      // missing case.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.rvCarrito;
      RecyclerView rvCarrito = ViewBindings.findChildViewById(rootView, id);
      if (rvCarrito == null) {
        break missingId;
      }

      id = R.id.tvItems;
      TextView tvItems = ViewBindings.findChildViewById(rootView, id);
      if (tvItems == null) {
        break missingId;
      }

      id = R.id.tvMPQR;
      TextView tvMPQR = ViewBindings.findChildViewById(rootView, id);
      if (tvMPQR == null) {
        break missingId;
      }

      id = R.id.tvTarjeta;
      TextView tvTarjeta = ViewBindings.findChildViewById(rootView, id);
      if (tvTarjeta == null) {
        break missingId;
      }

      TextView tvTitleCarrito = ViewBindings.findChildViewById(rootView, R.id.tvTitleCarrito);

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      VideoView videoViewBanner = ViewBindings.findChildViewById(rootView, R.id.videoViewBanner);

      // Reached only when every required lookup found its view. The optional arguments may still
      // be null here.
      return new ActivityKioscoCarritoBinding((ConstraintLayout) rootView, animationBanner,
          animationQR, animationTarjeta, bannerPublicitario, btnCancelarTodo, btnCobrar, btnMP,
          btnTarjeta, cardRVCarrito, cardVolver, constraintCobrar, guideline1, guideline2,
          guideline22, guideline4, guideline5, guidelineBanner, headerLayout, ivEliminarTodo,
          labelItems, labelTotal, main, rvCarrito, tvItems, tvMPQR, tvTarjeta, tvTitleCarrito,
          tvTotal, videoViewBanner);
    }
    // Turns the numeric id into its full resource name for a readable message. Every value
    // assigned to id comes from R, so the lookup has a name to return.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of bind and inflate need no throws clause; it propagates
    // to whoever requested the binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
