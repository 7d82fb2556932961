/*
 * Holds typed references to the views of one inflated layout so that callers can reach them
 * without repeated lookups. Both inflate overloads build the view tree from
 * R.layout.activity_kiosco_asistente and hand its root to bind. bind finds each required child by
 * id in a fixed order and, only when every one is present, passes them all to the private
 * constructor. The fields are final and set once, so a binding stays tied to the view tree it was
 * built from. bind throws if the root is not a FrameLayout or if any required id is missing, and
 * getRoot returns that same root.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.rallenix.posberry.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Instances can only come from bind, since the constructor is private. Both inflate overloads are
 * thin wrappers that end in bind, so every binding passes through the same all-or-nothing lookup.
 */
public final class ActivityKioscoAsistenteBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot. bind stores the same
   * object in the public rootLayout field, so both references always point to one view.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * A LottieAnimationView from the Lottie library; the binding only finds it and does not load,
   * start or stop any animation.
   */
  @NonNull
  public final LottieAnimationView animationAsistente;

  @NonNull
  public final ImageButton btnCerrarError;

  @NonNull
  public final MaterialButton btnColgar;

  @NonNull
  public final LinearLayout cardError;

  @NonNull
  public final MaterialCardView cardIdioma;

  @NonNull
  public final MaterialCardView cardSalir;

  @NonNull
  public final TextView chipParaLlevar;

  @NonNull
  public final FrameLayout containerAsistente;

  @NonNull
  public final FrameLayout containerPago;

  @NonNull
  public final LinearLayout containerPedido;

  @NonNull
  public final LinearLayout containerPrincipal;

  /**
   * Typed as a plain View, so callers get only View methods here, such as visibility changes,
   * unless they cast it themselves.
   */
  @NonNull
  public final View dividerCliente;

  @NonNull
  public final ImageView iconEstadoVoz;

  @NonNull
  public final ImageView imageQR;

  @NonNull
  public final ImageView imageViewSpooler;

  @NonNull
  public final ImageView ivIdiomaDropdown;

  @NonNull
  public final ImageView ivSalir;

  @NonNull
  public final LinearLayout layoutCliente;

  @NonNull
  public final LinearLayout layoutEstadoVoz;

  @NonNull
  public final LinearLayout layoutImpuestos;

  @NonNull
  public final LinearLayout layoutNumeroPedido;

  @NonNull
  public final LinearLayout layoutPedidoVacio;

  @NonNull
  public final LinearLayout layoutProcesandoPago;

  @NonNull
  public final LinearLayout layoutQR;

  @NonNull
  public final LinearLayout layoutSubtotal;

  @NonNull
  public final LinearLayout layoutTarjeta;

  @NonNull
  public final LinearLayout layoutTotalRow;

  @NonNull
  public final LinearLayout layoutTotales;

  @NonNull
  public final ProgressBar progressConectando;

  /**
   * The binding attaches no adapter or layout manager to this list; it only stores the reference
   * that bind found.
   */
  @NonNull
  public final RecyclerView recyclerPedido;

  /**
   * Not looked up by id: bind casts the root view itself into this field, so it is the same
   * instance that getRoot returns.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvEscaneaQr;

  @NonNull
  public final TextView tvEstadoVoz;

  @NonNull
  public final TextView tvIdiomaCodigo;

  @NonNull
  public final TextView tvIdiomaFlag;

  @NonNull
  public final TextView tvImpuestos;

  @NonNull
  public final TextView tvImpuestosLabel;

  @NonNull
  public final TextView tvNombreCliente;

  @NonNull
  public final TextView tvNumeroPedido;

  @NonNull
  public final TextView tvPasaTarjeta;

  @NonNull
  public final TextView tvProcesandoPago;

  @NonNull
  public final TextView tvSubtotal;

  @NonNull
  public final TextView tvSubtotalLabel;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvTituloPedido;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvTotalLabel;

  @NonNull
  public final TextView tvTuPedido;

  /**
   * Private and unchecked: it assigns each argument to its field as given, relying on bind to have
   * rejected any null lookup before calling it. The parameter order must match the argument order
   * in bind's return statement. Many parameters share a type, so a swap would still compile but
   * would wire the wrong views to the fields.
   */
  private ActivityKioscoAsistenteBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView animationAsistente, @NonNull ImageButton btnCerrarError,
      @NonNull MaterialButton btnColgar, @NonNull LinearLayout cardError,
      @NonNull MaterialCardView cardIdioma, @NonNull MaterialCardView cardSalir,
      @NonNull TextView chipParaLlevar, @NonNull FrameLayout containerAsistente,
      @NonNull FrameLayout containerPago, @NonNull LinearLayout containerPedido,
      @NonNull LinearLayout containerPrincipal, @NonNull View dividerCliente,
      @NonNull ImageView iconEstadoVoz, @NonNull ImageView imageQR,
      @NonNull ImageView imageViewSpooler, @NonNull ImageView ivIdiomaDropdown,
      @NonNull ImageView ivSalir, @NonNull LinearLayout layoutCliente,
      @NonNull LinearLayout layoutEstadoVoz, @NonNull LinearLayout layoutImpuestos,
      @NonNull LinearLayout layoutNumeroPedido, @NonNull LinearLayout layoutPedidoVacio,
      @NonNull LinearLayout layoutProcesandoPago, @NonNull LinearLayout layoutQR,
      @NonNull LinearLayout layoutSubtotal, @NonNull LinearLayout layoutTarjeta,
      @NonNull LinearLayout layoutTotalRow, @NonNull LinearLayout layoutTotales,
      @NonNull ProgressBar progressConectando, @NonNull RecyclerView recyclerPedido,
      @NonNull FrameLayout rootLayout, @NonNull TextView tvError, @NonNull TextView tvEscaneaQr,
      @NonNull TextView tvEstadoVoz, @NonNull TextView tvIdiomaCodigo,
      @NonNull TextView tvIdiomaFlag, @NonNull TextView tvImpuestos, @NonNull TextView tvImpuestosLabel,
      @NonNull TextView tvNombreCliente, @NonNull TextView tvNumeroPedido,
      @NonNull TextView tvPasaTarjeta, @NonNull TextView tvProcesandoPago,
      @NonNull TextView tvSubtotal, @NonNull TextView tvSubtotalLabel, @NonNull TextView tvTimer,
      @NonNull TextView tvTituloPedido, @NonNull TextView tvTotal, @NonNull TextView tvTotalLabel,
      @NonNull TextView tvTuPedido) {
    // Plain field stores with no validation or copying; after construction the binding never
    // changes which views it refers to.
    this.rootView = rootView;
    this.animationAsistente = animationAsistente;
    this.btnCerrarError = btnCerrarError;
    this.btnColgar = btnColgar;
    this.cardError = cardError;
    this.cardIdioma = cardIdioma;
    this.cardSalir = cardSalir;
    this.chipParaLlevar = chipParaLlevar;
    this.containerAsistente = containerAsistente;
    this.containerPago = containerPago;
    this.containerPedido = containerPedido;
    this.containerPrincipal = containerPrincipal;
    this.dividerCliente = dividerCliente;
    this.iconEstadoVoz = iconEstadoVoz;
    this.imageQR = imageQR;
    this.imageViewSpooler = imageViewSpooler;
    this.ivIdiomaDropdown = ivIdiomaDropdown;
    this.ivSalir = ivSalir;
    this.layoutCliente = layoutCliente;
    this.layoutEstadoVoz = layoutEstadoVoz;
    this.layoutImpuestos = layoutImpuestos;
    this.layoutNumeroPedido = layoutNumeroPedido;
    this.layoutPedidoVacio = layoutPedidoVacio;
    this.layoutProcesandoPago = layoutProcesandoPago;
    this.layoutQR = layoutQR;
    this.layoutSubtotal = layoutSubtotal;
    this.layoutTarjeta = layoutTarjeta;
    this.layoutTotalRow = layoutTotalRow;
    this.layoutTotales = layoutTotales;
    this.progressConectando = progressConectando;
    this.recyclerPedido = recyclerPedido;
    this.rootLayout = rootLayout;
    this.tvError = tvError;
    this.tvEscaneaQr = tvEscaneaQr;
    this.tvEstadoVoz = tvEstadoVoz;
    this.tvIdiomaCodigo = tvIdiomaCodigo;
    this.tvIdiomaFlag = tvIdiomaFlag;
    this.tvImpuestos = tvImpuestos;
    this.tvImpuestosLabel = tvImpuestosLabel;
    this.tvNombreCliente = tvNombreCliente;
    this.tvNumeroPedido = tvNumeroPedido;
    this.tvPasaTarjeta = tvPasaTarjeta;
    this.tvProcesandoPago = tvProcesandoPago;
    this.tvSubtotal = tvSubtotal;
    this.tvSubtotalLabel = tvSubtotalLabel;
    this.tvTimer = tvTimer;
    this.tvTituloPedido = tvTituloPedido;
    this.tvTotal = tvTotal;
    this.tvTotalLabel = tvTotalLabel;
    this.tvTuPedido = tvTuPedido;
  }

  /**
   * Narrows the View return type of ViewBinding to FrameLayout. It returns the root that bind
   * received rather than doing a new lookup.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKioscoAsistenteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. With a null parent, LayoutInflater does not turn
    // the root element's layout attributes into LayoutParams, so callers that later add the root
    // to a container should use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKioscoAsistenteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand below. With true, LayoutInflater
    // would return the parent instead of the inflated root, and bind would then search from the
    // wrong view and cast the wrong object. A non-null parent still lets the inflater build
    // LayoutParams for the root.
    View root = inflater.inflate(R.layout.activity_kiosco_asistente, parent, false);
    // Passing attachToParent as true with a null parent makes parent.addView throw a
    // NullPointerException, after the layout has already been inflated.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, but bind only searches below root, so attaching to a
    // parent does not change which views are found.
    return bind(root);
  }

  /**
   * All or nothing: each child is searched among the root's descendants, and the first one that is
   * absent ends the search. Later ids are then never checked and no partial binding is returned.
   * For example, if tvTimer alone were missing, every lookup through tvSubtotalLabel would
   * succeed, the tvTimer check would break out, and the exception would name tvTimer's resource.
   * The root must also be a FrameLayout, since it is cast twice below.
   */
  @NonNull
  public static ActivityKioscoAsistenteBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.animationAsistente;
      // findChildViewById returns null when no descendant carries the id. Its result is cast to
      // the variable's type at this assignment, so a view of another class under this id throws
      // ClassCastException here instead of breaking out.
      LottieAnimationView animationAsistente = ViewBindings.findChildViewById(rootView, id);
      if (animationAsistente == null) {
        break missingId;
      }

      id = R.id.btnCerrarError;
      ImageButton btnCerrarError = ViewBindings.findChildViewById(rootView, id);
      if (btnCerrarError == null) {
        break missingId;
      }

      id = R.id.btnColgar;
      MaterialButton btnColgar = ViewBindings.findChildViewById(rootView, id);
      if (btnColgar == null) {
        break missingId;
      }

      id = R.id.cardError;
      LinearLayout cardError = ViewBindings.findChildViewById(rootView, id);
      if (cardError == null) {
        break missingId;
      }

      id = R.id.cardIdioma;
      MaterialCardView cardIdioma = ViewBindings.findChildViewById(rootView, id);
      if (cardIdioma == null) {
        break missingId;
      }

      id = R.id.cardSalir;
      MaterialCardView cardSalir = ViewBindings.findChildViewById(rootView, id);
      if (cardSalir == null) {
        break missingId;
      }

      id = R.id.chipParaLlevar;
      TextView chipParaLlevar = ViewBindings.findChildViewById(rootView, id);
      if (chipParaLlevar == null) {
        break missingId;
      }

      id = R.id.containerAsistente;
      FrameLayout containerAsistente = ViewBindings.findChildViewById(rootView, id);
      if (containerAsistente == null) {
        break missingId;
      }

      id = R.id.containerPago;
      FrameLayout containerPago = ViewBindings.findChildViewById(rootView, id);
      if (containerPago == null) {
        break missingId;
      }

      id = R.id.containerPedido;
      LinearLayout containerPedido = ViewBindings.findChildViewById(rootView, id);
      if (containerPedido == null) {
        break missingId;
      }

      id = R.id.containerPrincipal;
      LinearLayout containerPrincipal = ViewBindings.findChildViewById(rootView, id);
      if (containerPrincipal == null) {
        break missingId;
      }

      id = R.id.dividerCliente;
      // Looked up as a generic View, so a view of any class under this id passes the check.
      View dividerCliente = ViewBindings.findChildViewById(rootView, id);
      if (dividerCliente == null) {
        break missingId;
      }

      id = R.id.iconEstadoVoz;
      ImageView iconEstadoVoz = ViewBindings.findChildViewById(rootView, id);
      if (iconEstadoVoz == null) {
        break missingId;
      }

      id = R.id.imageQR;
      ImageView imageQR = ViewBindings.findChildViewById(rootView, id);
      if (imageQR == null) {
        break missingId;
      }

      id = R.id.imageViewSpooler;
      ImageView imageViewSpooler = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSpooler == null) {
        break missingId;
      }

      id = R.id.ivIdiomaDropdown;
      ImageView ivIdiomaDropdown = ViewBindings.findChildViewById(rootView, id);
      if (ivIdiomaDropdown == null) {
        break missingId;
      }

      id = R.id.ivSalir;
      ImageView ivSalir = ViewBindings.findChildViewById(rootView, id);
      if (ivSalir == null) {
        break missingId;
      }

      id = R.id.layoutCliente;
      LinearLayout layoutCliente = ViewBindings.findChildViewById(rootView, id);
      if (layoutCliente == null) {
        break missingId;
      }

      id = R.id.layoutEstadoVoz;
      LinearLayout layoutEstadoVoz = ViewBindings.findChildViewById(rootView, id);
      if (layoutEstadoVoz == null) {
        break missingId;
      }

      id = R.id.layoutImpuestos;
      LinearLayout layoutImpuestos = ViewBindings.findChildViewById(rootView, id);
      if (layoutImpuestos == null) {
        break missingId;
      }

      id = R.id.layoutNumeroPedido;
      LinearLayout layoutNumeroPedido = ViewBindings.findChildViewById(rootView, id);
      if (layoutNumeroPedido == null) {
        break missingId;
      }

      id = R.id.layoutPedidoVacio;
      LinearLayout layoutPedidoVacio = ViewBindings.findChildViewById(rootView, id);
      if (layoutPedidoVacio == null) {
        break missingId;
      }

      id = R.id.layoutProcesandoPago;
      LinearLayout layoutProcesandoPago = ViewBindings.findChildViewById(rootView, id);
      if (layoutProcesandoPago == null) {
        break missingId;
      }

      id = R.id.layoutQR;
      LinearLayout layoutQR = ViewBindings.findChildViewById(rootView, id);
      if (layoutQR == null) {
        break missingId;
      }

      id = R.id.layoutSubtotal;
      LinearLayout layoutSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (layoutSubtotal == null) {
        break missingId;
      }

      id = R.id.layoutTarjeta;
      LinearLayout layoutTarjeta = ViewBindings.findChildViewById(rootView, id);
      if (layoutTarjeta == null) {
        break missingId;
      }

      id = R.id.layoutTotalRow;
      LinearLayout layoutTotalRow = ViewBindings.findChildViewById(rootView, id);
      if (layoutTotalRow == null) {
        break missingId;
      }

      id = R.id.layoutTotales;
      LinearLayout layoutTotales = ViewBindings.findChildViewById(rootView, id);
      if (layoutTotales == null) {
        break missingId;
      }

      id = R.id.progressConectando;
      ProgressBar progressConectando = ViewBindings.findChildViewById(rootView, id);
      if (progressConectando == null) {
        break missingId;
      }

      id = R.id.recyclerPedido;
      RecyclerView recyclerPedido = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPedido == null) {
        break missingId;
      }

      // The root itself fills this field without a lookup or null check, which is why id is not
      // reassigned here. A root that is not a FrameLayout fails at this cast with
      // ClassCastException rather than with the missing-view message.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvEscaneaQr;
      TextView tvEscaneaQr = ViewBindings.findChildViewById(rootView, id);
      if (tvEscaneaQr == null) {
        break missingId;
      }

      id = R.id.tvEstadoVoz;
      TextView tvEstadoVoz = ViewBindings.findChildViewById(rootView, id);
      if (tvEstadoVoz == null) {
        break missingId;
      }

      id = R.id.tvIdiomaCodigo;
      TextView tvIdiomaCodigo = ViewBindings.findChildViewById(rootView, id);
      if (tvIdiomaCodigo == null) {
        break missingId;
      }

      id = R.id.tvIdiomaFlag;
      TextView tvIdiomaFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvIdiomaFlag == null) {
        break missingId;
      }

      id = R.id.tvImpuestos;
      TextView tvImpuestos = ViewBindings.findChildViewById(rootView, id);
      if (tvImpuestos == null) {
        break missingId;
      }

      id = R.id.tvImpuestosLabel;
      TextView tvImpuestosLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvImpuestosLabel == null) {
        break missingId;
      }

      id = R.id.tvNombreCliente;
      TextView tvNombreCliente = ViewBindings.findChildViewById(rootView, id);
      if (tvNombreCliente == null) {
        break missingId;
      }

      id = R.id.tvNumeroPedido;
      TextView tvNumeroPedido = ViewBindings.findChildViewById(rootView, id);
      if (tvNumeroPedido == null) {
        break missingId;
      }

      id = R.id.tvPasaTarjeta;
      TextView tvPasaTarjeta = ViewBindings.findChildViewById(rootView, id);
      if (tvPasaTarjeta == null) {
        break missingId;
      }

      id = R.id.tvProcesandoPago;
      TextView tvProcesandoPago = ViewBindings.findChildViewById(rootView, id);
      if (tvProcesandoPago == null) {
        break missingId;
      }

      id = R.id.tvSubtotal;
      TextView tvSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtotal == null) {
        break missingId;
      }

      id = R.id.tvSubtotalLabel;
      TextView tvSubtotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtotalLabel == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.tvTituloPedido;
      TextView tvTituloPedido = ViewBindings.findChildViewById(rootView, id);
      if (tvTituloPedido == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tvTotalLabel;
      TextView tvTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalLabel == null) {
        break missingId;
      }

      // Last required lookup; only after it succeeds does control reach the constructor call.
      id = R.id.tvTuPedido;
      TextView tvTuPedido = ViewBindings.findChildViewById(rootView, id);
      if (tvTuPedido == null) {
        break missingId;
      }

      // Arguments go in the constructor's parameter order. The root is cast again for the private
      // rootView field, so it and rootLayout hold the same object.
      return new ActivityKioscoAsistenteBinding((FrameLayout) rootView, animationAsistente,
          btnCerrarError, btnColgar, cardError, cardIdioma, cardSalir, chipParaLlevar,
          containerAsistente, containerPago, containerPedido, containerPrincipal, dividerCliente,
          iconEstadoVoz, imageQR, imageViewSpooler, ivIdiomaDropdown, ivSalir, layoutCliente,
          layoutEstadoVoz, layoutImpuestos, layoutNumeroPedido, layoutPedidoVacio,
          layoutProcesandoPago, layoutQR, layoutSubtotal, layoutTarjeta, layoutTotalRow,
          layoutTotales, progressConectando, recyclerPedido, rootLayout, tvError, tvEscaneaQr,
          tvEstadoVoz, tvIdiomaCodigo, tvIdiomaFlag, tvImpuestos, tvImpuestosLabel, tvNombreCliente,
          tvNumeroPedido, tvPasaTarjeta, tvProcesandoPago, tvSubtotal, tvSubtotalLabel, tvTimer,
          tvTituloPedido, tvTotal, tvTotalLabel, tvTuPedido);
    }
    // Reached only through a break, when id still holds the identifier of the first view that was
    // not found. getResourceName turns it into the full package:type/entry name, and throws
    // Resources.NotFoundException if these resources do not know the identifier.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carries that resource name, so the message points at the one id
    // that the layout lacks and the binding requires.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
