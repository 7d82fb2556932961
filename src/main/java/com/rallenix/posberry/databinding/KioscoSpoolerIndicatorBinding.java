package com.rallenix.posberry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rallenix.posberry.R;

/**
 * Clase generada automáticamente por el sistema de ViewBinding.
 * <p>
 * Esta clase proporciona acceso directo al layout {@code kiosco_spooler_indicator},
 * que contiene un solo componente: un ImageView usado como indicador visual
 * del estado del Spooler en el modo Kiosco.
 */
public final class KioscoSpoolerIndicatorBinding implements ViewBinding {

    @NonNull
    private final ImageView rootView;

    /** Vista que representa visualmente el estado del Spooler. */
    @NonNull
    public final ImageView imageViewSpoolerKiosco;

    /**
     * The root and the indicator are the same ImageView, passed twice.
     */
    private KioscoSpoolerIndicatorBinding(@NonNull ImageView rootView, @NonNull ImageView imagenView) {
        this.rootView = rootView;
        this.imageViewSpoolerKiosco = imagenView;
    }

    @NonNull
    @Override
    public ImageView getRoot() {
        return rootView;
    }

    /**
     * Infla una nueva instancia del layout sin adjuntarla a un contenedor padre.
     *
     * @param inflater LayoutInflater utilizado para inflar la vista.
     * @return Nueva instancia de {@link KioscoSpoolerIndicatorBinding}.
     */
    @NonNull
    public static KioscoSpoolerIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Infla una nueva instancia del layout con soporte opcional de vista padre.
     *
     * @param inflater    El inflador de layouts.
     * @param parent      Contenedor padre donde se añadirá la vista.
     * @param attachToParent Si es true, la vista se adjunta automáticamente al padre.
     * @return Nueva instancia enlazada.
     */
    @NonNull
    public static KioscoSpoolerIndicatorBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflated detached. It is added to the parent below only when attachToParent is true.
        View root = inflater.inflate(R.layout.kiosco_spooler_indicator, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if parent is null here.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Enlaza un objeto {@link View} con la clase {@link KioscoSpoolerIndicatorBinding}.
     *
     * @param rootView Vista raíz previamente inflada.
     * @return Instancia de binding enlazada.
     * @throws NullPointerException si {@code rootView} es nulo.
     */
    @NonNull
    public static KioscoSpoolerIndicatorBinding bind(@NonNull View rootView) {
        // @NonNull is not enforced at runtime, so a null argument is rejected explicitly with a
        // named exception.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // There is no child lookup, because the layout's root is itself the indicator. Any root
        // that is not an ImageView throws ClassCastException.
        ImageView imageViewSpoolerKiosco = (ImageView) rootView;
        // Both fields reference this one view.
        return new KioscoSpoolerIndicatorBinding(imageViewSpoolerKiosco, imageViewSpoolerKiosco);
    }
}
