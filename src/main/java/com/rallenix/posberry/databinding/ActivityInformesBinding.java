/*
 * Holds direct references to the views of the activity_informes layout: a LinearLayout root with a
 * MaterialToolbar, a Spinner, a RecyclerView and a ButtonSound. Both inflate overloads build the
 * view tree and pass its root to bind. bind looks up each child by id and constructs the binding
 * only when all four are found, so every public field is non-null once an instance exists. Callers
 * show getRoot() and then read the fields instead of searching the tree themselves.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.ButtonSound;

public final class ActivityInformesBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed as LinearLayout because bind casts the bound view to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar topAppBar;

  @NonNull
  public final Spinner spinnerReports;

  @NonNull
  public final RecyclerView recyclerViewInformes;

  @NonNull
  public final ButtonSound buttonImprimirInformes;

  /**
   * Private, so bind is the only way to create an instance, and that is what guarantees the four
   * null checks ran first.
   */
  private ActivityInformesBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar topAppBar, @NonNull Spinner spinnerReports, @NonNull RecyclerView recyclerViewInformes, @NonNull ButtonSound buttonImprimirInformes) {
    this.rootView = rootView;
    this.topAppBar = topAppBar;
    this.spinnerReports = spinnerReports;
    this.recyclerViewInformes = recyclerViewInformes;
    this.buttonImprimirInformes = buttonImprimirInformes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and stays detached until
   * the caller adds it.
   */
  @NonNull
  public static ActivityInformesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInformesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params but attach is forced false, because attaching inside
    // inflate would return the parent rather than the layout root that bind needs.
    View root = inflater.inflate(R.layout.activity_informes, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInformesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each search, so a break leaves it on the first missing view; if
    // spinnerReports and buttonImprimirInformes are both absent, the error names spinnerReports.
    missingId: {
      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      id = R.id.spinnerReports;
      Spinner spinnerReports = ViewBindings.findChildViewById(rootView, id);
      if (spinnerReports == null) {
        break missingId;
      }

      id = R.id.recyclerViewInformes;
      RecyclerView recyclerViewInformes = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewInformes == null) {
        break missingId;
      }

      id = R.id.buttonImprimirInformes;
      ButtonSound buttonImprimirInformes = ViewBindings.findChildViewById(rootView, id);
      if (buttonImprimirInformes == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a LinearLayout.
      return new ActivityInformesBinding((LinearLayout) rootView, topAppBar, spinnerReports, recyclerViewInformes, buttonImprimirInformes);
    }
    // Reached only through a break; getResourceName turns the saved numeric id into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
