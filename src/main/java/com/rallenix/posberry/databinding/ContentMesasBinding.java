/*
 * Wraps the content_mesas layout, whose root must be a CoordinatorLayout, without exposing any
 * child views. inflate builds the tree, and bind only checks and casts the root.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.rallenix.posberry.R;

public final class ContentMesasBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  private ContentMesasBinding(@NonNull CoordinatorLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMesasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMesasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached with addView, so the value handed to bind is always the new
    // root.
    View root = inflater.inflate(R.layout.content_mesas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMesasBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check is the only validation. A non-null view of
    // another type fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ContentMesasBinding((CoordinatorLayout) rootView);
  }
}
