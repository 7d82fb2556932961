/*
 * Wraps a view hierarchy inflated from R.layout.recyclerview_total_tarjetas and exposes its
 * LinearLayout root plus ten TextViews as final fields. Both inflate overloads end in bind. bind
 * looks each child up by id and builds an instance only once all ten are found; otherwise it
 * throws. Callers either inflate fresh views or pass an existing root to bind, then use the fields
 * directly.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;

public final class RecyclerviewTotalTarjetasBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. bind casts the passed view to LinearLayout, so a root of
   * another type fails with ClassCastException before this is ever set.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewCliente;

  @NonNull
  public final TextView textViewFecha;

  @NonNull
  public final TextView textViewImpuestos;

  @NonNull
  public final TextView textViewNeto;

  @NonNull
  public final TextView textViewNumero;

  @NonNull
  public final TextView textViewPV;

  @NonNull
  public final TextView textViewPromDesc;

  @NonNull
  public final TextView textViewSaldo;

  @NonNull
  public final TextView textViewTipo;

  @NonNull
  public final TextView textViewTotal;

  /**
   * Private, so bind is the only way to get an instance, and every field is a view it found
   * non-null. Adding a field means adding its lookup in bind and a parameter here in the same
   * position.
   */
  private RecyclerviewTotalTarjetasBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textViewCliente, @NonNull TextView textViewFecha,
      @NonNull TextView textViewImpuestos, @NonNull TextView textViewNeto,
      @NonNull TextView textViewNumero, @NonNull TextView textViewPV,
      @NonNull TextView textViewPromDesc, @NonNull TextView textViewSaldo,
      @NonNull TextView textViewTipo, @NonNull TextView textViewTotal) {
    this.rootView = rootView;
    this.textViewCliente = textViewCliente;
    this.textViewFecha = textViewFecha;
    this.textViewImpuestos = textViewImpuestos;
    this.textViewNeto = textViewNeto;
    this.textViewNumero = textViewNumero;
    this.textViewPV = textViewPV;
    this.textViewPromDesc = textViewPromDesc;
    this.textViewSaldo = textViewSaldo;
    this.textViewTipo = textViewTipo;
    this.textViewTotal = textViewTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewTotalTarjetasBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root gets no layout params from a parent and
    // the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewTotalTarjetasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so the root view rather than the parent comes back and
    // can be bound, while a non-null parent still supplies layout params. When attachToParent is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.recyclerview_total_tarjetas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewTotalTarjetasBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups run in field order. If textViewFecha were absent, textViewCliente passes, id becomes
    // R.id.textViewFecha, the break skips the constructor, and that id reaches the throw below.
    missingId: {
      id = R.id.textViewCliente;
      TextView textViewCliente = ViewBindings.findChildViewById(rootView, id);
      if (textViewCliente == null) {
        break missingId;
      }

      id = R.id.textViewFecha;
      TextView textViewFecha = ViewBindings.findChildViewById(rootView, id);
      if (textViewFecha == null) {
        break missingId;
      }

      id = R.id.textViewImpuestos;
      TextView textViewImpuestos = ViewBindings.findChildViewById(rootView, id);
      if (textViewImpuestos == null) {
        break missingId;
      }

      id = R.id.textViewNeto;
      TextView textViewNeto = ViewBindings.findChildViewById(rootView, id);
      if (textViewNeto == null) {
        break missingId;
      }

      id = R.id.textViewNumero;
      TextView textViewNumero = ViewBindings.findChildViewById(rootView, id);
      if (textViewNumero == null) {
        break missingId;
      }

      id = R.id.textViewPV;
      TextView textViewPV = ViewBindings.findChildViewById(rootView, id);
      if (textViewPV == null) {
        break missingId;
      }

      id = R.id.textViewPromDesc;
      TextView textViewPromDesc = ViewBindings.findChildViewById(rootView, id);
      if (textViewPromDesc == null) {
        break missingId;
      }

      id = R.id.textViewSaldo;
      TextView textViewSaldo = ViewBindings.findChildViewById(rootView, id);
      if (textViewSaldo == null) {
        break missingId;
      }

      id = R.id.textViewTipo;
      TextView textViewTipo = ViewBindings.findChildViewById(rootView, id);
      if (textViewTipo == null) {
        break missingId;
      }

      id = R.id.textViewTotal;
      TextView textViewTotal = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotal == null) {
        break missingId;
      }

      return new RecyclerviewTotalTarjetasBinding((LinearLayout) rootView, textViewCliente,
          textViewFecha, textViewImpuestos, textViewNeto, textViewNumero, textViewPV,
          textViewPromDesc, textViewSaldo, textViewTipo, textViewTotal);
    }
    // getResourceName gives a name of the form package:id/textViewFecha, so the message names the
    // missing view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
