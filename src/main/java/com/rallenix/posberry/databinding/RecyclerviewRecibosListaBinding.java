/*
 * Holds references to the seven named children of an inflated recyclerview_recibos_lista layout:
 * two plain Views, one ImageView and four TextViews. Both inflate overloads produce the view tree
 * and then pass its root to bind. bind looks up the ids in a fixed order and stops at the first
 * that is missing. The root is cast to LinearLayout, so the layout's outermost element has to be
 * one.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;

public final class RecyclerviewRecibosListaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * colorIndicator and refundIndicator are declared as plain View, so only View methods such as
   * visibility and background are available through them.
   */
  @NonNull
  public final View colorIndicator;

  @NonNull
  public final ImageView imageViewIcono;

  @NonNull
  public final View refundIndicator;

  @NonNull
  public final TextView textViewCliente;

  @NonNull
  public final TextView textViewFechayHora;

  @NonNull
  public final TextView textViewNumero;

  @NonNull
  public final TextView textViewTotal;

  /**
   * Private; bind calls it only once every one of the seven lookups has returned a view.
   */
  private RecyclerviewRecibosListaBinding(@NonNull LinearLayout rootView,
      @NonNull View colorIndicator, @NonNull ImageView imageViewIcono,
      @NonNull View refundIndicator, @NonNull TextView textViewCliente,
      @NonNull TextView textViewFechayHora, @NonNull TextView textViewNumero,
      @NonNull TextView textViewTotal) {
    this.rootView = rootView;
    this.colorIndicator = colorIndicator;
    this.imageViewIcono = imageViewIcono;
    this.refundIndicator = refundIndicator;
    this.textViewCliente = textViewCliente;
    this.textViewFechayHora = textViewFechayHora;
    this.textViewNumero = textViewNumero;
    this.textViewTotal = textViewTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewRecibosListaBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so no container layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewRecibosListaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call, so it returns the row root itself. When attachToParent
    // is set, the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.recyclerview_recibos_lista, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewRecibosListaBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by resource name.
    int id;
    // Every missing-view check breaks to the code after this block. id is updated before each
    // lookup, so it identifies the view that failed.
    missingId: {
      id = R.id.colorIndicator;
      View colorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (colorIndicator == null) {
        break missingId;
      }

      id = R.id.imageViewIcono;
      // The generic lookup is cast to ImageView on assignment, so a different widget type under
      // this id throws ClassCastException.
      ImageView imageViewIcono = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIcono == null) {
        break missingId;
      }

      id = R.id.refundIndicator;
      // Only View is required for refundIndicator, so any widget type with this id is accepted.
      View refundIndicator = ViewBindings.findChildViewById(rootView, id);
      if (refundIndicator == null) {
        break missingId;
      }

      id = R.id.textViewCliente;
      TextView textViewCliente = ViewBindings.findChildViewById(rootView, id);
      if (textViewCliente == null) {
        break missingId;
      }

      id = R.id.textViewFechayHora;
      TextView textViewFechayHora = ViewBindings.findChildViewById(rootView, id);
      if (textViewFechayHora == null) {
        break missingId;
      }

      // For example, if textViewNumero and textViewTotal are both absent, the break here fires
      // first and the message names textViewNumero.
      id = R.id.textViewNumero;
      TextView textViewNumero = ViewBindings.findChildViewById(rootView, id);
      if (textViewNumero == null) {
        break missingId;
      }

      id = R.id.textViewTotal;
      TextView textViewTotal = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotal == null) {
        break missingId;
      }

      // Reached only with all seven views found. The root cast throws ClassCastException for a
      // non-LinearLayout root.
      return new RecyclerviewRecibosListaBinding((LinearLayout) rootView, colorIndicator,
          imageViewIcono, refundIndicator, textViewCliente, textViewFechayHora, textViewNumero,
          textViewTotal);
    }
    // getResourceName maps the failing numeric id to its full resource name, for example one
    // ending in id/textViewTotal.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
