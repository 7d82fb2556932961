/*
 * Binds one movement row of the NFC history: an icon, date, payment method, amount, movement type
 * and a plain indicator view, under a LinearLayout root. Both inflate overloads funnel into bind,
 * which resolves the six children in a fixed order. It throws a NullPointerException naming the
 * first id it cannot find. A successful bind yields six non-null final fields. There are no static
 * fields, so nothing is cached or shared between instances, and each row inflated this way gets
 * its own binding.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;

/**
 * ViewBinding clase para el layout: item_historial_nfc.xml
 * Item de movimiento en el historial NFC (LinearLayout)
 */
public final class ItemHistorialNfcBinding implements ViewBinding {
    
    /**
     * Root of the history row, returned by getRoot.
     */
    private final LinearLayout rootView;
    
    // Views con ID en el layout:
    public final ImageView ivIcono;
    public final TextView tvFecha;
    public final TextView tvMedioPago;
    public final TextView tvMonto;
    public final TextView tvTipoMovimiento;
    /**
     * Typed as a plain View, so without a cast only generic View properties such as background or
     * visibility are available.
     */
    public final View viewIndicador;
    
    private ItemHistorialNfcBinding(
        @NonNull LinearLayout rootView,
        @NonNull ImageView ivIcono,
        @NonNull TextView tvFecha,
        @NonNull TextView tvMedioPago,
        @NonNull TextView tvMonto,
        @NonNull TextView tvTipoMovimiento,
        @NonNull View viewIndicador
    ) {
        this.rootView = rootView;
        this.ivIcono = ivIcono;
        this.tvFecha = tvFecha;
        this.tvMedioPago = tvMedioPago;
        this.tvMonto = tvMonto;
        this.tvTipoMovimiento = tvTipoMovimiento;
        this.viewIndicador = viewIndicador;
    }
    
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static ItemHistorialNfcBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout params are not resolved against a container.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static ItemHistorialNfcBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The parent is given for layout params only; attaching is left to the explicit check
        // below so the row is added at most once.
        View root = inflater.inflate(R.layout.item_historial_nfc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static ItemHistorialNfcBinding bind(@NonNull View rootView) {
        // Holds the resource being looked up, so the exception can name the exact missing view.
        int id;
        
        // ivIcono
        id = R.id.ivIcono;
        // The view found under this id must be an ImageView, or the assignment throws
        // ClassCastException instead of returning null.
        ImageView ivIcono = ViewBindings.findChildViewById(rootView, id);
        if (ivIcono == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                rootView.getResources().getResourceName(id));
        }
        
        // tvFecha
        id = R.id.tvFecha;
        TextView tvFecha = ViewBindings.findChildViewById(rootView, id);
        if (tvFecha == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                rootView.getResources().getResourceName(id));
        }
        
        // tvMedioPago
        id = R.id.tvMedioPago;
        TextView tvMedioPago = ViewBindings.findChildViewById(rootView, id);
        if (tvMedioPago == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                rootView.getResources().getResourceName(id));
        }
        
        // tvMonto
        id = R.id.tvMonto;
        TextView tvMonto = ViewBindings.findChildViewById(rootView, id);
        if (tvMonto == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                rootView.getResources().getResourceName(id));
        }
        
        // tvTipoMovimiento
        id = R.id.tvTipoMovimiento;
        TextView tvTipoMovimiento = ViewBindings.findChildViewById(rootView, id);
        if (tvTipoMovimiento == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                rootView.getResources().getResourceName(id));
        }
        
        // viewIndicador
        id = R.id.viewIndicador;
        // The last check; reaching the constructor means all six lookups succeeded. For example,
        // if only tvMonto were absent, the exception would name tvMonto, and tvTipoMovimiento and
        // viewIndicador would never be searched.
        View viewIndicador = ViewBindings.findChildViewById(rootView, id);
        if (viewIndicador == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                rootView.getResources().getResourceName(id));
        }
        
        // Throws ClassCastException if the layout's root is not a LinearLayout.
        return new ItemHistorialNfcBinding(
            (LinearLayout) rootView,
            ivIcono,
            tvFecha,
            tvMedioPago,
            tvMonto,
            tvTipoMovimiento,
            viewIndicador
        );
    }
}
