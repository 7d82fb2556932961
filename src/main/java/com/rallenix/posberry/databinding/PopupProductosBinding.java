/*
 * Wraps the popup_productos layout, a LinearLayout root containing one RecyclerView. inflate
 * builds the tree and hands it to bind, which finds the RecyclerView by id and returns the
 * binding. If the RecyclerView is absent, bind throws NullPointerException naming the id.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;

public final class PopupProductosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvProductos;

  private PopupProductosBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvProductos) {
    this.rootView = rootView;
    this.rvProductos = rvProductos;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupProductosBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupProductosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so that bind gets the layout root; the explicit addView below
    // does the attaching.
    View root = inflater.inflate(R.layout.popup_productos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupProductosBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.rvProductos;
      RecyclerView rvProductos = ViewBindings.findChildViewById(rootView, id);
      if (rvProductos == null) {
        break missingId;
      }

      // The cast requires the tree's root to be a LinearLayout, else it throws ClassCastException.
      return new PopupProductosBinding((LinearLayout) rootView, rvProductos);
    }
    // With only one lookup, id here is always the id of rvProductos.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
