/*
 * Binds the card_producto_destacado layout, whose root is a MaterialCardView, to typed fields.
 * These cover its info container, image, progress bar and three TextViews. The inflate overloads
 * inflate the layout detached and hand the root to bind, which checks each child id in field order
 * and throws naming the first one missing. The root itself is bound as a field too, so it is
 * reachable both through getRoot and as cardProductoDestacado.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Built only by bind once all six child lookups succeed, so no public field is ever null.
 */
public final class CardProductoDestacadoBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as rootView: bind assigns both from the one view passed in.
   */
  @NonNull
  public final MaterialCardView cardProductoDestacado;

  @NonNull
  public final LinearLayout containerInfo;

  @NonNull
  public final ShapeableImageView ivProductoDestacado;

  @NonNull
  public final ProgressBar progressImagenDestacado;

  @NonNull
  public final TextView tvDescripcionProductoDestacado;

  @NonNull
  public final TextView tvNombreProductoDestacado;

  @NonNull
  public final TextView tvPrecioProductoDestacado;

  private CardProductoDestacadoBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardProductoDestacado, @NonNull LinearLayout containerInfo,
      @NonNull ShapeableImageView ivProductoDestacado, @NonNull ProgressBar progressImagenDestacado,
      @NonNull TextView tvDescripcionProductoDestacado,
      @NonNull TextView tvNombreProductoDestacado,
      @NonNull TextView tvPrecioProductoDestacado) {
    this.rootView = rootView;
    this.cardProductoDestacado = cardProductoDestacado;
    this.containerInfo = containerInfo;
    this.ivProductoDestacado = ivProductoDestacado;
    this.progressImagenDestacado = progressImagenDestacado;
    this.tvDescripcionProductoDestacado = tvDescripcionProductoDestacado;
    this.tvNombreProductoDestacado = tvNombreProductoDestacado;
    this.tvPrecioProductoDestacado = tvPrecioProductoDestacado;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardProductoDestacadoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params and a detached card.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardProductoDestacadoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the card itself, not the parent, is returned and handed to bind.
    View root = inflater.inflate(R.layout.card_producto_destacado, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardProductoDestacadoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block: a missing child breaks out with id still set to that child's id. If
    // containerInfo and ivProductoDestacado are both absent, only containerInfo is named.
    missingId: {
      // The card is taken from the root by cast rather than by lookup, since the child lookup only
      // examines views below the root. This cast throws ClassCastException before any child is
      // checked if the root is not a MaterialCardView.
      MaterialCardView cardProductoDestacado = (MaterialCardView) rootView;

      id = R.id.containerInfo;
      LinearLayout containerInfo = ViewBindings.findChildViewById(rootView, id);
      if (containerInfo == null) {
        break missingId;
      }

      id = R.id.ivProductoDestacado;
      ShapeableImageView ivProductoDestacado = ViewBindings.findChildViewById(rootView, id);
      if (ivProductoDestacado == null) {
        break missingId;
      }

      id = R.id.progressImagenDestacado;
      ProgressBar progressImagenDestacado = ViewBindings.findChildViewById(rootView, id);
      if (progressImagenDestacado == null) {
        break missingId;
      }

      id = R.id.tvDescripcionProductoDestacado;
      TextView tvDescripcionProductoDestacado = ViewBindings.findChildViewById(rootView, id);
      if (tvDescripcionProductoDestacado == null) {
        break missingId;
      }

      id = R.id.tvNombreProductoDestacado;
      TextView tvNombreProductoDestacado = ViewBindings.findChildViewById(rootView, id);
      if (tvNombreProductoDestacado == null) {
        break missingId;
      }

      id = R.id.tvPrecioProductoDestacado;
      TextView tvPrecioProductoDestacado = ViewBindings.findChildViewById(rootView, id);
      if (tvPrecioProductoDestacado == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as the public card field, so
      // both name the same view.
      return new CardProductoDestacadoBinding((MaterialCardView) rootView, cardProductoDestacado,
          containerInfo, ivProductoDestacado, progressImagenDestacado, tvDescripcionProductoDestacado,
          tvNombreProductoDestacado, tvPrecioProductoDestacado);
    }
    // The message carries the resource name, e.g. "com.rallenix.posberry:id/containerInfo".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
