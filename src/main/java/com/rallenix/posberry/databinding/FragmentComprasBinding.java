/*
 * Binds the fragment_compras layout: a FrameLayout root with two ButtonSound views, a text input,
 * a RecyclerView, a ShimmerFrameLayout and a Spinner, all required. inflate inflates the layout,
 * optionally adds it to the parent, and passes the root to bind. bind looks up the six children in
 * declaration order and stops at the first one missing, throwing a NullPointerException with that
 * view's resource name. A returned binding therefore has every field non-null, and callers reach
 * views through it instead of calling findViewById themselves.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.ButtonSound;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Each field is set once in the private constructor, which only bind calls after all six views are
 * found.
 */
public final class FragmentComprasBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ButtonSound buttonFechaFin;

  @NonNull
  public final ButtonSound buttonFechaInicio;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final Spinner spinner2;

  /**
   * Parameter order must match the argument order in bind, because buttonFechaFin and
   * buttonFechaInicio share a type and could be swapped without a compile error.
   */
  private FragmentComprasBinding(@NonNull FrameLayout rootView,
      @NonNull ButtonSound buttonFechaFin, @NonNull ButtonSound buttonFechaInicio,
      @NonNull TextInputEditText editText, @NonNull RecyclerView recyclerview,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull Spinner spinner2) {
    this.rootView = rootView;
    this.buttonFechaFin = buttonFechaFin;
    this.buttonFechaInicio = buttonFechaInicio;
    this.editText = editText;
    this.recyclerview = recyclerview;
    this.shimmerLayout = shimmerLayout;
    this.spinner2 = spinner2;
  }

  /**
   * Returns the layout's own root, not the parent it may have been added to.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentComprasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentComprasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the root, not the parent, comes back. If attachToParent
    // is true it is added by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_compras, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentComprasBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id still in "id".
    int id;
    // Each failed lookup breaks out with id still set to that view's id. For example, if only
    // spinner2 is absent, the first five checks pass and id holds the spinner2 id when the block
    // is left.
    missingId: {
      id = R.id.buttonFechaFin;
      // Checked in declaration order, so when several views are absent the error names only the
      // first one, here buttonFechaFin if it is among them.
      ButtonSound buttonFechaFin = ViewBindings.findChildViewById(rootView, id);
      if (buttonFechaFin == null) {
        break missingId;
      }

      id = R.id.buttonFechaInicio;
      ButtonSound buttonFechaInicio = ViewBindings.findChildViewById(rootView, id);
      if (buttonFechaInicio == null) {
        break missingId;
      }

      id = R.id.editText;
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.spinner2;
      Spinner spinner2 = ViewBindings.findChildViewById(rootView, id);
      if (spinner2 == null) {
        break missingId;
      }

      // Casts the root to FrameLayout only after all lookups succeed, so a root of another class
      // fails here with ClassCastException.
      return new FragmentComprasBinding((FrameLayout) rootView, buttonFechaFin, buttonFechaInicio,
          editText, recyclerview, shimmerLayout, spinner2);
    }
    // Converts the leftover id into its resource name, such as package:id/spinner2, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
