/*
 * Binds the recyclerview_dispositivo_pendiente_item layout, exposing two MaterialButton and two
 * TextView children as public final fields and keeping the LinearLayout root for getRoot. inflate
 * creates the tree and hands it to bind. bind checks each child in turn and constructs the binding
 * only when all four exist; otherwise it throws with the first missing ID.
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
import com.google.android.material.button.MaterialButton;

public final class RecyclerviewDispositivoPendienteItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonApprove;

  @NonNull
  public final MaterialButton buttonReject;

  @NonNull
  public final TextView textViewDeviceName;

  @NonNull
  public final TextView textViewMacAddress;

  /**
   * This constructor is reached only from bind, after all four lookups returned non-null views.
   */
  private RecyclerviewDispositivoPendienteItemBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonApprove, @NonNull MaterialButton buttonReject,
      @NonNull TextView textViewDeviceName, @NonNull TextView textViewMacAddress) {
    this.rootView = rootView;
    this.buttonApprove = buttonApprove;
    this.buttonReject = buttonReject;
    this.textViewDeviceName = textViewDeviceName;
    this.textViewMacAddress = textViewMacAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewDispositivoPendienteItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root receives no parent-specific
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewDispositivoPendienteItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams even though attachment is deferred to addView below.
    // Calling with attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.recyclerview_dispositivo_pendiente_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewDispositivoPendienteItemBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id set to the lookup that failed, and the code after this block turns that
    // ID into the error message.
    missingId: {
      // A child with this ID that is not a MaterialButton fails the implicit generic cast with
      // ClassCastException.
      id = R.id.buttonApprove;
      MaterialButton buttonApprove = ViewBindings.findChildViewById(rootView, id);
      if (buttonApprove == null) {
        break missingId;
      }

      id = R.id.buttonReject;
      MaterialButton buttonReject = ViewBindings.findChildViewById(rootView, id);
      if (buttonReject == null) {
        break missingId;
      }

      id = R.id.textViewDeviceName;
      TextView textViewDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (textViewDeviceName == null) {
        break missingId;
      }

      id = R.id.textViewMacAddress;
      TextView textViewMacAddress = ViewBindings.findChildViewById(rootView, id);
      if (textViewMacAddress == null) {
        break missingId;
      }

      // This cast succeeds only when the layout root is a LinearLayout.
      return new RecyclerviewDispositivoPendienteItemBinding((LinearLayout) rootView, buttonApprove,
          buttonReject, textViewDeviceName, textViewMacAddress);
    }
    // The name has the form package:id/entry, e.g. com.rallenix.posberry:id/buttonReject.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get either a complete binding or this exception, never a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
