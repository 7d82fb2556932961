/*
 * Binds the printer-list layout to its floating add button, app bar, RecyclerView and toolbar.
 * Calling inflate creates R.layout.activity_configuracion_lista_de_impresoras and hands its root
 * to bind. bind checks the four required ids in order and builds the binding only if every one
 * resolves. Otherwise it throws NullPointerException carrying the first missing id's resource
 * name.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityConfiguracionListaDeImpresorasBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot typed as CoordinatorLayout, so callers need no cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton agregarImpresora;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar topAppBar;

  private ActivityConfiguracionListaDeImpresorasBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton agregarImpresora, @NonNull AppBarLayout appbar,
      @NonNull RecyclerView recyclerView, @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.agregarImpresora = agregarImpresora;
    this.appbar = appbar;
    this.recyclerView = recyclerView;
    this.topAppBar = topAppBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfiguracionListaDeImpresorasBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfiguracionListaDeImpresorasBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated root instead of the parent. Attaching
    // is done separately below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_configuracion_lista_de_impresoras, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws with the root already inside the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityConfiguracionListaDeImpresorasBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup jumps past the return to the error path. Since id is reassigned before each
    // search, it identifies the absent view, and only the earliest one in this order is reported.
    missingId: {
      id = R.id.agregarImpresora;
      FloatingActionButton agregarImpresora = ViewBindings.findChildViewById(rootView, id);
      if (agregarImpresora == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      // Reached only with all four views found. The root is cast here, so a root that is not a
      // CoordinatorLayout throws ClassCastException at this point.
      return new ActivityConfiguracionListaDeImpresorasBinding((CoordinatorLayout) rootView,
          agregarImpresora, appbar, recyclerView, topAppBar);
    }
    // Resolves the stored numeric id to its resource name so the thrown message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
