/*
 * Binds the activity_montos layout, whose root FrameLayout also serves as its container field, and
 * wraps one nested section in its own ContentActivityMontosMd3Binding. inflate creates the layout
 * and passes its root to bind, which finds the nested section, binds it and builds this object, or
 * throws an exception naming the missing id.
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

public final class ActivityMontosBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout activityMontosContainer;

  @NonNull
  public final ContentActivityMontosMd3Binding contentActivityMontosMd3;

  private ActivityMontosBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activityMontosContainer,
      @NonNull ContentActivityMontosMd3Binding contentActivityMontosMd3) {
    this.rootView = rootView;
    this.activityMontosContainer = activityMontosContainer;
    this.contentActivityMontosMd3 = contentActivityMontosMd3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMontosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMontosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_montos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMontosBinding bind(@NonNull View rootView) {
    // Leaving the labeled block means a required view is missing.
    int id;
    // id is assigned before each lookup so that, after a break, the code below the block knows
    // which view was missing.
    missingId: {
      id = R.id.contentActivityMontosMd3;
      View contentActivityMontosMd3 = ViewBindings.findChildViewById(rootView, id);
      if (contentActivityMontosMd3 == null) {
        break missingId;
      }
      // The nested view is passed to its own binding's bind, so views inside that section are
      // reached through this field rather than directly here.
      ContentActivityMontosMd3Binding binding_contentActivityMontosMd3 = ContentActivityMontosMd3Binding.bind(contentActivityMontosMd3);

      // The container and the root are the same object cast from rootView, and a root that is not
      // a FrameLayout fails with a ClassCastException.
      FrameLayout activityMontosContainer = (FrameLayout) rootView;
      return new ActivityMontosBinding((FrameLayout) rootView, activityMontosContainer,
          binding_contentActivityMontosMd3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
