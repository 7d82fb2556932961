/*
 * Binds the views of the content_reembolsar layout to typed fields. inflate loads the layout and
 * hands its root to bind. bind looks up each required child by id and either builds the binding or
 * throws, naming the first id it could not find. The constructor is private, so every instance
 * comes from bind, and each field is set once there. Callers reach the two ButtonSound buttons,
 * the LinearLayout, the RecyclerView and the two TextViews through the public fields, and getRoot
 * gives the ConstraintLayout to display.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.ButtonSound;

public final class ContentReembolsarBinding implements ViewBinding {
  /**
   * Root of the inflated layout; it is stored only after all six children are found and the cast
   * to ConstraintLayout succeeds.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonSound buttonDevolucionVenta;

  @NonNull
  public final ButtonSound buttonReembolsar;

  @NonNull
  public final LinearLayout layoutRefund;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView textViewTotalReembolso;

  @NonNull
  public final TextView textViewTotalTitulo;

  private ContentReembolsarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonSound buttonDevolucionVenta, @NonNull ButtonSound buttonReembolsar,
      @NonNull LinearLayout layoutRefund, @NonNull RecyclerView recyclerview,
      @NonNull TextView textViewTotalReembolso, @NonNull TextView textViewTotalTitulo) {
    this.rootView = rootView;
    this.buttonDevolucionVenta = buttonDevolucionVenta;
    this.buttonReembolsar = buttonReembolsar;
    this.layoutRefund = layoutRefund;
    this.recyclerview = recyclerview;
    this.textViewTotalReembolso = textViewTotalReembolso;
    this.textViewTotalTitulo = textViewTotalTitulo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentReembolsarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only for layout parameters, with attach always false; the root
   * is then added by hand, so parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ContentReembolsarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_reembolsar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, and the first absent view ends the search, so later views are
   * never looked up.
   */
  @NonNull
  public static ContentReembolsarBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block to the throw below, so reaching the return means
    // all six views were found.
    missingId: {
      id = R.id.buttonDevolucionVenta;
      ButtonSound buttonDevolucionVenta = ViewBindings.findChildViewById(rootView, id);
      if (buttonDevolucionVenta == null) {
        break missingId;
      }

      id = R.id.buttonReembolsar;
      ButtonSound buttonReembolsar = ViewBindings.findChildViewById(rootView, id);
      if (buttonReembolsar == null) {
        break missingId;
      }

      id = R.id.layoutRefund;
      LinearLayout layoutRefund = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefund == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.textViewTotalReembolso;
      TextView textViewTotalReembolso = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotalReembolso == null) {
        break missingId;
      }

      id = R.id.textViewTotalTitulo;
      TextView textViewTotalTitulo = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotalTitulo == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after every child lookup has passed.
      return new ContentReembolsarBinding((ConstraintLayout) rootView, buttonDevolucionVenta,
          buttonReembolsar, layoutRefund, recyclerview, textViewTotalReembolso, textViewTotalTitulo);
    }
    // id still holds the last id tried. If buttonDevolucionVenta is found but buttonReembolsar is
    // not, the message carries buttonReembolsar's full resource name as getResourceName returns
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
