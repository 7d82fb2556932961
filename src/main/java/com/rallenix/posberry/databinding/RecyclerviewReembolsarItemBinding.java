/*
 * Binds the recyclerview_reembolsar_item layout: a LinearLayout root holding a CheckBox and two
 * TextViews. inflate creates the tree and then calls bind. bind looks up the three ids in turn and
 * builds an instance only if all three resolve. Otherwise it throws and names the first id it
 * could not find.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;

public final class RecyclerviewReembolsarItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView textViewReembolsarCantidad;

  @NonNull
  public final TextView textViewTotal;

  /**
   * Private; the only caller is bind, after each of the three views has been found.
   */
  private RecyclerviewReembolsarItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkBox, @NonNull TextView textViewReembolsarCantidad,
      @NonNull TextView textViewTotal) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.textViewReembolsarCantidad = textViewReembolsarCantidad;
    this.textViewTotal = textViewTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewReembolsarItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root has no container layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewReembolsarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses attach false so that inflate returns the row root rather than the parent, which bind
    // then searches.
    View root = inflater.inflate(R.layout.recyclerview_reembolsar_item, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewReembolsarItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by resource name.
    int id;
    // The checks below break out to the shared error path, where id tells which lookup failed.
    missingId: {
      id = R.id.checkBox;
      // If a view with this id exists but is not a CheckBox, the cast on assignment throws
      // ClassCastException.
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.textViewReembolsarCantidad;
      TextView textViewReembolsarCantidad = ViewBindings.findChildViewById(rootView, id);
      if (textViewReembolsarCantidad == null) {
        break missingId;
      }

      // Example: with checkBox present and textViewReembolsarCantidad missing, this lookup is
      // never reached, and the message names textViewReembolsarCantidad.
      id = R.id.textViewTotal;
      TextView textViewTotal = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotal == null) {
        break missingId;
      }

      // The root cast requires the layout's root to be a LinearLayout.
      return new RecyclerviewReembolsarItemBinding((LinearLayout) rootView, checkBox,
          textViewReembolsarCantidad, textViewTotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
