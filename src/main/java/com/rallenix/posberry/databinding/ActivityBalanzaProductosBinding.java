/*
 * Wraps the activity_balanza_productos layout in an object holding its ConstraintLayout root, an
 * AppBarLayout and a MaterialToolbar. inflate builds the hierarchy, and bind checks that both
 * children exist by id before calling the private constructor. If either is absent, bind throws a
 * NullPointerException naming it.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityBalanzaProductosBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final MaterialToolbar topAppBar;

    private ActivityBalanzaProductosBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appBar, @NonNull MaterialToolbar topAppBar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.topAppBar = topAppBar;
    }

    @SuppressWarnings("rawtypes")
    @NonNull
    public static ActivityBalanzaProductosBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no layout params are generated for the root and nothing is attached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate a new view hierarchy from the specified xml resource. Throws
     * {@link NullPointerException} if {@code attachToParent} is true and {@code parent} is null.
     */
    @SuppressWarnings("rawtypes")
    @NonNull
    public static ActivityBalanzaProductosBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false here so the inflater returns the new root rather than the
        // parent. The parent, when present, still supplies layout params.
        View root = inflater.inflate(R.layout.activity_balanza_productos, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ActivityBalanzaProductosBinding.bind(root);
    }

    @SuppressWarnings("rawtypes")
    @NonNull
    public static ActivityBalanzaProductosBinding bind(@NonNull View root) {
        // Each missing view breaks out with its id so the error names it.
        int id;
        missingId: {
            // appBar is checked before topAppBar, so if both are absent, the message names appBar.
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(root, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.topAppBar;
            MaterialToolbar topAppBar = ViewBindings.findChildViewById(root, id);
            if (topAppBar == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the top view is a ConstraintLayout.
            return new ActivityBalanzaProductosBinding((ConstraintLayout) root, appBar, topAppBar);
        }
        // id holds the id whose lookup broke out of the block. Its full resource name goes into
        // the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
