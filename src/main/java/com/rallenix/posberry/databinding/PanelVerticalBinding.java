/*
 * Holds typed references to the views of the panel_vertical layout, whose root is a
 * MaterialCardView. Either inflate overload builds the view tree and passes it to bind, and bind
 * can also be called directly on a tree inflated elsewhere. bind looks up fifteen child views by
 * id. Only when every one is present does it return an instance whose final fields point at them.
 * The first missing view ends the lookup with a NullPointerException naming its id, and the
 * instance keeps no state beyond these references.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class PanelVerticalBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnCerrar;

  @NonNull
  public final MaterialCardView cardIcono1;

  @NonNull
  public final MaterialCardView cardIcono2;

  @NonNull
  public final MaterialCardView cardIcono3;

  @NonNull
  public final MaterialCardView cardIcono4;

  @NonNull
  public final GridLayout gridWebapps;

  @NonNull
  public final ImageView ivApp1;

  @NonNull
  public final ImageView ivApp2;

  @NonNull
  public final ImageView ivApp3;

  @NonNull
  public final ImageView ivApp4;

  @NonNull
  public final TextView labelApp1;

  @NonNull
  public final TextView labelApp2;

  @NonNull
  public final TextView labelApp3;

  @NonNull
  public final TextView labelApp4;

  @NonNull
  public final TextView textViewTitulo;

  /**
   * Private, so an instance is obtained only through bind, which has already checked that none of
   * the arguments is null.
   */
  private PanelVerticalBinding(@NonNull MaterialCardView rootView, @NonNull MaterialButton btnCerrar,
      @NonNull MaterialCardView cardIcono1, @NonNull MaterialCardView cardIcono2,
      @NonNull MaterialCardView cardIcono3, @NonNull MaterialCardView cardIcono4,
      @NonNull GridLayout gridWebapps, @NonNull ImageView ivApp1, @NonNull ImageView ivApp2,
      @NonNull ImageView ivApp3, @NonNull ImageView ivApp4, @NonNull TextView labelApp1,
      @NonNull TextView labelApp2, @NonNull TextView labelApp3, @NonNull TextView labelApp4,
      @NonNull TextView textViewTitulo) {
    this.rootView = rootView;
    this.btnCerrar = btnCerrar;
    this.cardIcono1 = cardIcono1;
    this.cardIcono2 = cardIcono2;
    this.cardIcono3 = cardIcono3;
    this.cardIcono4 = cardIcono4;
    this.gridWebapps = gridWebapps;
    this.ivApp1 = ivApp1;
    this.ivApp2 = ivApp2;
    this.ivApp3 = ivApp3;
    this.ivApp4 = ivApp4;
    this.labelApp1 = labelApp1;
    this.labelApp2 = labelApp2;
    this.labelApp3 = labelApp3;
    this.labelApp4 = labelApp4;
    this.textViewTitulo = textViewTitulo;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nowhere, so the caller must add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for it, but false is always
    // given here. The inflater therefore returns the layout's own root rather than the parent,
    // which is what bind expects.
    View root = inflater.inflate(R.layout.panel_vertical, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null; a null parent here throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelVerticalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id in the outer variable. When a check breaks out of this
    // labelled block, id still names the view that was missing. Lookups run in field order and
    // stop at the first failure.
    missingId: {
      id = R.id.btnCerrar;
      // findChildViewById returns null when no view under rootView has this id. A view with the id
      // but of another class makes the typed assignment throw ClassCastException instead.
      MaterialButton btnCerrar = ViewBindings.findChildViewById(rootView, id);
      if (btnCerrar == null) {
        break missingId;
      }

      id = R.id.cardIcono1;
      MaterialCardView cardIcono1 = ViewBindings.findChildViewById(rootView, id);
      if (cardIcono1 == null) {
        break missingId;
      }

      id = R.id.cardIcono2;
      MaterialCardView cardIcono2 = ViewBindings.findChildViewById(rootView, id);
      if (cardIcono2 == null) {
        break missingId;
      }

      id = R.id.cardIcono3;
      MaterialCardView cardIcono3 = ViewBindings.findChildViewById(rootView, id);
      if (cardIcono3 == null) {
        break missingId;
      }

      id = R.id.cardIcono4;
      MaterialCardView cardIcono4 = ViewBindings.findChildViewById(rootView, id);
      if (cardIcono4 == null) {
        break missingId;
      }

      id = R.id.gridWebapps;
      GridLayout gridWebapps = ViewBindings.findChildViewById(rootView, id);
      if (gridWebapps == null) {
        break missingId;
      }

      id = R.id.ivApp1;
      ImageView ivApp1 = ViewBindings.findChildViewById(rootView, id);
      if (ivApp1 == null) {
        break missingId;
      }

      id = R.id.ivApp2;
      ImageView ivApp2 = ViewBindings.findChildViewById(rootView, id);
      if (ivApp2 == null) {
        break missingId;
      }

      id = R.id.ivApp3;
      ImageView ivApp3 = ViewBindings.findChildViewById(rootView, id);
      if (ivApp3 == null) {
        break missingId;
      }

      id = R.id.ivApp4;
      ImageView ivApp4 = ViewBindings.findChildViewById(rootView, id);
      if (ivApp4 == null) {
        break missingId;
      }

      id = R.id.labelApp1;
      TextView labelApp1 = ViewBindings.findChildViewById(rootView, id);
      if (labelApp1 == null) {
        break missingId;
      }

      id = R.id.labelApp2;
      TextView labelApp2 = ViewBindings.findChildViewById(rootView, id);
      if (labelApp2 == null) {
        break missingId;
      }

      id = R.id.labelApp3;
      TextView labelApp3 = ViewBindings.findChildViewById(rootView, id);
      if (labelApp3 == null) {
        break missingId;
      }

      id = R.id.labelApp4;
      TextView labelApp4 = ViewBindings.findChildViewById(rootView, id);
      if (labelApp4 == null) {
        break missingId;
      }

      id = R.id.textViewTitulo;
      TextView textViewTitulo = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitulo == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast assumes the layout's root is a
      // MaterialCardView, and any other root type throws ClassCastException here.
      return new PanelVerticalBinding((MaterialCardView) rootView, btnCerrar, cardIcono1,
          cardIcono2, cardIcono3, cardIcono4, gridWebapps, ivApp1, ivApp2, ivApp3, ivApp4,
          labelApp1, labelApp2, labelApp3, labelApp4, textViewTitulo);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. For
    // example, a layout without textViewTitulo passes the fourteen earlier lookups and fails on
    // that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
