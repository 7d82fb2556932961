/*
 * Binds the activity_clover_list layout, whose LinearLayout root holds a toolbar and a
 * RecyclerView, to typed final fields. Callers either inflate through one of the two inflate
 * methods or pass an existing root to bind. Both paths end in bind, which finds topAppBar and then
 * rvList under the root and throws if either is absent, so a returned binding never holds a null
 * view.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.rallenix.posberry.R;

public final class ActivityCloverListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar topAppBar;

  @NonNull
  public final RecyclerView rvList;

  private ActivityCloverListBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar topAppBar, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.topAppBar = topAppBar;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloverListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloverListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root correct layout parameters.
    // Attaching is then a separate, optional step that needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_clover_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloverListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block acts as a shared failure exit: a null lookup breaks out with id set to the
    // view that was not found. For example, a layout lacking rvList leaves id equal to R.id.rvList
    // when the exception is built.
    missingId: {
      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // The root must really be a LinearLayout for this cast to succeed.
      return new ActivityCloverListBinding((LinearLayout) rootView, topAppBar, rvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
