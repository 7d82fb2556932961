/*
 * Wraps the activity_audio_tools layout in an object whose final fields hold its CoordinatorLayout
 * root and twenty-three child views: buttons, radio buttons with their two groups, a slider, a
 * switch, a toolbar, text views, an image, a linear layout and a progress bar. inflate builds the
 * hierarchy and hands the root to bind. bind looks up every child by id in a fixed order and stops
 * at the first one it cannot find, throwing a NullPointerException with that id's resource name.
 * Only when all are found does bind call the private constructor, so callers reading any field
 * after a successful bind get a view.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;

public final class ActivityAudioToolsBinding implements ViewBinding {

    @NonNull
    public final CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Typed as CoordinatorLayout, and getRoot returns that type, so callers need no cast to use
     * coordinator features on the top view.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final MaterialButton btnPlayTestTone;

    @NonNull
    public final MaterialButton btnPlayback;

    @NonNull
    public final MaterialButton btnRecord;

    @NonNull
    public final MaterialButton btnToggleMicTest;

    @NonNull
    public final ImageView ivRecordingDot;

    @NonNull
    public final LinearLayout layoutRecordingIndicator;

    @NonNull
    public final RadioButton rbEarpiece;

    @NonNull
    public final RadioButton rbMicDefault;

    @NonNull
    public final RadioButton rbMicVoiceCommunication;

    @NonNull
    public final RadioButton rbMicVoiceRecognition;

    @NonNull
    public final RadioButton rbSpeaker;

    @NonNull
    public final RadioGroup rgAudioOutput;

    @NonNull
    public final RadioGroup rgMicSource;

    @NonNull
    public final Slider sliderVolume;

    @NonNull
    public final SwitchCompat switchNoiseSuppression;

    @NonNull
    public final MaterialToolbar topAppBar;

    @NonNull
    public final TextView tvMicStatus;

    @NonNull
    public final TextView tvNoiseSuppressionStatus;

    @NonNull
    public final TextView tvRecordStatus;

    @NonNull
    public final TextView tvRecordingTime;

    @NonNull
    public final TextView tvVolumePercent;

    @NonNull
    public final TextView tvVuLevel;

    @NonNull
    public final ProgressBar vuMeterProgress;

    /**
     * Arguments of one type sit side by side (four MaterialButtons, five RadioButtons, two
     * RadioGroups, six TextViews). The call in bind must keep this exact order, since swapping two
     * of the same type still compiles but stores a view in the wrong field.
     */
    private ActivityAudioToolsBinding(@NonNull CoordinatorLayout rootView,
            @NonNull MaterialButton btnPlayTestTone, @NonNull MaterialButton btnPlayback,
            @NonNull MaterialButton btnRecord, @NonNull MaterialButton btnToggleMicTest,
            @NonNull ImageView ivRecordingDot, @NonNull LinearLayout layoutRecordingIndicator,
            @NonNull RadioButton rbEarpiece, @NonNull RadioButton rbMicDefault,
            @NonNull RadioButton rbMicVoiceCommunication,
            @NonNull RadioButton rbMicVoiceRecognition, @NonNull RadioButton rbSpeaker,
            @NonNull RadioGroup rgAudioOutput, @NonNull RadioGroup rgMicSource,
            @NonNull Slider sliderVolume, @NonNull SwitchCompat switchNoiseSuppression,
            @NonNull MaterialToolbar topAppBar, @NonNull TextView tvMicStatus,
            @NonNull TextView tvNoiseSuppressionStatus, @NonNull TextView tvRecordStatus,
            @NonNull TextView tvRecordingTime, @NonNull TextView tvVolumePercent,
            @NonNull TextView tvVuLevel, @NonNull ProgressBar vuMeterProgress) {
        this.rootView = rootView;
        this.btnPlayTestTone = btnPlayTestTone;
        this.btnPlayback = btnPlayback;
        this.btnRecord = btnRecord;
        this.btnToggleMicTest = btnToggleMicTest;
        this.ivRecordingDot = ivRecordingDot;
        this.layoutRecordingIndicator = layoutRecordingIndicator;
        this.rbEarpiece = rbEarpiece;
        this.rbMicDefault = rbMicDefault;
        this.rbMicVoiceCommunication = rbMicVoiceCommunication;
        this.rbMicVoiceRecognition = rbMicVoiceRecognition;
        this.rbSpeaker = rbSpeaker;
        this.rgAudioOutput = rgAudioOutput;
        this.rgMicSource = rgMicSource;
        this.sliderVolume = sliderVolume;
        this.switchNoiseSuppression = switchNoiseSuppression;
        this.topAppBar = topAppBar;
        this.tvMicStatus = tvMicStatus;
        this.tvNoiseSuppressionStatus = tvNoiseSuppressionStatus;
        this.tvRecordStatus = tvRecordStatus;
        this.tvRecordingTime = tvRecordingTime;
        this.tvVolumePercent = tvVolumePercent;
        this.tvVuLevel = tvVuLevel;
        this.vuMeterProgress = vuMeterProgress;
    }

    @SuppressWarnings("rawtypes")
    @NonNull
    public static ActivityAudioToolsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and is not
        // attached; the caller decides where it goes.
        return inflate(inflater, null, false);
    }

    @SuppressWarnings("rawtypes")
    @NonNull
    public static ActivityAudioToolsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, possibly null, lets the inflater build layout params for the root. Attaching
        // is done below rather than here because inflate with attach true returns the parent,
        // while bind must receive the inflated root.
        View root = inflater.inflate(R.layout.activity_audio_tools, parent, false);
        // When attachToParent is true and parent is null, this line throws NullPointerException
        // before any binding happens.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs only after any attach, so a lookup failure leaves the root already added to
        // the parent.
        return ActivityAudioToolsBinding.bind(root);
    }

    @SuppressWarnings("rawtypes")
    @NonNull
    public static ActivityAudioToolsBinding bind(@NonNull View root) {
        // Each missing view breaks out with its id so the error names it.
        int id;
        // A break out of this labeled block skips the return and falls through to the error code,
        // with id still holding the id that was just looked up.
        missingId: {
            id = R.id.btnPlayTestTone;
            // findChildViewById is generic, so the assignment casts the result to MaterialButton.
            // A view of another type under this id throws ClassCastException here instead of the
            // missing-view error.
            MaterialButton btnPlayTestTone = ViewBindings.findChildViewById(root, id);
            if (btnPlayTestTone == null) {
                break missingId;
            }

            id = R.id.btnPlayback;
            MaterialButton btnPlayback = ViewBindings.findChildViewById(root, id);
            if (btnPlayback == null) {
                break missingId;
            }

            id = R.id.btnRecord;
            MaterialButton btnRecord = ViewBindings.findChildViewById(root, id);
            if (btnRecord == null) {
                break missingId;
            }

            id = R.id.btnToggleMicTest;
            MaterialButton btnToggleMicTest = ViewBindings.findChildViewById(root, id);
            if (btnToggleMicTest == null) {
                break missingId;
            }

            id = R.id.ivRecordingDot;
            ImageView ivRecordingDot = ViewBindings.findChildViewById(root, id);
            if (ivRecordingDot == null) {
                break missingId;
            }

            // The recording indicator container and its dot are separate lookups, so each must
            // exist under its own id.
            id = R.id.layoutRecordingIndicator;
            LinearLayout layoutRecordingIndicator = ViewBindings.findChildViewById(root, id);
            if (layoutRecordingIndicator == null) {
                break missingId;
            }

            id = R.id.rbEarpiece;
            RadioButton rbEarpiece = ViewBindings.findChildViewById(root, id);
            if (rbEarpiece == null) {
                break missingId;
            }

            id = R.id.rbMicDefault;
            RadioButton rbMicDefault = ViewBindings.findChildViewById(root, id);
            if (rbMicDefault == null) {
                break missingId;
            }

            id = R.id.rbMicVoiceCommunication;
            RadioButton rbMicVoiceCommunication = ViewBindings.findChildViewById(root, id);
            if (rbMicVoiceCommunication == null) {
                break missingId;
            }

            id = R.id.rbMicVoiceRecognition;
            RadioButton rbMicVoiceRecognition = ViewBindings.findChildViewById(root, id);
            if (rbMicVoiceRecognition == null) {
                break missingId;
            }

            id = R.id.rbSpeaker;
            RadioButton rbSpeaker = ViewBindings.findChildViewById(root, id);
            if (rbSpeaker == null) {
                break missingId;
            }

            // The groups are checked after their buttons only because of this fixed order. Order
            // affects which id is reported, not whether binding succeeds.
            id = R.id.rgAudioOutput;
            RadioGroup rgAudioOutput = ViewBindings.findChildViewById(root, id);
            if (rgAudioOutput == null) {
                break missingId;
            }

            id = R.id.rgMicSource;
            RadioGroup rgMicSource = ViewBindings.findChildViewById(root, id);
            if (rgMicSource == null) {
                break missingId;
            }

            id = R.id.sliderVolume;
            Slider sliderVolume = ViewBindings.findChildViewById(root, id);
            if (sliderVolume == null) {
                break missingId;
            }

            id = R.id.switchNoiseSuppression;
            SwitchCompat switchNoiseSuppression = ViewBindings.findChildViewById(root, id);
            if (switchNoiseSuppression == null) {
                break missingId;
            }

            // The order is by field name, so if both rgMicSource and tvMicStatus are absent, the
            // error names rgMicSource, which is checked first.
            id = R.id.topAppBar;
            MaterialToolbar topAppBar = ViewBindings.findChildViewById(root, id);
            if (topAppBar == null) {
                break missingId;
            }

            id = R.id.tvMicStatus;
            TextView tvMicStatus = ViewBindings.findChildViewById(root, id);
            if (tvMicStatus == null) {
                break missingId;
            }

            id = R.id.tvNoiseSuppressionStatus;
            TextView tvNoiseSuppressionStatus = ViewBindings.findChildViewById(root, id);
            if (tvNoiseSuppressionStatus == null) {
                break missingId;
            }

            id = R.id.tvRecordStatus;
            TextView tvRecordStatus = ViewBindings.findChildViewById(root, id);
            if (tvRecordStatus == null) {
                break missingId;
            }

            id = R.id.tvRecordingTime;
            TextView tvRecordingTime = ViewBindings.findChildViewById(root, id);
            if (tvRecordingTime == null) {
                break missingId;
            }

            id = R.id.tvVolumePercent;
            TextView tvVolumePercent = ViewBindings.findChildViewById(root, id);
            if (tvVolumePercent == null) {
                break missingId;
            }

            id = R.id.tvVuLevel;
            TextView tvVuLevel = ViewBindings.findChildViewById(root, id);
            if (tvVuLevel == null) {
                break missingId;
            }

            // The last lookup. Reaching the return below means all twenty-three views were found.
            id = R.id.vuMeterProgress;
            ProgressBar vuMeterProgress = ViewBindings.findChildViewById(root, id);
            if (vuMeterProgress == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's top view is not a
            // CoordinatorLayout, even when every child was found.
            return new ActivityAudioToolsBinding((CoordinatorLayout) root, btnPlayTestTone,
                    btnPlayback, btnRecord, btnToggleMicTest, ivRecordingDot,
                    layoutRecordingIndicator, rbEarpiece, rbMicDefault, rbMicVoiceCommunication,
                    rbMicVoiceRecognition, rbSpeaker, rgAudioOutput, rgMicSource, sliderVolume,
                    switchNoiseSuppression, topAppBar, tvMicStatus, tvNoiseSuppressionStatus,
                    tvRecordStatus, tvRecordingTime, tvVolumePercent, tvVuLevel, vuMeterProgress);
        }
        // Reached only through a break, so id is the first child id not found. getResourceName
        // turns it into a full name such as com.rallenix.posberry:id/btnRecord.
        String missingId = root.getResources().getResourceName(id);
        // A NullPointerException carries the failure, so callers catching that type also catch a
        // layout that lacks a required view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
