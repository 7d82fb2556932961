/*
 * Binds one list-row layout, recyclerview_informes_item_list, to typed fields so callers need no
 * findViewById calls. Both inflate overloads end in bind. bind looks up the three text views in a
 * fixed order and throws if any is missing, so a returned binding always has non-null text views.
 * The two plain views, view and view2, are looked up without a check and may be null.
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

public final class RecyclerviewInformesItemListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewCantidadInforme;

  @NonNull
  public final TextView textViewNombreInforme;

  @NonNull
  public final TextView textViewTotalInforme;

  /**
   * Null when the inflated layout has no view with this id, and the same holds for view2, so
   * callers must check both before use.
   */
  @Nullable
  public final View view;

  @Nullable
  public final View view2;

  private RecyclerviewInformesItemListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textViewCantidadInforme, @NonNull TextView textViewNombreInforme,
      @NonNull TextView textViewTotalInforme, @Nullable View view, @Nullable View view2) {
    this.rootView = rootView;
    this.textViewCantidadInforme = textViewCantidadInforme;
    this.textViewNombreInforme = textViewNombreInforme;
    this.textViewTotalInforme = textViewTotalInforme;
    this.view = view;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewInformesItemListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent with false gives the root no parent-based layout params and leaves it
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewInformesItemListBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params, and attaching
    // happens on the next lines. So parent must be non-null when attachToParent is true, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.recyclerview_informes_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewInformesItemListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing required view; id then names that view.
    int id;
    missingId: {
      id = R.id.textViewCantidadInforme;
      TextView textViewCantidadInforme = ViewBindings.findChildViewById(rootView, id);
      if (textViewCantidadInforme == null) {
        break missingId;
      }

      id = R.id.textViewNombreInforme;
      TextView textViewNombreInforme = ViewBindings.findChildViewById(rootView, id);
      if (textViewNombreInforme == null) {
        break missingId;
      }

      id = R.id.textViewTotalInforme;
      TextView textViewTotalInforme = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotalInforme == null) {
        break missingId;
      }

      // Optional views, may be absent in some layout variants
      View view = ViewBindings.findChildViewById(rootView, R.id.view);

      View view2 = ViewBindings.findChildViewById(rootView, R.id.view2);

      // The cast throws ClassCastException unless rootView is a LinearLayout, so bind must receive
      // this layout's root, not one of its children.
      return new RecyclerviewInformesItemListBinding((LinearLayout) rootView,
          textViewCantidadInforme, textViewNombreInforme, textViewTotalInforme, view, view2);
    }
    // Turns the id into a readable name, for example
    // "com.rallenix.posberry:id/textViewTotalInforme".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
