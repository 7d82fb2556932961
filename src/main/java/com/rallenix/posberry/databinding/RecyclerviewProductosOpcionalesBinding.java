/*
 * Binds the recyclerview_productos_opcionales layout: a LinearLayout root with one CheckBox and
 * one EditText. inflate creates the tree and hands its root to bind. bind returns an instance only
 * if both children are found.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;

public final class RecyclerviewProductosOpcionalesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final EditText editText;

  /**
   * Only bind calls this, after both child lookups succeed.
   */
  private RecyclerviewProductosOpcionalesBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkBox, @NonNull EditText editText) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.editText = editText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewProductosOpcionalesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewProductosOpcionalesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so that inflate returns the item root rather than the parent.
    // Attaching, if requested, is done on the next lines.
    View root = inflater.inflate(R.layout.recyclerview_productos_opcionales, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewProductosOpcionalesBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by resource name.
    int id;
    // Both checks share the error path after this block, and id records which lookup failed.
    missingId: {
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.editText;
      // If checkBox was missing, this lookup never runs and the message names checkBox.
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast.
      return new RecyclerviewProductosOpcionalesBinding((LinearLayout) rootView, checkBox, editText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
