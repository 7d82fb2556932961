/*
 * Binds the backup-settings layout activity_configuracion_backup, whose root is a LinearLayout
 * rather than a ConstraintLayout. It holds two Buttons, an EditText, a Switch, two TextViews, a
 * MaterialToolbar and an AppBarLayout. Both inflate overloads funnel into bind, which finds eight
 * children by id and takes main from the root itself. If any child id is missing, bind throws a
 * NullPointerException with that id's resource name, so callers never see a holder with an absent
 * view.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityConfiguracionBackupBinding implements ViewBinding {
  /**
   * getRoot returns this as a LinearLayout, matching the layout's root type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonHacerBackupAhora;

  @NonNull
  public final Button buttonSetearDirectorioBackup;

  @NonNull
  public final EditText editTextNumber;

  /**
   * Same instance as rootView, obtained by casting the root rather than by searching for an id.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final Switch switchBackupAutomatico;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textViewDirectorioBackup;

  @NonNull
  public final MaterialToolbar topAppBar;

  @NonNull
  public final AppBarLayout topBackup;

  /**
   * Called only from bind. Three parameters are TextView or Button pairs of the same type, so
   * their order must match the fields or the views would be crossed without any compile error.
   */
  private ActivityConfiguracionBackupBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonHacerBackupAhora, @NonNull Button buttonSetearDirectorioBackup,
      @NonNull EditText editTextNumber, @NonNull LinearLayout main,
      @NonNull Switch switchBackupAutomatico, @NonNull TextView textView10,
      @NonNull TextView textViewDirectorioBackup, @NonNull MaterialToolbar topAppBar,
      @NonNull AppBarLayout topBackup) {
    this.rootView = rootView;
    this.buttonHacerBackupAhora = buttonHacerBackupAhora;
    this.buttonSetearDirectorioBackup = buttonSetearDirectorioBackup;
    this.editTextNumber = editTextNumber;
    this.main = main;
    this.switchBackupAutomatico = switchBackupAutomatico;
    this.textView10 = textView10;
    this.textViewDirectorioBackup = textViewDirectorioBackup;
    this.topAppBar = topAppBar;
    this.topBackup = topBackup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfiguracionBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfiguracionBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters, so the returned view is the layout root
    // that bind expects.
    View root = inflater.inflate(R.layout.activity_configuracion_backup, parent, false);
    // A null parent with attachToParent true fails here, so that combination needs a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfiguracionBackupBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each null check breaks out to the error path, and id names the view being
    // looked up at that moment.
    missingId: {
      id = R.id.buttonHacerBackupAhora;
      Button buttonHacerBackupAhora = ViewBindings.findChildViewById(rootView, id);
      if (buttonHacerBackupAhora == null) {
        break missingId;
      }

      id = R.id.buttonSetearDirectorioBackup;
      Button buttonSetearDirectorioBackup = ViewBindings.findChildViewById(rootView, id);
      if (buttonSetearDirectorioBackup == null) {
        break missingId;
      }

      id = R.id.editTextNumber;
      EditText editTextNumber = ViewBindings.findChildViewById(rootView, id);
      if (editTextNumber == null) {
        break missingId;
      }

      // findChildViewById looks only at descendants, so the root is cast directly. A root that is
      // not a LinearLayout throws ClassCastException here, before the remaining ids are checked.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.switchBackupAutomatico;
      Switch switchBackupAutomatico = ViewBindings.findChildViewById(rootView, id);
      if (switchBackupAutomatico == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textViewDirectorioBackup;
      TextView textViewDirectorioBackup = ViewBindings.findChildViewById(rootView, id);
      if (textViewDirectorioBackup == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      id = R.id.topBackup;
      AppBarLayout topBackup = ViewBindings.findChildViewById(rootView, id);
      if (topBackup == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so getRoot and main return one object.
      return new ActivityConfiguracionBackupBinding((LinearLayout) rootView, buttonHacerBackupAhora,
          buttonSetearDirectorioBackup, editTextNumber, main, switchBackupAutomatico, textView10,
          textViewDirectorioBackup, topAppBar, topBackup);
    }
    // Example: if switchBackupAutomatico is missing, id still holds R.id.switchBackupAutomatico.
    // Its resource name is appended to the message, and the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
