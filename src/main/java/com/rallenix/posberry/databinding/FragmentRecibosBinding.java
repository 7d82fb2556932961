/*
 * Gives typed access to the fragment_recibos layout: a root FrameLayout containing one nested
 * view. That view is wrapped in its own ContentRecibosBinding, so callers reach the inner views
 * through contentRecibos. inflate produces the tree and hands it to bind, which finds the nested
 * root and binds it before construction.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;

public final class FragmentRecibosBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A nested binding rather than a raw view; the inner views are reached through its fields.
   */
  @NonNull
  public final ContentRecibosBinding contentRecibos;

  private FragmentRecibosBinding(@NonNull FrameLayout rootView,
      @NonNull ContentRecibosBinding contentRecibos) {
    this.rootView = rootView;
    this.contentRecibos = contentRecibos;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecibosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds to parent only on request; parent must be non-null when
   * attachToParent is true.
   */
  @NonNull
  public static FragmentRecibosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_recibos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout. Only the contentRecibos ID is checked here; its children are
   * resolved inside ContentRecibosBinding.bind.
   */
  @NonNull
  public static FragmentRecibosBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.contentRecibos;
      View contentRecibos = ViewBindings.findChildViewById(rootView, id);
      if (contentRecibos == null) {
        break missingId;
      }
      // The found view becomes the root for the nested binding, so its lookups search only within
      // that subtree.
      ContentRecibosBinding binding_contentRecibos = ContentRecibosBinding.bind(contentRecibos);

      return new FragmentRecibosBinding((FrameLayout) rootView, binding_contentRecibos);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
