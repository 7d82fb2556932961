/*
 * Holds the views of the status_icons layout: a ConstraintLayout root with one TextView and three
 * ImageViews found by id. inflate creates the tree and hands it to bind. bind looks up each
 * required view in a fixed order, builds the binding only when all four are present, and otherwise
 * throws, naming the first one missing.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;

public final class StatusIconsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView batteryTxt;

  @NonNull
  public final ImageView imageViewBattery;

  @NonNull
  public final ImageView imageViewBluetooth;

  @NonNull
  public final ImageView imageViewWifi;

  private StatusIconsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView batteryTxt,
      @NonNull ImageView imageViewBattery, @NonNull ImageView imageViewBluetooth,
      @NonNull ImageView imageViewWifi) {
    this.rootView = rootView;
    this.batteryTxt = batteryTxt;
    this.imageViewBattery = imageViewBattery;
    this.imageViewBluetooth = imageViewBluetooth;
    this.imageViewWifi = imageViewWifi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusIconsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatusIconsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater apply the parent's layout params
    // while still returning the layout root, which bind needs.
    View root = inflater.inflate(R.layout.status_icons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatusIconsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing required view, with its id in "id".
    int id;
    missingId: {
      // Lookups run in declaration order, so a missing batteryTxt ends the search before any
      // ImageView is looked up.
      id = R.id.batteryTxt;
      TextView batteryTxt = ViewBindings.findChildViewById(rootView, id);
      if (batteryTxt == null) {
        break missingId;
      }

      id = R.id.imageViewBattery;
      ImageView imageViewBattery = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBattery == null) {
        break missingId;
      }

      id = R.id.imageViewBluetooth;
      ImageView imageViewBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBluetooth == null) {
        break missingId;
      }

      id = R.id.imageViewWifi;
      ImageView imageViewWifi = ViewBindings.findChildViewById(rootView, id);
      if (imageViewWifi == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new StatusIconsBinding((ConstraintLayout) rootView, batteryTxt, imageViewBattery,
          imageViewBluetooth, imageViewWifi);
    }
    // Example: if imageViewBluetooth is absent, id equals R.id.imageViewBluetooth at the break,
    // getResourceName turns it into a full name of the form package:id/imageViewBluetooth, and the
    // NullPointerException carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
