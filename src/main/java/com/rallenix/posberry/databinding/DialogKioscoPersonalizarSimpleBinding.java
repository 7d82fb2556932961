/*
 * Gives typed, final access to the thirty child views of the dialog_kiosco_personalizar_simple
 * layout and to its ConstraintLayout root. Each inflate overload builds the tree without attaching
 * it, attaches it only when asked, and then calls bind. bind resolves each child ID in a fixed
 * order and throws on the first one absent, so any instance it returns has every field set.
 * Nothing here configures the views: adapters, text, images, video and listeners are left to the
 * caller.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public final class DialogKioscoPersonalizarSimpleBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; bind casts whatever root it receives to
   * ConstraintLayout, so the layout's top element must be one.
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
  public final MaterialButton btnAgregar;

  @NonNull
  public final MaterialButton btnCancelar;

  /**
   * Typed as a plain ImageView, unlike the MaterialButton fields, so only View-level API such as
   * setOnClickListener is available through it.
   */
  @NonNull
  public final ImageView btnCerrar;

  /**
   * The quantity buttons and tvCantidad are only looked up here; no listener or count is attached,
   * so pressing them does nothing until the caller wires them.
   */
  @NonNull
  public final MaterialButton btnMasCantidad;

  @NonNull
  public final MaterialButton btnMenosCantidad;

  @NonNull
  public final MaterialCardView cardProducto;

  @NonNull
  public final MaterialCardView cardVolver;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guidelineBanner;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ImageView ivProducto;

  @NonNull
  public final LinearLayout mainContent;

  /**
   * Both RecyclerView fields come back with no adapter or layout manager set by this code, and a
   * RecyclerView without a layout manager lays out no items, so the caller must supply both.
   */
  @NonNull
  public final RecyclerView rvAdicionales;

  @NonNull
  public final RecyclerView rvOpcionales;

  /**
   * findChildViewById matches by ID regardless of visibility, so both section containers must
   * exist in the XML even while a caller keeps them hidden.
   */
  @NonNull
  public final LinearLayout seccionAdicionales;

  @NonNull
  public final LinearLayout seccionOpcionales;

  /**
   * bind sets no text on any TextView field; each shows whatever the layout defines until the
   * caller writes a value.
   */
  @NonNull
  public final TextView tvCantidad;

  @NonNull
  public final TextView tvNombreProducto;

  @NonNull
  public final TextView tvPrecio;

  @NonNull
  public final TextView tvProgresoOpcionales;

  @NonNull
  public final TextView tvTituloAdicionales;

  @NonNull
  public final TextView tvTituloOpcionales;

  @NonNull
  public final TextView tvTotal;

  /**
   * Neither VideoView is given a source or started here; both stay idle until the caller sets a
   * video and calls start.
   */
  @NonNull
  public final VideoView videoViewBanner;

  @NonNull
  public final VideoView videoViewBannerTitulo;

  /**
   * Private, so bind is the only producer; the thirty-one parameters must stay in the same order
   * as the arguments in bind's return, because several neighbours share a type and a swap would
   * still compile.
   */
  private DialogKioscoPersonalizarSimpleBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationBanner,
      @NonNull LottieAnimationView animationBannerTitulo, @NonNull CardView bannerPublicitario,
      @NonNull CardView bannerTitulo, @NonNull MaterialButton btnAgregar,
      @NonNull MaterialButton btnCancelar, @NonNull ImageView btnCerrar,
      @NonNull MaterialButton btnMasCantidad, @NonNull MaterialButton btnMenosCantidad,
      @NonNull MaterialCardView cardProducto, @NonNull MaterialCardView cardVolver,
      @NonNull Guideline guideline1, @NonNull Guideline guideline3,
      @NonNull Guideline guidelineBanner, @NonNull ConstraintLayout headerLayout,
      @NonNull ImageView ivProducto, @NonNull LinearLayout mainContent,
      @NonNull RecyclerView rvAdicionales, @NonNull RecyclerView rvOpcionales,
      @NonNull LinearLayout seccionAdicionales, @NonNull LinearLayout seccionOpcionales,
      @NonNull TextView tvCantidad, @NonNull TextView tvNombreProducto, @NonNull TextView tvPrecio,
      @NonNull TextView tvProgresoOpcionales, @NonNull TextView tvTituloAdicionales,
      @NonNull TextView tvTituloOpcionales, @NonNull TextView tvTotal,
      @NonNull VideoView videoViewBanner, @NonNull VideoView videoViewBannerTitulo) {
    this.rootView = rootView;
    this.animationBanner = animationBanner;
    this.animationBannerTitulo = animationBannerTitulo;
    this.bannerPublicitario = bannerPublicitario;
    this.bannerTitulo = bannerTitulo;
    this.btnAgregar = btnAgregar;
    this.btnCancelar = btnCancelar;
    this.btnCerrar = btnCerrar;
    this.btnMasCantidad = btnMasCantidad;
    this.btnMenosCantidad = btnMenosCantidad;
    this.cardProducto = cardProducto;
    this.cardVolver = cardVolver;
    this.guideline1 = guideline1;
    this.guideline3 = guideline3;
    this.guidelineBanner = guidelineBanner;
    this.headerLayout = headerLayout;
    this.ivProducto = ivProducto;
    this.mainContent = mainContent;
    this.rvAdicionales = rvAdicionales;
    this.rvOpcionales = rvOpcionales;
    this.seccionAdicionales = seccionAdicionales;
    this.seccionOpcionales = seccionOpcionales;
    this.tvCantidad = tvCantidad;
    this.tvNombreProducto = tvNombreProducto;
    this.tvPrecio = tvPrecio;
    this.tvProgresoOpcionales = tvProgresoOpcionales;
    this.tvTituloAdicionales = tvTituloAdicionales;
    this.tvTituloOpcionales = tvTituloOpcionales;
    this.tvTotal = tvTotal;
    this.videoViewBanner = videoViewBanner;
    this.videoViewBannerTitulo = videoViewBannerTitulo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns exactly the view handed to bind, which after either inflate overload is the layout's
    // own root rather than any parent.
    return rootView;
  }

  @NonNull
  public static DialogKioscoPersonalizarSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root gets no LayoutParams from
    // a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKioscoPersonalizarSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false even when attaching is requested: inflating with true
    // would return parent, and bind would then search the wrong root; parent still serves for
    // building the root's LayoutParams.
    View root = inflater.inflate(R.layout.dialog_kiosco_personalizar_simple, parent, false);
    // If attachToParent is true while parent is null, addView below throws NullPointerException
    // before any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before bind runs, so a missing child leaves the tree added to parent
    // while the exception propagates.
    return bind(root);
  }

  @NonNull
  public static DialogKioscoPersonalizarSimpleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed check leave with one break; id is written before every
    // search, so at exit it names the view that was not found, and the code after the block turns
    // that into the error.
    missingId: {
      id = R.id.animationBanner;
      // Each lookup searches the descendants of rootView and gives null when the ID is absent; a
      // view that exists under the ID but is of another class throws ClassCastException when
      // assigned, without reaching the null check.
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

      id = R.id.btnAgregar;
      MaterialButton btnAgregar = ViewBindings.findChildViewById(rootView, id);
      if (btnAgregar == null) {
        break missingId;
      }

      id = R.id.btnCancelar;
      MaterialButton btnCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelar == null) {
        break missingId;
      }

      id = R.id.btnCerrar;
      ImageView btnCerrar = ViewBindings.findChildViewById(rootView, id);
      if (btnCerrar == null) {
        break missingId;
      }

      id = R.id.btnMasCantidad;
      MaterialButton btnMasCantidad = ViewBindings.findChildViewById(rootView, id);
      if (btnMasCantidad == null) {
        break missingId;
      }

      id = R.id.btnMenosCantidad;
      MaterialButton btnMenosCantidad = ViewBindings.findChildViewById(rootView, id);
      if (btnMenosCantidad == null) {
        break missingId;
      }

      id = R.id.cardProducto;
      MaterialCardView cardProducto = ViewBindings.findChildViewById(rootView, id);
      if (cardProducto == null) {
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

      id = R.id.ivProducto;
      ImageView ivProducto = ViewBindings.findChildViewById(rootView, id);
      if (ivProducto == null) {
        break missingId;
      }

      id = R.id.mainContent;
      LinearLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.rvAdicionales;
      RecyclerView rvAdicionales = ViewBindings.findChildViewById(rootView, id);
      if (rvAdicionales == null) {
        break missingId;
      }

      id = R.id.rvOpcionales;
      RecyclerView rvOpcionales = ViewBindings.findChildViewById(rootView, id);
      if (rvOpcionales == null) {
        break missingId;
      }

      id = R.id.seccionAdicionales;
      LinearLayout seccionAdicionales = ViewBindings.findChildViewById(rootView, id);
      if (seccionAdicionales == null) {
        break missingId;
      }

      id = R.id.seccionOpcionales;
      LinearLayout seccionOpcionales = ViewBindings.findChildViewById(rootView, id);
      if (seccionOpcionales == null) {
        break missingId;
      }

      id = R.id.tvCantidad;
      TextView tvCantidad = ViewBindings.findChildViewById(rootView, id);
      if (tvCantidad == null) {
        break missingId;
      }

      id = R.id.tvNombreProducto;
      TextView tvNombreProducto = ViewBindings.findChildViewById(rootView, id);
      if (tvNombreProducto == null) {
        break missingId;
      }

      id = R.id.tvPrecio;
      TextView tvPrecio = ViewBindings.findChildViewById(rootView, id);
      if (tvPrecio == null) {
        break missingId;
      }

      id = R.id.tvProgresoOpcionales;
      TextView tvProgresoOpcionales = ViewBindings.findChildViewById(rootView, id);
      if (tvProgresoOpcionales == null) {
        break missingId;
      }

      id = R.id.tvTituloAdicionales;
      TextView tvTituloAdicionales = ViewBindings.findChildViewById(rootView, id);
      if (tvTituloAdicionales == null) {
        break missingId;
      }

      id = R.id.tvTituloOpcionales;
      TextView tvTituloOpcionales = ViewBindings.findChildViewById(rootView, id);
      if (tvTituloOpcionales == null) {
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

      // Reached only when all thirty lookups returned non-null; the ConstraintLayout cast comes
      // last, so a wrong root type is reported only after the children were found.
      return new DialogKioscoPersonalizarSimpleBinding((ConstraintLayout) rootView, animationBanner,
          animationBannerTitulo, bannerPublicitario, bannerTitulo, btnAgregar, btnCancelar,
          btnCerrar, btnMasCantidad, btnMenosCantidad, cardProducto, cardVolver, guideline1,
          guideline3, guidelineBanner, headerLayout, ivProducto, mainContent, rvAdicionales,
          rvOpcionales, seccionAdicionales, seccionOpcionales, tvCantidad, tvNombreProducto,
          tvPrecio, tvProgresoOpcionales, tvTituloAdicionales, tvTituloOpcionales, tvTotal,
          videoViewBanner, videoViewBannerTitulo);
    }
    // Example: with every view present except rvOpcionales, the block exits at that check, id
    // holds R.id.rvOpcionales, and getResourceName gives a string like
    // "com.rallenix.posberry:id/rvOpcionales".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID is reported even when several are absent, and it surfaces as
    // NullPointerException from inflate or bind, so callers catching narrower exception types will
    // not see it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
