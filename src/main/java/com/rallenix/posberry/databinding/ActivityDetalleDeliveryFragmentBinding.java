/*
 * Gives typed access to the views of the activity_detalle_delivery_fragment layout. It holds
 * twenty-eight views found by id below a LinearLayout root: twenty-four TextViews, two
 * LinearLayouts, a RecyclerView and a CardViewSound. The root itself is exposed a second time as
 * layoutDetalleDelivery. inflate turns the layout into a view tree and passes it to bind, which
 * walks the ids in a fixed order, breaks out at the first one it cannot find and reports that id,
 * and otherwise builds the binding through the private constructor. The fields are final and set
 * once, so a binding always refers to the tree it was built from.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.CardViewSound;

public final class ActivityDetalleDeliveryFragmentBinding implements ViewBinding {
  /**
   * The same object as layoutDetalleDelivery; both come from the rootView argument of bind, cast
   * to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every field below except layoutDetalleDelivery is filled from the lookup of the R.id constant
   * spelled exactly like it, including the capitalised ones.
   */
  @NonNull
  public final LinearLayout LinearLayoutDetalleDeliveryMontoP;

  /**
   * Held as LinearLayout; the layout must declare this id on that class or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final LinearLayout LinearLayoutDetalleDistancia;

  /**
   * bind only finds this list; it sets no adapter or layout manager, so the caller must supply
   * both before any rows appear.
   */
  @NonNull
  public final RecyclerView RecyclerViewPedidosItemsDetalle;

  @NonNull
  public final TextView TextView14;

  /**
   * CardViewSound is a project view class; bind requires it to be present and of that type,
   * nothing more.
   */
  @NonNull
  public final CardViewSound card;

  @NonNull
  public final TextView labelDate;

  /**
   * Never looked up: bind assigns the root to it directly, so it is never a separate view from
   * getRoot().
   */
  @NonNull
  public final LinearLayout layoutDetalleDelivery;

  /**
   * textView13 through textView60 are required like the named views; a missing numbered id fails
   * bind just the same.
   */
  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textView33;

  @NonNull
  public final TextView textView34;

  @NonNull
  public final TextView textView38;

  @NonNull
  public final TextView textView60;

  @NonNull
  public final TextView textViewCondVenta;

  @NonNull
  public final TextView textViewDetalleDistancia;

  @NonNull
  public final TextView textViewDetalleTelefono;

  @NonNull
  public final TextView textViewOrigen;

  @NonNull
  public final TextView textViewPedidoEstado;

  @NonNull
  public final TextView textViewPedidoMontoP;

  @NonNull
  public final TextView textViewPedidoTelefono;

  @NonNull
  public final TextView textViewPedidosCliente;

  @NonNull
  public final TextView textViewPedidosDireccion;

  @NonNull
  public final TextView textViewPedidosFecha;

  @NonNull
  public final TextView textViewPedidosMedioP;

  @NonNull
  public final TextView textViewPedidosObservacion;

  @NonNull
  public final TextView textViewPedidosTotal;

  @NonNull
  public final TextView textViewTipoP;

  /**
   * Takes the root and twenty-nine views in field order; with twenty-four TextView parameters,
   * swapping two compiles and silently puts the wrong view in each field.
   */
  private ActivityDetalleDeliveryFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayoutDetalleDeliveryMontoP,
      @NonNull LinearLayout LinearLayoutDetalleDistancia,
      @NonNull RecyclerView RecyclerViewPedidosItemsDetalle, @NonNull TextView TextView14,
      @NonNull CardViewSound card, @NonNull TextView labelDate,
      @NonNull LinearLayout layoutDetalleDelivery, @NonNull TextView textView13,
      @NonNull TextView textView16, @NonNull TextView textView18, @NonNull TextView textView19,
      @NonNull TextView textView33, @NonNull TextView textView34, @NonNull TextView textView38,
      @NonNull TextView textView60, @NonNull TextView textViewCondVenta,
      @NonNull TextView textViewDetalleDistancia, @NonNull TextView textViewDetalleTelefono,
      @NonNull TextView textViewOrigen, @NonNull TextView textViewPedidoEstado,
      @NonNull TextView textViewPedidoMontoP, @NonNull TextView textViewPedidoTelefono,
      @NonNull TextView textViewPedidosCliente, @NonNull TextView textViewPedidosDireccion,
      @NonNull TextView textViewPedidosFecha, @NonNull TextView textViewPedidosMedioP,
      @NonNull TextView textViewPedidosObservacion, @NonNull TextView textViewPedidosTotal,
      @NonNull TextView textViewTipoP) {
    this.rootView = rootView;
    this.LinearLayoutDetalleDeliveryMontoP = LinearLayoutDetalleDeliveryMontoP;
    this.LinearLayoutDetalleDistancia = LinearLayoutDetalleDistancia;
    this.RecyclerViewPedidosItemsDetalle = RecyclerViewPedidosItemsDetalle;
    this.TextView14 = TextView14;
    this.card = card;
    this.labelDate = labelDate;
    this.layoutDetalleDelivery = layoutDetalleDelivery;
    this.textView13 = textView13;
    this.textView16 = textView16;
    this.textView18 = textView18;
    this.textView19 = textView19;
    this.textView33 = textView33;
    this.textView34 = textView34;
    this.textView38 = textView38;
    this.textView60 = textView60;
    this.textViewCondVenta = textViewCondVenta;
    this.textViewDetalleDistancia = textViewDetalleDistancia;
    this.textViewDetalleTelefono = textViewDetalleTelefono;
    this.textViewOrigen = textViewOrigen;
    this.textViewPedidoEstado = textViewPedidoEstado;
    this.textViewPedidoMontoP = textViewPedidoMontoP;
    this.textViewPedidoTelefono = textViewPedidoTelefono;
    this.textViewPedidosCliente = textViewPedidosCliente;
    this.textViewPedidosDireccion = textViewPedidosDireccion;
    this.textViewPedidosFecha = textViewPedidosFecha;
    this.textViewPedidosMedioP = textViewPedidosMedioP;
    this.textViewPedidosObservacion = textViewPedidosObservacion;
    this.textViewPedidosTotal = textViewPedidosTotal;
    this.textViewTipoP = textViewTipoP;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent: the root's layout attributes are discarded and the tree is not attached.
   */
  @NonNull
  public static ActivityDetalleDeliveryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetalleDeliveryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent to the inflater with attachToRoot false yields LayoutParams of parent's type
    // without attaching; the addView below does the attaching, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_detalle_delivery_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so if a view is missing the exception comes after the root is
    // already in parent.
    return bind(root);
  }

  /**
   * Checks ids in declaration order and stops at the first absent one; for example, if card and
   * textView60 are both missing, the lookups end at card, textView60 is never checked, and the
   * message names card.
   */
  @NonNull
  public static ActivityDetalleDeliveryFragmentBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.LinearLayoutDetalleDeliveryMontoP;
      // findChildViewById looks only below rootView, never at rootView itself, so a view carrying
      // the root's id could not be found this way.
      LinearLayout LinearLayoutDetalleDeliveryMontoP = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutDetalleDeliveryMontoP == null) {
        break missingId;
      }

      id = R.id.LinearLayoutDetalleDistancia;
      LinearLayout LinearLayoutDetalleDistancia = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutDetalleDistancia == null) {
        break missingId;
      }

      id = R.id.RecyclerViewPedidosItemsDetalle;
      RecyclerView RecyclerViewPedidosItemsDetalle = ViewBindings.findChildViewById(rootView, id);
      if (RecyclerViewPedidosItemsDetalle == null) {
        break missingId;
      }

      // TextView14 and textView13 are separate R.id constants; Java names are case-sensitive, so
      // each spelling must match its id exactly.
      id = R.id.TextView14;
      TextView TextView14 = ViewBindings.findChildViewById(rootView, id);
      if (TextView14 == null) {
        break missingId;
      }

      id = R.id.card;
      CardViewSound card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      // labelDate is the last lookup before the root cast, so a tree missing it never reaches that
      // cast.
      id = R.id.labelDate;
      TextView labelDate = ViewBindings.findChildViewById(rootView, id);
      if (labelDate == null) {
        break missingId;
      }

      // After the first six lookups pass, the root is cast here; a root that is not a LinearLayout
      // throws ClassCastException at this point, before the remaining twenty-two ids are checked.
      LinearLayout layoutDetalleDelivery = (LinearLayout) rootView;

      // The lookups resume against the same rootView; the cast above does not change where they
      // search.
      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      id = R.id.textView33;
      TextView textView33 = ViewBindings.findChildViewById(rootView, id);
      if (textView33 == null) {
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

      id = R.id.textView60;
      TextView textView60 = ViewBindings.findChildViewById(rootView, id);
      if (textView60 == null) {
        break missingId;
      }

      id = R.id.textViewCondVenta;
      TextView textViewCondVenta = ViewBindings.findChildViewById(rootView, id);
      if (textViewCondVenta == null) {
        break missingId;
      }

      id = R.id.textViewDetalleDistancia;
      TextView textViewDetalleDistancia = ViewBindings.findChildViewById(rootView, id);
      if (textViewDetalleDistancia == null) {
        break missingId;
      }

      id = R.id.textViewDetalleTelefono;
      TextView textViewDetalleTelefono = ViewBindings.findChildViewById(rootView, id);
      if (textViewDetalleTelefono == null) {
        break missingId;
      }

      id = R.id.textViewOrigen;
      TextView textViewOrigen = ViewBindings.findChildViewById(rootView, id);
      if (textViewOrigen == null) {
        break missingId;
      }

      id = R.id.textViewPedidoEstado;
      TextView textViewPedidoEstado = ViewBindings.findChildViewById(rootView, id);
      if (textViewPedidoEstado == null) {
        break missingId;
      }

      id = R.id.textViewPedidoMontoP;
      TextView textViewPedidoMontoP = ViewBindings.findChildViewById(rootView, id);
      if (textViewPedidoMontoP == null) {
        break missingId;
      }

      id = R.id.textViewPedidoTelefono;
      TextView textViewPedidoTelefono = ViewBindings.findChildViewById(rootView, id);
      if (textViewPedidoTelefono == null) {
        break missingId;
      }

      id = R.id.textViewPedidosCliente;
      TextView textViewPedidosCliente = ViewBindings.findChildViewById(rootView, id);
      if (textViewPedidosCliente == null) {
        break missingId;
      }

      id = R.id.textViewPedidosDireccion;
      TextView textViewPedidosDireccion = ViewBindings.findChildViewById(rootView, id);
      if (textViewPedidosDireccion == null) {
        break missingId;
      }

      id = R.id.textViewPedidosFecha;
      TextView textViewPedidosFecha = ViewBindings.findChildViewById(rootView, id);
      if (textViewPedidosFecha == null) {
        break missingId;
      }

      id = R.id.textViewPedidosMedioP;
      TextView textViewPedidosMedioP = ViewBindings.findChildViewById(rootView, id);
      if (textViewPedidosMedioP == null) {
        break missingId;
      }

      id = R.id.textViewPedidosObservacion;
      TextView textViewPedidosObservacion = ViewBindings.findChildViewById(rootView, id);
      if (textViewPedidosObservacion == null) {
        break missingId;
      }

      id = R.id.textViewPedidosTotal;
      TextView textViewPedidosTotal = ViewBindings.findChildViewById(rootView, id);
      if (textViewPedidosTotal == null) {
        break missingId;
      }

      id = R.id.textViewTipoP;
      TextView textViewTipoP = ViewBindings.findChildViewById(rootView, id);
      if (textViewTipoP == null) {
        break missingId;
      }

      // Reached only if all twenty-eight lookups returned non-null; this second cast of rootView
      // cannot fail because the same cast already succeeded.
      return new ActivityDetalleDeliveryFragmentBinding((LinearLayout) rootView,
          LinearLayoutDetalleDeliveryMontoP, LinearLayoutDetalleDistancia,
          RecyclerViewPedidosItemsDetalle, TextView14, card, labelDate, layoutDetalleDelivery,
          textView13, textView16, textView18, textView19, textView33, textView34, textView38,
          textView60, textViewCondVenta, textViewDetalleDistancia, textViewDetalleTelefono,
          textViewOrigen, textViewPedidoEstado, textViewPedidoMontoP, textViewPedidoTelefono,
          textViewPedidosCliente, textViewPedidosDireccion, textViewPedidosFecha,
          textViewPedidosMedioP, textViewPedidosObservacion, textViewPedidosTotal, textViewTipoP);
    }
    // The reported name has the form "package:id/entry", for example
    // "com.rallenix.posberry:id/textViewTipoP" when only the last view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are signalled only by this NullPointerException; nothing is partly built or
    // returned, since the constructor call above is skipped.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
