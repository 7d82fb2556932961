/*
 * Looks up nine views of the activity_spooler layout, among them a custom ButtonSound and a
 * ConstraintLayout Barrier, and keeps them in final fields beside the ConstraintLayout root.
 * inflate builds the tree, attaches it to a parent only on request, and hands it to bind. bind
 * resolves each id in order and constructs the object only when all nine are present. A missing id
 * stops binding with a NullPointerException that names it, so no field of a returned instance is
 * null.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.ButtonSound;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivitySpoolerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field keeps the capitalised name of the id it is bound from, R.id.Remover.
   */
  @NonNull
  public final ButtonSound Remover;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * A Barrier is a ConstraintLayout helper that is itself a view, so it is found by id like the
   * others and must be present in the layout.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * Bound from R.id.bluetooth_status, an underscore id that differs in spelling from this field;
   * wifiStatus is bound from wifi_status in the same way.
   */
  @NonNull
  public final TextView bluetoothStatus;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final MaterialToolbar topAppBar;

  @NonNull
  public final TextView warningTextView;

  @NonNull
  public final TextView wifiStatus;

  /**
   * Parameter order must match the positional call at the end of bind.
   */
  private ActivitySpoolerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonSound Remover, @NonNull AppBarLayout appbar, @NonNull Barrier barrier,
      @NonNull TextView bluetoothStatus, @NonNull RecyclerView recyclerview,
      @NonNull LinearLayout statusLayout, @NonNull MaterialToolbar topAppBar,
      @NonNull TextView warningTextView, @NonNull TextView wifiStatus) {
    this.rootView = rootView;
    this.Remover = Remover;
    this.appbar = appbar;
    this.barrier = barrier;
    this.bluetoothStatus = bluetoothStatus;
    this.recyclerview = recyclerview;
    this.statusLayout = statusLayout;
    this.topAppBar = topAppBar;
    this.warningTextView = warningTextView;
    this.wifiStatus = wifiStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpoolerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpoolerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root itself; attaching is done
    // by hand just below.
    View root = inflater.inflate(R.layout.activity_spooler, parent, false);
    // attachToParent set to true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpoolerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order, so if Remover and wifi_status were both missing, the message
    // would name only Remover.
    missingId: {
      id = R.id.Remover;
      ButtonSound Remover = ViewBindings.findChildViewById(rootView, id);
      if (Remover == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.bluetooth_status;
      TextView bluetoothStatus = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothStatus == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      id = R.id.warningTextView;
      TextView warningTextView = ViewBindings.findChildViewById(rootView, id);
      if (warningTextView == null) {
        break missingId;
      }

      id = R.id.wifi_status;
      TextView wifiStatus = ViewBindings.findChildViewById(rootView, id);
      if (wifiStatus == null) {
        break missingId;
      }

      // Every lookup has succeeded at this point; the cast throws ClassCastException if the root
      // element is not a ConstraintLayout.
      return new ActivitySpoolerBinding((ConstraintLayout) rootView, Remover, appbar, barrier,
          bluetoothStatus, recyclerview, statusLayout, topAppBar, warningTextView, wifiStatus);
    }
    // Converts the failing numeric id into its resource name so that the exception message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
