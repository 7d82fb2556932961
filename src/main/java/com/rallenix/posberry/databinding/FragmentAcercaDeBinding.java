/*
 * Wraps the view tree of the fragment_acerca_de layout, with a FrameLayout root, and exposes nine
 * required children: a LottieAnimationView, a ButtonSound button and seven TextViews. inflate
 * builds the tree and hands it to bind; bind checks each child in declaration order and throws
 * naming the first absent one, so a returned instance has every field set.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.ButtonSound;

/**
 * Holds only view references; it does not set any text or listener, which is left to the code that
 * uses these fields.
 */
public final class FragmentAcercaDeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView animationView5;

  @NonNull
  public final ButtonSound btnLogsPos;

  @NonNull
  public final TextView textViewCloverMerchant;

  @NonNull
  public final TextView textViewNombreFantasia;

  @NonNull
  public final TextView textViewOEM;

  @NonNull
  public final TextView textViewSucursalPV;

  @NonNull
  public final TextView textViewUltimaSincronizacion;

  @NonNull
  public final TextView textViewVersionActual;

  @NonNull
  public final TextView tvLogs;

  private FragmentAcercaDeBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView animationView5, @NonNull ButtonSound btnLogsPos,
      @NonNull TextView textViewCloverMerchant, @NonNull TextView textViewNombreFantasia,
      @NonNull TextView textViewOEM, @NonNull TextView textViewSucursalPV,
      @NonNull TextView textViewUltimaSincronizacion, @NonNull TextView textViewVersionActual,
      @NonNull TextView tvLogs) {
    this.rootView = rootView;
    this.animationView5 = animationView5;
    this.btnLogsPos = btnLogsPos;
    this.textViewCloverMerchant = textViewCloverMerchant;
    this.textViewNombreFantasia = textViewNombreFantasia;
    this.textViewOEM = textViewOEM;
    this.textViewSucursalPV = textViewSucursalPV;
    this.textViewUltimaSincronizacion = textViewUltimaSincronizacion;
    this.textViewVersionActual = textViewVersionActual;
    this.tvLogs = tvLogs;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAcercaDeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAcercaDeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and then added if attachToParent is true; a null parent in
    // that case makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_acerca_de, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAcercaDeBinding bind(@NonNull View rootView) {
    // id holds the last required view looked up, for the error message.
    int id;
    // Every lookup in this block is required, so the checks run from animationView5 to tvLogs and
    // stop at the first null.
    missingId: {
      id = R.id.animationView5;
      // The generic lookup is assigned to LottieAnimationView, so a view with this id of another
      // class fails with ClassCastException instead of the missing-view error.
      LottieAnimationView animationView5 = ViewBindings.findChildViewById(rootView, R.id.animationView5);
      if (animationView5 == null) {
        break missingId;
      }
      id = R.id.btnLogsPos;
      ButtonSound btnLogsPos = ViewBindings.findChildViewById(rootView, R.id.btnLogsPos);
      if (btnLogsPos == null) {
        break missingId;
      }
      id = R.id.textViewCloverMerchant;
      TextView textViewCloverMerchant = ViewBindings.findChildViewById(rootView, R.id.textViewCloverMerchant);
      if (textViewCloverMerchant == null) {
        break missingId;
      }
      id = R.id.textViewNombreFantasia;
      TextView textViewNombreFantasia = ViewBindings.findChildViewById(rootView, R.id.textViewNombreFantasia);
      if (textViewNombreFantasia == null) {
        break missingId;
      }
      id = R.id.textViewOEM;
      TextView textViewOEM = ViewBindings.findChildViewById(rootView, R.id.textViewOEM);
      if (textViewOEM == null) {
        break missingId;
      }
      id = R.id.textViewSucursalPV;
      TextView textViewSucursalPV = ViewBindings.findChildViewById(rootView, R.id.textViewSucursalPV);
      if (textViewSucursalPV == null) {
        break missingId;
      }
      id = R.id.textViewUltimaSincronizacion;
      TextView textViewUltimaSincronizacion = ViewBindings.findChildViewById(rootView, R.id.textViewUltimaSincronizacion);
      if (textViewUltimaSincronizacion == null) {
        break missingId;
      }
      id = R.id.textViewVersionActual;
      TextView textViewVersionActual = ViewBindings.findChildViewById(rootView, R.id.textViewVersionActual);
      if (textViewVersionActual == null) {
        break missingId;
      }
      id = R.id.tvLogs;
      TextView tvLogs = ViewBindings.findChildViewById(rootView, R.id.tvLogs);
      if (tvLogs == null) {
        break missingId;
      }
      // The root cast requires a FrameLayout; a layout with another root type fails here even
      // after every child check passes.
      return new FragmentAcercaDeBinding((FrameLayout) rootView, animationView5, btnLogsPos,
          textViewCloverMerchant, textViewNombreFantasia, textViewOEM, textViewSucursalPV,
          textViewUltimaSincronizacion, textViewVersionActual, tvLogs);
    }
    // If textViewOEM and tvLogs were both absent, the loop would stop at textViewOEM, so id holds
    // that view and only its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
