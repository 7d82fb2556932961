/*
 * Holds typed references to a row's root LinearLayout, one CheckBox and three TextViews, so
 * callers reach them without repeated lookups. Both inflate overloads expand the
 * printer_adapter_layout resource and hand the root to bind. bind can also wrap a view inflated
 * elsewhere: it finds each child by id in a fixed order and builds the instance. All fields are
 * set once in the private constructor, so one instance stays tied to one view tree.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;

public final class PrinterAdapterLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbPrinterSelect;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvType;

  private PrinterAdapterLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbPrinterSelect, @NonNull TextView tvId, @NonNull TextView tvName,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.cbPrinterSelect = cbPrinterSelect;
    this.tvId = tvId;
    this.tvName = tvName;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrinterAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrinterAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater returns the root itself and uses
    // parent only to build layout params. attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.printer_adapter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrinterAdapterLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.cbPrinterSelect;
      CheckBox cbPrinterSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbPrinterSelect == null) {
        break missingId;
      }

      id = R.id.tvId;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even when all four
      // children were found.
      return new PrinterAdapterLayoutBinding((LinearLayout) rootView, cbPrinterSelect, tvId, tvName,
          tvType);
    }
    // Reached only through a break, with id still holding the first id above that was not found.
    // For example, with the checkbox present and tvId absent, the message names tvId.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
