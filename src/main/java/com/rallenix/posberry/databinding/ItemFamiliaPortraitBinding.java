/*
 * Binds the product-family tile used in vertical orientation under a MaterialCardViewSound root.
 * It holds typed references to a LinearLayout container, a ShapeableImageView for the image and
 * the name TextView. bind requires all three, so unlike ItemFamiliaConImagenBinding no child here
 * may be absent. The field named constraintFamiliaConImagen is a LinearLayout here but a plain
 * View in that other binding.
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
import com.rallenix.posberry.componentes.MaterialCardViewSound;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * ViewBinding clase para el layout: item_familia_portrait.xml
 * Item de familia de productos en orientación vertical
 */
public final class ItemFamiliaPortraitBinding implements ViewBinding {
    
    /**
     * Root card of the tile, returned by getRoot with its concrete type.
     */
    private final MaterialCardViewSound rootView;
    
    // Views con ID en el layout:
    public final LinearLayout constraintFamiliaConImagen;
    /**
     * Typed as ShapeableImageView, so shape and image calls need no cast by the caller.
     */
    public final ShapeableImageView ivFamilia;
    public final TextView tvFamilia;
    
    private ItemFamiliaPortraitBinding(
        @NonNull MaterialCardViewSound rootView,
        @NonNull LinearLayout constraintFamiliaConImagen,
        @NonNull ShapeableImageView ivFamilia,
        @NonNull TextView tvFamilia
    ) {
        this.rootView = rootView;
        this.constraintFamiliaConImagen = constraintFamiliaConImagen;
        this.ivFamilia = ivFamilia;
        this.tvFamilia = tvFamilia;
    }
    
    @Override
    @NonNull
    public MaterialCardViewSound getRoot() {
        return rootView;
    }
    
    @NonNull
    public static ItemFamiliaPortraitBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent; the root's XML layout params stay unresolved until it
        // is added to a container.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static ItemFamiliaPortraitBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // false here keeps the inflater from attaching; attachment is left to the explicit check
        // below.
        View root = inflater.inflate(R.layout.item_familia_portrait, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static ItemFamiliaPortraitBinding bind(@NonNull View rootView) {
        // Holds the resource of the view being looked up, used to name it if the lookup fails.
        int id;
        
        // constraintFamiliaConImagen
        id = R.id.constraintFamiliaConImagen;
        // If the view with this id is of another type than LinearLayout, the assignment throws
        // ClassCastException rather than returning null.
        LinearLayout constraintFamiliaConImagen = ViewBindings.findChildViewById(rootView, id);
        if (constraintFamiliaConImagen == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                rootView.getResources().getResourceName(id));
        }
        
        // ivFamilia
        id = R.id.ivFamilia;
        // Same rule: the view found must be a ShapeableImageView, or the assignment throws
        // ClassCastException.
        ShapeableImageView ivFamilia = ViewBindings.findChildViewById(rootView, id);
        if (ivFamilia == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                rootView.getResources().getResourceName(id));
        }
        
        // tvFamilia
        id = R.id.tvFamilia;
        TextView tvFamilia = ViewBindings.findChildViewById(rootView, id);
        if (tvFamilia == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                rootView.getResources().getResourceName(id));
        }
        
        // Throws ClassCastException unless the layout's root is a MaterialCardViewSound.
        return new ItemFamiliaPortraitBinding(
            (MaterialCardViewSound) rootView,
            constraintFamiliaConImagen,
            ivFamilia,
            tvFamilia
        );
    }
}
