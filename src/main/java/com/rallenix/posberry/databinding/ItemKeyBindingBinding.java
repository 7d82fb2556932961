/*
 * Binds a card item that shows a key assignment and its function, with a delete button. bind uses
 * a labeled block: each failed lookup breaks out with id still holding that view's resource, and
 * the single throw after the block reports it. Reaching the return inside the block means all
 * three views were found.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemKeyBindingBinding implements ViewBinding {
  /**
   * The card root, returned by getRoot with its concrete MaterialCardView type.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final TextView tvFunction;

  @NonNull
  public final TextView tvKeyBinding;

  private ItemKeyBindingBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageButton btnDelete, @NonNull TextView tvFunction,
      @NonNull TextView tvKeyBinding) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.tvFunction = tvFunction;
    this.tvKeyBinding = tvKeyBinding;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeyBindingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKeyBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the card's layout params; it is added to parent below only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_key_binding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeyBindingBinding bind(@NonNull View rootView) {
    // Assigned before each lookup because its value at the break is what the error names. If
    // tvFunction is missing, id equals R.id.tvFunction when the block exits.
    int id;
    missingId: {
      id = R.id.btnDelete;
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.tvFunction;
      TextView tvFunction = ViewBindings.findChildViewById(rootView, id);
      if (tvFunction == null) {
        break missingId;
      }

      id = R.id.tvKeyBinding;
      TextView tvKeyBinding = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyBinding == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout's root is a MaterialCardView.
      return new ItemKeyBindingBinding((MaterialCardView) rootView, btnDelete, tvFunction,
          tvKeyBinding);
    }
    // Reached only through a break, so id is always one of the three resources checked above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
