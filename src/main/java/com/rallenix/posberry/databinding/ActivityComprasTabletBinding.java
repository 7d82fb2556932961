/*
 * Binds the activity_compras_tablet layout: a ConstraintLayout root with a FloatingActionButton, a
 * MaterialToolbar and an AppBarLayout. Here the AppBarLayout is exposed as topCompras rather than
 * appBar. Both inflate overloads end in bind, which looks up the ids in the order fab, topAppBar,
 * topCompras. If any is absent, bind throws a NullPointerException naming the first one missing,
 * so a returned instance always has all three views.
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

public final class ActivityComprasTabletBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final MaterialToolbar topAppBar;

  /**
   * The AppBarLayout for this layout, held under this name instead of appBar.
   */
  @NonNull
  public final AppBarLayout topCompras;

  private ActivityComprasTabletBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull MaterialToolbar topAppBar,
      @NonNull AppBarLayout topCompras) {
    this.rootView = rootView;
    this.fab = fab;
    this.topAppBar = topAppBar;
    this.topCompras = topCompras;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComprasTabletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComprasTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching means bind always receives the layout root. The caller's
    // attachToParent flag is applied by hand just after.
    View root = inflater.inflate(R.layout.activity_compras_tablet, parent, false);
    // A true flag requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComprasTabletBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      // Looked up last, so it is reported only when fab and topAppBar were both found.
      id = R.id.topCompras;
      AppBarLayout topCompras = ViewBindings.findChildViewById(rootView, id);
      if (topCompras == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ActivityComprasTabletBinding((ConstraintLayout) rootView, fab, topAppBar,
          topCompras);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
