/*
 * Wraps the layout_animaciones_container layout, whose root is itself the only exposed view.
 * Unlike a binding that looks up child views, bind does no id lookup: it checks the root for null
 * and casts it. As a result, frameContainer and getRoot() both return the same FrameLayout object.
 * Either can serve as the host into which other views are placed.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rallenix.posberry.R;

public final class LayoutAnimacionesContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameContainer;

  private LayoutAnimacionesContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameContainer) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAnimacionesContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAnimacionesContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only, and attachment happens by hand afterwards;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_animaciones_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAnimacionesContainerBinding bind(@NonNull View rootView) {
    // Here the null check is explicit, because bind has no child lookups of its own that would
    // fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child is looked up; the root is reused as frameContainer, so a root that is not a
    // FrameLayout fails with ClassCastException at this cast.
    FrameLayout frameContainer = (FrameLayout) rootView;

    return new LayoutAnimacionesContainerBinding((FrameLayout) rootView, frameContainer);
  }
}
