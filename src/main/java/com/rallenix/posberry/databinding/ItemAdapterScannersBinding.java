/*
 * Binds item_adapter_scanners, a layout whose root is a single TextView. bind therefore does no ID
 * lookup and simply casts the root.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rallenix.posberry.R;

/**
 * No child lookup can fail, so this binding throws only for a null root or a root that is not a
 * TextView.
 */
public final class ItemAdapterScannersBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private ItemAdapterScannersBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdapterScannersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdapterScannersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_adapter_scanners, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdapterScannersBinding bind(@NonNull View rootView) {
    // The @NonNull annotation alone does not stop a null at run time, hence this explicit check;
    // the message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text1 and rootView end up as the same object, reached through two names.
    TextView text1 = (TextView) rootView;

    return new ItemAdapterScannersBinding((TextView) rootView, text1);
  }
}
