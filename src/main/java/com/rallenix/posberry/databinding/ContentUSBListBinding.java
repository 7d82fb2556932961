/*
 * Binds the content_u_s_b_list layout, a LinearLayout root with a ButtonSound, a ProgressBar, a
 * RecyclerView and a TextView, to typed fields. inflate loads the layout and passes the root to
 * bind. bind finds the four children by id in a fixed order, then builds the binding through the
 * private constructor or throws, naming the first missing id. Three of the ids are snake_case
 * while the fields are camelCase, so a field name is not always the id it was found by.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.ButtonSound;

public final class ContentUSBListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by R.id.button_refresh, not by an id spelled like this field.
   */
  @NonNull
  public final ButtonSound buttonRefresh;

  /**
   * Found by R.id.progress_refreshing.
   */
  @NonNull
  public final ProgressBar progressRefreshing;

  @NonNull
  public final RecyclerView rvList;

  /**
   * Found by R.id.tv_refresh_status; rvList is the only field here whose id matches its name.
   */
  @NonNull
  public final TextView tvRefreshStatus;

  private ContentUSBListBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonSound buttonRefresh, @NonNull ProgressBar progressRefreshing,
      @NonNull RecyclerView rvList, @NonNull TextView tvRefreshStatus) {
    this.rootView = rootView;
    this.buttonRefresh = buttonRefresh;
    this.progressRefreshing = progressRefreshing;
    this.rvList = rvList;
    this.tvRefreshStatus = tvRefreshStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentUSBListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Uses parent only for layout parameters and attaches the root itself, so parent must be
   * non-null when attachToParent is true.
   */
  @NonNull
  public static ContentUSBListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_u_s_b_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentUSBListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Lookups run button, progress bar, list, status text; the first one that returns null ends
    // the block.
    missingId: {
      id = R.id.button_refresh;
      ButtonSound buttonRefresh = ViewBindings.findChildViewById(rootView, id);
      if (buttonRefresh == null) {
        break missingId;
      }

      id = R.id.progress_refreshing;
      ProgressBar progressRefreshing = ViewBindings.findChildViewById(rootView, id);
      if (progressRefreshing == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_refresh_status;
      TextView tvRefreshStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvRefreshStatus == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; another root type throws
      // ClassCastException here.
      return new ContentUSBListBinding((LinearLayout) rootView, buttonRefresh, progressRefreshing,
          rvList, tvRefreshStatus);
    }
    // If button_refresh and progress_refreshing are found but rvList is not, id still holds
    // R.id.rvList, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
