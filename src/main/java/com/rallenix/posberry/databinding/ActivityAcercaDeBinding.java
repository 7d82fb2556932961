/*
 * Wraps the activity_acerca_de layout in an object whose final fields hold its root
 * ConstraintLayout and four child views. Both inflate overloads build the view hierarchy and pass
 * its root to bind. bind looks up tabLayout, topAbout, topAppBar and viewPager2 by id, and throws
 * a NullPointerException naming the first id it cannot find. When all four are found, bind hands
 * them to the private constructor, and callers then use the fields and getRoot.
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
import androidx.viewpager2.widget.ViewPager2;

import com.rallenix.posberry.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

public final class ActivityAcercaDeBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final AppBarLayout topAbout;

    @NonNull
    public final MaterialToolbar topAppBar;

    @NonNull
    public final ViewPager2 viewPager2;

    /**
     * Private and called only from bind, so an instance exists only after all four lookups have
     * succeeded.
     */
    private ActivityAcercaDeBinding(@NonNull ConstraintLayout rootView,
            @NonNull TabLayout tabLayout, @NonNull AppBarLayout topAbout,
            @NonNull MaterialToolbar topAppBar, @NonNull ViewPager2 viewPager2) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.topAbout = topAbout;
        this.topAppBar = topAppBar;
        this.viewPager2 = viewPager2;
    }

    @SuppressWarnings("rawtypes")
    @NonNull
    public static ActivityAcercaDeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater builds no layout params for the root and attaches it
        // nowhere.
        return inflate(inflater, null, false);
    }

    @SuppressWarnings("rawtypes")
    @NonNull
    public static ActivityAcercaDeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can size the root from it. Attaching stays false
        // because inflate would then return the parent instead of the root, and bind needs the
        // root.
        View root = inflater.inflate(R.layout.activity_acerca_de, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ActivityAcercaDeBinding.bind(root);
    }

    @SuppressWarnings("rawtypes")
    @NonNull
    public static ActivityAcercaDeBinding bind(@NonNull View root) {
        // Each missing view breaks out with its id so the error names it.
        int id;
        // Lookups run in this order, so only the first absent id is reported: with both topAppBar
        // and viewPager2 absent, the message names topAppBar.
        missingId: {
            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(root, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.topAbout;
            AppBarLayout topAbout = ViewBindings.findChildViewById(root, id);
            if (topAbout == null) {
                break missingId;
            }

            id = R.id.topAppBar;
            MaterialToolbar topAppBar = ViewBindings.findChildViewById(root, id);
            if (topAppBar == null) {
                break missingId;
            }

            id = R.id.viewPager2;
            ViewPager2 viewPager2 = ViewBindings.findChildViewById(root, id);
            if (viewPager2 == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's top view is not a
            // ConstraintLayout.
            return new ActivityAcercaDeBinding((ConstraintLayout) root, tabLayout, topAbout,
                    topAppBar, viewPager2);
        }
        // getResourceName yields a full name such as com.rallenix.posberry:id/tabLayout, which
        // goes into the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
