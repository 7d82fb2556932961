/*
 * Binds the recyclerview_adicionales layout, a LinearLayout whose one required child is a
 * ButtonSound with id button. inflate expands the layout and defers to bind, which resolves that
 * child and wraps both views. The resulting references are final and never change.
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

public final class RecyclerviewAdicionalesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonSound button;

  private RecyclerviewAdicionalesBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonSound button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewAdicionalesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root carries no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewAdicionalesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here. The root is added to it by hand below
    // only if attachToParent is true.
    View root = inflater.inflate(R.layout.recyclerview_adicionales, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewAdicionalesBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.button;
      // The lookup is assigned as a ButtonSound, so a child with this id of another view class
      // fails with ClassCastException rather than a null.
      ButtonSound button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      return new RecyclerviewAdicionalesBinding((LinearLayout) rootView, button);
    }
    // Reached only when the button is not found, so the message always names R.id.button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
