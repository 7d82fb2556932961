/*
 * Binds the product-family tile that shows an image, whose root is a MaterialCardViewSound. bind
 * looks up three required children and fails with a NullPointerException naming the first absent
 * id. The image card is looked up without a check and may stay null. Callers must therefore
 * null-check cardImage, but can use the other fields directly.
 */
package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallenix.posberry.R;
import com.rallenix.posberry.componentes.MaterialCardViewSound;

/**
 * ViewBinding clase para el layout: item_familia_con_imagen.xml
 * Item de familia de productos con imagen (raíz MaterialCardViewSound)
 */
public final class ItemFamiliaConImagenBinding implements ViewBinding {
    
    /**
     * The tile's root, cast in bind; getRoot returns it with its own type so callers need no cast.
     */
    private final MaterialCardViewSound rootView;
    
    // Views con ID en el layout:
    @Nullable
    public final CardView cardImage;
    /**
     * Typed as a plain View, so the binding accepts whatever widget carries this id, and callers
     * needing a specific type must cast it.
     */
    public final View constraintFamiliaConImagen;
    /**
     * Also a plain View; bind does not require it to be an ImageView.
     */
    public final View ivFamilia;
    public final TextView tvFamilia;
    
    private ItemFamiliaConImagenBinding(
        @NonNull MaterialCardViewSound rootView,
        @Nullable CardView cardImage,
        @NonNull View constraintFamiliaConImagen,
        @NonNull View ivFamilia,
        @NonNull TextView tvFamilia
    ) {
        this.rootView = rootView;
        this.cardImage = cardImage;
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
    public static ItemFamiliaConImagenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static ItemFamiliaConImagenBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The parent supplies layout params only; the optional attach below adds the tile at most
        // once.
        View root = inflater.inflate(R.layout.item_familia_con_imagen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static ItemFamiliaConImagenBinding bind(@NonNull View rootView) {
        // id is set only for the required views; the optional lookup below uses its constant
        // directly because its absence is never reported.
        int id;
        
        // cardImage (opcional: no existe en todas las variantes del layout)
        CardView cardImage = ViewBindings.findChildViewById(rootView, R.id.cardImage);
        
        // constraintFamiliaConImagen
        id = R.id.constraintFamiliaConImagen;
        // Missing this view aborts the bind before ivFamilia or tvFamilia are searched.
        View constraintFamiliaConImagen = ViewBindings.findChildViewById(rootView, id);
        if (constraintFamiliaConImagen == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                rootView.getResources().getResourceName(id));
        }
        
        // ivFamilia
        id = R.id.ivFamilia;
        View ivFamilia = ViewBindings.findChildViewById(rootView, id);
        if (ivFamilia == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                rootView.getResources().getResourceName(id));
        }
        
        // tvFamilia
        id = R.id.tvFamilia;
        // The last required check; passing it means every non-null field of the binding is filled.
        TextView tvFamilia = ViewBindings.findChildViewById(rootView, id);
        if (tvFamilia == null) {
            throw new NullPointerException("Missing required view with ID: " + 
                rootView.getResources().getResourceName(id));
        }
        
        // Throws ClassCastException unless the layout's root is a MaterialCardViewSound; cardImage
        // is passed through even when null.
        return new ItemFamiliaConImagenBinding(
            (MaterialCardViewSound) rootView,
            cardImage,
            constraintFamiliaConImagen,
            ivFamilia,
            tvFamilia
        );
    }
}
