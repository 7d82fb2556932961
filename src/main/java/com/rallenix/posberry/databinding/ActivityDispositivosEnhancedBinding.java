/*
 * Binds the activity_dispositivos_enhanced layout, with a LinearLayout root, to six typed child
 * fields. These are an app bar, a LinearLayout named pendingSection, three RecyclerViews and a
 * toolbar. inflate creates the tree and calls bind. bind finds each child by ID, stops at the
 * first null and throws an exception naming that ID; when all six are found, it builds the
 * binding.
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

import com.rallenix.posberry.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityDispositivosEnhancedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * Declared as LinearLayout, so the view with this ID in the layout must be one for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final LinearLayout pendingSection;

  @NonNull
  public final RecyclerView recyclerviewAsociados;

  @NonNull
  public final RecyclerView recyclerviewPendientes;

  @NonNull
  public final RecyclerView recyclerviewRechazados;

  @NonNull
  public final MaterialToolbar topAppBar;

  /**
   * Private, so instances exist only after bind has confirmed all six views are present.
   */
  private ActivityDispositivosEnhancedBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull LinearLayout pendingSection,
      @NonNull RecyclerView recyclerviewAsociados, @NonNull RecyclerView recyclerviewPendientes,
      @NonNull RecyclerView recyclerviewRechazados, @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.pendingSection = pendingSection;
    this.recyclerviewAsociados = recyclerviewAsociados;
    this.recyclerviewPendientes = recyclerviewPendientes;
    this.recyclerviewRechazados = recyclerviewRechazados;
    this.topAppBar = topAppBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDispositivosEnhancedBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, leaving the root detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDispositivosEnhancedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root that bind and
    // getRoot rely on. Attaching with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_dispositivos_enhanced, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDispositivosEnhancedBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Search order follows the field order. For example, if both pendingSection and topAppBar are
    // missing, only pendingSection is reported.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.pendingSection;
      LinearLayout pendingSection = ViewBindings.findChildViewById(rootView, id);
      if (pendingSection == null) {
        break missingId;
      }

      id = R.id.recyclerviewAsociados;
      RecyclerView recyclerviewAsociados = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewAsociados == null) {
        break missingId;
      }

      id = R.id.recyclerviewPendientes;
      RecyclerView recyclerviewPendientes = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewPendientes == null) {
        break missingId;
      }

      id = R.id.recyclerviewRechazados;
      RecyclerView recyclerviewRechazados = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewRechazados == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The root must be a LinearLayout, or the
      // cast throws ClassCastException.
      return new ActivityDispositivosEnhancedBinding((LinearLayout) rootView, appbar, pendingSection,
          recyclerviewAsociados, recyclerviewPendientes, recyclerviewRechazados, topAppBar);
    }
    // The last ID assigned before the break is resolved to its resource name, so the message shows
    // a readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
