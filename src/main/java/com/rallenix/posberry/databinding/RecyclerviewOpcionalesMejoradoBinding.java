/*
 * Binds the recyclerview_opcionales_mejorado row, whose root is a Material Components card, to two
 * MaterialButtons and two TextViews. Both inflate overloads create the view tree and call bind.
 * bind resolves the four ids in a fixed order, decrease button, increase button, quantity text,
 * name text, and throws on the first one missing. A returned binding therefore never holds a null
 * field.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Layout para opciones mejorado
 * Con botones + y - para seleccionar cantidad
 */
public final class RecyclerviewOpcionalesMejoradoBinding implements ViewBinding {
  /**
   * Kept as MaterialCardView so getRoot can return the card type without a cast at the call site.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnDecreaseOpcional;

  @NonNull
  public final MaterialButton btnIncreaseOpcional;

  @NonNull
  public final TextView tvCantidadOpcional;

  @NonNull
  public final TextView tvNombreOpcional;

  private RecyclerviewOpcionalesMejoradoBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnDecreaseOpcional, @NonNull MaterialButton btnIncreaseOpcional,
      @NonNull TextView tvCantidadOpcional, @NonNull TextView tvNombreOpcional) {
    this.rootView = rootView;
    this.btnDecreaseOpcional = btnDecreaseOpcional;
    this.btnIncreaseOpcional = btnIncreaseOpcional;
    this.tvCantidadOpcional = tvCantidadOpcional;
    this.tvNombreOpcional = tvNombreOpcional;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    // Same instance that bind received, typed as the card.
    return rootView;
  }

  @NonNull
  public static RecyclerviewOpcionalesMejoradoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewOpcionalesMejoradoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching is optional and done with
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.recyclerview_opcionales_mejorado, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewOpcionalesMejoradoBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing required view; id then names that view.
    int id;
    missingId: {
      // Checked first: if every id were missing, the exception would name btnDecreaseOpcional.
      id = R.id.btnDecreaseOpcional;
      MaterialButton btnDecreaseOpcional = ViewBindings.findChildViewById(rootView, id);
      if (btnDecreaseOpcional == null) {
        break missingId;
      }

      id = R.id.btnIncreaseOpcional;
      MaterialButton btnIncreaseOpcional = ViewBindings.findChildViewById(rootView, id);
      if (btnIncreaseOpcional == null) {
        break missingId;
      }

      id = R.id.tvCantidadOpcional;
      TextView tvCantidadOpcional = ViewBindings.findChildViewById(rootView, id);
      if (tvCantidadOpcional == null) {
        break missingId;
      }

      id = R.id.tvNombreOpcional;
      TextView tvNombreOpcional = ViewBindings.findChildViewById(rootView, id);
      if (tvNombreOpcional == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a MaterialCardView, for
      // example when a child view of the card is passed instead.
      return new RecyclerviewOpcionalesMejoradoBinding((MaterialCardView) rootView,
          btnDecreaseOpcional, btnIncreaseOpcional, tvCantidadOpcional, tvNombreOpcional);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
