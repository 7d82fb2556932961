/*
 * Gives typed access to the views of the activity_main layout: login inputs, a remember-login
 * checkbox, several action views, an animation, image views, frame containers and text views.
 * inflate builds the tree and passes it to bind. bind searches each id in a fixed order and throws
 * a NullPointerException at the first required one it cannot find. Fields marked @Nullable may
 * hold null after binding and need a null test before each use. getRoot returns the
 * ConstraintLayout at the top of the tree.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.ButtonSound;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout animacion;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ButtonSound btnConectarse;

  /**
   * May be null after bind, since its lookup result is stored unchecked. Test it before any use.
   */
  @Nullable
  public final MaterialButton btnLoginNFC;

  @NonNull
  public final ImageView buttonBackup;

  /**
   * This view, buttonDatos and buttonWiFi are typed as plain View. bind therefore accepts any view
   * class under their ids, and callers get only View methods without a cast.
   */
  @NonNull
  public final View buttonBluetooth;

  @NonNull
  public final View buttonDatos;

  @NonNull
  public final TextView buttonIngresarCodigo;

  @NonNull
  public final View buttonWiFi;

  @NonNull
  public final CheckBox checkBoxRememberLogin;

  @NonNull
  public final TextInputEditText edtPassword;

  @NonNull
  public final EditText edtUsuario;

  @NonNull
  public final FrameLayout frameContainer;

  @Nullable
  public final FrameLayout frameContainer2;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final LinearLayout layoutLogin;

  @NonNull
  public final ProgressBar progressBar;

  @Nullable
  public final TextView textView3;

  @Nullable
  public final TextView textView4;

  @Nullable
  public final TextView textViewSyncMessage;

  @NonNull
  public final TextView textViewVersionNumber;

  /**
   * Called only from bind. The nullable parameters receive whatever the unchecked lookups
   * returned, including null.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout animacion,
      @NonNull LottieAnimationView animationView, @NonNull ButtonSound btnConectarse,
      @Nullable MaterialButton btnLoginNFC, @NonNull ImageView buttonBackup,
      @NonNull View buttonBluetooth, @NonNull View buttonDatos,
      @NonNull TextView buttonIngresarCodigo, @NonNull View buttonWiFi,
      @NonNull CheckBox checkBoxRememberLogin, @NonNull TextInputEditText edtPassword,
      @NonNull EditText edtUsuario, @NonNull FrameLayout frameContainer,
      @Nullable FrameLayout frameContainer2, @NonNull ImageView imageView,
      @NonNull ImageView imageView2, @NonNull LinearLayout layoutLogin,
      @NonNull ProgressBar progressBar, @Nullable TextView textView3, @Nullable TextView textView4,
      @Nullable TextView textViewSyncMessage, @NonNull TextView textViewVersionNumber) {
    this.rootView = rootView;
    this.animacion = animacion;
    this.animationView = animationView;
    this.btnConectarse = btnConectarse;
    this.btnLoginNFC = btnLoginNFC;
    this.buttonBackup = buttonBackup;
    this.buttonBluetooth = buttonBluetooth;
    this.buttonDatos = buttonDatos;
    this.buttonIngresarCodigo = buttonIngresarCodigo;
    this.buttonWiFi = buttonWiFi;
    this.checkBoxRememberLogin = checkBoxRememberLogin;
    this.edtPassword = edtPassword;
    this.edtUsuario = edtUsuario;
    this.frameContainer = frameContainer;
    this.frameContainer2 = frameContainer2;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.layoutLogin = layoutLogin;
    this.progressBar = progressBar;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textViewSyncMessage = textViewSyncMessage;
    this.textViewVersionNumber = textViewVersionNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout's own root for
    // bind. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Views missing from some layout variants (btnLoginNFC, frameContainer2, textView3,
    // textView4, textViewSyncMessage) are optional and not checked.
    int id;
    // Labeled block. A break skips the return and lands on the error path, with id still set to
    // the required view that was missing.
    missingId: {
      id = R.id.animacion;
      LinearLayout animacion = ViewBindings.findChildViewById(rootView, id);
      if (animacion == null) {
        break missingId;
      }

      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.btnConectarse;
      ButtonSound btnConectarse = ViewBindings.findChildViewById(rootView, id);
      if (btnConectarse == null) {
        break missingId;
      }

      // The result is kept even when null and no break follows, so a missing btnLoginNFC never
      // reaches the error path. The next lookup overwrites id before any further check.
      id = R.id.btnLoginNFC;
      MaterialButton btnLoginNFC = ViewBindings.findChildViewById(rootView, id);

      id = R.id.buttonBackup;
      ImageView buttonBackup = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackup == null) {
        break missingId;
      }

      id = R.id.buttonBluetooth;
      View buttonBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (buttonBluetooth == null) {
        break missingId;
      }

      id = R.id.buttonDatos;
      View buttonDatos = ViewBindings.findChildViewById(rootView, id);
      if (buttonDatos == null) {
        break missingId;
      }

      id = R.id.buttonIngresarCodigo;
      TextView buttonIngresarCodigo = ViewBindings.findChildViewById(rootView, id);
      if (buttonIngresarCodigo == null) {
        break missingId;
      }

      id = R.id.buttonWiFi;
      View buttonWiFi = ViewBindings.findChildViewById(rootView, id);
      if (buttonWiFi == null) {
        break missingId;
      }

      id = R.id.checkBoxRememberLogin;
      CheckBox checkBoxRememberLogin = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxRememberLogin == null) {
        break missingId;
      }

      id = R.id.edtPassword;
      TextInputEditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.edtUsuario;
      EditText edtUsuario = ViewBindings.findChildViewById(rootView, id);
      if (edtUsuario == null) {
        break missingId;
      }

      // The resource id is frame_container while the field is frameContainer. The error message
      // uses the resource name.
      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.frame_container2;
      FrameLayout frameContainer2 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.layoutLogin;
      LinearLayout layoutLogin = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogin == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.textViewSyncMessage;
      TextView textViewSyncMessage = ViewBindings.findChildViewById(rootView, id);

      // Last required check. Its id reaches the message only if every earlier required view was
      // found.
      id = R.id.textViewVersionNumber;
      TextView textViewVersionNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewVersionNumber == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityMainBinding((ConstraintLayout) rootView, animacion, animationView,
          btnConectarse, btnLoginNFC, buttonBackup, buttonBluetooth, buttonDatos,
          buttonIngresarCodigo, buttonWiFi, checkBoxRememberLogin, edtPassword, edtUsuario,
          frameContainer, frameContainer2, imageView, imageView2, layoutLogin, progressBar, textView3,
          textView4, textViewSyncMessage, textViewVersionNumber);
    }
    // Reports only the first required view found missing, by its resource name in package:id/entry
    // form. Views after it are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
