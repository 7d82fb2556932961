/*
 * Gives typed access to every view in the kiosk welcome layout, so callers don't have to look each
 * one up themselves. Data flows from either inflate overload into bind, which finds each child of
 * the inflated tree by its resource ID and passes them all to the private constructor. An instance
 * holds the root FrameLayout plus one final field per child, and none of them change after
 * construction. An instance can only come from inflate or bind, and bind refuses to build one
 * unless every view is present.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.rallenix.posberry.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Implements ViewBinding so generic code can reach the layout root through getRoot; every public
 * field is non-null once an instance exists, because bind throws instead of constructing with a
 * missing view.
 */
public final class ActivityKioscoBienvenidaBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; bind passes the same object here and into main.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView animationBanner;

  @NonNull
  public final LottieAnimationView animationComerAqui;

  @NonNull
  public final LottieAnimationView animationParaLlevar;

  @NonNull
  public final LottieAnimationView animationViewBottom;

  @NonNull
  public final CardView bannerPublicitario;

  @NonNull
  public final FrameLayout btnLlamarAsistente;

  @NonNull
  public final LinearLayout btnSelectorIdioma;

  @NonNull
  public final MaterialCardView cardAsistente;

  @NonNull
  public final MaterialCardView cardSalir;

  /**
   * The field name matches the resource ID R.id.constarintComenzar letter for letter, and bind
   * looks the view up by that ID, so renaming one without the other breaks the lookup or the
   * build.
   */
  @NonNull
  public final ConstraintLayout constarintComenzar;

  @NonNull
  public final ConstraintLayout constraintComerAqui;

  @NonNull
  public final ConstraintLayout constraintParaLlevar;

  @NonNull
  public final LinearLayout headerCashless;

  @NonNull
  public final ImageView imageViewKVSKiosco;

  @NonNull
  public final ImageView imageViewSpoolerKiosco;

  @NonNull
  public final ImageView ivAsistente;

  @NonNull
  public final ImageView ivGuinda;

  @NonNull
  public final ImageView ivLogoPosberry;

  @NonNull
  public final ImageView ivSalir;

  @NonNull
  public final TextView labelBienvenido;

  @NonNull
  public final ConstraintLayout layoutImageFallback;

  @NonNull
  public final LinearLayout layoutIndicadores;

  @NonNull
  public final LinearLayout layoutSeleccionTipoConsumo;

  /**
   * Not looked up by ID like the other fields: bind casts the root itself, so this is the same
   * object getRoot returns.
   */
  @NonNull
  public final FrameLayout main;

  /**
   * A media3 PlayerView, while videoViewBanner below is a platform VideoView; the two are separate
   * views with separate IDs.
   */
  @NonNull
  public final PlayerView playerViewBackground;

  /**
   * Typed as plain View, so whatever view class the layout declares under this ID satisfies the
   * lookup.
   */
  @NonNull
  public final View separadorAsistente;

  @NonNull
  public final TextView tvCashlessTitle;

  @NonNull
  public final TextView tvComenzar;

  @NonNull
  public final TextView tvComerAqui;

  @NonNull
  public final TextView tvIdiomaCodigo;

  @NonNull
  public final TextView tvIdiomaFlag;

  @NonNull
  public final TextView tvParaLlevar;

  @NonNull
  public final TextView tvVideoError;

  @NonNull
  public final VideoView videoViewBanner;

  /**
   * Private so that only bind can construct, after it has checked each argument for null; the
   * parameter order must match the argument list of the call in bind exactly, since many
   * parameters share a type and a swap would still compile.
   */
  private ActivityKioscoBienvenidaBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView animationBanner, @NonNull LottieAnimationView animationComerAqui,
      @NonNull LottieAnimationView animationParaLlevar,
      @NonNull LottieAnimationView animationViewBottom, @NonNull CardView bannerPublicitario,
      @NonNull FrameLayout btnLlamarAsistente, @NonNull LinearLayout btnSelectorIdioma,
      @NonNull MaterialCardView cardAsistente, @NonNull MaterialCardView cardSalir,
      @NonNull ConstraintLayout constarintComenzar, @NonNull ConstraintLayout constraintComerAqui,
      @NonNull ConstraintLayout constraintParaLlevar, @NonNull LinearLayout headerCashless,
      @NonNull ImageView imageViewKVSKiosco, @NonNull ImageView imageViewSpoolerKiosco,
      @NonNull ImageView ivAsistente, @NonNull ImageView ivGuinda, @NonNull ImageView ivLogoPosberry,
      @NonNull ImageView ivSalir, @NonNull TextView labelBienvenido,
      @NonNull ConstraintLayout layoutImageFallback, @NonNull LinearLayout layoutIndicadores,
      @NonNull LinearLayout layoutSeleccionTipoConsumo, @NonNull FrameLayout main,
      @NonNull PlayerView playerViewBackground, @NonNull View separadorAsistente,
      @NonNull TextView tvCashlessTitle, @NonNull TextView tvComenzar,
      @NonNull TextView tvComerAqui, @NonNull TextView tvIdiomaCodigo,
      @NonNull TextView tvIdiomaFlag, @NonNull TextView tvParaLlevar, @NonNull TextView tvVideoError,
      @NonNull VideoView videoViewBanner) {
    this.rootView = rootView;
    this.animationBanner = animationBanner;
    this.animationComerAqui = animationComerAqui;
    this.animationParaLlevar = animationParaLlevar;
    this.animationViewBottom = animationViewBottom;
    this.bannerPublicitario = bannerPublicitario;
    this.btnLlamarAsistente = btnLlamarAsistente;
    this.btnSelectorIdioma = btnSelectorIdioma;
    this.cardAsistente = cardAsistente;
    this.cardSalir = cardSalir;
    this.constarintComenzar = constarintComenzar;
    this.constraintComerAqui = constraintComerAqui;
    this.constraintParaLlevar = constraintParaLlevar;
    this.headerCashless = headerCashless;
    this.imageViewKVSKiosco = imageViewKVSKiosco;
    this.imageViewSpoolerKiosco = imageViewSpoolerKiosco;
    this.ivAsistente = ivAsistente;
    this.ivGuinda = ivGuinda;
    this.ivLogoPosberry = ivLogoPosberry;
    this.ivSalir = ivSalir;
    this.labelBienvenido = labelBienvenido;
    this.layoutImageFallback = layoutImageFallback;
    this.layoutIndicadores = layoutIndicadores;
    this.layoutSeleccionTipoConsumo = layoutSeleccionTipoConsumo;
    this.main = main;
    this.playerViewBackground = playerViewBackground;
    this.separadorAsistente = separadorAsistente;
    this.tvCashlessTitle = tvCashlessTitle;
    this.tvComenzar = tvComenzar;
    this.tvComerAqui = tvComerAqui;
    this.tvIdiomaCodigo = tvIdiomaCodigo;
    this.tvIdiomaFlag = tvIdiomaFlag;
    this.tvParaLlevar = tvParaLlevar;
    this.tvVideoError = tvVideoError;
    this.videoViewBanner = videoViewBanner;
  }

  /**
   * Returns the FrameLayout bind received, narrowing the View return type declared by ViewBinding.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout's root view gets no parent-based layout params at
   * inflation time.
   */
  @NonNull
  public static ActivityKioscoBienvenidaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityKioscoBienvenidaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching. The parent is still passed so
    // the inflater can build layout params for the root. The inflater then returns the layout root
    // rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_kiosco_bienvenida, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after addView, so if a required view is missing the exception is thrown with
    // the root already attached to the parent.
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout whose descendants include every required ID; a root of another
   * type fails with ClassCastException at the main assignment, but only after every earlier lookup
   * has succeeded.
   */
  @NonNull
  public static ActivityKioscoBienvenidaBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block turns each failed lookup into a jump straight past the return, leaving id
    // set to the last ID tried. For example, if animationBanner is found but animationComerAqui is
    // not, id holds R.id.animationComerAqui, none of the later lookups run, and the exception
    // names that view.
    missingId: {
      // The lookup order decides which ID is reported when several views are missing at once: only
      // the first in this sequence is named.
      id = R.id.animationBanner;
      // ViewBindings.findChildViewById searches beneath rootView and returns null rather than
      // throwing when no match is found, which is why each result is tested before moving on.
      LottieAnimationView animationBanner = ViewBindings.findChildViewById(rootView, id);
      if (animationBanner == null) {
        break missingId;
      }

      id = R.id.animationComerAqui;
      LottieAnimationView animationComerAqui = ViewBindings.findChildViewById(rootView, id);
      if (animationComerAqui == null) {
        break missingId;
      }

      id = R.id.animationParaLlevar;
      LottieAnimationView animationParaLlevar = ViewBindings.findChildViewById(rootView, id);
      if (animationParaLlevar == null) {
        break missingId;
      }

      id = R.id.animationViewBottom;
      LottieAnimationView animationViewBottom = ViewBindings.findChildViewById(rootView, id);
      if (animationViewBottom == null) {
        break missingId;
      }

      id = R.id.bannerPublicitario;
      CardView bannerPublicitario = ViewBindings.findChildViewById(rootView, id);
      if (bannerPublicitario == null) {
        break missingId;
      }

      id = R.id.btnLlamarAsistente;
      FrameLayout btnLlamarAsistente = ViewBindings.findChildViewById(rootView, id);
      if (btnLlamarAsistente == null) {
        break missingId;
      }

      id = R.id.btnSelectorIdioma;
      LinearLayout btnSelectorIdioma = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectorIdioma == null) {
        break missingId;
      }

      id = R.id.cardAsistente;
      MaterialCardView cardAsistente = ViewBindings.findChildViewById(rootView, id);
      if (cardAsistente == null) {
        break missingId;
      }

      id = R.id.cardSalir;
      MaterialCardView cardSalir = ViewBindings.findChildViewById(rootView, id);
      if (cardSalir == null) {
        break missingId;
      }

      id = R.id.constarintComenzar;
      ConstraintLayout constarintComenzar = ViewBindings.findChildViewById(rootView, id);
      if (constarintComenzar == null) {
        break missingId;
      }

      id = R.id.constraintComerAqui;
      ConstraintLayout constraintComerAqui = ViewBindings.findChildViewById(rootView, id);
      if (constraintComerAqui == null) {
        break missingId;
      }

      id = R.id.constraintParaLlevar;
      ConstraintLayout constraintParaLlevar = ViewBindings.findChildViewById(rootView, id);
      if (constraintParaLlevar == null) {
        break missingId;
      }

      id = R.id.headerCashless;
      LinearLayout headerCashless = ViewBindings.findChildViewById(rootView, id);
      if (headerCashless == null) {
        break missingId;
      }

      id = R.id.imageViewKVSKiosco;
      ImageView imageViewKVSKiosco = ViewBindings.findChildViewById(rootView, id);
      if (imageViewKVSKiosco == null) {
        break missingId;
      }

      id = R.id.imageViewSpoolerKiosco;
      ImageView imageViewSpoolerKiosco = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSpoolerKiosco == null) {
        break missingId;
      }

      id = R.id.ivAsistente;
      ImageView ivAsistente = ViewBindings.findChildViewById(rootView, id);
      if (ivAsistente == null) {
        break missingId;
      }

      id = R.id.ivGuinda;
      ImageView ivGuinda = ViewBindings.findChildViewById(rootView, id);
      if (ivGuinda == null) {
        break missingId;
      }

      id = R.id.ivLogoPosberry;
      ImageView ivLogoPosberry = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoPosberry == null) {
        break missingId;
      }

      id = R.id.ivSalir;
      ImageView ivSalir = ViewBindings.findChildViewById(rootView, id);
      if (ivSalir == null) {
        break missingId;
      }

      id = R.id.labelBienvenido;
      TextView labelBienvenido = ViewBindings.findChildViewById(rootView, id);
      if (labelBienvenido == null) {
        break missingId;
      }

      id = R.id.layoutImageFallback;
      ConstraintLayout layoutImageFallback = ViewBindings.findChildViewById(rootView, id);
      if (layoutImageFallback == null) {
        break missingId;
      }

      id = R.id.layoutIndicadores;
      LinearLayout layoutIndicadores = ViewBindings.findChildViewById(rootView, id);
      if (layoutIndicadores == null) {
        break missingId;
      }

      id = R.id.layoutSeleccionTipoConsumo;
      LinearLayout layoutSeleccionTipoConsumo = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeleccionTipoConsumo == null) {
        break missingId;
      }

      // No lookup and no null check here: the root is the main view, so the cast both supplies
      // this field and requires the root to be a FrameLayout.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.playerViewBackground;
      PlayerView playerViewBackground = ViewBindings.findChildViewById(rootView, id);
      if (playerViewBackground == null) {
        break missingId;
      }

      id = R.id.separadorAsistente;
      // Declared as View to match the field, so this check only fails if no view under rootView
      // carries the ID, whatever its class.
      View separadorAsistente = ViewBindings.findChildViewById(rootView, id);
      if (separadorAsistente == null) {
        break missingId;
      }

      id = R.id.tvCashlessTitle;
      TextView tvCashlessTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCashlessTitle == null) {
        break missingId;
      }

      id = R.id.tvComenzar;
      TextView tvComenzar = ViewBindings.findChildViewById(rootView, id);
      if (tvComenzar == null) {
        break missingId;
      }

      id = R.id.tvComerAqui;
      TextView tvComerAqui = ViewBindings.findChildViewById(rootView, id);
      if (tvComerAqui == null) {
        break missingId;
      }

      id = R.id.tvIdiomaCodigo;
      TextView tvIdiomaCodigo = ViewBindings.findChildViewById(rootView, id);
      if (tvIdiomaCodigo == null) {
        break missingId;
      }

      id = R.id.tvIdiomaFlag;
      TextView tvIdiomaFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvIdiomaFlag == null) {
        break missingId;
      }

      id = R.id.tvParaLlevar;
      TextView tvParaLlevar = ViewBindings.findChildViewById(rootView, id);
      if (tvParaLlevar == null) {
        break missingId;
      }

      id = R.id.tvVideoError;
      TextView tvVideoError = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoError == null) {
        break missingId;
      }

      // The last lookup; if it succeeds, every local passed to the constructor below is non-null.
      id = R.id.videoViewBanner;
      VideoView videoViewBanner = ViewBindings.findChildViewById(rootView, id);
      if (videoViewBanner == null) {
        break missingId;
      }

      // Reached only when no break fired. rootView goes in twice, once as the root and once as
      // main, which is why getRoot() and main always refer to the same object.
      return new ActivityKioscoBienvenidaBinding((FrameLayout) rootView, animationBanner,
          animationComerAqui, animationParaLlevar, animationViewBottom, bannerPublicitario,
          btnLlamarAsistente, btnSelectorIdioma, cardAsistente, cardSalir, constarintComenzar,
          constraintComerAqui, constraintParaLlevar, headerCashless, imageViewKVSKiosco,
          imageViewSpoolerKiosco, ivAsistente, ivGuinda, ivLogoPosberry, ivSalir, labelBienvenido,
          layoutImageFallback, layoutIndicadores, layoutSeleccionTipoConsumo, main,
          playerViewBackground, separadorAsistente, tvCashlessTitle, tvComenzar, tvComerAqui,
          tvIdiomaCodigo, tvIdiomaFlag, tvParaLlevar, tvVideoError, videoViewBanner);
    }
    // Runs only after a break. getResourceName turns the numeric ID into its full
    // package:type/entry name so the message shows a readable view name; it throws
    // Resources.NotFoundException if the ID itself cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException keeps the non-null promise of the public fields: callers of bind or
    // inflate get this exception instead of a binding that holds a null view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
