/*
 * Binds the activity_intro_animada2 layout, a ConstraintLayout root holding three MaterialButtons:
 * btnPrev, btnLogin2 and btnQR2. inflate builds the view tree and hands its root to bind. bind
 * resolves each button by id in that order and creates the binding only once all three are
 * present. A missing button ends the process with a NullPointerException that names it.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.rallenix.posberry.R;

public final class ActivityIntroAnimada2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnPrev;

  @NonNull
  public final MaterialButton btnLogin2;

  @NonNull
  public final MaterialButton btnQR2;

  /**
   * Reachable only from bind, after the three null checks have passed.
   */
  private ActivityIntroAnimada2Binding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnPrev, @NonNull MaterialButton btnLogin2, @NonNull MaterialButton btnQR2) {
    this.rootView = rootView;
    this.btnPrev = btnPrev;
    this.btnLogin2 = btnLogin2;
    this.btnQR2 = btnQR2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroAnimada2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroAnimada2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false even when a parent is given, so the inflater returns the layout root;
    // adding it to parent is done separately below, and on that path parent must be non-null.
    View root = inflater.inflate(R.layout.activity_intro_animada2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroAnimada2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break jumps past the return with id still holding the last id searched, which is the
    // missing one; if btnPrev is found but btnLogin2 is not, btnQR2 is never searched.
    missingId: {
      id = R.id.btnPrev;
      MaterialButton btnPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnPrev == null) {
        break missingId;
      }

      id = R.id.btnLogin2;
      MaterialButton btnLogin2 = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin2 == null) {
        break missingId;
      }

      id = R.id.btnQR2;
      MaterialButton btnQR2 = ViewBindings.findChildViewById(rootView, id);
      if (btnQR2 == null) {
        break missingId;
      }

      // The cast assumes the view passed to bind is a ConstraintLayout and fails with
      // ClassCastException otherwise.
      return new ActivityIntroAnimada2Binding((ConstraintLayout) rootView, btnPrev, btnLogin2, btnQR2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
