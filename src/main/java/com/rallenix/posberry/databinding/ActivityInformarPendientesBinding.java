/*
 * Gives typed access to the activity_informar_pendientes layout: a LinearLayout root with a
 * toolbar, three buttons (Remover, informar, informarTodo), a ShimmerFrameLayout and a
 * RecyclerView. Callers inflate through one of the inflate methods or call bind on an existing
 * root. Either way, bind resolves all six children by id in a fixed order before calling the
 * private constructor. The first child that cannot be found aborts the call with an exception
 * naming its resource, so any returned binding has every field non-null.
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

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.rallenix.posberry.R;

public final class ActivityInformarPendientesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar topAppBar;

  /**
   * Remover keeps its capitalized id as the field name, so callers refer to it exactly as Remover.
   */
  @NonNull
  public final MaterialButton Remover;

  @NonNull
  public final MaterialButton informar;

  @NonNull
  public final MaterialButton informarTodo;

  /**
   * shimmerLayout comes from the Facebook Shimmer library, so this layout also needs that library
   * to inflate.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final RecyclerView recyclerview;

  private ActivityInformarPendientesBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar topAppBar, @NonNull MaterialButton Remover, @NonNull MaterialButton informar, @NonNull MaterialButton informarTodo, @NonNull ShimmerFrameLayout shimmerLayout, @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.topAppBar = topAppBar;
    this.Remover = Remover;
    this.informar = informar;
    this.informarTodo = informarTodo;
    this.shimmerLayout = shimmerLayout;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInformarPendientesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInformarPendientesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to compute layout parameters while inflating. The new view is added
    // to it afterwards only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_informar_pendientes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInformarPendientesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each of the six lookups sets id first, so a break leaves id naming the first absent child in
    // this order: topAppBar, Remover, informar, informarTodo, shimmerLayout, recyclerview. For
    // example, if shimmerLayout is missing, recyclerview is never checked, and the exception
    // reports shimmerLayout.
    missingId: {
      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      id = R.id.Remover;
      MaterialButton Remover = ViewBindings.findChildViewById(rootView, id);
      if (Remover == null) {
        break missingId;
      }

      id = R.id.informar;
      MaterialButton informar = ViewBindings.findChildViewById(rootView, id);
      if (informar == null) {
        break missingId;
      }

      id = R.id.informarTodo;
      MaterialButton informarTodo = ViewBindings.findChildViewById(rootView, id);
      if (informarTodo == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // Reaching this line means all six children exist. The root must be a LinearLayout, or the
      // cast throws a ClassCastException before any binding is created.
      return new ActivityInformarPendientesBinding((LinearLayout) rootView, topAppBar, Remover, informar, informarTodo, shimmerLayout, recyclerview);
    }
    // A missing child is reported as a NullPointerException carrying the readable resource name
    // rather than the raw numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
