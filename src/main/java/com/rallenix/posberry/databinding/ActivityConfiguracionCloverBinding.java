/*
 * Binds the activity_configuracion_clover layout to one typed field per view: buttons, cards, text
 * inputs with their TextInputLayouts, two LinearLayouts, a switch, a button toggle group, an app
 * bar with its toolbar, and five text views. inflate builds the tree and passes its root to bind.
 * bind looks each view up by id, in alphabetical order of field name, and stops at the first one
 * that is absent. The main field is the root itself and is not looked up at all. An instance
 * exists only after every lookup has succeeded, so callers can use any field without a null check.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityConfiguracionCloverBinding implements ViewBinding {
  /**
   * Holds the same object as main; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only auto-complete input in this binding; all the other text entries are TextInputEditText
   * fields.
   */
  @NonNull
  public final MaterialAutoCompleteTextView actvCloudDeviceId;

  @NonNull
  public final MaterialButton btnCargarDispositivos;

  @NonNull
  public final MaterialButton btnDesvincular;

  @NonNull
  public final MaterialButton btnModeCloud;

  @NonNull
  public final MaterialButton btnModeSNPD;

  @NonNull
  public final MaterialButton btnVincular;

  @NonNull
  public final MaterialCardView cardEstadoVinculacion;

  @NonNull
  public final MaterialCardView cardInfoModo;

  @NonNull
  public final TextInputEditText etCloudAccessToken;

  @NonNull
  public final TextInputEditText etCloudMerchantId;

  @NonNull
  public final TextInputEditText etCloverDeviceName;

  @NonNull
  public final TextInputEditText etCloverIpAddress;

  @NonNull
  public final TextInputEditText etCloverPort;

  /**
   * layoutCloud and layoutSNPD are plain LinearLayout fields here; what each contains is set by
   * the layout resource, not by this class.
   */
  @NonNull
  public final LinearLayout layoutCloud;

  @NonNull
  public final LinearLayout layoutSNPD;

  /**
   * Set from the cast root view in bind, so it is the same object as rootView and as what getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final SwitchMaterial switchSandbox;

  @NonNull
  public final TextInputLayout tilCloudAccessToken;

  @NonNull
  public final TextInputLayout tilCloudDeviceId;

  @NonNull
  public final TextInputLayout tilCloudMerchantId;

  @NonNull
  public final TextInputLayout tilCloverDeviceName;

  @NonNull
  public final TextInputLayout tilCloverIpAddress;

  @NonNull
  public final TextInputLayout tilCloverPort;

  /**
   * Typed as MaterialButtonToggleGroup, so its group API is available; this class does not record
   * which buttons belong to the group.
   */
  @NonNull
  public final MaterialButtonToggleGroup toggleConnectionMode;

  @NonNull
  public final MaterialToolbar topAppBar;

  /**
   * topClover is the AppBarLayout field and topAppBar the toolbar field; both are found
   * independently of each other.
   */
  @NonNull
  public final AppBarLayout topClover;

  @NonNull
  public final TextView tvEstado;

  @NonNull
  public final TextView tvEstadoTitulo;

  @NonNull
  public final TextView tvInfoModo;

  @NonNull
  public final TextView tvModoConexion;

  @NonNull
  public final TextView tvNombreComercio;

  /**
   * Private, so bind is the only caller. The arguments must stay in field order because many of
   * them share a type: swapping two MaterialButtons or two TextInputLayouts would still compile
   * and silently mislabel the views.
   */
  private ActivityConfiguracionCloverBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialAutoCompleteTextView actvCloudDeviceId,
      @NonNull MaterialButton btnCargarDispositivos, @NonNull MaterialButton btnDesvincular,
      @NonNull MaterialButton btnModeCloud, @NonNull MaterialButton btnModeSNPD,
      @NonNull MaterialButton btnVincular, @NonNull MaterialCardView cardEstadoVinculacion,
      @NonNull MaterialCardView cardInfoModo, @NonNull TextInputEditText etCloudAccessToken,
      @NonNull TextInputEditText etCloudMerchantId, @NonNull TextInputEditText etCloverDeviceName,
      @NonNull TextInputEditText etCloverIpAddress, @NonNull TextInputEditText etCloverPort,
      @NonNull LinearLayout layoutCloud, @NonNull LinearLayout layoutSNPD,
      @NonNull ConstraintLayout main, @NonNull SwitchMaterial switchSandbox,
      @NonNull TextInputLayout tilCloudAccessToken, @NonNull TextInputLayout tilCloudDeviceId,
      @NonNull TextInputLayout tilCloudMerchantId, @NonNull TextInputLayout tilCloverDeviceName,
      @NonNull TextInputLayout tilCloverIpAddress, @NonNull TextInputLayout tilCloverPort,
      @NonNull MaterialButtonToggleGroup toggleConnectionMode, @NonNull MaterialToolbar topAppBar,
      @NonNull AppBarLayout topClover, @NonNull TextView tvEstado,
      @NonNull TextView tvEstadoTitulo, @NonNull TextView tvInfoModo,
      @NonNull TextView tvModoConexion, @NonNull TextView tvNombreComercio) {
    this.rootView = rootView;
    this.actvCloudDeviceId = actvCloudDeviceId;
    this.btnCargarDispositivos = btnCargarDispositivos;
    this.btnDesvincular = btnDesvincular;
    this.btnModeCloud = btnModeCloud;
    this.btnModeSNPD = btnModeSNPD;
    this.btnVincular = btnVincular;
    this.cardEstadoVinculacion = cardEstadoVinculacion;
    this.cardInfoModo = cardInfoModo;
    this.etCloudAccessToken = etCloudAccessToken;
    this.etCloudMerchantId = etCloudMerchantId;
    this.etCloverDeviceName = etCloverDeviceName;
    this.etCloverIpAddress = etCloverIpAddress;
    this.etCloverPort = etCloverPort;
    this.layoutCloud = layoutCloud;
    this.layoutSNPD = layoutSNPD;
    this.main = main;
    this.switchSandbox = switchSandbox;
    this.tilCloudAccessToken = tilCloudAccessToken;
    this.tilCloudDeviceId = tilCloudDeviceId;
    this.tilCloudMerchantId = tilCloudMerchantId;
    this.tilCloverDeviceName = tilCloverDeviceName;
    this.tilCloverIpAddress = tilCloverIpAddress;
    this.tilCloverPort = tilCloverPort;
    this.toggleConnectionMode = toggleConnectionMode;
    this.topAppBar = topAppBar;
    this.topClover = topClover;
    this.tvEstado = tvEstado;
    this.tvEstadoTitulo = tvEstadoTitulo;
    this.tvInfoModo = tvInfoModo;
    this.tvModoConexion = tvModoConexion;
    this.tvNombreComercio = tvNombreComercio;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfiguracionCloverBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfiguracionCloverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so LayoutInflater can still derive layout params from
    // it. The root is then added by hand, which keeps the value given to bind as the inflated
    // root. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_configuracion_clover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfiguracionCloverBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.actvCloudDeviceId;
      // findChildViewById searches only beneath rootView and returns null when rootView is not a
      // ViewGroup. In that case this first lookup fails and the error names actvCloudDeviceId.
      MaterialAutoCompleteTextView actvCloudDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (actvCloudDeviceId == null) {
        break missingId;
      }

      // Each lookup overwrites id before searching, so id always holds the one that failed. For
      // example, if both btnVincular and tvEstado are absent, btnVincular is checked first and is
      // the only one reported.
      id = R.id.btnCargarDispositivos;
      MaterialButton btnCargarDispositivos = ViewBindings.findChildViewById(rootView, id);
      if (btnCargarDispositivos == null) {
        break missingId;
      }

      id = R.id.btnDesvincular;
      MaterialButton btnDesvincular = ViewBindings.findChildViewById(rootView, id);
      if (btnDesvincular == null) {
        break missingId;
      }

      id = R.id.btnModeCloud;
      MaterialButton btnModeCloud = ViewBindings.findChildViewById(rootView, id);
      if (btnModeCloud == null) {
        break missingId;
      }

      id = R.id.btnModeSNPD;
      MaterialButton btnModeSNPD = ViewBindings.findChildViewById(rootView, id);
      if (btnModeSNPD == null) {
        break missingId;
      }

      id = R.id.btnVincular;
      MaterialButton btnVincular = ViewBindings.findChildViewById(rootView, id);
      if (btnVincular == null) {
        break missingId;
      }

      id = R.id.cardEstadoVinculacion;
      MaterialCardView cardEstadoVinculacion = ViewBindings.findChildViewById(rootView, id);
      if (cardEstadoVinculacion == null) {
        break missingId;
      }

      id = R.id.cardInfoModo;
      MaterialCardView cardInfoModo = ViewBindings.findChildViewById(rootView, id);
      if (cardInfoModo == null) {
        break missingId;
      }

      // The five TextInputEditText lookups are separate from the six TextInputLayout lookups
      // further down; a layout that keeps a wrapper but drops its edit text still fails, naming
      // the edit text id.
      id = R.id.etCloudAccessToken;
      TextInputEditText etCloudAccessToken = ViewBindings.findChildViewById(rootView, id);
      if (etCloudAccessToken == null) {
        break missingId;
      }

      id = R.id.etCloudMerchantId;
      TextInputEditText etCloudMerchantId = ViewBindings.findChildViewById(rootView, id);
      if (etCloudMerchantId == null) {
        break missingId;
      }

      id = R.id.etCloverDeviceName;
      TextInputEditText etCloverDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (etCloverDeviceName == null) {
        break missingId;
      }

      id = R.id.etCloverIpAddress;
      TextInputEditText etCloverIpAddress = ViewBindings.findChildViewById(rootView, id);
      if (etCloverIpAddress == null) {
        break missingId;
      }

      id = R.id.etCloverPort;
      TextInputEditText etCloverPort = ViewBindings.findChildViewById(rootView, id);
      if (etCloverPort == null) {
        break missingId;
      }

      id = R.id.layoutCloud;
      LinearLayout layoutCloud = ViewBindings.findChildViewById(rootView, id);
      if (layoutCloud == null) {
        break missingId;
      }

      id = R.id.layoutSNPD;
      LinearLayout layoutSNPD = ViewBindings.findChildViewById(rootView, id);
      if (layoutSNPD == null) {
        break missingId;
      }

      // The root cannot be found through findChildViewById, because that searches only
      // descendants, so it is taken from rootView directly. id is not changed here, so no
      // missing-id error can name it; a root that is not a ConstraintLayout throws
      // ClassCastException at this cast instead.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.switchSandbox;
      SwitchMaterial switchSandbox = ViewBindings.findChildViewById(rootView, id);
      if (switchSandbox == null) {
        break missingId;
      }

      // From here the lookups continue with the TextInputLayouts, then the toggle group, the app
      // bar pair and the text views, still in alphabetical order of field name.
      id = R.id.tilCloudAccessToken;
      TextInputLayout tilCloudAccessToken = ViewBindings.findChildViewById(rootView, id);
      if (tilCloudAccessToken == null) {
        break missingId;
      }

      id = R.id.tilCloudDeviceId;
      TextInputLayout tilCloudDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tilCloudDeviceId == null) {
        break missingId;
      }

      id = R.id.tilCloudMerchantId;
      TextInputLayout tilCloudMerchantId = ViewBindings.findChildViewById(rootView, id);
      if (tilCloudMerchantId == null) {
        break missingId;
      }

      id = R.id.tilCloverDeviceName;
      TextInputLayout tilCloverDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tilCloverDeviceName == null) {
        break missingId;
      }

      id = R.id.tilCloverIpAddress;
      TextInputLayout tilCloverIpAddress = ViewBindings.findChildViewById(rootView, id);
      if (tilCloverIpAddress == null) {
        break missingId;
      }

      id = R.id.tilCloverPort;
      TextInputLayout tilCloverPort = ViewBindings.findChildViewById(rootView, id);
      if (tilCloverPort == null) {
        break missingId;
      }

      id = R.id.toggleConnectionMode;
      MaterialButtonToggleGroup toggleConnectionMode = ViewBindings.findChildViewById(rootView, id);
      if (toggleConnectionMode == null) {
        break missingId;
      }

      // topAppBar is checked before topClover only because of alphabetical order; which of the two
      // is nested in the other is decided by the layout resource.
      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      id = R.id.topClover;
      AppBarLayout topClover = ViewBindings.findChildViewById(rootView, id);
      if (topClover == null) {
        break missingId;
      }

      id = R.id.tvEstado;
      TextView tvEstado = ViewBindings.findChildViewById(rootView, id);
      if (tvEstado == null) {
        break missingId;
      }

      id = R.id.tvEstadoTitulo;
      TextView tvEstadoTitulo = ViewBindings.findChildViewById(rootView, id);
      if (tvEstadoTitulo == null) {
        break missingId;
      }

      id = R.id.tvInfoModo;
      TextView tvInfoModo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoModo == null) {
        break missingId;
      }

      id = R.id.tvModoConexion;
      TextView tvModoConexion = ViewBindings.findChildViewById(rootView, id);
      if (tvModoConexion == null) {
        break missingId;
      }

      // The last lookup; only once it succeeds can construction run, so no partly filled binding
      // can exist.
      id = R.id.tvNombreComercio;
      TextView tvNombreComercio = ViewBindings.findChildViewById(rootView, id);
      if (tvNombreComercio == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly; rootView is passed once after
      // the cast and again as main, so both fields refer to the same view.
      return new ActivityConfiguracionCloverBinding((ConstraintLayout) rootView, actvCloudDeviceId,
          btnCargarDispositivos, btnDesvincular, btnModeCloud, btnModeSNPD, btnVincular,
          cardEstadoVinculacion, cardInfoModo, etCloudAccessToken, etCloudMerchantId,
          etCloverDeviceName, etCloverIpAddress, etCloverPort, layoutCloud, layoutSNPD, main,
          switchSandbox, tilCloudAccessToken, tilCloudDeviceId, tilCloudMerchantId, tilCloverDeviceName,
          tilCloverIpAddress, tilCloverPort, toggleConnectionMode, topAppBar, topClover, tvEstado,
          tvEstadoTitulo, tvInfoModo, tvModoConexion, tvNombreComercio);
    }
    // Resources.getResourceName turns the stored id into its resource name for the message; the
    // exception carries only the first missing view, not every one that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
