/*
 * Holds typed references to the views of the fragment_medios_cobro layout so other code can reach
 * them without repeated lookups. Callers either inflate the layout through one of the two inflate
 * methods or hand an already inflated root to bind. Both paths end in bind, which looks up each
 * required child by id and passes them all to the private constructor. Every field is final and
 * set once, so an instance stands for one inflated view tree and keeps no other state. If a
 * required view is absent, bind stops at the first one in its lookup order and throws a
 * NullPointerException naming that id.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.ButtonSound;

@SuppressWarnings("unused")
public final class FragmentMediosCobroBinding implements ViewBinding {
  /**
   * This field is private and exposed only through getRoot. It is the same View object that bind
   * received, stored after a cast to LinearLayout. That means the view passed to bind must be the
   * outermost view of the layout, not one of its children.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The ButtonSound fields here and below come from lookups assigned to ButtonSound variables, so
   * the layout must declare that class or a subclass for these ids. A plain Button there would
   * throw ClassCastException in bind rather than be reported as missing.
   */
  @NonNull
  public final ButtonSound btnSiguienteCheque;

  @NonNull
  public final ButtonSound btnSiguienteMPPP;

  @NonNull
  public final ButtonSound btnSiguientePagarBind;

  @NonNull
  public final ButtonSound btnSiguienteTarjeta;

  @NonNull
  public final ButtonSound btnSiguienteTransferencia;

  @NonNull
  public final ButtonSound btnSiguienteYappy;

  /**
   * The card containers are LinearLayout. As with every field, this type must match the view class
   * in the layout, because bind assigns each lookup to a local variable of exactly this type
   * before passing it on.
   */
  @NonNull
  public final LinearLayout cardCreditCard;

  @NonNull
  public final LinearLayout cardMPPointPlus;

  @NonNull
  public final LinearLayout cardPagarBind;

  @NonNull
  public final LinearLayout cardReferenciaCheque;

  @NonNull
  public final LinearLayout cardReferenciaTransferencia;

  @NonNull
  public final LinearLayout cardYappy;

  /**
   * The field name matches its R.id name exactly. Renaming either one means updating the layout
   * id, the lookup in bind, the constructor parameter and this field together.
   */
  @NonNull
  public final EditText etReferenciaChueque;

  @NonNull
  public final EditText etReferenciaTransferencia;

  /**
   * The ImageView fields from here through the last iv field share one type. A layout element
   * changed to an ImageView subclass such as ImageButton still binds, while an unrelated view
   * class fails the cast in bind.
   */
  @NonNull
  public final ImageView flechaCheque;

  @NonNull
  public final ImageView flechaClover;

  @NonNull
  public final ImageView flechaEfectivo;

  @NonNull
  public final ImageView flechaFiservQR;

  @NonNull
  public final ImageView flechaMP;

  @NonNull
  public final ImageView flechaMPPointPlus;

  @NonNull
  public final ImageView flechaPagosBind;

  @NonNull
  public final ImageView flechaTarjeta;

  @NonNull
  public final ImageView flechaTransferencia;

  @NonNull
  public final ImageView flechaWalletNFC;

  @NonNull
  public final ImageView flechaYappy;

  @NonNull
  public final ImageView ivBind;

  @NonNull
  public final ImageView ivCheque;

  @NonNull
  public final ImageView ivClover;

  @NonNull
  public final ImageView ivEfectivo;

  @NonNull
  public final ImageView ivFiservQR;

  @NonNull
  public final ImageView ivMP;

  @NonNull
  public final ImageView ivMPPointPlus;

  @NonNull
  public final ImageView ivPagarBind;

  @NonNull
  public final ImageView ivPoint;

  @NonNull
  public final ImageView ivTarjeta;

  @NonNull
  public final ImageView ivTransferencia;

  @NonNull
  public final ImageView ivTransferenciaMP;

  @NonNull
  public final ImageView ivWalletNFC;

  @NonNull
  public final ImageView ivYappy;

  /**
   * layoutTotalesInfo is a LinearLayout, while many of the linear-prefixed fields that follow are
   * ConstraintLayout. A name's prefix here says nothing about its type, so check the declared type
   * before changing the matching layout element.
   */
  @NonNull
  public final LinearLayout layoutTotalesInfo;

  @NonNull
  public final ConstraintLayout linearBind;

  @NonNull
  public final ConstraintLayout linearCashless;

  @NonNull
  public final ConstraintLayout linearCheque;

  @NonNull
  public final ConstraintLayout linearClover;

  /**
   * Several linear-prefixed fields in this run are LinearLayout rather than ConstraintLayout,
   * mixed in with ConstraintLayout ones in alphabetical order. Changing an element's class in the
   * layout needs this field, the constructor parameter and the local in bind changed to the same
   * type.
   */
  @NonNull
  public final LinearLayout linearCreditCard;

  @NonNull
  public final ConstraintLayout linearEfectivo;

  @NonNull
  public final ConstraintLayout linearFiservQR;

  @NonNull
  public final LinearLayout linearLayoutCuotas;

  @NonNull
  public final LinearLayout linearLayoutCuotasMPPP;

  @NonNull
  public final LinearLayout linearLayoutMPPP;

  @NonNull
  public final LinearLayout linearLayoutTarjeta;

  @NonNull
  public final ConstraintLayout linearMP;

  @NonNull
  public final LinearLayout linearMPPP;

  @NonNull
  public final ConstraintLayout linearMPPointPlus;

  @NonNull
  public final LinearLayout linearPagarBind;

  @NonNull
  public final ConstraintLayout linearPoint;

  @NonNull
  public final ConstraintLayout linearTarjeta;

  @NonNull
  public final ConstraintLayout linearTransferencia;

  @NonNull
  public final ConstraintLayout linearTransferenciaMP;

  @NonNull
  public final ConstraintLayout linearYappy;

  /**
   * This field is bound from an id whose resource name is written with an underscore, unlike the
   * camel-case field name; see its lookup in bind.
   */
  @NonNull
  public final ConstraintLayout pagarBind;

  /**
   * This is the only RecyclerView in the binding. bind gives it neither an adapter nor a layout
   * manager, so it shows nothing until a caller sets both.
   */
  @NonNull
  public final RecyclerView rvTarjeta;

  /**
   * The Spinners are bound as found in the layout, with no adapter set by this class. Their
   * selection state lives in each Spinner; the binding holds only the references.
   */
  @NonNull
  public final Spinner spinnerCuotas;

  @NonNull
  public final Spinner spinnerCuotasBind;

  @NonNull
  public final Spinner spinnerCuotasMPPP;

  @NonNull
  public final Spinner spinnerMPPP;

  @NonNull
  public final Spinner spinnerPagarBind;

  @NonNull
  public final Spinner spinnerTarjeta;

  /**
   * The TextView fields hold references only. The binding never sets their text, so whatever the
   * layout declares is what shows until a caller changes it.
   */
  @NonNull
  public final TextView textViewCuotas;

  @NonNull
  public final TextView textViewCuotasBind;

  @NonNull
  public final TextView textViewCuotasMPPP;

  @NonNull
  public final TextView textViewMPPP;

  @NonNull
  public final TextView textViewPagarBind;

  @NonNull
  public final TextView textViewTarjeta;

  @NonNull
  public final TextView textViewVuelto;

  @NonNull
  public final TextView textViewVueltoBind;

  @NonNull
  public final TextView textViewVueltoMPPP;

  @NonNull
  public final TextView textViewVueltoYappy;

  @NonNull
  public final TextView titlePagosAgregados;

  @NonNull
  public final TextView tvPagado;

  @NonNull
  public final TextView tvRestan;

  @NonNull
  public final TextView tvTarjetaLabel;

  @NonNull
  public final TextView tvTotal;

  /**
   * The constructor takes one argument per field in declaration order, with the root first. Every
   * parameter is a View subtype and many share a type, so swapping two of the same type would
   * compile without complaint. The argument order in bind must therefore mirror this list exactly.
   */
  private FragmentMediosCobroBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonSound btnSiguienteCheque, @NonNull ButtonSound btnSiguienteMPPP,
      @NonNull ButtonSound btnSiguientePagarBind, @NonNull ButtonSound btnSiguienteTarjeta,
      @NonNull ButtonSound btnSiguienteTransferencia, @NonNull ButtonSound btnSiguienteYappy,
      @NonNull LinearLayout cardCreditCard, @NonNull LinearLayout cardMPPointPlus,
      @NonNull LinearLayout cardPagarBind, @NonNull LinearLayout cardReferenciaCheque,
      @NonNull LinearLayout cardReferenciaTransferencia, @NonNull LinearLayout cardYappy,
      @NonNull EditText etReferenciaChueque, @NonNull EditText etReferenciaTransferencia,
      @NonNull ImageView flechaCheque, @NonNull ImageView flechaClover,
      @NonNull ImageView flechaEfectivo, @NonNull ImageView flechaFiservQR,
      @NonNull ImageView flechaMP, @NonNull ImageView flechaMPPointPlus,
      @NonNull ImageView flechaPagosBind, @NonNull ImageView flechaTarjeta,
      @NonNull ImageView flechaTransferencia, @NonNull ImageView flechaWalletNFC,
      @NonNull ImageView flechaYappy, @NonNull ImageView ivBind, @NonNull ImageView ivCheque,
      @NonNull ImageView ivClover, @NonNull ImageView ivEfectivo, @NonNull ImageView ivFiservQR,
      @NonNull ImageView ivMP, @NonNull ImageView ivMPPointPlus, @NonNull ImageView ivPagarBind,
      @NonNull ImageView ivPoint, @NonNull ImageView ivTarjeta, @NonNull ImageView ivTransferencia,
      @NonNull ImageView ivTransferenciaMP, @NonNull ImageView ivWalletNFC,
      @NonNull ImageView ivYappy, @NonNull LinearLayout layoutTotalesInfo,
      @NonNull ConstraintLayout linearBind, @NonNull ConstraintLayout linearCashless,
      @NonNull ConstraintLayout linearCheque, @NonNull ConstraintLayout linearClover,
      @NonNull LinearLayout linearCreditCard, @NonNull ConstraintLayout linearEfectivo,
      @NonNull ConstraintLayout linearFiservQR, @NonNull LinearLayout linearLayoutCuotas,
      @NonNull LinearLayout linearLayoutCuotasMPPP, @NonNull LinearLayout linearLayoutMPPP,
      @NonNull LinearLayout linearLayoutTarjeta, @NonNull ConstraintLayout linearMP,
      @NonNull LinearLayout linearMPPP, @NonNull ConstraintLayout linearMPPointPlus,
      @NonNull LinearLayout linearPagarBind, @NonNull ConstraintLayout linearPoint,
      @NonNull ConstraintLayout linearTarjeta, @NonNull ConstraintLayout linearTransferencia,
      @NonNull ConstraintLayout linearTransferenciaMP, @NonNull ConstraintLayout linearYappy,
      @NonNull ConstraintLayout pagarBind, @NonNull RecyclerView rvTarjeta,
      @NonNull Spinner spinnerCuotas, @NonNull Spinner spinnerCuotasBind,
      @NonNull Spinner spinnerCuotasMPPP, @NonNull Spinner spinnerMPPP,
      @NonNull Spinner spinnerPagarBind, @NonNull Spinner spinnerTarjeta,
      @NonNull TextView textViewCuotas, @NonNull TextView textViewCuotasBind,
      @NonNull TextView textViewCuotasMPPP, @NonNull TextView textViewMPPP,
      @NonNull TextView textViewPagarBind, @NonNull TextView textViewTarjeta,
      @NonNull TextView textViewVuelto, @NonNull TextView textViewVueltoBind,
      @NonNull TextView textViewVueltoMPPP, @NonNull TextView textViewVueltoYappy,
      @NonNull TextView titlePagosAgregados, @NonNull TextView tvPagado, @NonNull TextView tvRestan,
      @NonNull TextView tvTarjetaLabel, @NonNull TextView tvTotal) {
    // These are assignments only, with no checks. The @NonNull contract is met by bind, which
    // reaches this constructor only after every lookup has returned non-null.
    this.rootView = rootView;
    this.btnSiguienteCheque = btnSiguienteCheque;
    this.btnSiguienteMPPP = btnSiguienteMPPP;
    this.btnSiguientePagarBind = btnSiguientePagarBind;
    this.btnSiguienteTarjeta = btnSiguienteTarjeta;
    this.btnSiguienteTransferencia = btnSiguienteTransferencia;
    this.btnSiguienteYappy = btnSiguienteYappy;
    this.cardCreditCard = cardCreditCard;
    this.cardMPPointPlus = cardMPPointPlus;
    this.cardPagarBind = cardPagarBind;
    this.cardReferenciaCheque = cardReferenciaCheque;
    this.cardReferenciaTransferencia = cardReferenciaTransferencia;
    this.cardYappy = cardYappy;
    this.etReferenciaChueque = etReferenciaChueque;
    this.etReferenciaTransferencia = etReferenciaTransferencia;
    this.flechaCheque = flechaCheque;
    this.flechaClover = flechaClover;
    this.flechaEfectivo = flechaEfectivo;
    this.flechaFiservQR = flechaFiservQR;
    this.flechaMP = flechaMP;
    this.flechaMPPointPlus = flechaMPPointPlus;
    this.flechaPagosBind = flechaPagosBind;
    this.flechaTarjeta = flechaTarjeta;
    this.flechaTransferencia = flechaTransferencia;
    this.flechaWalletNFC = flechaWalletNFC;
    this.flechaYappy = flechaYappy;
    this.ivBind = ivBind;
    this.ivCheque = ivCheque;
    this.ivClover = ivClover;
    this.ivEfectivo = ivEfectivo;
    this.ivFiservQR = ivFiservQR;
    this.ivMP = ivMP;
    this.ivMPPointPlus = ivMPPointPlus;
    this.ivPagarBind = ivPagarBind;
    this.ivPoint = ivPoint;
    this.ivTarjeta = ivTarjeta;
    this.ivTransferencia = ivTransferencia;
    this.ivTransferenciaMP = ivTransferenciaMP;
    this.ivWalletNFC = ivWalletNFC;
    this.ivYappy = ivYappy;
    this.layoutTotalesInfo = layoutTotalesInfo;
    this.linearBind = linearBind;
    this.linearCashless = linearCashless;
    this.linearCheque = linearCheque;
    this.linearClover = linearClover;
    this.linearCreditCard = linearCreditCard;
    this.linearEfectivo = linearEfectivo;
    this.linearFiservQR = linearFiservQR;
    this.linearLayoutCuotas = linearLayoutCuotas;
    this.linearLayoutCuotasMPPP = linearLayoutCuotasMPPP;
    this.linearLayoutMPPP = linearLayoutMPPP;
    this.linearLayoutTarjeta = linearLayoutTarjeta;
    this.linearMP = linearMP;
    this.linearMPPP = linearMPPP;
    this.linearMPPointPlus = linearMPPointPlus;
    this.linearPagarBind = linearPagarBind;
    this.linearPoint = linearPoint;
    this.linearTarjeta = linearTarjeta;
    this.linearTransferencia = linearTransferencia;
    this.linearTransferenciaMP = linearTransferenciaMP;
    this.linearYappy = linearYappy;
    this.pagarBind = pagarBind;
    this.rvTarjeta = rvTarjeta;
    this.spinnerCuotas = spinnerCuotas;
    this.spinnerCuotasBind = spinnerCuotasBind;
    this.spinnerCuotasMPPP = spinnerCuotasMPPP;
    this.spinnerMPPP = spinnerMPPP;
    this.spinnerPagarBind = spinnerPagarBind;
    this.spinnerTarjeta = spinnerTarjeta;
    this.textViewCuotas = textViewCuotas;
    this.textViewCuotasBind = textViewCuotasBind;
    this.textViewCuotasMPPP = textViewCuotasMPPP;
    this.textViewMPPP = textViewMPPP;
    this.textViewPagarBind = textViewPagarBind;
    this.textViewTarjeta = textViewTarjeta;
    this.textViewVuelto = textViewVuelto;
    this.textViewVueltoBind = textViewVueltoBind;
    this.textViewVueltoMPPP = textViewVueltoMPPP;
    this.textViewVueltoYappy = textViewVueltoYappy;
    this.titlePagosAgregados = titlePagosAgregados;
    this.tvPagado = tvPagado;
    this.tvRestan = tvRestan;
    this.tvTarjetaLabel = tvTarjetaLabel;
    this.tvTotal = tvTotal;
  }

  /**
   * This narrows the View return type of ViewBinding.getRoot to LinearLayout, so callers get the
   * root's concrete type without a cast. It returns the stored object on each call.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This overload inflates with no parent and no attaching. With a null parent, LayoutInflater
   * cannot build LayoutParams for the root, so layout width, height and margin attributes on the
   * root element are dropped. Use the three-argument form when a parent is available.
   */
  @NonNull
  public static FragmentMediosCobroBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing false for attachToParent alongside the null parent keeps the three-argument method
    // from calling addView on null.
    return inflate(inflater, null, false);
  }

  /**
   * This overload inflates, then binds. When a parent is given, it is used to build the root's
   * LayoutParams and, if attachToParent is true, as the container the root is added to.
   * Precondition: attachToParent true requires a non-null parent, because the parent is
   * dereferenced at addView.
   */
  @NonNull
  public static FragmentMediosCobroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. With true,
    // LayoutInflater.inflate would return the parent instead of the layout's own root, and bind
    // needs that root. Attaching is therefore done by hand just below.
    View root = inflater.inflate(R.layout.fragment_medios_cobro, parent, false);
    // Attaching happens before bind. If a required view is missing, the root is already inside the
    // parent when bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so the view checks in bind apply to freshly inflated
    // layouts just as they do to roots passed in directly.
    return bind(root);
  }

  /**
   * bind looks up each required child by its R.id in a fixed order and builds the binding only if
   * all are present. No view is created here, so it can wrap a root inflated by other means.
   * rootView must be a LinearLayout, because the cast at the constructor call throws
   * ClassCastException otherwise.
   */
  @NonNull
  public static FragmentMediosCobroBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so its last value survives a break. After the
    // block, it holds the id of the first view found missing.
    int id;
    // missingId is a labeled block, not a loop. Each failed lookup breaks out of it, skipping the
    // remaining lookups and the return, and control falls through to the throw below. Reaching the
    // end of the block means every lookup succeeded, and the method returns from inside it.
    missingId: {
      // id is assigned before each lookup rather than passed inline, which is what lets the error
      // path report the failing id. Example: if the second lookup returns null, id still holds
      // R.id.btnSiguienteMPPP and the message names that view, even though the later views are
      // never checked.
      id = R.id.btnSiguienteCheque;
      // ViewBindings.findChildViewById searches the views beneath rootView, not rootView itself,
      // and returns null when none has this id. The result is cast to the declared local type at
      // this assignment, so a view of the wrong class throws ClassCastException here instead of
      // being reported as missing.
      ButtonSound btnSiguienteCheque = ViewBindings.findChildViewById(rootView, id);
      // A null result is the only way a lookup fails without an exception. The same check follows
      // every lookup, so the order of lookups decides which missing view is reported when several
      // are absent.
      if (btnSiguienteCheque == null) {
        break missingId;
      }

      id = R.id.btnSiguienteMPPP;
      ButtonSound btnSiguienteMPPP = ViewBindings.findChildViewById(rootView, id);
      if (btnSiguienteMPPP == null) {
        break missingId;
      }

      id = R.id.btnSiguientePagarBind;
      ButtonSound btnSiguientePagarBind = ViewBindings.findChildViewById(rootView, id);
      if (btnSiguientePagarBind == null) {
        break missingId;
      }

      id = R.id.btnSiguienteTarjeta;
      ButtonSound btnSiguienteTarjeta = ViewBindings.findChildViewById(rootView, id);
      if (btnSiguienteTarjeta == null) {
        break missingId;
      }

      id = R.id.btnSiguienteTransferencia;
      ButtonSound btnSiguienteTransferencia = ViewBindings.findChildViewById(rootView, id);
      if (btnSiguienteTransferencia == null) {
        break missingId;
      }

      id = R.id.btnSiguienteYappy;
      ButtonSound btnSiguienteYappy = ViewBindings.findChildViewById(rootView, id);
      if (btnSiguienteYappy == null) {
        break missingId;
      }

      // From here the lookups change type. Each local's declared type must agree with the field
      // and constructor parameter of the same name, since the values flow straight into the
      // constructor call.
      id = R.id.cardCreditCard;
      LinearLayout cardCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (cardCreditCard == null) {
        break missingId;
      }

      id = R.id.cardMPPointPlus;
      LinearLayout cardMPPointPlus = ViewBindings.findChildViewById(rootView, id);
      if (cardMPPointPlus == null) {
        break missingId;
      }

      id = R.id.cardPagarBind;
      LinearLayout cardPagarBind = ViewBindings.findChildViewById(rootView, id);
      if (cardPagarBind == null) {
        break missingId;
      }

      id = R.id.cardReferenciaCheque;
      LinearLayout cardReferenciaCheque = ViewBindings.findChildViewById(rootView, id);
      if (cardReferenciaCheque == null) {
        break missingId;
      }

      id = R.id.cardReferenciaTransferencia;
      LinearLayout cardReferenciaTransferencia = ViewBindings.findChildViewById(rootView, id);
      if (cardReferenciaTransferencia == null) {
        break missingId;
      }

      id = R.id.cardYappy;
      LinearLayout cardYappy = ViewBindings.findChildViewById(rootView, id);
      if (cardYappy == null) {
        break missingId;
      }

      id = R.id.etReferenciaChueque;
      EditText etReferenciaChueque = ViewBindings.findChildViewById(rootView, id);
      if (etReferenciaChueque == null) {
        break missingId;
      }

      id = R.id.etReferenciaTransferencia;
      EditText etReferenciaTransferencia = ViewBindings.findChildViewById(rootView, id);
      if (etReferenciaTransferencia == null) {
        break missingId;
      }

      id = R.id.flechaCheque;
      ImageView flechaCheque = ViewBindings.findChildViewById(rootView, id);
      if (flechaCheque == null) {
        break missingId;
      }

      id = R.id.flechaClover;
      ImageView flechaClover = ViewBindings.findChildViewById(rootView, id);
      if (flechaClover == null) {
        break missingId;
      }

      id = R.id.flechaEfectivo;
      ImageView flechaEfectivo = ViewBindings.findChildViewById(rootView, id);
      if (flechaEfectivo == null) {
        break missingId;
      }

      id = R.id.flechaFiservQR;
      ImageView flechaFiservQR = ViewBindings.findChildViewById(rootView, id);
      if (flechaFiservQR == null) {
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

      id = R.id.flechaPagosBind;
      ImageView flechaPagosBind = ViewBindings.findChildViewById(rootView, id);
      if (flechaPagosBind == null) {
        break missingId;
      }

      id = R.id.flechaTarjeta;
      ImageView flechaTarjeta = ViewBindings.findChildViewById(rootView, id);
      if (flechaTarjeta == null) {
        break missingId;
      }

      id = R.id.flechaTransferencia;
      ImageView flechaTransferencia = ViewBindings.findChildViewById(rootView, id);
      if (flechaTransferencia == null) {
        break missingId;
      }

      id = R.id.flechaWalletNFC;
      ImageView flechaWalletNFC = ViewBindings.findChildViewById(rootView, id);
      if (flechaWalletNFC == null) {
        break missingId;
      }

      id = R.id.flechaYappy;
      ImageView flechaYappy = ViewBindings.findChildViewById(rootView, id);
      if (flechaYappy == null) {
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

      id = R.id.ivPagarBind;
      ImageView ivPagarBind = ViewBindings.findChildViewById(rootView, id);
      if (ivPagarBind == null) {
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

      id = R.id.ivWalletNFC;
      ImageView ivWalletNFC = ViewBindings.findChildViewById(rootView, id);
      if (ivWalletNFC == null) {
        break missingId;
      }

      id = R.id.ivYappy;
      ImageView ivYappy = ViewBindings.findChildViewById(rootView, id);
      if (ivYappy == null) {
        break missingId;
      }

      id = R.id.layoutTotalesInfo;
      LinearLayout layoutTotalesInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTotalesInfo == null) {
        break missingId;
      }

      // ConstraintLayout and LinearLayout lookups are interleaved among the linear-prefixed names.
      // A layout element switched from one class to the other needs this local, the field and the
      // constructor parameter all changed to match.
      id = R.id.linearBind;
      ConstraintLayout linearBind = ViewBindings.findChildViewById(rootView, id);
      if (linearBind == null) {
        break missingId;
      }

      id = R.id.linearCashless;
      ConstraintLayout linearCashless = ViewBindings.findChildViewById(rootView, id);
      if (linearCashless == null) {
        break missingId;
      }

      id = R.id.linearCheque;
      ConstraintLayout linearCheque = ViewBindings.findChildViewById(rootView, id);
      if (linearCheque == null) {
        break missingId;
      }

      id = R.id.linearClover;
      ConstraintLayout linearClover = ViewBindings.findChildViewById(rootView, id);
      if (linearClover == null) {
        break missingId;
      }

      id = R.id.linearCreditCard;
      LinearLayout linearCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (linearCreditCard == null) {
        break missingId;
      }

      id = R.id.linearEfectivo;
      ConstraintLayout linearEfectivo = ViewBindings.findChildViewById(rootView, id);
      if (linearEfectivo == null) {
        break missingId;
      }

      id = R.id.linearFiservQR;
      ConstraintLayout linearFiservQR = ViewBindings.findChildViewById(rootView, id);
      if (linearFiservQR == null) {
        break missingId;
      }

      id = R.id.linearLayoutCuotas;
      LinearLayout linearLayoutCuotas = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCuotas == null) {
        break missingId;
      }

      id = R.id.linearLayoutCuotasMPPP;
      LinearLayout linearLayoutCuotasMPPP = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCuotasMPPP == null) {
        break missingId;
      }

      id = R.id.linearLayoutMPPP;
      LinearLayout linearLayoutMPPP = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutMPPP == null) {
        break missingId;
      }

      id = R.id.linearLayoutTarjeta;
      LinearLayout linearLayoutTarjeta = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTarjeta == null) {
        break missingId;
      }

      id = R.id.linearMP;
      ConstraintLayout linearMP = ViewBindings.findChildViewById(rootView, id);
      if (linearMP == null) {
        break missingId;
      }

      id = R.id.linearMPPP;
      LinearLayout linearMPPP = ViewBindings.findChildViewById(rootView, id);
      if (linearMPPP == null) {
        break missingId;
      }

      id = R.id.linearMPPointPlus;
      ConstraintLayout linearMPPointPlus = ViewBindings.findChildViewById(rootView, id);
      if (linearMPPointPlus == null) {
        break missingId;
      }

      id = R.id.linearPagarBind;
      LinearLayout linearPagarBind = ViewBindings.findChildViewById(rootView, id);
      if (linearPagarBind == null) {
        break missingId;
      }

      id = R.id.linearPoint;
      ConstraintLayout linearPoint = ViewBindings.findChildViewById(rootView, id);
      if (linearPoint == null) {
        break missingId;
      }

      id = R.id.linearTarjeta;
      ConstraintLayout linearTarjeta = ViewBindings.findChildViewById(rootView, id);
      if (linearTarjeta == null) {
        break missingId;
      }

      id = R.id.linearTransferencia;
      ConstraintLayout linearTransferencia = ViewBindings.findChildViewById(rootView, id);
      if (linearTransferencia == null) {
        break missingId;
      }

      id = R.id.linearTransferenciaMP;
      ConstraintLayout linearTransferenciaMP = ViewBindings.findChildViewById(rootView, id);
      if (linearTransferenciaMP == null) {
        break missingId;
      }

      id = R.id.linearYappy;
      ConstraintLayout linearYappy = ViewBindings.findChildViewById(rootView, id);
      if (linearYappy == null) {
        break missingId;
      }

      // Unlike the other lookups, this one uses an id whose resource name is written with an
      // underscore, while the local and the field use camel case. Renaming the layout id means
      // changing this line, and an error for this view will show the underscore form.
      id = R.id.pagar_bind;
      ConstraintLayout pagarBind = ViewBindings.findChildViewById(rootView, id);
      if (pagarBind == null) {
        break missingId;
      }

      // The layout element for this id must be the androidx RecyclerView class or a subclass. Any
      // other class fails the cast on this assignment.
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

      id = R.id.spinnerCuotasBind;
      Spinner spinnerCuotasBind = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCuotasBind == null) {
        break missingId;
      }

      id = R.id.spinnerCuotasMPPP;
      Spinner spinnerCuotasMPPP = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCuotasMPPP == null) {
        break missingId;
      }

      id = R.id.spinnerMPPP;
      Spinner spinnerMPPP = ViewBindings.findChildViewById(rootView, id);
      if (spinnerMPPP == null) {
        break missingId;
      }

      id = R.id.spinnerPagarBind;
      Spinner spinnerPagarBind = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPagarBind == null) {
        break missingId;
      }

      id = R.id.spinnerTarjeta;
      Spinner spinnerTarjeta = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTarjeta == null) {
        break missingId;
      }

      // The TextView lookups start here. Subclasses such as EditText or Button also pass these
      // assignments because both extend TextView, so a layout change of that kind would bind
      // without error.
      id = R.id.textViewCuotas;
      TextView textViewCuotas = ViewBindings.findChildViewById(rootView, id);
      if (textViewCuotas == null) {
        break missingId;
      }

      id = R.id.textViewCuotasBind;
      TextView textViewCuotasBind = ViewBindings.findChildViewById(rootView, id);
      if (textViewCuotasBind == null) {
        break missingId;
      }

      id = R.id.textViewCuotasMPPP;
      TextView textViewCuotasMPPP = ViewBindings.findChildViewById(rootView, id);
      if (textViewCuotasMPPP == null) {
        break missingId;
      }

      id = R.id.textViewMPPP;
      TextView textViewMPPP = ViewBindings.findChildViewById(rootView, id);
      if (textViewMPPP == null) {
        break missingId;
      }

      id = R.id.textViewPagarBind;
      TextView textViewPagarBind = ViewBindings.findChildViewById(rootView, id);
      if (textViewPagarBind == null) {
        break missingId;
      }

      id = R.id.textViewTarjeta;
      TextView textViewTarjeta = ViewBindings.findChildViewById(rootView, id);
      if (textViewTarjeta == null) {
        break missingId;
      }

      id = R.id.textViewVuelto;
      TextView textViewVuelto = ViewBindings.findChildViewById(rootView, id);
      if (textViewVuelto == null) {
        break missingId;
      }

      id = R.id.textViewVueltoBind;
      TextView textViewVueltoBind = ViewBindings.findChildViewById(rootView, id);
      if (textViewVueltoBind == null) {
        break missingId;
      }

      id = R.id.textViewVueltoMPPP;
      TextView textViewVueltoMPPP = ViewBindings.findChildViewById(rootView, id);
      if (textViewVueltoMPPP == null) {
        break missingId;
      }

      id = R.id.textViewVueltoYappy;
      TextView textViewVueltoYappy = ViewBindings.findChildViewById(rootView, id);
      if (textViewVueltoYappy == null) {
        break missingId;
      }

      id = R.id.titlePagosAgregados;
      TextView titlePagosAgregados = ViewBindings.findChildViewById(rootView, id);
      if (titlePagosAgregados == null) {
        break missingId;
      }

      id = R.id.tvPagado;
      TextView tvPagado = ViewBindings.findChildViewById(rootView, id);
      if (tvPagado == null) {
        break missingId;
      }

      id = R.id.tvRestan;
      TextView tvRestan = ViewBindings.findChildViewById(rootView, id);
      if (tvRestan == null) {
        break missingId;
      }

      id = R.id.tvTarjetaLabel;
      TextView tvTarjetaLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTarjetaLabel == null) {
        break missingId;
      }

      // This is the last lookup. Once it succeeds there is nothing left to check, so the
      // constructor call below runs only when all required views exist.
      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order exactly. The cast of rootView to
      // LinearLayout comes only after all lookups succeed. So a wrong root type with a view
      // missing reports the missing id first, while a wrong root type with all views present
      // throws ClassCastException here.
      return new FragmentMediosCobroBinding((LinearLayout) rootView, btnSiguienteCheque,
          btnSiguienteMPPP, btnSiguientePagarBind, btnSiguienteTarjeta, btnSiguienteTransferencia,
          btnSiguienteYappy, cardCreditCard, cardMPPointPlus, cardPagarBind, cardReferenciaCheque,
          cardReferenciaTransferencia, cardYappy, etReferenciaChueque, etReferenciaTransferencia,
          flechaCheque, flechaClover, flechaEfectivo, flechaFiservQR, flechaMP, flechaMPPointPlus,
          flechaPagosBind, flechaTarjeta, flechaTransferencia, flechaWalletNFC, flechaYappy, ivBind,
          ivCheque, ivClover, ivEfectivo, ivFiservQR, ivMP, ivMPPointPlus, ivPagarBind, ivPoint,
          ivTarjeta, ivTransferencia, ivTransferenciaMP, ivWalletNFC, ivYappy, layoutTotalesInfo,
          linearBind, linearCashless, linearCheque, linearClover, linearCreditCard, linearEfectivo,
          linearFiservQR, linearLayoutCuotas, linearLayoutCuotasMPPP, linearLayoutMPPP,
          linearLayoutTarjeta, linearMP, linearMPPP, linearMPPointPlus, linearPagarBind, linearPoint,
          linearTarjeta, linearTransferencia, linearTransferenciaMP, linearYappy, pagarBind,
          rvTarjeta, spinnerCuotas, spinnerCuotasBind, spinnerCuotasMPPP, spinnerMPPP,
          spinnerPagarBind, spinnerTarjeta, textViewCuotas, textViewCuotasBind, textViewCuotasMPPP,
          textViewMPPP, textViewPagarBind, textViewTarjeta, textViewVuelto, textViewVueltoBind,
          textViewVueltoMPPP, textViewVueltoYappy, titlePagosAgregados, tvPagado, tvRestan,
          tvTarjetaLabel, tvTotal);
    }
    // getResourceName gives the full package:type/entry form. For example, a missing tvTotal
    // yields "com.rallenix.posberry:id/tvTotal", naming the view directly in the crash message.
    String missingId = rootView.getResources().getResourceName(id);
    // This is reached only through a break. Throwing here means bind and both inflate methods
    // never return a binding with absent views. The message joins the fixed prefix and the
    // resource name with String.concat.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
