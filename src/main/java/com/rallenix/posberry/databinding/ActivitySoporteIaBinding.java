/*
 * Looks up 24 views of the activity_soporte_ia layout once and keeps them in final fields,
 * together with the CoordinatorLayout root, so callers reach each view without further lookups.
 * Control runs from inflate, which builds the view tree and attaches it only on request, into
 * bind. bind resolves each id in a fixed order and calls the private constructor only when every
 * one is found. A missing view ends binding with a NullPointerException that names its id, so a
 * returned instance never holds a null field. Nothing here changes after construction; the views
 * themselves stay owned by the tree under the root.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.rallenix.posberry.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Instances come only from bind, because the constructor is private, and they offer nothing beyond
 * field access and getRoot.
 */
public final class ActivitySoporteIaBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot with its concrete
   * CoordinatorLayout type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field below is final and is set once by bind from the view whose id has the same
   * name.
   */
  @NonNull
  public final LottieAnimationView animationVoice;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageButton btnMute;

  @NonNull
  public final ImageButton btnSpeaker;

  @NonNull
  public final LinearLayout callInfoArea;

  @NonNull
  public final MaterialCardView cardError;

  @NonNull
  public final MaterialCardView cardTranscript;

  @NonNull
  public final FloatingActionButton fabCall;

  @NonNull
  public final FloatingActionButton fabEndCall;

  @NonNull
  public final ImageView iconExpandTranscript;

  @NonNull
  public final ImageView imageAvatar;

  @NonNull
  public final LinearLayout layoutIdle;

  @NonNull
  public final LinearLayout layoutInCall;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final CircularProgressIndicator progressConnecting;

  @NonNull
  public final RecyclerView recyclerTranscript;

  @NonNull
  public final TextView textCallDuration;

  @NonNull
  public final TextView textCallStatus;

  @NonNull
  public final TextView textError;

  @NonNull
  public final TextView textModeIndicator;

  @NonNull
  public final TextView textMuteLabel;

  @NonNull
  public final TextView textSpeakerLabel;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final LinearLayout transcriptHeader;

  /**
   * Parameters follow the field order, and bind passes its locals by position, so adding a view
   * means changing the fields, this list and the call in bind together.
   */
  private ActivitySoporteIaBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LottieAnimationView animationVoice, @NonNull AppBarLayout appBarLayout,
      @NonNull ImageButton btnMute, @NonNull ImageButton btnSpeaker,
      @NonNull LinearLayout callInfoArea, @NonNull MaterialCardView cardError,
      @NonNull MaterialCardView cardTranscript, @NonNull FloatingActionButton fabCall,
      @NonNull FloatingActionButton fabEndCall, @NonNull ImageView iconExpandTranscript,
      @NonNull ImageView imageAvatar, @NonNull LinearLayout layoutIdle,
      @NonNull LinearLayout layoutInCall, @NonNull LinearLayout mainContainer,
      @NonNull CircularProgressIndicator progressConnecting,
      @NonNull RecyclerView recyclerTranscript, @NonNull TextView textCallDuration,
      @NonNull TextView textCallStatus, @NonNull TextView textError,
      @NonNull TextView textModeIndicator, @NonNull TextView textMuteLabel,
      @NonNull TextView textSpeakerLabel, @NonNull MaterialToolbar toolbar,
      @NonNull LinearLayout transcriptHeader) {
    this.rootView = rootView;
    this.animationVoice = animationVoice;
    this.appBarLayout = appBarLayout;
    this.btnMute = btnMute;
    this.btnSpeaker = btnSpeaker;
    this.callInfoArea = callInfoArea;
    this.cardError = cardError;
    this.cardTranscript = cardTranscript;
    this.fabCall = fabCall;
    this.fabEndCall = fabEndCall;
    this.iconExpandTranscript = iconExpandTranscript;
    this.imageAvatar = imageAvatar;
    this.layoutIdle = layoutIdle;
    this.layoutInCall = layoutInCall;
    this.mainContainer = mainContainer;
    this.progressConnecting = progressConnecting;
    this.recyclerTranscript = recyclerTranscript;
    this.textCallDuration = textCallDuration;
    this.textCallStatus = textCallStatus;
    this.textError = textError;
    this.textModeIndicator = textModeIndicator;
    this.textMuteLabel = textMuteLabel;
    this.textSpeakerLabel = textSpeakerLabel;
    this.toolbar = toolbar;
    this.transcriptHeader = transcriptHeader;
  }

  /**
   * Meets the ViewBinding contract with a covariant CoordinatorLayout return type, so callers need
   * no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater has no container from which to build layout params, and
   * the root's layout_ attributes take effect only once some later parent supplies them.
   */
  @NonNull
  public static ActivitySoporteIaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySoporteIaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the inflater returns the layout root rather than
    // the parent; a non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_soporte_ia, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException before bind is reached.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view throws while the root is already inside
    // parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds the required ids, such as one inflated elsewhere, but the
   * root must be a CoordinatorLayout or the cast at the end throws ClassCastException.
   */
  @NonNull
  public static ActivitySoporteIaBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The label and the String declared after the block share the name missingId without clashing,
    // because Java keeps statement labels apart from variable names.
    missingId: {
      // Ids are checked in field order, and id keeps the value it had at the break. For example,
      // if both btnMute and toolbar were absent, only btnMute would be reported.
      id = R.id.animationVoice;
      // ViewBindings.findChildViewById searches the views under rootView for the id and returns
      // null when none matches, which triggers each break below.
      LottieAnimationView animationVoice = ViewBindings.findChildViewById(rootView, id);
      if (animationVoice == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnMute;
      ImageButton btnMute = ViewBindings.findChildViewById(rootView, id);
      if (btnMute == null) {
        break missingId;
      }

      id = R.id.btnSpeaker;
      ImageButton btnSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeaker == null) {
        break missingId;
      }

      id = R.id.callInfoArea;
      LinearLayout callInfoArea = ViewBindings.findChildViewById(rootView, id);
      if (callInfoArea == null) {
        break missingId;
      }

      id = R.id.cardError;
      MaterialCardView cardError = ViewBindings.findChildViewById(rootView, id);
      if (cardError == null) {
        break missingId;
      }

      id = R.id.cardTranscript;
      MaterialCardView cardTranscript = ViewBindings.findChildViewById(rootView, id);
      if (cardTranscript == null) {
        break missingId;
      }

      id = R.id.fabCall;
      FloatingActionButton fabCall = ViewBindings.findChildViewById(rootView, id);
      if (fabCall == null) {
        break missingId;
      }

      id = R.id.fabEndCall;
      FloatingActionButton fabEndCall = ViewBindings.findChildViewById(rootView, id);
      if (fabEndCall == null) {
        break missingId;
      }

      id = R.id.iconExpandTranscript;
      ImageView iconExpandTranscript = ViewBindings.findChildViewById(rootView, id);
      if (iconExpandTranscript == null) {
        break missingId;
      }

      id = R.id.imageAvatar;
      ImageView imageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.layoutIdle;
      LinearLayout layoutIdle = ViewBindings.findChildViewById(rootView, id);
      if (layoutIdle == null) {
        break missingId;
      }

      id = R.id.layoutInCall;
      LinearLayout layoutInCall = ViewBindings.findChildViewById(rootView, id);
      if (layoutInCall == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.progressConnecting;
      CircularProgressIndicator progressConnecting = ViewBindings.findChildViewById(rootView, id);
      if (progressConnecting == null) {
        break missingId;
      }

      id = R.id.recyclerTranscript;
      RecyclerView recyclerTranscript = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTranscript == null) {
        break missingId;
      }

      id = R.id.textCallDuration;
      TextView textCallDuration = ViewBindings.findChildViewById(rootView, id);
      if (textCallDuration == null) {
        break missingId;
      }

      id = R.id.textCallStatus;
      TextView textCallStatus = ViewBindings.findChildViewById(rootView, id);
      if (textCallStatus == null) {
        break missingId;
      }

      id = R.id.textError;
      TextView textError = ViewBindings.findChildViewById(rootView, id);
      if (textError == null) {
        break missingId;
      }

      id = R.id.textModeIndicator;
      TextView textModeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (textModeIndicator == null) {
        break missingId;
      }

      id = R.id.textMuteLabel;
      TextView textMuteLabel = ViewBindings.findChildViewById(rootView, id);
      if (textMuteLabel == null) {
        break missingId;
      }

      id = R.id.textSpeakerLabel;
      TextView textSpeakerLabel = ViewBindings.findChildViewById(rootView, id);
      if (textSpeakerLabel == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.transcriptHeader;
      LinearLayout transcriptHeader = ViewBindings.findChildViewById(rootView, id);
      if (transcriptHeader == null) {
        break missingId;
      }

      // Reached only after all 24 lookups succeed, so every argument is non-null; the cast relies
      // on the layout's root element being a CoordinatorLayout.
      return new ActivitySoporteIaBinding((CoordinatorLayout) rootView, animationVoice, appBarLayout,
          btnMute, btnSpeaker, callInfoArea, cardError, cardTranscript, fabCall, fabEndCall,
          iconExpandTranscript, imageAvatar, layoutIdle, layoutInCall, mainContainer,
          progressConnecting, recyclerTranscript, textCallDuration, textCallStatus, textError,
          textModeIndicator, textMuteLabel, textSpeakerLabel, toolbar, transcriptHeader);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception needs no try block at the call site, and the mismatch surfaces here
    // at bind time rather than as a later null dereference of some field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
