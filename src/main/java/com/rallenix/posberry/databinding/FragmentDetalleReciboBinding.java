/*
 * Binds the views of the fragment_detalle_recibo layout to typed final fields, so callers reach
 * each one without a lookup of their own. A caller either inflates the layout through one of the
 * two inflate methods or hands an already inflated root to bind. Both paths end in bind, which
 * finds each child by its resource ID in a fixed order and passes the results to the private
 * constructor. Because bind throws as soon as any lookup returns null, every instance it returns
 * holds a non-null reference in every field. getRoot exposes the top-level view, which must be a
 * FrameLayout.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.rallenix.posberry.componentes.CardViewSound;

/**
 * The suppression covers fields that no caller reads, but bind still looks up every field, so even
 * an unused field must exist in the layout or binding fails.
 */
@SuppressWarnings("UnusedDeclaration")
public final class FragmentDetalleReciboBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout. It is kept private and exposed only through getRoot,
   * and bind casts whatever root it receives to FrameLayout before it lands here.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The three ButtonSound fields are resolved first in bind. A layout lacking buttonInformar
   * reports that ID even if later views are also absent.
   */
  @NonNull
  public final ButtonSound buttonInformar;

  @NonNull
  public final ButtonSound buttonReembolsar;

  @NonNull
  public final ButtonSound buttonReimprimir;

  /**
   * Each card field is typed as the CardViewSound component and looked up by the ID of the same
   * name. A view with that ID but another class fails in bind with a ClassCastException.
   */
  @NonNull
  public final CardViewSound cardDetalle;

  @NonNull
  public final CardViewSound cardEncabezado;

  @NonNull
  public final CardViewSound cardMontos;

  @NonNull
  public final CardViewSound cardPago;

  @NonNull
  public final CardViewSound cardTotal;

  /**
   * Declared as ImageView, so the view with this ID must be an ImageView or a subclass. A view of
   * another type passes the null check in bind and then fails at the typed assignment.
   */
  @NonNull
  public final ImageView ivMontosExpandIcon;

  /**
   * This class sets no text on these TextViews and only holds the references. Their declared type
   * is the one rule the layout has to satisfy.
   */
  @NonNull
  public final TextView labelDescuentos;

  @NonNull
  public final TextView labelDocumento;

  @NonNull
  public final TextView labelDomicilio;

  @NonNull
  public final TextView labelIIBB;

  @NonNull
  public final TextView labelIVA;

  @NonNull
  public final TextView labelImpuestosInternos;

  @NonNull
  public final TextView labelPercepciones;

  @NonNull
  public final TextView labelRazonSocial;

  @NonNull
  public final TextView labelSubTotal;

  @NonNull
  public final TextView labelTotal;

  /**
   * Containers are bound like leaf views, so a caller can change a whole group through one
   * reference instead of walking its children.
   */
  @NonNull
  public final ConstraintLayout layoutEditar;

  @NonNull
  public final ConstraintLayout layoutEncabezado;

  @NonNull
  public final LinearLayout layoutMontosContent;

  @NonNull
  public final LinearLayout layoutMontosHeader;

  @NonNull
  public final ConstraintLayout layoutSeleccionar;

  @NonNull
  public final LinearLayout linearBotones;

  @NonNull
  public final LinearLayout linearDocumento;

  @NonNull
  public final LinearLayout linearDomicilio;

  /**
   * Held as found in the layout. This class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerview;

  /**
   * Named exactly as their layout IDs, unchanged; renaming the IDs in the layout renames these
   * fields too.
   */
  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textView34;

  @NonNull
  public final TextView textView38;

  @NonNull
  public final TextView textViewCondPago;

  @NonNull
  public final TextView textViewCondVenta;

  @NonNull
  public final TextView textViewFechayHora;

  @NonNull
  public final TextView textViewNumero;

  @NonNull
  public final TextView textViewTipoP;

  @NonNull
  public final TextView textViewTotalFinal;

  @NonNull
  public final TextView tvCAEAInformado;

  @NonNull
  public final TextView tvCondicionIva;

  @NonNull
  public final TextView tvDescuentos;

  @NonNull
  public final TextView tvDocumento;

  @NonNull
  public final TextView tvDomicilio;

  @NonNull
  public final TextView tvIIBB;

  @NonNull
  public final TextView tvIVA;

  @NonNull
  public final TextView tvImpuestosInternos;

  @NonNull
  public final TextView tvPercepciones;

  @NonNull
  public final TextView tvRazonSocial;

  @NonNull
  public final TextView tvSeleccionar;

  @NonNull
  public final TextView tvSubTotal;

  private FragmentDetalleReciboBinding(@NonNull FrameLayout rootView,
      @NonNull ButtonSound buttonInformar, @NonNull ButtonSound buttonReembolsar,
      @NonNull ButtonSound buttonReimprimir, @NonNull CardViewSound cardDetalle,
      @NonNull CardViewSound cardEncabezado, @NonNull CardViewSound cardMontos,
      @NonNull CardViewSound cardPago, @NonNull CardViewSound cardTotal,
      @NonNull ImageView ivMontosExpandIcon, @NonNull TextView labelDescuentos,
      @NonNull TextView labelDocumento, @NonNull TextView labelDomicilio,
      @NonNull TextView labelIIBB, @NonNull TextView labelIVA,
      @NonNull TextView labelImpuestosInternos, @NonNull TextView labelPercepciones,
      @NonNull TextView labelRazonSocial, @NonNull TextView labelSubTotal,
      @NonNull TextView labelTotal, @NonNull ConstraintLayout layoutEditar,
      @NonNull ConstraintLayout layoutEncabezado, @NonNull LinearLayout layoutMontosContent,
      @NonNull LinearLayout layoutMontosHeader,
      @NonNull ConstraintLayout layoutSeleccionar, @NonNull LinearLayout linearBotones,
      @NonNull LinearLayout linearDocumento, @NonNull LinearLayout linearDomicilio,
      @NonNull RecyclerView recyclerview, @NonNull TextView textView19,
      @NonNull TextView textView34, @NonNull TextView textView38,
      @NonNull TextView textViewCondPago, @NonNull TextView textViewCondVenta,
      @NonNull TextView textViewFechayHora, @NonNull TextView textViewNumero,
      @NonNull TextView textViewTipoP, @NonNull TextView textViewTotalFinal,
      @NonNull TextView tvCAEAInformado, @NonNull TextView tvCondicionIva,
      @NonNull TextView tvDescuentos, @NonNull TextView tvDocumento, @NonNull TextView tvDomicilio,
      @NonNull TextView tvIIBB, @NonNull TextView tvIVA, @NonNull TextView tvImpuestosInternos,
      @NonNull TextView tvPercepciones, @NonNull TextView tvRazonSocial,
      @NonNull TextView tvSeleccionar, @NonNull TextView tvSubTotal) {
    // Plain assignments with no checks, because all validation has already happened in bind.
    this.rootView = rootView;
    this.buttonInformar = buttonInformar;
    this.buttonReembolsar = buttonReembolsar;
    this.buttonReimprimir = buttonReimprimir;
    this.cardDetalle = cardDetalle;
    this.cardEncabezado = cardEncabezado;
    this.cardMontos = cardMontos;
    this.cardPago = cardPago;
    this.cardTotal = cardTotal;
    this.ivMontosExpandIcon = ivMontosExpandIcon;
    this.labelDescuentos = labelDescuentos;
    this.labelDocumento = labelDocumento;
    this.labelDomicilio = labelDomicilio;
    this.labelIIBB = labelIIBB;
    this.labelIVA = labelIVA;
    this.labelImpuestosInternos = labelImpuestosInternos;
    this.labelPercepciones = labelPercepciones;
    this.labelRazonSocial = labelRazonSocial;
    this.labelSubTotal = labelSubTotal;
    this.labelTotal = labelTotal;
    this.layoutEditar = layoutEditar;
    this.layoutEncabezado = layoutEncabezado;
    this.layoutMontosContent = layoutMontosContent;
    this.layoutMontosHeader = layoutMontosHeader;
    this.layoutSeleccionar = layoutSeleccionar;
    this.linearBotones = linearBotones;
    this.linearDocumento = linearDocumento;
    this.linearDomicilio = linearDomicilio;
    this.recyclerview = recyclerview;
    this.textView19 = textView19;
    this.textView34 = textView34;
    this.textView38 = textView38;
    this.textViewCondPago = textViewCondPago;
    this.textViewCondVenta = textViewCondVenta;
    this.textViewFechayHora = textViewFechayHora;
    this.textViewNumero = textViewNumero;
    this.textViewTipoP = textViewTipoP;
    this.textViewTotalFinal = textViewTotalFinal;
    this.tvCAEAInformado = tvCAEAInformado;
    this.tvCondicionIva = tvCondicionIva;
    this.tvDescuentos = tvDescuentos;
    this.tvDocumento = tvDocumento;
    this.tvDomicilio = tvDomicilio;
    this.tvIIBB = tvIIBB;
    this.tvIVA = tvIVA;
    this.tvImpuestosInternos = tvImpuestosInternos;
    this.tvPercepciones = tvPercepciones;
    this.tvRazonSocial = tvRazonSocial;
    this.tvSeleccionar = tvSeleccionar;
    this.tvSubTotal = tvSubTotal;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout passed to bind. The narrower return type lets callers use
    // FrameLayout methods without a cast, although ViewBinding only requires a View.
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout parameters are not resolved against any
   * container, and nothing attaches the returned root. Adding getRoot() to a hierarchy is left to
   * the caller.
   */
  @NonNull
  public static FragmentDetalleReciboBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because addView is called
   * on it directly.
   */
  @NonNull
  public static FragmentDetalleReciboBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here so that inflate returns the inflated root rather than parent. A
    // non-null parent still supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.fragment_detalle_recibo, parent, false);
    // Attaching after inflation yields the same tree as letting the inflater attach, while keeping
    // root as the view handed to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    // The children are validated here, after any addView. A layout missing an ID therefore throws
    // after its root may already be in parent.
    return bind(root);
  }

  /**
   * Accepts any View and searches below it for each ID. It works on a root inflated elsewhere, but
   * the final cast requires that root to be a FrameLayout.
   */
  @NonNull
  public static FragmentDetalleReciboBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one aborts with its ID.
    int id;
    // The labeled block stands in for deep nesting. Each failed lookup breaks past the return, so
    // control reaches the throw only on failure, with id still holding the ID that failed.
    // Example: if cardPago is absent, id equals R.id.cardPago when the break runs, after the six
    // earlier lookups have succeeded.
    missingId: {
      // Assigning id before each lookup is what lets the error name the exact missing view. Moving
      // an assignment after its lookup would make a failure report the previous ID.
      id = R.id.buttonInformar;
      // The lookup's return type comes from the local's declared type. A view with this ID but a
      // different class causes a ClassCastException, not the missing-view error below.
      ButtonSound buttonInformar = ViewBindings.findChildViewById(rootView, id);
      if (buttonInformar == null) {
        break missingId;
      }

      id = R.id.buttonReembolsar;
      ButtonSound buttonReembolsar = ViewBindings.findChildViewById(rootView, id);
      if (buttonReembolsar == null) {
        break missingId;
      }

      id = R.id.buttonReimprimir;
      ButtonSound buttonReimprimir = ViewBindings.findChildViewById(rootView, id);
      if (buttonReimprimir == null) {
        break missingId;
      }

      id = R.id.cardDetalle;
      CardViewSound cardDetalle = ViewBindings.findChildViewById(rootView, id);
      if (cardDetalle == null) {
        break missingId;
      }

      id = R.id.cardEncabezado;
      CardViewSound cardEncabezado = ViewBindings.findChildViewById(rootView, id);
      if (cardEncabezado == null) {
        break missingId;
      }

      id = R.id.cardMontos;
      CardViewSound cardMontos = ViewBindings.findChildViewById(rootView, id);
      if (cardMontos == null) {
        break missingId;
      }

      id = R.id.cardPago;
      CardViewSound cardPago = ViewBindings.findChildViewById(rootView, id);
      if (cardPago == null) {
        break missingId;
      }

      id = R.id.cardTotal;
      CardViewSound cardTotal = ViewBindings.findChildViewById(rootView, id);
      if (cardTotal == null) {
        break missingId;
      }

      id = R.id.ivMontosExpandIcon;
      ImageView ivMontosExpandIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMontosExpandIcon == null) {
        break missingId;
      }

      id = R.id.labelDescuentos;
      TextView labelDescuentos = ViewBindings.findChildViewById(rootView, id);
      if (labelDescuentos == null) {
        break missingId;
      }

      id = R.id.labelDocumento;
      TextView labelDocumento = ViewBindings.findChildViewById(rootView, id);
      if (labelDocumento == null) {
        break missingId;
      }

      id = R.id.labelDomicilio;
      TextView labelDomicilio = ViewBindings.findChildViewById(rootView, id);
      if (labelDomicilio == null) {
        break missingId;
      }

      id = R.id.labelIIBB;
      TextView labelIIBB = ViewBindings.findChildViewById(rootView, id);
      if (labelIIBB == null) {
        break missingId;
      }

      id = R.id.labelIVA;
      TextView labelIVA = ViewBindings.findChildViewById(rootView, id);
      if (labelIVA == null) {
        break missingId;
      }

      id = R.id.labelImpuestosInternos;
      TextView labelImpuestosInternos = ViewBindings.findChildViewById(rootView, id);
      if (labelImpuestosInternos == null) {
        break missingId;
      }

      id = R.id.labelPercepciones;
      TextView labelPercepciones = ViewBindings.findChildViewById(rootView, id);
      if (labelPercepciones == null) {
        break missingId;
      }

      id = R.id.labelRazonSocial;
      TextView labelRazonSocial = ViewBindings.findChildViewById(rootView, id);
      if (labelRazonSocial == null) {
        break missingId;
      }

      id = R.id.labelSubTotal;
      TextView labelSubTotal = ViewBindings.findChildViewById(rootView, id);
      if (labelSubTotal == null) {
        break missingId;
      }

      id = R.id.labelTotal;
      TextView labelTotal = ViewBindings.findChildViewById(rootView, id);
      if (labelTotal == null) {
        break missingId;
      }

      id = R.id.layoutEditar;
      ConstraintLayout layoutEditar = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditar == null) {
        break missingId;
      }

      id = R.id.layoutEncabezado;
      ConstraintLayout layoutEncabezado = ViewBindings.findChildViewById(rootView, id);
      if (layoutEncabezado == null) {
        break missingId;
      }

      id = R.id.layoutMontosContent;
      LinearLayout layoutMontosContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutMontosContent == null) {
        break missingId;
      }

      id = R.id.layoutMontosHeader;
      LinearLayout layoutMontosHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutMontosHeader == null) {
        break missingId;
      }

      id = R.id.layoutSeleccionar;
      ConstraintLayout layoutSeleccionar = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeleccionar == null) {
        break missingId;
      }

      id = R.id.linearBotones;
      LinearLayout linearBotones = ViewBindings.findChildViewById(rootView, id);
      if (linearBotones == null) {
        break missingId;
      }

      id = R.id.linearDocumento;
      LinearLayout linearDocumento = ViewBindings.findChildViewById(rootView, id);
      if (linearDocumento == null) {
        break missingId;
      }

      id = R.id.linearDomicilio;
      LinearLayout linearDomicilio = ViewBindings.findChildViewById(rootView, id);
      if (linearDomicilio == null) {
        break missingId;
      }

      // Looked up like any other child; only presence and type are checked, not contents.
      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      id = R.id.textView34;
      TextView textView34 = ViewBindings.findChildViewById(rootView, id);
      if (textView34 == null) {
        break missingId;
      }

      id = R.id.textView38;
      TextView textView38 = ViewBindings.findChildViewById(rootView, id);
      if (textView38 == null) {
        break missingId;
      }

      id = R.id.textViewCondPago;
      TextView textViewCondPago = ViewBindings.findChildViewById(rootView, id);
      if (textViewCondPago == null) {
        break missingId;
      }

      id = R.id.textViewCondVenta;
      TextView textViewCondVenta = ViewBindings.findChildViewById(rootView, id);
      if (textViewCondVenta == null) {
        break missingId;
      }

      id = R.id.textViewFechayHora;
      TextView textViewFechayHora = ViewBindings.findChildViewById(rootView, id);
      if (textViewFechayHora == null) {
        break missingId;
      }

      id = R.id.textViewNumero;
      TextView textViewNumero = ViewBindings.findChildViewById(rootView, id);
      if (textViewNumero == null) {
        break missingId;
      }

      id = R.id.textViewTipoP;
      TextView textViewTipoP = ViewBindings.findChildViewById(rootView, id);
      if (textViewTipoP == null) {
        break missingId;
      }

      id = R.id.textViewTotalFinal;
      TextView textViewTotalFinal = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotalFinal == null) {
        break missingId;
      }

      // The checks follow field declaration order, so the first missing ID in that order is the
      // one reported, even when several views are absent.
      id = R.id.tvCAEAInformado;
      TextView tvCAEAInformado = ViewBindings.findChildViewById(rootView, id);
      if (tvCAEAInformado == null) {
        break missingId;
      }

      id = R.id.tvCondicionIva;
      TextView tvCondicionIva = ViewBindings.findChildViewById(rootView, id);
      if (tvCondicionIva == null) {
        break missingId;
      }

      id = R.id.tvDescuentos;
      TextView tvDescuentos = ViewBindings.findChildViewById(rootView, id);
      if (tvDescuentos == null) {
        break missingId;
      }

      id = R.id.tvDocumento;
      TextView tvDocumento = ViewBindings.findChildViewById(rootView, id);
      if (tvDocumento == null) {
        break missingId;
      }

      id = R.id.tvDomicilio;
      TextView tvDomicilio = ViewBindings.findChildViewById(rootView, id);
      if (tvDomicilio == null) {
        break missingId;
      }

      id = R.id.tvIIBB;
      TextView tvIIBB = ViewBindings.findChildViewById(rootView, id);
      if (tvIIBB == null) {
        break missingId;
      }

      id = R.id.tvIVA;
      TextView tvIVA = ViewBindings.findChildViewById(rootView, id);
      if (tvIVA == null) {
        break missingId;
      }

      id = R.id.tvImpuestosInternos;
      TextView tvImpuestosInternos = ViewBindings.findChildViewById(rootView, id);
      if (tvImpuestosInternos == null) {
        break missingId;
      }

      id = R.id.tvPercepciones;
      TextView tvPercepciones = ViewBindings.findChildViewById(rootView, id);
      if (tvPercepciones == null) {
        break missingId;
      }

      id = R.id.tvRazonSocial;
      TextView tvRazonSocial = ViewBindings.findChildViewById(rootView, id);
      if (tvRazonSocial == null) {
        break missingId;
      }

      id = R.id.tvSeleccionar;
      TextView tvSeleccionar = ViewBindings.findChildViewById(rootView, id);
      if (tvSeleccionar == null) {
        break missingId;
      }

      // Last of the 49 child lookups; getting past this check means every required view was found.
      id = R.id.tvSubTotal;
      TextView tvSubTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTotal == null) {
        break missingId;
      }

      // The root cast runs only after all 49 lookups pass, so a non-FrameLayout root with every
      // child present fails here with a ClassCastException.
      return new FragmentDetalleReciboBinding((FrameLayout) rootView, buttonInformar,
          buttonReembolsar, buttonReimprimir, cardDetalle, cardEncabezado, cardMontos, cardPago,
          cardTotal, ivMontosExpandIcon, labelDescuentos, labelDocumento, labelDomicilio, labelIIBB,
          labelIVA, labelImpuestosInternos, labelPercepciones, labelRazonSocial, labelSubTotal,
          labelTotal, layoutEditar, layoutEncabezado, layoutMontosContent, layoutMontosHeader,
          layoutSeleccionar, linearBotones, linearDocumento, linearDomicilio, recyclerview,
          textView19, textView34, textView38, textViewCondPago, textViewCondVenta,
          textViewFechayHora, textViewNumero, textViewTipoP, textViewTotalFinal, tvCAEAInformado,
          tvCondicionIva, tvDescuentos, tvDocumento, tvDomicilio, tvIIBB, tvIVA,
          tvImpuestosInternos, tvPercepciones, tvRazonSocial, tvSeleccionar, tvSubTotal);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, so the message names the view, ending in id/cardPago in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means inflate and bind never hand back a partly filled
    // binding. The failure surfaces at the call that inflated or bound the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
