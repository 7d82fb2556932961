/*
 * Wraps the predefined-comment item, whose layout is a single Chip that is both the root and the
 * only bound view. inflate builds the view and hands it to bind, which does no child lookup and
 * just casts the root.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rallenix.posberry.R;
import com.google.android.material.chip.Chip;

/**
 * ViewBinding para el layout item_comentario_predefinido.xml
 */
public final class ItemComentarioPredefinidoBinding implements ViewBinding {
    
    /**
     * Refers to the same object as chipComentario; the binding holds one Chip under two names.
     */
    @NonNull
    private final Chip rootView;
    
    // Views con ID
    @NonNull
    public final Chip chipComentario;
    
    @Override
    @NonNull
    public Chip getRoot() {
        return rootView;
    }
    
    // Constructor privado
    private ItemComentarioPredefinidoBinding(
            @NonNull Chip rootView,
            @NonNull Chip chipComentario
    ) {
        this.rootView = rootView;
        this.chipComentario = chipComentario;
    }
    
    @NonNull
    public static ItemComentarioPredefinidoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static ItemComentarioPredefinidoBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // parent is used only to resolve the Chip's layout params; attaching is done explicitly
        // below, so it happens at most once.
        View root = inflater.inflate(R.layout.item_comentario_predefinido, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static ItemComentarioPredefinidoBinding bind(@NonNull View rootView) {
        // La raíz del layout es el propio Chip
        if (rootView == null) {
            // Checked explicitly so that a null root fails here with the parameter name rather
            // than at the cast.
            throw new NullPointerException("rootView");
        }
        
        // Throws ClassCastException if the given root is not a Chip, such as a view inflated from
        // another layout.
        Chip chipComentario = (Chip) rootView;
        // Passing the same Chip twice keeps getRoot() and chipComentario on one view, so a change
        // made through either is seen through the other.
        return new ItemComentarioPredefinidoBinding(chipComentario, chipComentario);
    }
}
