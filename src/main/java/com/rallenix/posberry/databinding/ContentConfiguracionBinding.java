/*
 * Wraps the content_configuracion layout, whose root is a LinearLayout and which exposes no child
 * views. The inflate overloads build the tree, attach it on request and pass it to bind, which
 * only checks the root for null and casts it.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rallenix.posberry.R;

public final class ContentConfiguracionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ContentConfiguracionBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentConfiguracionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentConfiguracionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_configuracion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentConfiguracionBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is the only failure bind reports, apart from a
    // ClassCastException from the cast when the root is not a LinearLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ContentConfiguracionBinding((LinearLayout) rootView);
  }
}
