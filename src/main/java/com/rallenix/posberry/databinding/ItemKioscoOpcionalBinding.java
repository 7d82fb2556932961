/*
 * Inflates or wraps the item_kiosco_opcional layout and returns typed references to its two
 * buttons, two text views and quantityControls container, following the same inflate-then-bind
 * path as the other item bindings. bind looks up five child ids in order and throws, naming the
 * first one that is missing. The root is exposed twice, through getRoot and through the card
 * field.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ItemKioscoOpcionalBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnDecrease;

  @NonNull
  public final MaterialButton btnIncrease;

  /**
   * The same object as rootView: bind assigns the root here instead of looking it up, so card and
   * getRoot() are interchangeable.
   */
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final LinearLayout quantityControls;

  @NonNull
  public final TextView tvCantidad;

  @NonNull
  public final TextView tvNombre;

  /**
   * Private; bind is the only caller and passes the root twice, once as rootView and once as card.
   */
  private ItemKioscoOpcionalBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnDecrease, @NonNull MaterialButton btnIncrease,
      @NonNull MaterialCardView card, @NonNull LinearLayout quantityControls,
      @NonNull TextView tvCantidad, @NonNull TextView tvNombre) {
    this.rootView = rootView;
    this.btnDecrease = btnDecrease;
    this.btnIncrease = btnIncrease;
    this.card = card;
    this.quantityControls = quantityControls;
    this.tvCantidad = tvCantidad;
    this.tvNombre = tvNombre;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKioscoOpcionalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKioscoOpcionalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the root comes back rather than the parent; attaching is done
    // by hand only when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_kiosco_opcional, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKioscoOpcionalBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A failed lookup leaves id at that lookup's value and jumps to the throw after this block.
    missingId: {
      id = R.id.btnDecrease;
      MaterialButton btnDecrease = ViewBindings.findChildViewById(rootView, id);
      if (btnDecrease == null) {
        break missingId;
      }

      id = R.id.btnIncrease;
      MaterialButton btnIncrease = ViewBindings.findChildViewById(rootView, id);
      if (btnIncrease == null) {
        break missingId;
      }

      // No lookup is made for the card because it is the root itself, which a search of the root's
      // children would not return; the root is cast directly, id is not updated, and a root that
      // is not a card fails here with ClassCastException.
      MaterialCardView card = (MaterialCardView) rootView;

      id = R.id.quantityControls;
      LinearLayout quantityControls = ViewBindings.findChildViewById(rootView, id);
      if (quantityControls == null) {
        break missingId;
      }

      id = R.id.tvCantidad;
      TextView tvCantidad = ViewBindings.findChildViewById(rootView, id);
      if (tvCantidad == null) {
        break missingId;
      }

      id = R.id.tvNombre;
      TextView tvNombre = ViewBindings.findChildViewById(rootView, id);
      if (tvNombre == null) {
        break missingId;
      }

      return new ItemKioscoOpcionalBinding((MaterialCardView) rootView, btnDecrease, btnIncrease,
          card, quantityControls, tvCantidad, tvNombre);
    }
    // id holds the last id attempted; for example, if tvCantidad is absent, the message reports
    // the tvCantidad resource name and tvNombre is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
