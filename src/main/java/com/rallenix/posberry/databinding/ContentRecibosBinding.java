/*
 * Gives typed access to the content_recibos layout: a LinearLayout root with nine required
 * children. They are two ButtonSound views, a MaterialCardView, a MaterialButton, a CheckBox, a
 * TextInputEditText, a RecyclerView, a ShimmerFrameLayout and a Spinner. inflate creates the tree
 * and hands it to bind. bind looks each child up in field order, stops at the first missing ID and
 * throws with that ID's resource name. Otherwise it passes all the views to the private
 * constructor. The fields are public and final, so callers use them directly and can rely on none
 * being null.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.ButtonSound;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;

public final class ContentRecibosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAutorizarSupervisor;

  /**
   * This is typed as the project's ButtonSound class, so the layout must declare that class, or a
   * subclass, under this ID. A plain button there would fail the assignment in bind with a
   * ClassCastException.
   */
  @NonNull
  public final ButtonSound buttonFechaFin;

  @NonNull
  public final ButtonSound buttonFechaInicio;

  @NonNull
  public final MaterialCardView cardAutorizarSupervisor;

  @NonNull
  public final CheckBox checkBoxSoloEstePV;

  @NonNull
  public final TextInputEditText editText;

  /**
   * The ID name R.id.recyclerview is shared with ContentProductosBinding. Each bind searches only
   * the root it is given, so the two bindings never pick up each other's view.
   */
  @NonNull
  public final RecyclerView recyclerview;

  /**
   * The field is typed as the Shimmer library's ShimmerFrameLayout, so the layout must use that
   * class for R.id.shimmerLayout.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final Spinner spinner2;

  /**
   * This is called only from bind, with arguments in the same order as bind's lookups.
   * buttonFechaFin and buttonFechaInicio share a type, so swapping them would compile and would
   * wire each field to the other view.
   */
  private ContentRecibosBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnAutorizarSupervisor, @NonNull ButtonSound buttonFechaFin,
      @NonNull ButtonSound buttonFechaInicio, @NonNull MaterialCardView cardAutorizarSupervisor,
      @NonNull CheckBox checkBoxSoloEstePV, @NonNull TextInputEditText editText,
      @NonNull RecyclerView recyclerview, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull Spinner spinner2) {
    this.rootView = rootView;
    this.btnAutorizarSupervisor = btnAutorizarSupervisor;
    this.buttonFechaFin = buttonFechaFin;
    this.buttonFechaInicio = buttonFechaInicio;
    this.cardAutorizarSupervisor = cardAutorizarSupervisor;
    this.checkBoxSoloEstePV = checkBoxSoloEstePV;
    this.editText = editText;
    this.recyclerview = recyclerview;
    this.shimmerLayout = shimmerLayout;
    this.spinner2 = spinner2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentRecibosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentRecibosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. Attaching happens by hand so that bind receives
    // the inflated LinearLayout, and that step needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.content_recibos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentRecibosBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the first absent view.
    // Example: if spinner2 is the only view missing, the eight earlier lookups succeed and the
    // message names spinner2.
    missingId: {
      id = R.id.btnAutorizarSupervisor;
      MaterialButton btnAutorizarSupervisor = ViewBindings.findChildViewById(rootView, id);
      if (btnAutorizarSupervisor == null) {
        break missingId;
      }

      id = R.id.buttonFechaFin;
      ButtonSound buttonFechaFin = ViewBindings.findChildViewById(rootView, id);
      if (buttonFechaFin == null) {
        break missingId;
      }

      id = R.id.buttonFechaInicio;
      ButtonSound buttonFechaInicio = ViewBindings.findChildViewById(rootView, id);
      if (buttonFechaInicio == null) {
        break missingId;
      }

      id = R.id.cardAutorizarSupervisor;
      MaterialCardView cardAutorizarSupervisor = ViewBindings.findChildViewById(rootView, id);
      if (cardAutorizarSupervisor == null) {
        break missingId;
      }

      id = R.id.checkBoxSoloEstePV;
      CheckBox checkBoxSoloEstePV = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxSoloEstePV == null) {
        break missingId;
      }

      id = R.id.editText;
      // The view under R.id.editText must be a TextInputEditText. A plain EditText with this ID
      // throws a ClassCastException here instead of reaching the missing-ID path.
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

      // This is reached only after all nine lookups have succeeded. The cast requires the root to
      // be a LinearLayout, and any other root type throws a ClassCastException.
      return new ContentRecibosBinding((LinearLayout) rootView, btnAutorizarSupervisor,
          buttonFechaFin, buttonFechaInicio, cardAutorizarSupervisor, checkBoxSoloEstePV, editText,
          recyclerview, shimmerLayout, spinner2);
    }
    // The numeric id is resolved to its resource name so the message identifies the view by its
    // layout name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
