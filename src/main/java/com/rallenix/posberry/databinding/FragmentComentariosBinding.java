/*
 * Binds the fragment_comentarios layout: a FrameLayout root holding a CustomEditText and a
 * LinearLayout, and both are required. inflate inflates the layout, optionally attaches it, and
 * then calls bind. bind finds each child by id and throws a NullPointerException naming the first
 * one missing, so a returned binding always has both fields set.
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

/**
 * Only bind creates instances, after finding both views.
 */
public final class FragmentComentariosBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomEditText editText;

  @NonNull
  public final LinearLayout linearBuscar;

  private FragmentComentariosBinding(@NonNull FrameLayout rootView,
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
  public static FragmentComentariosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentComentariosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, then added by hand if asked, so bind receives the layout root; a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_comentarios, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentComentariosBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id still in "id".
    int id;
    // Leaving the block early keeps the missing view's id in id for the message below; editText is
    // checked first, so if both views are absent the message names editText.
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

      // Casts the root to FrameLayout only after both lookups succeed, so a root of another class
      // fails here with ClassCastException.
      return new FragmentComentariosBinding((FrameLayout) rootView, editText, linearBuscar);
    }
    // getResourceName gives a name such as package:id/linearBuscar for the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
