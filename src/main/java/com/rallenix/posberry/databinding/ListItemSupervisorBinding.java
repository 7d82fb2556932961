/*
 * Wraps the list_item_supervisor layout, whose root is a single TextView with no children to look
 * up. bind needs only the root, so it never reports a missing id; it can fail only on the null
 * test or on the cast to TextView.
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

public final class ListItemSupervisorBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ListItemSupervisorBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSupervisorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSupervisorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens afterwards when requested and
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.list_item_supervisor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSupervisorBinding bind(@NonNull View rootView) {
    // A null root gives NullPointerException with the message rootView instead of a missing-id
    // message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is anything other than a TextView.
    return new ListItemSupervisorBinding((TextView) rootView);
  }
}
