/*
 * Inflates or wraps the item_kiosco_producto_favorito layout and collects typed references to its
 * views. The root MaterialCardViewSound is exposed both by getRoot and by the cardProductoFavorito
 * field. bind performs seven id lookups in order, takes the card directly from the root between
 * the second and the third, and throws naming the first missing id. The resulting holder is
 * immutable and can only be obtained through the inflate overloads or bind.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.MaterialCardViewSound;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Keeps seven looked-up views plus the root, which appears under two names.
 */
public final class ItemKioscoProductoFavoritoBinding implements ViewBinding {
  @NonNull
  private final MaterialCardViewSound rootView;

  @NonNull
  public final TextView badgeFavorito;

  /**
   * A plain androidx CardView, unlike the MaterialCardViewSound root; the lookup result is
   * assigned to this type, so the layout must use CardView or a subclass for this id.
   */
  @NonNull
  public final CardView cardCantidad;

  /**
   * The same object as rootView; bind assigns it from the root rather than by an id lookup.
   */
  @NonNull
  public final MaterialCardViewSound cardProductoFavorito;

  @NonNull
  public final ConstraintLayout constraintProductoFavorito;

  @NonNull
  public final ShapeableImageView ivProductoFavorito;

  @NonNull
  public final TextView tvCantidadBadge;

  @NonNull
  public final TextView tvNombreProductoFavorito;

  @NonNull
  public final TextView tvPrecioProductoFavorito;

  /**
   * Private; bind passes the root both as rootView and as cardProductoFavorito.
   */
  private ItemKioscoProductoFavoritoBinding(@NonNull MaterialCardViewSound rootView,
      @NonNull TextView badgeFavorito, @NonNull CardView cardCantidad,
      @NonNull MaterialCardViewSound cardProductoFavorito,
      @NonNull ConstraintLayout constraintProductoFavorito,
      @NonNull ShapeableImageView ivProductoFavorito, @NonNull TextView tvCantidadBadge,
      @NonNull TextView tvNombreProductoFavorito, @NonNull TextView tvPrecioProductoFavorito) {
    this.rootView = rootView;
    this.badgeFavorito = badgeFavorito;
    this.cardCantidad = cardCantidad;
    this.cardProductoFavorito = cardProductoFavorito;
    this.constraintProductoFavorito = constraintProductoFavorito;
    this.ivProductoFavorito = ivProductoFavorito;
    this.tvCantidadBadge = tvCantidadBadge;
    this.tvNombreProductoFavorito = tvNombreProductoFavorito;
    this.tvPrecioProductoFavorito = tvPrecioProductoFavorito;
  }

  @Override
  @NonNull
  public MaterialCardViewSound getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes yield no LayoutParams and the card is returned
   * detached.
   */
  @NonNull
  public static ItemKioscoProductoFavoritoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKioscoProductoFavoritoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build LayoutParams for the card, while attachToRoot false
    // keeps the returned view the card itself; the addView below then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_kiosco_producto_favorito, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view inflated from this layout; the root must be a MaterialCardViewSound and all
   * seven ids must be under it.
   */
  @NonNull
  public static ItemKioscoProductoFavoritoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A failed lookup breaks out here to the throw, with id still holding the value that failed.
    missingId: {
      id = R.id.badgeFavorito;
      TextView badgeFavorito = ViewBindings.findChildViewById(rootView, id);
      if (badgeFavorito == null) {
        break missingId;
      }

      id = R.id.cardCantidad;
      CardView cardCantidad = ViewBindings.findChildViewById(rootView, id);
      if (cardCantidad == null) {
        break missingId;
      }

      // This cast is outside the missing-id bookkeeping: id is not updated, and a root of the
      // wrong class throws ClassCastException immediately, before the remaining five lookups.
      MaterialCardViewSound cardProductoFavorito = (MaterialCardViewSound) rootView;

      id = R.id.constraintProductoFavorito;
      ConstraintLayout constraintProductoFavorito = ViewBindings.findChildViewById(rootView, id);
      if (constraintProductoFavorito == null) {
        break missingId;
      }

      id = R.id.ivProductoFavorito;
      ShapeableImageView ivProductoFavorito = ViewBindings.findChildViewById(rootView, id);
      if (ivProductoFavorito == null) {
        break missingId;
      }

      id = R.id.tvCantidadBadge;
      TextView tvCantidadBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvCantidadBadge == null) {
        break missingId;
      }

      id = R.id.tvNombreProductoFavorito;
      TextView tvNombreProductoFavorito = ViewBindings.findChildViewById(rootView, id);
      if (tvNombreProductoFavorito == null) {
        break missingId;
      }

      id = R.id.tvPrecioProductoFavorito;
      TextView tvPrecioProductoFavorito = ViewBindings.findChildViewById(rootView, id);
      if (tvPrecioProductoFavorito == null) {
        break missingId;
      }

      // The root is cast a second time here, which cannot fail once the earlier cast to the same
      // class has succeeded.
      return new ItemKioscoProductoFavoritoBinding((MaterialCardViewSound) rootView, badgeFavorito,
          cardCantidad, cardProductoFavorito, constraintProductoFavorito, ivProductoFavorito,
          tvCantidadBadge, tvNombreProductoFavorito, tvPrecioProductoFavorito);
    }
    // Example: if badgeFavorito and cardCantidad exist but constraintProductoFavorito does not, id
    // is R.id.constraintProductoFavorito and the thrown message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
