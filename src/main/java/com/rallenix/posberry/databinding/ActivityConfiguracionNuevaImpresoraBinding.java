/*
 * Holds typed references to the views of the printer configuration layout so that an activity can
 * reach them without repeated lookups. A caller gets an instance from one of the inflate
 * overloads, or from bind on a tree that is already inflated. inflate builds the tree from
 * R.layout.activity_configuracion_nueva_impresora and hands its root to bind. bind looks up
 * thirty-two child views by id in a fixed order and, only if it finds all of them, passes them
 * with the root to the private constructor. A missing view stops the lookup and raises a
 * NullPointerException that names the first absent id.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.ButtonSound;
import com.rallenix.posberry.componentes.CustomEditText;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * As a ViewBinding, getRoot gives the top view to hand to setContentView or to attach elsewhere;
 * the object keeps no state beyond the views it was built with.
 */
public final class ActivityConfiguracionNuevaImpresoraBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the interface's View return type
   * to CoordinatorLayout; bind fills it by casting the view it was given.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Every public field below is final and set once in the constructor, so a binding always points
   * at the views of the one tree it was built from; inflate again to get a fresh set.
   */
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final View bottomSpace;

  /**
   * The five ButtonSound fields are each required under their matching id; bind checks them in the
   * order buttonBluetooth, buttonEliminar, buttonGuardar, buttonProbar, buttonUSB.
   */
  @NonNull
  public final ButtonSound buttonBluetooth;

  @NonNull
  public final ButtonSound buttonEliminar;

  @NonNull
  public final ButtonSound buttonGuardar;

  @NonNull
  public final ButtonSound buttonProbar;

  @NonNull
  public final ButtonSound buttonUSB;

  /**
   * editTextCantidad is a plain EditText while the next three are CustomEditText; because bind's
   * lookup is generic, a view of another class under one of these ids fails with a
   * ClassCastException at the assignment rather than with the missing-view error.
   */
  @NonNull
  public final EditText editTextCantidad;

  @NonNull
  public final CustomEditText editTextNombre;

  @NonNull
  public final CustomEditText editTextPrinterPassword;

  @NonNull
  public final CustomEditText editTextWIFI;

  /**
   * seekBarGroup is typed only as a LinearLayout; seekBarTextSize is looked up by its own id from
   * the root, not through this group.
   */
  @NonNull
  public final LinearLayout seekBarGroup;

  @NonNull
  public final SeekBar seekBarTextSize;

  @NonNull
  public final Spinner spinnerAncho;

  @NonNull
  public final Spinner spinnerConexion;

  @NonNull
  public final Spinner spinnerTipo;

  @NonNull
  public final Spinner spinnerTipo2;

  /**
   * The six Switch fields are as required as the rest; bind neither reads nor sets their checked
   * state and only stores the references.
   */
  @NonNull
  public final Switch switchEspaciosEnBlancoAlFinal;

  @NonNull
  public final Switch switchOmitLineFeed;

  @NonNull
  public final Switch switchOpenCashDrawer;

  @NonNull
  public final Switch switchPrintLogo;

  @NonNull
  public final Switch switchUseImageQR;

  @NonNull
  public final Switch switchbUseUSBDirectPrinting;

  /**
   * The eight TextView fields are looked up last, before topAppBar, so a tree missing both a
   * button and a label reports the button.
   */
  @NonNull
  public final TextView textViewConexion;

  @NonNull
  public final TextView textViewLabelSize;

  @NonNull
  public final TextView textViewNombre;

  @NonNull
  public final TextView textViewPapel;

  @NonNull
  public final TextView textViewSelectedSize;

  @NonNull
  public final TextView textViewTipo;

  @NonNull
  public final TextView textViewTipo2;

  @NonNull
  public final TextView textViewWIFI;

  @NonNull
  public final MaterialToolbar topAppBar;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null;
   * the constructor does no checks of its own.
   */
  private ActivityConfiguracionNuevaImpresoraBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull View bottomSpace,
      @NonNull ButtonSound buttonBluetooth, @NonNull ButtonSound buttonEliminar,
      @NonNull ButtonSound buttonGuardar, @NonNull ButtonSound buttonProbar,
      @NonNull ButtonSound buttonUSB, @NonNull EditText editTextCantidad,
      @NonNull CustomEditText editTextNombre, @NonNull CustomEditText editTextPrinterPassword,
      @NonNull CustomEditText editTextWIFI, @NonNull LinearLayout seekBarGroup,
      @NonNull SeekBar seekBarTextSize, @NonNull Spinner spinnerAncho,
      @NonNull Spinner spinnerConexion, @NonNull Spinner spinnerTipo,
      @NonNull Spinner spinnerTipo2, @NonNull Switch switchEspaciosEnBlancoAlFinal,
      @NonNull Switch switchOmitLineFeed, @NonNull Switch switchOpenCashDrawer,
      @NonNull Switch switchPrintLogo, @NonNull Switch switchUseImageQR,
      @NonNull Switch switchbUseUSBDirectPrinting, @NonNull TextView textViewConexion,
      @NonNull TextView textViewLabelSize, @NonNull TextView textViewNombre,
      @NonNull TextView textViewPapel, @NonNull TextView textViewSelectedSize,
      @NonNull TextView textViewTipo, @NonNull TextView textViewTipo2, @NonNull TextView textViewWIFI,
      @NonNull MaterialToolbar topAppBar) {
    // Copies the thirty-three references, the root plus thirty-two views, in parameter order;
    // swapping two arguments of the same type in the call would silently cross the fields.
    this.rootView = rootView;
    this.appbar = appbar;
    this.bottomSpace = bottomSpace;
    this.buttonBluetooth = buttonBluetooth;
    this.buttonEliminar = buttonEliminar;
    this.buttonGuardar = buttonGuardar;
    this.buttonProbar = buttonProbar;
    this.buttonUSB = buttonUSB;
    this.editTextCantidad = editTextCantidad;
    this.editTextNombre = editTextNombre;
    this.editTextPrinterPassword = editTextPrinterPassword;
    this.editTextWIFI = editTextWIFI;
    this.seekBarGroup = seekBarGroup;
    this.seekBarTextSize = seekBarTextSize;
    this.spinnerAncho = spinnerAncho;
    this.spinnerConexion = spinnerConexion;
    this.spinnerTipo = spinnerTipo;
    this.spinnerTipo2 = spinnerTipo2;
    this.switchEspaciosEnBlancoAlFinal = switchEspaciosEnBlancoAlFinal;
    this.switchOmitLineFeed = switchOmitLineFeed;
    this.switchOpenCashDrawer = switchOpenCashDrawer;
    this.switchPrintLogo = switchPrintLogo;
    this.switchUseImageQR = switchUseImageQR;
    this.switchbUseUSBDirectPrinting = switchbUseUSBDirectPrinting;
    this.textViewConexion = textViewConexion;
    this.textViewLabelSize = textViewLabelSize;
    this.textViewNombre = textViewNombre;
    this.textViewPapel = textViewPapel;
    this.textViewSelectedSize = textViewSelectedSize;
    this.textViewTipo = textViewTipo;
    this.textViewTipo2 = textViewTipo2;
    this.textViewWIFI = textViewWIFI;
    this.topAppBar = topAppBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same root on every call: the freshly inflated view on the inflate path, or
    // whatever view the caller passed to bind.
    return rootView;
  }

  @NonNull
  public static ActivityConfiguracionNuevaImpresoraBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attach, so the inflater has no parent from which to build
    // layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfiguracionNuevaImpresoraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that the returned view is the layout root itself
    // and not the parent; a non-null parent still lets the inflater build layout params for the
    // root.
    View root = inflater.inflate(R.layout.activity_configuracion_nueva_impresora, parent, false);
    // Attaching is done by hand afterwards; with attachToParent true the parent must be non-null,
    // or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a lookup fails the new root has already been added to
    // the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityConfiguracionNuevaImpresoraBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // The labeled block lets each failed lookup jump straight past the constructor call, with id
    // still holding the id being searched, so the throw is written once instead of at every check.
    missingId: {
      // The order of these checks decides which id the error names when several are absent: with
      // both buttonUSB and topAppBar missing, the message reports buttonUSB because it is checked
      // first.
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bottomSpace;
      View bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.buttonBluetooth;
      ButtonSound buttonBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (buttonBluetooth == null) {
        break missingId;
      }

      id = R.id.buttonEliminar;
      ButtonSound buttonEliminar = ViewBindings.findChildViewById(rootView, id);
      if (buttonEliminar == null) {
        break missingId;
      }

      id = R.id.buttonGuardar;
      ButtonSound buttonGuardar = ViewBindings.findChildViewById(rootView, id);
      if (buttonGuardar == null) {
        break missingId;
      }

      id = R.id.buttonProbar;
      ButtonSound buttonProbar = ViewBindings.findChildViewById(rootView, id);
      if (buttonProbar == null) {
        break missingId;
      }

      id = R.id.buttonUSB;
      ButtonSound buttonUSB = ViewBindings.findChildViewById(rootView, id);
      if (buttonUSB == null) {
        break missingId;
      }

      id = R.id.editTextCantidad;
      EditText editTextCantidad = ViewBindings.findChildViewById(rootView, id);
      if (editTextCantidad == null) {
        break missingId;
      }

      id = R.id.editTextNombre;
      CustomEditText editTextNombre = ViewBindings.findChildViewById(rootView, id);
      if (editTextNombre == null) {
        break missingId;
      }

      id = R.id.editTextPrinterPassword;
      CustomEditText editTextPrinterPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextPrinterPassword == null) {
        break missingId;
      }

      id = R.id.editTextWIFI;
      CustomEditText editTextWIFI = ViewBindings.findChildViewById(rootView, id);
      if (editTextWIFI == null) {
        break missingId;
      }

      id = R.id.seekBarGroup;
      LinearLayout seekBarGroup = ViewBindings.findChildViewById(rootView, id);
      if (seekBarGroup == null) {
        break missingId;
      }

      id = R.id.seekBarTextSize;
      SeekBar seekBarTextSize = ViewBindings.findChildViewById(rootView, id);
      if (seekBarTextSize == null) {
        break missingId;
      }

      id = R.id.spinnerAncho;
      Spinner spinnerAncho = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAncho == null) {
        break missingId;
      }

      id = R.id.spinnerConexion;
      Spinner spinnerConexion = ViewBindings.findChildViewById(rootView, id);
      if (spinnerConexion == null) {
        break missingId;
      }

      id = R.id.spinnerTipo;
      Spinner spinnerTipo = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTipo == null) {
        break missingId;
      }

      id = R.id.spinnerTipo2;
      Spinner spinnerTipo2 = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTipo2 == null) {
        break missingId;
      }

      id = R.id.switchEspaciosEnBlancoAlFinal;
      Switch switchEspaciosEnBlancoAlFinal = ViewBindings.findChildViewById(rootView, id);
      if (switchEspaciosEnBlancoAlFinal == null) {
        break missingId;
      }

      id = R.id.switchOmitLineFeed;
      Switch switchOmitLineFeed = ViewBindings.findChildViewById(rootView, id);
      if (switchOmitLineFeed == null) {
        break missingId;
      }

      id = R.id.switchOpenCashDrawer;
      Switch switchOpenCashDrawer = ViewBindings.findChildViewById(rootView, id);
      if (switchOpenCashDrawer == null) {
        break missingId;
      }

      id = R.id.switchPrintLogo;
      Switch switchPrintLogo = ViewBindings.findChildViewById(rootView, id);
      if (switchPrintLogo == null) {
        break missingId;
      }

      id = R.id.switchUseImageQR;
      Switch switchUseImageQR = ViewBindings.findChildViewById(rootView, id);
      if (switchUseImageQR == null) {
        break missingId;
      }

      id = R.id.switchbUseUSBDirectPrinting;
      Switch switchbUseUSBDirectPrinting = ViewBindings.findChildViewById(rootView, id);
      if (switchbUseUSBDirectPrinting == null) {
        break missingId;
      }

      id = R.id.textViewConexion;
      TextView textViewConexion = ViewBindings.findChildViewById(rootView, id);
      if (textViewConexion == null) {
        break missingId;
      }

      id = R.id.textViewLabelSize;
      TextView textViewLabelSize = ViewBindings.findChildViewById(rootView, id);
      if (textViewLabelSize == null) {
        break missingId;
      }

      id = R.id.textViewNombre;
      TextView textViewNombre = ViewBindings.findChildViewById(rootView, id);
      if (textViewNombre == null) {
        break missingId;
      }

      id = R.id.textViewPapel;
      TextView textViewPapel = ViewBindings.findChildViewById(rootView, id);
      if (textViewPapel == null) {
        break missingId;
      }

      id = R.id.textViewSelectedSize;
      TextView textViewSelectedSize = ViewBindings.findChildViewById(rootView, id);
      if (textViewSelectedSize == null) {
        break missingId;
      }

      id = R.id.textViewTipo;
      TextView textViewTipo = ViewBindings.findChildViewById(rootView, id);
      if (textViewTipo == null) {
        break missingId;
      }

      id = R.id.textViewTipo2;
      TextView textViewTipo2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewTipo2 == null) {
        break missingId;
      }

      id = R.id.textViewWIFI;
      TextView textViewWIFI = ViewBindings.findChildViewById(rootView, id);
      if (textViewWIFI == null) {
        break missingId;
      }

      // Last required view; only once this lookup succeeds does control reach the constructor
      // call.
      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      // The cast assumes that the view passed in is a CoordinatorLayout; bind on another kind of
      // view that still contains all these ids throws ClassCastException here.
      return new ActivityConfiguracionNuevaImpresoraBinding((CoordinatorLayout) rootView, appbar,
          bottomSpace, buttonBluetooth, buttonEliminar, buttonGuardar, buttonProbar, buttonUSB,
          editTextCantidad, editTextNombre, editTextPrinterPassword, editTextWIFI, seekBarGroup,
          seekBarTextSize, spinnerAncho, spinnerConexion, spinnerTipo, spinnerTipo2,
          switchEspaciosEnBlancoAlFinal, switchOmitLineFeed, switchOpenCashDrawer, switchPrintLogo,
          switchUseImageQR, switchbUseUSBDirectPrinting, textViewConexion, textViewLabelSize,
          textViewNombre, textViewPapel, textViewSelectedSize, textViewTipo, textViewTipo2,
          textViewWIFI, topAppBar);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so a missing
    // buttonGuardar gives a message ending in id/buttonGuardar.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding, and
    // every public field is non-null whenever an instance exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
