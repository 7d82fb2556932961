/*
 * Binds the bottom_sheet_sync_info layout, rooted at a FrameLayout, to sixteen typed views: a
 * LottieAnimationView, three MaterialButtons, three LinearLayout containers and nine TextViews.
 * Either inflate overload inflates the layout detached and passes its own root to bind. bind
 * resolves the children in field order and builds the holder, or throws a NullPointerException
 * naming the first id it could not find. The references never change after construction; callers
 * change the views themselves, not which views are held.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.rallenix.posberry.R;
import com.google.android.material.button.MaterialButton;

/**
 * The private constructor, reachable only through bind, keeps the rule that the root and all
 * sixteen view fields are non-null.
 */
public final class BottomSheetSyncInfoBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * The Lottie animation view, located by id like the rest; bind does not start or configure it.
     */
    @NonNull
    public final LottieAnimationView animationViewPosberry;

    @NonNull
    public final MaterialButton btnClose;

    @NonNull
    public final MaterialButton btnExitKiosk;

    @NonNull
    public final MaterialButton btnSyncNow;

    /**
     * Three LinearLayout groups, bound as containers only; their visibility and contents are left
     * to callers.
     */
    @NonNull
    public final LinearLayout layoutSyncError;

    @NonNull
    public final LinearLayout layoutSyncProgress;

    @NonNull
    public final LinearLayout layoutVideoError;

    /**
     * Nine TextViews follow in name order, the same order in which bind looks them up.
     */
    @NonNull
    public final TextView tvAppVersion;

    @NonNull
    public final TextView tvAutoClose;

    @NonNull
    public final TextView tvLastSyncTime;

    @NonNull
    public final TextView tvLocalIp;

    @NonNull
    public final TextView tvLoggedUser;

    @NonNull
    public final TextView tvPuntoVenta;

    @NonNull
    public final TextView tvSyncError;

    @NonNull
    public final TextView tvVideoError;

    @NonNull
    public final TextView tvWifiSSID;

    private BottomSheetSyncInfoBinding(@NonNull FrameLayout rootView,
            @NonNull LottieAnimationView animationViewPosberry, @NonNull MaterialButton btnClose,
            @NonNull MaterialButton btnExitKiosk, @NonNull MaterialButton btnSyncNow,
            @NonNull LinearLayout layoutSyncError, @NonNull LinearLayout layoutSyncProgress,
            @NonNull LinearLayout layoutVideoError, @NonNull TextView tvAppVersion,
            @NonNull TextView tvAutoClose, @NonNull TextView tvLastSyncTime,
            @NonNull TextView tvLocalIp, @NonNull TextView tvLoggedUser,
            @NonNull TextView tvPuntoVenta, @NonNull TextView tvSyncError,
            @NonNull TextView tvVideoError, @NonNull TextView tvWifiSSID) {
        this.rootView = rootView;
        this.animationViewPosberry = animationViewPosberry;
        this.btnClose = btnClose;
        this.btnExitKiosk = btnExitKiosk;
        this.btnSyncNow = btnSyncNow;
        this.layoutSyncError = layoutSyncError;
        this.layoutSyncProgress = layoutSyncProgress;
        this.layoutVideoError = layoutVideoError;
        this.tvAppVersion = tvAppVersion;
        this.tvAutoClose = tvAutoClose;
        this.tvLastSyncTime = tvLastSyncTime;
        this.tvLocalIp = tvLocalIp;
        this.tvLoggedUser = tvLoggedUser;
        this.tvPuntoVenta = tvPuntoVenta;
        this.tvSyncError = tvSyncError;
        this.tvVideoError = tvVideoError;
        this.tvWifiSSID = tvWifiSSID;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the FrameLayout top view, which a host adds to its hierarchy or sets as content.
        return rootView;
    }

    @NonNull
    public static BottomSheetSyncInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetSyncInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the returned view is the layout's root. If inflate
        // attached to the parent, it would return the parent, and the FrameLayout cast in bind
        // would act on the wrong tree.
        View root = inflater.inflate(R.layout.bottom_sheet_sync_info, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it
        // without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomSheetSyncInfoBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Labeled block: each lookup that returns null breaks out with id holding the id just
        // tried, so the throw below reports exactly that one. Later ids are not checked once one
        // fails.
        missingId: {
            id = R.id.animationViewPosberry;
            // findChildViewById returns whatever view carries the id. If it is not a
            // LottieAnimationView, this assignment throws ClassCastException rather than breaking
            // out, so a wrong type and a missing id fail differently.
            LottieAnimationView animationViewPosberry = ViewBindings.findChildViewById(rootView, id);
            if (animationViewPosberry == null) {
                break missingId;
            }

            id = R.id.btnClose;
            MaterialButton btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btnExitKiosk;
            MaterialButton btnExitKiosk = ViewBindings.findChildViewById(rootView, id);
            if (btnExitKiosk == null) {
                break missingId;
            }

            id = R.id.btnSyncNow;
            MaterialButton btnSyncNow = ViewBindings.findChildViewById(rootView, id);
            if (btnSyncNow == null) {
                break missingId;
            }

            id = R.id.layoutSyncError;
            LinearLayout layoutSyncError = ViewBindings.findChildViewById(rootView, id);
            if (layoutSyncError == null) {
                break missingId;
            }

            id = R.id.layoutSyncProgress;
            LinearLayout layoutSyncProgress = ViewBindings.findChildViewById(rootView, id);
            if (layoutSyncProgress == null) {
                break missingId;
            }

            id = R.id.layoutVideoError;
            LinearLayout layoutVideoError = ViewBindings.findChildViewById(rootView, id);
            if (layoutVideoError == null) {
                break missingId;
            }

            id = R.id.tvAppVersion;
            TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvAppVersion == null) {
                break missingId;
            }

            id = R.id.tvAutoClose;
            TextView tvAutoClose = ViewBindings.findChildViewById(rootView, id);
            if (tvAutoClose == null) {
                break missingId;
            }

            id = R.id.tvLastSyncTime;
            TextView tvLastSyncTime = ViewBindings.findChildViewById(rootView, id);
            if (tvLastSyncTime == null) {
                break missingId;
            }

            id = R.id.tvLocalIp;
            TextView tvLocalIp = ViewBindings.findChildViewById(rootView, id);
            if (tvLocalIp == null) {
                break missingId;
            }

            id = R.id.tvLoggedUser;
            TextView tvLoggedUser = ViewBindings.findChildViewById(rootView, id);
            if (tvLoggedUser == null) {
                break missingId;
            }

            id = R.id.tvPuntoVenta;
            TextView tvPuntoVenta = ViewBindings.findChildViewById(rootView, id);
            if (tvPuntoVenta == null) {
                break missingId;
            }

            id = R.id.tvSyncError;
            TextView tvSyncError = ViewBindings.findChildViewById(rootView, id);
            if (tvSyncError == null) {
                break missingId;
            }

            id = R.id.tvVideoError;
            TextView tvVideoError = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoError == null) {
                break missingId;
            }

            id = R.id.tvWifiSSID;
            TextView tvWifiSSID = ViewBindings.findChildViewById(rootView, id);
            if (tvWifiSSID == null) {
                break missingId;
            }

            // Reached only after all sixteen lookups succeed. The cast throws ClassCastException
            // if the root handed to bind is not a FrameLayout.
            return new BottomSheetSyncInfoBinding((FrameLayout) rootView, animationViewPosberry,
                    btnClose, btnExitKiosk, btnSyncNow, layoutSyncError, layoutSyncProgress,
                    layoutVideoError, tvAppVersion, tvAutoClose, tvLastSyncTime, tvLocalIp,
                    tvLoggedUser, tvPuntoVenta, tvSyncError, tvVideoError, tvWifiSSID);
        }
        // The numeric id becomes a full resource name for the message, e.g.
        // "com.rallenix.posberry:id/tvWifiSSID".
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here, rather than storing a null, keeps every field usable without null checks.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
