/*
 * Binds four views of the content_cobrar_tarjeta_md3 layout to typed fields, and all four are
 * required. A caller reaches it through inflate, which inflates the layout and calls bind, or
 * calls bind on a root it already holds. bind checks each view in turn and throws on the first
 * absent one. Otherwise the private constructor stores the references, so every field of a
 * returned binding is non-null.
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
import com.google.android.material.textfield.TextInputEditText;

public final class ContentCobrarTarjetaMd3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearLayoutBotonesCobrar;

  /**
   * Required here, unlike the nullable textView5 of ContentCobrarTarjetaBinding.
   */
  @NonNull
  public final TextView textView5;

  /**
   * Typed as the Material TextInputEditText, so a layout placing a plain EditText under this id
   * fails with ClassCastException in bind.
   */
  @NonNull
  public final TextInputEditText textViewImporteRecibido;

  @NonNull
  public final TextView textViewTotal;

  private ContentCobrarTarjetaMd3Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayoutBotonesCobrar, @NonNull TextView textView5,
      @NonNull TextInputEditText textViewImporteRecibido, @NonNull TextView textViewTotal) {
    this.rootView = rootView;
    this.linearLayoutBotonesCobrar = linearLayoutBotonesCobrar;
    this.textView5 = textView5;
    this.textViewImporteRecibido = textViewImporteRecibido;
    this.textViewTotal = textViewTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentCobrarTarjetaMd3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static ContentCobrarTarjetaMd3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind requires.
    View root = inflater.inflate(R.layout.content_cobrar_tarjeta_md3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentCobrarTarjetaMd3Binding bind(@NonNull View rootView) {
    // Each required lookup records its id so a missing view can be reported by name.
    int id;
    // Lookup order decides which id is reported when several views are missing:
    // linearLayoutBotonesCobrar is checked first and textViewTotal last.
    missingId: {
      id = R.id.linearLayoutBotonesCobrar;
      LinearLayout linearLayoutBotonesCobrar = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutBotonesCobrar == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textViewImporteRecibido;
      TextInputEditText textViewImporteRecibido = ViewBindings.findChildViewById(rootView, id);
      if (textViewImporteRecibido == null) {
        break missingId;
      }

      id = R.id.textViewTotal;
      TextView textViewTotal = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotal == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ContentCobrarTarjetaMd3Binding((LinearLayout) rootView, linearLayoutBotonesCobrar,
          textView5, textViewImporteRecibido, textViewTotal);
    }
    // id still holds the id of the failed lookup when control reaches this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
