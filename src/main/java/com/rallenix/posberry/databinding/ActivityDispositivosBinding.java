/*
 * Gives typed access to the activity_dispositivos layout, whose root is a LinearLayout. Its
 * children are an app bar, a toolbar, three RecyclerViews and three TextViews. The inflate
 * overloads create the tree and pass it to bind. bind finds the eight children by ID in field-name
 * order and constructs the binding only if none is missing. Otherwise it throws a
 * NullPointerException naming the first absent ID.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityDispositivosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up under the lowercase appbar ID, which is a different resource from the appBar ID
   * bound in ActivityDetalleReciboBinding.
   */
  @NonNull
  public final AppBarLayout appbar;

  /**
   * First of three RecyclerViews. No adapter or layout manager is set on them in this class, so
   * whatever fills them is set up by the caller or the layout.
   */
  @NonNull
  public final RecyclerView recyclerviewAsociados;

  @NonNull
  public final RecyclerView recyclerviewPendientes;

  @NonNull
  public final RecyclerView recyclerviewRechazados;

  /**
   * The TextView suffixes (Autorizados, Pendientes, Rechazados) do not all match the RecyclerView
   * suffixes (Asociados, Pendientes, Rechazados). The code pairs nothing by name.
   */
  @NonNull
  public final TextView textViewAutorizados;

  @NonNull
  public final TextView textViewPendientes;

  @NonNull
  public final TextView textViewRechazados;

  @NonNull
  public final MaterialToolbar topAppBar;

  /**
   * Private, so only bind creates instances, and only once all eight views are known to be
   * non-null.
   */
  private ActivityDispositivosBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull RecyclerView recyclerviewAsociados,
      @NonNull RecyclerView recyclerviewPendientes, @NonNull RecyclerView recyclerviewRechazados,
      @NonNull TextView textViewAutorizados, @NonNull TextView textViewPendientes,
      @NonNull TextView textViewRechazados, @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.recyclerviewAsociados = recyclerviewAsociados;
    this.recyclerviewPendientes = recyclerviewPendientes;
    this.recyclerviewRechazados = recyclerviewRechazados;
    this.textViewAutorizados = textViewAutorizados;
    this.textViewPendientes = textViewPendientes;
    this.textViewRechazados = textViewRechazados;
    this.topAppBar = topAppBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDispositivosBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor sized by a container until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDispositivosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflating with false, so the view passed to bind is always
    // the layout root. A true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_dispositivos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDispositivosBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // When several views are missing, only the earliest in this order is named. For example, if
    // both recyclerviewPendientes and topAppBar are absent, the message names
    // recyclerviewPendientes.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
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

      id = R.id.textViewAutorizados;
      TextView textViewAutorizados = ViewBindings.findChildViewById(rootView, id);
      if (textViewAutorizados == null) {
        break missingId;
      }

      id = R.id.textViewPendientes;
      TextView textViewPendientes = ViewBindings.findChildViewById(rootView, id);
      if (textViewPendientes == null) {
        break missingId;
      }

      id = R.id.textViewRechazados;
      TextView textViewRechazados = ViewBindings.findChildViewById(rootView, id);
      if (textViewRechazados == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout. Any other root class fails here with
      // ClassCastException.
      return new ActivityDispositivosBinding((LinearLayout) rootView, appbar, recyclerviewAsociados,
          recyclerviewPendientes, recyclerviewRechazados, textViewAutorizados, textViewPendientes,
          textViewRechazados, topAppBar);
    }
    // Converts the last assigned id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
