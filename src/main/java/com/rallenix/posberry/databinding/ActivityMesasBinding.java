/*
 * Binds the views of the activity_mesas layout to typed fields, so callers can reach the filter
 * chips, status bar, list, toolbar and search button without repeated lookups. A caller either
 * uses inflate, which inflates the layout and hands its root to bind, or calls bind directly on a
 * root it already holds. bind looks up each view by id in a fixed order and throws on the first
 * required view that is absent, so a binding object exists only once every required field is
 * filled. The search button is the one field that may be null, and the root is kept as the value
 * returned by getRoot.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.MesasStatusBar;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

public final class ActivityMesasBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ChipGroup chipGroupFilter;

    @NonNull
    public final Chip chipLibres;

    @NonNull
    public final Chip chipOcupadas;

    @NonNull
    public final Chip chipPorCobrar;

    @NonNull
    public final Chip chipTodas;

    @NonNull
    public final MesasStatusBar mesasStatusBar;

    @NonNull
    public final RecyclerView recyclerview;

    /**
     * This is the field callers must null-check, because bind stores whatever the lookup returns
     * here without throwing.
     */
    @Nullable
    public final ImageButton searchButton;

    @NonNull
    public final MaterialToolbar topAppBar;

    private ActivityMesasBinding(@NonNull CoordinatorLayout rootView,
                                 @NonNull ChipGroup chipGroupFilter,
                                 @NonNull Chip chipLibres,
                                 @NonNull Chip chipOcupadas,
                                 @NonNull Chip chipPorCobrar,
                                 @NonNull Chip chipTodas,
                                 @NonNull MesasStatusBar mesasStatusBar,
                                 @NonNull RecyclerView recyclerview,
                                 @Nullable ImageButton searchButton,
                                 @NonNull MaterialToolbar topAppBar) {
        this.rootView = rootView;
        this.chipGroupFilter = chipGroupFilter;
        this.chipLibres = chipLibres;
        this.chipOcupadas = chipOcupadas;
        this.chipPorCobrar = chipPorCobrar;
        this.chipTodas = chipTodas;
        this.mesasStatusBar = mesasStatusBar;
        this.recyclerview = recyclerview;
        this.searchButton = searchButton;
        this.topAppBar = topAppBar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        // Returns the same root view that bind ran its lookups against.
        return rootView;
    }

    @NonNull
    public static ActivityMesasBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMesasBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated against the parent without attaching it, so the parent can supply
        // layout params, and it is added only when asked; a caller passing true must also pass a
        // non-null parent, since addView is called on it.
        View root = inflater.inflate(R.layout.activity_mesas, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMesasBinding bind(@NonNull View rootView) {
        // Lookups run in field order and stop at the first miss: if chipGroupFilter is found but
        // chipLibres is not, the exception names chipLibres and no later id is checked.
        int id = R.id.chipGroupFilter;
        ChipGroup chipGroupFilter = ViewBindings.findChildViewById(rootView, id);
        if (chipGroupFilter == null) {
            throw missingId(rootView, id);
        }
        id = R.id.chipLibres;
        Chip chipLibres = ViewBindings.findChildViewById(rootView, id);
        if (chipLibres == null) {
            throw missingId(rootView, id);
        }
        id = R.id.chipOcupadas;
        Chip chipOcupadas = ViewBindings.findChildViewById(rootView, id);
        if (chipOcupadas == null) {
            throw missingId(rootView, id);
        }
        id = R.id.chipPorCobrar;
        Chip chipPorCobrar = ViewBindings.findChildViewById(rootView, id);
        if (chipPorCobrar == null) {
            throw missingId(rootView, id);
        }
        id = R.id.chipTodas;
        Chip chipTodas = ViewBindings.findChildViewById(rootView, id);
        if (chipTodas == null) {
            throw missingId(rootView, id);
        }
        id = R.id.mesasStatusBar;
        MesasStatusBar mesasStatusBar = ViewBindings.findChildViewById(rootView, id);
        if (mesasStatusBar == null) {
            throw missingId(rootView, id);
        }
        id = R.id.recyclerview;
        RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
        if (recyclerview == null) {
            throw missingId(rootView, id);
        }
        // Optional view: may be absent in some layout variants
        ImageButton searchButton = ViewBindings.findChildViewById(rootView, R.id.searchButton);
        id = R.id.topAppBar;
        MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
        if (topAppBar == null) {
            throw missingId(rootView, id);
        }
        // The cast requires the passed root to be a CoordinatorLayout; any other root type fails
        // here with a ClassCastException after all lookups have succeeded.
        return new ActivityMesasBinding((CoordinatorLayout) rootView, chipGroupFilter, chipLibres,
                chipOcupadas, chipPorCobrar, chipTodas, mesasStatusBar, recyclerview,
                searchButton, topAppBar);
    }

    /**
     * The message uses the full resource name, e.g. "Missing required view with ID:
     * com.rallenix.posberry:id/recyclerview".
     */
    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int missingId) {
        // getResourceName turns the int id back into its package:type/entry form, so the failure
        // names the view rather than a bare number.
        String resourceName = rootView.getResources().getResourceName(missingId);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
