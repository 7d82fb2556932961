/*
 * Holds typed references to the views of the activity_kiosco_productos layout, so callers reach
 * them as fields instead of repeated id lookups. Either inflate method builds the view tree and
 * passes it to bind. bind can also be given a tree that is already inflated. It finds each child
 * by id, checks the required ones and hands everything to the private constructor. Fields marked
 * @Nullable may be null, because bind accepts a missing view for them, while a missing @NonNull
 * view stops binding with an exception. The root must be a ConstraintLayout, and it is exposed
 * both through getRoot and through the main field.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.android.material.imageview.ShapeableImageView;

public final class ActivityKioscoProductosBinding implements ViewBinding {
  /**
   * The same object as main; getRoot returns it for the caller to install as content or add to a
   * container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @Nullable
  public final LottieAnimationView animationBanner;

  @NonNull
  public final LottieAnimationView animationBannerTitulo;

  @Nullable
  public final CardView bannerPublicitario;

  @NonNull
  public final CardView bannerTitulo;

  @NonNull
  public final MaterialButton btnCancelarTodo;

  @NonNull
  public final MaterialButton btnIrCarrito;

  @Nullable
  public final MaterialCardView cardAsistencia;

  @NonNull
  public final MaterialCardView cardVolver;

  @Nullable
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @Nullable
  public final Guideline guidelineBanner;

  @Nullable
  public final ConstraintLayout headerLayout;

  @Nullable
  public final ShapeableImageView ivCarrito;

  @NonNull
  public final TextView labelCategoria;

  @NonNull
  public final TextView labelItems;

  @NonNull
  public final TextView labelTotal;

  /**
   * Never looked up by id: bind casts the root itself, so this field and getRoot() refer to one
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView rvFamilias;

  @NonNull
  public final RecyclerView rvKioscoProductos;

  @NonNull
  public final TextView tvItems;

  @Nullable
  public final TextView tvItemsHeader;

  @NonNull
  public final TextView tvTotal;

  @Nullable
  public final VideoView videoViewBanner;

  @NonNull
  public final VideoView videoViewBannerTitulo;

  private ActivityKioscoProductosBinding(@NonNull ConstraintLayout rootView,
      @Nullable LottieAnimationView animationBanner,
      @NonNull LottieAnimationView animationBannerTitulo, @Nullable CardView bannerPublicitario,
      @NonNull CardView bannerTitulo, @NonNull MaterialButton btnCancelarTodo,
      @NonNull MaterialButton btnIrCarrito, @Nullable MaterialCardView cardAsistencia,
      @NonNull MaterialCardView cardVolver, @Nullable Guideline guideline1,
      @NonNull Guideline guideline2, @NonNull Guideline guideline3, @NonNull Guideline guideline4,
      @Nullable Guideline guidelineBanner, @Nullable ConstraintLayout headerLayout,
      @Nullable ShapeableImageView ivCarrito, @NonNull TextView labelCategoria,
      @NonNull TextView labelItems, @NonNull TextView labelTotal, @NonNull ConstraintLayout main,
      @NonNull RecyclerView rvFamilias, @NonNull RecyclerView rvKioscoProductos,
      @NonNull TextView tvItems, @Nullable TextView tvItemsHeader, @NonNull TextView tvTotal,
      @Nullable VideoView videoViewBanner, @NonNull VideoView videoViewBannerTitulo) {
    this.rootView = rootView;
    this.animationBanner = animationBanner;
    this.animationBannerTitulo = animationBannerTitulo;
    this.bannerPublicitario = bannerPublicitario;
    this.bannerTitulo = bannerTitulo;
    this.btnCancelarTodo = btnCancelarTodo;
    this.btnIrCarrito = btnIrCarrito;
    this.cardAsistencia = cardAsistencia;
    this.cardVolver = cardVolver;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.guidelineBanner = guidelineBanner;
    this.headerLayout = headerLayout;
    this.ivCarrito = ivCarrito;
    this.labelCategoria = labelCategoria;
    this.labelItems = labelItems;
    this.labelTotal = labelTotal;
    this.main = main;
    this.rvFamilias = rvFamilias;
    this.rvKioscoProductos = rvKioscoProductos;
    this.tvItems = tvItems;
    this.tvItemsHeader = tvItemsHeader;
    this.tvTotal = tvTotal;
    this.videoViewBanner = videoViewBanner;
    this.videoViewBannerTitulo = videoViewBannerTitulo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach, so the inflater has no container from which to build
   * LayoutParams for the root view.
   */
  @NonNull
  public static ActivityKioscoProductosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKioscoProductosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, even when the caller asked to attach, so parent
    // is used only to build LayoutParams, and attaching is left to the explicit addView below.
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_kiosco_productos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing required view throws only after the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Looks views up in field order and returns a fully populated binding, or throws; it never
   * returns null or a partly filled object.
   */
  @NonNull
  public static ActivityKioscoProductosBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view; optional views may be null.
    int id;
    missingId: {
      // Example: if both bannerTitulo and tvTotal are missing, bannerTitulo is checked first, so
      // the break leaves id set to it and the message names bannerTitulo. Optional lookups also
      // overwrite id but never break, so they are never reported.
      id = R.id.animationBanner;
      // No null check: animationBanner is optional and may be stored as null.
      LottieAnimationView animationBanner = ViewBindings.findChildViewById(rootView, id);

      id = R.id.animationBannerTitulo;
      LottieAnimationView animationBannerTitulo = ViewBindings.findChildViewById(rootView, id);
      if (animationBannerTitulo == null) {
        break missingId;
      }

      id = R.id.bannerPublicitario;
      CardView bannerPublicitario = ViewBindings.findChildViewById(rootView, id);

      id = R.id.bannerTitulo;
      CardView bannerTitulo = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitulo == null) {
        break missingId;
      }

      id = R.id.btnCancelarTodo;
      MaterialButton btnCancelarTodo = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelarTodo == null) {
        break missingId;
      }

      id = R.id.btnIrCarrito;
      MaterialButton btnIrCarrito = ViewBindings.findChildViewById(rootView, id);
      if (btnIrCarrito == null) {
        break missingId;
      }

      id = R.id.cardAsistencia;
      MaterialCardView cardAsistencia = ViewBindings.findChildViewById(rootView, id);

      id = R.id.cardVolver;
      MaterialCardView cardVolver = ViewBindings.findChildViewById(rootView, id);
      if (cardVolver == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.guidelineBanner;
      Guideline guidelineBanner = ViewBindings.findChildViewById(rootView, id);

      id = R.id.headerLayout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.ivCarrito;
      ShapeableImageView ivCarrito = ViewBindings.findChildViewById(rootView, id);

      id = R.id.labelCategoria;
      TextView labelCategoria = ViewBindings.findChildViewById(rootView, id);
      if (labelCategoria == null) {
        break missingId;
      }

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

      // A cast rather than a lookup: a root that is not a ConstraintLayout fails here with
      // ClassCastException, even though the lookups before it have passed.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.rvFamilias;
      RecyclerView rvFamilias = ViewBindings.findChildViewById(rootView, id);
      if (rvFamilias == null) {
        break missingId;
      }

      id = R.id.rvKioscoProductos;
      RecyclerView rvKioscoProductos = ViewBindings.findChildViewById(rootView, id);
      if (rvKioscoProductos == null) {
        break missingId;
      }

      id = R.id.tvItems;
      TextView tvItems = ViewBindings.findChildViewById(rootView, id);
      if (tvItems == null) {
        break missingId;
      }

      id = R.id.tvItemsHeader;
      TextView tvItemsHeader = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.videoViewBanner;
      VideoView videoViewBanner = ViewBindings.findChildViewById(rootView, id);

      id = R.id.videoViewBannerTitulo;
      VideoView videoViewBannerTitulo = ViewBindings.findChildViewById(rootView, id);
      if (videoViewBannerTitulo == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded; the optional arguments may still be
      // null.
      return new ActivityKioscoProductosBinding((ConstraintLayout) rootView, animationBanner,
          animationBannerTitulo, bannerPublicitario, bannerTitulo, btnCancelarTodo, btnIrCarrito,
          cardAsistencia, cardVolver, guideline1, guideline2, guideline3, guideline4,
          guidelineBanner, headerLayout, ivCarrito, labelCategoria, labelItems, labelTotal, main,
          rvFamilias, rvKioscoProductos, tvItems, tvItemsHeader, tvTotal, videoViewBanner,
          videoViewBannerTitulo);
    }
    // Turns the numeric id into its resource name in package:type/entry form, so the message says
    // which view is missing instead of giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
