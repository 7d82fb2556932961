/*
 * Binds the content_total_tarjetas layout, a LinearLayout root holding a TextInputEditText, a
 * RecyclerView, a Spinner and ten TextViews, to typed public fields. inflate loads the layout and
 * hands the root to bind. bind looks up all thirteen children in a fixed order and either passes
 * them to the private constructor or throws a NullPointerException naming the first id not found.
 * Every field is assigned once in the constructor, and getRoot returns the LinearLayout for
 * display.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.google.android.material.textfield.TextInputEditText;

public final class ContentTotalTarjetasBinding implements ViewBinding {
  /**
   * Set only after all thirteen lookups pass and the root is cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final Spinner spinnerFiltro;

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
   * Only stores the views it is given; it is private, so the only way to get an instance is
   * through bind, which has already checked each view for null.
   */
  private ContentTotalTarjetasBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText editText, @NonNull RecyclerView recyclerview,
      @NonNull Spinner spinnerFiltro, @NonNull TextView textViewCliente,
      @NonNull TextView textViewFecha, @NonNull TextView textViewImpuestos,
      @NonNull TextView textViewNeto, @NonNull TextView textViewNumero, @NonNull TextView textViewPV,
      @NonNull TextView textViewPromDesc, @NonNull TextView textViewSaldo,
      @NonNull TextView textViewTipo, @NonNull TextView textViewTotal) {
    this.rootView = rootView;
    this.editText = editText;
    this.recyclerview = recyclerview;
    this.spinnerFiltro = spinnerFiltro;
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

  /**
   * Inflates with no parent, so the root gets no container layout parameters and stays detached.
   */
  @NonNull
  public static ContentTotalTarjetasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent only so the inflater can build layout parameters, always with attach false; the
   * root is then added here, so parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static ContentTotalTarjetasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_total_tarjetas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All thirteen views are required; none is optional, so any single missing id makes the whole
   * bind fail.
   */
  @NonNull
  public static ContentTotalTarjetasBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Each null lookup breaks straight to the throw after this block; the return inside is reached
    // only when every lookup has succeeded.
    missingId: {
      // editText is tried first, so if it is missing the other twelve lookups never run.
      id = R.id.editText;
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.spinnerFiltro;
      Spinner spinnerFiltro = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFiltro == null) {
        break missingId;
      }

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

      // The cast assumes the layout root is a LinearLayout; another root type throws
      // ClassCastException here even though every child was found.
      return new ContentTotalTarjetasBinding((LinearLayout) rootView, editText, recyclerview,
          spinnerFiltro, textViewCliente, textViewFecha, textViewImpuestos, textViewNeto,
          textViewNumero, textViewPV, textViewPromDesc, textViewSaldo, textViewTipo, textViewTotal);
    }
    // id holds whichever id failed last. If the first twelve views are found but textViewTotal is
    // not, the message names R.id.textViewTotal; if editText is missing, it names R.id.editText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
