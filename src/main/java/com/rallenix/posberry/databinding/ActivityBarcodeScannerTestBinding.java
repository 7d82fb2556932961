/*
 * Wraps the activity_barcode_scanner_test layout in an object whose final fields hold its
 * LinearLayout root and eight child views: a Spinner, three CheckBoxes, a TextView, two
 * ButtonSound views and a toolbar. inflate creates the hierarchy and passes the root to bind. bind
 * finds each child by id in a fixed order and throws a NullPointerException naming the first id it
 * cannot find. Only after all eight are found does bind call the private constructor.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.ButtonSound;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityBarcodeScannerTestBinding implements ViewBinding {

    @NonNull
    public final LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Spinner avail;

    @NonNull
    public final CheckBox checkBox1DCode;

    @NonNull
    public final CheckBox checkBoxQRCode;

    @NonNull
    public final TextView resultTV;

    @NonNull
    public final CheckBox sendFacing;

    /**
     * start and stop are typed as the project's ButtonSound class, so the views under those ids
     * must be ButtonSound instances for bind to succeed.
     */
    @NonNull
    public final ButtonSound start;

    @NonNull
    public final ButtonSound stop;

    @NonNull
    public final MaterialToolbar topAppBar;

    /**
     * The three CheckBox arguments are adjacent, as are the two ButtonSound ones. The call in bind
     * must keep their order, since a swap compiles but fills the wrong fields.
     */
    private ActivityBarcodeScannerTestBinding(@NonNull LinearLayout rootView, @NonNull Spinner avail,
            @NonNull CheckBox checkBox1DCode, @NonNull CheckBox checkBoxQRCode,
            @NonNull TextView resultTV, @NonNull CheckBox sendFacing, @NonNull ButtonSound start,
            @NonNull ButtonSound stop, @NonNull MaterialToolbar topAppBar) {
        this.rootView = rootView;
        this.avail = avail;
        this.checkBox1DCode = checkBox1DCode;
        this.checkBoxQRCode = checkBoxQRCode;
        this.resultTV = resultTV;
        this.sendFacing = sendFacing;
        this.start = start;
        this.stop = stop;
        this.topAppBar = topAppBar;
    }

    @SuppressWarnings("rawtypes")
    @NonNull
    public static ActivityBarcodeScannerTestBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no layout params for the root and no attachment.
        return inflate(inflater, null, false);
    }

    @SuppressWarnings("rawtypes")
    @NonNull
    public static ActivityBarcodeScannerTestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params for the root. Attaching happens afterwards so
        // inflate returns the root itself, which bind needs.
        View root = inflater.inflate(R.layout.activity_barcode_scanner_test, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return ActivityBarcodeScannerTestBinding.bind(root);
    }

    @SuppressWarnings("rawtypes")
    @NonNull
    public static ActivityBarcodeScannerTestBinding bind(@NonNull View root) {
        // Each missing view breaks out with its id so the error names it.
        int id;
        missingId: {
            // The assignment casts to Spinner, so a view of another type under this id throws
            // ClassCastException rather than the missing-view error.
            id = R.id.avail;
            Spinner avail = ViewBindings.findChildViewById(root, id);
            if (avail == null) {
                break missingId;
            }

            id = R.id.checkBox1DCode;
            CheckBox checkBox1DCode = ViewBindings.findChildViewById(root, id);
            if (checkBox1DCode == null) {
                break missingId;
            }

            id = R.id.checkBoxQRCode;
            CheckBox checkBoxQRCode = ViewBindings.findChildViewById(root, id);
            if (checkBoxQRCode == null) {
                break missingId;
            }

            id = R.id.resultTV;
            TextView resultTV = ViewBindings.findChildViewById(root, id);
            if (resultTV == null) {
                break missingId;
            }

            // The layout id is send_facing, and its view is stored in the field sendFacing.
            id = R.id.send_facing;
            CheckBox sendFacing = ViewBindings.findChildViewById(root, id);
            if (sendFacing == null) {
                break missingId;
            }

            // start and stop are separate lookups, so the layout must provide both ids.
            id = R.id.start;
            ButtonSound start = ViewBindings.findChildViewById(root, id);
            if (start == null) {
                break missingId;
            }

            id = R.id.stop;
            ButtonSound stop = ViewBindings.findChildViewById(root, id);
            if (stop == null) {
                break missingId;
            }

            id = R.id.topAppBar;
            MaterialToolbar topAppBar = ViewBindings.findChildViewById(root, id);
            if (topAppBar == null) {
                break missingId;
            }

            // The cast requires the layout's top view to be a LinearLayout and otherwise throws
            // ClassCastException.
            return new ActivityBarcodeScannerTestBinding((LinearLayout) root, avail, checkBox1DCode,
                    checkBoxQRCode, resultTV, sendFacing, start, stop, topAppBar);
        }
        // Reached only by a break, so id is the first child id that was not found, and its full
        // resource name is put in the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
