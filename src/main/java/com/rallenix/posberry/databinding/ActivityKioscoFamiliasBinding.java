/*
 * Holds typed references to the views of the activity_kiosco_familias layout, so callers avoid
 * repeated id lookups. A caller gets an instance from one of the inflate methods, which inflate
 * the layout and hand its root to bind, or by calling bind directly on a hierarchy that is already
 * inflated. bind looks up every view once and passes them all to the private constructor, which
 * only stores them in final fields. Seven child views are required and make bind throw when
 * absent. The rest are stored as null when the hierarchy lacks them, so callers must null-check
 * those @Nullable fields before use.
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

public final class ActivityKioscoFamiliasBinding implements ViewBinding {
  /**
   * The top of the bound hierarchy, returned by getRoot. bind fills it by casting the view it was
   * given, so it is never null once construction succeeds.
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

  @Nullable
  public final MaterialButton btnIrAPagar;

  @Nullable
  public final MaterialButton btnIrAPagarCategorias;

  @Nullable
  public final MaterialCardView cardAsistencia;

  @NonNull
  public final MaterialCardView cardVolver;

  @Nullable
  public final ConstraintLayout constraintCarrito;

  @NonNull
  public final ConstraintLayout constraintEncabezad0;

  @Nullable
  public final View dividerFavoritosCategorias;

  @Nullable
  public final Guideline guideline1;

  @Nullable
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @Nullable
  public final Guideline guidelineBanner;

  @Nullable
  public final Guideline guidelineDivisionFavoritos;

  @Nullable
  public final ConstraintLayout headerCategorias;

  @Nullable
  public final ImageView ivCarrito;

  /**
   * This is not a child lookup: bind assigns the root view itself here, so main and getRoot()
   * return the same object.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView rvFamiliasConImagenes;

  @Nullable
  public final RecyclerView rvProductosFavoritos;

  @Nullable
  public final ConstraintLayout sectionCategorias;

  @Nullable
  public final ConstraintLayout sectionFavoritos;

  @Nullable
  public final TextView tvItemsCarrito;

  @Nullable
  public final TextView tvSubtituloCategorias;

  @Nullable
  public final TextView tvSubtituloFavoritos;

  @Nullable
  public final TextView tvTituloCategoria;

  @Nullable
  public final TextView tvTituloCategorias;

  @Nullable
  public final TextView tvTituloFavoritos;

  @Nullable
  public final VideoView videoViewBanner;

  @NonNull
  public final VideoView videoViewBannerTitulo;

  /**
   * The constructor only assigns fields. All lookups and checks happen in bind, its sole caller,
   * which is why it is private.
   */
  private ActivityKioscoFamiliasBinding(@NonNull ConstraintLayout rootView,
      @Nullable LottieAnimationView animationBanner,
      @NonNull LottieAnimationView animationBannerTitulo, @Nullable CardView bannerPublicitario,
      @NonNull CardView bannerTitulo, @Nullable MaterialButton btnIrAPagar,
      @Nullable MaterialButton btnIrAPagarCategorias, @Nullable MaterialCardView cardAsistencia,
      @NonNull MaterialCardView cardVolver, @Nullable ConstraintLayout constraintCarrito,
      @NonNull ConstraintLayout constraintEncabezad0, @Nullable View dividerFavoritosCategorias,
      @Nullable Guideline guideline1, @Nullable Guideline guideline2, @NonNull Guideline guideline3,
      @Nullable Guideline guidelineBanner, @Nullable Guideline guidelineDivisionFavoritos,
      @Nullable ConstraintLayout headerCategorias, @Nullable ImageView ivCarrito,
      @NonNull ConstraintLayout main, @NonNull RecyclerView rvFamiliasConImagenes,
      @Nullable RecyclerView rvProductosFavoritos, @Nullable ConstraintLayout sectionCategorias,
      @Nullable ConstraintLayout sectionFavoritos, @Nullable TextView tvItemsCarrito,
      @Nullable TextView tvSubtituloCategorias, @Nullable TextView tvSubtituloFavoritos,
      @Nullable TextView tvTituloCategoria, @Nullable TextView tvTituloCategorias,
      @Nullable TextView tvTituloFavoritos, @Nullable VideoView videoViewBanner,
      @NonNull VideoView videoViewBannerTitulo) {
    this.rootView = rootView;
    this.animationBanner = animationBanner;
    this.animationBannerTitulo = animationBannerTitulo;
    this.bannerPublicitario = bannerPublicitario;
    this.bannerTitulo = bannerTitulo;
    this.btnIrAPagar = btnIrAPagar;
    this.btnIrAPagarCategorias = btnIrAPagarCategorias;
    this.cardAsistencia = cardAsistencia;
    this.cardVolver = cardVolver;
    this.constraintCarrito = constraintCarrito;
    this.constraintEncabezad0 = constraintEncabezad0;
    this.dividerFavoritosCategorias = dividerFavoritosCategorias;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guidelineBanner = guidelineBanner;
    this.guidelineDivisionFavoritos = guidelineDivisionFavoritos;
    this.headerCategorias = headerCategorias;
    this.ivCarrito = ivCarrito;
    this.main = main;
    this.rvFamiliasConImagenes = rvFamiliasConImagenes;
    this.rvProductosFavoritos = rvProductosFavoritos;
    this.sectionCategorias = sectionCategorias;
    this.sectionFavoritos = sectionFavoritos;
    this.tvItemsCarrito = tvItemsCarrito;
    this.tvSubtituloCategorias = tvSubtituloCategorias;
    this.tvSubtituloFavoritos = tvSubtituloFavoritos;
    this.tvTituloCategoria = tvTituloCategoria;
    this.tvTituloCategorias = tvTituloCategorias;
    this.tvTituloFavoritos = tvTituloFavoritos;
    this.videoViewBanner = videoViewBanner;
    this.videoViewBannerTitulo = videoViewBannerTitulo;
  }

  /**
   * Returns the stored root that bind received, not a wrapper around it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the root is created detached, with no parent to
   * resolve its layout parameters against.
   */
  @NonNull
  public static ActivityKioscoFamiliasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true requires a non-null parent, because the root is added with
   * parent.addView after inflation.
   */
  @NonNull
  public static ActivityKioscoFamiliasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes are resolved against it. Passing
    // false keeps the inflater from attaching the root, leaving that to the explicit addView
    // below.
    View root = inflater.inflate(R.layout.activity_kiosco_familias, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKioscoFamiliasBinding bind(@NonNull View rootView) {
    // Optional views may be null; a missing required view reports its id.
    int id;
    // The labeled block lets any failed required lookup jump straight to the error path with
    // break. Only a full pass reaches the return inside it, so the code after the block runs
    // solely on failure.
    missingId: {
      // Optional lookups leave id untouched, so id always holds the id of the most recent required
      // check, which is the one that failed when the block is left early.
      LottieAnimationView animationBanner = ViewBindings.findChildViewById(rootView, R.id.animationBanner);

      // Required views are checked in field order, and the first missing one wins. If
      // animationBannerTitulo exists but bannerTitulo does not, id is R.id.bannerTitulo at the
      // break, and later views are never looked up.
      id = R.id.animationBannerTitulo;
      LottieAnimationView animationBannerTitulo = ViewBindings.findChildViewById(rootView, id);
      if (animationBannerTitulo == null) {
        break missingId;
      }

      CardView bannerPublicitario = ViewBindings.findChildViewById(rootView, R.id.bannerPublicitario);

      id = R.id.bannerTitulo;
      CardView bannerTitulo = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitulo == null) {
        break missingId;
      }

      MaterialButton btnIrAPagar = ViewBindings.findChildViewById(rootView, R.id.btnIrAPagar);

      MaterialButton btnIrAPagarCategorias = ViewBindings.findChildViewById(rootView, R.id.btnIrAPagarCategorias);

      MaterialCardView cardAsistencia = ViewBindings.findChildViewById(rootView, R.id.cardAsistencia);

      id = R.id.cardVolver;
      MaterialCardView cardVolver = ViewBindings.findChildViewById(rootView, id);
      if (cardVolver == null) {
        break missingId;
      }

      ConstraintLayout constraintCarrito = ViewBindings.findChildViewById(rootView, R.id.constraintCarrito);

      id = R.id.constraintEncabezad0;
      ConstraintLayout constraintEncabezad0 = ViewBindings.findChildViewById(rootView, id);
      if (constraintEncabezad0 == null) {
        break missingId;
      }

      View dividerFavoritosCategorias = ViewBindings.findChildViewById(rootView, R.id.dividerFavoritosCategorias);

      Guideline guideline1 = ViewBindings.findChildViewById(rootView, R.id.guideline1);

      Guideline guideline2 = ViewBindings.findChildViewById(rootView, R.id.guideline2);

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      Guideline guidelineBanner = ViewBindings.findChildViewById(rootView, R.id.guidelineBanner);

      Guideline guidelineDivisionFavoritos = ViewBindings.findChildViewById(rootView, R.id.guidelineDivisionFavoritos);

      ConstraintLayout headerCategorias = ViewBindings.findChildViewById(rootView, R.id.headerCategorias);

      ImageView ivCarrito = ViewBindings.findChildViewById(rootView, R.id.ivCarrito);

      // The root is cast rather than searched for, because findChildViewById looks only among
      // descendants of rootView. A root that is not a ConstraintLayout fails here with a
      // ClassCastException.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.rvFamiliasConImagenes;
      RecyclerView rvFamiliasConImagenes = ViewBindings.findChildViewById(rootView, id);
      if (rvFamiliasConImagenes == null) {
        break missingId;
      }

      RecyclerView rvProductosFavoritos = ViewBindings.findChildViewById(rootView, R.id.rvProductosFavoritos);

      ConstraintLayout sectionCategorias = ViewBindings.findChildViewById(rootView, R.id.sectionCategorias);

      ConstraintLayout sectionFavoritos = ViewBindings.findChildViewById(rootView, R.id.sectionFavoritos);

      TextView tvItemsCarrito = ViewBindings.findChildViewById(rootView, R.id.tvItemsCarrito);

      TextView tvSubtituloCategorias = ViewBindings.findChildViewById(rootView, R.id.tvSubtituloCategorias);

      TextView tvSubtituloFavoritos = ViewBindings.findChildViewById(rootView, R.id.tvSubtituloFavoritos);

      TextView tvTituloCategoria = ViewBindings.findChildViewById(rootView, R.id.tvTituloCategoria);

      TextView tvTituloCategorias = ViewBindings.findChildViewById(rootView, R.id.tvTituloCategorias);

      TextView tvTituloFavoritos = ViewBindings.findChildViewById(rootView, R.id.tvTituloFavoritos);

      VideoView videoViewBanner = ViewBindings.findChildViewById(rootView, R.id.videoViewBanner);

      id = R.id.videoViewBannerTitulo;
      VideoView videoViewBannerTitulo = ViewBindings.findChildViewById(rootView, id);
      if (videoViewBannerTitulo == null) {
        break missingId;
      }

      // Reached only after all seven required lookups succeed; the optional arguments may still be
      // null.
      return new ActivityKioscoFamiliasBinding((ConstraintLayout) rootView, animationBanner,
          animationBannerTitulo, bannerPublicitario, bannerTitulo, btnIrAPagar,
          btnIrAPagarCategorias, cardAsistencia, cardVolver, constraintCarrito, constraintEncabezad0,
          dividerFavoritosCategorias, guideline1, guideline2, guideline3, guidelineBanner,
          guidelineDivisionFavoritos, headerCategorias, ivCarrito, main, rvFamiliasConImagenes,
          rvProductosFavoritos, sectionCategorias, sectionFavoritos, tvItemsCarrito,
          tvSubtituloCategorias, tvSubtituloFavoritos, tvTituloCategoria, tvTituloCategorias,
          tvTituloFavoritos, videoViewBanner, videoViewBannerTitulo);
    }
    // getResourceName gives the full package:type/entry form, so a missing bannerTitulo yields a
    // message ending in id/bannerTitulo.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null: an absent required view always ends in this NullPointerException,
    // which carries that view's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
