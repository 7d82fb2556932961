/*
 * Holds typed references to the views of the fragment_medios_cobro_md3 layout, whose root is a
 * NestedScrollView. Both inflate overloads inflate that layout, optionally add it to a parent, and
 * hand the root to bind; bind can also be called on a view inflated elsewhere. bind looks up every
 * required child by resource ID in a fixed order. It then either passes all of them to the private
 * constructor or throws NullPointerException naming the first ID it could not find. Every field is
 * final and set once, so a binding keeps the references found at bind time even if those views are
 * later removed from the tree.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Instances exist only through bind, so each one has passed every lookup and every public field is
 * non-null; nothing here adds listeners, adapters or data, which stays the caller's job.
 */
public final class FragmentMediosCobroMd3Binding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as the scroll view so callers need no cast;
   * bind enforces that type with a cast after all lookups pass.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The three buttons are wired to nothing here; click handling is attached by whoever holds the
   * binding.
   */
  @NonNull
  public final MaterialButton btnCobrar;

  @NonNull
  public final MaterialButton btnLimpiar;

  @NonNull
  public final MaterialButton btnSiguienteTarjeta;

  /**
   * Typed LinearLayout, unlike the card-typed fields around it; bind's lookup is cast to this
   * declared type, so the layout must use a LinearLayout under this ID.
   */
  @NonNull
  public final LinearLayout cardCreditCard;

  @NonNull
  public final MaterialCardView cardTarjetas;

  /**
   * The flecha* images, like the iv* images below, are plain references found by ID; visibility,
   * drawables and state are left as the layout inflated them.
   */
  @NonNull
  public final ImageView flechaCrypto;

  @NonNull
  public final ImageView flechaMP;

  @NonNull
  public final ImageView flechaMPPointPlus;

  @NonNull
  public final ImageView flechaTarjeta;

  @NonNull
  public final ImageView ivBind;

  @NonNull
  public final ImageView ivCheque;

  @NonNull
  public final ImageView ivClover;

  @NonNull
  public final ImageView ivCrypto;

  @NonNull
  public final ImageView ivEfectivo;

  @NonNull
  public final ImageView ivFiservQR;

  @NonNull
  public final ImageView ivMP;

  @NonNull
  public final ImageView ivMPPointPlus;

  @NonNull
  public final ImageView ivOtro;

  @NonNull
  public final ImageView ivPoint;

  @NonNull
  public final ImageView ivTarjeta;

  @NonNull
  public final ImageView ivTransferencia;

  @NonNull
  public final ImageView ivTransferenciaMP;

  @NonNull
  public final ImageView ivYappy;

  /**
   * The linear* fields are typed MaterialCardView despite the prefix; each lookup is cast to this
   * type, so changing the view class in the layout without changing it here fails with
   * ClassCastException inside bind.
   */
  @NonNull
  public final MaterialCardView linearBind;

  @NonNull
  public final MaterialCardView linearCheque;

  @NonNull
  public final MaterialCardView linearClover;

  @NonNull
  public final MaterialCardView linearCrypto;

  @NonNull
  public final MaterialCardView linearEfectivo;

  @NonNull
  public final MaterialCardView linearFiservQR;

  @NonNull
  public final MaterialCardView linearMP;

  @NonNull
  public final MaterialCardView linearMPPointPlus;

  @NonNull
  public final MaterialCardView linearOtro;

  @NonNull
  public final MaterialCardView linearPoint;

  @NonNull
  public final MaterialCardView linearTarjeta;

  @NonNull
  public final MaterialCardView linearTransferencia;

  @NonNull
  public final MaterialCardView linearTransferenciaMP;

  @NonNull
  public final MaterialCardView linearYappy;

  /**
   * Declared as plain View, so a view of any class carrying the pagar_bind ID satisfies the
   * lookup; the underscored layout ID becomes this camel-cased field name.
   */
  @NonNull
  public final View pagarBind;

  /**
   * No adapter or layout manager is set on this list here; the caller must supply both before it
   * can show items.
   */
  @NonNull
  public final RecyclerView rvTarjeta;

  /**
   * Both spinners are returned without adapters, so they show no entries until the caller sets
   * one.
   */
  @NonNull
  public final Spinner spinnerCuotas;

  @NonNull
  public final Spinner spinnerTarjeta;

  /**
   * This and the two label TextViews below start with whatever text the layout defines; this
   * binding never writes to them.
   */
  @NonNull
  public final TextView textViewVuelto;

  @NonNull
  public final TextView tvCloverLabel;

  @NonNull
  public final TextView tvTarjetaLabel;

  /**
   * Only bind calls this, passing views in exactly this parameter order; many neighbouring
   * parameters share a type, so a swapped argument compiles and silently binds the wrong view.
   */
  private FragmentMediosCobroMd3Binding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton btnCobrar, @NonNull MaterialButton btnLimpiar,
      @NonNull MaterialButton btnSiguienteTarjeta, @NonNull LinearLayout cardCreditCard,
      @NonNull MaterialCardView cardTarjetas, @NonNull ImageView flechaCrypto,
      @NonNull ImageView flechaMP, @NonNull ImageView flechaMPPointPlus,
      @NonNull ImageView flechaTarjeta, @NonNull ImageView ivBind, @NonNull ImageView ivCheque,
      @NonNull ImageView ivClover, @NonNull ImageView ivCrypto, @NonNull ImageView ivEfectivo,
      @NonNull ImageView ivFiservQR, @NonNull ImageView ivMP, @NonNull ImageView ivMPPointPlus,
      @NonNull ImageView ivOtro, @NonNull ImageView ivPoint, @NonNull ImageView ivTarjeta,
      @NonNull ImageView ivTransferencia, @NonNull ImageView ivTransferenciaMP,
      @NonNull ImageView ivYappy, @NonNull MaterialCardView linearBind,
      @NonNull MaterialCardView linearCheque, @NonNull MaterialCardView linearClover,
      @NonNull MaterialCardView linearCrypto, @NonNull MaterialCardView linearEfectivo,
      @NonNull MaterialCardView linearFiservQR, @NonNull MaterialCardView linearMP,
      @NonNull MaterialCardView linearMPPointPlus, @NonNull MaterialCardView linearOtro,
      @NonNull MaterialCardView linearPoint, @NonNull MaterialCardView linearTarjeta,
      @NonNull MaterialCardView linearTransferencia, @NonNull MaterialCardView linearTransferenciaMP,
      @NonNull MaterialCardView linearYappy, @NonNull View pagarBind,
      @NonNull RecyclerView rvTarjeta, @NonNull Spinner spinnerCuotas,
      @NonNull Spinner spinnerTarjeta, @NonNull TextView textViewVuelto,
      @NonNull TextView tvCloverLabel, @NonNull TextView tvTarjetaLabel) {
    // Plain field stores with no checks; the non-null guarantee comes from bind having rejected
    // every null lookup before this runs.
    this.rootView = rootView;
    this.btnCobrar = btnCobrar;
    this.btnLimpiar = btnLimpiar;
    this.btnSiguienteTarjeta = btnSiguienteTarjeta;
    this.cardCreditCard = cardCreditCard;
    this.cardTarjetas = cardTarjetas;
    this.flechaCrypto = flechaCrypto;
    this.flechaMP = flechaMP;
    this.flechaMPPointPlus = flechaMPPointPlus;
    this.flechaTarjeta = flechaTarjeta;
    this.ivBind = ivBind;
    this.ivCheque = ivCheque;
    this.ivClover = ivClover;
    this.ivCrypto = ivCrypto;
    this.ivEfectivo = ivEfectivo;
    this.ivFiservQR = ivFiservQR;
    this.ivMP = ivMP;
    this.ivMPPointPlus = ivMPPointPlus;
    this.ivOtro = ivOtro;
    this.ivPoint = ivPoint;
    this.ivTarjeta = ivTarjeta;
    this.ivTransferencia = ivTransferencia;
    this.ivTransferenciaMP = ivTransferenciaMP;
    this.ivYappy = ivYappy;
    this.linearBind = linearBind;
    this.linearCheque = linearCheque;
    this.linearClover = linearClover;
    this.linearCrypto = linearCrypto;
    this.linearEfectivo = linearEfectivo;
    this.linearFiservQR = linearFiservQR;
    this.linearMP = linearMP;
    this.linearMPPointPlus = linearMPPointPlus;
    this.linearOtro = linearOtro;
    this.linearPoint = linearPoint;
    this.linearTarjeta = linearTarjeta;
    this.linearTransferencia = linearTransferencia;
    this.linearTransferenciaMP = linearTransferenciaMP;
    this.linearYappy = linearYappy;
    this.pagarBind = pagarBind;
    this.rvTarjeta = rvTarjeta;
    this.spinnerCuotas = spinnerCuotas;
    this.spinnerTarjeta = spinnerTarjeta;
    this.textViewVuelto = textViewVuelto;
    this.tvCloverLabel = tvCloverLabel;
    this.tvTarjetaLabel = tvTarjetaLabel;
  }

  /**
   * Returns the same scroll view on every call, the one handed to the constructor.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach; with no parent, LayoutInflater cannot build layout
   * params for the root, so the root's XML layout_width and layout_height are not applied until it
   * is added to a container.
   */
  @NonNull
  public static FragmentMediosCobroMd3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediosCobroMd3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false and the parent only lets the inflater generate layout params of
    // the parent's kind; attaching is done by hand below so the returned view is the layout root
    // itself, which bind needs. When attachToParent is true, parent must be non-null, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_medios_cobro_md3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view is reported only after the root has already
    // been added to the parent.
    return bind(root);
  }

  /**
   * rootView must be a NestedScrollView holding every ID below; otherwise this throws rather than
   * returning a partial binding.
   */
  @NonNull
  public static FragmentMediosCobroMd3Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes the ID into id before its lookup, so any break out of this labeled block
    // leaves id naming the view that was not found, and control falls to the throw after the
    // block.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss; for example, with both
      // btnCobrar and tvTarjetaLabel absent, the error names btnCobrar and later IDs are never
      // checked.
      id = R.id.btnCobrar;
      // findChildViewById returns null when no view under rootView has the ID; its generic result
      // is cast to the declared type, so a view of another class under this ID throws
      // ClassCastException here instead of breaking out.
      MaterialButton btnCobrar = ViewBindings.findChildViewById(rootView, id);
      if (btnCobrar == null) {
        break missingId;
      }

      id = R.id.btnLimpiar;
      MaterialButton btnLimpiar = ViewBindings.findChildViewById(rootView, id);
      if (btnLimpiar == null) {
        break missingId;
      }

      id = R.id.btnSiguienteTarjeta;
      MaterialButton btnSiguienteTarjeta = ViewBindings.findChildViewById(rootView, id);
      if (btnSiguienteTarjeta == null) {
        break missingId;
      }

      id = R.id.cardCreditCard;
      LinearLayout cardCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (cardCreditCard == null) {
        break missingId;
      }

      id = R.id.cardTarjetas;
      MaterialCardView cardTarjetas = ViewBindings.findChildViewById(rootView, id);
      if (cardTarjetas == null) {
        break missingId;
      }

      id = R.id.flechaCrypto;
      ImageView flechaCrypto = ViewBindings.findChildViewById(rootView, id);
      if (flechaCrypto == null) {
        break missingId;
      }

      id = R.id.flechaMP;
      ImageView flechaMP = ViewBindings.findChildViewById(rootView, id);
      if (flechaMP == null) {
        break missingId;
      }

      id = R.id.flechaMPPointPlus;
      ImageView flechaMPPointPlus = ViewBindings.findChildViewById(rootView, id);
      if (flechaMPPointPlus == null) {
        break missingId;
      }

      id = R.id.flechaTarjeta;
      ImageView flechaTarjeta = ViewBindings.findChildViewById(rootView, id);
      if (flechaTarjeta == null) {
        break missingId;
      }

      id = R.id.ivBind;
      ImageView ivBind = ViewBindings.findChildViewById(rootView, id);
      if (ivBind == null) {
        break missingId;
      }

      id = R.id.ivCheque;
      ImageView ivCheque = ViewBindings.findChildViewById(rootView, id);
      if (ivCheque == null) {
        break missingId;
      }

      id = R.id.ivClover;
      ImageView ivClover = ViewBindings.findChildViewById(rootView, id);
      if (ivClover == null) {
        break missingId;
      }

      id = R.id.ivCrypto;
      ImageView ivCrypto = ViewBindings.findChildViewById(rootView, id);
      if (ivCrypto == null) {
        break missingId;
      }

      id = R.id.ivEfectivo;
      ImageView ivEfectivo = ViewBindings.findChildViewById(rootView, id);
      if (ivEfectivo == null) {
        break missingId;
      }

      id = R.id.ivFiservQR;
      ImageView ivFiservQR = ViewBindings.findChildViewById(rootView, id);
      if (ivFiservQR == null) {
        break missingId;
      }

      id = R.id.ivMP;
      ImageView ivMP = ViewBindings.findChildViewById(rootView, id);
      if (ivMP == null) {
        break missingId;
      }

      id = R.id.ivMPPointPlus;
      ImageView ivMPPointPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivMPPointPlus == null) {
        break missingId;
      }

      id = R.id.ivOtro;
      ImageView ivOtro = ViewBindings.findChildViewById(rootView, id);
      if (ivOtro == null) {
        break missingId;
      }

      id = R.id.ivPoint;
      ImageView ivPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivPoint == null) {
        break missingId;
      }

      id = R.id.ivTarjeta;
      ImageView ivTarjeta = ViewBindings.findChildViewById(rootView, id);
      if (ivTarjeta == null) {
        break missingId;
      }

      id = R.id.ivTransferencia;
      ImageView ivTransferencia = ViewBindings.findChildViewById(rootView, id);
      if (ivTransferencia == null) {
        break missingId;
      }

      id = R.id.ivTransferenciaMP;
      ImageView ivTransferenciaMP = ViewBindings.findChildViewById(rootView, id);
      if (ivTransferenciaMP == null) {
        break missingId;
      }

      id = R.id.ivYappy;
      ImageView ivYappy = ViewBindings.findChildViewById(rootView, id);
      if (ivYappy == null) {
        break missingId;
      }

      id = R.id.linearBind;
      MaterialCardView linearBind = ViewBindings.findChildViewById(rootView, id);
      if (linearBind == null) {
        break missingId;
      }

      id = R.id.linearCheque;
      MaterialCardView linearCheque = ViewBindings.findChildViewById(rootView, id);
      if (linearCheque == null) {
        break missingId;
      }

      id = R.id.linearClover;
      MaterialCardView linearClover = ViewBindings.findChildViewById(rootView, id);
      if (linearClover == null) {
        break missingId;
      }

      id = R.id.linearCrypto;
      MaterialCardView linearCrypto = ViewBindings.findChildViewById(rootView, id);
      if (linearCrypto == null) {
        break missingId;
      }

      id = R.id.linearEfectivo;
      MaterialCardView linearEfectivo = ViewBindings.findChildViewById(rootView, id);
      if (linearEfectivo == null) {
        break missingId;
      }

      id = R.id.linearFiservQR;
      MaterialCardView linearFiservQR = ViewBindings.findChildViewById(rootView, id);
      if (linearFiservQR == null) {
        break missingId;
      }

      id = R.id.linearMP;
      MaterialCardView linearMP = ViewBindings.findChildViewById(rootView, id);
      if (linearMP == null) {
        break missingId;
      }

      id = R.id.linearMPPointPlus;
      MaterialCardView linearMPPointPlus = ViewBindings.findChildViewById(rootView, id);
      if (linearMPPointPlus == null) {
        break missingId;
      }

      id = R.id.linearOtro;
      MaterialCardView linearOtro = ViewBindings.findChildViewById(rootView, id);
      if (linearOtro == null) {
        break missingId;
      }

      id = R.id.linearPoint;
      MaterialCardView linearPoint = ViewBindings.findChildViewById(rootView, id);
      if (linearPoint == null) {
        break missingId;
      }

      id = R.id.linearTarjeta;
      MaterialCardView linearTarjeta = ViewBindings.findChildViewById(rootView, id);
      if (linearTarjeta == null) {
        break missingId;
      }

      id = R.id.linearTransferencia;
      MaterialCardView linearTransferencia = ViewBindings.findChildViewById(rootView, id);
      if (linearTransferencia == null) {
        break missingId;
      }

      id = R.id.linearTransferenciaMP;
      MaterialCardView linearTransferenciaMP = ViewBindings.findChildViewById(rootView, id);
      if (linearTransferenciaMP == null) {
        break missingId;
      }

      id = R.id.linearYappy;
      MaterialCardView linearYappy = ViewBindings.findChildViewById(rootView, id);
      if (linearYappy == null) {
        break missingId;
      }

      // The layout ID here is pagar_bind, with an underscore, unlike the field it fills.
      id = R.id.pagar_bind;
      View pagarBind = ViewBindings.findChildViewById(rootView, id);
      if (pagarBind == null) {
        break missingId;
      }

      id = R.id.rvTarjeta;
      RecyclerView rvTarjeta = ViewBindings.findChildViewById(rootView, id);
      if (rvTarjeta == null) {
        break missingId;
      }

      id = R.id.spinnerCuotas;
      Spinner spinnerCuotas = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCuotas == null) {
        break missingId;
      }

      id = R.id.spinnerTarjeta;
      Spinner spinnerTarjeta = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTarjeta == null) {
        break missingId;
      }

      id = R.id.textViewVuelto;
      TextView textViewVuelto = ViewBindings.findChildViewById(rootView, id);
      if (textViewVuelto == null) {
        break missingId;
      }

      id = R.id.tvCloverLabel;
      TextView tvCloverLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCloverLabel == null) {
        break missingId;
      }

      id = R.id.tvTarjetaLabel;
      TextView tvTarjetaLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTarjetaLabel == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the root cast throws ClassCastException if the
      // layout's root is not a NestedScrollView, and the argument order must track the
      // constructor's parameter list.
      return new FragmentMediosCobroMd3Binding((NestedScrollView) rootView, btnCobrar, btnLimpiar,
          btnSiguienteTarjeta, cardCreditCard, cardTarjetas, flechaCrypto, flechaMP,
          flechaMPPointPlus, flechaTarjeta, ivBind, ivCheque, ivClover, ivCrypto, ivEfectivo,
          ivFiservQR, ivMP, ivMPPointPlus, ivOtro, ivPoint, ivTarjeta, ivTransferencia,
          ivTransferenciaMP, ivYappy, linearBind, linearCheque, linearClover, linearCrypto,
          linearEfectivo, linearFiservQR, linearMP, linearMPPointPlus, linearOtro, linearPoint,
          linearTarjeta, linearTransferencia, linearTransferenciaMP, linearYappy, pagarBind,
          rvTarjeta, spinnerCuotas, spinnerTarjeta, textViewVuelto, tvCloverLabel, tvTarjetaLabel);
    }
    // getResourceName turns the saved id into its full resource name, of the form
    // package:id/entry, so the message shows which ID, such as btnCobrar, was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException, so callers that want to recover from a layout
    // mismatch must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
