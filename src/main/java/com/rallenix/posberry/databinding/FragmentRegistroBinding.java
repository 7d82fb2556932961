/*
 * Gives typed access to the fragment_registro layout: a root FrameLayout and one TextView, tvLogs.
 * inflate builds the tree and passes it to bind. bind looks up tvLogs and constructs the object,
 * or throws if tvLogs is absent.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;

public final class FragmentRegistroBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The single child view this binding exposes.
   */
  @NonNull
  public final TextView tvLogs;

  private FragmentRegistroBinding(@NonNull FrameLayout rootView, @NonNull TextView tvLogs) {
    this.rootView = rootView;
    this.tvLogs = tvLogs;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated detached and added only when requested; a null parent with attachToParent
   * true fails at addView.
   */
  @NonNull
  public static FragmentRegistroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_registro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout containing tvLogs. Otherwise the cast throws
   * ClassCastException, or a NullPointerException names tvLogs.
   */
  @NonNull
  public static FragmentRegistroBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // With a single lookup, a break always leaves id equal to tvLogs, so that is the only ID the
    // error can report.
    missingId: {
      id = R.id.tvLogs;
      TextView tvLogs = ViewBindings.findChildViewById(rootView, id);
      if (tvLogs == null) {
        break missingId;
      }

      return new FragmentRegistroBinding((FrameLayout) rootView, tvLogs);
    }
    // The qualified resource name is used so the message shows package:id/name rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
