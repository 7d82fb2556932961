/*
 * Binds the content_tarjetas_list layout, whose root is a LinearLayout, to a binding with one
 * required TextView. inflate loads the layout and passes its root to bind, which finds the
 * TextView by id and either returns the binding or throws a NullPointerException naming the
 * missing id.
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

public final class ContentTarjetasListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewTarjetas;

  private ContentTarjetasListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textViewTarjetas) {
    this.rootView = rootView;
    this.textViewTarjetas = textViewTarjetas;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentTarjetasListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Uses parent only for layout parameters and attaches the root itself afterwards, so parent must
   * be non-null when attachToParent is true.
   */
  @NonNull
  public static ContentTarjetasListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_tarjetas_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentTarjetasListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.textViewTarjetas;
      TextView textViewTarjetas = ViewBindings.findChildViewById(rootView, id);
      if (textViewTarjetas == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; another root type throws
      // ClassCastException here.
      return new ContentTarjetasListBinding((LinearLayout) rootView, textViewTarjetas);
    }
    // With a single lookup, id can only be R.id.textViewTarjetas when this line is reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
