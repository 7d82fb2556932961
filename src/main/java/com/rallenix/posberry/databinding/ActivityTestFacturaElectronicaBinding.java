/*
 * Binds the two ButtonSound views of the activity_test_factura_electronica layout to final fields
 * beside its LinearLayout root. inflate creates the tree, attaches it only on request and passes
 * it to bind. bind finds buttonImpresion and then buttonLogin2, and constructs the object only
 * when both exist; otherwise it throws a NullPointerException naming the first id that is missing.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.ButtonSound;

public final class ActivityTestFacturaElectronicaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonSound buttonImpresion;

  @NonNull
  public final ButtonSound buttonLogin2;

  /**
   * Private, so bind is the only place that creates instances, always with non-null buttons.
   */
  private ActivityTestFacturaElectronicaBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonSound buttonImpresion, @NonNull ButtonSound buttonLogin2) {
    this.rootView = rootView;
    this.buttonImpresion = buttonImpresion;
    this.buttonLogin2 = buttonLogin2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestFacturaElectronicaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestFacturaElectronicaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the layout root and not the parent.
    View root = inflater.inflate(R.layout.activity_test_factura_electronica, parent, false);
    // A null parent combined with attachToParent true makes this call throw a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestFacturaElectronicaBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.buttonImpresion;
      ButtonSound buttonImpresion = ViewBindings.findChildViewById(rootView, id);
      if (buttonImpresion == null) {
        break missingId;
      }

      id = R.id.buttonLogin2;
      ButtonSound buttonLogin2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin2 == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new ActivityTestFacturaElectronicaBinding((LinearLayout) rootView, buttonImpresion,
          buttonLogin2);
    }
    // The resource name of the first unresolved id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
