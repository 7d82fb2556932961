/*
 * Binds the recyclerview_opcionales row: a ConstraintLayout root holding a CheckBox and a title
 * TextView. inflate creates the view tree and passes its root to bind. bind requires both children
 * and throws NullPointerException with the resource name of the first missing one.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;

public final class RecyclerviewOpcionalesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView labelTitulo;

  private RecyclerviewOpcionalesBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkBox, @NonNull TextView labelTitulo) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.labelTitulo = labelTitulo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewOpcionalesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewOpcionalesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attachToParent false and added to the parent only on request, so a
    // true flag with a null parent fails in addView.
    View root = inflater.inflate(R.layout.recyclerview_opcionales, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewOpcionalesBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing required view; id then names that view.
    int id;
    missingId: {
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.labelTitulo;
      TextView labelTitulo = ViewBindings.findChildViewById(rootView, id);
      if (labelTitulo == null) {
        break missingId;
      }

      // rootView must be the ConstraintLayout root itself; any other type throws
      // ClassCastException here.
      return new RecyclerviewOpcionalesBinding((ConstraintLayout) rootView, checkBox, labelTitulo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
