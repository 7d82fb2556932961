/*
 * Binds the header row for a group in a flat list: a group-name text view and a counter text view
 * under a LinearLayout root. inflate delegates to bind, which checks tvContador first and
 * tvNombreGrupo second, throwing on the first one missing. The error therefore names a single id
 * even when both views are absent.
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
 * ViewBinding clase para el layout: item_grupo_header_flat.xml
 * Item de header de grupo en una lista flat
 */
public final class ItemGrupoHeaderFlatBinding implements ViewBinding {
    
    /**
     * The header's LinearLayout root, returned by getRoot.
     */
    private final LinearLayout rootView;
    
    // Views con ID en el layout:
    public final TextView tvContador;
    public final TextView tvNombreGrupo;
    
    private ItemGrupoHeaderFlatBinding(
        @NonNull LinearLayout rootView,
        @NonNull TextView tvContador,
        @NonNull TextView tvNombreGrupo
    ) {
        this.rootView = rootView;
        this.tvContador = tvContador;
        this.tvNombreGrupo = tvNombreGrupo;
    }
    
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static ItemGrupoHeaderFlatBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout params from XML are not applied until a container
        // adds it.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static ItemGrupoHeaderFlatBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The parent is passed only so the inflater can build matching layout params; it is not
        // attached here.
        View root = inflater.inflate(R.layout.item_grupo_header_flat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static ItemGrupoHeaderFlatBinding bind(@NonNull View rootView) {
        // Set before each lookup so the exception names the view that was not found.
        int id;
        
        // tvContador
        id = R.id.tvContador;
        // findChildViewById searches below the root and returns null when nothing has this id,
        // which the check turns into an exception.
        TextView tvContador = ViewBindings.findChildViewById(rootView, id);
        if (tvContador == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                rootView.getResources().getResourceName(id));
        }
        
        // tvNombreGrupo
        id = R.id.tvNombreGrupo;
        TextView tvNombreGrupo = ViewBindings.findChildViewById(rootView, id);
        if (tvNombreGrupo == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                rootView.getResources().getResourceName(id));
        }
        
        // Throws ClassCastException if the layout's root is not a LinearLayout.
        return new ItemGrupoHeaderFlatBinding(
            (LinearLayout) rootView,
            tvContador,
            tvNombreGrupo
        );
    }
}
