/*
 * Binds the views of the activity_nfc_admin_tools layout to typed final fields, so callers can
 * reach each button, card, chip, status icon, progress indicator, toolbar and text view without
 * looking them up. Control enters through either inflate overload, which inflates the layout and
 * passes its root to bind, or directly through bind for a view tree that is already inflated. bind
 * looks up all 31 required ids in a fixed order and calls the private constructor only when every
 * one is found. The first absent id ends the lookup with a NullPointerException that names that
 * resource.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Holds one reference per required child view plus the root. The constructor is private, so
 * instances come only from bind, and every field is non-null once an instance exists.
 */
public final class ActivityNfcAdminToolsBinding implements ViewBinding {
  /**
   * Kept private and typed as CoordinatorLayout. bind casts the root it receives to this type, so
   * a layout whose top view is another class fails with a ClassCastException there, after all the
   * lookups have passed.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnFormatear;

  @NonNull
  public final MaterialButton btnFormateoBulk;

  @NonNull
  public final MaterialButton btnHistorial;

  @NonNull
  public final MaterialButton btnNuevaLectura;

  @NonNull
  public final MaterialButton btnRepararChecksum;

  @NonNull
  public final MaterialButton btnRepararEmpresa;

  @NonNull
  public final MaterialButton btnRepararFirma;

  @NonNull
  public final MaterialButton btnSyncCounter;

  @NonNull
  public final MaterialCardView cardAcciones;

  @NonNull
  public final MaterialCardView cardDiagnostico;

  @NonNull
  public final MaterialCardView cardEstado;

  @NonNull
  public final MaterialCardView cardFormateo;

  @NonNull
  public final Chip chipEstadoGlobal;

  @NonNull
  public final ImageView ivChecksumStatus;

  @NonNull
  public final ImageView ivCounterStatus;

  @NonNull
  public final ImageView ivEmpresaStatus;

  @NonNull
  public final ImageView ivEstado;

  @NonNull
  public final ImageView ivFirmaStatus;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final MaterialToolbar topAppBar;

  @NonNull
  public final TextView tvChecksum;

  @NonNull
  public final TextView tvCostoTarjeta;

  @NonNull
  public final TextView tvEmpresa;

  @NonNull
  public final TextView tvEstado;

  @NonNull
  public final TextView tvFirma;

  @NonNull
  public final TextView tvProtocolo;

  @NonNull
  public final TextView tvSaldoCortesia;

  @NonNull
  public final TextView tvSaldoDisponible;

  @NonNull
  public final TextView tvSaldoNormal;

  @NonNull
  public final TextView tvUID;

  @NonNull
  public final TextView tvWriteCounter;

  /**
   * Only stores the references, because every presence check has already happened in bind. The
   * argument order must match the field list exactly: many parameters share a type, so a swapped
   * pair would still compile and would bind the wrong view.
   */
  private ActivityNfcAdminToolsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnFormatear, @NonNull MaterialButton btnFormateoBulk,
      @NonNull MaterialButton btnHistorial, @NonNull MaterialButton btnNuevaLectura,
      @NonNull MaterialButton btnRepararChecksum, @NonNull MaterialButton btnRepararEmpresa,
      @NonNull MaterialButton btnRepararFirma, @NonNull MaterialButton btnSyncCounter,
      @NonNull MaterialCardView cardAcciones, @NonNull MaterialCardView cardDiagnostico,
      @NonNull MaterialCardView cardEstado, @NonNull MaterialCardView cardFormateo,
      @NonNull Chip chipEstadoGlobal, @NonNull ImageView ivChecksumStatus,
      @NonNull ImageView ivCounterStatus, @NonNull ImageView ivEmpresaStatus,
      @NonNull ImageView ivEstado, @NonNull ImageView ivFirmaStatus,
      @NonNull CircularProgressIndicator progressBar, @NonNull MaterialToolbar topAppBar,
      @NonNull TextView tvChecksum, @NonNull TextView tvCostoTarjeta, @NonNull TextView tvEmpresa,
      @NonNull TextView tvEstado, @NonNull TextView tvFirma, @NonNull TextView tvProtocolo,
      @NonNull TextView tvSaldoCortesia, @NonNull TextView tvSaldoDisponible,
      @NonNull TextView tvSaldoNormal, @NonNull TextView tvUID, @NonNull TextView tvWriteCounter) {
    this.rootView = rootView;
    this.btnFormatear = btnFormatear;
    this.btnFormateoBulk = btnFormateoBulk;
    this.btnHistorial = btnHistorial;
    this.btnNuevaLectura = btnNuevaLectura;
    this.btnRepararChecksum = btnRepararChecksum;
    this.btnRepararEmpresa = btnRepararEmpresa;
    this.btnRepararFirma = btnRepararFirma;
    this.btnSyncCounter = btnSyncCounter;
    this.cardAcciones = cardAcciones;
    this.cardDiagnostico = cardDiagnostico;
    this.cardEstado = cardEstado;
    this.cardFormateo = cardFormateo;
    this.chipEstadoGlobal = chipEstadoGlobal;
    this.ivChecksumStatus = ivChecksumStatus;
    this.ivCounterStatus = ivCounterStatus;
    this.ivEmpresaStatus = ivEmpresaStatus;
    this.ivEstado = ivEstado;
    this.ivFirmaStatus = ivFirmaStatus;
    this.progressBar = progressBar;
    this.topAppBar = topAppBar;
    this.tvChecksum = tvChecksum;
    this.tvCostoTarjeta = tvCostoTarjeta;
    this.tvEmpresa = tvEmpresa;
    this.tvEstado = tvEstado;
    this.tvFirma = tvFirma;
    this.tvProtocolo = tvProtocolo;
    this.tvSaldoCortesia = tvSaldoCortesia;
    this.tvSaldoDisponible = tvSaldoDisponible;
    this.tvSaldoNormal = tvSaldoNormal;
    this.tvUID = tvUID;
    this.tvWriteCounter = tvWriteCounter;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same view that was passed to bind, typed as CoordinatorLayout; this is the view
    // an activity hands to setContentView.
    return rootView;
  }

  @NonNull
  public static ActivityNfcAdminToolsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNfcAdminToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned View is the layout root itself
    // rather than the parent, which is what bind needs. Passing parent still lets the root's
    // layout params be built from it.
    View root = inflater.inflate(R.layout.activity_nfc_admin_tools, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNfcAdminToolsBinding bind(@NonNull View rootView) {
    // Records the id being looked up, so after a break it still names the view that was missing.
    int id;
    // The labelled block lets any failed lookup jump to the shared error path below with break.
    // Reaching the return inside the block means every lookup succeeded.
    missingId: {
      id = R.id.btnFormatear;
      // findChildViewById searches the descendants of rootView for the id and returns null when it
      // is absent; a null result is the only failure this method checks.
      MaterialButton btnFormatear = ViewBindings.findChildViewById(rootView, id);
      if (btnFormatear == null) {
        break missingId;
      }

      id = R.id.btnFormateoBulk;
      MaterialButton btnFormateoBulk = ViewBindings.findChildViewById(rootView, id);
      if (btnFormateoBulk == null) {
        break missingId;
      }

      id = R.id.btnHistorial;
      MaterialButton btnHistorial = ViewBindings.findChildViewById(rootView, id);
      if (btnHistorial == null) {
        break missingId;
      }

      id = R.id.btnNuevaLectura;
      MaterialButton btnNuevaLectura = ViewBindings.findChildViewById(rootView, id);
      if (btnNuevaLectura == null) {
        break missingId;
      }

      id = R.id.btnRepararChecksum;
      MaterialButton btnRepararChecksum = ViewBindings.findChildViewById(rootView, id);
      if (btnRepararChecksum == null) {
        break missingId;
      }

      id = R.id.btnRepararEmpresa;
      MaterialButton btnRepararEmpresa = ViewBindings.findChildViewById(rootView, id);
      if (btnRepararEmpresa == null) {
        break missingId;
      }

      id = R.id.btnRepararFirma;
      MaterialButton btnRepararFirma = ViewBindings.findChildViewById(rootView, id);
      if (btnRepararFirma == null) {
        break missingId;
      }

      id = R.id.btnSyncCounter;
      MaterialButton btnSyncCounter = ViewBindings.findChildViewById(rootView, id);
      if (btnSyncCounter == null) {
        break missingId;
      }

      id = R.id.cardAcciones;
      MaterialCardView cardAcciones = ViewBindings.findChildViewById(rootView, id);
      if (cardAcciones == null) {
        break missingId;
      }

      id = R.id.cardDiagnostico;
      MaterialCardView cardDiagnostico = ViewBindings.findChildViewById(rootView, id);
      if (cardDiagnostico == null) {
        break missingId;
      }

      id = R.id.cardEstado;
      MaterialCardView cardEstado = ViewBindings.findChildViewById(rootView, id);
      if (cardEstado == null) {
        break missingId;
      }

      id = R.id.cardFormateo;
      MaterialCardView cardFormateo = ViewBindings.findChildViewById(rootView, id);
      if (cardFormateo == null) {
        break missingId;
      }

      // Lookups follow the field order, so only the first missing view is reported. For example,
      // if both chipEstadoGlobal and tvUID are absent, the exception names chipEstadoGlobal, and
      // tvUID stays unreported until that is resolved.
      id = R.id.chipEstadoGlobal;
      Chip chipEstadoGlobal = ViewBindings.findChildViewById(rootView, id);
      if (chipEstadoGlobal == null) {
        break missingId;
      }

      id = R.id.ivChecksumStatus;
      ImageView ivChecksumStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivChecksumStatus == null) {
        break missingId;
      }

      id = R.id.ivCounterStatus;
      ImageView ivCounterStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivCounterStatus == null) {
        break missingId;
      }

      id = R.id.ivEmpresaStatus;
      ImageView ivEmpresaStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpresaStatus == null) {
        break missingId;
      }

      id = R.id.ivEstado;
      ImageView ivEstado = ViewBindings.findChildViewById(rootView, id);
      if (ivEstado == null) {
        break missingId;
      }

      id = R.id.ivFirmaStatus;
      ImageView ivFirmaStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivFirmaStatus == null) {
        break missingId;
      }

      id = R.id.progressBar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      id = R.id.tvChecksum;
      TextView tvChecksum = ViewBindings.findChildViewById(rootView, id);
      if (tvChecksum == null) {
        break missingId;
      }

      id = R.id.tvCostoTarjeta;
      TextView tvCostoTarjeta = ViewBindings.findChildViewById(rootView, id);
      if (tvCostoTarjeta == null) {
        break missingId;
      }

      id = R.id.tvEmpresa;
      TextView tvEmpresa = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpresa == null) {
        break missingId;
      }

      id = R.id.tvEstado;
      TextView tvEstado = ViewBindings.findChildViewById(rootView, id);
      if (tvEstado == null) {
        break missingId;
      }

      id = R.id.tvFirma;
      TextView tvFirma = ViewBindings.findChildViewById(rootView, id);
      if (tvFirma == null) {
        break missingId;
      }

      id = R.id.tvProtocolo;
      TextView tvProtocolo = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocolo == null) {
        break missingId;
      }

      id = R.id.tvSaldoCortesia;
      TextView tvSaldoCortesia = ViewBindings.findChildViewById(rootView, id);
      if (tvSaldoCortesia == null) {
        break missingId;
      }

      id = R.id.tvSaldoDisponible;
      TextView tvSaldoDisponible = ViewBindings.findChildViewById(rootView, id);
      if (tvSaldoDisponible == null) {
        break missingId;
      }

      id = R.id.tvSaldoNormal;
      TextView tvSaldoNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvSaldoNormal == null) {
        break missingId;
      }

      id = R.id.tvUID;
      TextView tvUID = ViewBindings.findChildViewById(rootView, id);
      if (tvUID == null) {
        break missingId;
      }

      id = R.id.tvWriteCounter;
      TextView tvWriteCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvWriteCounter == null) {
        break missingId;
      }

      // Reached only when all 31 lookups returned non-null. The cast assumes the view passed to
      // bind is the CoordinatorLayout at the top of this layout.
      return new ActivityNfcAdminToolsBinding((CoordinatorLayout) rootView, btnFormatear,
          btnFormateoBulk, btnHistorial, btnNuevaLectura, btnRepararChecksum, btnRepararEmpresa,
          btnRepararFirma, btnSyncCounter, cardAcciones, cardDiagnostico, cardEstado, cardFormateo,
          chipEstadoGlobal, ivChecksumStatus, ivCounterStatus, ivEmpresaStatus, ivEstado,
          ivFirmaStatus, progressBar, topAppBar, tvChecksum, tvCostoTarjeta, tvEmpresa, tvEstado,
          tvFirma, tvProtocolo, tvSaldoCortesia, tvSaldoDisponible, tvSaldoNormal, tvUID,
          tvWriteCounter);
    }
    // Turns the numeric id of the missing view back into its full resource name
    // (package:type/entry) for the message. getResourceName throws Resources.NotFoundException if
    // these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partially bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
