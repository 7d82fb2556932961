/*
 * Binds the item_nueva_categoria layout, whose root is a MaterialCardViewSound card holding one
 * title text view. bind casts the root so it serves as both the root and the cardView field, and
 * then looks up categoryTitle. inflate creates the layout and delegates to bind.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.MaterialCardViewSound;

public final class ItemNuevaCategoriaBinding implements ViewBinding {
  @NonNull
  private final MaterialCardViewSound rootView;

  /**
   * Same object as the root, not a separate child view.
   */
  @NonNull
  public final MaterialCardViewSound cardView;

  @NonNull
  public final TextView categoryTitle;

  private ItemNuevaCategoriaBinding(@NonNull MaterialCardViewSound rootView,
      @NonNull MaterialCardViewSound cardView, @NonNull TextView categoryTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.categoryTitle = categoryTitle;
  }

  @Override
  @NonNull
  public MaterialCardViewSound getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNuevaCategoriaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNuevaCategoriaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_nueva_categoria, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNuevaCategoriaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // Taken from the root by cast instead of by id lookup. A root of another type throws
      // ClassCastException before any lookup runs.
      MaterialCardViewSound cardView = (MaterialCardViewSound) rootView;

      id = R.id.categoryTitle;
      // This is the only lookup; if the title is missing, the code after the block throws with its
      // resource name.
      TextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      return new ItemNuevaCategoriaBinding((MaterialCardViewSound) rootView, cardView,
          categoryTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
