/*
 * Binds the payment-method row of a cashless top-up to typed references for its two text views.
 * Both inflate overloads end in bind, which looks up each view by id under the root. It fails fast
 * with a NullPointerException naming the missing id, and builds an instance only after both
 * lookups succeed. Every public field is therefore non-null for the life of the binding.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;

/**
 * ViewBinding clase para el layout: item_carga_cashless_medio.xml
 * Item de medio de pago de una carga Cashless
 */
public final class ItemCargaCashlessMedioBinding implements ViewBinding {
    
    /**
     * The root view cast in bind; callers add this view to a list or container, not the child
     * fields.
     */
    private final LinearLayout rootView;
    
    // Views con ID en el layout:
    public final TextView tvMedioPago;
    public final TextView tvMonto;
    
    private ItemCargaCashlessMedioBinding(
        @NonNull LinearLayout rootView,
        @NonNull TextView tvMedioPago,
        @NonNull TextView tvMonto
    ) {
        this.rootView = rootView;
        this.tvMedioPago = tvMedioPago;
        this.tvMonto = tvMonto;
    }
    
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static ItemCargaCashlessMedioBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout params declared on the root in XML are not resolved against
        // any container.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static ItemCargaCashlessMedioBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Passing parent with false lets the inflater build layout params for the root from the
        // parent's type without attaching it. Attaching happens below only when asked, so the view
        // is added at most once.
        View root = inflater.inflate(R.layout.item_carga_cashless_medio, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, since addView is called on
            // it.
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static ItemCargaCashlessMedioBinding bind(@NonNull View rootView) {
        // id holds the resource currently being looked up, so the error message names the exact
        // view that was absent.
        int id;
        
        // tvMedioPago
        id = R.id.tvMedioPago;
        TextView tvMedioPago = ViewBindings.findChildViewById(rootView, id);
        if (tvMedioPago == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                rootView.getResources().getResourceName(id));
        }
        
        // tvMonto
        id = R.id.tvMonto;
        // Checked after tvMedioPago, so if both are missing only tvMedioPago is reported.
        TextView tvMonto = ViewBindings.findChildViewById(rootView, id);
        if (tvMonto == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                rootView.getResources().getResourceName(id));
        }
        
        // The cast assumes the layout's root element is a LinearLayout; any other root type throws
        // ClassCastException here.
        return new ItemCargaCashlessMedioBinding(
            (LinearLayout) rootView,
            tvMedioPago,
            tvMonto
        );
    }
}
