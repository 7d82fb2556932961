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
 * Clase de enlace de vista (ViewBinding) para el layout {@code R.layout.item_resumen_compacto}.
 * <p>
 * Esta clase proporciona acceso directo a las vistas del layout sin necesidad de utilizar
 * {@code findViewById}.
 */
public final class ItemResumenCompactoBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Vista para mostrar la cantidad del producto o resumen.
     */
    @NonNull
    public final TextView tvCantidad;

    /**
     * Vista para mostrar el nombre del producto o resumen.
     */
    @NonNull
    public final TextView tvNombre;

    /**
     * Vista para mostrar los datos de precio o información adicional asociada.
     */
    @NonNull
    public final TextView tvPrecio;

    /**
     * Private. Instances come only from bind, after all three views are found.
     */
    private ItemResumenCompactoBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView tvCantidad,
            @NonNull TextView tvNombre,
            @NonNull TextView tvPrecio) {
        this.rootView = rootView;
        this.tvCantidad = tvCantidad;
        this.tvNombre = tvNombre;
        this.tvPrecio = tvPrecio;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Infla una nueva instancia del layout a partir de un {@link LayoutInflater}.
     *
     * @param inflater El inflador de layout.
     * @return Una nueva instancia de {@link ItemResumenCompactoBinding} inflada.
     */
    @NonNull
    public static ItemResumenCompactoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Infla una nueva instancia del layout.
     *
     * @param inflater    El inflador utilizado.
     * @param parent      El padre al cual se adjuntará el layout.
     * @param attachToRoot Si es true, la vista se adjuntará automáticamente al padre.
     * @return Una nueva instancia de {@link ItemResumenCompactoBinding} con las vistas inicializadas.
     */
    @NonNull
    public static ItemResumenCompactoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // attachToRoot is not forwarded to the inflater. The view is inflated detached and added
        // below, so the result is always this item's root, never the parent.
        View root = inflater.inflate(R.layout.item_resumen_compacto, parent, false);
        if (attachToRoot) {
            // Needs a non-null parent when attachToRoot is true, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Enlaza una vista existente con la clase de binding.
     *
     * @param rootView La vista raíz previamente inflada.
     * @return Una instancia de {@link ItemResumenCompactoBinding} enlazada con las vistas.
     * @throws NullPointerException Si alguna vista requerida no se encuentra en el layout.
     */
    @NonNull
    public static ItemResumenCompactoBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this labeled block skips the constructor and falls through to the
        // exception, with id left at the failing lookup.
        missingId:
        {
            id = R.id.tvCantidad;
            // The local's type is checked on assignment. A view with this id that is not a
            // TextView throws ClassCastException.
            TextView tvCantidad = ViewBindings.findChildViewById(rootView, id);
            if (tvCantidad == null) {
                break missingId;
            }

            id = R.id.tvNombre;
            TextView tvNombre = ViewBindings.findChildViewById(rootView, id);
            if (tvNombre == null) {
                break missingId;
            }

            id = R.id.tvPrecio;
            TextView tvPrecio = ViewBindings.findChildViewById(rootView, id);
            if (tvPrecio == null) {
                break missingId;
            }

            // This cast fails if the layout's root element is not a LinearLayout.
            return new ItemResumenCompactoBinding((LinearLayout) rootView, tvCantidad, tvNombre,
                    tvPrecio);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
