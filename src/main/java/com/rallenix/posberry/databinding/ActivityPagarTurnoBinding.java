/*
 * Binds the activity_pagar_turno layout, a ConstraintLayout screen with a header, a summary view
 * and four CardViewSound cards. inflate creates the view tree and passes it to bind. bind checks
 * required ids in the order written and stops at the first one that is missing, throwing a
 * NullPointerException that names it. Optional views, such as the Desc and label TextViews, are
 * stored as found and may be null. The root is exposed twice: as the private rootView returned by
 * getRoot and as the public field main.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.CardViewSound;

public final class ActivityPagarTurnoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nullable fields like this one are looked up in bind without a check and may hold null.
   */
  @Nullable
  public final LinearLayout bottomSafetyLayout;

  /**
   * NonNull fields like this one come from lookups that abort bind when they fail, so they are set
   * on every binding that is returned.
   */
  @NonNull
  public final CardView btnBack;

  @Nullable
  public final CardView cardContainer;

  /**
   * All four CardViewSound fields are required; bind fails if any one of them is absent.
   */
  @NonNull
  public final CardViewSound cardEfectivo;

  @NonNull
  public final CardViewSound cardMPQR;

  @NonNull
  public final CardViewSound cardPoint;

  /**
   * Typed as View, so any view class under this id satisfies bind; code needing a specific type
   * must cast it.
   */
  @NonNull
  public final View cardSummary;

  @NonNull
  public final CardViewSound cardTarjeta;

  @Nullable
  public final View divider1;

  @Nullable
  public final Guideline guideline50;

  @NonNull
  public final View headerLayout;

  @Nullable
  public final TextView labelEntradas;

  @Nullable
  public final TextView labelFecha;

  @Nullable
  public final TextView labelHora;

  @Nullable
  public final TextView labelTotal;

  /**
   * Refers to the same object as rootView, because bind fills it by casting the root rather than
   * by an id lookup.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final LinearLayout paymentButtonsContainer;

  @Nullable
  public final TextView tvEfectivo;

  @Nullable
  public final TextView tvEfectivoDesc;

  @Nullable
  public final TextView tvEntradasLabel;

  /**
   * tvFecha and tvHora are required, while the similarly named tvFechaLabel, tvHoraLabel,
   * labelFecha and labelHora may be null.
   */
  @NonNull
  public final TextView tvFecha;

  @Nullable
  public final TextView tvFechaLabel;

  @Nullable
  public final TextView tvHeaderTitle;

  @NonNull
  public final TextView tvHora;

  @Nullable
  public final TextView tvHoraLabel;

  @NonNull
  public final TextView tvMPQR;

  @Nullable
  public final TextView tvMPQRDesc;

  @NonNull
  public final TextView tvMethodsTitle;

  @NonNull
  public final TextView tvPoint;

  @Nullable
  public final TextView tvPointDesc;

  @NonNull
  public final TextView tvResumenPedido;

  @NonNull
  public final TextView tvTarjeta;

  @Nullable
  public final TextView tvTarjetaDesc;

  @Nullable
  public final TextView tvTotalLabel;

  /**
   * The last required check in bind; if this is the only view missing, every earlier lookup has
   * already run before the throw.
   */
  @NonNull
  public final TextView tvTotalPagar;

  /**
   * Private and reached only from bind; it assigns each argument unchanged, so the NonNull
   * contract on the fields rests on bind's checks.
   */
  private ActivityPagarTurnoBinding(@NonNull ConstraintLayout rootView,
      @Nullable LinearLayout bottomSafetyLayout, @NonNull CardView btnBack,
      @Nullable CardView cardContainer, @NonNull CardViewSound cardEfectivo,
      @NonNull CardViewSound cardMPQR, @NonNull CardViewSound cardPoint,
      @NonNull View cardSummary, @NonNull CardViewSound cardTarjeta, @Nullable View divider1,
      @Nullable Guideline guideline50, @NonNull View headerLayout, @Nullable TextView labelEntradas,
      @Nullable TextView labelFecha, @Nullable TextView labelHora, @Nullable TextView labelTotal,
      @NonNull ConstraintLayout main, @NonNull LinearLayout paymentButtonsContainer,
      @Nullable TextView tvEfectivo, @Nullable TextView tvEfectivoDesc,
      @Nullable TextView tvEntradasLabel, @NonNull TextView tvFecha, @Nullable TextView tvFechaLabel,
      @Nullable TextView tvHeaderTitle, @NonNull TextView tvHora, @Nullable TextView tvHoraLabel,
      @NonNull TextView tvMPQR, @Nullable TextView tvMPQRDesc, @NonNull TextView tvMethodsTitle,
      @NonNull TextView tvPoint, @Nullable TextView tvPointDesc, @NonNull TextView tvResumenPedido,
      @NonNull TextView tvTarjeta, @Nullable TextView tvTarjetaDesc, @Nullable TextView tvTotalLabel,
      @NonNull TextView tvTotalPagar) {
    this.rootView = rootView;
    this.bottomSafetyLayout = bottomSafetyLayout;
    this.btnBack = btnBack;
    this.cardContainer = cardContainer;
    this.cardEfectivo = cardEfectivo;
    this.cardMPQR = cardMPQR;
    this.cardPoint = cardPoint;
    this.cardSummary = cardSummary;
    this.cardTarjeta = cardTarjeta;
    this.divider1 = divider1;
    this.guideline50 = guideline50;
    this.headerLayout = headerLayout;
    this.labelEntradas = labelEntradas;
    this.labelFecha = labelFecha;
    this.labelHora = labelHora;
    this.labelTotal = labelTotal;
    this.main = main;
    this.paymentButtonsContainer = paymentButtonsContainer;
    this.tvEfectivo = tvEfectivo;
    this.tvEfectivoDesc = tvEfectivoDesc;
    this.tvEntradasLabel = tvEntradasLabel;
    this.tvFecha = tvFecha;
    this.tvFechaLabel = tvFechaLabel;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvHora = tvHora;
    this.tvHoraLabel = tvHoraLabel;
    this.tvMPQR = tvMPQR;
    this.tvMPQRDesc = tvMPQRDesc;
    this.tvMethodsTitle = tvMethodsTitle;
    this.tvPoint = tvPoint;
    this.tvPointDesc = tvPointDesc;
    this.tvResumenPedido = tvResumenPedido;
    this.tvTarjeta = tvTarjeta;
    this.tvTarjetaDesc = tvTarjetaDesc;
    this.tvTotalLabel = tvTotalLabel;
    this.tvTotalPagar = tvTotalPagar;
  }

  /**
   * Returns the same ConstraintLayout instance as the public field main.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPagarTurnoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPagarTurnoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; when attachToParent is true the explicit addView does, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_pagar_turno, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view but returns only if the root is a ConstraintLayout holding every required id.
   * Otherwise it throws NullPointerException or ClassCastException, whichever check is reached
   * first.
   */
  @NonNull
  public static ActivityPagarTurnoBinding bind(@NonNull View rootView) {
    // Views without a null check are optional and may be absent in some layout variants.
    int id;
    // Each required lookup sets id first and breaks out on null, so the exception reports the
    // first missing required view in this order. For example, with both cardMPQR and tvHora
    // absent, the message names cardMPQR.
    missingId: {
      // Optional lookup: no id assignment and no check, so a missing view is simply stored as
      // null.
      LinearLayout bottomSafetyLayout = ViewBindings.findChildViewById(rootView, R.id.bottomSafetyLayout);

      id = R.id.btnBack;
      CardView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // cardContainer is optional even though the four cards checked around it are required.
      CardView cardContainer = ViewBindings.findChildViewById(rootView, R.id.cardContainer);

      id = R.id.cardEfectivo;
      CardViewSound cardEfectivo = ViewBindings.findChildViewById(rootView, id);
      if (cardEfectivo == null) {
        break missingId;
      }

      id = R.id.cardMPQR;
      CardViewSound cardMPQR = ViewBindings.findChildViewById(rootView, id);
      if (cardMPQR == null) {
        break missingId;
      }

      id = R.id.cardPoint;
      CardViewSound cardPoint = ViewBindings.findChildViewById(rootView, id);
      if (cardPoint == null) {
        break missingId;
      }

      id = R.id.cardSummary;
      // Looked up as a plain View, so any view type with this id passes the check.
      View cardSummary = ViewBindings.findChildViewById(rootView, id);
      if (cardSummary == null) {
        break missingId;
      }

      id = R.id.cardTarjeta;
      CardViewSound cardTarjeta = ViewBindings.findChildViewById(rootView, id);
      if (cardTarjeta == null) {
        break missingId;
      }

      View divider1 = ViewBindings.findChildViewById(rootView, R.id.divider1);
      Guideline guideline50 = ViewBindings.findChildViewById(rootView, R.id.guideline50);

      id = R.id.headerLayout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      TextView labelEntradas = ViewBindings.findChildViewById(rootView, R.id.labelEntradas);
      TextView labelFecha = ViewBindings.findChildViewById(rootView, R.id.labelFecha);
      TextView labelHora = ViewBindings.findChildViewById(rootView, R.id.labelHora);
      TextView labelTotal = ViewBindings.findChildViewById(rootView, R.id.labelTotal);

      // findChildViewById searches only the root's descendants, so it would not return the root
      // itself; the root is cast directly instead. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.paymentButtonsContainer;
      LinearLayout paymentButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentButtonsContainer == null) {
        break missingId;
      }

      TextView tvEfectivo = ViewBindings.findChildViewById(rootView, R.id.tvEfectivo);
      TextView tvEfectivoDesc = ViewBindings.findChildViewById(rootView, R.id.tvEfectivoDesc);
      TextView tvEntradasLabel = ViewBindings.findChildViewById(rootView, R.id.tvEntradasLabel);

      id = R.id.tvFecha;
      TextView tvFecha = ViewBindings.findChildViewById(rootView, id);
      if (tvFecha == null) {
        break missingId;
      }

      TextView tvFechaLabel = ViewBindings.findChildViewById(rootView, R.id.tvFechaLabel);
      TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, R.id.tvHeaderTitle);

      id = R.id.tvHora;
      TextView tvHora = ViewBindings.findChildViewById(rootView, id);
      if (tvHora == null) {
        break missingId;
      }

      TextView tvHoraLabel = ViewBindings.findChildViewById(rootView, R.id.tvHoraLabel);

      // Required, although tvMPQRDesc and the other Desc views are optional.
      id = R.id.tvMPQR;
      TextView tvMPQR = ViewBindings.findChildViewById(rootView, id);
      if (tvMPQR == null) {
        break missingId;
      }

      TextView tvMPQRDesc = ViewBindings.findChildViewById(rootView, R.id.tvMPQRDesc);

      id = R.id.tvMethodsTitle;
      TextView tvMethodsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMethodsTitle == null) {
        break missingId;
      }

      id = R.id.tvPoint;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      TextView tvPointDesc = ViewBindings.findChildViewById(rootView, R.id.tvPointDesc);

      id = R.id.tvResumenPedido;
      TextView tvResumenPedido = ViewBindings.findChildViewById(rootView, id);
      if (tvResumenPedido == null) {
        break missingId;
      }

      id = R.id.tvTarjeta;
      TextView tvTarjeta = ViewBindings.findChildViewById(rootView, id);
      if (tvTarjeta == null) {
        break missingId;
      }

      TextView tvTarjetaDesc = ViewBindings.findChildViewById(rootView, R.id.tvTarjetaDesc);
      TextView tvTotalLabel = ViewBindings.findChildViewById(rootView, R.id.tvTotalLabel);

      id = R.id.tvTotalPagar;
      TextView tvTotalPagar = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPagar == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Many are TextViews, so a swapped pair
      // would compile and bind the wrong views.
      return new ActivityPagarTurnoBinding((ConstraintLayout) rootView, bottomSafetyLayout, btnBack,
          cardContainer, cardEfectivo, cardMPQR, cardPoint, cardSummary, cardTarjeta, divider1,
          guideline50, headerLayout, labelEntradas, labelFecha, labelHora, labelTotal, main,
          paymentButtonsContainer, tvEfectivo, tvEfectivoDesc, tvEntradasLabel, tvFecha, tvFechaLabel,
          tvHeaderTitle, tvHora, tvHoraLabel, tvMPQR, tvMPQRDesc, tvMethodsTitle, tvPoint,
          tvPointDesc, tvResumenPedido, tvTarjeta, tvTarjetaDesc, tvTotalLabel, tvTotalPagar);
    }
    // Reached only through break. id holds the required id whose lookup returned null, for example
    // "com.rallenix.posberry:id/tvTotalPagar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
