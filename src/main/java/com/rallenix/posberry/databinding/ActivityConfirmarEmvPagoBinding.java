/*
 * Binds the layout activity_confirmar_emv_pago into typed final fields. One of those fields is a
 * nested ContentConfirmarEmvPagoBinding for an included sub-layout rather than a plain view. The
 * inflate overloads funnel into bind, which looks up each required view in a fixed order and
 * throws on the first one missing. bind builds the nested binding from the view it finds, then
 * passes everything to the private constructor. getRoot returns the CoordinatorLayout that bind
 * received.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.rallenix.posberry.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityConfirmarEmvPagoBinding implements ViewBinding {
  /**
   * Private and typed as CoordinatorLayout to match the cast in bind; reached only through
   * getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field is final and comes from a lookup bind has already checked, so none is null
   * once an instance exists.
   */
  @NonNull
  public final LinearLayout animacion;

  @NonNull
  public final LinearLayout animacionError;

  @NonNull
  public final LinearLayout animacionOK;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LottieAnimationView animationView2;

  @NonNull
  public final LottieAnimationView animationView3;

  /**
   * Built in bind from the view found under the contentConfirmarEmvPago id; callers reach that
   * sub-layout's views through this object instead of a raw view.
   */
  @NonNull
  public final ContentConfirmarEmvPagoBinding contentConfirmarEmvPago;

  @NonNull
  public final LinearLayout layoutUSBWarning;

  @NonNull
  public final MaterialToolbar topAppBarEMV;

  @NonNull
  public final TextView tvPopupText;

  @NonNull
  public final TextView tvPopupText2;

  @NonNull
  public final TextView tvPopupText3;

  /**
   * Private, so bind is the only way to create an instance, and bind calls it only after every
   * lookup succeeded.
   */
  private ActivityConfirmarEmvPagoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout animacion, @NonNull LinearLayout animacionError,
      @NonNull LinearLayout animacionOK, @NonNull LottieAnimationView animationView,
      @NonNull LottieAnimationView animationView2, @NonNull LottieAnimationView animationView3,
      @NonNull ContentConfirmarEmvPagoBinding contentConfirmarEmvPago,
      @NonNull LinearLayout layoutUSBWarning, @NonNull MaterialToolbar topAppBarEMV,
      @NonNull TextView tvPopupText, @NonNull TextView tvPopupText2,
      @NonNull TextView tvPopupText3) {
    this.rootView = rootView;
    this.animacion = animacion;
    this.animacionError = animacionError;
    this.animacionOK = animacionOK;
    this.animationView = animationView;
    this.animationView2 = animationView2;
    this.animationView3 = animationView3;
    this.contentConfirmarEmvPago = contentConfirmarEmvPago;
    this.layoutUSBWarning = layoutUSBWarning;
    this.topAppBarEMV = topAppBarEMV;
    this.tvPopupText = tvPopupText;
    this.tvPopupText2 = tvPopupText2;
    this.tvPopupText3 = tvPopupText3;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfirmarEmvPagoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfirmarEmvPagoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's own root rather than parent, which is what
    // bind must search and cast.
    View root = inflater.inflate(R.layout.activity_confirmar_emv_pago, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CoordinatorLayout, or the final cast throws ClassCastException after all
   * lookups pass.
   */
  @NonNull
  public static ActivityConfirmarEmvPagoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first missing view, so earlier ids are reported
      // first when several are absent.
      id = R.id.animacion;
      LinearLayout animacion = ViewBindings.findChildViewById(rootView, id);
      if (animacion == null) {
        break missingId;
      }

      id = R.id.animacionError;
      LinearLayout animacionError = ViewBindings.findChildViewById(rootView, id);
      if (animacionError == null) {
        break missingId;
      }

      id = R.id.animacionOK;
      LinearLayout animacionOK = ViewBindings.findChildViewById(rootView, id);
      if (animacionOK == null) {
        break missingId;
      }

      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.animationView2;
      LottieAnimationView animationView2 = ViewBindings.findChildViewById(rootView, id);
      if (animationView2 == null) {
        break missingId;
      }

      id = R.id.animationView3;
      LottieAnimationView animationView3 = ViewBindings.findChildViewById(rootView, id);
      if (animationView3 == null) {
        break missingId;
      }

      id = R.id.contentConfirmarEmvPago;
      // Found as a plain View because only its presence is checked here; typed access comes from
      // the nested binding built next.
      View contentConfirmarEmvPago = ViewBindings.findChildViewById(rootView, id);
      if (contentConfirmarEmvPago == null) {
        break missingId;
      }
      // The nested binding is created as soon as its root is found, before layoutUSBWarning and
      // the later views are checked.
      ContentConfirmarEmvPagoBinding binding_contentConfirmarEmvPago = ContentConfirmarEmvPagoBinding.bind(contentConfirmarEmvPago);

      id = R.id.layoutUSBWarning;
      LinearLayout layoutUSBWarning = ViewBindings.findChildViewById(rootView, id);
      if (layoutUSBWarning == null) {
        break missingId;
      }

      id = R.id.topAppBarEMV;
      MaterialToolbar topAppBarEMV = ViewBindings.findChildViewById(rootView, id);
      if (topAppBarEMV == null) {
        break missingId;
      }

      id = R.id.tvPopupText;
      TextView tvPopupText = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupText == null) {
        break missingId;
      }

      id = R.id.tvPopupText2;
      TextView tvPopupText2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupText2 == null) {
        break missingId;
      }

      id = R.id.tvPopupText3;
      TextView tvPopupText3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupText3 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast is the only check of the root's class.
      return new ActivityConfirmarEmvPagoBinding((CoordinatorLayout) rootView, animacion, animacionError,
          animacionOK, animationView, animationView2, animationView3, binding_contentConfirmarEmvPago,
          layoutUSBWarning, topAppBarEMV, tvPopupText, tvPopupText2, tvPopupText3);
    }
    // id holds the last value set before the break; for example, with only layoutUSBWarning
    // missing, this gives com.rallenix.posberry:id/layoutUSBWarning.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns null or a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
