/*
 * Holds typed references to the layout_webview layout: two FloatingActionButtons, an ImageView, a
 * ProgressBar and a WebView under a ConstraintLayout root. The inflate overloads create the tree
 * and hand its root to bind. bind finds the five children by id in order and throws naming the
 * first missing one; the root is also exposed a second time as linearLayout7 without any lookup.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class LayoutWebviewBinding implements ViewBinding {
  /**
   * Returned by getRoot and also stored in linearLayout7.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton backButton;

  @NonNull
  public final FloatingActionButton fab;

  /**
   * The same object as rootView: bind assigns the cast root here instead of searching for it, so
   * this field and getRoot() return one instance.
   */
  @NonNull
  public final ConstraintLayout linearLayout7;

  @NonNull
  public final ImageView loadingImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView website;

  private LayoutWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton backButton, @NonNull FloatingActionButton fab,
      @NonNull ConstraintLayout linearLayout7, @NonNull ImageView loadingImage,
      @NonNull ProgressBar progressBar, @NonNull WebView website) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.fab = fab;
    this.linearLayout7 = linearLayout7;
    this.loadingImage = loadingImage;
    this.progressBar = progressBar;
    this.website = website;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params during inflation; adding happens afterwards and only when
    // attachToParent is true, which requires a non-null parent or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWebviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Lookups stop at the first miss, so with fab and website both absent only fab is reported.
      FloatingActionButton backButton = ViewBindings.findChildViewById(rootView, R.id.backButton);
      if (backButton == null) {
        id = R.id.backButton;
        break missingId;
      }

      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, R.id.fab);
      if (fab == null) {
        id = R.id.fab;
        break missingId;
      }

      // No lookup and no null check because the root itself is reused, so this entry can never be
      // the reported missing id; the cast throws ClassCastException at once if the root is not a
      // ConstraintLayout, before loadingImage is searched.
      ConstraintLayout linearLayout7 = (ConstraintLayout) rootView;

      ImageView loadingImage = ViewBindings.findChildViewById(rootView, R.id.loadingImage);
      if (loadingImage == null) {
        id = R.id.loadingImage;
        break missingId;
      }

      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
      if (progressBar == null) {
        id = R.id.progressBar;
        break missingId;
      }

      // Last lookup; reaching the return below means all five searched children exist.
      WebView website = ViewBindings.findChildViewById(rootView, R.id.website);
      if (website == null) {
        id = R.id.website;
        break missingId;
      }

      return new LayoutWebviewBinding((ConstraintLayout) rootView, backButton, fab, linearLayout7,
          loadingImage, progressBar, website);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
