/*
 * Binds the content_confirmar_emv_pago layout, whose ConstraintLayout root holds a Lottie
 * animation view, a LinearLayout named layoutUSBWarning and three text views. The inflate
 * overloads create the tree and optionally attach it before calling bind. bind resolves all five
 * children by id and either returns them in one binding or throws if any is absent. Callers read
 * the public fields directly and show the whole layout through getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.rallenix.posberry.R;

public final class ContentConfirmarEmvPagoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationTap;

  @NonNull
  public final LinearLayout layoutUSBWarning;

  @NonNull
  public final TextView textViewEsperandoPago;

  @NonNull
  public final TextView textViewTitulo;

  @NonNull
  public final TextView textViewTotal;

  private ContentConfirmarEmvPagoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationTap, @NonNull LinearLayout layoutUSBWarning,
      @NonNull TextView textViewEsperandoPago, @NonNull TextView textViewTitulo,
      @NonNull TextView textViewTotal) {
    this.rootView = rootView;
    this.animationTap = animationTap;
    this.layoutUSBWarning = layoutUSBWarning;
    this.textViewEsperandoPago = textViewEsperandoPago;
    this.textViewTitulo = textViewTitulo;
    this.textViewTotal = textViewTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentConfirmarEmvPagoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentConfirmarEmvPagoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachment off gives the root parent-derived layout params; because
    // attaching is a separate addView step, parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.content_confirmar_emv_pago, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentConfirmarEmvPagoBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.animationTap;
      LottieAnimationView animationTap = ViewBindings.findChildViewById(rootView, id);
      if (animationTap == null) {
        break missingId;
      }

      id = R.id.layoutUSBWarning;
      // findChildViewById searches every descendant below rootView, so layoutUSBWarning may be
      // nested at any depth; its generic result is cast to LinearLayout at this assignment.
      LinearLayout layoutUSBWarning = ViewBindings.findChildViewById(rootView, id);
      if (layoutUSBWarning == null) {
        break missingId;
      }

      id = R.id.textViewEsperandoPago;
      TextView textViewEsperandoPago = ViewBindings.findChildViewById(rootView, id);
      if (textViewEsperandoPago == null) {
        break missingId;
      }

      id = R.id.textViewTitulo;
      TextView textViewTitulo = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitulo == null) {
        break missingId;
      }

      id = R.id.textViewTotal;
      TextView textViewTotal = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotal == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout for this cast to succeed.
      return new ContentConfirmarEmvPagoBinding((ConstraintLayout) rootView, animationTap,
          layoutUSBWarning, textViewEsperandoPago, textViewTitulo, textViewTotal);
    }
    // This line is reached only through a break, so id names the first of the five views that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
