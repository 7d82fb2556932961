/*
 * Binds the activity_fiscal layout, a LinearLayout holding a toolbar and three buttons, to final
 * typed fields so callers wire up clicks without their own id lookups. Both inflate overloads
 * build the tree and delegate to bind, which checks the four children one by one under the root.
 * It constructs the binding only once all four are present, and otherwise throws with the first
 * missing id.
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

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.rallenix.posberry.R;

public final class ActivityFiscalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar topAppBar;

  /**
   * btnCierreX, btnCierreZ and btnReimprimirCierreZ are all required MaterialButtons; bind fails
   * if any one is absent from the layout.
   */
  @NonNull
  public final MaterialButton btnCierreX;

  @NonNull
  public final MaterialButton btnCierreZ;

  @NonNull
  public final MaterialButton btnReimprimirCierreZ;

  private ActivityFiscalBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar topAppBar, @NonNull MaterialButton btnCierreX, @NonNull MaterialButton btnCierreZ, @NonNull MaterialButton btnReimprimirCierreZ) {
    this.rootView = rootView;
    this.topAppBar = topAppBar;
    this.btnCierreX = btnCierreX;
    this.btnCierreZ = btnCierreZ;
    this.btnReimprimirCierreZ = btnReimprimirCierreZ;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFiscalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFiscalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the parent's layout parameters but defers
    // attachment. The view is added only when requested, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_fiscal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFiscalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups follow a fixed order: toolbar, btnCierreX, btnCierreZ, btnReimprimirCierreZ. The
    // first null breaks out with id set to that view, and later views are not searched; for
    // example, if btnCierreZ is missing, the message names btnCierreZ even when
    // btnReimprimirCierreZ is missing too.
    missingId: {
      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      id = R.id.btnCierreX;
      MaterialButton btnCierreX = ViewBindings.findChildViewById(rootView, id);
      if (btnCierreX == null) {
        break missingId;
      }

      id = R.id.btnCierreZ;
      MaterialButton btnCierreZ = ViewBindings.findChildViewById(rootView, id);
      if (btnCierreZ == null) {
        break missingId;
      }

      id = R.id.btnReimprimirCierreZ;
      MaterialButton btnReimprimirCierreZ = ViewBindings.findChildViewById(rootView, id);
      if (btnReimprimirCierreZ == null) {
        break missingId;
      }

      // All four children were found to reach this point; the root must also be a LinearLayout, or
      // the cast throws a ClassCastException.
      return new ActivityFiscalBinding((LinearLayout) rootView, topAppBar, btnCierreX, btnCierreZ, btnReimprimirCierreZ);
    }
    // The numeric id is turned into its package:type/entry resource name, so the exception message
    // points to the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
