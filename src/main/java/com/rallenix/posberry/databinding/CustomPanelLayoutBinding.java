/*
 * Binds the custom_panel_layout layout, rooted in a ConstraintLayout, to nine typed fields: three
 * CardViewSound cards, three ImageViews and three TextViews, one of each named for Bluetooth, GPRS
 * and Wifi. inflate builds the view tree, may add it to a parent, then passes the root to bind.
 * bind finds every view by id in a fixed order, then casts the root and builds the object, or
 * throws for the first id not found. The fields are final, so a binding keeps the views it was
 * built with.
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
import com.rallenix.posberry.componentes.CardViewSound;

/**
 * Every public field is non-null, because only bind calls the private constructor, and only after
 * all nine lookups succeeded.
 */
public final class CustomPanelLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardViewSound cardBluetooth;

  @NonNull
  public final CardViewSound cardGPRS;

  @NonNull
  public final CardViewSound cardWifi;

  @NonNull
  public final ImageView ivBluetooth;

  @NonNull
  public final ImageView ivGPRS;

  @NonNull
  public final ImageView ivWifi;

  @NonNull
  public final TextView labelBluetooth;

  @NonNull
  public final TextView labelGPRS;

  @NonNull
  public final TextView labelWifi;

  private CustomPanelLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardViewSound cardBluetooth, @NonNull CardViewSound cardGPRS,
      @NonNull CardViewSound cardWifi, @NonNull ImageView ivBluetooth, @NonNull ImageView ivGPRS,
      @NonNull ImageView ivWifi, @NonNull TextView labelBluetooth, @NonNull TextView labelGPRS,
      @NonNull TextView labelWifi) {
    this.rootView = rootView;
    this.cardBluetooth = cardBluetooth;
    this.cardGPRS = cardGPRS;
    this.cardWifi = cardWifi;
    this.ivBluetooth = ivBluetooth;
    this.ivGPRS = ivGPRS;
    this.ivWifi = ivWifi;
    this.labelBluetooth = labelBluetooth;
    this.labelGPRS = labelGPRS;
    this.labelWifi = labelWifi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomPanelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomPanelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag lets a non-null parent still supply the root's layout params, while the
    // adding is left to the next step.
    View root = inflater.inflate(R.layout.custom_panel_layout, parent, false);
    // With attachToParent true, parent must not be null, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomPanelLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // Lookups go cards first, then images, then labels; when several views are absent, only the
      // first in this order appears in the exception.
      id = R.id.cardBluetooth;
      CardViewSound cardBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (cardBluetooth == null) {
        break missingId;
      }

      id = R.id.cardGPRS;
      CardViewSound cardGPRS = ViewBindings.findChildViewById(rootView, id);
      if (cardGPRS == null) {
        break missingId;
      }

      id = R.id.cardWifi;
      CardViewSound cardWifi = ViewBindings.findChildViewById(rootView, id);
      if (cardWifi == null) {
        break missingId;
      }

      id = R.id.ivBluetooth;
      ImageView ivBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (ivBluetooth == null) {
        break missingId;
      }

      id = R.id.ivGPRS;
      ImageView ivGPRS = ViewBindings.findChildViewById(rootView, id);
      if (ivGPRS == null) {
        break missingId;
      }

      id = R.id.ivWifi;
      ImageView ivWifi = ViewBindings.findChildViewById(rootView, id);
      if (ivWifi == null) {
        break missingId;
      }

      id = R.id.labelBluetooth;
      TextView labelBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (labelBluetooth == null) {
        break missingId;
      }

      id = R.id.labelGPRS;
      TextView labelGPRS = ViewBindings.findChildViewById(rootView, id);
      if (labelGPRS == null) {
        break missingId;
      }

      id = R.id.labelWifi;
      TextView labelWifi = ViewBindings.findChildViewById(rootView, id);
      if (labelWifi == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes after all lookups, so a root of another type fails with
      // ClassCastException only once every id was found.
      return new CustomPanelLayoutBinding((ConstraintLayout) rootView, cardBluetooth, cardGPRS,
          cardWifi, ivBluetooth, ivGPRS, ivWifi, labelBluetooth, labelGPRS, labelWifi);
    }
    // The id still holds the lookup that failed. For example, a missing labelWifi yields
    // "com.rallenix.posberry:id/labelWifi".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
