/*
 * Wraps the R.layout.fragment_familias layout. inflate loads it and calls bind, which finds the
 * CustomEditText editText and the LinearLayout linearBuscar under the FrameLayout root and stores
 * them. If either view is absent, bind throws an exception naming it instead of returning.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.CustomEditText;

public final class FragmentFamiliasBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomEditText editText;

  @NonNull
  public final LinearLayout linearBuscar;

  private FragmentFamiliasBinding(@NonNull FrameLayout rootView, @NonNull CustomEditText editText,
      @NonNull LinearLayout linearBuscar) {
    this.rootView = rootView;
    this.editText = editText;
    this.linearBuscar = linearBuscar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFamiliasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFamiliasBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false here. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_familias, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFamiliasBinding bind(@NonNull View rootView) {
    // Looks up each required child view in order; the first missing one is reported.
    int id;
    // editText is checked before linearBuscar, so when both are missing only editText is named in
    // the exception.
    missingId: {
      id = R.id.editText;
      CustomEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.linearBuscar;
      LinearLayout linearBuscar = ViewBindings.findChildViewById(rootView, id);
      if (linearBuscar == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after both children are found.
      return new FragmentFamiliasBinding((FrameLayout) rootView, editText, linearBuscar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
