/*
 * Gives typed access to the views of ticket_dialog_layout: a ConstraintLayout holding five
 * CardViewSound views, five ImageViews, six TextViews, a FrameLayout and five Guideline views.
 * Either inflate overload inflates the layout and delegates to bind, which resolves every view by
 * id and passes them to the private constructor. Seventeen views are required, and any one of them
 * missing causes an exception. The guidelines are stored exactly as found.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.CardViewSound;

public final class TicketDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardViewSound cardCancelar;

  @NonNull
  public final CardViewSound cardImprimir;

  @NonNull
  public final CardViewSound cardNoImprimir;

  @NonNull
  public final CardViewSound cardPDF;

  @NonNull
  public final CardViewSound cardQR;

  /**
   * guideline1 through guideline5 go from their lookups straight to the constructor without a
   * check. They are the only fields that can hold null, so read them with a null check.
   */
  @Nullable
  public final Guideline guideline1;

  @Nullable
  public final Guideline guideline2;

  @Nullable
  public final Guideline guideline3;

  @Nullable
  public final Guideline guideline4;

  @Nullable
  public final Guideline guideline5;

  /**
   * The five ImageView and six TextView fields below are required: bind never passes null for
   * them.
   */
  @NonNull
  public final ImageView ivCancelar;

  @NonNull
  public final ImageView ivImprimir;

  @NonNull
  public final ImageView ivNo;

  @NonNull
  public final ImageView ivPDF;

  @NonNull
  public final ImageView ivQR;

  @NonNull
  public final TextView labelCancelar;

  @NonNull
  public final TextView labelComprobante;

  @NonNull
  public final TextView labelGenerar;

  @NonNull
  public final TextView labelImprimir;

  @NonNull
  public final TextView labelNo;

  @NonNull
  public final TextView labelQR;

  @NonNull
  public final FrameLayout topPDFTicket;

  private TicketDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardViewSound cardCancelar, @NonNull CardViewSound cardImprimir,
      @NonNull CardViewSound cardNoImprimir, @NonNull CardViewSound cardPDF,
      @NonNull CardViewSound cardQR, @Nullable Guideline guideline1, @Nullable Guideline guideline2,
      @Nullable Guideline guideline3, @Nullable Guideline guideline4, @Nullable Guideline guideline5,
      @NonNull ImageView ivCancelar, @NonNull ImageView ivImprimir, @NonNull ImageView ivNo,
      @NonNull ImageView ivPDF, @NonNull ImageView ivQR, @NonNull TextView labelCancelar,
      @NonNull TextView labelComprobante, @NonNull TextView labelGenerar,
      @NonNull TextView labelImprimir, @NonNull TextView labelNo, @NonNull TextView labelQR,
      @NonNull FrameLayout topPDFTicket) {
    this.rootView = rootView;
    this.cardCancelar = cardCancelar;
    this.cardImprimir = cardImprimir;
    this.cardNoImprimir = cardNoImprimir;
    this.cardPDF = cardPDF;
    this.cardQR = cardQR;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.ivCancelar = ivCancelar;
    this.ivImprimir = ivImprimir;
    this.ivNo = ivNo;
    this.ivPDF = ivPDF;
    this.ivQR = ivQR;
    this.labelCancelar = labelCancelar;
    this.labelComprobante = labelComprobante;
    this.labelGenerar = labelGenerar;
    this.labelImprimir = labelImprimir;
    this.labelNo = labelNo;
    this.labelQR = labelQR;
    this.topPDFTicket = topPDFTicket;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes produce no layout params until the
   * view is added to a parent.
   */
  @NonNull
  public static TicketDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the call returns the layout root for bind; when
    // attachToParent is true the root is added afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.ticket_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketDialogLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing required view, with its id in "id".
    int id;
    missingId: {
      // Required views are checked one at a time in this order, and the first absent one ends the
      // search; views later in the sequence are then never looked up.
      id = R.id.cardCancelar;
      CardViewSound cardCancelar = ViewBindings.findChildViewById(rootView, id);
      if (cardCancelar == null) {
        break missingId;
      }

      id = R.id.cardImprimir;
      CardViewSound cardImprimir = ViewBindings.findChildViewById(rootView, id);
      if (cardImprimir == null) {
        break missingId;
      }

      id = R.id.cardNoImprimir;
      CardViewSound cardNoImprimir = ViewBindings.findChildViewById(rootView, id);
      if (cardNoImprimir == null) {
        break missingId;
      }

      id = R.id.cardPDF;
      CardViewSound cardPDF = ViewBindings.findChildViewById(rootView, id);
      if (cardPDF == null) {
        break missingId;
      }

      id = R.id.cardQR;
      CardViewSound cardQR = ViewBindings.findChildViewById(rootView, id);
      if (cardQR == null) {
        break missingId;
      }

      // The guidelines are optional and may be null.
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, R.id.guideline1);

      Guideline guideline2 = ViewBindings.findChildViewById(rootView, R.id.guideline2);

      Guideline guideline3 = ViewBindings.findChildViewById(rootView, R.id.guideline3);

      Guideline guideline4 = ViewBindings.findChildViewById(rootView, R.id.guideline4);

      Guideline guideline5 = ViewBindings.findChildViewById(rootView, R.id.guideline5);

      // A null guideline above does not break out, so lookups continue here; a layout lacking both
      // guideline3 and ivNo is reported only for ivNo.
      id = R.id.ivCancelar;
      ImageView ivCancelar = ViewBindings.findChildViewById(rootView, id);
      if (ivCancelar == null) {
        break missingId;
      }

      id = R.id.ivImprimir;
      ImageView ivImprimir = ViewBindings.findChildViewById(rootView, id);
      if (ivImprimir == null) {
        break missingId;
      }

      id = R.id.ivNo;
      ImageView ivNo = ViewBindings.findChildViewById(rootView, id);
      if (ivNo == null) {
        break missingId;
      }

      id = R.id.ivPDF;
      ImageView ivPDF = ViewBindings.findChildViewById(rootView, id);
      if (ivPDF == null) {
        break missingId;
      }

      id = R.id.ivQR;
      ImageView ivQR = ViewBindings.findChildViewById(rootView, id);
      if (ivQR == null) {
        break missingId;
      }

      id = R.id.labelCancelar;
      TextView labelCancelar = ViewBindings.findChildViewById(rootView, id);
      if (labelCancelar == null) {
        break missingId;
      }

      id = R.id.labelComprobante;
      TextView labelComprobante = ViewBindings.findChildViewById(rootView, id);
      if (labelComprobante == null) {
        break missingId;
      }

      id = R.id.labelGenerar;
      TextView labelGenerar = ViewBindings.findChildViewById(rootView, id);
      if (labelGenerar == null) {
        break missingId;
      }

      id = R.id.labelImprimir;
      TextView labelImprimir = ViewBindings.findChildViewById(rootView, id);
      if (labelImprimir == null) {
        break missingId;
      }

      id = R.id.labelNo;
      TextView labelNo = ViewBindings.findChildViewById(rootView, id);
      if (labelNo == null) {
        break missingId;
      }

      id = R.id.labelQR;
      TextView labelQR = ViewBindings.findChildViewById(rootView, id);
      if (labelQR == null) {
        break missingId;
      }

      // This is the last required check, so reaching the return below means all seventeen required
      // views were found.
      id = R.id.topPDFTicket;
      FrameLayout topPDFTicket = ViewBindings.findChildViewById(rootView, id);
      if (topPDFTicket == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException even though every child was found.
      return new TicketDialogLayoutBinding((ConstraintLayout) rootView, cardCancelar, cardImprimir,
          cardNoImprimir, cardPDF, cardQR, guideline1, guideline2, guideline3, guideline4,
          guideline5, ivCancelar, ivImprimir, ivNo, ivPDF, ivQR, labelCancelar, labelComprobante,
          labelGenerar, labelImprimir, labelNo, labelQR, topPDFTicket);
    }
    // Runs only after a break. If labelGenerar is missing, id holds R.id.labelGenerar, and the
    // exception text is the fixed prefix followed by that id's full resource name, ending in
    // id/labelGenerar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
