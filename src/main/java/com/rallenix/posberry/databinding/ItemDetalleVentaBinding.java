/*
 * Gives typed access to the four text views of a product row in a sale's detail: quantity,
 * description, product name and subtotal. inflate creates the row from its layout and delegates to
 * bind. bind resolves the views in a fixed order and stops at the first one not found, throwing a
 * NullPointerException with that view's resource name. A successful bind therefore guarantees all
 * four fields are non-null, and since they are final, a binding stays tied to the one view tree it
 * was built from.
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
 * ViewBinding clase para el layout: item_detalle_venta.xml
 * Item de producto en detalle de venta
 */
public final class ItemDetalleVentaBinding implements ViewBinding {
    
    /**
     * The row's LinearLayout root, returned by getRoot for adding the row to a list or container.
     */
    private final LinearLayout rootView;
    
    // Views con ID en el layout:
    public final TextView tvCantidad;
    public final TextView tvDescripcion;
    public final TextView tvNombreProducto;
    public final TextView tvSubtotal;
    
    private ItemDetalleVentaBinding(
        @NonNull LinearLayout rootView,
        @NonNull TextView tvCantidad,
        @NonNull TextView tvDescripcion,
        @NonNull TextView tvNombreProducto,
        @NonNull TextView tvSubtotal
    ) {
        this.rootView = rootView;
        this.tvCantidad = tvCantidad;
        this.tvDescripcion = tvDescripcion;
        this.tvNombreProducto = tvNombreProducto;
        this.tvSubtotal = tvSubtotal;
    }
    
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static ItemDetalleVentaBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's XML layout params are not resolved until a container
        // adds it.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static ItemDetalleVentaBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // false keeps the inflater from attaching; the parent only shapes the root's layout params
        // here.
        View root = inflater.inflate(R.layout.item_detalle_venta, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, and then parent must not be null.
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static ItemDetalleVentaBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup so the exception names whichever view failed.
        int id;
        
        // tvCantidad
        id = R.id.tvCantidad;
        // The lookup searches the root's descendants, so the text views may sit inside nested
        // containers of the row.
        TextView tvCantidad = ViewBindings.findChildViewById(rootView, id);
        if (tvCantidad == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                rootView.getResources().getResourceName(id));
        }
        
        // tvDescripcion
        id = R.id.tvDescripcion;
        // Looked up after tvCantidad; a row missing both reports only tvCantidad.
        TextView tvDescripcion = ViewBindings.findChildViewById(rootView, id);
        if (tvDescripcion == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                rootView.getResources().getResourceName(id));
        }
        
        // tvNombreProducto
        id = R.id.tvNombreProducto;
        TextView tvNombreProducto = ViewBindings.findChildViewById(rootView, id);
        if (tvNombreProducto == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                rootView.getResources().getResourceName(id));
        }
        
        // tvSubtotal
        id = R.id.tvSubtotal;
        TextView tvSubtotal = ViewBindings.findChildViewById(rootView, id);
        if (tvSubtotal == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                rootView.getResources().getResourceName(id));
        }
        
        // Throws ClassCastException if the layout's root is not a LinearLayout.
        return new ItemDetalleVentaBinding(
            (LinearLayout) rootView,
            tvCantidad,
            tvDescripcion,
            tvNombreProducto,
            tvSubtotal
        );
    }
}
