/*
 * Binds the content_informes layout to six child views and its LinearLayout root: a ButtonSound, a
 * RecyclerView, a Spinner and three TextViews. inflate creates the tree from the layout and
 * delegates to bind. bind resolves each id under the root in a fixed order, and only after all six
 * are found does it call the private constructor. A missing id stops bind with a
 * NullPointerException naming that id, so callers never receive a binding with null fields.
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
import com.rallenix.posberry.componentes.ButtonSound;

public final class ContentInformesBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is typed as LinearLayout because bind casts the
   * supplied view to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonSound buttonImprimirInformes;

  @NonNull
  public final RecyclerView recyclerViewInformes;

  @NonNull
  public final Spinner spinnerReports;

  @NonNull
  public final TextView textViewTituloCantidad;

  @NonNull
  public final TextView textViewTituloNombre;

  @NonNull
  public final TextView textViewTituloTotal;

  /**
   * Called only from bind, with every view already confirmed non-null.
   */
  private ContentInformesBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonSound buttonImprimirInformes, @NonNull RecyclerView recyclerViewInformes,
      @NonNull Spinner spinnerReports, @NonNull TextView textViewTituloCantidad,
      @NonNull TextView textViewTituloNombre, @NonNull TextView textViewTituloTotal) {
    this.rootView = rootView;
    this.buttonImprimirInformes = buttonImprimirInformes;
    this.recyclerViewInformes = recyclerViewInformes;
    this.spinnerReports = spinnerReports;
    this.textViewTituloCantidad = textViewTituloCantidad;
    this.textViewTituloNombre = textViewTituloNombre;
    this.textViewTituloTotal = textViewTituloTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment.
   */
  @NonNull
  public static ContentInformesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentInformesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens through addView so that bind
    // receives the inflated root and not parent. A null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.content_informes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentInformesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if spinnerReports is absent, the first two lookups succeed and id is set to
    // R.id.spinnerReports. The break then skips the three TextView lookups and the return, and
    // that id goes into the exception message.
    missingId: {
      id = R.id.buttonImprimirInformes;
      ButtonSound buttonImprimirInformes = ViewBindings.findChildViewById(rootView, id);
      if (buttonImprimirInformes == null) {
        break missingId;
      }

      id = R.id.recyclerViewInformes;
      RecyclerView recyclerViewInformes = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewInformes == null) {
        break missingId;
      }

      id = R.id.spinnerReports;
      Spinner spinnerReports = ViewBindings.findChildViewById(rootView, id);
      if (spinnerReports == null) {
        break missingId;
      }

      id = R.id.textViewTituloCantidad;
      TextView textViewTituloCantidad = ViewBindings.findChildViewById(rootView, id);
      if (textViewTituloCantidad == null) {
        break missingId;
      }

      id = R.id.textViewTituloNombre;
      TextView textViewTituloNombre = ViewBindings.findChildViewById(rootView, id);
      if (textViewTituloNombre == null) {
        break missingId;
      }

      id = R.id.textViewTituloTotal;
      TextView textViewTituloTotal = ViewBindings.findChildViewById(rootView, id);
      if (textViewTituloTotal == null) {
        break missingId;
      }

      // Reached only when all six views were found; the cast requires the root to be a
      // LinearLayout.
      return new ContentInformesBinding((LinearLayout) rootView, buttonImprimirInformes,
          recyclerViewInformes, spinnerReports, textViewTituloCantidad, textViewTituloNombre,
          textViewTituloTotal);
    }
    // The resource name, rather than the raw integer, makes the exception message readable; the
    // lookup fails with Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
