/*
 * Binds the content_nuevo_movimiento_de_caja layout to ten child views and its ConstraintLayout
 * root: a ButtonSound, a Switch, a NumericEditText, an EditText, a Spinner and five TextViews.
 * inflate creates the tree and passes it to bind. bind looks up each id under the root, stops at
 * the first one not found, and throws a NullPointerException carrying that id's resource name.
 * Only a complete lookup reaches the private constructor, so each public field is non-null and
 * fixed for the life of the binding.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.ButtonSound;
import com.rallenix.posberry.componentes.NumericEditText;

public final class ContentNuevoMovimientoDeCajaBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot; bind casts the supplied view to ConstraintLayout before
   * storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonSound buttonAceptar;

  /**
   * Declared as android.widget.Switch, so the view with id chkImprimir must be a Switch or a
   * subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final Switch chkImprimir;

  /**
   * Typed as NumericEditText rather than EditText. bind assigns the found view to that type, so
   * the layout element with this id must match it.
   */
  @NonNull
  public final NumericEditText editTextMonto;

  @NonNull
  public final EditText editTextObservacion;

  @NonNull
  public final Spinner spinnerTiposMovCaja;

  @NonNull
  public final TextView textViewAutorizacionRequerida;

  @NonNull
  public final TextView textViewFecha;

  @NonNull
  public final TextView textViewMontoTitulo;

  @NonNull
  public final TextView textViewObservacionTitulo;

  @NonNull
  public final TextView textViewTipoTitulo;

  /**
   * Called only from bind once all ten lookups succeed; the arguments are stored as given.
   */
  private ContentNuevoMovimientoDeCajaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonSound buttonAceptar, @NonNull Switch chkImprimir,
      @NonNull NumericEditText editTextMonto, @NonNull EditText editTextObservacion,
      @NonNull Spinner spinnerTiposMovCaja, @NonNull TextView textViewAutorizacionRequerida,
      @NonNull TextView textViewFecha, @NonNull TextView textViewMontoTitulo,
      @NonNull TextView textViewObservacionTitulo, @NonNull TextView textViewTipoTitulo) {
    this.rootView = rootView;
    this.buttonAceptar = buttonAceptar;
    this.chkImprimir = chkImprimir;
    this.editTextMonto = editTextMonto;
    this.editTextObservacion = editTextObservacion;
    this.spinnerTiposMovCaja = spinnerTiposMovCaja;
    this.textViewAutorizacionRequerida = textViewAutorizacionRequerida;
    this.textViewFecha = textViewFecha;
    this.textViewMontoTitulo = textViewMontoTitulo;
    this.textViewObservacionTitulo = textViewObservacionTitulo;
    this.textViewTipoTitulo = textViewTipoTitulo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with no parent; the one-argument form of the overload below.
   */
  @NonNull
  public static ContentNuevoMovimientoDeCajaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentNuevoMovimientoDeCajaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params. Attaching through addView afterwards keeps the inflated
    // root as the view passed to bind; attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.content_nuevo_movimiento_de_caja, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentNuevoMovimientoDeCajaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if the layout has no textViewFecha, seven lookups run and id last holds
    // R.id.textViewFecha. The break then skips the remaining three lookups and the return, and the
    // exception message names that id.
    missingId: {
      id = R.id.buttonAceptar;
      ButtonSound buttonAceptar = ViewBindings.findChildViewById(rootView, id);
      if (buttonAceptar == null) {
        break missingId;
      }

      id = R.id.chkImprimir;
      Switch chkImprimir = ViewBindings.findChildViewById(rootView, id);
      if (chkImprimir == null) {
        break missingId;
      }

      id = R.id.editTextMonto;
      NumericEditText editTextMonto = ViewBindings.findChildViewById(rootView, id);
      if (editTextMonto == null) {
        break missingId;
      }

      id = R.id.editTextObservacion;
      EditText editTextObservacion = ViewBindings.findChildViewById(rootView, id);
      if (editTextObservacion == null) {
        break missingId;
      }

      id = R.id.spinnerTiposMovCaja;
      Spinner spinnerTiposMovCaja = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTiposMovCaja == null) {
        break missingId;
      }

      id = R.id.textViewAutorizacionRequerida;
      TextView textViewAutorizacionRequerida = ViewBindings.findChildViewById(rootView, id);
      if (textViewAutorizacionRequerida == null) {
        break missingId;
      }

      id = R.id.textViewFecha;
      TextView textViewFecha = ViewBindings.findChildViewById(rootView, id);
      if (textViewFecha == null) {
        break missingId;
      }

      id = R.id.textViewMontoTitulo;
      TextView textViewMontoTitulo = ViewBindings.findChildViewById(rootView, id);
      if (textViewMontoTitulo == null) {
        break missingId;
      }

      id = R.id.textViewObservacionTitulo;
      TextView textViewObservacionTitulo = ViewBindings.findChildViewById(rootView, id);
      if (textViewObservacionTitulo == null) {
        break missingId;
      }

      id = R.id.textViewTipoTitulo;
      TextView textViewTipoTitulo = ViewBindings.findChildViewById(rootView, id);
      if (textViewTipoTitulo == null) {
        break missingId;
      }

      // Reached only when all ten views were found. Casting rootView to ConstraintLayout throws
      // ClassCastException if the layout root is another type.
      return new ContentNuevoMovimientoDeCajaBinding((ConstraintLayout) rootView, buttonAceptar,
          chkImprimir, editTextMonto, editTextObservacion, spinnerTiposMovCaja,
          textViewAutorizacionRequerida, textViewFecha, textViewMontoTitulo,
          textViewObservacionTitulo, textViewTipoTitulo);
    }
    // Only reached through a break, so id is the first missing id; getResourceName throws
    // Resources.NotFoundException if that id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
