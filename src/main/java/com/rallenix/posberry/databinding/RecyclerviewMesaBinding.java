/*
 * Binds the recyclerview_mesa row layout: a root LinearLayout, a nested LinearLayout and three
 * text views, all required. Both inflate overloads inflate the layout and hand the root to bind.
 * bind checks each id in turn and stops at the first one missing, so any binding it returns has
 * all four fields set.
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

public final class RecyclerviewMesaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout inside the row, found by id; it is a different object from the root returned by
   * getRoot.
   */
  @NonNull
  public final LinearLayout layoutMesas;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textViewMonto;

  @NonNull
  public final TextView textViewNombre;

  private RecyclerviewMesaBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutMesas, @NonNull TextView textView,
      @NonNull TextView textViewMonto, @NonNull TextView textViewNombre) {
    this.rootView = rootView;
    this.layoutMesas = layoutMesas;
    this.textView = textView;
    this.textViewMonto = textViewMonto;
    this.textViewNombre = textViewNombre;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewMesaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller adds getRoot to a parent later if
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewMesaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only shapes the layout params, and attaching is done by hand below, so
    // attachToParent=true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.recyclerview_mesa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewMesaBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing required view; id then names that view.
    int id;
    missingId: {
      id = R.id.layoutMesas;
      LinearLayout layoutMesas = ViewBindings.findChildViewById(rootView, id);
      if (layoutMesas == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      // Order matters for the error: if both textView and textViewMonto are missing, the break
      // happens here with id still R.id.textView, so only textView is reported.
      if (textView == null) {
        break missingId;
      }

      id = R.id.textViewMonto;
      TextView textViewMonto = ViewBindings.findChildViewById(rootView, id);
      if (textViewMonto == null) {
        break missingId;
      }

      id = R.id.textViewNombre;
      TextView textViewNombre = ViewBindings.findChildViewById(rootView, id);
      if (textViewNombre == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a LinearLayout.
      return new RecyclerviewMesaBinding((LinearLayout) rootView, layoutMesas, textView,
          textViewMonto, textViewNombre);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
