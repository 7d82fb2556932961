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
 * Clase de ViewBinding para el layout {@code item_resumen_simplificado}.
 * <p>
 * Proporciona acceso directo a las vistas de cada elemento de resumen simplificado,
 * mostrando información de cantidad y nombre.
 */
public final class ItemResumenSimplificadoBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Vista que muestra la cantidad del producto o resumen.
     */
    @NonNull
    public final TextView tvCantidad;

    /**
     * Vista que muestra el nombre descriptivo del producto.
     */
    @NonNull
    public final TextView tvNombre;

    /**
     * Private. Only bind creates instances, after both views are found.
     */
    private ItemResumenSimplificadoBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView tvCantidad,
            @NonNull TextView tvNombre) {
        this.rootView = rootView;
        this.tvCantidad = tvCantidad;
        this.tvNombre = tvNombre;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Infla una nueva instancia del layout desde un {@link LayoutInflater}.
     *
     * @param inflater El inflador de layout.
     * @return Una instancia de {@link ItemResumenSimplificadoBinding} inflada.
     */
    @NonNull
    public static ItemResumenSimplificadoBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is inflated without layout params from a container.
        return inflate(inflater, null, false);
    }

    /**
     * Infla una nueva instancia del layout.
     *
     * @param inflater    El inflador de layout.
     * @param parent      Vista padre donde se adjuntará el layout.
     * @param attachToRoot Si es true, la vista inflada se adjuntará automáticamente al padre.
     * @return Una instancia de {@link ItemResumenSimplificadoBinding} inflada.
     */
    @NonNull
    public static ItemResumenSimplificadoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // attachToRoot is handled by addView below rather than by the inflater.
        View root = inflater.inflate(R.layout.item_resumen_simplificado, parent, false);
        if (attachToRoot) {
            // parent must be non-null here. A null parent with attachToRoot true throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Enlaza la vista existente con la clase de binding.
     *
     * @param rootView La vista raíz inflada.
     * @return Una instancia de {@link ItemResumenSimplificadoBinding} enlazada.
     * @throws NullPointerException Si faltan vistas requeridas o las IDs no coinciden.
     */
    @NonNull
    public static ItemResumenSimplificadoBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so the exception after the block names the view
        // that was not found.
        missingId:
        {
            id = R.id.tvCantidad;
            TextView tvCantidad = ViewBindings.findChildViewById(rootView, id);
            if (tvCantidad == null) {
                break missingId;
            }

            id = R.id.tvNombre;
            TextView tvNombre = ViewBindings.findChildViewById(rootView, id);
            if (tvNombre == null) {
                break missingId;
            }

            // rootView must be a LinearLayout, otherwise this throws ClassCastException.
            return new ItemResumenSimplificadoBinding((LinearLayout) rootView, tvCantidad, tvNombre);
        }
        // Reached only when a lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
