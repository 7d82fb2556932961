/*
 * Wraps the layout activity_configuracion_nueva_impresora_clover so an activity can reach its
 * views through typed final fields instead of repeated lookups. A caller either inflates the
 * layout with one of the inflate methods or passes an already inflated root to bind. Both paths
 * end in bind, which looks up every required view by id under the root, stops at the first one not
 * found and throws. Otherwise bind hands all the views to the private constructor. The object
 * keeps no state beyond these references, and getRoot returns the CoordinatorLayout that bind was
 * given.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.ButtonSound;
import com.rallenix.posberry.componentes.CustomEditText;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityConfiguracionNuevaImpresoraCloverBinding implements ViewBinding {
  /**
   * Private and typed as CoordinatorLayout because bind casts the root to that type; callers reach
   * it only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Every public field is final and non-null by construction: bind passes a view here only after
   * its lookup returned non-null, so callers need no null checks. Each lookup result is assigned
   * to a local of the field's class, so a view with the right id but another class fails inside
   * bind rather than later at use.
   */
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ButtonSound buttonEliminar;

  @NonNull
  public final ButtonSound buttonGuardar;

  @NonNull
  public final ButtonSound buttonImpresoraInterna;

  @NonNull
  public final ButtonSound buttonProbar;

  @NonNull
  public final CustomEditText editTextNombre;

  @NonNull
  public final CustomEditText editTextPrinterPassword;

  @NonNull
  public final CustomEditText editTextWIFI;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final LinearLayout seekBarGroup;

  @NonNull
  public final SeekBar seekBarTextSize;

  @NonNull
  public final Spinner spinnerAncho;

  @NonNull
  public final Spinner spinnerTipo;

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
  public final TextView textViewWIFI;

  @NonNull
  public final MaterialToolbar topAppBar;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only once every view
   * has been found; the constructor itself stores references and checks nothing.
   */
  private ActivityConfiguracionNuevaImpresoraCloverBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull ButtonSound buttonEliminar,
      @NonNull ButtonSound buttonGuardar, @NonNull ButtonSound buttonImpresoraInterna,
      @NonNull ButtonSound buttonProbar, @NonNull CustomEditText editTextNombre,
      @NonNull CustomEditText editTextPrinterPassword, @NonNull CustomEditText editTextWIFI,
      @NonNull NestedScrollView nestedScrollView, @NonNull LinearLayout seekBarGroup,
      @NonNull SeekBar seekBarTextSize, @NonNull Spinner spinnerAncho, @NonNull Spinner spinnerTipo,
      @NonNull Switch switchEspaciosEnBlancoAlFinal, @NonNull Switch switchOmitLineFeed,
      @NonNull Switch switchOpenCashDrawer, @NonNull Switch switchPrintLogo,
      @NonNull Switch switchUseImageQR, @NonNull TextView textViewLabelSize,
      @NonNull TextView textViewNombre, @NonNull TextView textViewPapel,
      @NonNull TextView textViewSelectedSize, @NonNull TextView textViewTipo,
      @NonNull TextView textViewWIFI, @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.buttonEliminar = buttonEliminar;
    this.buttonGuardar = buttonGuardar;
    this.buttonImpresoraInterna = buttonImpresoraInterna;
    this.buttonProbar = buttonProbar;
    this.editTextNombre = editTextNombre;
    this.editTextPrinterPassword = editTextPrinterPassword;
    this.editTextWIFI = editTextWIFI;
    this.nestedScrollView = nestedScrollView;
    this.seekBarGroup = seekBarGroup;
    this.seekBarTextSize = seekBarTextSize;
    this.spinnerAncho = spinnerAncho;
    this.spinnerTipo = spinnerTipo;
    this.switchEspaciosEnBlancoAlFinal = switchEspaciosEnBlancoAlFinal;
    this.switchOmitLineFeed = switchOmitLineFeed;
    this.switchOpenCashDrawer = switchOpenCashDrawer;
    this.switchPrintLogo = switchPrintLogo;
    this.switchUseImageQR = switchUseImageQR;
    this.textViewLabelSize = textViewLabelSize;
    this.textViewNombre = textViewNombre;
    this.textViewPapel = textViewPapel;
    this.textViewSelectedSize = textViewSelectedSize;
    this.textViewTipo = textViewTipo;
    this.textViewWIFI = textViewWIFI;
    this.topAppBar = topAppBar;
  }

  /**
   * Returns the same object bind received, so this is the view a caller shows as the screen's
   * content, for example with setContentView.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout parameters on the layout's root element are not resolved
   * against any container; use the three-argument form when the parent is known.
   */
  @NonNull
  public static ActivityConfiguracionNuevaImpresoraCloverBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: attachToParent true needs a non-null parent, because parent.addView is called on
   * it directly.
   */
  @NonNull
  public static ActivityConfiguracionNuevaImpresoraCloverBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the call returns the layout's own root rather than
    // parent, and parent only supplies layout parameters. If attachToParent were passed through
    // instead, root would be parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_configuracion_nueva_impresora_clover, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so if a view is missing the exception is thrown after the
      // root has already been added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a root inflated elsewhere, which must be a CoordinatorLayout; otherwise the cast
   * before the constructor throws ClassCastException after all lookups have succeeded.
   */
  @NonNull
  public static ActivityConfiguracionNuevaImpresoraCloverBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labeled block gives every lookup one shared exit: a break skips the constructor call and
    // falls through to the code that builds the error message.
    missingId: {
      // id is set before each lookup, so on a break it holds exactly the failing id. The lookup
      // order decides which id is reported when several are missing: with both buttonGuardar and
      // topAppBar absent, buttonGuardar is named and later views are never looked up.
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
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

      id = R.id.buttonImpresoraInterna;
      ButtonSound buttonImpresoraInterna = ViewBindings.findChildViewById(rootView, id);
      if (buttonImpresoraInterna == null) {
        break missingId;
      }

      id = R.id.buttonProbar;
      ButtonSound buttonProbar = ViewBindings.findChildViewById(rootView, id);
      if (buttonProbar == null) {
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

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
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

      id = R.id.spinnerTipo;
      Spinner spinnerTipo = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTipo == null) {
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

      id = R.id.textViewWIFI;
      TextView textViewWIFI = ViewBindings.findChildViewById(rootView, id);
      if (textViewWIFI == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; this cast is the only check of the
      // root's own type.
      return new ActivityConfiguracionNuevaImpresoraCloverBinding((CoordinatorLayout) rootView,
          appbar, buttonEliminar, buttonGuardar, buttonImpresoraInterna, buttonProbar,
          editTextNombre, editTextPrinterPassword, editTextWIFI, nestedScrollView, seekBarGroup,
          seekBarTextSize, spinnerAncho, spinnerTipo, switchEspaciosEnBlancoAlFinal,
          switchOmitLineFeed, switchOpenCashDrawer, switchPrintLogo, switchUseImageQR,
          textViewLabelSize, textViewNombre, textViewPapel, textViewSelectedSize, textViewTipo,
          textViewWIFI, topAppBar);
    }
    // Reached only through a break, so id is the view just found missing. getResourceName gives
    // package:type/name, e.g. com.rallenix.posberry:id/appbar when appbar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure throws rather than returning null, so a value returned from bind always carries
    // every view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
