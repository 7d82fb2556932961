/*
 * Binds one group of optional add-ons: a title, a description, a progress-indicator text and a
 * nested RecyclerView for the group's options, all under a LinearLayout root. bind resolves the
 * RecyclerView first and then the three text views. It throws a NullPointerException with the
 * resource name of the first absent id. The binding holds only the views; the adapter, layout
 * manager and contents of rvOpcionalesGrupo are not set here and are left to the caller for each
 * bound instance.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;

/**
 * ViewBinding clase para el layout: item_grupo_opcionales.xml
 * Item de grupo de opcionales (con su propio RecyclerView)
 */
public final class ItemGrupoOpcionalesBinding implements ViewBinding {
    
    /**
     * Root of the group item, returned by getRoot.
     */
    private final LinearLayout rootView;
    
    // Views con ID en el layout:
    public final RecyclerView rvOpcionalesGrupo;
    public final TextView tvDescripcionGrupo;
    /**
     * A TextView, so any progress is shown as text that the caller formats and sets.
     */
    public final TextView tvIndicadorProgreso;
    public final TextView tvTituloGrupo;
    
    private ItemGrupoOpcionalesBinding(
        @NonNull LinearLayout rootView,
        @NonNull RecyclerView rvOpcionalesGrupo,
        @NonNull TextView tvDescripcionGrupo,
        @NonNull TextView tvIndicadorProgreso,
        @NonNull TextView tvTituloGrupo
    ) {
        this.rootView = rootView;
        this.rvOpcionalesGrupo = rvOpcionalesGrupo;
        this.tvDescripcionGrupo = tvDescripcionGrupo;
        this.tvIndicadorProgreso = tvIndicadorProgreso;
        this.tvTituloGrupo = tvTituloGrupo;
    }
    
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static ItemGrupoOpcionalesBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent here, so the root's layout params from XML remain unresolved until it is added
        // somewhere.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static ItemGrupoOpcionalesBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // parent only shapes the layout params; attaching is done separately and only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_grupo_opcionales, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static ItemGrupoOpcionalesBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup so the failure message names the view that was missing.
        int id;
        
        // rvOpcionalesGrupo
        id = R.id.rvOpcionalesGrupo;
        // Checked first; if the nested list is missing, none of the text views is looked up.
        RecyclerView rvOpcionalesGrupo = ViewBindings.findChildViewById(rootView, id);
        if (rvOpcionalesGrupo == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                rootView.getResources().getResourceName(id));
        }
        
        // tvDescripcionGrupo
        id = R.id.tvDescripcionGrupo;
        TextView tvDescripcionGrupo = ViewBindings.findChildViewById(rootView, id);
        if (tvDescripcionGrupo == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                rootView.getResources().getResourceName(id));
        }
        
        // tvIndicadorProgreso
        id = R.id.tvIndicadorProgreso;
        TextView tvIndicadorProgreso = ViewBindings.findChildViewById(rootView, id);
        if (tvIndicadorProgreso == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                rootView.getResources().getResourceName(id));
        }
        
        // tvTituloGrupo
        id = R.id.tvTituloGrupo;
        TextView tvTituloGrupo = ViewBindings.findChildViewById(rootView, id);
        if (tvTituloGrupo == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                rootView.getResources().getResourceName(id));
        }
        
        // Throws ClassCastException if the layout's root is not a LinearLayout.
        return new ItemGrupoOpcionalesBinding(
            (LinearLayout) rootView,
            rvOpcionalesGrupo,
            tvDescripcionGrupo,
            tvIndicadorProgreso,
            tvTituloGrupo
        );
    }
}
