/*
 * Holds typed references to the R.layout.fragment_herramientas layout. inflate loads it and hands
 * the root to bind, which finds two CardViewSound cards, two ImageViews and two TextViews under it
 * and passes them to the private constructor. The card, image and text fields each come in a pair
 * named EditarEmpresa and LimpiarWeb. Any missing child makes bind throw an exception naming that
 * id, so an instance always has all six fields set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.CardViewSound;

/**
 * Immutable after construction: every field is final, and getRoot returns the FrameLayout that
 * bind was given.
 */
public final class FragmentHerramientasBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardViewSound cardEditarEmpresa;

  @NonNull
  public final CardViewSound cardLimpiarWeb;

  @NonNull
  public final ImageView ivEditarEmpresa;

  @NonNull
  public final ImageView ivLimpiarWeb;

  @NonNull
  public final TextView tvEditarEmpresa;

  @NonNull
  public final TextView tvLimpiarWeb;

  /**
   * Parameters follow the field order, and two share each view type, so a swapped pair of
   * arguments would still compile.
   */
  private FragmentHerramientasBinding(@NonNull FrameLayout rootView,
      @NonNull CardViewSound cardEditarEmpresa, @NonNull CardViewSound cardLimpiarWeb,
      @NonNull ImageView ivEditarEmpresa, @NonNull ImageView ivLimpiarWeb,
      @NonNull TextView tvEditarEmpresa, @NonNull TextView tvLimpiarWeb) {
    this.rootView = rootView;
    this.cardEditarEmpresa = cardEditarEmpresa;
    this.cardLimpiarWeb = cardLimpiarWeb;
    this.ivEditarEmpresa = ivEditarEmpresa;
    this.ivLimpiarWeb = ivLimpiarWeb;
    this.tvEditarEmpresa = tvEditarEmpresa;
    this.tvLimpiarWeb = tvLimpiarWeb;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHerramientasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHerramientasBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only shapes the layout parameters. When attachToParent
    // is true, parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.fragment_herramientas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHerramientasBinding bind(@NonNull View rootView) {
    // Looks up each required child view in order; the first missing one is reported.
    int id;
    // Lookups run through the cards, then the images, then the texts. A break leaves id on the
    // first absent view, for example R.id.ivLimpiarWeb when that is the first one missing, and the
    // code after the block turns it into a resource name.
    missingId: {
      id = R.id.cardEditarEmpresa;
      CardViewSound cardEditarEmpresa = ViewBindings.findChildViewById(rootView, id);
      if (cardEditarEmpresa == null) {
        break missingId;
      }

      id = R.id.cardLimpiarWeb;
      CardViewSound cardLimpiarWeb = ViewBindings.findChildViewById(rootView, id);
      if (cardLimpiarWeb == null) {
        break missingId;
      }

      id = R.id.ivEditarEmpresa;
      ImageView ivEditarEmpresa = ViewBindings.findChildViewById(rootView, id);
      if (ivEditarEmpresa == null) {
        break missingId;
      }

      id = R.id.ivLimpiarWeb;
      ImageView ivLimpiarWeb = ViewBindings.findChildViewById(rootView, id);
      if (ivLimpiarWeb == null) {
        break missingId;
      }

      id = R.id.tvEditarEmpresa;
      TextView tvEditarEmpresa = ViewBindings.findChildViewById(rootView, id);
      if (tvEditarEmpresa == null) {
        break missingId;
      }

      id = R.id.tvLimpiarWeb;
      TextView tvLimpiarWeb = ViewBindings.findChildViewById(rootView, id);
      if (tvLimpiarWeb == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after all six lookups succeed, so a missing child is
      // reported before a wrong root type.
      return new FragmentHerramientasBinding((FrameLayout) rootView, cardEditarEmpresa,
          cardLimpiarWeb, ivEditarEmpresa, ivLimpiarWeb, tvEditarEmpresa, tvLimpiarWeb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
