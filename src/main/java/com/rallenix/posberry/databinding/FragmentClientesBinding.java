/*
 * Binds the fragment_clientes layout to typed fields. inflate builds the view tree from that
 * layout and passes its root to bind, which finds three required child views by ID and keeps them
 * alongside the FrameLayout root. A caller that already has the inflated root can call bind
 * directly.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.CustomEditText;

public final class FragmentClientesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomEditText editText;

  @NonNull
  public final LinearLayout layoutBuscar;

  @NonNull
  public final ConstraintLayout layoutClientes;

  private FragmentClientesBinding(@NonNull FrameLayout rootView, @NonNull CustomEditText editText,
      @NonNull LinearLayout layoutBuscar, @NonNull ConstraintLayout layoutClientes) {
    this.rootView = rootView;
    this.editText = editText;
    this.layoutBuscar = layoutBuscar;
    this.layoutClientes = layoutClientes;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClientesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClientesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters from it; attaching is done
    // separately below, so when attachToParent is true the parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_clientes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClientesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, so breaking out on the first null leaves id
    // holding exactly that missing view's ID; later views are not checked.
    missingId: {
      id = R.id.editText;
      CustomEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.layoutBuscar;
      LinearLayout layoutBuscar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBuscar == null) {
        break missingId;
      }

      id = R.id.layoutClientes;
      ConstraintLayout layoutClientes = ViewBindings.findChildViewById(rootView, id);
      if (layoutClientes == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a FrameLayout.
      return new FragmentClientesBinding((FrameLayout) rootView, editText, layoutBuscar,
          layoutClientes);
    }
    // The numeric ID is turned back into its resource name so the exception says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
