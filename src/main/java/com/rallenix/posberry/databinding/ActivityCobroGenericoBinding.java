/*
 * Gives typed access to the views of the activity_cobro_generico layout, whose root is a
 * ConstraintLayout holding an app bar, a toolbar and a FrameLayout. Both inflate overloads load
 * the layout and pass its root to bind. bind checks the three required IDs in order and either
 * builds the binding or throws a NullPointerException naming the first one not found.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityCobroGenericoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout fragmentCobroGenerico;

  @NonNull
  public final MaterialToolbar topAppBar;

  /**
   * Only bind calls this constructor, so appBar, fragmentCobroGenerico and topAppBar are never
   * null in an instance.
   */
  private ActivityCobroGenericoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull FrameLayout fragmentCobroGenerico,
      @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.fragmentCobroGenerico = fragmentCobroGenerico;
    this.topAppBar = topAppBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCobroGenericoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCobroGenericoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below rather than by the inflater; parent must be non-null
    // when it is true.
    View root = inflater.inflate(R.layout.activity_cobro_generico, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCobroGenericoBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps in id the first required view that was not found.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.fragmentCobroGenerico;
      FrameLayout fragmentCobroGenerico = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCobroGenerico == null) {
        break missingId;
      }

      // topAppBar is searched from the root, not from within appBar, so it is found wherever it
      // sits under the root.
      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityCobroGenericoBinding((ConstraintLayout) rootView, appBar,
          fragmentCobroGenerico, topAppBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
