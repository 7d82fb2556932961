/*
 * Binds the activity_delivery layout, whose root is a LinearLayout, and exposes only its toolbar.
 * Both inflate overloads end in bind, which requires the topAppBarDel view and otherwise throws
 * with its resource name.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityDeliveryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar topAppBarDel;

  private ActivityDeliveryBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialToolbar topAppBarDel) {
    this.rootView = rootView;
    this.topAppBarDel = topAppBarDel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root, not the parent, since attachToParent is passed as false;
    // attaching, if requested, happens in the next step.
    View root = inflater.inflate(R.layout.activity_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeliveryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.topAppBarDel;
      MaterialToolbar topAppBarDel = ViewBindings.findChildViewById(rootView, id);
      if (topAppBarDel == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityDeliveryBinding((LinearLayout) rootView, topAppBarDel);
    }
    // Only one lookup exists, so a failure here always names topAppBarDel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
