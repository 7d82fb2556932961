/*
 * Binds the four views of the activity_comandera_settings layout (a Button, an EditText, a Spinner
 * and a TextView) to typed fields. Both inflate overloads pass the new tree to bind. bind looks up
 * each id in field order and throws a NullPointerException naming the first one absent, so a
 * returned binding has no null field.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;

public final class ActivityComanderaSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonGuardar;

  @NonNull
  public final EditText editTextCopias;

  @NonNull
  public final Spinner spinnerImpresora;

  @NonNull
  public final TextView textViewTitulo;

  /**
   * Called only from bind, with the root and the four views in declared order. Keep bind's
   * argument order matching: Button and EditText both extend TextView, so either could go in the
   * TextView slot and still compile.
   */
  private ActivityComanderaSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonGuardar, @NonNull EditText editTextCopias,
      @NonNull Spinner spinnerImpresora, @NonNull TextView textViewTitulo) {
    this.rootView = rootView;
    this.buttonGuardar = buttonGuardar;
    this.editTextCopias = editTextCopias;
    this.spinnerImpresora = spinnerImpresora;
    this.textViewTitulo = textViewTitulo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComanderaSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComanderaSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root that bind expects.
    // Attaching, when requested, needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_comandera_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComanderaSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break skips the return and lands on the error path after the block.
    missingId: {
      id = R.id.buttonGuardar;
      Button buttonGuardar = ViewBindings.findChildViewById(rootView, id);
      if (buttonGuardar == null) {
        break missingId;
      }

      id = R.id.editTextCopias;
      EditText editTextCopias = ViewBindings.findChildViewById(rootView, id);
      if (editTextCopias == null) {
        break missingId;
      }

      id = R.id.spinnerImpresora;
      Spinner spinnerImpresora = ViewBindings.findChildViewById(rootView, id);
      if (spinnerImpresora == null) {
        break missingId;
      }

      id = R.id.textViewTitulo;
      TextView textViewTitulo = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitulo == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityComanderaSettingsBinding((LinearLayout) rootView, buttonGuardar,
          editTextCopias, spinnerImpresora, textViewTitulo);
    }
    // id is the first lookup that came back null, e.g.
    // "com.rallenix.posberry:id/spinnerImpresora".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
