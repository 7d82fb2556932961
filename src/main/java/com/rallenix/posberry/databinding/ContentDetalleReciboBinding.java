/*
 * Binds the content_detalle_recibo layout to typed fields. inflate builds the view tree from that
 * layout and hands it to bind. bind looks up nine views by id beneath the root and passes them,
 * with the root, to the private constructor. Once built, every public field holds a non-null view
 * that is never reassigned. If the layout lacks any of those ids, bind throws instead of returning
 * a partly filled object.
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
import com.rallenix.posberry.componentes.ButtonSound;

public final class ContentDetalleReciboBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind casts the view it receives to LinearLayout, so
   * that view must be a LinearLayout or a subclass.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonSound buttonReembolsar;

  @NonNull
  public final ButtonSound buttonReimprimir;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView textViewFecha;

  @NonNull
  public final TextView textViewNumero;

  @NonNull
  public final TextView textViewTotal;

  @NonNull
  public final TextView textViewTotalFinal;

  @NonNull
  public final TextView textViewTotalTitulo;

  @NonNull
  public final TextView textViewTotalTituloFinal;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is non-null; the
   * constructor stores them as given.
   */
  private ContentDetalleReciboBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonSound buttonReembolsar, @NonNull ButtonSound buttonReimprimir,
      @NonNull RecyclerView recyclerview, @NonNull TextView textViewFecha,
      @NonNull TextView textViewNumero, @NonNull TextView textViewTotal,
      @NonNull TextView textViewTotalFinal, @NonNull TextView textViewTotalTitulo,
      @NonNull TextView textViewTotalTituloFinal) {
    this.rootView = rootView;
    this.buttonReembolsar = buttonReembolsar;
    this.buttonReimprimir = buttonReimprimir;
    this.recyclerview = recyclerview;
    this.textViewFecha = textViewFecha;
    this.textViewNumero = textViewNumero;
    this.textViewTotal = textViewTotal;
    this.textViewTotalFinal = textViewTotalFinal;
    this.textViewTotalTitulo = textViewTotalTitulo;
    this.textViewTotalTituloFinal = textViewTotalTituloFinal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the result detached, so the root's own layout parameters
   * have no parent to be resolved against.
   */
  @NonNull
  public static ContentDetalleReciboBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentDetalleReciboBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params from it; attaching is done separately
    // below because inflate with attachToRoot true returns parent rather than the new root, and
    // bind needs the new root.
    View root = inflater.inflate(R.layout.content_detalle_recibo, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentDetalleReciboBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in a fixed order and stop at the first miss. Example: if textViewFecha is
    // absent, the first three views are found, id holds R.id.textViewFecha when the break fires,
    // and the five views after it are never searched.
    missingId: {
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

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.textViewFecha;
      TextView textViewFecha = ViewBindings.findChildViewById(rootView, id);
      if (textViewFecha == null) {
        break missingId;
      }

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

      id = R.id.textViewTotalFinal;
      TextView textViewTotalFinal = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotalFinal == null) {
        break missingId;
      }

      id = R.id.textViewTotalTitulo;
      TextView textViewTotalTitulo = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotalTitulo == null) {
        break missingId;
      }

      id = R.id.textViewTotalTituloFinal;
      TextView textViewTotalTituloFinal = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotalTituloFinal == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view. The cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ContentDetalleReciboBinding((LinearLayout) rootView, buttonReembolsar,
          buttonReimprimir, recyclerview, textViewFecha, textViewNumero, textViewTotal,
          textViewTotalFinal, textViewTotalTitulo, textViewTotalTituloFinal);
    }
    // Turns the numeric id into its resource name so the message says which view is missing;
    // getResourceName throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
