/*
 * Holds typed references to the two required views of the fragment_motivo_eliminacion layout,
 * whose root is a FrameLayout. Both inflate overloads end in bind, which finds editText, the app's
 * CustomEditText, and linearBuscar by ID, checking editText first, and returns a binding with both
 * set or throws NullPointerException naming the first missing ID.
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

public final class FragmentMotivoEliminacionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomEditText editText;

  @NonNull
  public final LinearLayout linearBuscar;

  private FragmentMotivoEliminacionBinding(@NonNull FrameLayout rootView,
      @NonNull CustomEditText editText, @NonNull LinearLayout linearBuscar) {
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
  public static FragmentMotivoEliminacionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMotivoEliminacionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; when attachToParent is true the view is added by hand, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_motivo_eliminacion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMotivoEliminacionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.editText;
      // A view under this ID that is not a CustomEditText throws ClassCastException at this
      // assignment rather than breaking out.
      CustomEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.linearBuscar;
      LinearLayout linearBuscar = ViewBindings.findChildViewById(rootView, id);
      if (linearBuscar == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentMotivoEliminacionBinding((FrameLayout) rootView, editText, linearBuscar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
