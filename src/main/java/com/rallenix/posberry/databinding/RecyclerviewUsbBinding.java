/*
 * Wraps a view hierarchy inflated from R.layout.recyclerview_usb, exposing its LinearLayout root
 * and two TextViews, textView and textViewNombre. inflate creates the views and hands them to
 * bind. bind finds both children by id before building the instance, and throws naming the first
 * one missing.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;

public final class RecyclerviewUsbBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textViewNombre;

  /**
   * Only bind calls this, so both fields always hold non-null views.
   */
  private RecyclerviewUsbBinding(@NonNull LinearLayout rootView, @NonNull TextView textView,
      @NonNull TextView textViewNombre) {
    this.rootView = rootView;
    this.textView = textView;
    this.textViewNombre = textViewNombre;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewUsbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewUsbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root. Attaching happens
    // through addView only when asked, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.recyclerview_usb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewUsbBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // textView is checked before textViewNombre, so when both are absent the exception reports
    // textView.
    missingId: {
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textViewNombre;
      TextView textViewNombre = ViewBindings.findChildViewById(rootView, id);
      if (textViewNombre == null) {
        break missingId;
      }

      return new RecyclerviewUsbBinding((LinearLayout) rootView, textView, textViewNombre);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
