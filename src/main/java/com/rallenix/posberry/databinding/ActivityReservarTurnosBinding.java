/*
 * Wraps the activity_reservar_turnos layout in a typed holder, so callers can reach its header,
 * time-slot grid, selection card and continue controls without looking each one up. Callers either
 * inflate the layout through one of the inflate methods or hand an existing view to bind. Both
 * paths end in bind, which resolves every required child by ID and builds the holder. The fields
 * are final and set once in the private constructor, so a binding always reflects the view tree it
 * was built from.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;

public final class ActivityReservarTurnosBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns; bind also stores this same object in
   * the main field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView btnBack;

  @NonNull
  public final CardView btnContinuar;

  @NonNull
  public final ImageView btnVolver;

  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final CardView cardSelectedInfo;

  @NonNull
  public final GridLayout gridTimeSlots;

  @NonNull
  public final FrameLayout headerLayout;

  /**
   * Not a separate child: bind fills it with the root view itself, so main and getRoot() are one
   * view.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ScrollView scrollViewTimeSlots;

  @NonNull
  public final TextView tvAvailableSpots;

  @NonNull
  public final TextView tvContinuar;

  @NonNull
  public final TextView tvHeaderTitle;

  @NonNull
  public final TextView tvSelectedTime;

  @NonNull
  public final TextView tvTimeSlotsLabel;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so no public field is
   * ever left null.
   */
  private ActivityReservarTurnosBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView btnBack, @NonNull CardView btnContinuar, @NonNull ImageView btnVolver,
      @NonNull CardView cardContainer, @NonNull CardView cardSelectedInfo,
      @NonNull GridLayout gridTimeSlots, @NonNull FrameLayout headerLayout,
      @NonNull ConstraintLayout main, @NonNull ScrollView scrollViewTimeSlots,
      @NonNull TextView tvAvailableSpots, @NonNull TextView tvContinuar,
      @NonNull TextView tvHeaderTitle, @NonNull TextView tvSelectedTime,
      @NonNull TextView tvTimeSlotsLabel) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnContinuar = btnContinuar;
    this.btnVolver = btnVolver;
    this.cardContainer = cardContainer;
    this.cardSelectedInfo = cardSelectedInfo;
    this.gridTimeSlots = gridTimeSlots;
    this.headerLayout = headerLayout;
    this.main = main;
    this.scrollViewTimeSlots = scrollViewTimeSlots;
    this.tvAvailableSpots = tvAvailableSpots;
    this.tvContinuar = tvContinuar;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvSelectedTime = tvSelectedTime;
    this.tvTimeSlotsLabel = tvTimeSlotsLabel;
  }

  /**
   * Returns the same view that bind received, which is the view to hand to setContentView or add
   * to a container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReservarTurnosBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a container
    // and the caller must place getRoot() in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReservarTurnosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout's own root instead of parent; a non-null
    // parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_reservar_turnos, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers that attach must
    // supply the container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReservarTurnosBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block sends every failed lookup to the single error path below; id is set before
    // each lookup so that, on a break, it still holds the ID that was not found.
    missingId: {
      id = R.id.btnBack;
      CardView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnContinuar;
      CardView btnContinuar = ViewBindings.findChildViewById(rootView, id);
      if (btnContinuar == null) {
        break missingId;
      }

      id = R.id.btnVolver;
      ImageView btnVolver = ViewBindings.findChildViewById(rootView, id);
      if (btnVolver == null) {
        break missingId;
      }

      id = R.id.cardContainer;
      CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.cardSelectedInfo;
      CardView cardSelectedInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardSelectedInfo == null) {
        break missingId;
      }

      id = R.id.gridTimeSlots;
      GridLayout gridTimeSlots = ViewBindings.findChildViewById(rootView, id);
      if (gridTimeSlots == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      FrameLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // main is the root itself, not a looked-up child, so it cannot be missing; the cast requires
      // the layout root to be a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.scrollViewTimeSlots;
      ScrollView scrollViewTimeSlots = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewTimeSlots == null) {
        break missingId;
      }

      id = R.id.tvAvailableSpots;
      TextView tvAvailableSpots = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableSpots == null) {
        break missingId;
      }

      id = R.id.tvContinuar;
      TextView tvContinuar = ViewBindings.findChildViewById(rootView, id);
      if (tvContinuar == null) {
        break missingId;
      }

      id = R.id.tvHeaderTitle;
      TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      id = R.id.tvSelectedTime;
      TextView tvSelectedTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedTime == null) {
        break missingId;
      }

      id = R.id.tvTimeSlotsLabel;
      TextView tvTimeSlotsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeSlotsLabel == null) {
        break missingId;
      }

      return new ActivityReservarTurnosBinding((ConstraintLayout) rootView, btnBack, btnContinuar,
          btnVolver, cardContainer, cardSelectedInfo, gridTimeSlots, headerLayout, main,
          scrollViewTimeSlots, tvAvailableSpots, tvContinuar, tvHeaderTitle, tvSelectedTime,
          tvTimeSlotsLabel);
    }
    // Reached only from a break. getResourceName turns the failed ID into its full name, such as
    // com.rallenix.posberry:id/btnBack when the first lookup fails. Because the checks stop at the
    // first null, only one missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
