/*
 * Binds the recyclerview_rubro_item layout: a LinearLayout root holding one ButtonSound and one
 * plain View. inflate builds the tree and passes its root to bind. bind requires both ids to be
 * present before it creates an instance.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.ButtonSound;

public final class RecyclerviewRubroItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonSound button;

  @NonNull
  public final View colorIndicator;

  /**
   * Private; bind calls it only after both children are found.
   */
  private RecyclerviewRubroItemBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonSound button, @NonNull View colorIndicator) {
    this.rootView = rootView;
    this.button = button;
    this.colorIndicator = colorIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewRubroItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewRubroItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that this returns the row root, not the parent. Attaching, if wanted,
    // is done by the addView below.
    View root = inflater.inflate(R.layout.recyclerview_rubro_item, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewRubroItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.button;
      // The view under R.id.button is cast to ButtonSound on assignment, so any other view class
      // with this id throws ClassCastException.
      ButtonSound button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.colorIndicator;
      // Plain View is enough here, so any widget type with this id is accepted.
      View colorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (colorIndicator == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. A non-LinearLayout root fails at this cast.
      return new RecyclerviewRubroItemBinding((LinearLayout) rootView, button, colorIndicator);
    }
    // When the button is missing, id still holds R.id.button, so the message names button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
