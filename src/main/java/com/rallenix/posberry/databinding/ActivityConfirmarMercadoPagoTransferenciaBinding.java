/*
 * Gives typed access to a layout whose root is a LinearLayout and whose descendants include an app
 * bar, a toolbar, a Lottie view, an image, a RecyclerView and two text views. inflate builds the
 * tree and passes the root to bind. bind checks seven ids in order and throws naming the first one
 * absent. The field main is the root itself, so main and getRoot return the same object.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.rallenix.posberry.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityConfirmarMercadoPagoTransferenciaBinding implements ViewBinding {
  /**
   * A LinearLayout here, unlike the other bindings in this package. bind casts the root to it
   * twice, once for main and once for the constructor.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView animationView4;

  @NonNull
  public final ImageView imageView14;

  /**
   * Same object as rootView: bind takes it from the root instead of searching the children for it.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppBarLayout topAbout;

  @NonNull
  public final MaterialToolbar topAppBar;

  @NonNull
  public final TextView tvEmpresa;

  @NonNull
  public final TextView tvEstado;

  /**
   * Reached only through bind, after all seven lookups succeeded.
   */
  private ActivityConfirmarMercadoPagoTransferenciaBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView animationView4, @NonNull ImageView imageView14,
      @NonNull LinearLayout main, @NonNull RecyclerView recyclerView,
      @NonNull AppBarLayout topAbout, @NonNull MaterialToolbar topAppBar,
      @NonNull TextView tvEmpresa, @NonNull TextView tvEstado) {
    this.rootView = rootView;
    this.animationView4 = animationView4;
    this.imageView14 = imageView14;
    this.main = main;
    this.recyclerView = recyclerView;
    this.topAbout = topAbout;
    this.topAppBar = topAppBar;
    this.tvEmpresa = tvEmpresa;
    this.tvEstado = tvEstado;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfirmarMercadoPagoTransferenciaBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfirmarMercadoPagoTransferenciaBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false so the returned view is the LinearLayout root that bind casts. With true
    // the parent would come back instead.
    View root = inflater.inflate(R.layout.activity_confirmar_mercado_pago_transferencia, parent, false);
    // Passing true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfirmarMercadoPagoTransferenciaBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view for the error message.
    int id;
    // Example: if animationView4 is present and imageView14 is absent, id is R.id.imageView14 at
    // the break. Nothing further runs, not even the root cast for main.
    missingId: {
      id = R.id.animationView4;
      LottieAnimationView animationView4 = ViewBindings.findChildViewById(rootView, id);
      if (animationView4 == null) {
        break missingId;
      }

      id = R.id.imageView14;
      ImageView imageView14 = ViewBindings.findChildViewById(rootView, id);
      if (imageView14 == null) {
        break missingId;
      }

      // The cast happens before the remaining lookups, so a root that is not a LinearLayout fails
      // here with ClassCastException even if recyclerView or later views are missing. No id check
      // applies to main.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.topAbout;
      AppBarLayout topAbout = ViewBindings.findChildViewById(rootView, id);
      if (topAbout == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      id = R.id.tvEmpresa;
      TextView tvEmpresa = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpresa == null) {
        break missingId;
      }

      id = R.id.tvEstado;
      TextView tvEstado = ViewBindings.findChildViewById(rootView, id);
      if (tvEstado == null) {
        break missingId;
      }

      return new ActivityConfirmarMercadoPagoTransferenciaBinding((LinearLayout) rootView,
          animationView4, imageView14, main, recyclerView, topAbout, topAppBar, tvEmpresa,
          tvEstado);
    }
    // Converts the id held at the break, for example R.id.tvEstado, into a name of the form
    // package:id/tvEstado for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
