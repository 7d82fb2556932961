/*
 * Wraps the preference_integer_input layout, a LinearLayout around a single EditText. inflate
 * builds the tree and passes it to bind, which finds editTextInteger by id and builds the binding.
 * If editTextInteger is absent, bind throws NullPointerException with the id's resource name.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;

public final class PreferenceIntegerInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editTextInteger;

  private PreferenceIntegerInputBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editTextInteger) {
    this.rootView = rootView;
    this.editTextInteger = editTextInteger;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceIntegerInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Unattached inflation, so the caller must place getRoot() in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceIntegerInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater return the layout root, which bind casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.preference_integer_input, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceIntegerInputBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.editTextInteger;
      EditText editTextInteger = ViewBindings.findChildViewById(rootView, id);
      if (editTextInteger == null) {
        break missingId;
      }

      // Only reached when editTextInteger was found; the root cast throws ClassCastException for a
      // root that is not a LinearLayout.
      return new PreferenceIntegerInputBinding((LinearLayout) rootView, editTextInteger);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
