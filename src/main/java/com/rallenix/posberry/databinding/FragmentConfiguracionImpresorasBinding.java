/*
 * Wraps the fragment_configuracion_impresoras layout, whose only referenced view is its root
 * FrameLayout; inflate builds the tree, and bind checks the root and casts it.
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

public final class FragmentConfiguracionImpresorasBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentConfiguracionImpresorasBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfiguracionImpresorasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfiguracionImpresorasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value; setting attachToParent to true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_configuracion_impresoras, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfiguracionImpresorasBinding bind(@NonNull View rootView) {
    // Needed because, with no child lookups, a null rootView would otherwise pass the cast and
    // yield a binding whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentConfiguracionImpresorasBinding((FrameLayout) rootView);
  }
}
