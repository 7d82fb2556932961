/*
 * Binds the activity_nfc_supervisor layout's animation view, cancel button, toolbar and two text
 * views to typed fields. It uses the same path as the admin tools binding: inflate produces the
 * root, then bind looks up the five required ids in order and constructs the binding only if all
 * of them exist. The first missing id stops the lookup and raises a NullPointerException carrying
 * that view's resource name.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.rallenix.posberry.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

/**
 * Instances exist only through bind, so each field refers to a view that was found in the bound
 * tree.
 */
public final class ActivityNfcSupervisorBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LottieAnimationView animationNFC;

  @NonNull
  public final MaterialButton btnCancelar;

  @NonNull
  public final MaterialToolbar topAppBar;

  @NonNull
  public final TextView tvMensaje;

  @NonNull
  public final TextView tvSubtitulo;

  private ActivityNfcSupervisorBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LottieAnimationView animationNFC, @NonNull MaterialButton btnCancelar,
      @NonNull MaterialToolbar topAppBar, @NonNull TextView tvMensaje,
      @NonNull TextView tvSubtitulo) {
    this.rootView = rootView;
    this.animationNFC = animationNFC;
    this.btnCancelar = btnCancelar;
    this.topAppBar = topAppBar;
    this.tvMensaje = tvMensaje;
    this.tvSubtitulo = tvSubtitulo;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNfcSupervisorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNfcSupervisorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation, so bind receives the layout root. Attachment,
    // when requested, is done through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_nfc_supervisor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNfcSupervisorBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out to the error path with id still naming the missing view. For
    // example, a layout without tvMensaje fails after animationNFC, btnCancelar and topAppBar are
    // found, and the message reports tvMensaje.
    missingId: {
      id = R.id.animationNFC;
      LottieAnimationView animationNFC = ViewBindings.findChildViewById(rootView, id);
      if (animationNFC == null) {
        break missingId;
      }

      id = R.id.btnCancelar;
      MaterialButton btnCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelar == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      id = R.id.tvMensaje;
      TextView tvMensaje = ViewBindings.findChildViewById(rootView, id);
      if (tvMensaje == null) {
        break missingId;
      }

      id = R.id.tvSubtitulo;
      TextView tvSubtitulo = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitulo == null) {
        break missingId;
      }

      // Runs only after all five lookups succeed. The cast requires the bound root to be a
      // CoordinatorLayout.
      return new ActivityNfcSupervisorBinding((CoordinatorLayout) rootView, animationNFC,
          btnCancelar, topAppBar, tvMensaje, tvSubtitulo);
    }
    // Resolves the id to its resource name, so the exception message identifies which layout entry
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
