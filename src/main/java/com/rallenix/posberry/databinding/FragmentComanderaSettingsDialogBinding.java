/*
 * Wraps the fragment_comandera_settings_dialog layout, whose binding holds only its FrameLayout
 * root and no child views. inflate inflates the layout, optionally attaches it to the parent, and
 * passes the root to bind, which null-checks it and casts it.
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

public final class FragmentComanderaSettingsDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentComanderaSettingsDialogBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentComanderaSettingsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentComanderaSettingsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, then added by hand, so bind always gets the layout root;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_comandera_settings_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentComanderaSettingsDialogBinding bind(@NonNull View rootView) {
    // Gives a NullPointerException naming the argument before the cast below can run.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    return new FragmentComanderaSettingsDialogBinding((FrameLayout) rootView);
  }
}
