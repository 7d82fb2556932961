/*
 * Holds typed references to the views of the activity_device_list layout. These are two ListViews
 * with their title TextViews, a scan button, a progress bar, a status TextView, and the topAbout
 * app bar with its toolbar. inflate builds the tree and hands its root to bind. bind resolves the
 * nine children by ID in a fixed order and builds the binding only when every one is present.
 * Otherwise it throws a NullPointerException whose message names the first absent ID, so one
 * missing view stops the whole binding.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.ButtonSound;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityDeviceListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed as the project's ButtonSound. If the layout declares a different view class under
   * button_scan, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ButtonSound buttonScan;

  @NonNull
  public final ListView newDevices;

  @NonNull
  public final ListView pairedDevices;

  @NonNull
  public final ProgressBar progressScanning;

  @NonNull
  public final TextView titleNewDevices;

  @NonNull
  public final TextView titlePairedDevices;

  @NonNull
  public final AppBarLayout topAbout;

  @NonNull
  public final MaterialToolbar topAppBar;

  @NonNull
  public final TextView tvScanStatus;

  /**
   * Private, so instances come only from bind, after all nine views have been found. The argument
   * order must match the order used at the call in bind.
   */
  private ActivityDeviceListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ButtonSound buttonScan, @NonNull ListView newDevices,
      @NonNull ListView pairedDevices, @NonNull ProgressBar progressScanning,
      @NonNull TextView titleNewDevices, @NonNull TextView titlePairedDevices,
      @NonNull AppBarLayout topAbout, @NonNull MaterialToolbar topAppBar,
      @NonNull TextView tvScanStatus) {
    this.rootView = rootView;
    this.buttonScan = buttonScan;
    this.newDevices = newDevices;
    this.pairedDevices = pairedDevices;
    this.progressScanning = progressScanning;
    this.titleNewDevices = titleNewDevices;
    this.titlePairedDevices = titlePairedDevices;
    this.topAbout = topAbout;
    this.topAppBar = topAppBar;
    this.tvScanStatus = tvScanStatus;
  }

  /**
   * Returns the CoordinatorLayout root itself, which is the view a caller passes on to show this
   * screen's content.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no container layout parameters and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so that the returned view is the layout root that bind
    // expects. Attaching, when requested, happens separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceListBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Lookups run in field-name order. For example, if both new_devices and tv_scan_status are
    // absent, the message names new_devices only.
    missingId: {
      id = R.id.button_scan;
      ButtonSound buttonScan = ViewBindings.findChildViewById(rootView, id);
      if (buttonScan == null) {
        break missingId;
      }

      id = R.id.new_devices;
      ListView newDevices = ViewBindings.findChildViewById(rootView, id);
      if (newDevices == null) {
        break missingId;
      }

      id = R.id.paired_devices;
      ListView pairedDevices = ViewBindings.findChildViewById(rootView, id);
      if (pairedDevices == null) {
        break missingId;
      }

      id = R.id.progress_scanning;
      ProgressBar progressScanning = ViewBindings.findChildViewById(rootView, id);
      if (progressScanning == null) {
        break missingId;
      }

      id = R.id.title_new_devices;
      TextView titleNewDevices = ViewBindings.findChildViewById(rootView, id);
      if (titleNewDevices == null) {
        break missingId;
      }

      id = R.id.title_paired_devices;
      TextView titlePairedDevices = ViewBindings.findChildViewById(rootView, id);
      if (titlePairedDevices == null) {
        break missingId;
      }

      id = R.id.topAbout;
      AppBarLayout topAbout = ViewBindings.findChildViewById(rootView, id);
      if (topAbout == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      id = R.id.tv_scan_status;
      TextView tvScanStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvScanStatus == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout. A different root class throws
      // ClassCastException here even though every child was found.
      return new ActivityDeviceListBinding((CoordinatorLayout) rootView, buttonScan, newDevices,
          pairedDevices, progressScanning, titleNewDevices, titlePairedDevices, topAbout, topAppBar,
          tvScanStatus);
    }
    // getResourceName turns the numeric ID back into its package:type/name form, so the message
    // shows a readable name instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
