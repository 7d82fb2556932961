/*
 * Binds the activity_motivos_eliminacion layout, exposing its app bar, floating action button and
 * toolbar as fields. inflate creates the layout and passes the root to bind, which checks the
 * three ids in order inside a labeled block and constructs the binding only once all are found. If
 * any lookup fails, control breaks out of the block and the last assigned id is used to build the
 * error message.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityMotivosEliminacionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final MaterialToolbar topAppBar;

  private ActivityMotivosEliminacionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull FloatingActionButton fab,
      @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.fab = fab;
    this.topAppBar = topAppBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMotivosEliminacionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMotivosEliminacionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached by hand only when attachToParent is true, so a true value needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_motivos_eliminacion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMotivosEliminacionBinding bind(@NonNull View rootView) {
    // Leaving the labeled block means a required view is missing.
    int id;
    missingId: {
      // The order of checks decides the message: with appBar present and fab absent, id still
      // holds R.id.fab at the break, so the exception names fab.
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      return new ActivityMotivosEliminacionBinding((ConstraintLayout) rootView, appBar, fab,
          topAppBar);
    }
    // getResourceName turns id into its full package:id/name text, for example
    // com.rallenix.posberry:id/topAppBar, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
